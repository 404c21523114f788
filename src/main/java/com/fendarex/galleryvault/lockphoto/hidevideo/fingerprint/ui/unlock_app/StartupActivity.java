/*
 * Acts as the entry screen that routes the user, and as the unlock screen once setup is finished.
 * onCreate ensures the database, starts the app-cache task and calls init. On first runs, init
 * sends the user to the splash screen; later, before setup is finished, to the setup screen.
 * Either way it first requests camera and storage permissions. After setup, initView builds the
 * unlock view, ads and service controls. A confirmed password or a fingerprint success stores
 * KEY_APP_IS_UNLOCKED and opens the main activity. onResume and onStop start and stop fingerprint
 * scanning, and mIsInforeGround lets fingerprint success navigate only while the screen is
 * visible.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.unlock_app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import app.startup.redirect.StartupRedirectConsumer;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.FBAdRequest;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.db.sqlite.AppDbHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.db.sqlite.SqliteDataController;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.service.AppCheckServices;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.forgot_password.ForgotPassActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.SetupActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.splash.SplashActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppLogger;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.ChinaDeviceUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.FlavorHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.MyAnimationUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.SelfieHelper$CaptureRequestHandler;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.SystemWindowUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.TimeOutUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.ToastUtils;
import com.fendarex.lock.themes.custom.CheckAuthenUnlockListener;
import com.fendarex.lock.themes.custom.UnlockAppView;
import com.fendarex.lock.themes.data.preference.PreferencesThemeHelper;
import com.fendarex.lock.themes.utils.ThemeUtils;
import com.linchaolong.android.floatingpermissioncompat.FloatingPermissionCompat;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.utility.DebugLog;

import java.util.concurrent.TimeUnit;

public class StartupActivity extends BaseActivity implements CheckAuthenUnlockListener {

    /**
     * This stays null until initView runs, so on the splash and setup paths fingerprint is never
     * started and the ad and unlock calls are not reached.
     */
    public UnlockAppView mUnlockAppView;

    public CountDownTimer mCountdownTimer;

    public void OnClickForgotPassword(View v) { //layout ui controls
        v.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        startActivityNow(ForgotPassActivity.class);
    }

    /**
     * Cancelling and then nulling the timer makes later calls do nothing.
     */
    public final void cancelCountDountTimer() {
        if (mCountdownTimer != null)
            mCountdownTimer.cancel();
        mCountdownTimer = null;
    }

    @Override
    public void forgotPassword() {
        startActivityNow(ForgotPassActivity.class);
    }

    public Animation shakeAnimation;
    /**
     * The shake animation is loaded on first use and the same instance is reused for every wrong
     * password.
     */
    public Animation getAnimShake() {
        if (shakeAnimation == null) {
            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        }
        return shakeAnimation;
    }

    public ImageButton btnEnableBackgroundService;
    /**
     * This flag is set while the overlay permission is being requested, so onResume retries the
     * check after the user comes back from the permission screen.
     */
    public boolean mIsNeedCheckOverlayPermissonFlag;

    public View splashView;

    /**
     * This is true from onResume to onStop.
     */
    public boolean mIsInforeGround;

    /**
     * In the Gallery flavor this does nothing. Otherwise, if the overlay permission is missing and
     * the library can request it, it opens the request. If not, it starts the app-check service.
     * For example, a user who grants the permission and returns triggers the retry in onResume,
     * which takes the else branch, starts the service and clears the flag, so there are no further
     * retries.
     */
    public final void checkPermissonAndStartServiceAlarmReceiver() {
        if (!FlavorHelper.isGalleryVaultFlavor()) {
            if (SystemWindowUtils.isFloatWindowPermisionsEnable(this) == false && FloatingPermissionCompat.get().isSupported()) {
                mIsNeedCheckOverlayPermissonFlag = true;
                SystemWindowUtils.checkForEnableFloatWindowPermisions(this);
            } else {
                startAppCheckService();
                mIsNeedCheckOverlayPermissonFlag = false;
            }
        }
    }

    public final void loadBottomAd() {
        // This needs mUnlockAppView, so it is called only from initView after that field is
        // assigned.
        FBAdRequest.requestAds(this, mUnlockAppView.viewAdBottom());
    }

    public final void getInterstitialAd() {
        FBAdRequest.requestDownLoadAd();
    }

    // the gallery flavor has no app lock, so its related settings are switched off
    public final void hideAppLockFeatureInGalleryFlavor() {
        if (FlavorHelper.isGalleryVaultFlavor()) {
            getDataManager().setIsAskLockingNewApp(false);
            getDataManager().saveIsLockIncommingCall(false);
            getDataManager().setAppLockEnable(false);
        }
    }

    @Override
    public void onAuthenSuccess() {
        DebugLog.loge("onAuthenSuccess");
        PreferencesThemeHelper.getInstance(this).saveBoolean("KEY_APP_IS_UNLOCKED", true);
        // A success that arrives while stopped still saves the unlocked flag but does not open the
        // main activity.
        if (mIsInforeGround) {
            startActivityClearTask(mainActivity());

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        DebugLog.loge("");

        // The database check comes first so the cache task and init can use it; any failure here
        // is only logged.
        createDbIfNotExist();
        // isFlagSet is true when the activity is recreated from saved state, and initView then
        // skips the splash overlay.
        isFlagSet = savedInstanceState != null;
        AppDbHelper.getInstance(this).runGetCacheAppsTask();
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCountDountTimer();
    }

    @Override
    public void onPasswordConfirmed(String password) {
        DebugLog.loge("");
        PreferencesThemeHelper.getInstance(this).saveBoolean("KEY_APP_IS_UNLOCKED", true);
        String action = getIntent().getStringExtra("action");
        // OPEN_NAVIGATION_SCREEN is forwarded to the main activity, and this screen is finished
        // while the back stack is kept. Any other action, or none, clears the task instead.
        if ("OPEN_NAVIGATION_SCREEN".equals(action)) {
            Intent intent = new Intent(this, mainActivity());
            intent.putExtra("action", action);
            startActivity(intent);
            finish();
            return;
        }
        startActivityClearTask(mainActivity());
    }

    @Override
    public void onPasswordNotCorrect(String message) {
        // TextUtils.isEmpty treats null as empty, so a missing message also falls back to the
        // generic retry text.
        ToastUtils.show(TextUtils.isEmpty(message) ? getString(R.string.please_try_again) : message);
        ThemeUtils.vibrate(this, 100L);
        try {
            mUnlockAppView.getIconAppLocked().startAnimation(getAnimShake());
        } catch (Exception e) {
            // the shake animation is only cosmetic
        }
    }

    /**
     * Fingerprint runs only on the unlock view (setup done), with fingerprint enrolled and turned
     * on in the settings.
     */
    public boolean isFingerprintAuthNeeded() {
        return mUnlockAppView != null && isFingerPrintReady();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This retry covers the user returning from the overlay permission screen opened by
        // checkPermissonAndStartServiceAlarmReceiver.
        if (mIsNeedCheckOverlayPermissonFlag) {
            checkPermissonAndStartServiceAlarmReceiver();
        }
        mIsInforeGround = true;
        if (isFingerprintAuthNeeded()) {
            DebugLog.loge("startAuthIfEnableFinger");
            // The listener is set again before each scan so fingerprint results reach
            // onAuthenSuccess.
            mUnlockAppView.setOnPasswordCheckListener(this);
            mUnlockAppView.startAuthIfEnableFinger();
        }
        // The rest applies only to devices flagged by ChinaDeviceUtils: the background-service
        // button is shown when the service is running and the user has not yet opened that
        // settings screen.
        if (!ChinaDeviceUtils.isChinaDevice()) {
            return;
        }
        if (AppCheckServices.isAmRunning(this)) {
            // The button is null before initView, so this check covers the splash and setup paths.
            if (btnEnableBackgroundService != null && !getDataManager().isScreenEnableBackgroundOpened()) {
                btnEnableBackgroundService.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mIsInforeGround = false;
        // This mirrors onResume so the sensor is released whenever the screen is not visible.
        if (isFingerprintAuthNeeded()) {
            DebugLog.loge("stopAuthIfEnableFinger");
            mUnlockAppView.stopAuthIfEnableFinger();
        }
    }

    public void createDbIfNotExist() {
        try {
            SqliteDataController.getInstance(this).isCreatedDatabase();
        } catch (Exception e) {
            AppLogger.d("createDbIfNotExist ecetion");
        }
    } //Note: ban dau khi mo>> kiem tra db ton tai hoac co >> tra ve no.

    public void init() {
        Class activityClassNext;
        // Before the splash has ever been shown, the fingerprint view on the unlock screen is
        // turned off and the next screen is the splash, with no transition animation.
        if (!AppUtils.isSplashScreenShown()) {
            PreferencesThemeHelper.getInstance(this).setShowFingerPrintViewOnUnlockScreen(false);
            overridePendingTransition(0, 0);
            activityClassNext = SplashActivity.class;
        } else {
            // Once setup is finished this activity stays as the unlock screen, and the return
            // skips the permission request and redirect below.
            if (AppUtils.isAppSetupFinished()) {//Note: check da setup xong ban dau kg
                initView();
                checkPermissonAndStartServiceAlarmReceiver();
                return;
            }
            overridePendingTransition(0, 0);
            activityClassNext = getSetupActivityClass();
        }

        // xin quyen truy cap
        RxPermissions mRxPermissions = new RxPermissions(this);

        // StartupRedirectConsumer receives the permission result along with the screen chosen
        // above to move to.
        mRxPermissions.request("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new StartupRedirectConsumer(this, activityClassNext));
    }

    public void initView() {
        getDataManager().saveLinkToMoreApps("");
        hideAppLockFeatureInGalleryFlavor();
        mUnlockAppView = findViewById(R.id.view_unlock_app);
        splashView = findViewById(R.id.splash_view);

        // The splash overlay appears only on a fresh start, not when the activity is recreated.
        if (!isFlagSet) {
            showSplashView();
        }
        getBaseApplication().getCacheApps();

        mUnlockAppView.setIconAppLocked(ContextCompat.getDrawable(this, R.drawable.ic_notification));
        mUnlockAppView.setOnPasswordCheckListener(this);

        mUnlockAppView.setOnSelfieCaptureRequest(new SelfieHelper$CaptureRequestHandler(this));

        // load int Ad
        getInterstitialAd();

        // load ad bottom
        loadBottomAd();

        // The flag is reset here because init calls checkPermissonAndStartServiceAlarmReceiver
        // right after initView, and that call sets it again if the permission is still missing.
        mIsNeedCheckOverlayPermissonFlag = false;

        btnEnableBackgroundService = (ImageButton) findViewById(R.id.btn_enable_backgroud_service);
        // The button starts hidden, and onResume reveals it only under the device and service
        // conditions described there.
        btnEnableBackgroundService.setVisibility(View.GONE);
        btnEnableBackgroundService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChinaDeviceUtils.startEnableRestartService(StartupActivity.this);
                btnEnableBackgroundService.setVisibility(View.GONE);
                // Recording that the screen was opened keeps onResume from showing the button
                // again.
                getDataManager().setScreenEnableBackgroundOpen(true);
            }
        });
    }

    /**
     * This method is public and non-final, so a subclass can choose a different setup screen for
     * init to redirect to.
     */
    public Class<? extends Activity> getSetupActivityClass() {
        return SetupActivity.class;
    }

    public final void showSplashView() {
        // The empty click listener makes the overlay clickable, so taps on it are consumed instead
        // of reaching the unlock view behind it.
        splashView.setOnClickListener(view -> {
        });
        splashView.setVisibility(View.VISIBLE);
        splashView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After one second, if the lock was just unlocked the user goes straight to the
                // main activity; otherwise the overlay hides and reveals the unlock view.
                if (TimeOutUtils.isAppLockHasJustBeenUnlocked()) {
                    AppLogger.d("isAppHasJustBeenUnlocked");
                    startActivityAndFinish(mainActivity());
                } else {
                    splashView.setVisibility(View.GONE);
                }
            }
        }, TimeUnit.SECONDS.toMillis(1));
    }

}
