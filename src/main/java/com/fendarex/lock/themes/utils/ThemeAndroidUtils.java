/*
 * Classifies the device's fingerprint readiness from the API level, the fingerprint system
 * service, hardware presence and enrolled fingerprints, and holds a shared retry cap.
 */
package com.fendarex.lock.themes.utils;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

public class ThemeAndroidUtils {

    /**
     * Public and non-final, so any caller can change this cap of 5 attempts at runtime.
     */
    public static int MAX_RETRY_AUTH_FINGER = 5;

    public static FingerPrintStatus myFingerPrintStatus(Context ct) {
        // FingerprintManager exists only from API 23, so older devices report NOT_SUPPORT before
        // the service is looked up.
        if (Build.VERSION.SDK_INT < 23) {
            return FingerPrintStatus.NOT_SUPPORT;
        }
        FingerprintManager fingerprintManager = (FingerprintManager) ct.getSystemService(Context.FINGERPRINT_SERVICE);

        if (fingerprintManager == null || (!fingerprintManager.isHardwareDetected())) {
            // Device doesn't support fingerprint authentication
            return FingerPrintStatus.NOT_SUPPORT;
        } else if (!fingerprintManager.hasEnrolledFingerprints()) {
            // User hasn't enrolled any fingerprints to authenticate with
            return FingerPrintStatus.NOT_YET_READY;
        }else {
            // Everything is ready for fingerprint authentication
            return FingerPrintStatus.READY_FOR_USE;
        }
    }
}
