package com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.ARedenption;

// Stand-in for the redemption-code check: the licence it validates against is not available,
// so every code is refused and nothing is unlocked.

import android.content.Context;

public class RedemptionUtil {

    /**
     * Always false: no code is accepted.
     */
    public static boolean redemption(Context context, String code) {
        return false;
    }
}
