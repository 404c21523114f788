/*
 * Builds and keeps the app list for the locked-apps screen and keeps each entry's lock flag in
 * step with the DataManager's locked list. getAppsInstalled runs a background scan whose result
 * goes through notifyOnGetInstallAppSuccess, which ranks, sorts, marks, reports and caches it.
 * getCacheApps reports the cached list first, flagged as cached. Both paths rebuild the shared
 * mAllApps before calling the listener, and handleLockApp writes the user's lock changes back.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.locked.model;

import android.content.Context;
import android.os.AsyncTask;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.ApplicationModules;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.DataManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.GetInstalledAppTask;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.PriorityAppsHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.db.DbListener;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.db.sqlite.AppDbHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.model.AppEntity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.model.OnGetInstalledAppResult;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InstalledAppsHelper {

    public DataManager mDataManager;
    public ArrayList<AppEntity> mAllApps = new ArrayList<>();
    public GetInstalledAppTask mGetInstalledAppTask;
    public OnGetInstalledAppResult mGetAppResult;
    public Context mContext;

    public InstalledAppsHelper(Context context, OnGetInstalledAppResult getAppResult) {
        this.mDataManager = ApplicationModules.getInstant().getDataManager();
        this.mContext = context;
        this.mGetAppResult = getAppResult;
    }

    /**
     * Acts only when the app being unlocked is the system settings app; other packages are
     * ignored.
     */
    public final void checkAndDisablePreventUninstall(String packageName) {
        if (packageName.equals("com.android.settings")) {
            Utils.isPreventUninstallApp();
        }
    }

    /**
     * Locks the settings app once by default; the stored flag stops it being locked again after
     * the user unlocks it.
     */
    public void checkForAddSettingsAppToLockDefault() {
        if (!mDataManager.isAlreadySettingAppsToLockDefault()) {
            mDataManager.addLocked("com.android.settings");
            mDataManager.setAlreadySettingAppsToLockDefault();
        }
    }

    /**
     * Without a listener no scan runs, because its result would have nowhere to go.
     */
    public void getAppsInstalled() {
        if (mGetAppResult != null) {
            // Cancels a scan still running so an older result cannot overwrite the newer one.
            onCancelTask();
            mGetInstalledAppTask = new GetInstalledAppTask(mContext, appEntities -> notifyOnGetInstallAppSuccess(appEntities));
            mGetInstalledAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Cached entries skip ranking and sorting and are filtered instead by the hide-locked-apps
     * setting; the listener gets true to mark the list as cached.
     */
    public void getCacheApps() {
        if (mGetAppResult != null) {
            AppDbHelper.getInstance(mContext).getCacheApps(new DbListener<List<AppEntity>>() {
                @Override
                public void onSuccess(List<AppEntity> result) {
                    mAllApps.clear();
                    for (AppEntity appEntity : result) {
                        if (isAddToAllAppList(appEntity.getPackageName())) {
                            mAllApps.add(appEntity);
                        }
                    }
                    // Lock flags are refreshed from the current locked list, since the cache may
                    // predate later lock changes.
                    updateLockedApp();
                    mGetAppResult.onGetInstalledAppsSuccess(mAllApps, true);
                }
            });
        }
    }
    /**
     * Saves the entity's lock flag into the locked list; unlocking also runs the settings-app
     * check.
     */
    public void handleLockApp(AppEntity appEntity) {
        if (appEntity.isNeedLock()) {
            mDataManager.addLocked(appEntity.getPackageName());
        } else {
            mDataManager.removeLocked(appEntity.getPackageName());
            checkAndDisablePreventUninstall(appEntity.getPackageName());
        }
    }
    /**
     * With hiding off every app is listed; with it on, locked apps are left out of the list.
     */
    public final boolean isAddToAllAppList(String pkg) {
        if (!mDataManager.isHideAppAlreadyLocked()) {
            return true;
        }
        return !isThisAppAlreadyLocked(pkg);
    }

    /**
     * Matches case-insensitively, unlike updateLockedApp, which needs an exact match.
     */
    public final boolean isThisAppAlreadyLocked(String pkg) {
        for (String appLocked : mDataManager.getAppsLocked()) {
            if (pkg.equalsIgnoreCase(appLocked)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ranks each scanned app, sorts with AppEntity's own ordering, marks locked entries, reports
     * the fresh list (false) and then writes it to the cache.
     */
    public void notifyOnGetInstallAppSuccess(List<AppEntity> appEntities) {
        mAllApps.clear();
        for (AppEntity appEntity : appEntities) {
            // Non-phone apps start at priority -1; phone apps keep the priority they already carry
            // unless the list below overrides it.
            if (!PriorityAppsHelper.isPhoneApp(appEntity.getPackageName())) {
                appEntity.setPriority(-1);
            }
            for (int i = 0; i < mDataManager.getPriorityApps().size(); i++) {
                if (mDataManager.getPriorityApps().get(i).equals(appEntity.getPackageName())) {
                    // Earlier entries rank higher: with three priority apps, index 0 gets 3 and
                    // index 2 gets 1.
                    appEntity.setPriority(mDataManager.getPriorityApps().size() - i);
                    break;
                }
            }
            mAllApps.add(appEntity);
        }
        Collections.sort(mAllApps);
        updateLockedApp();
        mGetAppResult.onGetInstalledAppsSuccess(mAllApps, false);
        AppDbHelper.getInstance(mContext).saveCacheApps(mAllApps);
    }

    /**
     * cancel(true) may interrupt the running scan; nulling the field makes a repeat call do
     * nothing.
     */
    public void onCancelTask() {
        if (mGetInstalledAppTask != null) {
            mGetInstalledAppTask.cancel(true);
            mGetInstalledAppTask = null;
        }
    }
    /**
     * Only ever sets the flag to true; entries not in the locked list keep whatever flag they
     * already had.
     */
    public final void updateLockedApp() {
        for (String appLocked : mDataManager.getAppsLocked()) {
            for (AppEntity appEntity : mAllApps) {
                if (appLocked.equals(appEntity.getPackageName())) {
                    appEntity.setNeedLock(true);
                    break;
                }
            }
        }
    }
}
