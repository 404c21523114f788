/*
 * Once the password is confirmed, turns app lock off and finishes every activity in this task.
 * Outside the Gallery flavor, it then starts AppCheckServices through
 * ContextCompat.startForegroundService, using the application context because this activity is
 * already finishing.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.unlock_app;

import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.service.AppCheckServices;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.FlavorHelper;

public class StopAppLockInForgeGroundActivity extends UnlockAppOnResume2Activity {

    @Override
    public void onPasswordConfirmed(String password) {
        mDataManager.setAppLockEnable(false);
        finishAffinity();
        if (!FlavorHelper.isGalleryVaultFlavor()) {
            Intent intent = new Intent(getApplicationContext(), AppCheckServices.class);
            ContextCompat.startForegroundService(getApplicationContext(), intent);
        }
    }
}
