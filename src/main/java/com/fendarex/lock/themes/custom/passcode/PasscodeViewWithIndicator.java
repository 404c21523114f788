/*
 * Combines a PasscodeView keypad and a PasscodeStatusView linked to it in init, plus the app icon,
 * a forgot-password button and a fingerprint guide text. It registers itself as the keypad's
 * cancel listener, so a cancel clears both the digits and the indicator. Password length and theme
 * are passed to both child views. Forgot-password taps go to the CheckAuthenUnlockListener. The
 * fingerprint guide is shown only when Utils.isEnableUseFingerPrint allows it, and it switches
 * opposite to the forgot-password button.
 */
package com.fendarex.lock.themes.custom.passcode;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.lock.themes.custom.CheckAuthenUnlockListener;
import com.fendarex.lock.themes.custom.OnPasswordListener;
import com.fendarex.lock.themes.data.entity.PasscodeTheme;
import com.fendarex.lock.themes.utils.Utils;

public class PasscodeViewWithIndicator extends RelativeLayout implements PasscodeView.OnClickCancelListener {
    public boolean isAlwaysHideIconAndBtnForgotPass = false;
    public PasscodeStatusView passcodeStatusView;
    public PasscodeView passcodeView;
    public ImageView imvAppLocked;
    public Button btnForgotPass;
    public TextView tvFingerGuide;
    public CheckAuthenUnlockListener mOnCheckAuthenUnlockListener;

    public PasscodeViewWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Must run after init, which assigns passcodeView.
        initListener();
    }

    /**
     * Called from init during construction, so an override chooses the layout. The ids looked up
     * in init must exist in it.
     */
    public View inflateLayout() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_passcode_with_indicator, this);
    }

    public View getIconAppLocked() {
        return imvAppLocked;
    }

    public final void init() {
        View view = inflateLayout();
        passcodeView = view.findViewById(R.id.passcode_view_passcode_view_with_indicator);
        passcodeStatusView = view.findViewById(R.id.passcode_status_view);
        // Hands the keypad to the indicator; the text is then cleared so the status view's watcher
        // shows the indicator.
        passcodeStatusView.setupWithPassCodeView(passcodeView);
        passcodeStatusView.setText("");
        imvAppLocked = view.findViewById(R.id.imv_app_locked);
        tvFingerGuide = view.findViewById(R.id.tv_guide_finger_print);
        if (!Utils.isEnableUseFingerPrint(getContext())) {
            tvFingerGuide.setVisibility(INVISIBLE);
        }
        btnForgotPass = view.findViewById(R.id.btn_forgot_pass);
        // OR-ing keeps the existing paint flags and adds underlining.
        btnForgotPass.setPaintFlags(btnForgotPass.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        btnForgotPass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCheckAuthenUnlockListener != null) {
                    mOnCheckAuthenUnlockListener.forgotPassword();
                }
            }
        });
    }

    public final void initListener() {
        passcodeView.setOnClickCancelListener(this);
    }

    @Override
    public void onClickCancel() {
        passcodeStatusView.reset();
    }

    /**
     * Clears the typed digits and the indicator; the status text stays as it was.
     */
    public void resetToDefault() {
        passcodeView.reset();
        passcodeStatusView.reset();
    }

    /**
     * Only hides views. false does not show them again, though showBtnForgotPass then honors show
     * once more.
     */
    public void setAlwaysHideIconAndBtnForgotPass(boolean alwaysHideIconAndBtnForgotPass) {
        isAlwaysHideIconAndBtnForgotPass = alwaysHideIconAndBtnForgotPass;
        if (isAlwaysHideIconAndBtnForgotPass) {
            if (imvAppLocked != null) {
                imvAppLocked.setVisibility(View.INVISIBLE);
            }

            if (btnForgotPass != null) {
                btnForgotPass.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setConfirmButtonVisible(boolean visible) {
        passcodeView.setConfirmButtonVisible(visible);
    }

    public void setFingerGuideVisible(boolean visible) {
        tvFingerGuide.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setIconAppLocked(Drawable drawable) {
        imvAppLocked.setImageDrawable(drawable);
    }

    public void setOnPasswordCheckListener(CheckAuthenUnlockListener onCheckAuthenUnlockListener) {
        this.mOnCheckAuthenUnlockListener = onCheckAuthenUnlockListener;
    }

    public void setOnPasswordListener(OnPasswordListener listener) {
        passcodeView.addOnPasswordListener(listener);
    }

    /**
     * The keypad uses the length to decide when detection fires; the indicator receives the same
     * value.
     */
    public void setPasswordLength(int length) {
        passcodeView.setMaxLength(length);
        passcodeStatusView.setLength(length);
    }

    public void setTextAndColorForBtnForgotPass(int color, String str) {
        btnForgotPass.setTextColor(color);
        btnForgotPass.setText(str);
    }

    public void setTextBtnForgotPass(String str) {
        btnForgotPass.setText(str);
    }

    public void setTheme(PasscodeTheme theme) {
        passcodeView.setTheme(theme);
        passcodeStatusView.setTheme(theme);
    }

    /**
     * Example with fingerprint enabled: show true shows the button and hides the guide, and false
     * does the opposite. When the always-hide flag is set, the button stays hidden and the guide
     * is not touched.
     */
    public void showBtnForgotPass(boolean show) {
        if (isAlwaysHideIconAndBtnForgotPass) {
            btnForgotPass.setVisibility(INVISIBLE);
        } else {
            btnForgotPass.setVisibility(show ? VISIBLE : INVISIBLE);
            if (Utils.isEnableUseFingerPrint(getContext())) {
                tvFingerGuide.setVisibility(show ? INVISIBLE : VISIBLE);
            }
        }
    }
}
