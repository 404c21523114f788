/*
 * Static helpers that read device facts through the application instance and the platform: the
 * secure Android ID, the country code of the current configuration locale, and the device model
 * string.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;

public class UtilPhone {

    @SuppressLint("HardwareIds")
    public static String getUUid() {
        return Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getCountry() {
        return BaseApplication.getInstance().getResources().getConfiguration().locale.getCountry();
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }
}
