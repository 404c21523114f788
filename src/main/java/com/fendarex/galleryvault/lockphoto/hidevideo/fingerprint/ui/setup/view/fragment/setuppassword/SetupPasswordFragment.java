package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.setuppassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseFragment;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.diysetup.DiySetupActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.SetupActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.setuppassword.model.SetupPasswordModel;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.setuppassword.view.SetupPasswordMvpView;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.BaseSetupPasswordFragment;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.passcode.SetupPassCodeFragment;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.pattern.SetupPatternFragment;
import com.fendarex.lock.themes.ThemeModules;
import com.fendarex.lock.themes.custom.CheckAuthenUnlockListener;

/**
 * Password page of setup (and of the change-theme screen). It hosts the pattern or the passcode
 * fragment, with a button to switch between them and one for the DIY (photo) lock, which
 * DiySetupActivity sets up and saves itself. A confirmed password is saved where the unlock
 * views read it, together with its lock type (0 pattern, 1 passcode, as the theme styles), and the
 * host moves on. Hosts opened with EXTRA_SETUP_SECONDARY_PASSWORD save the secondary password.
 */
public class SetupPasswordFragment extends BaseFragment implements SetupPasswordMvpView, CheckAuthenUnlockListener {
    public static final int TYPE_PATTERN = 0;
    public static final int TYPE_PASSCODE = 1;
    private static final String KEY_PASSWORD_TYPE = "KEY_PASSWORD_TYPE";
    private static final int REQUEST_DIY_SETUP = 1802;

    public int mPasswordType;
    public BaseSetupPasswordFragment mPasswordFragment;
    public TextView mBtnSwitchType;
    public View mBtnDiy;

    public static SetupPasswordFragment newInstance() {
        return new SetupPasswordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setup_password_applock, container, false);
        mBtnSwitchType = rootView.findViewById(R.id.btn_switch_password_type_applock);
        mBtnSwitchType.setOnClickListener(v -> {
            if (mPasswordType == TYPE_PATTERN) {
                showPasscodeUnlock();
            } else {
                showPatternUnlock();
            }
        });
        mBtnDiy = rootView.findViewById(R.id.btn_diy_lock_applock);
        mBtnDiy.setOnClickListener(v -> startActivityForResult(
                new Intent(context, DiySetupActivity.class).putExtras(getActivity().getIntent()), REQUEST_DIY_SETUP));
        // Starts with the restored type, else with the type of the lock in use (pattern at first
        // setup).
        mPasswordType = savedInstanceState != null ? savedInstanceState.getInt(KEY_PASSWORD_TYPE)
                : ThemeModules.getInstance().getCurrentTypeTheme(context);
        if (mPasswordType == TYPE_PASSCODE) {
            showPasscodeUnlock();
        } else {
            showPatternUnlock();
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_PASSWORD_TYPE, mPasswordType);
    }

    public final void showPasswordFragment(BaseSetupPasswordFragment fragment) {
        fragment.setPasswordCheckListener(this);
        mPasswordFragment = fragment;
        getChildFragmentManager().beginTransaction().replace(R.id.frame_setup_password_applock, fragment).commit();
    }

    @Override
    public void showPatternUnlock() {
        mPasswordType = TYPE_PATTERN;
        showPasswordFragment(new SetupPatternFragment());
        mBtnSwitchType.setText(R.string.action_back_use_passcode);
    }

    @Override
    public void showPasscodeUnlock() {
        mPasswordType = TYPE_PASSCODE;
        showPasswordFragment(new SetupPassCodeFragment());
        mBtnSwitchType.setText(R.string.action_back_use_pattern);
    }

    /**
     * Hides the type switch: the host has fixed the lock type.
     */
    @Override
    public void hideFirstSetupIcons(boolean isPattern) {
        mBtnSwitchType.setVisibility(View.GONE);
        mBtnDiy.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // DiySetupActivity closes with RESULT_OK once the DIY lock is saved.
        if (requestCode == REQUEST_DIY_SETUP && resultCode == Activity.RESULT_OK) {
            goToNextStep();
        }
    }

    public void showDefaultIconVisibility(boolean visible) {
        mPasswordFragment.setDefaultIconVisibility(visible);
    }

    @Override
    public int getPasswordType() {
        return mPasswordType;
    }

    @Override
    public void goToNextStep() {
        ((SetupActivity) getActivity()).goToNextStep();
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    @Override
    public boolean handleBackPressed() {
        // Back while confirming starts the entry again instead of leaving setup.
        if (mPasswordFragment != null && mPasswordFragment.getCurrentState() == 2) {
            mPasswordFragment.onRefresh();
            return true;
        }
        return false;
    }

    @Override
    public void onPasswordConfirmed(String password) {
        SetupPasswordModel model = new SetupPasswordModel(context);
        if (getActivity().getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            model.savePassword2nd(password);
        } else {
            model.savePassword(password);
            ThemeModules.getInstance().setCurrentTypeTheme(context, mPasswordType);
        }
        goToNextStep();
    }

    @Override
    public void forgotPassword() {
    }

    @Override
    public void onPasswordNotCorrect(String password) {
    }

    @Override
    public void onAuthenSuccess() {
    }
}
