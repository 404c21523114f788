/*
 * Stores and resolves the lock-screen theme setup: which theme is applied, whether it is built-in
 * or comes from a separate theme package, its index, the lock passwords, a DIY photo and a few
 * display flags. A single lazily created instance serves callers, and nearly every method passes
 * through to a PreferencesThemeHelper fetched from the given Context. Two parallel sets of
 * settings exist: the primary set, and a "2nd" set with its own password, type, default flag and
 * indexes. The saveApplyLock methods write the settings that getCurrentThemeIndex and the
 * ApkSelected lookups later read. Drawables and theme entries from theme packages are resolved
 * through ResourceThemeHelper, and built-in ones through the pattern and passcode default helpers.
 */
package com.fendarex.lock.themes;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.lock.themes.data.entity.BaseTheme;
import com.fendarex.lock.themes.data.entity.DiyTheme;
import com.fendarex.lock.themes.data.entity.PasscodeTheme;
import com.fendarex.lock.themes.data.entity.PatternTheme;
import com.fendarex.lock.themes.data.preference.PreferencesThemeHelper;
import com.fendarex.lock.themes.data.theme.PasscodeThemeHelper;
import com.fendarex.lock.themes.data.theme.PatternThemeHelper;
import com.fendarex.lock.themes.data.theme.ThemeHelper;
import com.fendarex.lock.themes.object.ThemeSubject;

public class ThemeModules {
    public final String TAG = ThemeModules.class.getSimpleName();

    /**
     * Shared instance, created on the first getInstance call.
     */
    public static ThemeModules mThemeModules;
    public Gson mGson;

    /**
     * Resolves the background drawable for theme number index of the given subject; type 0 is
     * pattern and type 1 is passcode. For a theme package, the entry is looked up in that package.
     * When the lookup returns null, or the type is neither 0 nor 1, control falls through to
     * thumb_passcode from this app's resources. For built-in themes, the image id comes from the
     * default helper. Example: a built-in theme with type 1 and index 2 uses the background id of
     * passcode default 2.
     */
    public Drawable getDrawableBkgOfThemeSubject(Context context, ThemeSubject theme, int index) {
        // Fallback image, used whenever no branch below replaces it.
        int imgResId = R.drawable.thumb_passcode;
        if (!theme.isThemeDefault()) {
            if (theme.getTypeTheme() == 0) {
                PatternTheme patternTheme = ResourceThemeHelper.getInstance()
                        .getPatternThemeApkByIndex(context, theme.getAppId(), index);
                if (patternTheme != null) {
                    imgResId = patternTheme.getImgBgId();
                    // This id belongs to the theme package, so it is loaded through that package
                    // rather than through ContextCompat, which would resolve it against this app.
                    return getDrawableFromApkTheme(context, theme.getAppId(), imgResId);
                }
            } else if (theme.getTypeTheme() == 1) {
                PasscodeTheme passcodeTheme = ResourceThemeHelper.getInstance()
                        .getPasscodeThemeApkByIndex(context, theme.getAppId(), index);
                if (passcodeTheme != null) {
                    imgResId = passcodeTheme.getImgBgId();
                    return getDrawableFromApkTheme(context, theme.getAppId(), imgResId);
                }
            }

        } else {
            if (theme.getTypeTheme() == 0) {
                BaseTheme patternTheme = PatternThemeHelper
                        .getInstance()
                        .getThemeDefaultByIndex(index);
                // The default helper's result is used directly, so callers pass an index for which
                // it has a theme.
                imgResId = patternTheme.getImgBgId();
            } else if (theme.getTypeTheme() == 1){
                BaseTheme passcodeTheme = PasscodeThemeHelper
                        .getInstance()
                        .getThemeDefaultByIndex(index);
                imgResId = passcodeTheme.getImgBgId();
            }
        }
        // Reached for built-in themes, and for theme packages only when the lookup failed or the
        // type was unknown.
        return ContextCompat.getDrawable(context, imgResId);
    }

    /**
     * themeAppId names the package whose resources hold resId.
     */
    public Drawable getDrawableFromApkTheme(Context context, String themeAppId, int resId) {
        return ResourceThemeHelper.getInstance().getDrawableFromResId(context, themeAppId, resId);
    }

    public ThemeModules() {
        mGson = new Gson();
    }

