package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import android.content.Context;
import android.content.res.Resources;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.SaleBean;

/**
 * App-wide switches and navigation-bar helpers.
 */
public class ConfigUtil {

    /**
     * True switches every ad off.
     */
    public static boolean AD_CLOSE = false;

    /**
     * The sale on offer; null = no sale.
     */
    public static SaleBean SALE_CONTENT = null;

    /**
     * Whether the device shows an on-screen navigation bar (framework flag).
     */
    public static boolean checkHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * Height in px of the navigation bar, 0 when unknown.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
