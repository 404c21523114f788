/*
 * Builds passcode and pattern lock themes from the resources of a separately installed theme
 * package and caches the resulting lists per package name. For a package it loads that package's
 * Resources and reads a string holding the theme count. For each theme number i it then resolves
 * names such as "bg" + i and per-button variants, storing resource ids in each theme rather than
 * loaded drawables. getDrawableFromResId later turns one of those ids into a Drawable using the
 * same package's Resources.
 */
package com.fendarex.lock.themes;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.fendarex.lock.themes.data.entity.PasscodeTheme;
import com.fendarex.lock.themes.data.entity.PatternTheme;
import com.fendarex.lock.themes.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ResourceThemeHelper {
    public static ResourceThemeHelper instance;

    /**
     * Created on the first call and reused afterwards, so both caches below last as long as this
     * shared instance.
     */
    public static ResourceThemeHelper getInstance() {
        if (instance == null) {
            instance = new ResourceThemeHelper();
        }
        return instance;
    }

    /**
     * These prefixes are joined with a theme number, and sometimes a button index, to form
     * resource names in the theme package; for example bkg + 2 gives "bg2".
     */
    public final String bkg = "bg";
    public final String patternPreview = "pattern_preview";
    public final String passcodePreview = "passcode_preview";

    public final String btnActive = "btn_active";
    public final String btnNormal = "btn_normal";
    public final String lineColor = "line_color";
    public final String textColor = "text_color";

    public final String cross = "ic_cross";
    public final String crossActive = "ic_cross_active";
    public final String number = "number";
    public final String numberActive = "number_active";

    /**
     * Names of string resources whose values give the number of themes of each kind; the values
     * are parsed with Integer.parseInt.
     */
    public final String passcodeSize = "themes_size_passcode";
    public final String patternsSize = "themes_size_pattern";

    //------------- tao cache
    public HashMap<String, ArrayList<PasscodeTheme>> passcodeThemeApkMaps = new HashMap<>();
    /**
     * Keyed by theme package name and filled by the two getAll methods.
     */
    public HashMap<String, ArrayList<PatternTheme>> patternThemeInApkMaps = new HashMap<>();

    public ArrayList<PasscodeTheme> getAllPasscodeThemesInApk(Context context, String appThemePackageName) {
        // Only a non-empty cached list is reused, so a package that produced no themes, for
        // example because the lookup failed, is read again on every call.
        if (ThemeUtils.isNotNullOrEmpty(passcodeThemeApkMaps.get(appThemePackageName)))
            return passcodeThemeApkMaps.get(appThemePackageName);

        ArrayList<PasscodeTheme> mList = new ArrayList<>();
        try {
            PackageManager manager = context.getPackageManager();

            Resources resources = null;
            resources = manager.getResourcesForApplication(appThemePackageName);

            if (resources != null) {
                int StringId2 = getStringId(resources, appThemePackageName, passcodeSize);
                // For example, a value of "3" builds themes 1, 2 and 3. A missing or non-numeric
                // value throws, and the method returns an empty list.
                int passcodeSize = Integer.parseInt(getStringFromId(resources, StringId2));

                for (int i = 1; i <= passcodeSize; i++) {
                    PasscodeTheme theme = new PasscodeTheme();
                    theme.setAppThemeId(appThemePackageName);
                    theme.setStyle(1);

                    // getIdentifier returns 0 for a name that does not exist, so an absent
                    // resource shows up as id 0 rather than as an error.
                    int bitmapBgId = getDrawerId(resources, appThemePackageName, bkg + i);
                    theme.setImgBgId(bitmapBgId);

                    int imagePreviewId = getDrawerId(resources, appThemePackageName, passcodePreview + i);
                    theme.setImagePreviewId(imagePreviewId);

                    int colorId = getStringId(resources, appThemePackageName, textColor + i);
                    // Stores the id of the string resource named text_color + i, not its value;
                    // the text has to be read from the theme package's Resources later.
                    theme.setTextColor(colorId);

                    // Slots 0 to 9 hold the digit drawables "number0" to "number9", which every
                    // theme in the package shares, and slot 10 holds "ic_cross".
                    int[] imgIconId = new int[11];
                    for (int imgI = 0; imgI < 10; imgI++) {
                        int imgIconIdResId = getDrawerId(resources, appThemePackageName, number + imgI);
                        imgIconId[imgI] = imgIconIdResId;
                    }
                    imgIconId[10] = getDrawerId(resources, appThemePackageName, cross);
                    // The array is assigned before the per-theme overrides below, and the theme
                    // holds this same array, so those later writes still reach theme.imgIconIds.
                    theme.imgIconIds = imgIconId;

                    //-----------
                    int[] imgActiveIconIds = new int[11];
                    for (int imgI = 0; imgI < 10; imgI++) {
                        imgActiveIconIds[imgI] = getDrawerId(resources, appThemePackageName, numberActive + imgI);
                    }
                    imgActiveIconIds[10] = getDrawerId(resources, appThemePackageName, crossActive);

                    // A per-theme digit image replaces the shared one only when its active variant
                    // exists. For theme 2, digit 5, "number_active2_5" replaces slot 5, and
                    // "number2_5" becomes the normal image; if that name is missing, the active
                    // image is used for both. The cross in slot 10 has no per-theme override.
                    for (int index = 0; index < 10; index++) {
                        int imgActive = getDrawerId(resources, appThemePackageName,
                                getNameBtnPasscode(numberActive, i, index));

                        if (imgActive != 0) {
                            imgActiveIconIds[index] = imgActive;

                            int normal = getDrawerId(resources, appThemePackageName,
                                    getNameBtnPasscode(number, i, index));

                            imgIconId[index] = normal != 0 ? normal : imgActive;
                        }
                    }
                    theme.imgActiveIconIds = imgActiveIconIds;
                    //--------
                    mList.add(theme);
                }
            }
        } catch (Exception e) {
            // Any failure, such as an unknown package or a missing or bad count string, ends the
            // loop; the themes built up to that point are still cached and returned.
            e.printStackTrace();
        }

        // A list with at least one theme is cached and returned unchanged on later calls, even if
        // the loop stopped partway.
        passcodeThemeApkMaps.put(appThemePackageName, mList);

        return mList;
    }


    public ArrayList<PatternTheme> getAllPatternThemesInApk(Context context, String appThemePackageName) {
        if (ThemeUtils.isNotNullOrEmpty(patternThemeInApkMaps.get(appThemePackageName)))
            return patternThemeInApkMaps.get(appThemePackageName);

        ArrayList<PatternTheme> mList = new ArrayList<>();
        try {
            PackageManager manager = context.getPackageManager();

            Resources resources = manager.getResourcesForApplication(appThemePackageName);

            if (resources != null) {
                int StringId2 = getStringId(resources, appThemePackageName, patternsSize);
                int patternSize = Integer.parseInt(getStringFromId(resources, StringId2));

                for (int i = 1; i <= patternSize; i++) {
                    PatternTheme theme = new PatternTheme();
                    theme.setAppThemeId(appThemePackageName);
                    // Pattern themes get style 0, while passcode themes above get style 1.
                    theme.setStyle(0);

                    int bitmapBgId = getDrawerId(resources, appThemePackageName, bkg + i);
                    theme.setImgBgId(bitmapBgId);

                    int imagePreviewId = getDrawerId(resources, appThemePackageName, patternPreview + i);
                    theme.setImagePreviewId(imagePreviewId);

                    // Every cell in both arrays first gets the package-wide "btn_active" and
                    // "btn_normal" drawables, or 0 if they are missing; the loop below then
                    // overrides cells 0 to 8 for each theme.
                    Arrays.fill(theme.imgActiveIconIds, getDrawerId(resources, appThemePackageName, btnActive));
                    Arrays.fill(theme.imgIconIds, getDrawerId(resources, appThemePackageName, btnNormal));

                    // For theme 1, cell 4, "btn_active1_4" replaces the active image, and
                    // "btn_normal1_4", or the active image if that name is missing, becomes the
                    // normal one.
                    for (int index = 0; index < 9; index++) {
                        int imgActive = getDrawerId(resources, appThemePackageName,
                                getNameBtnPattern(btnActive, i, index));

                        if (imgActive != 0) {
                            theme.imgActiveIconIds[index] = imgActive;

                            int normal = getDrawerId(resources, appThemePackageName,
                                    getNameBtnPattern(btnNormal, i, index));

                            theme.imgIconIds[index] = normal != 0 ? normal : imgActive;
                        }
                    }

                    int colorLineId = getStringId(resources, appThemePackageName, lineColor + i);
                    // line_color + i and text_color + i are stored as string resource ids, not as
                    // parsed colors.
                    theme.setLineColor(colorLineId);

                    int color = getStringId(resources, appThemePackageName, textColor + i);
                    theme.setTextColor(color);

                    mList.add(theme);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        patternThemeInApkMaps.put(appThemePackageName, mList);

        return mList;
    }

    /**
     * resId has to come from the same theme package because it is resolved against that package's
     * Resources. Returns null when the package cannot be loaded or the id is not found.
     */
    public Drawable getDrawableFromResId(Context context, String appThemePackageName, int resId) {
        try {
            PackageManager manager = context.getPackageManager();

            Resources resources = null;
            resources = manager.getResourcesForApplication(appThemePackageName);
            return ResourcesCompat.getDrawable(resources, resId, null);
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * For example, ("number_active", 2, 5) gives "number_active2_5"; getNameBtnPattern builds its
     * names the same way.
     */
    public final String getNameBtnPasscode(String source, int themePos, int index) {
        return source + themePos + "_" + index;
    }

    public final String getNameBtnPattern(String source, int themePos, int index) {
        return source + themePos + "_" + index;
    }


    public String getStringFromId(Resources resources, int ids) {
        return resources.getString(ids);
    }


    public int getStringId(Resources resources, String appThemePackageName, String proverb) {
        // The fully qualified "package:string/name" form lets the type and package arguments be
        // null. Returns 0 when no such resource exists.
        return resources.getIdentifier(appThemePackageName + ":string/" + proverb, null, null);
    }


    public int getDrawerId(Resources resources, String appThemePackageName, String icon) {
        return resources.getIdentifier(appThemePackageName + ":drawable/" + icon, null, null);
    }


    /**
     * index is zero-based, so theme number i from the resource names sits at index i - 1; an empty
     * list from a failed load makes get throw IndexOutOfBoundsException.
     */
    public PasscodeTheme getPasscodeThemeApkByIndex(Context context, String appThemePackageName, int index) {
        return getAllPasscodeThemesInApk(context, appThemePackageName).get(index);
    }

    public PatternTheme getPatternThemeApkByIndex(Context context, String appThemePackageName, int index) {
        return getAllPatternThemesInApk(context, appThemePackageName).get(index);
    }

}
