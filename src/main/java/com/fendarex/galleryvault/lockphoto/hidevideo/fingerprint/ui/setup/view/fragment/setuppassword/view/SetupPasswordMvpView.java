/*
 * Declares what the setup-password host view offers: hiding first-setup icons, showing passcode or
 * pattern input, reporting the chosen type, advancing and closing.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.setuppassword.view;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseMvpView;

public interface SetupPasswordMvpView extends BaseMvpView {
    void hideFirstSetupIcons(boolean isPattern);

    void showPasscodeUnlock();

    void showPatternUnlock();

    int getPasswordType();

    void goToNextStep();

    void finishActivity();
}
