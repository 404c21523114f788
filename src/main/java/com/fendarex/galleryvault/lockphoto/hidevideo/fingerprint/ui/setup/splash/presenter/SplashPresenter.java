/*
 * Hands off from the splash screen to password setup after a one-second delay, and records in the
 * data manager that the splash screen has been shown.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.splash.presenter;

import android.os.Handler;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.ApplicationModules;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BasePresenter;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.splash.view.SplashMvpView;

import java.util.concurrent.TimeUnit;

public class SplashPresenter extends BasePresenter<SplashMvpView> {
    public void initData() {
        processToNextScreen();
        // The flag is stored at once, before the delayed callback fires.
        ApplicationModules.getInstant().getDataManager().setIsSplashScreenShown(true);
    }

    public final void processToNextScreen() {
        // The Handler binds to the calling thread's looper, so processToNextScreen must be called
        // on a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getMvpView().processToSetupPassword();
            }
        }, TimeUnit.SECONDS.toMillis(1));
    }
}
