/*
 * Runs a keypad with ten digit buttons, a cancel button and a confirm button, stores tapped digits
 * in inputDigits and notifies OnPasswordListeners. Listeners hear onPasswordStart on the first
 * digit and onPasswordInput with the count after each digit. They hear onPasswordDetected with the
 * list's string form when the count reaches mMaxLength or 12, or when confirm is tapped with at
 * least four digits. init loads a default theme from ThemeHelper before building the button
 * drawables from its icon arrays. Cancel clears the digits and then tells the cancel listener.
 */
package com.fendarex.lock.themes.custom.passcode;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.lock.themes.custom.OnPasswordListener;
import com.fendarex.lock.themes.data.entity.PasscodeTheme;
import com.fendarex.lock.themes.data.theme.ThemeHelper;

import java.util.ArrayList;

public class PasscodeView extends RelativeLayout {
    public ImageView mImgConfirm;
    public ImageView mImgCancel;
    /**
     * Digits in tap order. Only reset clears them, so after a detection they keep growing until a
     * caller resets.
     */
    public ArrayList<Integer> inputDigits;

    /**
     * Listeners are only added here and are notified in the order they were added.
     */
    public ArrayList<OnPasswordListener> passwordListeners = new ArrayList<>();

    public PasscodeTheme mTheme;

    /**
     * Index i holds the button for digit i, so the click handler passes the index as the digit
     * value.
     */
    public int[] imgIds = {
            R.id.img_passcode_view_number_0,
            R.id.img_passcode_view_number_1,
            R.id.img_passcode_view_number_2,
            R.id.img_passcode_view_number_3,
            R.id.img_passcode_view_number_4,
            R.id.img_passcode_view_number_5,
            R.id.img_passcode_view_number_6,
            R.id.img_passcode_view_number_7,
            R.id.img_passcode_view_number_8,
            R.id.img_passcode_view_number_9
    };

    public ImageView[] mImgNumbers;
    /**
     * Stays 0 until setMaxLength. After an add the count is at least 1, so with 0 only the
     * 12-digit cap or confirm can trigger detection.
     */
    public int mMaxLength = 0;
    public OnClickCancelListener mOnClickCancelListener;

    public int getMaxLength() {
        return mMaxLength;
    }

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void addOnPasswordListener(OnPasswordListener listener) {
        passwordListeners.add(listener);
    }

    public void handleOnUserClickConfirm() {
        // With fewer than four digits the confirm tap is ignored and no listener is called.
        if (inputDigits.size() >= 4) {
            notifyOnPasswordDetected();
        }
    }

    public final void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_passcode_view, this);

        mImgConfirm = findViewById(R.id.img_passcode_view_confirm);
        mImgCancel = findViewById(R.id.img_passcode_view_cancel);

        mImgNumbers = new ImageView[imgIds.length];
        for (int i = 0; i < imgIds.length; i++) {
            mImgNumbers[i] = findViewById(imgIds[i]);
        }

        mImgConfirm.setVisibility(View.INVISIBLE);

        inputDigits = new ArrayList<>();

        // mTheme must be set before intIcon, which reads its icon arrays.
        mTheme = (PasscodeTheme) ThemeHelper.getInstance(getContext()).getTheme(0, 1);
        initListener();
        intIcon();
    }

    public final void initListener() {
        for (int i = 0; i < imgIds.length; i++) {
            final int finalI = i;
            findViewById(imgIds[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickNumber(finalI);
                }
            });
        }

        mImgConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dims the button as tap feedback; the confirm is handled right away.
                v.startAnimation(new AlphaAnimation(1f, 0.5f));
                handleOnUserClickConfirm();
            }
        });


        mImgCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCancel();
            }
        });
    }

    // The extra last index sets the icon of the cancel button.
    public final void intIcon() {
        // Runs 11 times (0 to 10), so both theme icon arrays need at least 11 entries. Pressed and
        // focused use the active icon. The empty state set is added last because a
        // StateListDrawable uses the first entry that matches, and an empty set matches every
        // state.
        for (int i = 0; i <= imgIds.length; i++) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(mTheme.imgActiveIconIds[i]));
            stateListDrawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(mTheme.imgActiveIconIds[i]));
            stateListDrawable.addState(new int[]{}, getResources().getDrawable(mTheme.imgIconIds[i]));
            if (i < imgIds.length) {
                mImgNumbers[i].setImageDrawable(stateListDrawable);
            } else {
                mImgCancel.setImageDrawable(stateListDrawable);
            }
        }

    }

    public void notifyOnPasswordDetected() {
        for (OnPasswordListener listener : passwordListeners) {
            // ArrayList.toString gives a bracketed list, e.g. taps 1, 2, 3, 4 give "[1, 2, 3, 4]",
            // not "1234".
            listener.onPasswordDetected(inputDigits.toString());
        }
    }

    public final void onClickCancel() {
        // Digits are cleared before the cancel listener runs, so it already sees empty input.
        reset();
        if (mOnClickCancelListener != null) {
            mOnClickCancelListener.onClickCancel();
        }
    }

    /**
     * Example with mMaxLength 4: taps 1, 2, 3, 4 call onPasswordStart once, onPasswordInput with 1
     * to 4, then onPasswordDetected("[1, 2, 3, 4]"). A fifth tap without a reset makes the count
     * 5, which fires nothing unless it later reaches 12.
     */
    public final void onClickNumber(int number) {
        if (inputDigits.isEmpty()) {
            for (OnPasswordListener listener : passwordListeners) {
                listener.onPasswordStart();
            }
        }

        inputDigits.add(number);

        for (OnPasswordListener listener : passwordListeners) {
            listener.onPasswordInput(inputDigits.size());
        }

        if (inputDigits.size() == mMaxLength || inputDigits.size() == 12 ) {
            notifyOnPasswordDetected();
        }
    }

    /**
     * Clears the digits only; no listener is notified.
     */
    public void reset() {
        inputDigits.clear();
    }

    public void setCancelButtonVisibility(boolean visibility) {
        mImgCancel.setVisibility(visibility ? VISIBLE : INVISIBLE);
    }

    public void setConfirmButtonVisible(boolean visible) {
        // Hiding uses GONE, which frees layout space, while the cancel button uses INVISIBLE.
        mImgConfirm.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setMaxLength(int maxLength) {
        mMaxLength = maxLength;
    }

    public void setOnClickCancelListener(OnClickCancelListener cancelListener) {
        mOnClickCancelListener = cancelListener;
    }

    public void setTheme(PasscodeTheme theme) {
        // A theme with the same id is ignored, so the drawables are rebuilt only on an actual
        // change.
        if (theme.getId() != mTheme.getId()) {
            mTheme = theme;
            intIcon();
            invalidate();
        }
    }

    public interface OnClickCancelListener {
        void onClickCancel();
    }
}
