/*
 * View contract that the settings presenter calls to rate the app, change the password or share
 * the app.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.settings.view;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseMvpView;

public interface SettingsMvpView extends BaseMvpView {
    void rateApp();
    void changePassword();
    void shareApp();
}