    /**
     * The first call creates the instance and later calls return that same object; the public
     * constructor can still make separate instances, each with its own Gson.
     */
    public static ThemeModules getInstance() {
        if (mThemeModules == null) {
            mThemeModules = new ThemeModules();
        }
        return mThemeModules;
    }

    /**
     * Fetched from the Context on every call rather than cached, so each accessor here reads
     * through it.
     */
    public final PreferencesThemeHelper getPreferencesThemeHelper(Context context) {
        return PreferencesThemeHelper.getInstance(context);
    }

    public ThemeHelper getThemeHelper(Context context) {
        return ThemeHelper.getInstance(context);
    }

    /**
     * Combines the stored package id and selected index, the values that saveApplyLockTheme writes
     * for a non-default theme. When a built-in theme is applied, the package id stored is ""
     * instead.
     */
    public PatternTheme getPatternThemeApkSelected(Context context) {
        String apkThemeSelected = getApkThemeSelected(context);
        int themeIndex = getThemeIndexSelected(context);
        return ResourceThemeHelper.getInstance().getPatternThemeApkByIndex(context, apkThemeSelected, themeIndex);
    }

    /**
     * May return null, as the null checks in getDrawableBkgOfThemeSubject allow for.
     */
    public PasscodeTheme getPasscodeThemeApkSelected(Context context) {
        String apkThemeSelected = getApkThemeSelected(context);
        int themeIndex = getThemeIndexSelected(context);
        return ResourceThemeHelper.getInstance().getPasscodeThemeApkByIndex(context, apkThemeSelected, themeIndex);
    }

    public boolean isUseThemeDefaults(Context context) {
        return getPreferencesThemeHelper(context).isUseThemeDefault();
    }


    public int getIndexUseThemeDefaults(Context context) {
        return getPreferencesThemeHelper(context).getIndexUseThemeDefault();
    }

    public void setUseThemeDefaults(Context context, boolean isUseThemeDefault) {
        getPreferencesThemeHelper(context).saveIsUseThemeDefault(isUseThemeDefault);
    }

    public void setIndexUseThemeDefaults(Context context, int index) {
        getPreferencesThemeHelper(context).saveIndexUseThemeDefault(index);
    }

    public String getLockedPassword(Context context) {
        return getPreferencesThemeHelper(context).getLockedPassword();
    }

    public void setLockedPassword(Context context, String lockedPassword) {
        getPreferencesThemeHelper(context).saveLockedPassword(lockedPassword);
    }

    /**
     * The default flag decides which index slot is read. Example: flag true, default index 3,
     * selected index 5 gives 3; with the flag false it gives 5.
     */
    public int getCurrentThemeIndex(Context context) {
        return isUseThemeDefaults(context) ? getIndexUseThemeDefaults(context) : getThemeIndexSelected(context);
    }

    /**
     * The selected slot is written in both cases, and the default slot only while defaults are in
     * use. Example: with the flag true, index 4 goes to both slots; with the flag false, only the
     * selected slot becomes 4.
     */
    public void setCurrentThemeIndex(Context context, int index) {
        if (isUseThemeDefaults(context)) {
            setIndexUseThemeDefaults(context, index);
        }
        saveThemeIndexSelected(context, index);
    }

    public int getCurrentTypeTheme(Context context) {
        return getPreferencesThemeHelper(context).getCurrentThemeStyle();
    }

    public void setCurrentTypeTheme(Context context, int currentTypeTheme) {
        getPreferencesThemeHelper(context).setCurrentThemeStyle(currentTypeTheme);
    }

    public String getApkThemeSelected(Context context) {
        return getPreferencesThemeHelper(context).getApkThemeSelected();
    }

    public void saveApkThemeSelected(Context context, String apkThemeSelected) {
        getPreferencesThemeHelper(context).saveApkThemeSelected(apkThemeSelected);
    }

    public int getThemeIndexSelected(Context context) {
        return getPreferencesThemeHelper(context).getThemeIndexSelected();
    }

    public void saveThemeIndexSelected(Context context, int themeIndexSelected) {
        getPreferencesThemeHelper(context).saveThemeIndexSelected(themeIndexSelected);
    }

    public boolean isEnableUseFingerPrint(Context context) {
        return getPreferencesThemeHelper(context).isEnableUseFingerPrint();
    }

    public void saveIsUseFingerPrint(Context context, boolean value) {
        getPreferencesThemeHelper(context).saveIsUseFingerPrint(value);
    }

