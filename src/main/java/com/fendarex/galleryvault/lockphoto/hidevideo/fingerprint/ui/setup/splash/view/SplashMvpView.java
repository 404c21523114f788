/*
 * View contract for the splash screen: the presenter calls processToSetupPassword once its delay
 * ends.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.splash.view;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.MvpView;

public interface SplashMvpView extends MvpView {
    void processToSetupPassword();
}
