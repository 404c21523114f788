/*
 * Behaves like DiyViewWithIndicator; its layout override names the same small layout the base
 * class inflates, so both produce the same view tree.
 */
package com.fendarex.lock.themes.custom.diy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class DiyViewWithIndicatorSmall extends DiyViewWithIndicator {
    public DiyViewWithIndicatorSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateLayout() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_diy_view_with_indicator_small, this);
    }
}
