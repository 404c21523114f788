/*
 * Static helpers used across the app: toasts, one shared progress dialog, launching another
 * installed app, building an AppEntity from a ResolveInfo, and reading or writing lock-related
 * flags through DataManager and Paper storage. The progress dialog lives in the static
 * progressDialog field, so showProgress and dismissProgress always act on that single dialog.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.ApplicationModules;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.DataManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.PriorityAppsHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.model.AppEntity;

import io.paperdb.Paper;

import java.util.List;

public class Utils {
    public static ProgressDialog progressDialog;

    public static boolean ignoreRateMe(Context context) {
        return false;
    }

    public static void showToast(Context context, String message) {
        // Does nothing for an empty message or a null context.
        if (!message.isEmpty() && context != null) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            // Gravity.CENTER puts the toast in the middle of the screen, and the y offset of 230
            // pixels then moves it down from there.
            toast.setGravity(Gravity.CENTER, 0, 230);
            toast.show();
        }
    }

    public static void showProgress(final Context context) {
        // Both overloads turn their argument into a String and hand it to showProgress(Context,
        // String); this one uses R.string.msg_loading as the text.
        showProgress(context, context.getString(R.string.msg_loading));
    }

    public static void showProgress(final Context context, @StringRes int resId) {
        showProgress(context, context.getString(resId));
    }

    public static void showProgress(final Context context, String message) {
        try {
            // Dismissing first means a repeated call replaces the old dialog instead of leaving it
            // on screen with no reference left to close it.
            dismissProgress();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared even when the dialog was not showing, so the next showProgress starts with
            // no stale reference.
            progressDialog = null;
        }
    }

    public static void openAppInDevice(Context context, String packageName) {
        Intent launchIntent;
        // The phone app gets an ACTION_DIAL intent. Other packages use their launch intent, which
        // is null when the package has no launcher activity or is not installed, and in that case
        // nothing is started.
        if (PriorityAppsHelper.isPhoneApp(packageName)) {
            launchIntent = new Intent(Intent.ACTION_DIAL);
        } else {
            launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        }
        if (launchIntent != null) {
            context.startActivity(launchIntent);
        }
    }

    public static AppEntity getAppInfo(PackageManager packageManager, ResolveInfo resolveInfo) {
        AppEntity appInfo = new AppEntity();
        appInfo.setName(resolveInfo.loadLabel(packageManager).toString());
        appInfo.setPackageName(resolveInfo.activityInfo.packageName);
        // For the phone app the icon comes from PriorityAppsHelper's phone entry rather than from
        // the resolved activity.
        appInfo.setIcon(PriorityAppsHelper.isPhoneApp(appInfo.getPackageName())
                ? PriorityAppsHelper.getAppPhoneInfo(packageManager).getIcon()
                : resolveInfo.activityInfo.applicationInfo.loadIcon(packageManager));
        // FLAG_SYSTEM has the bit value 1, so comparing the masked flags with 1 gives system apps
        // app type 2; other apps keep AppEntity's default type.
        if ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
            appInfo.setAppType(2);
        }
        return appInfo;
    }

    //region Extension some function for Lists
    public static <T> boolean isNullOrEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }

    public static <T> boolean isNotNullOrEmpty(List<T> list) {
        return !isNullOrEmpty(list);
    }
    //endregion

    public static void lockSettingsApp() {
        DataManager mDataManager = ApplicationModules.getInstant().getDataManager();
        // "com.android.settings" is added to the locked list only while app lock is enabled;
        // isSettingsAppLocked checks membership in that same list.
        if (mDataManager.isAppLockEnabled()) {
            mDataManager.addLocked("com.android.settings");
        }
    }

    public static boolean isSettingsAppLocked() {
        DataManager mDataManager = ApplicationModules.getInstant().getDataManager();
        return mDataManager.getAppsLocked().contains("com.android.settings");
    }

    public static boolean isPreventUninstallApp() {
        // Reads false until setPreventUninstallApp has written the key.
        return Paper.book().read("KEY_ENABLE_PREVENT_UNINSTALL", false);
    }

    public static void setPreventUninstallApp(boolean isPreventUninstall) {
        Paper.book().write("KEY_ENABLE_PREVENT_UNINSTALL", isPreventUninstall);
    }

    public static boolean isEnableUseDataAccess() {
        return ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(BaseApplication.getInstance());
    }


}
