/*
 * Landscape form of the passcode indicator view: inflateLayout is overridden to put the landscape
 * layout into this view, and all other behaviour comes unchanged from the parent class.
 */
package com.fendarex.lock.themes.custom.passcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class PasscodeViewWithIndicatorLanscape extends PasscodeViewWithIndicator {

    public PasscodeViewWithIndicatorLanscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateLayout() {
        // With a non-null root, this two-argument inflate attaches the layout to this view and
        // returns this view, not the layout's top element.
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_passcode_with_indicator_lanscape, this);
    }
}
