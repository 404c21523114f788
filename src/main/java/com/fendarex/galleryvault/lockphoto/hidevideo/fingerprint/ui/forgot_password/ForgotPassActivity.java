/*
 * Screen where the user types a reset code to recover a forgotten password. onCreate attaches a
 * ForgotPassPresenter and hands it the launching intent, then binds views and the toolbar. A
 * non-empty code, from the reset button or the keyboard's Done action, goes to the presenter. The
 * presenter calls back one of three exits: DIY setup, ResetPassActivity, or an OK result for the
 * secondary password. The boolean extra EXTRA_OPEN_RESET_PASS_FROM_SERVICE changes back-press
 * behaviour and is forwarded to ResetPassActivity.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.forgot_password;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.ViewToolBar;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.diysetup.DiySetupActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.forgot_password.presenter.ForgotPassPresenter;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.forgot_password.view.ForgotPassMvpView;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppLogger;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.ToastUtils;

public class ForgotPassActivity extends BaseActivity implements TextView.OnEditorActionListener, ViewToolBar.ItfToolbarClickListener, ForgotPassMvpView {

    /**
     * Not bound by ButterKnife; initView builds it from viewRoot.
     */
    public ViewToolBar mToolbar;
    @BindView(R.id.activity_forgot_pass)
    public View viewRoot;
    @BindView(R.id.edt_code_to_reset_pass)
    public EditText mEdtCodeToResetPass;

    public ForgotPassPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pass);
        mPresenter = new ForgotPassPresenter();
        // The view is attached and the intent set before any click can arrive, because
        // resetPassword reads the presenter's intent and calls back through getMvpView.
        mPresenter.attachView(this);
        mPresenter.setIntent(getIntent());
        // initView must run first: ButterKnife.bind fills mEdtCodeToResetPass, which initListener
        // dereferences.
        initView();
        initListener();
    }

    public final void initListener() {
        mEdtCodeToResetPass.setOnEditorActionListener(this);
    }

    public final void initView() {
        ButterKnife.bind(this);
        // Needs viewRoot, so it has to come after ButterKnife.bind.
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.forgot_password));
        mToolbar.setVisibilityImgRight(View.INVISIBLE);
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {

    }

    /**
     * Also called with a null view from onEditorAction; the view argument is unused. An empty code
     * only shows a toast, and the presenter compares the rest case-insensitively against the
     * stored code.
     */
    public void onClickResetPassword(View view) {
        String codeToReset = mEdtCodeToResetPass.getText().toString();
        if (codeToReset.isEmpty()) {
            ToastUtils.show(getString(R.string.enter_reset_code));
        } else {
            mPresenter.onClickResetPassword(codeToReset);
        }
    }

    @Override
    public void onBackPressed() {
        // When launched with the service flag set to true, a popup-lock request is broadcast and
        // the task moved to the background before the default back handling still runs.
        if (getIntent().getExtras() != null
                && getIntent().getExtras().getBoolean("EXTRA_OPEN_RESET_PASS_FROM_SERVICE", false)) {
            sendBroadcast(new Intent("INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP"));
            AppLogger.d("sendBroadcast INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP");
            this.moveTaskToBack(true);
        }

        super.onBackPressed();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_DONE is consumed; returning false leaves every other action to the
        // editor's default handling.
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                onClickResetPassword(null);
                return true;
        }
        return false;
    }

    @Override
    public void gotoDiySetupActivity() {
        // DIY setup replaces this screen, so it is finished.
        startActivityNow(DiySetupActivity.class);
        finish();
    }

    @Override
    public void processToResetPass() {
        Intent intent = new Intent(this, ResetPassActivity.class);
        if (getIntent().getExtras() != null
                && getIntent().getExtras().getBoolean("EXTRA_OPEN_RESET_PASS_FROM_SERVICE", false)) {
            intent.putExtra("EXTRA_OPEN_RESET_PASS_FROM_SERVICE", true);
        }
        startActivity(intent);
    }

    @Override
    public void processToReset2ndPassword() {
        // Returns RESULT_OK to the caller and closes, for the secondary-password branch.
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void onClickSendVerifyCode(View button) {
        // The presenter first checks connectivity and shows a toast when offline.
        mPresenter.sendVerifyCode();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
