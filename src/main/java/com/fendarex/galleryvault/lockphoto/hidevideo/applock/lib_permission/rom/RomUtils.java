package com.fendarex.galleryvault.lockphoto.hidevideo.applock.lib_permission.rom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Tells the phone maker apart (from Build.MANUFACTURER) and opens the app's settings screens.
 */
public class RomUtils {

    public static boolean isManufacturer(String... names) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        for (String name : names) {
            if (manufacturer.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkIsMiuiRom() {
        return isManufacturer("xiaomi");
    }

    public static boolean checkIsMeizuRom() {
        return isManufacturer("meizu");
    }

    public static boolean checkIsHuaweiRom() {
        return isManufacturer("huawei");
    }

    public static boolean checkIs360Rom() {
        return isManufacturer("qiku", "360");
    }

    public static boolean checkIsOppoRom() {
        return isManufacturer("oppo");
    }

    public static boolean checkIsVivoRom() {
        return isManufacturer("vivo");
    }

    public static boolean checkIsSamsunRom() {
        return isManufacturer("samsung");
    }

    /**
     * Opens the app's details page in the system settings (permissions are granted there).
     */
    public static void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Other phones on Android 6+: the callers ask for runtime permissions (storage, camera),
     * which are granted on the app's details page, so that page is opened.
     */
    public static void commonROMPermissionApplyInternal(Context context) {
        getAppDetailSettingIntent(context);
    }
}
