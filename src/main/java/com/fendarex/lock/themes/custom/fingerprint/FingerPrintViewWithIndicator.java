/*
 * Shows a fingerprint lock screen with an app icon, a title, a status line, a fingerprint icon and
 * a back button, and passes fingerprint results from FingerPrintAuthHelper on to two optional
 * listeners. The constructor runs init, which inflates the layout through the overridable
 * inflateLayout, binds the child views and fades the fingerprint icon in after 50 ms. Callers
 * begin scanning with startAuthFinger or initFingerPrintAndStartAuth and end it with
 * stopAuthFinger. The helper is created only when Utils.isEnableUseFingerPrint allows it.
 * setStatusAuthenText shows a short message with an error icon and keeps one pending runnable that
 * restores the idle state.
 */
package com.fendarex.lock.themes.custom.fingerprint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.lock.themes.custom.CheckAuthenUnlockListener;
import com.fendarex.lock.themes.utils.Utils;
import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;
import com.utility.DebugLog;

@SuppressLint("LongLogTag")
public class FingerPrintViewWithIndicator extends RelativeLayout implements FingerPrintAuthCallback {
    /**
     * Only setAlwaysHideIconAndBtnForgotPass sets or reads this flag in this class.
     */
    public boolean isAlwaysHideIconAndBtnForgotPass = false;
    public ImageView imvAppLocked;
    public TextView tvTitleLocked, tvStatusAuthen;
    public ImageView imvFingerPrint;
    public Button btnBack;
    public View viewContainer;
    public ItfFingerPrintListener mListener;
    /**
     * Stays null until initFingerPrintAuthHelper runs with fingerprint enabled, and stays null if
     * it is disabled, so every use below checks for null first.
     */
    public FingerPrintAuthHelper mFingerPrintAuthHelper = null;
    /**
     * Notified only on success, after mListener, through onAuthenSuccess.
     */
    public CheckAuthenUnlockListener mOnCheckAuthenUnlockListener;
    /**
     * The single reset runnable waiting on tvStatusAuthen. It is kept so a newer status message
     * can cancel the older reset before posting its own.
     */
    private Runnable mStatusResetRunnable;

