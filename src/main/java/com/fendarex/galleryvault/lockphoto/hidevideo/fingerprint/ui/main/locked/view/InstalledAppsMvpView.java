/*
 * Contract that the locked-apps screen implements so the presenter can push to it the full app
 * list with its loaded flag, one app's new lock state, the hide-myself warning and the
 * usage-access prompt.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.locked.view;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.model.AppEntity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseMvpView;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.MvpView;

import java.util.List;

public interface InstalledAppsMvpView extends BaseMvpView, MvpView {

    void displayAllApps(List<AppEntity> allApps, boolean isLoaded);

    void showStatusLockApp(AppEntity app);

    void showWarningDisableHideMySelf(AppEntity app);

    void showSettingEnableAccess();
}
