package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.DataManager;

/**
 * Auto-start (restart service) settings of the Chinese ROMs, which otherwise kill the lock service.
 */
public class ChinaDeviceUtils {
    // manufacturer, then the package and activity of its auto-start screen
    public static final String[][] AUTO_START_SCREENS = {
            {"xiaomi", "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
            {"huawei", "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"},
            {"honor", "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"},
            {"oppo", "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
            {"vivo", "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
            {"letv", "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"},
            {"meizu", "com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity"}
    };

    public static boolean isChinaDevice() {
        for (String[] screen : AUTO_START_SCREENS) {
            if (screen[0].equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the auto-start screen of this device's ROM; false when there is none to open.
     */
    public static boolean startEnableRestartService(Context context) {
        for (String[] screen : AUTO_START_SCREENS) {
            if (!screen[0].equalsIgnoreCase(Build.MANUFACTURER)) continue;
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(screen[1], screen[2]));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                context.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the auto-start screen once, on a Chinese ROM whose screen was not opened yet.
     */
    public static void checkEnableRestartService(Context context) {
        DataManager dataManager = DataManager.getInstance(context);
        if (isChinaDevice() && !dataManager.isScreenEnableBackgroundOpened() && startEnableRestartService(context)) {
            dataManager.setScreenEnableBackgroundOpen(true);
        }
    }
}
