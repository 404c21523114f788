package com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Root of layout_transform: the full-window overlay shown while items are exported. It takes
 * every touch, so the screen underneath can't be used until it is removed.
 */
public class TransformView extends FrameLayout {

    public TransformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
