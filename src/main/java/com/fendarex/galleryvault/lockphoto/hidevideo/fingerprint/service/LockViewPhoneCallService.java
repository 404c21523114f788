/*
 * Specializes the lock overlay for the phone app. It always shows the phone app's icon and hides
 * the open-app button. It also disables the open and forgot-password actions, and it adds its
 * window with flags that show it over the keyguard. onDestroy restores those shared views before
 * the base class tears the overlay down. Everything else, including authentication and unlocking,
 * is inherited from LockViewService.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.service;

import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.PriorityAppsHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppLogger;
import com.utility.DebugLog;

public class LockViewPhoneCallService extends LockViewService {

    public String TAG = getClass().getSimpleName();

    @Override
    public Drawable getAppIcon(String packageApp) {
        try {
            // Ignores packageApp and asks PriorityAppsHelper for the phone app's icon first. On
            // any exception it falls back to the base lookup by package name.
            return PriorityAppsHelper.getAppPhoneInfo(getPackageManager()).getIcon();
        } catch (Exception e) {
            AppLogger.d("getIconLauncherOfApp error: " + e.getMessage());
            return super.getAppIcon(packageApp);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Runs after the base wiring. If the base stopped the service because lockView was null,
        // these fields are still null and the exception is caught here.
        try {
            openMyAppLockButton.setVisibility(View.INVISIBLE);
            unlockAppView.disableActionOpenAndForgotPass(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void displayOverdraw() {
        // Unlike the base, there is no null check on lockView; if addView throws, initUI catches
        // it and calls forceUnLock. Before O the window uses TYPE_SYSTEM_ERROR.
        // FLAG_NOT_TOUCH_MODAL passes touches outside the window to windows behind it.
        // SHOW_WHEN_LOCKED and DISMISS_KEYGUARD let the overlay appear over the lock screen.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT
                , WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                PixelFormat.TRANSLUCENT);
        // Locks the window to the orientation the base recorded in portrait, which
        // onConfigurationChanged updates before rebuilding.
        params.screenOrientation = portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        params.gravity = Gravity.CENTER;
        params.windowAnimations = android.R.style.Animation_Translucent;
        windowManager.addView(lockView, params);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.loge(TAG + " - onCreate");
    }

    @Override
    public void onDestroy() {
        DebugLog.loge(TAG + " - onDestroy");
        // Reverses the changes initViews made to the open button and the unlock view before the
        // base resets and removes the view.
        if (unlockAppView != null) {
            unlockAppView.disableActionOpenAndForgotPass(false);
            openMyAppLockButton.setVisibility(View.VISIBLE);
        }
        super.onDestroy();
    }
}
