/*
 * Holds one lazily created, shared object carrying references to a DataManager, a
 * PreferencesHelper and a CheckPermissions. Each reference is assigned from outside through its
 * setter, and nothing here builds them, so each stays null until a caller sets it.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.prefs.PreferencesHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.CheckPermissions;

public class ApplicationModules {
    public static ApplicationModules applicationModules;
    public DataManager dataManager;
    public PreferencesHelper preferencesHelper;
    public CheckPermissions checkPermissions;

    /**
     * The object is created on the first call and the same one is returned afterward. A freshly
     * created object has all three references null.
     */
    public static ApplicationModules getInstant() {
        if (applicationModules == null) {
            applicationModules = new ApplicationModules();
        }
        return applicationModules;
    }

    public void setDataManager(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void setPreferencesHelper(PreferencesHelper preferencesHelper) {
        this.preferencesHelper = preferencesHelper;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public CheckPermissions getCheckPermissions() {
        return checkPermissions;
    }

    public void setCheckPermissions(CheckPermissions checkPermissions) {
        this.checkPermissions = checkPermissions;
    }
}
