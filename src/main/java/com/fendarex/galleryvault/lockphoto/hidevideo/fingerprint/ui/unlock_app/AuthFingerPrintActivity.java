/*
 * Shows a screen that runs fingerprint authentication. startMy launches it from the application
 * object. onCreate makes a tap anywhere on the root view close it, then starts the scan only when
 * fingerprint is both ready and enabled. While scanning, it also listens on a second local action
 * for a request to stop. onResume closes the screen as soon as app lock or fingerprint use is
 * turned off. onDestroy always calls stopAuth, which releases the helper and the receiver only if
 * startAuth had set them up.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.unlock_app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.ApplicationModules;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppLogger;
import com.fendarex.lock.themes.ThemeModules;
import com.fendarex.lock.themes.utils.FingerPrintStatus;
import com.fendarex.lock.themes.utils.ThemeAndroidUtils;
import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;

/**
 * Runs fingerprint authentication and reports each outcome as a local broadcast on
 * "com.fendarex.result.authen".
 */
public class AuthFingerPrintActivity extends Activity implements FingerPrintAuthCallback {

    public final String TAG = getClass().getSimpleName();

    /**
     * This is non-null exactly while a scan runs and the stop receiver is registered, and stopAuth
     * relies on that to pair the unregister with the registration.
     */
    public FingerPrintAuthHelper mFingerPrintAuthHelper;

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the start comes from an Application context
     * rather than an Activity, and Android rejects that start without the flag.
     */
    public static void startMy(BaseApplication application) {

        application.startActivity(new Intent(application, AuthFingerPrintActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * The device status must report the sensor ready, and the user's setting must allow
     * fingerprint; failing either check blocks startAuth and makes onResume close the screen.
     */
    public final boolean isEnableAuthenFingerPrint() {
        return ThemeAndroidUtils.myFingerPrintStatus(this) == FingerPrintStatus.READY_FOR_USE
                && ThemeModules.getInstance().isEnableUseFingerPrint(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_finger_print);

        // Tapping outside the fingerprint UI closes the screen without sending any result
        // broadcast.
        findViewById(R.id.view_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        startAuth();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        AppLogger.d(TAG + " TESTDEVonDestroy");
        // Stopping before super.onDestroy releases the sensor and the receiver while the activity
        // is still valid; it does nothing if no scan was started.
        stopAuth();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.d(TAG + " TESTDEVonREUSME");
        // This check runs on every resume, so disabling app lock or fingerprint while the screen
        // is in the background closes it on return.
        if (!ApplicationModules.getInstant().getDataManager().isAppLockEnabled() || !isEnableAuthenFingerPrint()) {
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The three setup-problem callbacks do nothing, so these cases are neither broadcast nor close
     * the screen.
     */
    @Override
    public void onNoFingerPrintHardwareFound() {

    }

    @Override
    public void onNoFingerPrintRegistered() {

    }

    @Override
    public void onBelowMarshmallow() {

    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        // Success goes out with the fixed code 442 and the message "success", and only success
        // closes the screen; a failed attempt is broadcast and the screen stays open.
        sendMessageStatusAuthen(442, "success");
        finish();
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        sendMessageStatusAuthen(errorCode, errorMessage);
    }

    /**
     * Listeners read the extras "errorCode" and "errorMessage"; LocalBroadcastManager delivers
     * only to receivers registered inside this app.
     */
    public void sendMessageStatusAuthen(int errorCode, String errorMessage) {
        Intent intent = new Intent("com.fendarex.result.authen");
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("errorMessage", errorMessage);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * The receiver ignores every message except an errorMessage of "finish_now", which stops the
     * scan and closes the screen.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "finish_now".equals(intent.getStringExtra("errorMessage"))) {
                stopAuth();
                finish();
            }
        }
    };

    /**
     * Registering the receiver and creating the helper happen together under one check, which
     * keeps the pairing that stopAuth depends on.
     */
    public void startAuth() {
        if (isEnableAuthenFingerPrint()) {
            AppLogger.d(TAG + " startAuth");
            LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                    new IntentFilter("com.fendarex.galleryvault.lockphoto.hidevideo.action"));
            mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);
            mFingerPrintAuthHelper.startAuth();
        }
    }

    public void stopAuth() {
        // Clearing the helper after stopping makes a second stopAuth call do nothing, so the
        // receiver is never unregistered twice.
        if (mFingerPrintAuthHelper != null) {
            AppLogger.d(TAG + " stopAuth");
            mFingerPrintAuthHelper.stopAuth();
            mFingerPrintAuthHelper = null;
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        }
    }

}
