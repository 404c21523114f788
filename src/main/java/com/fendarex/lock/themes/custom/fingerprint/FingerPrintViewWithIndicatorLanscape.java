/*
 * Landscape form of the fingerprint lock view that changes only the inflated layout; since the
 * superclass constructor calls inflateLayout, this layout is used from construction and must
 * supply the same view ids.
 */
package com.fendarex.lock.themes.custom.fingerprint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class FingerPrintViewWithIndicatorLanscape extends FingerPrintViewWithIndicator {
    public FingerPrintViewWithIndicatorLanscape(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public View inflateLayout() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_fingerprint_lock_lanscape, this);
    }
}
