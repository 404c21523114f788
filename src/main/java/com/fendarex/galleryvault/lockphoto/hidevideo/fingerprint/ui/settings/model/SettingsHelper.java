/*
 * Model behind the settings screen. It takes the app's DataManager from ApplicationModules when
 * constructed and forwards the app lock switch to it. It also holds a NetworkConnectResult
 * callback that the presenter registers.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.settings.model;

import android.content.Context;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.ApplicationModules;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.DataManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.NetworkConnectResult;

public class SettingsHelper {

    public DataManager mDataManager;
    public Context mConext;
    /**
     * Set by SettingsPresenter.setSettingsHelper; nothing in this class calls it.
     */
    public NetworkConnectResult networkConnectResult;

    public SettingsHelper(Context context) {
        mConext = context;
        mDataManager = ApplicationModules.getInstant().getDataManager();
    }

    public void setEnableAppLock(boolean on) {
        mDataManager.setAppLockEnable(on);
    }

    public void setNetworkConnectResult(NetworkConnectResult networkConnectResult) {
        this.networkConnectResult = networkConnectResult;
    }
}
