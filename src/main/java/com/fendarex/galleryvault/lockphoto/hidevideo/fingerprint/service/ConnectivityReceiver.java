package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.FlavorHelper;

/**
 * Starts the checking service on connectivity broadcasts, except in the gallery-vault flavor. The
 * intent has no action, so onStartCommand keeps the service only while app lock is on.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!FlavorHelper.isGalleryVaultFlavor()) {
            ContextCompat.startForegroundService(context, new Intent(context, AppCheckServices.class));
        }
    }
}
