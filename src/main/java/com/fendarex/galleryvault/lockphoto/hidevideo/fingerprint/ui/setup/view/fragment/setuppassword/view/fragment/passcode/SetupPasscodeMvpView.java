/*
 * Contract that SetupPasscodePresenter drives: it asks the passcode fragment to switch prompts,
 * report a confirmed or mismatched code, apply a passcode theme and reset its layout.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.passcode;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseMvpView;
import com.fendarex.lock.themes.data.entity.PasscodeTheme;

public interface SetupPasscodeMvpView extends BaseMvpView {
    void switchToConfirmingState(String pass);

    void updateStateText(int state);

    void onPasscodeConfirmed(String password);

    void onPasscodeNotMatched();

    void setPassTheme(PasscodeTheme passTheme);

    void refreshLayout();
}
