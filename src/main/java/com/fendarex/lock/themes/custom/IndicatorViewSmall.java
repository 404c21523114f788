/*
 * Behaves like IndicatorView but with a smaller layout. Because the superclass constructor calls
 * inflateView, this override decides which layout the parent's init then searches for icons.
 */
package com.fendarex.lock.themes.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class IndicatorViewSmall extends IndicatorView {
    public IndicatorViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void inflateView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_password_indicator_small, this);
    }
}