    /**
     * The three "maybe select in future" values hold a pending choice apart from the applied
     * theme, so writing them leaves what getCurrentThemeIndex and the ApkSelected lookups return
     * unchanged.
     */
    public int getThemeTypeMaybeSelectInFuture(Context context) {
        return getPreferencesThemeHelper(context).getThemeTypeMaybeSelectInFuture();
    }

    public void saveThemeTypeMaybeSelectInFuture(Context context, int themeTypeMaybeSelectInFuture) {
        getPreferencesThemeHelper(context).saveThemeTypeMaybeSelectInFuture(themeTypeMaybeSelectInFuture);
    }

    public String getApkThemeMaybeSelectInFuture(Context context) {
        return getPreferencesThemeHelper(context).getApkThemeMaybeSelectInFuture();
    }

    public void saveApkThemeMaybeSelectInFuture(Context context, String apkThemeMaybeSelectInFuture) {
        getPreferencesThemeHelper(context).saveApkThemeMaybeSelectInFuture(apkThemeMaybeSelectInFuture);
    }

    public int getThemeIndexMaybeSelectInFuture(Context context) {
        return getPreferencesThemeHelper(context).getThemeIndexMaybeSelectInFuture();
    }

    public void saveThemeIndexMaybeSelectInFuture(Context context, int themeIndexMaybeSelectInFuture) {
        getPreferencesThemeHelper(context).saveThemeIndexMaybeSelectInFuture(themeIndexMaybeSelectInFuture);
    }

    /**
     * Records type, package id and index of a pending choice together; applying it is a separate
     * step through saveApplyLockTheme.
     */
    public void saveApkThemeMaybeApplyInFuture(Context context, ThemeSubject themeSubject, int index) {
        saveApkThemeMaybeSelectInFuture(context, themeSubject.getAppId());
        saveThemeIndexMaybeSelectInFuture(context, index);
        saveThemeTypeMaybeSelectInFuture(context, themeSubject.getTypeTheme());
    }

    /**
     * The type is saved first in both branches. For a built-in theme, the index goes to the
     * default slot and the package id is set to "", so a previously chosen package is no longer
     * reported; the selected slot keeps its old value. For a package theme, the default slot keeps
     * its old value instead.
     */
    public void saveApplyLockTheme(final Context context, final ThemeSubject themeSubject, final int themeIndex) {
        setCurrentTypeTheme(context, themeSubject.getTypeTheme());
        if (themeSubject.isThemeDefault()){
            setUseThemeDefaults(context, true);
            setIndexUseThemeDefaults(context, themeIndex);
            saveApkThemeSelected(context, "");
        } else {
            setUseThemeDefaults(context, false);
            saveApkThemeSelected(context, themeSubject.getAppId());
            saveThemeIndexSelected(context, themeIndex);
        }
    }

    /**
     * The second password comes with its own theme settings under the 2nd keys, read and written
     * by the methods that follow.
     */
    public void save2ndPassword(Context context, String password2nd) {
        getPreferencesThemeHelper(context).save2ndPassword(password2nd);
    }

    public String get2ndPassword(Context context) {
        return getPreferencesThemeHelper(context).get2ndPassword();
    }

    public boolean isUseThemeDefaults2nd(Context context) {
        return getPreferencesThemeHelper(context).isUseThemeDefault2nd();
    }

    public int getIndexUseThemeDefaults2nd(Context context) {
        return getPreferencesThemeHelper(context).getIndexUseThemeDefault2nd();
    }

    public void setUseThemeDefaults2nd(Context context, boolean isUseThemeDefault) {
        getPreferencesThemeHelper(context).saveIsUseThemeDefault2nd(isUseThemeDefault);
    }

    public void setIndexUseThemeDefaults2nd(Context context, int index) {
        getPreferencesThemeHelper(context).saveIndexUseThemeDefault2nd(index);
    }

    /**
     * Same slot choice as getCurrentThemeIndex, but reading only the 2nd flag and indexes.
     */
    public int getCurrentThemeIndex2nd(Context context) {
        return isUseThemeDefaults2nd(context) ? getIndexUseThemeDefaults2nd(context) : getThemeIndexSelected2nd(context);
    }

    /**
     * Same rule as setCurrentThemeIndex: the 2nd selected slot is always written, and the 2nd
     * default slot only while its flag is true.
     */
    public void setCurrentThemeIndex2nd(Context context, int index) {
        if (isUseThemeDefaults2nd(context)) {
            setIndexUseThemeDefaults2nd(context, index);
        }
        saveThemeIndexSelected2nd(context, index);
    }

