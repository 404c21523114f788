/*
 * Declares the callbacks a DIY passcode-confirm screen receives: entering the confirming state, a
 * confirmed passcode, and a mismatch.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.diysetup.confirmpass.view;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseMvpView;

public interface DiySetupConfirmPassMvpView extends BaseMvpView {

    void switchToConfirmingState();

    void onPasscodeConfirmed(String passcode);

    void onPasscodeNotMatched();

}
