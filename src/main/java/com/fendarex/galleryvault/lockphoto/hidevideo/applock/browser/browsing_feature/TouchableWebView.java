/*
 * WebView that records where the latest finger-down landed, in view coordinates, for other code to
 * read through getClickX and getClickY. onTouch always returns false, so every touch still reaches
 * the WebView's own handling.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.browsing_feature;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public class TouchableWebView extends WebView implements View.OnTouchListener{

    public float clickX;
    public float clickY;
    public TouchableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            clickX = event.getX();
            clickY = event.getY();
            return false;
        }
        return false;
    }

    public float getClickX() {
        return clickX;
    }

    public float getClickY() {
        return clickY;
    }

}
