/*
 * Resolves which lock theme to show by combining stored selection values from ThemeModules with
 * in-memory theme lists. Each instance builds its own DIY, passcode and pattern lists in its
 * initializer, using fresh helper objects rather than their shared instances. Reads take a style
 * (1 is passcode, 2 is DIY, anything else is pattern) and an index. The stored index is used only
 * when the requested style matches the stored style. Writes save a theme's id as the index,
 * together with its style. A second set of stored values, read through the 2nd methods, is
 * resolved the same way against the same lists.
 */
package com.fendarex.lock.themes.data.theme;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendarex.lock.themes.ThemeModules;
import com.fendarex.lock.themes.data.entity.BaseTheme;
import com.fendarex.lock.themes.data.entity.DiyTheme;
import com.fendarex.lock.themes.data.entity.PasscodeTheme;
import com.fendarex.lock.themes.data.entity.PatternTheme;

import java.util.ArrayList;

public class ThemeHelper<T extends BaseTheme> {

    public Context mContext;

    public static ThemeHelper mInstance;

    @Deprecated
    public ThemeHelper(Context context) {
        mContext = context;
        mContext = context;
    }

    /**
     * Creates the shared instance on the first call with the given context. Later calls ignore
     * their context argument.
     */
    public static ThemeHelper getInstance(Context context) {
        if (mInstance == null) mInstance = new ThemeHelper(context);
        return mInstance;
    }


    public ArrayList<DiyTheme> mDiyThemes;
    public ArrayList<PasscodeTheme> mPasscodeThemes;
    public ArrayList<PatternTheme> mPatternThemes;

    {
        // Runs before the constructor body on every instance. Each helper is created fresh, so
        // these lists are separate from the lists held by the helpers' getInstance objects.
        mDiyThemes = new DiyThemeHelper().getListThemes();
        mPasscodeThemes = new PasscodeThemeHelper().getListDefaultThemes();
        mPatternThemes = new PatternThemeHelper().getListDefaultThemes();

    }

    public T getCurrentTheme(Context context) {
        return getTheme(context, getThemeModules().getCurrentTypeTheme(context));
    }

    public T getCurrentTheme2nd(Context context) {
        return getTheme2nd(context, getThemeModules().getCurrentTypeTheme2nd(context));
    }

    public T getSelectedTheme(Context context) {
        return getTheme(getSelectedThemeIndex(context), getSelectedThemeStyle(context));
    }

    public int getSelectedThemeIndex(Context context) {
        return getThemeModules().getCurrentThemeIndex(context);
    }

    public int getSelectedThemeStyle(Context context) {
        return getThemeModules().getCurrentTypeTheme(context);
    }

    public void setSelectedTheme(Context context, BaseTheme theme) {
        // Stores the id as the index, which works because each default theme's id equals its list
        // position.
        setSelectedThemeIndex(context, theme.getId());
        setSelectedThemeStyle(context, theme.getStyle());

    }

    public void setSelectedThemeIndex(Context context, int themeIndex) {
        getThemeModules().setCurrentThemeIndex(context, themeIndex);
    }

    public void setSelectedThemeStyle(Context context, int style) {
        getThemeModules().setCurrentTypeTheme(context, style);
    }

    public T getTheme(Context context, int style) {
        int index = 0;
        // Example: with stored style 1 and index 4, asking for style 1 gives passcode index 4.
        // Asking for style 0 gives pattern index 0, and a negative stored index also gives 0.
        if (style == getThemeModules().getCurrentTypeTheme(context) && getThemeModules().getCurrentThemeIndex(context) >= 0)
            index = getThemeModules().getCurrentThemeIndex(context);
        return getTheme(index, style);
    }

    public T getTheme2nd(Context context, int style) {
        int index = 0;
        // Same rule as getTheme, but checked against the 2nd stored style and index.
        if (style == getThemeModules().getCurrentTypeTheme2nd(context) && getThemeModules().getCurrentThemeIndex2nd(context) >= 0)
            index = getThemeModules().getCurrentThemeIndex2nd(context);
        return getTheme(index, style);
    }

    public T getTheme(int index, int style) {
        ArrayList<? extends BaseTheme> vList = null;
        // 1 = passcode, 2 = diy, anything else = pattern
        switch (style) {
            case 1:
                vList = getPasscodeThemes();
                break;
            case 2:
                vList = getDiyThemes();
                break;
            default:
                vList = getPatternThemes();
        }

        // Nothing checks the index here, so it must be below the list size: 0 to 11 for passcode
        // and pattern, and only 0 for DIY. The cast to T is unchecked.
        return (T) vList.get(index);
    }

    public final ArrayList<PatternTheme> getPatternThemes() {
        return mPatternThemes;
    }

    public final ArrayList<PasscodeTheme> getPasscodeThemes() {
        return mPasscodeThemes;
    }

    public final ArrayList<DiyTheme> getDiyThemes() {
        return mDiyThemes;
    }

    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }

    public DiyTheme getDiyThemeSelect(Context context) {
        // The DIY list holds a single theme, so only a stored index of 0 returns without an
        // IndexOutOfBoundsException.
        return (DiyTheme) getTheme(getThemeModules().getIndexDiyThemeSelect(context), 2);
    }

    public ArrayList<String> getDiyPathPhotos(Context context) {
        try {
            // Parses the stored JSON as a list of path strings. Any parse exception falls through
            // to a new empty list.
            return new Gson().fromJson(getThemeModules().getDiyPhoto(context), new TypeToken<ArrayList<String>>() {
            }.getType());
        } catch (Exception e) {

        }
        return new ArrayList<>();
    }
}
