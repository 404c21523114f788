package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

/**
 * Build-flavour switches. This build holds both halves and answers as the app-lock build that
 * carries the vault.
 */
public class FlavorHelper {

    public static boolean isGalleryVaultFlavor() {
        return false;
    }

    public static boolean isAppLock2Flavor() {
        return false;
    }

    public static boolean isNeedStartForeground() {
        return true;
    }

    /**
     * The background of the built-in default themes.
     */
    public static int getFirstSetupImageBackground() {
        return R.drawable.bg5;
    }
}
