package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.ApplicationModules;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.model.AppEntity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.unlock_app.StartupActivity;

/**
 * Setup and splash flags, the subtitle of an app row and the app lock's launcher icon.
 */
public class AppUtils {

    public static boolean isAppSetupFinished() {
        return ApplicationModules.getInstant().getDataManager().getAppSetupStatus();
    }

    public static boolean isSplashScreenShown() {
        return ApplicationModules.getInstant().getDataManager().getSplashScreenStatus();
    }

    /**
     * The subtitle under an app in the lists; empty when the entity has no description.
     */
    public static String description(Context context, AppEntity app) {
        return app.getDescription() == null ? "" : app.getDescription();
    }

    /**
     * Shows or hides the app lock's launcher entry (StartupActivity).
     */
    public static void setAppIconVisibility(Context context, boolean visible) {
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, StartupActivity.class);
        packageManager.setComponentEnabledSetting(componentName, visible ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
}
