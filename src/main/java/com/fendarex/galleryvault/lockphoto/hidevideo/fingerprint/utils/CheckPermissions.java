/*
 * Reports whether the usage-stats app op is allowed for this app's own uid and package, through
 * one lazily created shared instance.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

/**
 * Usage-access check; AppCheckServices needs it to see the foreground app.
 */
public class CheckPermissions {
    public static CheckPermissions mInstance;

    public static CheckPermissions getInstant() {
        if (mInstance == null) {
            mInstance = new CheckPermissions();
        }
        return mInstance;
    }

    public boolean isEnabledUseDataAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode instead of throwing. Any mode other than MODE_ALLOWED,
        // including MODE_DEFAULT, counts as not enabled.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
