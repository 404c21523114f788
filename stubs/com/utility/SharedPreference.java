// Stand-in for the unpublished com.utility helper library. setPreferenceMode only configured the
// library's own preference wrapper, which nothing else in the app uses, so it keeps no state.
package com.utility;

import android.content.Context;

public class SharedPreference {

    public enum PreferenceMode {
        MODE_DEFAULT
    }

    public static void setPreferenceMode(Context context, PreferenceMode mode) {
    }
}
