/*
 * Contract a forgot-password presenter calls on its screen to go to setup or start a password
 * reset.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.forgot_password.view;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseMvpView;

public interface ForgotPassMvpView extends BaseMvpView {

    void gotoDiySetupActivity();

    void processToResetPass();

    void processToReset2ndPassword();
}
