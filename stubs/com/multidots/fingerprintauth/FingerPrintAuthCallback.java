// Stand-in for com.multidots:fingerprint-auth (not served): the callback a fingerprint scan reports to.
package com.multidots.fingerprintauth;

import android.hardware.fingerprint.FingerprintManager;

public interface FingerPrintAuthCallback {

    void onNoFingerPrintHardwareFound();

    void onNoFingerPrintRegistered();

    void onBelowMarshmallow();

    void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject);

    /**
     * errorCode is 456 (finger not recognised), 566 (non-recoverable error) or 843 (recoverable,
     * e.g. dirty sensor).
     */
    void onAuthFailed(int errorCode, String errorMessage);
}
