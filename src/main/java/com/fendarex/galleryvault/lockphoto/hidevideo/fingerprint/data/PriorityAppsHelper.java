/*
 * Finds the package names of default-handling apps by asking the PackageManager which activities
 * answer an intent: dial for the phone, image view for the gallery, an SMS MIME type for
 * messaging. getDefaultPackage and the single-argument isPhoneApp take the PackageManager from
 * BaseApplication.getInstance, so that instance must already exist. getAppPhoneInfo builds a
 * display entry for the dialer.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.model.AppEntity;

import java.util.List;

public class PriorityAppsHelper {
    public static String getDefaultPhonePackage() {
        return getDefaultPackage(new Intent(Intent.ACTION_DIAL));
    }

    public static String getDefaultGalleryPackage() {
        return getDefaultPackage(getGalleryIntent());
    }

    /**
     * Returns the first match in query order whose package is not "android". For example, matches
     * [android, com.x] give "com.x", and an empty list gives "no_package_found".
     */
    public static String getDefaultPackage(Intent intent) {
        Context context = BaseApplication.getInstance();
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo info : list) {
            if (info.activityInfo.packageName.equalsIgnoreCase("android")) {
                continue;
            }
            return info.activityInfo.packageName;
        }
        // A fixed marker string is returned instead of null, so callers such as
        // PriorityPackageApps always receive a string.
        return "no_package_found";
    }

    public static Intent getSMSIntent() {
        return new Intent(Intent.ACTION_MAIN).setType("vnd.android-dir/mms-sms");
    }

    public static String getDefaultSMSPackage() {
        return getDefaultPackage(getSMSIntent());
    }

    public static Intent getGalleryIntent() {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.setType("vnd.android.cursor.dir/image");
        return intent;
    }

    public static boolean isPhoneApp(String packageName) {
        return isPhoneApp(packageName, BaseApplication.getInstance().getPackageManager());
    }

    /**
     * Only the first dial resolver counts, so a second installed dialer is not treated as the
     * phone app. When nothing resolves, the result is false.
     */
    public static boolean isPhoneApp(String packageName, PackageManager pm) {
        final Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
        List<ResolveInfo> phoneLauncher = pm.queryIntentActivities(phoneIntent, 0);
        if (!phoneLauncher.isEmpty()) {
            ResolveInfo resolveInfo = phoneLauncher.get(0);
            return packageName.equals(resolveInfo.activityInfo.packageName);
        }
        return false;
    }

    /**
     * When no dialer resolves, the entity is returned as constructed, with none of the setters
     * below called.
     */
    public static AppEntity getAppPhoneInfo(PackageManager packageManager) {
        AppEntity phone = new AppEntity();
        final Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
        List<ResolveInfo> phoneLauncher = packageManager.queryIntentActivities(phoneIntent, 0);
        if (!phoneLauncher.isEmpty()) {
            ResolveInfo resolveInfo = phoneLauncher.get(0);
            // load app info
            phone.setName(resolveInfo.activityInfo.loadLabel(packageManager).toString());
            phone.setIcon(resolveInfo.loadIcon(packageManager));
            phone.setPackageName(resolveInfo.activityInfo.packageName);
            phone.setAppType(1);
            phone.setPriority(4);
        }
        return phone;
    }
}
