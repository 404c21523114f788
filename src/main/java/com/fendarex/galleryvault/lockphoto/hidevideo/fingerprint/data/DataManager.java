/*
 * Wraps a PreferencesHelper with typed getters and setters for stored flags, strings and
 * timestamps, each tied to a fixed key, plus generic pass-throughs keyed by the caller. The
 * locked-package list is stored as one JSON string array: saveAppsLocked writes it with Gson,
 * getAppsLocked and getStoredAppsLocked parse it back, and addLocked and removeLocked read, change
 * and rewrite the whole array. getInstance builds one shared object from the application context,
 * while the public constructor lets a caller supply its own helper. The priority package list is
 * built once per object and then cached.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.prefs.PreferencesHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.FlavorHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.TimeSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataManager implements PriorityPackageApps {
    /**
     * Set only by getInstance; objects built through the constructor are separate and do not touch
     * it.
     */
    public static DataManager instance;
    public PreferencesHelper mPrefs;
    /**
     * One Gson instance serves both directions of the locked-list JSON.
     */
    public Gson gson = new Gson();
    /**
     * Null until getPriorityApps first runs; after that the same list object is returned each
     * time, so changes a caller makes to it persist.
     */
    public ArrayList<String> mPriorityApp;

    public DataManager(PreferencesHelper mPrefs) {
        this.mPrefs = mPrefs;
    }

    public static DataManager getInstance(Context context) {
        if (instance == null) {
            // Uses the application context so the shared object keeps no reference to whatever
            // context the caller passed in.
            instance = new DataManager(new PreferencesHelper(context.getApplicationContext()));
        }
        return instance;
    }

    public boolean isAppLockEnabled() {
        // getAppsLocked returns an empty list whenever this reads false.
        return mPrefs.getBooleanDefaultTrue("ENABLE_APP_LOCK");
    }

    public void setAppLockEnable(boolean isEnable) {
        mPrefs.saveBoolean("ENABLE_APP_LOCK", isEnable);
    }

    public boolean isHideAppAlreadyLocked() {
        return mPrefs.getBoolean("HIDE_APP_ALREADY_LOCKED", false);
    }

    public void setIsSplashScreenShown(boolean isShown) {
        mPrefs.saveBoolean("IS_SPLASH_SCREEN_SHOWN", isShown);
    }

    public boolean getSplashScreenStatus() {
        return mPrefs.getBoolean("IS_SPLASH_SCREEN_SHOWN");
    }

    public void setAppSetupStatus(boolean isShown) {
        mPrefs.saveBoolean("IS_APP_SETUP_FINISHED", isShown);
    }

    public boolean getAppSetupStatus() {
        return mPrefs.getBoolean("IS_APP_SETUP_FINISHED");
    }

    public void setIsUiGuideHideMyAppIsShowing(boolean isShown) {
        mPrefs.saveBoolean("IS_UI_HIDE_MY_APP_SHOWING", isShown);
    }

    public boolean isUiGuideHideMyAppIsShowing() {
        return mPrefs.getBoolean("IS_UI_HIDE_MY_APP_SHOWING", false);
    }

    /**
     * Save preferable link to more apps here
     */
    public void saveLinkToMoreApps(String link) {
        mPrefs.saveString("KEY_LINK_TO_MORE_APPS", link);
    }

    // Empty when app lock is disabled or nothing valid is stored
    public ArrayList<String> getAppsLocked() {
        // A disabled lock hides the list from this reader but leaves it stored. addLocked and
        // removeLocked read the raw list instead; starting them from this empty result would
        // overwrite the stored entries.
        if (!isAppLockEnabled())
            return new ArrayList<>();

        String lockedAppJson = mPrefs.getAppsLocked();
        // TextUtils.isEmpty is true for both null and "", so either skips parsing. Malformed JSON,
        // or a stored "null" that parses to a null array, throws inside the try and falls through
        // to the empty list. For example, ["com.whatsapp"] gives a one-element list.
        if (!TextUtils.isEmpty(lockedAppJson))
            try {
                String[] listLocked = (String[]) gson.fromJson(lockedAppJson, String[].class);
                ArrayList<String> lockedList = new ArrayList<>(Arrays.asList(listLocked));
                return lockedList;
            } catch (Exception ignored) {
            }
        return new ArrayList<>();
    }

    public void saveTimeOpenPackageInstaller() {
        // The timestamp is stored under the installer's package name as its key and is read back
        // by justOpenPackageInstaller.
        mPrefs.saveLong("com.google.android.packageinstaller", System.currentTimeMillis());
    }

    public void saveAppsLocked(List<String> list) {
        // Gson writes the list as a JSON array such as ["a","b"]; a null list is written as the
        // string "null".
        String lockedApps = gson.toJson(list);
        mPrefs.saveAppsLocked(lockedApps);
    }

    // Stored locked list whether or not app lock is enabled; empty when nothing valid is stored
    private ArrayList<String> getStoredAppsLocked() {
        try {
            // Gson returns null for a null or empty input string, and the null check below turns
            // that into the empty list.
            String[] listLocked = gson.fromJson(mPrefs.getAppsLocked(), String[].class);
            if (listLocked != null)
                return new ArrayList<>(Arrays.asList(listLocked));
        } catch (Exception ignored) {
        }
        return new ArrayList<>();
    }

    // add locked pkg (save and update)
    public void addLocked(String pkg) {
        // Starts from the stored list, read even while app lock is disabled.
        ArrayList<String> appsLocked = getStoredAppsLocked();
        // The duplicate check compares pkg as passed, while the stored copy is trimmed. When pkg
        // is already present, nothing is written.
        if (!appsLocked.contains(pkg)) {
            appsLocked.add(pkg.trim());
            saveAppsLocked(appsLocked);
        }
    }

    /**
     * Removes the first matching entry and always rewrites the stored list, even when pkg was
     * absent. The stored list is read even while app lock is disabled.
     */
    public void removeLocked(String pkg) {
        ArrayList<String> appsLocked = getStoredAppsLocked();
        if (appsLocked != null) {
            appsLocked.remove(pkg);
            saveAppsLocked(appsLocked);
        }
    }

    // return true if the package installer was opened less than 1s ago
    public boolean justOpenPackageInstaller() {
        // Elapsed time is the current clock in milliseconds minus the value stored by
        // saveTimeOpenPackageInstaller, compared against TimeSpan.fromSeconds(1).
        long time = mPrefs.getLong("com.google.android.packageinstaller");
        long currentTime = System.currentTimeMillis();
        return (currentTime - time) < TimeSpan.fromSeconds(1);
    }

    public long getLong(String key) {
        return mPrefs.getLong(key);
    }

    public String getPreviousAppLocked() {
        // An empty string means no previous package has been recorded.
        return mPrefs.getString("previousAppLocked", "");
    }

    public void savePreviousAppLocked(String packageName) {
        mPrefs.saveString("previousAppLocked", packageName);
    }

    public void saveIsLockIncommingCall(boolean isLock) {
        mPrefs.saveBoolean("APP_IN_COMMING_CALL", isLock);
    }

    public boolean isLockIncommingCall() {
        return mPrefs.getBoolean("APP_IN_COMMING_CALL", false);
    }

    public boolean getBoolean(String key) {
        return mPrefs.getBoolean(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPrefs.getBoolean(key, defaultValue);
    }

    public void saveBoolean(String key, boolean isLock) {
        mPrefs.saveBoolean(key, isLock);
    }

    public void saveLong(String key, long value) {
        mPrefs.saveLong(key, value);
    }

    public void saveString(String key, String value) {
        mPrefs.saveString(key, value);
    }

    public String getString(String key) {
        return mPrefs.getString(key);
    }

    public boolean isAlreadySettingAppsToLockDefault() {
        // Read by the caller to decide whether the default settings app has already been added to
        // the locked list; setAlreadySettingAppsToLockDefault only ever sets it true.
        boolean value = mPrefs.getBoolean("ALREADY_ADD_SETTING_APP_TO_LOCK_DEFAULT");
        return value;
    }

    public void setAlreadySettingAppsToLockDefault() {
        mPrefs.saveBoolean("ALREADY_ADD_SETTING_APP_TO_LOCK_DEFAULT", true);
    }

    public void setNeverShowAgainLibRate(boolean isCheck) {
        mPrefs.saveBoolean("NEVER_SHOW_AGAIN_LIB_RATE", isCheck);
    }

    public boolean isNeverShowAgainLibRate() {
        return mPrefs.getBoolean("NEVER_SHOW_AGAIN_LIB_RATE");
    }

    public void setIsHideAppInLauncherDevice(boolean hiddenApp) {
        mPrefs.saveBoolean("KEY_APP_ICON_IS_HIDED", hiddenApp);
    }

    public boolean isHideAppInLauncherDevice() {
        return mPrefs.getBoolean("KEY_APP_ICON_IS_HIDED", false);
    }

    public void saveIsDeviceAdminScreenShowing(boolean isShowing) {
        mPrefs.saveBoolean("isDeviceAdminScreenShowing", isShowing);
    }

    public void saveIsCurrentAppUnlocked(boolean isUnlocked) {
        mPrefs.saveBoolean("isCurrentAppUnlocked", isUnlocked);
    }

    public boolean isCurrentAppUnlocked() {
        return mPrefs.getBoolean("isCurrentAppUnlocked", false);
    }

    public boolean isDeviceAdminScreenShowing() {
        return mPrefs.getBoolean("isDeviceAdminScreenShowing", false);
    }

    public void clearAllDataApp() {
        mPrefs.clearAllData();
    }

    public void setAppIdAppNeedLock(String appId) {
        mPrefs.saveString("APP_ID_NEED_LOCK", appId);
    }

    public String getAppIdAppNeedLock() {
        // An empty string means no app id is pending.
        return mPrefs.getString("APP_ID_NEED_LOCK", "");
    }

    public void setIsAskLockingNewApp(boolean isAskLocking) {
        mPrefs.saveBoolean("IS_ASK_LOCKING_NEW_APP_INSTALL", isAskLocking);
    }

    public boolean isAskLockingNewApp() {
        // When nothing is stored, the default depends on the build flavor: asking is on unless
        // FlavorHelper reports the gallery vault flavor.
        return mPrefs.getBoolean("IS_ASK_LOCKING_NEW_APP_INSTALL", !FlavorHelper.isGalleryVaultFlavor());
    }

    public void setScreenEnableBackgroundOpen(boolean isEnable) {
        mPrefs.saveBoolean("SETTING_START_BACKGROUND_AUTO", isEnable);
    }

    public boolean isScreenEnableBackgroundOpened() {
        return mPrefs.getBoolean("SETTING_START_BACKGROUND_AUTO", false);
    }

    /**
     * Uses its own key, separate from the background-start setting above, so whether the dialog
     * was opened is tracked independently of the setting's value.
     */
    public boolean isScreenEnableBKgOpenedDialog() {
        return mPrefs.getBoolean("SETTING_START_BACKGROUND_AUTO_DIALOG", false);
    }

    public void setScreenEnableBKgOpenedDialog(boolean isOpenedDialog) {
        mPrefs.saveBoolean("SETTING_START_BACKGROUND_AUTO_DIALOG", isOpenedDialog);
    }

    public void setIsReShowAppLockInLauncherDevice(boolean isShow) {
        mPrefs.saveBoolean("RE_SHOW_APPLOCK_IN_LAUNCHER_DEVICE", isShow);
    }

    public boolean isReShowAppLockInLauncherDevice() {
        return mPrefs.getBoolean("RE_SHOW_APPLOCK_IN_LAUNCHER_DEVICE", false);
    }

    public ArrayList<String> getPriorityApps() {
        // The list order is settings, store, default gallery, default SMS, then fixed messaging
        // packages. Callers that read it get this order.
        if (mPriorityApp == null) {
            mPriorityApp = new ArrayList<>();
            mPriorityApp.add("com.android.settings");
            mPriorityApp.add("com.android.vending");
            // gallery and sms are resolved once, when PriorityPackageApps is initialized, so a
            // later change of default app is not reflected. Either can hold "no_package_found"
            // when nothing resolved.
            mPriorityApp.add(PriorityPackageApps.gallery);
            mPriorityApp.add(PriorityPackageApps.sms);
            mPriorityApp.add("com.facebook.orca");
            mPriorityApp.add("com.facebook.katana");
            mPriorityApp.add("com.facebook.lite");
            mPriorityApp.add("com.facebook.mlite");
            mPriorityApp.add("com.zing.zalo");
            mPriorityApp.add("com.whatsapp");
            mPriorityApp.add("com.skype.raider");
            mPriorityApp.add("com.viber.voip");
            mPriorityApp.add("jp.naver.line.android");
            mPriorityApp.add("com.snapchat.android");
        }
        return mPriorityApp;
    }
}