    public FingerPrintViewWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * init calls this from the constructor, so a subclass override decides the layout from the
     * start. Inflating with this view as the root attaches the layout and returns this view.
     */
    public View inflateLayout() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_fingerprint_lock, this);
    }

    public void backToOtherAuthenUnlock() {
        if (mListener != null) {
            mListener.onBackToOtherUnLock();
        }
    }

    public Button getBtnBack() {
        return btnBack;
    }

    public View getIconAppLocked() {
        return imvAppLocked;
    }

    public ImageView getImvFingerPrint() {
        return imvFingerPrint;
    }

    /**
     * Returns the same view as getIconAppLocked, typed as ImageView.
     */
    public ImageView getImvLocked() {
        return imvAppLocked;
    }

    /**
     * Returns the same view as getImvFingerPrint.
     */
    public ImageView getMF() {
        return imvFingerPrint;
    }

    public TextView getTvTitleLocked() {
        return tvTitleLocked;
    }

    /**
     * final, so subclasses change only the layout through inflateLayout. Any layout used must
     * contain every id looked up here, or the calls that follow a lookup fail on null.
     */
    public final void init() {
        inflateLayout();
        viewContainer = findViewById(R.id.view_container);
        imvAppLocked = findViewById(R.id.imv_app_locked);
        tvTitleLocked = findViewById(R.id.tv_title_locked);
        tvStatusAuthen = findViewById(R.id.tv_status_authen);
        // Hidden until setStatusAuthenText shows a message.
        tvStatusAuthen.setVisibility(View.INVISIBLE);

        imvFingerPrint = findViewById(R.id.imv_fingerprint);
        // The icon is made visible and animated only when this runnable runs, 50 ms after
        // construction: alpha 0 to 1 and scale 0.8 to 1 over 250 ms.
        imvFingerPrint.postDelayed(new Runnable() {
            @Override
            public void run() {
                imvFingerPrint.setVisibility(VISIBLE);
                scaleAlphaAnimation(imvFingerPrint, true, 250);
            }
        }, 50);

        btnBack = findViewById(R.id.btn_back);

        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backToOtherAuthenUnlock();
            }
        });
    }

    /**
     * When fingerprint is disabled the helper stays null and nothing starts. When a helper is
     * already scanning, no second start is issued.
     */
    public void initFingerPrintAndStartAuth() {
        initFingerPrintAuthHelper();
        if (mFingerPrintAuthHelper != null && !mFingerPrintAuthHelper.isScanning()) {
            startAuthFinger();
        }
    }

    /**
     * Each call replaces the helper reference with the one from getHelper, with this view as
     * callback. When fingerprint is disabled the previous value, possibly null, is left as it is.
     */
    public void initFingerPrintAuthHelper() {
        if (Utils.isEnableUseFingerPrint(getContext())) {
            mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(getContext(), this);
        }
    }

    /**
     * Only the error code is logged. This view shows no status text itself; showing the message is
     * left to mListener.
     */
    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        DebugLog.loge("onAuthFailed - errorCode: " + errorCode);

        if (mListener != null) {
            mListener.onAuthFingerPrintFailed(errorCode, errorMessage);
        }
    }


    /**
     * The CryptoObject is not used. mListener hears first, then mOnCheckAuthenUnlockListener.
     */
    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        DebugLog.loge("onAuthSuccess");
        if (mListener != null) {
            mListener.onAuthFingerPrintSuccess();
        }

        if (mOnCheckAuthenUnlockListener != null) {
            mOnCheckAuthenUnlockListener.onAuthenSuccess();
        }
    }

    /**
     * Missing hardware, no enrolled fingers and an old platform, reported by the helper, trigger
     * nothing here, and neither listener hears of them.
     */
    @Override
    public void onNoFingerPrintHardwareFound() {

    }

    @Override
    public void onNoFingerPrintRegistered() {

    }

    @Override
    public void onBelowMarshmallow() {

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Fixed 200 ms version of the overload below. AnimationSet(true) makes both parts share one
     * interpolator. The four-argument ScaleAnimation pivots at the view's top-left corner, and
     * fade-out shrinks to zero. The view's visibility is never changed here.
     */
    public void scaleAlphaAnimation(View mView, boolean isFadeIn) {
        AnimationSet animationSet = new AnimationSet(true);

        Animation alphaAnimation, scaleAnimation;

        if (isFadeIn) {
            alphaAnimation = new AlphaAnimation(0, 1); // fade in
            scaleAnimation = new ScaleAnimation(0.8f, 1, 0.8f, 1);
        } else {
            alphaAnimation = new AlphaAnimation(1, 0); // fade out
            scaleAnimation = new ScaleAnimation(1, 0, 1, 0);
        }
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(200);

        mView.startAnimation(animationSet);
    }

    /**
     * Same as the two-argument version, but the caller sets the duration, e.g. 250 ms for the
     * initial icon reveal.
     */
    public void scaleAlphaAnimation(View mView, boolean isFadeIn, long animationDuration) {
        AnimationSet animationSet = new AnimationSet(true);

        Animation alphaAnimation, scaleAnimation;

        if (isFadeIn) {
            alphaAnimation = new AlphaAnimation(0, 1); // fade in
            scaleAnimation = new ScaleAnimation(0.8f, 1, 0.8f, 1);
        } else {
            alphaAnimation = new AlphaAnimation(1, 0); // fade out
            scaleAnimation = new ScaleAnimation(1, 0, 1, 0);
        }
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(animationDuration);

        mView.startAnimation(animationSet);
    }

    /**
     * This only hides views. Passing false stores the flag but does not show the icon or title
     * again.
     */
    public void setAlwaysHideIconAndBtnForgotPass(boolean alwaysHideIconAndBtnForgotPass) {
        isAlwaysHideIconAndBtnForgotPass = alwaysHideIconAndBtnForgotPass;
        if (isAlwaysHideIconAndBtnForgotPass) {
            if (imvAppLocked != null) {
                imvAppLocked.setVisibility(View.INVISIBLE);
            }

            if (tvTitleLocked != null) {
                tvTitleLocked.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The drawable is applied to viewContainer, not to this layout's own background.
     */
    @Override
    public void setBackground(Drawable drawable) {
        viewContainer.setBackgroundDrawable(drawable);
    }

    public void setIconLocked(Drawable drawable) {
        imvAppLocked.setImageDrawable(drawable);
    }

    public void setImageFingerPrint(Drawable drawable) {
        imvFingerPrint.setImageDrawable(drawable);
    }

    public void setItfFingerPrintListener(ItfFingerPrintListener listener) {
        this.mListener = listener;
    }

    public void setOnPasswordCheckListener(CheckAuthenUnlockListener onCheckAuthenUnlockListener) {
        this.mOnCheckAuthenUnlockListener = onCheckAuthenUnlockListener;
    }

    /**
     * Uses a 2000 ms delay before the status resets.
     */
    public void setStatusAuthenText(String mBuilder) {
        setStatusAuthenText(mBuilder, 2000);
    }

    /**
     * Example: a call with "Try again" and 2000 shows the text and the error icon. A second call
     * 1500 ms later cancels the first reset, so the text stays until 2000 ms after the second
     * call. The fade-in runs only when the line was not already visible, so repeated calls don't
     * animate again.
     */
    public void setStatusAuthenText(String mBuilder, long delay) {
        tvStatusAuthen.setText(mBuilder);
        if (tvStatusAuthen.getVisibility() != VISIBLE) {
            scaleAlphaAnimation(tvStatusAuthen, true);
        }
        tvStatusAuthen.setVisibility(VISIBLE);
        imvFingerPrint.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.finger_default_error_small));
        tvStatusAuthen.removeCallbacks(mStatusResetRunnable);
        mStatusResetRunnable = new Runnable() {
            @Override
            public void run() {
                // Restores the idle state: empty hidden text and the finger_btn_2 icon.
                tvStatusAuthen.setText("");
                tvStatusAuthen.setVisibility(View.INVISIBLE);
                imvFingerPrint.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.finger_btn_2));
            }
        };
        tvStatusAuthen.postDelayed(mStatusResetRunnable, delay);
    }

    public void setStatusAuthenTextColor(int color) {
        tvStatusAuthen.setTextColor(color);
    }

    public void setStatusAuthenTextColor(ColorStateList colorStateList) {
        tvStatusAuthen.setTextColor(colorStateList);
    }

    public void setTextBtnBack(String mNameApp) {
        btnBack.setText(mNameApp);
    }

    public void setTitleLocked(String mNameApp) {
        tvTitleLocked.setText(mNameApp);
    }

    /**
     * With no helper, or one already scanning, this goes through initFingerPrintAndStartAuth,
     * which fetches a helper and comes back here only if it is not scanning. Otherwise it starts
     * the existing helper. Exceptions are printed and not rethrown, so a failed start leaves the
     * view without scanning.
     */
    public void startAuthFinger() {
        try {
            if (mFingerPrintAuthHelper == null || mFingerPrintAuthHelper.isScanning()) {
                initFingerPrintAndStartAuth();
            } else {
                DebugLog.loge("startAuthFinger");
                mFingerPrintAuthHelper.startAuth();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no helper was ever created.
     */
    public void stopAuthFinger() {
        DebugLog.loge("stopAuthFinger");
        if (mFingerPrintAuthHelper != null) {
            mFingerPrintAuthHelper.stopAuth();
        }
    }

    /**
     * Callbacks from this view: fingerprint failure with the helper's code and message, success,
     * and a tap on the back button.
     */
    public interface ItfFingerPrintListener {
        void onAuthFingerPrintFailed(int errorCode, String errorString);

        void onAuthFingerPrintSuccess();

        void onBackToOtherUnLock();
    }
}
