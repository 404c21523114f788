/*
 * Receiver for selfie-capture requests from the unlock view, holding the context it was
 * constructed with.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils;

import android.content.Context;

import com.fendarex.lock.themes.custom.UnlockAppView;

public class SelfieHelper$CaptureRequestHandler implements UnlockAppView.OnSelfieCaptureRequest {

    public Context mContext;
    public SelfieHelper$CaptureRequestHandler(Context context) {
        mContext = context;
    }
}
