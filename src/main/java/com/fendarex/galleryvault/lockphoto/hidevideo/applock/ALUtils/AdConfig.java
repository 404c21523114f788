/*
 * Shared static flags for ad requests, plus the time of the last shown interstitial, which
 * FBAdRequest's listeners set when an interstitial is displayed.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils;

public class AdConfig {

    public static long lastShowTime = 0L;

    public static boolean RETURN_MAIN_AD_SHOW = false;

    public static boolean Photos_AD_SHOW = false;

    public static boolean DOWNLOAD_AD_SHOW = false;

    public static boolean IMPORT_AD_SHOW = false;

    /**
     * 距上次显示广告是否已超过30秒
     */
    public static boolean adGapGreaterThan30() {
        // Example: a show 31000 ms ago gives true.
        return System.currentTimeMillis() - lastShowTime > 30 * 1000;
    }

}
