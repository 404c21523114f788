/*
 * Shows short toasts through the application context. The last toast is kept in the shared static
 * mToast, so each show call first cancels the one before it and messages replace each other
 * instead of queueing; the text overload also logs the message.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils;

import android.widget.Toast;

import androidx.annotation.StringRes;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;

public class ToastUtils {
    public static Toast mToast;

    /**
     * Cancel previous toast
     */
    public static void cancelPreviousToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }


    public static void show(@StringRes int resId) {
        cancelPreviousToast();
        mToast = Toast.makeText(BaseApplication.getInstance(), resId, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void show(CharSequence msg) {
        cancelPreviousToast();
        mToast = Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        mToast.show();
        AppLogger.d("" + msg);
    }

}
