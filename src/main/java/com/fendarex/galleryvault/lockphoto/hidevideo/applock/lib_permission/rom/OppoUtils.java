package com.fendarex.galleryvault.lockphoto.hidevideo.applock.lib_permission.rom;

import android.content.Context;

public class OppoUtils {

    /**
     * Opens the app's details page, where its permissions are granted.
     */
    public static void applyOppoPermission(Context context) {
        RomUtils.getAppDetailSettingIntent(context);
    }
}
