package com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils;

// Stand-in for the app's analytics reporting (its analytics service is not available here):
// events are only written to the log.

import android.os.Bundle;
import android.util.Log;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.SharedpreferencesUtil;

public class TrackUtil {

    public static final String TAG = "TrackUtil";

    public static void track(String event) {
        Log.d(TAG, event);
    }

    public static void track(String event, Bundle params) {
        Log.d(TAG, event + " " + params);
    }

    /**
     * True within the first day after the first launch (BaseApplication stores "Frist_App_timer").
     */
    public static boolean isNewUser() {
        long first = SharedpreferencesUtil.getLong("Frist_App_timer", 0L);
        return first == 0 || System.currentTimeMillis() - first < 24L * 60 * 60 * 1000;
    }

    /**
     * Records an import: type 1 = import from the gallery, count = number of items.
     */
    public static void trackImprot(int type, int count) {
        Bundle bundle = new Bundle();
        bundle.putString("type", String.valueOf(type));
        bundle.putString("num", String.valueOf(count));
        track("import", bundle);
    }
}
