/*
 * Starts the app-check service through startMy on any broadcast it gets, except in the
 * gallery-vault flavor.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootComplete extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppCheckServices.startMy(context);
    }
}
