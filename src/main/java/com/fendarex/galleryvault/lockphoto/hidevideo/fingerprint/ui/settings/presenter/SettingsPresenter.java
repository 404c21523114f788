/*
 * Presenter for the settings screen. Rate, change password and share requests go straight to the
 * attached SettingsMvpView, while the app lock switch goes to SettingsHelper. setSettingsHelper
 * must be called before setEnableAppLock, because mSettingsHelper starts as null.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.settings.presenter;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BasePresenter;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.NetworkConnectResult;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.settings.model.SettingsHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.settings.view.SettingsMvpView;

public class SettingsPresenter extends BasePresenter<SettingsMvpView> implements NetworkConnectResult {


    public SettingsHelper mSettingsHelper;

    public void rateApp(){
        getMvpView().rateApp();
    }

    public void changePassword(){
        getMvpView().changePassword();
    }

    public void shareApp(){
        getMvpView().shareApp();
    }


    public void setEnableAppLock(boolean on){
        mSettingsHelper.setEnableAppLock(on);
    }


    /**
     * Also registers this presenter as the helper's NetworkConnectResult callback.
     */
    public void setSettingsHelper(SettingsHelper mSettingsHelper) {
        this.mSettingsHelper = mSettingsHelper;
        mSettingsHelper.setNetworkConnectResult(this);
    }
}
