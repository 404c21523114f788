package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.locked.presenter;

import android.content.Context;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.ApplicationModules;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.DataManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.model.AppEntity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.model.OnGetInstalledAppResult;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BasePresenter;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.locked.model.InstalledAppsHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.locked.view.InstalledAppsMvpView;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.media.base.FileManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the installed-apps list. It builds the helper with itself as the
 * OnGetInstalledAppResult callback, so load results come back through onGetInstalledAppsSuccess.
 */
public class InstalledAppsPresenter extends BasePresenter<InstalledAppsMvpView> implements OnGetInstalledAppResult {
    public InstalledAppsHelper mAppHelper;
    public Context mContext;

    public List<AppEntity> mQueueLockApps;// khi user cần thao tác trên phần cài đặt allow cho app. Sẽ lưu lịch sử thao tác lock App ở đây, để nếu lúc đó dataAccess đã đc enable , ta sẽ auto khoá.


    public InstalledAppsPresenter(Context context) {
        mContext = context;
        mAppHelper = new InstalledAppsHelper(mContext, this);

    }

    public void createPrivateVaultFolder() {
        FileManager.createPrivateVaultFolder();
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * Does nothing while mAppHelper is null; the list then stays as it is.
     */
    public void getInstalledApps() {
        if (mAppHelper != null) {
            mAppHelper.getAppsInstalled();
        }
    }

    public void checkForAddSettingsAppToLockDefault() {
        mAppHelper.checkForAddSettingsAppToLockDefault();
    }

    public void cancelGetInstalledTasks() {
        if (mAppHelper != null) {
            mAppHelper.onCancelTask();
        }
    }

    @Override
    public void onGetInstalledAppsSuccess(List<AppEntity> allApps, boolean isLoaded) {
        AppLogger.d("size allApps: " + allApps.size());
        getMvpView().displayAllApps(allApps, isLoaded);


    }

    /**
     * Without usage-data access the lock is not toggled: the app is queued and the settings prompt
     * is shown. With access, the view shows the hide-myself warning instead of toggling when the
     * tapped app is marked for locking, the icon-hidden flag is set and exactly one app is
     * locked.
     */
    public void changeCurStatusLockApp(AppEntity app) {
        if (!ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(mContext)) {
            addAppsToQueueLocks(app);
            getMvpView().showSettingEnableAccess();
        } else {
            DataManager dataManager = ApplicationModules.getInstant().getDataManager();
            if (app.isNeedLock() && dataManager.getBoolean("KEY_APP_ICON_IS_HIDED", false) && dataManager.getAppsLocked().size() == 1)
                getMvpView().showWarningDisableHideMySelf(app);
            else changeLockApp(app);
        }
    }


    /**
     * The flag is flipped before the helper and the view see the app, so both get the new state.
     * Calling this twice restores the original state.
     */
    public void changeLockApp(AppEntity app) {
        app.setNeedLock(!app.isNeedLock());
        mAppHelper.handleLockApp(app);
        getMvpView().showStatusLockApp(app);
    }


    /**
     * The list is created lazily. An app already queued (by equals) is not added again, so
     * repeated taps before access is granted queue it once.
     */
    public final void addAppsToQueueLocks(AppEntity app) {
        if (mQueueLockApps == null) {
            mQueueLockApps = new ArrayList<>();
        }
        if (!mQueueLockApps.contains(app))
            mQueueLockApps.add(app);
    }


    /**
     * Replays each queued app through changeCurStatusLockApp once access is on. The queue is
     * cleared either way, so queued taps are dropped if access is still off.
     */
    public void handleLockQueueAppsIfExist() {
        if (mQueueLockApps != null && !mQueueLockApps.isEmpty()) {
            if (ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(mContext)) {
                for (AppEntity app : mQueueLockApps) {
                    changeCurStatusLockApp(app);
                }
            }
            mQueueLockApps.clear();
        }
    }

    /**
     * Drops queued apps without applying them.
     */
    public void resetQueueLockApps() {
        if (mQueueLockApps != null && !mQueueLockApps.isEmpty()) {

            mQueueLockApps.clear();
        }
    }
}
