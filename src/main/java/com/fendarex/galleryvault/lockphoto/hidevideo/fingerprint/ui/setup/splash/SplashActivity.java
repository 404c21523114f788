package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.splash;

import android.os.Bundle;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.SetupActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.splash.presenter.SplashPresenter;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.splash.view.SplashMvpView;

/**
 * First-run splash of the app lock. The presenter marks the splash as shown and, one second
 * later, this screen hands over to setup.
 */
public class SplashActivity extends BaseActivity implements SplashMvpView {
    public SplashPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_applock);
        mPresenter = new SplashPresenter();
        mPresenter.attachView(this);
        mPresenter.initData();
    }

    @Override
    public void processToSetupPassword() {
        startActivityAndFinish(SetupActivity.class);
    }
}
