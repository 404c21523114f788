/*
 * Two-step passcode entry logic: the first detected code is stored and the view switched to
 * confirmation, then each later code is compared with it until one matches. refresh returns to the
 * first step; a theme is applied only once app setup has finished and only when its style is 1.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.passcode;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BasePresenter;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppUtils;
import com.fendarex.lock.themes.data.entity.BaseTheme;
import com.fendarex.lock.themes.data.entity.PasscodeTheme;
import com.fendarex.lock.themes.data.theme.ThemeHelper;

public class SetupPasscodePresenter<T extends BaseTheme> extends BasePresenter<SetupPasscodeMvpView> {
    // 1 = entering the new passcode, 2 = confirming it
    public int mState = 1;
    /**
     * Holds the first code; it is set in state 1 before mState becomes 2, so isPasscodeMatched in
     * state 2 always has a value.
     */
    public String mSavedPassword;

    public int getCurrentState() {
        return mState;
    }

    public void initData(){
        if (AppUtils.isAppSetupFinished()){
            BaseTheme baseTheme =ThemeHelper.getInstance(getMvpView().getContext()).getSelectedTheme(getMvpView().getContext());
            // Style 1 is treated as a passcode theme and cast to PasscodeTheme; other styles leave
            // the default look.
            if (baseTheme.getStyle() == 1){
                getMvpView().setPassTheme((PasscodeTheme) baseTheme);
            }
        }
    }

    public final boolean isPasscodeMatched(String passcode) {
        return mSavedPassword.equals(passcode);
    }

    public void onClickCancel() {
        getMvpView().updateStateText(mState);
    }

    public void onPasscodeDetected(String pass) {
        if (mState == 1) {
            mSavedPassword = pass;
            getMvpView().switchToConfirmingState(pass);
            mState = 2;
        } else if (mState == 2) {

            if (isPasscodeMatched(pass)) {
                getMvpView().onPasscodeConfirmed(pass);
            } else {
                // A mismatch keeps state 2 and the saved code, so the user retries the
                // confirmation rather than starting over.
                getMvpView().onPasscodeNotMatched();
            }
        }
    }

    public void onPasscodeStart() {
        getMvpView().updateStateText(0);
    }

    public void refresh() {
        mState = 1;
        getMvpView().refreshLayout();
    }
}
