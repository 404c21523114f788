/*
 * Locks the screen during incoming calls. PhoneCallReceiver callbacks set a static ringing flag,
 * and checkShowLockIncomingCall starts LockViewPhoneCallService when a call rings, the call lock
 * is on and the screen is on, and stops it otherwise. AppCheckServices' screen receiver sets
 * screenCurrentOff and runs the check when the screen comes on or the device is unlocked, so a
 * call that arrives while the screen is off gets locked once the screen comes on.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.DataManager;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.util.Date;

public class CallReceiver extends PhoneCallReceiver {
    public final String TAG = getClass().getSimpleName();
    /**
     * Static so that AppCheckServices' receiver and the delayed task see the same value; true from
     * an incoming call's start until any later call event clears it.
     */
    public static boolean isIncomingCallRing = false;
    public static boolean screenCurrentOff = false;

    @Override
    public void onIncomingCallStarted(Context context, String number, Date start) {
        isIncomingCallRing = true;
        showLockView(context);
    }

    @Override
    public void onOutgoingCallStarted(Context context, String number, Date start) {
        isIncomingCallRing = false;
    }

    @Override
    public void onIncomingCallEnded(Context context, String number, Date start, Date end) {
        isIncomingCallRing = false;
        dismissLockViewPhoneCall(context);
    }

    @Override
    public void onOutgoingCallEnded(Context context, String number, Date start, Date end) {
        isIncomingCallRing = false;
    }

    @Override
    public void onMissedCall(Context context, String number, Date start) {
        isIncomingCallRing = false;
        dismissLockViewPhoneCall(context);
    }

    public static void checkShowLockIncomingCall(Context context) {
        DebugLog.loge("");
        // Any one of these stops the call lock: no call ringing, the call lock turned off, or the
        // screen off. If the call lock is already running, nothing more is done.
        if (!isIncomingCallRing || !isNeedLockCall(context) || screenCurrentOff) {
            dismissLockViewPhoneCall(context);
        } else if (!UtilsLib.isServiceRunning(context, LockViewPhoneCallService.class)) {
            // The app lock is stopped first, and the call lock starts 500 ms later on the calling
            // thread's looper, if the call still rings and the screen is on.
            if (UtilsLib.isServiceRunning(context, LockViewService.class)) {
                context.stopService(new Intent(context, LockViewService.class));
            }
            new Handler().postDelayed(() -> {
                dismissLockViewPhoneCall(context);
                if (!isIncomingCallRing || screenCurrentOff) {
                    return;
                }
                Intent intent = new Intent(context, LockViewPhoneCallService.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // From API 26 the call lock screen is asked to hide fingerprint input.
                if (Build.VERSION.SDK_INT >= 26) {
                    intent.putExtra("EXTRA_MUST_HIDE_FINGERPRINT", true);
                }
                ContextCompat.startForegroundService(context, intent);
            }, 500);
        }
    }

    /**
     * With the screen off nothing is shown now; the screen-on broadcast runs the check later.
     */
    public final void showLockView(Context context) {
        if (!screenCurrentOff) {
            checkShowLockIncomingCall(context);
            return;
        }
        DebugLog.loge(this.TAG + " - Screen is OFF");
    }

    /**
     * Stops the service only when UtilsLib reports it running, so a call when no call lock is up
     * changes nothing.
     */
    public static void dismissLockViewPhoneCall(Context context) {
        if (UtilsLib.isServiceRunning(context, LockViewPhoneCallService.class)) {
            context.stopService(new Intent(context, LockViewPhoneCallService.class));
        }
    }

    /**
     * Reads the incoming-call lock setting from DataManager.
     */
    public static boolean isNeedLockCall(Context context) {
        return DataManager.getInstance(context).isLockIncommingCall();
    }
}
