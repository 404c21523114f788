/*
 * Fingerprint use counts as enabled only for a non-null context on a fingerprint-ready device
 * whose ThemeModules setting also allows it.
 */
package com.fendarex.lock.themes.utils;

import android.content.Context;

import com.fendarex.lock.themes.ThemeModules;

public class Utils {

    public static boolean isEnableUseFingerPrint(Context context) {
        if (context != null) {
            if (ThemeAndroidUtils.myFingerPrintStatus(context) == FingerPrintStatus.READY_FOR_USE) {
                return ThemeModules.getInstance().isEnableUseFingerPrint(context);
            }
        }
        return false;
    }
}
