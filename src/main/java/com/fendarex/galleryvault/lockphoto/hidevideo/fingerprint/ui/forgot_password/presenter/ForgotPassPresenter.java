/*
 * Presenter for the forgot-password screen. It checks an entered code against ForgotPassModel and
 * routes to one of the view's three reset paths. The route depends on an intent extra and the
 * current theme style. setIntent must be called before any reset runs.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.forgot_password.presenter;

import android.content.Intent;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BasePresenter;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.forgot_password.model.ForgotPassModel;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.forgot_password.view.ForgotPassMvpView;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.NetworkUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.ToastUtils;
import com.fendarex.lock.themes.data.entity.BaseTheme;
import com.fendarex.lock.themes.data.theme.ThemeHelper;

public class ForgotPassPresenter extends BasePresenter<ForgotPassMvpView> {

    /**
     * Read by resetPassword; null until setIntent is called.
     */
    public Intent mIntent;

    public void onClickResetPassword(String verifyCode) {
        // May already be blanked by expiry. A null argument and a null stored code both fail the
        // check below, since equalsIgnoreCase returns false for null.
        String currentCode = ForgotPassModel.getVerifyCode();
        if (verifyCode != null && verifyCode.equalsIgnoreCase(currentCode)) {
            resetPassword();
        } else {
            ToastUtils.show(R.string.reset_code_not_correct);
        }

    }

    public final void resetPassword() {
        // Only the extra's presence counts, not its value; if present, setup is skipped and the
        // view returns its result.
        if (mIntent.hasExtra("EXTRA_FORGOT_SECONDARY_PASSWORD")) {
            getMvpView().processToReset2ndPassword();
        } else {
            processToSetupPassword();
        }
    }

    public final void processToSetupPassword() {
        BaseTheme currentTheme = ThemeHelper.getInstance(getMvpView().getContext()).getCurrentTheme(getMvpView().getContext());
        // The current theme is written back as the selected one before setup starts, so the new
        // password is set under the theme already in use.
        ThemeHelper.getInstance(getMvpView().getContext()).setSelectedTheme(getMvpView().getContext(), currentTheme);
        // style 2 is set up through the DIY flow
        if (currentTheme.getStyle() == 2) {
            getMvpView().gotoDiySetupActivity();
        } else {
            getMvpView().processToResetPass();
        }
    }

    public void sendVerifyCode() {
        // Both the connection check and the availability check must pass; if either fails, a toast
        // is shown and the method returns.
        if (!NetworkUtil.isConnectInternet(getMvpView().getContext())
                || !NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show(R.string.msg_please_check_internet_connect);
            return;
        }


    }

    public void setIntent(Intent intent) {
        this.mIntent = intent;
    }
}
