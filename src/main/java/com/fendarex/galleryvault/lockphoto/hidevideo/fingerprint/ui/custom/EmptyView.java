/*
 * Builds its two children in code rather than from a layout. The ad container fills the width, is
 * centred, and is added first. The no-result text, centred horizontally at the top, is added after
 * it, and a FrameLayout draws later children on top. Callers toggle the text through
 * setTextNoResultVisible and fill the container through getViewCenterAd.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

/**
 * Empty state of the app lists: a "no result" text for searches and a centred container for an
 * ad.
 */
public class EmptyView extends FrameLayout {
    public TextView mTvNoResult;
    public LinearLayout mViewCenterAd;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewCenterAd = new LinearLayout(context);
        mViewCenterAd.setGravity(Gravity.CENTER);
        addView(mViewCenterAd, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mTvNoResult = new TextView(context);
        mTvNoResult.setText(R.string.msg_no_result_search_applock);
        mTvNoResult.setGravity(Gravity.CENTER);
        addView(mTvNoResult, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setTextNoResultVisible(int visibility) {
        mTvNoResult.setVisibility(visibility);
    }

    public View getViewCenterAd() {
        return mViewCenterAd;
    }
}
