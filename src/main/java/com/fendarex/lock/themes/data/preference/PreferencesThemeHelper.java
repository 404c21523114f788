/*
 * Reads and writes lock and theme settings in one private SharedPreferences file through a
 * process-wide instance from getInstance. Each save method opens a fresh editor, puts one key and
 * calls apply, so readers see the value at once while the disk write runs in the background with
 * no success result. Each read returns a fixed default when its key was never written: 0 for ints,
 * an empty string for text, and false or true depending on the flag. Many settings come in pairs,
 * a plain key and a _2ND key, which are stored and read independently.
 */
package com.fendarex.lock.themes.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesThemeHelper {
    /**
     * Name of the preferences file; changing it makes every stored setting read back as its
     * default.
     */
    private static final String NAME_PREFS = "TohLockThemeSubjects";
    private static final String CURRENT_THEME_STYLE = "CURRENT_THEME_STYLE";

    private static final String CURRENT_THEME_STYLE_2ND = "CURRENT_THEME_STYLE_2ND";
    private static final String THEME_INDEX_SELECTED_2ND = "THEME_INDEX_SELECTED_2ND";

    /**
     * Opened once in the constructor and shared by every getter and setter.
     */
    public SharedPreferences prefsTheme;
    /**
     * Replaced by each save call and used only within it, so it holds just the most recent editor.
     */
    public SharedPreferences.Editor editor;

    /**
     * Null until the first getInstance call; public, so code elsewhere can also read or replace
     * it.
     */
    public static PreferencesThemeHelper mInstance;

    private static final String THEME_INDEX_SELECTED = "THEME_INDEX_SELECTED";
    private static final String APP_THEME_ID_SELECTED = "APP_THEME_ID_SELECTED";
    private static final String SHOW_FINGER_PRINT_VIEW_ON_UNLOCK_SCREEN = "SHOW_FINGER_PRINT_VIEW_ON_UNLOCK_SCREEN";
    private static final String APP_THEME_ID_SELECTED_2ND = "APP_THEME_ID_SELECTED_2ND";
    private static final String USE_FINGER_PRINT = "USE_FINGER_PRINT";
    private static final String APP_THEME_ID_MAYBE_SELECT_IN_FUTURE = "APP_THEME_ID_MAYBE_SELECT_IN_FUTURE";
    private static final String THEME_INDEX_MAYBE_SELECT_IN_FUTURE = "THEME_INDEX_MAYBE_SELECT_IN_FUTURE";
    private static final String THEME_STYLE_MAYBE_SELECT_IN_FUTURE = "THEME_STYLE_MAYBE_SELECT_IN_FUTURE";
    private static final String THEME_INDEX_DIY_SELECTED = "THEME_INDEX_DIY_SELECTED";
    private static final String DIY_PHOTOS = "DIY_PHOTOS";
    private static final String DIY_PHOTOS_2ND = "DIY_PHOTOS_2ND";
    private static final String INDEX_THEME_DEFAULT = "INDEX_THEME_DEFAULT";
    private static final String INDEX_THEME_DEFAULT_2ND = "INDEX_THEME_DEFAULT_2ND";
    private static final String IS_USE_THEME_SUBJECT_DEFAULT = "IS_USE_THEME_SUBJECT_DEFAULT";
    private static final String IS_USE_THEME_SUBJECT_DEFAULT_2ND = "IS_USE_THEME_SUBJECT_DEFAULT_2ND";
    public static final String IS_PATTERN_VISIBLE_ON_DRAWING = "IS_PATTERN_VISIBLE_ON_DRAWING";

    /**
     * Lazily creates the instance from the application context, so it does not keep an activity
     * alive; the context argument is ignored on later calls.
     */
    public static PreferencesThemeHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PreferencesThemeHelper(context.getApplicationContext());
        }

        return mInstance;
    }

    /**
     * Android returns the same SharedPreferences object for a given file name within a process, so
     * instances built directly still share data with the singleton.
     */
    public PreferencesThemeHelper(Context context) {
        prefsTheme = context.getSharedPreferences(NAME_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 before any saveThemeIndexSelected call.
     */
    public int getThemeIndexSelected() {
        return prefsTheme.getInt(THEME_INDEX_SELECTED, 0);
    }

    public String getApkThemeSelected() {
        return prefsTheme.getString(APP_THEME_ID_SELECTED, "");
    }

    /**
     * apply returns immediately, and getApkThemeSelected sees the new string at once.
     */
    public void saveApkThemeSelected(String appThemeId) {
        editor = prefsTheme.edit();
        editor.putString(APP_THEME_ID_SELECTED, appThemeId);
        editor.apply();
    }

    /**
     * The style and its _2ND counterpart are separate keys, and both default to 0.
     */
    public int getCurrentThemeStyle() {
        return prefsTheme.getInt(CURRENT_THEME_STYLE, 0);
    }

    public int getCurrentThemeStyle2nd() {
        return prefsTheme.getInt(CURRENT_THEME_STYLE_2ND, 0);
    }

    public void setCurrentThemeStyle(int style) {
        editor = prefsTheme.edit();
        editor.putInt(CURRENT_THEME_STYLE, style);
        editor.apply();
    }

    public void setCurrentThemeStyle2nd(int style) {
        editor = prefsTheme.edit();
        editor.putInt(CURRENT_THEME_STYLE_2ND, style);
        editor.apply();
    }

    /**
     * The future index, style and app theme id are saved by three separate calls, each with its
     * own apply, so a reader between calls can see a mix of old and new values.
     */
    public void saveThemeIndexMaybeSelectInFuture(int index) {
        editor = prefsTheme.edit();
        editor.putInt(THEME_INDEX_MAYBE_SELECT_IN_FUTURE, index);
        editor.apply();
    }

    public int getThemeTypeMaybeSelectInFuture() {
        return prefsTheme.getInt(THEME_STYLE_MAYBE_SELECT_IN_FUTURE, 0);
    }

    public int getThemeIndexMaybeSelectInFuture() {
        return prefsTheme.getInt(THEME_INDEX_MAYBE_SELECT_IN_FUTURE, 0);
    }

    /**
     * Empty string until saveApkThemeMaybeSelectInFuture runs.
     */
    public String getApkThemeMaybeSelectInFuture() {
        return prefsTheme.getString(APP_THEME_ID_MAYBE_SELECT_IN_FUTURE, "");
    }

    public void saveApkThemeMaybeSelectInFuture(String appThemeId) {
        editor = prefsTheme.edit();
        editor.putString(APP_THEME_ID_MAYBE_SELECT_IN_FUTURE, appThemeId);
        editor.apply();
    }

    public void saveThemeTypeMaybeSelectInFuture(int style) {
        editor = prefsTheme.edit();
        editor.putInt(THEME_STYLE_MAYBE_SELECT_IN_FUTURE, style);
        editor.apply();
    }

    /**
     * Defaults to false, unlike the fingerprint view flag below, which defaults to true.
     */
    public boolean isEnableUseFingerPrint() {
        return prefsTheme.getBoolean(USE_FINGER_PRINT, false);
    }

    public void saveIsUseFingerPrint(boolean enable) {
        editor = prefsTheme.edit();
        editor.putBoolean(USE_FINGER_PRINT, enable);
        editor.apply();
    }

    public void saveApkThemeSelected2nd(String appThemeId2nd) {
        editor = prefsTheme.edit();
        editor.putString(APP_THEME_ID_SELECTED_2ND, appThemeId2nd);
        editor.apply();
    }

    public void saveThemeIndexSelected(int index) {
        editor = prefsTheme.edit();
        editor.putInt(THEME_INDEX_SELECTED, index);
        editor.apply();
    }

    public void saveThemeIndexSelected2nd(int index2nd) {
        editor = prefsTheme.edit();
        editor.putInt(THEME_INDEX_SELECTED_2ND, index2nd);
        editor.apply();
    }

    /**
     * The key is a local literal repeated in get2ndPassword; both spellings must match or the
     * saved value is never found.
     */
    public void save2ndPassword(String passwordIn2ndEnable) {
        editor = prefsTheme.edit();
        String PASSWORD_2ND = "PASSWORD_2ND";
        editor.putString(PASSWORD_2ND, passwordIn2ndEnable);
        editor.apply();
    }

    /**
     * The two default-theme flags read back as true until first saved.
     */
    public void saveIsUseThemeDefault(boolean useDefault) {
        editor = prefsTheme.edit();
        editor.putBoolean(IS_USE_THEME_SUBJECT_DEFAULT, useDefault);
        editor.apply();
    }

    public void saveIsUseThemeDefault2nd(boolean useDefault2nd) {
        editor = prefsTheme.edit();
        editor.putBoolean(IS_USE_THEME_SUBJECT_DEFAULT_2ND, useDefault2nd);
        editor.apply();
    }

    public void setShowFingerPrintViewOnUnlockScreen(boolean value) {
        editor = prefsTheme.edit();
        editor.putBoolean(SHOW_FINGER_PRINT_VIEW_ON_UNLOCK_SCREEN, value);
        editor.apply();
    }

    /**
     * True when never set.
     */
    public boolean isShowFingerPrintViewOnUnlockScreen() {
        return prefsTheme.getBoolean(SHOW_FINGER_PRINT_VIEW_ON_UNLOCK_SCREEN, true);
    }

    public String getApkThemeSelected2nd() {
        return prefsTheme.getString(APP_THEME_ID_SELECTED_2ND, "");
    }

    public int getThemeIndexSelected2nd() {
        return prefsTheme.getInt(THEME_INDEX_SELECTED_2ND, 0);
    }

    public String get2ndPassword() {
        String PASSWORD_2ND = "PASSWORD_2ND";
        return prefsTheme.getString(PASSWORD_2ND, "");
    }

    public boolean isUseThemeDefault() {
        return prefsTheme.getBoolean(IS_USE_THEME_SUBJECT_DEFAULT, true);
    }

    public boolean isUseThemeDefault2nd() {
        return prefsTheme.getBoolean(IS_USE_THEME_SUBJECT_DEFAULT_2ND, true);
    }

    /**
     * The JSON text is stored unparsed; getDiyPhoto returns exactly what was saved, or an empty
     * string.
     */
    public void saveDiyPhoto(String json) {
        editor = prefsTheme.edit();
        editor.putString(DIY_PHOTOS, json);
        editor.apply();
    }

    public void saveDiyPhoto2nd(String json) {
        editor = prefsTheme.edit();
        editor.putString(DIY_PHOTOS_2ND, json);
        editor.apply();
    }

    public String getDiyPhoto() {
        return prefsTheme.getString(DIY_PHOTOS, "");
    }

    /**
     * The default-theme index pair is 0 until saved.
     */
    public void saveIndexUseThemeDefault(int index) {
        editor = prefsTheme.edit();
        editor.putInt(INDEX_THEME_DEFAULT, index);
        editor.apply();
    }

    public void saveIndexUseThemeDefault2nd(int index2nd) {
        editor = prefsTheme.edit();
        editor.putInt(INDEX_THEME_DEFAULT_2ND, index2nd);
        editor.apply();
    }

    public int getIndexUseThemeDefault() {
        return prefsTheme.getInt(INDEX_THEME_DEFAULT, 0);
    }

    public int getIndexUseThemeDefault2nd() {
        return prefsTheme.getInt(INDEX_THEME_DEFAULT_2ND, 0);
    }

    /**
     * Returns 0 unless some caller has written THEME_INDEX_DIY_SELECTED, for instance through
     * saveInt.
     */
    public int getDiyIndexSelect() {
        return prefsTheme.getInt(THEME_INDEX_DIY_SELECTED, 0);
    }

    /**
     * The key literal is repeated in saveLockedPassword, and the two must stay equal.
     */
    public String getLockedPassword() {
        String UNLOCK_PASSWORD = "UNLOCK_PASSWORD";
        return prefsTheme.getString(UNLOCK_PASSWORD, "");
    }

    public void saveLockedPassword(String password) {
        editor = prefsTheme.edit();
        String UNLOCK_PASSWORD = "UNLOCK_PASSWORD";
        editor.putString(UNLOCK_PASSWORD, password);
        editor.apply();
    }

    /**
     * The generic setters share the file with the named keys above; writing a key with one type
     * and reading it with another makes the getter throw ClassCastException.
     */
    public void saveInt(String key, int value) {
        editor = prefsTheme.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefsTheme.getInt(key, defaultValue);
    }

    public void saveBoolean(String key, boolean value) {
        editor = prefsTheme.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefsTheme.getBoolean(key, defaultValue);
    }

    /**
     * Routed through the generic helpers; the flag reads as true until first saved.
     */
    public void setIsPatternVisibleOnDrawing(boolean value) {
        saveBoolean(IS_PATTERN_VISIBLE_ON_DRAWING, value);
    }

    public boolean isPatternVisibleOnDrawing() {
        return getBoolean(IS_PATTERN_VISIBLE_ON_DRAWING, true);
    }
}
