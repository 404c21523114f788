/*
 * Shared animation constants: a default duration and a fade from full to half opacity for pressed
 * buttons.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils;

import android.view.animation.AlphaAnimation;

public class MyAnimationUtils {
    public static int sDurationAnimate = 200;
    public static final AlphaAnimation ANIM_BTN_CLICKED = new AlphaAnimation(1f, 0.5f);
}
