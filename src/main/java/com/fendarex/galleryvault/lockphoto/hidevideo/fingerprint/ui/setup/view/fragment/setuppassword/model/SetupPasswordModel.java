/*
 * Each method forwards to the ThemeModules singleton with the stored context, so the model keeps
 * no data of its own. The theme methods write the lock style before the theme index. Every primary
 * method has a 2nd counterpart that writes the matching secondary field.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.setuppassword.model;

import android.content.Context;

import com.fendarex.lock.themes.ThemeModules;

/**
 * Stores a chosen lock where the unlock views read it (ThemeModules). The 2nd methods write the
 * secondary-password slot.
 */
public class SetupPasswordModel {
    public Context mContext;

    public SetupPasswordModel(Context context) {
        mContext = context;
    }

    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }

    /**
     * style is the lock type, the same value SetupPasswordFragment passes as its password type (0
     * pattern, 1 passcode).
     */
    public void saveThemeData(int themeIndex, int style) {
        getThemeModules().setCurrentTypeTheme(mContext, style);
        getThemeModules().setCurrentThemeIndex(mContext, themeIndex);
    }

    public void saveThemeData2nd(int themeIndex, int style) {
        getThemeModules().setCurrentTypeTheme2nd(mContext, style);
        getThemeModules().setCurrentThemeIndex2nd(mContext, themeIndex);
    }

    public void savePassword(String password) {
        getThemeModules().setLockedPassword(mContext, password);
    }

    public void savePassword2nd(String password) {
        getThemeModules().save2ndPassword(mContext, password);
    }

    /**
     * Takes the DIY photo lock's data already serialised as a JSON string.
     */
    public void savePhoto(String json) {
        getThemeModules().saveDiyPhoto(mContext, json);
    }

    public void savePhoto2nd(String json) {
        getThemeModules().saveDiyPhoto2nd(mContext, json);
    }
}
