/*
 * Reads installed apps from PackageManager: all apps with a launcher entry, one app's info by
 * package name, and starting an app through the fingerprint module's Utils.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PackageInfoManager {

    /**
     * Installed packages that have a launcher entry.
     */
    public static List<PackageInfo> getAllApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> apps = new ArrayList<>();
        for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
            // getInstalledPackages(0) lists every package; only those with application info and a
            // launch intent are kept, which drops packages that have no launcher activity.
            if (packageInfo.applicationInfo != null && pm.getLaunchIntentForPackage(packageInfo.packageName) != null) {
                apps.add(packageInfo);
            }
        }
        return apps;
    }

    /**
     * Null when the package is not installed.
     */
    public static ApplicationInfo getAppInfo(Context context, String packageName) {
        try {
            // Flags 0 asks for the basic info only.
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void startThridApp(Context context, String packageName) {
        Utils.openAppInDevice(context, packageName);
    }
}
