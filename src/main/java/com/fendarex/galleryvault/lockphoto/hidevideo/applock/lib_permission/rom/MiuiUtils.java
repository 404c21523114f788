package com.fendarex.galleryvault.lockphoto.hidevideo.applock.lib_permission.rom;

import android.content.Context;

public class MiuiUtils {

    /**
     * Opens the app's details page, where its permissions are granted.
     */
    public static void applyMiuiPermission(Context context) {
        RomUtils.getAppDetailSettingIntent(context);
    }

    public static void toPermisstionSetting(Context context) {
        RomUtils.getAppDetailSettingIntent(context);
    }
}
