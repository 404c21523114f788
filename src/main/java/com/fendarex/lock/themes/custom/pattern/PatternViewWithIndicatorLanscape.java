/*
 * Landscape form of the pattern indicator view: inflateLayout is overridden so that the parent
 * constructor builds the landscape layout, while lookups, listeners and visibility rules come
 * unchanged from PatternViewWithIndicator.
 */
package com.fendarex.lock.themes.custom.pattern;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class PatternViewWithIndicatorLanscape extends PatternViewWithIndicator {

    public PatternViewWithIndicatorLanscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateLayout(){
        // The landscape layout must use the same child ids, because the parent's init looks them
        // up right after this returns.
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_pattern_with_indicator_lanscape, this, true);
    }
}
