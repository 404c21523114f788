/*
 * Draws a lock screen over the app named by DataManager.getAppIdAppNeedLock and stops itself once
 * the user proves identity by password or fingerprint. onCreate records the orientation and calls
 * initUI, which takes the root view from AppCheckServices, adds it as an overlay window and posts
 * initViews to wire the listeners; a banner ad goes into the same root. onStartCommand goes
 * foreground on O and later. After 200 ms it either launches AuthFingerPrintActivity and listens
 * for its local broadcast, or broadcasts "finish_now". Success in either path goes through
 * handleOnPasswordConfirmed, which saves the unlock and stops the service. onDestroy notifies
 * listeners, unregisters the receiver, resets the shared view and removes the window.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.DataManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.PriorityAppsHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.BackButtonRelativeLayout;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.forgot_password.ForgotPassActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.unlock_app.AuthFingerPrintActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.unlock_app.StartupActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppLogger;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.ChinaDeviceUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.LocaleManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.MyViewUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.SelfieHelper$CaptureRequestHandler;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.TimeOutUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.ToastUtils;
import com.fendarex.lock.themes.ThemeModules;
import com.fendarex.lock.themes.custom.CheckAuthenUnlockListener;
import com.fendarex.lock.themes.custom.UnlockAppView;
import com.fendarex.lock.themes.utils.FingerPrintStatus;
import com.fendarex.lock.themes.utils.ThemeAndroidUtils;
import com.fendarex.lock.themes.utils.ThemeUtils;
import com.utility.DebugLog;

public class LockViewService extends Service implements View.OnClickListener, CheckAuthenUnlockListener {
    /**
     * True when the display is narrower than it is tall. It is set in onCreate, updated on
     * rotation and passed to getLockViewRoot to choose the layout.
     */
    public boolean portrait;
    public final String TAG = getClass().getSimpleName();

    public WindowManager windowManager;
    public Context mContext;
    public View lockView;
    public UnlockAppView unlockAppView;
    /**
     * enableBackgroundButton is only looked up on devices that ChinaDeviceUtils reports, so
     * elsewhere it can stay null.
     */
    public View openMyAppLockButton, enableBackgroundButton;

    public BackButtonRelativeLayout backButtonViewRoot;

    public AdView adView;
    public LinearLayout mLayoutAdsContainer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.loge("LockViewService - onCreate");
        mContext = this;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Must follow the windowManager assignment, because getOrientation reads the display from
        // it.
        portrait = isPotrailt();
        initUI();
        loadBottomAd();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the context with LocaleManager, so that getString calls in this service use the
        // app's chosen locale.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    /**
     * Returns null when the lookup fails, for example for a package that is not installed.
     * setIconAppLocked then receives null.
     */
    public Drawable getAppIcon(String packageApp) {
        try {
            return PriorityAppsHelper.isPhoneApp(packageApp)
                    ? PriorityAppsHelper.getAppPhoneInfo(getPackageManager()).getIcon()
                    : getPackageManager().getApplicationIcon(packageApp);
        } catch (Exception e) {
            AppLogger.d("getIconLauncherOfApp error: " + e.getMessage());
        }
        return null;
    }


    public DataManager getDataManager() {
        return DataManager.getInstance(getApplicationContext());
    }

    /**
     * Acts only when the re-show flag is set: it clears the hidden-icon setting and makes the
     * launcher icon visible again. onDestroy clears the flag afterwards.
     */
    public final void checkShowAppInLancherDevice() {
        if (getDataManager().isReShowAppLockInLauncherDevice()) {
            getDataManager().setIsHideAppInLauncherDevice(false);
            AppUtils.setAppIconVisibility(this, true);
        }
    }

    public void initViews() {
        if (lockView == null) {
            stopSelf();
            return;
        }

        unlockAppView = lockView.findViewById(R.id.uv_popup_unlock_app);
        backButtonViewRoot = lockView.findViewById(R.id.view_root);
        // While the hide-app guide is showing, Back only clears that flag. Otherwise it sends the
        // user to the home screen, and the overlay stays up.
        backButtonViewRoot
                .setBackButtonListener(() -> {
                    final DataManager dataManager = DataManager.getInstance(mContext);
                    if (dataManager.isUiGuideHideMyAppIsShowing()) {
                        getDataManager().setIsUiGuideHideMyAppIsShowing(false);
                    } else {
                        handleClickBackPressed();
                    }
                });

        openMyAppLockButton = lockView.findViewById(R.id.btn_open_my_app_lock);

        // The background-service button appears only on devices ChinaDeviceUtils flags, and only
        // until that settings screen has been opened once; onClick saves that state.
        if (ChinaDeviceUtils.isChinaDevice() && !getDataManager().isScreenEnableBackgroundOpened()) {
            enableBackgroundButton = lockView.findViewById(R.id.btn_enable_backgroud_service);
            enableBackgroundButton.setVisibility(View.VISIBLE);
            enableBackgroundButton.setOnClickListener(this);
        } else MyViewUtils.setVisibility(View.GONE, enableBackgroundButton);

        getDataManager().isHideAppInLauncherDevice();

        // Produces, for example, "Forgot password?" from the localized string.
        unlockAppView.setTextBtnForgotPass(String.format("%s?", getString(R.string.forgot_password)));
        unlockAppView.setOnPasswordCheckListener(this);
        unlockAppView.setOnSelfieCaptureRequest(new SelfieHelper$CaptureRequestHandler(this));
        // Sets the initial guide state; an EXTRA_MUST_HIDE_FINGERPRINT start can hide it again 250
        // ms later.
        setFingerGuideVisible(isEnableAuthenFingerPrint());
        openMyAppLockButton.setOnClickListener(this);
        setDrawableIconAppLock();
    }

    /**
     * Unlike the phone-call subclass, no screen orientation is forced here; the layout was already
     * chosen by orientation.
     */
    public void displayOverdraw() {
        if (lockView == null) stopSelf();
        else {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT
                    , WindowManager.LayoutParams.MATCH_PARENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.CENTER;
            windowManager.addView(lockView, params);
        }
    }

    public final void setFingerGuideVisible(boolean isVisible) {
        if (unlockAppView != null) {
            unlockAppView.setFingerGuideVisible(isVisible);
        }
    }

    public void setDrawableIconAppLock() {
        // Posted so the icon is set once the view is attached
        if (unlockAppView != null) {
            unlockAppView.post(() -> unlockAppView
                    .setIconAppLocked(getAppIcon(getDataManager().getAppIdAppNeedLock())));
        }
    }

    public final void setSystemUiVivibility(View lockView) {
        // Hides the navigation bar in sticky immersive mode, so a swipe reveals it only briefly.
        lockView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public final void removeView() {
        try {
            // The catch covers removing a view that was never attached, for example after addView
            // failed.
            if (lockView != null && windowManager != null)
                windowManager.removeView(lockView);
        } catch (Exception ignored) {
        }
    }

    /**
     * Receives AuthFingerPrintActivity's result on the local broadcast registered in
     * onStartFingerPrintAuth. Code 133 unlocks at once. Code 442 with the message "success" is
     * treated like a correct password. Any other case, including a missing code read as 0, shakes
     * the icon and shows the code and message on the view.
     */
    public BroadcastReceiver mFingerprintAuthenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                final int errorCode = intent.getIntExtra("errorCode", 0);
                final String errorMessage = intent
                        .getStringExtra("errorMessage");
                if (errorCode == 133) {
                    forceUnlockWithAnimation();
                } else if (errorCode == 442 && "success".equals(errorMessage)) {
                    handleOnPasswordConfirmed();
                } else if (unlockAppView != null) {
                    unlockAppView.shakeIconLock();
                    unlockAppView.onAuthFingerPrintFailed(
                            errorCode, errorMessage);
                }
            }
        }
    };

    /**
     * Handles un-lock logic
     */
    public final void forceUnLock() {
        // Unlocking is only stopping the service; onDestroy does the cleanup and removes the
        // overlay.
        stopSelf();
    }

    public final void forceUnLockWithDelay() {
        // Uses a Handler on the thread that calls it, normally the main thread. After 500 ms it
        // stops the service and records an empty previously locked app.
        new Handler().postDelayed(() -> {
            forceUnLock();
            getDataManager().savePreviousAppLocked("");
        }, 500);
    }

    public final void forceUnlockWithAnimation() {
        stopSelf();
    }

    @Override
    public void onPasswordConfirmed(String pass) {
        // TextUtils.equals tolerates null on either side; the stored password comes from
        // ThemeModules.
        if (TextUtils.equals(pass, ThemeModules.getInstance().getLockedPassword(mContext)))
            handleOnPasswordConfirmed();
        else {
            ToastUtils.show(R.string.please_try_again);
        }
    }

    @Override
    public void forgotPassword() {
        onClickForgotPassword();
    }

    public final void onClickForgotPassword() {
        Intent forgotPassIntent = new Intent(this, ForgotPassActivity.class);
        forgotPassIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        forgotPassIntent.putExtra("EXTRA_OPEN_RESET_PASS_FROM_SERVICE", true);
        startActivity(forgotPassIntent);
        // The overlay is removed 500 ms after the forgot-password screen is launched.
        forceUnLockWithDelay();
    }

    @Override
    public void onPasswordNotCorrect(String message) {
        ToastUtils.show(TextUtils.isEmpty(message) ?
                getString(R.string.please_try_again) : message);
        ThemeUtils.vibrate(mContext, 100L);
        // unlockAppView is non-null here, since this callback is registered on it in initViews.
        unlockAppView.shakeIconLock();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On O and later, a service started with startForegroundService must call startForeground
        // soon, so this runs first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) startInForeground();
        onStartFingerPrintAuth(portrait);
        if (intent.hasExtra("EXTRA_MUST_HIDE_FINGERPRINT") && intent.getBooleanExtra("EXTRA_MUST_HIDE_FINGERPRINT", false)) {
            // The 250 ms delay lets the posted initViews set the guide first, so this hide
            // overrides it.
            new Handler().postDelayed(() -> {
                            if (unlockAppView != null) {
                                unlockAppView.setFingerGuideVisible(false);
                            }
                        }
                    , 250);
        }

        return START_NOT_STICKY;
    }

    /* Authen fingerprint */
    public final void onStartFingerPrintAuth(boolean isPortrait) {
        new Handler().postDelayed(new Runnable() {
            // Evaluated when the Runnable is built, so the fingerprint check reflects the state at
            // start time, not 200 ms later.
            final boolean authEnabled = isEnableAuthenFingerPrint();

            @Override
            public void run() {
                if (authEnabled) {
                    AuthFingerPrintActivity.startMy(BaseApplication.getInstance());

                    // Registered on each start; onDestroy unregisters it.
                    LocalBroadcastManager.getInstance(mContext).registerReceiver(
                            mFingerprintAuthenReceiver,
                            new IntentFilter("com.fendarex.result.authen"));
                } else {
                    // Without usable fingerprint auth, tells listeners on the app's action to
                    // finish.
                    sendMessageBroadCast("finish_now");
                }

            }
        }, 200);
    }

    public final void startInForeground() {
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "app_lock_screen_mute");
        notificationBuilder.setOngoing(true)
                .setContentTitle(getString(org.litepal.R.string.app_name))
                .setContentText(getString(R.string.action_lock_screen))
                .setSmallIcon(R.drawable.ic_notification)
                .setSound(null)
                .setCategory(Notification.CATEGORY_SERVICE);
        final NotificationChannel notifChannel = new NotificationChannel("app_lock_screen_mute", "AppLock Screen Service", NotificationManager.IMPORTANCE_LOW);
        notifChannel.setSound(null, null);
        notifChannel.enableLights(false);
        notifChannel.enableVibration(false);
        // Must match the id of the channel created below; IMPORTANCE_LOW and the cleared sound
        // keep it silent.
        notificationBuilder.setChannelId("app_lock_screen_mute");
        final NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.createNotificationChannel(notifChannel);
        final Notification notification = notificationBuilder.build();
        startForeground(12, notification);
    }

    public final void handleOnPasswordConfirmed() {
        // The unlocked flag and unlock time are saved before the service stops, so they are
        // recorded before onDestroy runs.
        getDataManager().saveIsCurrentAppUnlocked(true);
        TimeOutUtils.saveLastTimeUnlockedApp(getDataManager().getAppIdAppNeedLock()); // - Lưu lại time unlock app này

        checkShowAppInLancherDevice();

        forceUnlockWithAnimation();
    }

    public final void handleClickBackPressed() {
        try {
            Intent startHomescreen = new Intent(Intent.ACTION_MAIN);
            startHomescreen.addCategory(Intent.CATEGORY_HOME);
            startHomescreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startHomescreen);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    public final boolean isPotrailt() {
        // 1 is Configuration.ORIENTATION_PORTRAIT; a 1080 by 2340 display gives portrait, so this
        // returns true.
        return getOrientation() == 1;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds only on a real change: the old window is removed and a new view is added for
        // the new orientation. The ad is not reloaded.
        boolean newPort = newConfig.orientation == 1;
        if (newPort != portrait) {
            portrait = newPort;
            removeView();
            initUI();
        }
    }

    /**
     * An exception while adding the window, such as a missing overlay permission, stops the
     * service. Failures inside the posted initViews do the same after they are logged.
     */
    public final void initUI() {
        lockView = getLockView();
        try {
            displayOverdraw();
            setSystemUiVivibility(lockView);
            lockView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        initViews();
                    } catch (Exception e) {
                        DebugLog.loge(e);
                        forceUnLock();
                    }
                }
            });
        } catch (Exception e) {
            forceUnLock();
        }
    }

    public final void openMyAppLock() {
        try {
            Intent intent = new Intent(this, StartupActivity.class);
            // A service context needs NEW_TASK to start an activity; CLEAR_TASK replaces any
            // existing task of the app.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mContext.startActivity(intent);
        } catch (Exception ignored) {
            ToastUtils.show(getString(R.string.please_try_again));
        }
        forceUnLockWithDelay();
    }

    @Override
    public void onClick(View v) {
        // Ignores a second tap that comes too quickly after the first.
        if (MyViewUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.btn_open_my_app_lock:
                openMyAppLock();
                break;
            case R.id.btn_enable_backgroud_service:
                boolean isOpenSs = ChinaDeviceUtils.startEnableRestartService(this);
                // Hidden whether or not the settings screen opened. Only a successful open saves
                // the flag and closes the overlay.
                enableBackgroundButton.setVisibility(View.GONE);
                if (isOpenSs) {
                    getDataManager().setScreenEnableBackgroundOpen(true);
                    forceUnLockWithDelay();
                }
                break;
            default:
                break;
        }

    }

    public final View getLockView() {
        return AppCheckServices.getLockViewRoot(this, portrait);
    }

    public final int getOrientation() {
        try {
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // A square display counts as landscape; 2340 by 1080 gives landscape. Any failure
            // defaults to portrait.
            return size.x >= size.y ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        } catch (Exception e) {
            return Configuration.ORIENTATION_PORTRAIT;
        }

    }

    /**
     * Looks up the ad container in the root from getLockView and clears it before adding a new
     * 50-dp banner. Errors are ignored and clicks are tracked.
     */
    public final void loadBottomAd() {
        lockView = getLockView();
        mLayoutAdsContainer = lockView.findViewById(R.id.layout_ads_container_popup_unlock);

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                adError.getErrorMessage();
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                TrackUtil.track("ads_ban_album_click");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        mLayoutAdsContainer.removeAllViews();
        mLayoutAdsContainer.addView(adView);
        // Request an ad
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());

    }

    public void sendMessageBroadCast(String message) {
        // Listeners read the "errorMessage" extra, for example "finish_now".
        Intent intent = new Intent("com.fendarex.galleryvault.lockphoto.hidevideo.action");
        intent.putExtra("errorMessage", message);
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        DebugLog.loge("LockViewService - onDestroy");
        // The re-show flag is cleared and listeners are notified before the shared view is reset.
        // Resetting it means the next lock screen starts with no icon or leftover state. The
        // window is then removed and the ad destroyed.
        getDataManager().setIsReShowAppLockInLauncherDevice(false);
        sendMessageBroadCast("finish_now");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFingerprintAuthenReceiver);
        if (unlockAppView != null) {
            unlockAppView.setIconAppLocked(null);
            unlockAppView.resetToDefault();
        }
        removeView();
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onAuthenSuccess() {
        DebugLog.loge(TAG + " - onAuthenSuccess");
        handleOnPasswordConfirmed();
    }

    public final boolean isEnableAuthenFingerPrint() {
        // Opening Settings right after the package installer turns fingerprint off for this lock.
        // Otherwise fingerprint needs both a ready sensor and the user's setting.
        if (getDataManager().getAppIdAppNeedLock().equals("com.android.settings") && getDataManager().justOpenPackageInstaller()) {
            return false;
        }
        return (ThemeAndroidUtils.myFingerPrintStatus(mContext) == FingerPrintStatus.READY_FOR_USE &&
                ThemeModules.getInstance().isEnableUseFingerPrint(this));
    }

}
