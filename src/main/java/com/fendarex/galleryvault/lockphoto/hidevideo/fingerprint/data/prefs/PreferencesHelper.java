/*
 * Thin wrapper over the app's default SharedPreferences for string, boolean and long values, plus
 * a fixed APPS_LOCKED key holding a string. Most writes use apply, which updates memory at once
 * and writes to disk in the background. Each write stores a fresh editor in the editor field
 * before using it.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesHelper {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PreferencesHelper(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void clearAllData() {
        editor = prefs.edit();
        // Uses commit, which writes to disk before returning, unlike the apply calls used by the
        // other writes.
        editor.clear().commit();
    }

    public void saveString(String key, String value) {
        editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key) {
        // A missing key returns null here; getBoolean(key) returns false, getBooleanDefaultTrue
        // returns true, and getLong returns 0.
        return prefs.getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void saveBoolean(String key, boolean value) {
        editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public boolean getBooleanDefaultTrue(String key) {
        return prefs.getBoolean(key, true);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public void saveLong(String key, long value) {
        editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public String getAppsLocked() {
        // Returns an empty string when nothing has been saved; callers decide the format of the
        // stored value.
        return prefs.getString("APPS_LOCKED", "");
    }

    public void saveAppsLocked(String apps) {
        editor = prefs.edit();
        editor.putString("APPS_LOCKED", apps);
        editor.apply();
    }
}
