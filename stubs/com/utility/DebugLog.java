// Stand-in for the unpublished com.utility helper library: error logging through android.util.Log.
package com.utility;

import android.util.Log;

public class DebugLog {
    public static final String TAG = "DebugLog";

    // Log.e throws on a null message, and callers pass Throwable.getMessage(), which may be null.
    public static void loge(String msg) {
        Log.e(TAG, msg == null ? "null" : msg);
    }

    public static void loge(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
