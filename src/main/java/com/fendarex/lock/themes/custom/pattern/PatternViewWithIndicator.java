/*
 * Wraps PatternView in a RelativeLayout with an icon for the locked app, a fingerprint guide text
 * and an underlined forgot-password button. The constructor calls the overridable inflateLayout
 * and then looks up each child by id, so subclasses can swap in another layout with the same ids.
 * Theme and password listener calls are passed on to the inner PatternView, and a button tap goes
 * to the CheckAuthenUnlockListener. The forgot button's visibility follows
 * isAlwaysHideIconAndBtnForgotPass, and when fingerprint use is enabled the button and the guide
 * text are shown in turn.
 */
package com.fendarex.lock.themes.custom.pattern;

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
import com.fendarex.lock.themes.data.entity.PatternTheme;
import com.fendarex.lock.themes.utils.Utils;

public class PatternViewWithIndicator extends RelativeLayout {

    public PatternView patternView;
    public Button forgotPassButton;
    public TextView fingerGuideText;
    public CheckAuthenUnlockListener mOnCheckAuthenUnlockListener;

    public ImageView appLockedIcon;

    public boolean isAlwaysHideIconAndBtnForgotPass = false;

    public PatternViewWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // inflateLayout is virtual, so a subclass override is used even inside this constructor;
        // the landscape subclass relies on this and declares no fields that would still be unset.
        init();

        initListener();
    }

    public View inflateLayout(){
        // attachToRoot true makes inflate return this layout, so the findViewById calls search
        // this layout's children.
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_pattern_with_indicator, this, true);
    }

    public View getIconAppLocked(){
        return appLockedIcon;
    }

    public final void init() {
        View view = inflateLayout();

        patternView = view.findViewById(R.id.pv_pattern_view);

        appLockedIcon = view.findViewById(R.id.imv_app_locked);

        fingerGuideText = view.findViewById(R.id.tv_guide_finger_print);

        if (!Utils.isEnableUseFingerPrint(getContext())) {
            // INVISIBLE hides the guide but keeps its space in the layout.
            fingerGuideText.setVisibility(INVISIBLE);
        }

        forgotPassButton = view.findViewById(R.id.btn_forgot_pass);

        // ORing in the underline flag keeps the flags the button already has.
        forgotPassButton.setPaintFlags(forgotPassButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        forgotPassButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setOnPasswordCheckListener is called, taps on the button do nothing.
                if (mOnCheckAuthenUnlockListener != null) {
                    mOnCheckAuthenUnlockListener.forgotPassword();
                }
            }
        });
    }

    public final void initListener(){

    }

    public void reset() {
        patternView.reset();
    }

    /**
     * Passing false only clears the flag; hidden views stay hidden until showBtnForgotPass or the
     * setters change them.
     */
    public void setAlwaysHideIconAndBtnForgotPass(boolean hideIconAndBtnForgotPass) {
        isAlwaysHideIconAndBtnForgotPass = hideIconAndBtnForgotPass;
        if (hideIconAndBtnForgotPass) {
            if (appLockedIcon != null) {
                appLockedIcon.setVisibility(INVISIBLE);
            }

            if (forgotPassButton != null) {
                forgotPassButton.setVisibility(INVISIBLE);
            }
        }
    }

    public void setFingerGuideVisible(boolean visible) {
        fingerGuideText.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setIconAppLocked(Drawable drawable){
        appLockedIcon.setImageDrawable(drawable);
    }

    public void setOnPasswordCheckListener(CheckAuthenUnlockListener checkAuthenUnlockListener) {
        mOnCheckAuthenUnlockListener = checkAuthenUnlockListener;
    }

    public void setOnPasswordListener(OnPasswordListener listener) {
        // The inner PatternView reports when an attempt starts and sends the finished pattern as
        // JSON.
        patternView.setOnPasswordListener(listener);
    }

    public void setTextAndColorForBtnForgotPass(int textColor, String text) {
        forgotPassButton.setTextColor(textColor);
        forgotPassButton.setText(text);
    }

    public void setTextBtnForgotPass(String text) {
        forgotPassButton.setText(text);
    }

    public void setTheme(PatternTheme theme) {
        patternView.setTheme(theme);
    }

    public void showBtnForgotPass(boolean seen) {
        if (isAlwaysHideIconAndBtnForgotPass) {
            // The always-hide flag wins over seen, and the guide text is left as it is.
            forgotPassButton.setVisibility(INVISIBLE);
            return;
        }
        forgotPassButton.setVisibility(seen ? VISIBLE : INVISIBLE);
        //Vi neu su dung tinh nang qet van tay thi khi nao hien thi nut Forgot Password thi tat guide finger
        if (Utils.isEnableUseFingerPrint(getContext())) {
            // With fingerprint enabled, the guide is shown exactly when the button is hidden. With
            // it disabled, the guide stays as init left it, invisible, unless
            // setFingerGuideVisible changes it.
            fingerGuideText.setVisibility(seen ? INVISIBLE : VISIBLE);
        }
    }

}
