/*
 * An image view that is always laid out square, with its height set to the width it is offered.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class SqureImageView extends ImageView {
    public SqureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This uses the size from the width spec rather than the measured width; for a spec of 300
        // px the view becomes 300 by 300.
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }
}
