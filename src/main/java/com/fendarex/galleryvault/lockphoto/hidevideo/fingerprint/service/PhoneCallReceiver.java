/*
 * Subclasses receive five call-event hooks. onReceive reads each broadcast, and onCallStateChanged
 * compares the new state with the shared lastState to pick the hook. A NEW_OUTGOING_CALL broadcast
 * only stores the dialled number in savedNumber, and the later off-hook and idle events report it.
 * The fields are static, so they survive from one broadcast to the next in the process and let
 * separate broadcasts be paired into one call.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.Date;

/**
 * Turns PHONE_STATE and NEW_OUTGOING_CALL broadcasts into call start, end and missed events. The
 * state is static because a new receiver instance handles each broadcast.
 */
public abstract class PhoneCallReceiver extends BroadcastReceiver {
    /**
     * Starts idle, so the first ringing or off-hook broadcast counts as a change. It is updated
     * only after a change has been dispatched.
     */
    public static int lastState = TelephonyManager.CALL_STATE_IDLE;
    /**
     * The start and end hooks of the same call share this value, so an end event reports the time
     * its call began.
     */
    public static Date callStartTime;
    /**
     * Decides which ended hook idle calls. It is true from ringing and false from an off-hook that
     * ringing did not precede; an answered call keeps true.
     */
    public static boolean isIncoming;
    /**
     * Holds the dialled number from NEW_OUTGOING_CALL or the incoming number from ringing. The end
     * and missed hooks read this, not the idle broadcast's number.
     */
    public static String savedNumber;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            // Only records the number; the call's state changes arrive later as PHONE_STATE
            // broadcasts.
            savedNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            return;
        }
        String stateStr = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        // Any state string other than off-hook or ringing, including a missing one, is treated as
        // idle.
        int state = TelephonyManager.CALL_STATE_IDLE;
        if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(stateStr)) {
            state = TelephonyManager.CALL_STATE_OFFHOOK;
        } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(stateStr)) {
            state = TelephonyManager.CALL_STATE_RINGING;
        }
        onCallStateChanged(context, state, number);
    }

    /**
     * Ringing starts an incoming call, off-hook without ringing before it starts an outgoing one,
     * and idle ends the call: missed when it was still ringing.
     */
    public void onCallStateChanged(Context context, int state, String number) {
        // A repeated state, for example ringing delivered twice, dispatches nothing, so the hooks
        // and the start time change once per real transition.
        if (lastState == state) {
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                isIncoming = true;
                callStartTime = new Date();
                savedNumber = number;
                onIncomingCallStarted(context, number, callStartTime);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // Off-hook after ringing is an answered incoming call. Nothing fires here, and
                // isIncoming and the start time from ringing stay as they were.
                if (lastState != TelephonyManager.CALL_STATE_RINGING) {
                    isIncoming = false;
                    callStartTime = new Date();
                    onOutgoingCallStarted(context, savedNumber, callStartTime);
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                // Ringing straight to idle means the call was never answered, so it is reported as
                // missed with no ended event.
                if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                    onMissedCall(context, savedNumber, callStartTime);
                } else if (isIncoming) {
                    onIncomingCallEnded(context, savedNumber, callStartTime, new Date());
                } else {
                    onOutgoingCallEnded(context, savedNumber, callStartTime, new Date());
                }
                break;
        }
        // Recorded after dispatch, so the checks above still see the previous state.
        lastState = state;
    }

    public abstract void onIncomingCallStarted(Context context, String number, Date start);

    public abstract void onOutgoingCallStarted(Context context, String number, Date start);

    public abstract void onIncomingCallEnded(Context context, String number, Date start, Date end);

    public abstract void onOutgoingCallEnded(Context context, String number, Date start, Date end);

    public abstract void onMissedCall(Context context, String number, Date start);
}
