package com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool;

import android.content.Context;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.SharedpreferencesUtil;

/**
 * Process-wide flags.
 */
public class StatusTag {

    /**
     * An intruder photo was taken in this process; the unlock screens take at most one.
     */
    public static boolean IS_HAVE_TOOK_PHOTO = false;

    /**
     * One-shot flag read on the next onResume.
     */
    public static boolean IS_HAVE_ALERT_PHOTO = false;

    /**
     * Pro (paid) state as the app stores it: "pay_bill" != 0.
     */
    public static boolean getProState(Context context) {
        return SharedpreferencesUtil.getInt("pay_bill", 0) != 0;
    }
}