    public int getCurrentTypeTheme2nd(Context context) {
        return getPreferencesThemeHelper(context).getCurrentThemeStyle2nd();
    }

    public void setCurrentTypeTheme2nd(Context context, int currentTypeTheme) {
        getPreferencesThemeHelper(context).setCurrentThemeStyle2nd(currentTypeTheme);
    }

    public String getApkThemeSelected2nd(Context context) {
        return getPreferencesThemeHelper(context).getApkThemeSelected2nd();
    }

    public void saveApkThemeSelected2nd(Context context, String apkThemeSelected) {
        getPreferencesThemeHelper(context).saveApkThemeSelected2nd(apkThemeSelected);
    }

    public int getThemeIndexSelected2nd(Context context) {
        return getPreferencesThemeHelper(context).getThemeIndexSelected2nd();
    }

    public void saveThemeIndexSelected2nd(Context context, int themeIndexSelected) {
        getPreferencesThemeHelper(context).saveThemeIndexSelected2nd(themeIndexSelected);
    }

    /**
     * Mirrors saveApplyLockTheme using only 2nd keys, so the primary settings stay as they were.
     */
    public void saveApplyLockTheme2nd(final Context context, final ThemeSubject themeSubject, final int themeIndex) {
        setCurrentTypeTheme2nd(context, themeSubject.getTypeTheme());
        if (themeSubject.isThemeDefault()){
            setUseThemeDefaults2nd(context, true);
            setIndexUseThemeDefaults2nd(context, themeIndex);
            saveApkThemeSelected2nd(context, "");
        } else {
            setUseThemeDefaults2nd(context, false);
            saveApkThemeSelected2nd(context, themeSubject.getAppId());
            saveThemeIndexSelected2nd(context, themeIndex);
        }
    }

    public String getDiyPhoto(Context context) {
        return getPreferencesThemeHelper(context).getDiyPhoto();
    }

    public void saveDiyPhoto(Context context, String diyPhoto) {
        getPreferencesThemeHelper(context).saveDiyPhoto(diyPhoto);
    }

    /**
     * Like getPatternThemeApkSelected, but built from the 2nd package id and 2nd selected index.
     */
    public PatternTheme getPatternThemeApkSelected2nd(Context context) {
        String apkThemeSelected = getApkThemeSelected2nd(context);
        int themeIndex = getThemeIndexSelected2nd(context);
        return ResourceThemeHelper.getInstance().getPatternThemeApkByIndex(context, apkThemeSelected, themeIndex);
    }

    /**
     * Passcode counterpart of getPatternThemeApkSelected2nd, using the same 2nd values.
     */
    public PasscodeTheme getPasscodeThemeApkSelected2nd(Context context) {
        String apkThemeSelected = getApkThemeSelected2nd(context);
        int themeIndex = getThemeIndexSelected2nd(context);
        return ResourceThemeHelper.getInstance().getPasscodeThemeApkByIndex(context, apkThemeSelected, themeIndex);
    }

    /**
     * Writes the DIY photo under the 2nd key; getDiyPhoto reads the primary one.
     */
    public void saveDiyPhoto2nd(Context context, String diyPhoto) {
        getPreferencesThemeHelper(context).saveDiyPhoto2nd(diyPhoto);
    }

    /**
     * Reads through PreferencesThemeHelper.getInstance directly, which is the same helper
     * getPreferencesThemeHelper returns.
     */
    public int getIndexDiyThemeSelect(Context context) {
        return PreferencesThemeHelper.getInstance(context).getDiyIndexSelect();
    }

    /**
     * Resolved by ThemeHelper, not by the preferences helper.
     */
    public DiyTheme getDiyThemeSelect(Context context) {
        return getThemeHelper(context).getDiyThemeSelect(context);
    }

    /**
     * Persisted flag read back by isPatternVisibleOnDrawing.
     */
    public void setIsPatternVisibleOnDrawing(Context context, boolean isPatternVisibleOnDrawing) {
        getPreferencesThemeHelper(context).setIsPatternVisibleOnDrawing(isPatternVisibleOnDrawing);
    }

    public boolean isPatternVisibleOnDrawing(Context context) {
        return getPreferencesThemeHelper(context).isPatternVisibleOnDrawing();
    }
}
