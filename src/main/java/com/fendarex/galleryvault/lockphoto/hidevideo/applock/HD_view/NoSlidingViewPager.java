/*
 * A ViewPager whose touch paging can be switched off through slide, which setScrollable sets. When
 * slide is false, both touch methods return false without reaching ViewPager, so swipes never
 * change the page; otherwise they defer to ViewPager.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoSlidingViewPager extends ViewPager {

    /**
     * Starts true, so swiping works by default.
     */
    public boolean slide = true;

    public NoSlidingViewPager(Context context,
                              AttributeSet set) {
        super(context, set);
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (!slide) {
            return handled;
        } else {
            handled = false;
            // An IllegalArgumentException from ViewPager is printed and the event is reported as
            // not handled instead of propagating.
            try {
                boolean result = super.onInterceptTouchEvent(event);
                handled = result;
                return handled;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();

            }
        }
        return handled;
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (!slide) {
            return handled;
        } else {
            handled = false;
            try {
                boolean result = super.onTouchEvent(event);
                handled = result;
                return handled;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return handled;
    }


    public void setScrollable(boolean canSlide) {
        this.slide = canSlide;
    }

}
