/*
 * Shows a status text line and an IndicatorView in the same area, one at a time. A TextWatcher on
 * the text hides and resets the indicator whenever the text is non-empty, and shows it again when
 * the text becomes empty. Length, theme, confirm visibility and the linked keypad are passed on to
 * the indicator.
 */
package com.fendarex.lock.themes.custom.passcode;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.lock.themes.custom.IndicatorView;
import com.fendarex.lock.themes.data.entity.PasscodeTheme;

public class PasscodeStatusView extends RelativeLayout {

    /**
     * The last length given to setLength; 0 until then.
     */
    public int mLength = 0;
    public IndicatorView mIndicatorView;

    public PasscodeTheme mTheme;
    public TextView mTvState;

    public PasscodeStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init(attrs) does not use attrs.
        init(attrs);
    }

    public int getLength() {
        return mLength;
    }

    public final void init() {
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.layout_passcode_status_view, this);
        mTvState = findViewById(R.id.tv_passcode_status_view_state);
        mIndicatorView = findViewById(R.id.indicator_view_passcode_status);
    }

    /**
     * The watcher is attached only after init has bound mTvState and mIndicatorView, since it uses
     * both.
     */
    public final void init(AttributeSet attrs) {
        init();
        initListener();
    }

    public final void initListener() {
        mTvState.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText("") brings the indicator back. Any non-empty message hides it and clears
                // its progress.
                if (s.length() != 0) {
                    mIndicatorView.setVisibility(INVISIBLE);
                    mIndicatorView.reset();
                } else {
                    mIndicatorView.setVisibility(VISIBLE);
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Resets only the indicator; the status text is left unchanged.
     */
    public void reset() {
        mIndicatorView.reset();
    }

    public void setConfirmButtonVisible(boolean visibility) {
        mIndicatorView.setConfirmButtonVisible(visibility);
    }

    public void setIsSettingUpPassword(boolean setupPassword) {
        mIndicatorView.setIsSettingUpPassword(setupPassword);
    }

    public void setLength(int length) {
        mLength = length;
        mIndicatorView.setLength(length);
    }

    public void setText(CharSequence text) {
        mTvState.setText(text);
    }

    public void setTextColor( int color) {
        mTvState.setTextColor(color);
    }

    public void setTheme(PasscodeTheme theme) {
        mTheme = theme;
        mIndicatorView.setTheme(theme);
    }

    public void setupWithPassCodeView(PasscodeView pcv) {
        mIndicatorView.setupWithPasscodeView(pcv);
    }
}
