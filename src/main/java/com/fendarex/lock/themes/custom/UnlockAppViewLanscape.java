/*
 * Landscape variant of UnlockAppView in which only the unlock layout differs. The layout is
 * inflated with attachToRoot true, so the returned view is this container itself.
 */
package com.fendarex.lock.themes.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class UnlockAppViewLanscape extends UnlockAppView {
    public UnlockAppViewLanscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateUnlockView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_view_unlock_app_lanscape_old, this, true);
    }

}
