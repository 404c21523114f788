/*
 * Passcode setup screen: it binds a PasscodeView and a status label, forwards each typed code to
 * SetupPasscodePresenter, and applies the presenter's decisions back to those views. The presenter
 * moves from first entry to confirmation, and on a match this fragment hands the code to the
 * listener set through setPasswordCheckListener. The presenter is created and attached in
 * onCreateView, so getCurrentState and the view callbacks assume onCreateView has already run.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.passcode;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.BaseSetupPasswordFragment;
import com.fendarex.lock.themes.custom.CheckAuthenUnlockListener;
import com.fendarex.lock.themes.custom.OnPasswordListener;
import com.fendarex.lock.themes.custom.passcode.PasscodeStatusView;
import com.fendarex.lock.themes.custom.passcode.PasscodeView;
import com.fendarex.lock.themes.custom.view.ScaledImageView;
import com.fendarex.lock.themes.data.entity.PasscodeTheme;

public class SetupPassCodeFragment extends BaseSetupPasswordFragment implements OnPasswordListener, SetupPasscodeMvpView {
    public SetupPasscodePresenter presenter;
    public PasscodeView passcodeView;
    public PasscodeStatusView statusView;
    public ScaledImageView mImgDefaultIcon;
    /**
     * Set by the host; while it is null a confirmed code is dropped without notice.
     */
    public CheckAuthenUnlockListener passwordCheckListener;

    public SetupPassCodeFragment() {
    }

    @Override
    public int getCurrentState() {
        return presenter.getCurrentState();
    }

    public final void initListener() {
        passcodeView.addOnPasswordListener(this);
        // Cancel only asks the presenter to restore the prompt text for the current step.
        passcodeView.setOnClickCancelListener(new PasscodeView.OnClickCancelListener() {
            @Override
            public void onClickCancel() {
                presenter.onClickCancel();
            }
        });
    }

    public final void initView(View rootView) {
        statusView = (PasscodeStatusView) rootView.findViewById(R.id.tv_state_setup_passcode);
        statusView.setText(getString(R.string.enter_passcode) + "\n" + getString(R.string.passcode_4_12_digits));
        passcodeView = (PasscodeView) rootView.findViewById(R.id.pv_setup_passcode);
        mImgDefaultIcon = (ScaledImageView) rootView.findViewById(R.id.simg_setup_passcode_default_icon);
        mImgDefaultIcon.setVisibility(View.VISIBLE);
        passcodeView.setConfirmButtonVisible(true);
        statusView.setIsSettingUpPassword(true);
        statusView.setupWithPassCodeView(passcodeView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setup_pass_code, container, false);
        // Order matters: the presenter is attached before initData so getMvpView is set, and the
        // views are bound first because initData may call setPassTheme, which uses passcodeView
        // and statusView.
        presenter = new SetupPasscodePresenter<>();
        presenter.attachView(this);
        initView(rootView);
        initListener();
        presenter.initData();
        return rootView;
    }

    @Override
    public void onPasscodeConfirmed(String password) {
        if (passwordCheckListener != null) {
            passwordCheckListener.onPasswordConfirmed(password);
        }
    }

    @Override
    public void onPasscodeNotMatched() {
        // The presenter stays in state 2 with the first code, so only the input is cleared; the
        // length limit is read before reset and put back after it, keeping the retry limited to
        // the first code's length.
        statusView.setText(getText(R.string.passcode_not_match));
        int pinLengthRequirement = passcodeView.getMaxLength();
        passcodeView.reset();
        passcodeView.setMaxLength(pinLengthRequirement);
    }

    @Override
    public void onPasswordDetected(String password) {
        presenter.onPasscodeDetected(password);
    }

    @Override
    public void onPasswordInput(int length) {
    }

    @Override
    public void onPasswordStart() {
        presenter.onPasscodeStart();
    }

    @Override
    public void onRefresh() {
        // The null check covers a refresh arriving before onCreateView has created the presenter;
        // refresh returns to the first step and then calls refreshLayout.
        if (presenter != null) presenter.refresh();
    }

    @Override
    public void refreshLayout() {
        statusView.setText(getString(R.string.enter_passcode) + "\n" + getString(R.string.passcode_4_12_digits));
        passcodeView.reset();
        passcodeView.setMaxLength(0);
    }

    @Override
    public void setDefaultIconVisibility(final boolean state) {
        // If the icon view is not bound yet, as before initView runs, a 500 ms timer ticking every
        // 50 ms applies the visibility on each tick once the view exists.
        if (mImgDefaultIcon != null) {
            mImgDefaultIcon.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
        } else {
            new CountDownTimer(500, 50) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mImgDefaultIcon != null) {
                        mImgDefaultIcon.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
                        onFinish();
                    }
                }

                @Override
                public void onFinish() {
                }
            }.start();
        }
    }

    @Override
    public void setPassTheme(PasscodeTheme passTheme) {
        passcodeView.setTheme(passTheme);
        setupStateText(passTheme);
        // The default icon is visible only for the theme with id 1; any other theme makes it
        // INVISIBLE, so it still keeps its layout space.
        setDefaultIconVisibility(passTheme.getId() == 1);
    }

    @Override
    public void setPasswordCheckListener(CheckAuthenUnlockListener listener) {
        this.passwordCheckListener = listener;
    }

    public final void setupStateText(PasscodeTheme passTheme) {
        // getTextColor is used as a color resource id and resolved through getResources.
        statusView.setTextColor(getResources().getColor(passTheme.getTextColor()));
        statusView.setTheme(passTheme);
    }

    @Override
    public void switchToConfirmingState(String passcode) {
        statusView.setText(getText(R.string.enter_passcode_again));
        // The first code's length is its count of comma-separated parts, e.g. "1,2,3,4" gives 4,
        // and that becomes the max length for the confirmation.
        int length = passcode.split(",").length;
        passcodeView.reset();
        passcodeView.setMaxLength(length);
    }

    @Override
    public void updateStateText(int state) {
        // State 1 shows the first-entry prompt with its length hint, 2 the repeat prompt, and any
        // other value, such as the 0 sent when typing starts, an empty label.
        if (state == 1) {
            statusView.setText(getString(R.string.enter_passcode) + "\n" + getString(R.string.passcode_4_12_digits));
        } else if (state == 2) {
            statusView.setText(getText(R.string.enter_passcode_again));
        } else {
            statusView.setText("");
        }
    }
}
