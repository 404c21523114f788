/*
 * onCreate loads the layout from getLayoutResourcesId and finds the UnlockAppView through
 * getUnlockAppView, both of which subclasses can override. It then registers this activity as the
 * password listener and attaches a selfie-capture handler. Fingerprint listening runs from
 * onResume to onStop, and only when isFingerprintAuthNeeded holds. A confirmed password or
 * fingerprint sets KEY_APP_IS_UNLOCKED and finishes; a wrong one shows a toast, vibrates and
 * shakes the lock icon.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.unlock_app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.DataManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.forgot_password.ForgotPassActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.MyAnimationUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.SelfieHelper$CaptureRequestHandler;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.ToastUtils;
import com.fendarex.lock.themes.custom.CheckAuthenUnlockListener;
import com.fendarex.lock.themes.custom.UnlockAppView;
import com.fendarex.lock.themes.data.preference.PreferencesThemeHelper;
import com.fendarex.lock.themes.utils.ThemeUtils;

/**
 * Unlock screen that BaseActivity puts over the app when it comes back locked. The right password
 * or fingerprint closes it and uncovers the screen below; Back sends the app to the background.
 * Subclasses change the layout, the forgot-password path and what a confirmed password does.
 */
public class UnlockAppOnResume2Activity extends BaseActivity implements CheckAuthenUnlockListener {
    public DataManager mDataManager;
    public UnlockAppView mUnlockAppView;
    /**
     * Loaded lazily by getAnimShake and reused for every wrong attempt.
     */
    public Animation shakeAnimation;

    public int getLayoutResourcesId() {
        return R.layout.activity_unlock_app_on_resume_applock;
    }

    /**
     * onCreate calls this right after setContentView, so it must return a view found in the layout
     * from getLayoutResourcesId.
     */
    public UnlockAppView getUnlockAppView() {
        return findViewById(R.id.view_unlock_app);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourcesId());
        mDataManager = getDataManager();
        mUnlockAppView = getUnlockAppView();
        mUnlockAppView.setIconAppLocked(ContextCompat.getDrawable(this, R.drawable.ic_notification));
        mUnlockAppView.setOnPasswordCheckListener(this);
        mUnlockAppView.setOnSelfieCaptureRequest(new SelfieHelper$CaptureRequestHandler(this));
    }

    public boolean isFingerprintAuthNeeded() {
        return isFingerPrintReady();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFingerprintAuthNeeded()) {
            // The listener is registered again before listening restarts on each return to the
            // screen.
            mUnlockAppView.setOnPasswordCheckListener(this);
            mUnlockAppView.startAuthIfEnableFinger();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Counterpart of the start in onResume, so the sensor is released while the screen is not
        // visible.
        if (isFingerprintAuthNeeded()) {
            mUnlockAppView.stopAuthIfEnableFinger();
        }
    }

    /**
     * Plays the press animation on the clicked view, then opens forgot-password through the
     * overridable forgotPassword.
     */
    public void OnClickForgotPassword(View v) { //layout ui controls
        v.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        forgotPassword();
    }

    @Override
    public void forgotPassword() {
        startActivityNow(ForgotPassActivity.class);
    }

    @Override
    public void onPasswordConfirmed(String password) {
        // Records the unlock in the theme preferences before this screen closes.
        PreferencesThemeHelper.getInstance(this).saveBoolean("KEY_APP_IS_UNLOCKED", true);
        finish();
    }

    @Override
    public void onAuthenSuccess() {
        // A fingerprint success has no password, so it reuses the password path with an empty
        // string. Overrides of onPasswordConfirmed must accept that empty string.
        onPasswordConfirmed("");
    }

    public Animation getAnimShake() {
        if (shakeAnimation == null) {
            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        }
        return shakeAnimation;
    }

    @Override
    public void onPasswordNotCorrect(String message) {
        // A null or empty message falls back to the generic try-again text.
        ToastUtils.show(TextUtils.isEmpty(message) ? getString(R.string.please_try_again) : message);
        ThemeUtils.vibrate(this, 100L);
        try {
            mUnlockAppView.getIconAppLocked().startAnimation(getAnimShake());
        } catch (Exception e) {
            // the shake animation is only cosmetic
        }
    }

    /**
     * Passing true lets the task move back even when this activity is not the task's root.
     */
    @Override
    public void onBackPressed() {
        // The screen below stays covered.
        moveTaskToBack(true);
    }
}
