/*
 * Behaves like DiyViewWithIndicator but with a landscape layout. The override runs from the
 * superclass constructor, so the layout must hold every id that initView looks up.
 */
package com.fendarex.lock.themes.custom.diy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class DiyViewWithIndicatorLanscape extends DiyViewWithIndicator {
    public DiyViewWithIndicatorLanscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateLayout() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_diy_view_with_indicator_small_lanscape, this);
    }
}
