/*
 * Holds the twelve default passcode lock themes, with ids 0 to 11 at matching list positions. The
 * constructor fills mDefaultThemes through getDefaultThemes. That method configures one mutable
 * PasscodeTheme and adds a clone after each change, so every entry is a separate snapshot.
 * getListDefaultThemes and getThemeDefaultByIndex refill the list only if it has been emptied. The
 * index lookup falls back to the first theme when the index is out of range. getInstance creates
 * one shared instance on its first call, but the class can also be constructed directly.
 */
package com.fendarex.lock.themes.data.theme;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.lock.themes.data.entity.PasscodeTheme;

import java.util.ArrayList;

public class PasscodeThemeHelper {
    /**
     * Stays null until the first getInstance call creates the shared instance.
     */
    public static PasscodeThemeHelper instance;

    /**
     * Default themes in id order. The constructor populates this list, so it is empty only if a
     * caller clears it.
     */
    public ArrayList<PasscodeTheme> mDefaultThemes = new ArrayList<>();

    /**
     * Populates the list eagerly, so lookups work straight after construction without a separate
     * init call.
     */
    public PasscodeThemeHelper() {
        getDefaultThemes();
    }

    /**
     * Later calls return the same object and never rebuild its list.
     */
    public static PasscodeThemeHelper getInstance() {
        if (instance == null) instance = new PasscodeThemeHelper();
        return instance;
    }

    /**
     * Assigns a new list instead of clearing the old one, so a list reference obtained earlier
     * keeps its old entries. Style and indicator colours are set once here and carried into every
     * clone, because no later block resets them.
     */
    public final void getDefaultThemes() {
        mDefaultThemes = new ArrayList<>();
        PasscodeTheme item = new PasscodeTheme();
        // Style 1 is the value that ThemeHelper.getTheme maps to the passcode list.
        item.setStyle(1);
        item.setIndicatorColorNormal(R.color.black);
        item.setIndicatorColorActive(R.color.white);
        // Ids are assigned 0, 1, 2 and so on in the order themes are added, so each id equals its
        // list position. setSelectedTheme stores the id as the index, and getTheme reads it back
        // as a position.
        item.setId(0);
        item.setImagePreviewId(R.drawable.thumb_passcode);
        item.setImgBgId(R.drawable.bg5);
        item.setTextColor(R.color.white);

        // Eleven entries: number0 to number9 at positions 0 to 9, and ic_cross at position 10.
        item.imgIconIds = new int[]{
                R.drawable.number0, R.drawable.number1,
                R.drawable.number2, R.drawable.number3,
                R.drawable.number4, R.drawable.number5,
                R.drawable.number6, R.drawable.number7,
                R.drawable.number8, R.drawable.number9,
                R.drawable.ic_cross};

        // Parallel to imgIconIds, with the same length and order but using the active digit
        // drawables. The cross keeps the same drawable in both arrays.
        item.imgActiveIconIds = new int[]{
                R.drawable.number0_active, R.drawable.number1_active,
                R.drawable.number2_active, R.drawable.number3_active,
                R.drawable.number4_active, R.drawable.number5_active,
                R.drawable.number6_active, R.drawable.number7_active,
                R.drawable.number8_active, R.drawable.number9_active,
                R.drawable.ic_cross};
        // Adds a clone so that later setter calls on item do not change the entry just stored.
        mDefaultThemes.add(item.clone());

        // Second theme, id 1. Every field written in this block matches id 0, so the two entries
        // differ only by id.
        item.setId(1);
        item.setImagePreviewId(R.drawable.thumb_passcode);
        item.setImgBgId(R.drawable.bg5);
        item.setTextColor(R.color.white);

        // A fresh array is assigned in each block, so giving item a new array never replaces the
        // array held by an earlier entry.
        item.imgIconIds = new int[]{
                R.drawable.number0, R.drawable.number1,
                R.drawable.number2, R.drawable.number3,
                R.drawable.number4, R.drawable.number5,
                R.drawable.number6, R.drawable.number7,
                R.drawable.number8, R.drawable.number9,
                R.drawable.ic_cross};

        item.imgActiveIconIds = new int[]{
                R.drawable.number0_active, R.drawable.number1_active,
                R.drawable.number2_active, R.drawable.number3_active,
                R.drawable.number4_active, R.drawable.number5_active,
                R.drawable.number6_active, R.drawable.number7_active,
                R.drawable.number8_active, R.drawable.number9_active,
                R.drawable.ic_cross};
        mDefaultThemes.add(item.clone());

        // Id 2, configured the same as ids 0 and 1 apart from the id.
        item.setId(2);
        item.setImagePreviewId(R.drawable.thumb_passcode);
        item.setImgBgId(R.drawable.bg5);
        item.setTextColor(R.color.white);

        item.imgIconIds = new int[]{
                R.drawable.number0, R.drawable.number1,
                R.drawable.number2, R.drawable.number3,
                R.drawable.number4, R.drawable.number5,
                R.drawable.number6, R.drawable.number7,
                R.drawable.number8, R.drawable.number9,
                R.drawable.ic_cross};

        item.imgActiveIconIds = new int[]{
                R.drawable.number0_active, R.drawable.number1_active,
                R.drawable.number2_active, R.drawable.number3_active,
                R.drawable.number4_active, R.drawable.number5_active,
                R.drawable.number6_active, R.drawable.number7_active,
                R.drawable.number8_active, R.drawable.number9_active,
                R.drawable.ic_cross};
        mDefaultThemes.add(item.clone());

        // Id 3, again identical apart from the id. Three entries are already in the list when this
        // one is added.
        item.setId(3);
        item.setImagePreviewId(R.drawable.thumb_passcode);
        item.setImgBgId(R.drawable.bg5);
        item.setTextColor(R.color.white);

        item.imgIconIds = new int[]{
                R.drawable.number0, R.drawable.number1,
                R.drawable.number2, R.drawable.number3,
                R.drawable.number4, R.drawable.number5,
                R.drawable.number6, R.drawable.number7,
                R.drawable.number8, R.drawable.number9,
                R.drawable.ic_cross};

        item.imgActiveIconIds = new int[]{
                R.drawable.number0_active, R.drawable.number1_active,
                R.drawable.number2_active, R.drawable.number3_active,
                R.drawable.number4_active, R.drawable.number5_active,
                R.drawable.number6_active, R.drawable.number7_active,
                R.drawable.number8_active, R.drawable.number9_active,
                R.drawable.ic_cross};
        mDefaultThemes.add(item.clone());

        // Id 4, the last entry before the background changes.
        item.setId(4);
        item.setImagePreviewId(R.drawable.thumb_passcode);
        item.setImgBgId(R.drawable.bg5);
        item.setTextColor(R.color.white);

        item.imgIconIds = new int[]{
                R.drawable.number0, R.drawable.number1,
                R.drawable.number2, R.drawable.number3,
                R.drawable.number4, R.drawable.number5,
                R.drawable.number6, R.drawable.number7,
                R.drawable.number8, R.drawable.number9,
                R.drawable.ic_cross};

        item.imgActiveIconIds = new int[]{
                R.drawable.number0_active, R.drawable.number1_active,
                R.drawable.number2_active, R.drawable.number3_active,
                R.drawable.number4_active, R.drawable.number5_active,
                R.drawable.number6_active, R.drawable.number7_active,
                R.drawable.number8_active, R.drawable.number9_active,
                R.drawable.ic_cross};
        mDefaultThemes.add(item.clone());

        // Id 5 is the only passcode theme that uses bg6 as its background.
        item.setId(5);
        item.setImagePreviewId(R.drawable.thumb_passcode);
        // The next block sets bg5 again, so this background does not carry over into id 6.
        item.setImgBgId(R.drawable.bg6);
        item.setTextColor(R.color.white);

        item.imgIconIds = new int[]{
                R.drawable.number0, R.drawable.number1,
                R.drawable.number2, R.drawable.number3,
                R.drawable.number4, R.drawable.number5,
                R.drawable.number6, R.drawable.number7,
                R.drawable.number8, R.drawable.number9,
                R.drawable.ic_cross};

        item.imgActiveIconIds = new int[]{
                R.drawable.number0_active, R.drawable.number1_active,
                R.drawable.number2_active, R.drawable.number3_active,
                R.drawable.number4_active, R.drawable.number5_active,
                R.drawable.number6_active, R.drawable.number7_active,
                R.drawable.number8_active, R.drawable.number9_active,
                R.drawable.ic_cross};
        mDefaultThemes.add(item.clone());

        // Id 6 restores bg5. From here through id 11 the themes again differ only by id.
        item.setId(6);
        item.setImagePreviewId(R.drawable.thumb_passcode);
        item.setImgBgId(R.drawable.bg5);
        item.setTextColor(R.color.white);

        item.imgIconIds = new int[]{
                R.drawable.number0, R.drawable.number1,
                R.drawable.number2, R.drawable.number3,
                R.drawable.number4, R.drawable.number5,
                R.drawable.number6, R.drawable.number7,
                R.drawable.number8, R.drawable.number9,
                R.drawable.ic_cross};

        item.imgActiveIconIds = new int[]{
                R.drawable.number0_active, R.drawable.number1_active,
                R.drawable.number2_active, R.drawable.number3_active,
                R.drawable.number4_active, R.drawable.number5_active,
                R.drawable.number6_active, R.drawable.number7_active,
                R.drawable.number8_active, R.drawable.number9_active,
                R.drawable.ic_cross};
        mDefaultThemes.add(item.clone());

        // Id 7, stored at list position 7, so getThemeDefaultByIndex(7) returns it.
        item.setId(7);
        item.setImagePreviewId(R.drawable.thumb_passcode);
        item.setImgBgId(R.drawable.bg5);
        item.setTextColor(R.color.white);

        item.imgIconIds = new int[]{
                R.drawable.number0, R.drawable.number1,
                R.drawable.number2, R.drawable.number3,
                R.drawable.number4, R.drawable.number5,
                R.drawable.number6, R.drawable.number7,
                R.drawable.number8, R.drawable.number9,
                R.drawable.ic_cross};

        item.imgActiveIconIds = new int[]{
                R.drawable.number0_active, R.drawable.number1_active,
                R.drawable.number2_active, R.drawable.number3_active,
                R.drawable.number4_active, R.drawable.number5_active,
                R.drawable.number6_active, R.drawable.number7_active,
                R.drawable.number8_active, R.drawable.number9_active,
                R.drawable.ic_cross};
        mDefaultThemes.add(item.clone());

        // Id 8, identical to id 7 apart from the id.
        item.setId(8);
        item.setImagePreviewId(R.drawable.thumb_passcode);
        item.setImgBgId(R.drawable.bg5);
        item.setTextColor(R.color.white);

        item.imgIconIds = new int[]{
                R.drawable.number0, R.drawable.number1,
                R.drawable.number2, R.drawable.number3,
                R.drawable.number4, R.drawable.number5,
                R.drawable.number6, R.drawable.number7,
                R.drawable.number8, R.drawable.number9,
                R.drawable.ic_cross};

        item.imgActiveIconIds = new int[]{
                R.drawable.number0_active, R.drawable.number1_active,
                R.drawable.number2_active, R.drawable.number3_active,
                R.drawable.number4_active, R.drawable.number5_active,
                R.drawable.number6_active, R.drawable.number7_active,
                R.drawable.number8_active, R.drawable.number9_active,
                R.drawable.ic_cross};
        mDefaultThemes.add(item.clone());

        // Id 9, the tenth entry added.
        item.setId(9);
        item.setImagePreviewId(R.drawable.thumb_passcode);
        item.setImgBgId(R.drawable.bg5);
        item.setTextColor(R.color.white);

        item.imgIconIds = new int[]{
                R.drawable.number0, R.drawable.number1,
                R.drawable.number2, R.drawable.number3,
                R.drawable.number4, R.drawable.number5,
                R.drawable.number6, R.drawable.number7,
                R.drawable.number8, R.drawable.number9,
                R.drawable.ic_cross};

        item.imgActiveIconIds = new int[]{
                R.drawable.number0_active, R.drawable.number1_active,
                R.drawable.number2_active, R.drawable.number3_active,
                R.drawable.number4_active, R.drawable.number5_active,
                R.drawable.number6_active, R.drawable.number7_active,
                R.drawable.number8_active, R.drawable.number9_active,
                R.drawable.ic_cross};
        mDefaultThemes.add(item.clone());

        // Id 10, stored at position 10.
        item.setId(10);
        item.setImagePreviewId(R.drawable.thumb_passcode);
        item.setImgBgId(R.drawable.bg5);
        item.setTextColor(R.color.white);

        item.imgIconIds = new int[]{
                R.drawable.number0, R.drawable.number1,
                R.drawable.number2, R.drawable.number3,
                R.drawable.number4, R.drawable.number5,
                R.drawable.number6, R.drawable.number7,
                R.drawable.number8, R.drawable.number9,
                R.drawable.ic_cross};

        item.imgActiveIconIds = new int[]{
                R.drawable.number0_active, R.drawable.number1_active,
                R.drawable.number2_active, R.drawable.number3_active,
                R.drawable.number4_active, R.drawable.number5_active,
                R.drawable.number6_active, R.drawable.number7_active,
                R.drawable.number8_active, R.drawable.number9_active,
                R.drawable.ic_cross};
        mDefaultThemes.add(item.clone());

        // Id 11, the last theme configured.
        item.setId(11);
        item.setImagePreviewId(R.drawable.thumb_passcode);
        item.setImgBgId(R.drawable.bg5);
        item.setTextColor(R.color.white);

        item.imgIconIds = new int[]{
                R.drawable.number0, R.drawable.number1,
                R.drawable.number2, R.drawable.number3,
                R.drawable.number4, R.drawable.number5,
                R.drawable.number6, R.drawable.number7,
                R.drawable.number8, R.drawable.number9,
                R.drawable.ic_cross};

        item.imgActiveIconIds = new int[]{
                R.drawable.number0_active, R.drawable.number1_active,
                R.drawable.number2_active, R.drawable.number3_active,
                R.drawable.number4_active, R.drawable.number5_active,
                R.drawable.number6_active, R.drawable.number7_active,
                R.drawable.number8_active, R.drawable.number9_active,
                R.drawable.ic_cross};
        // Twelfth and last add, so the list size is 12 and the valid indexes are 0 to 11.
        mDefaultThemes.add(item.clone());

    }

    /**
     * Refills only an empty list and returns the live list itself, so callers that add or remove
     * entries change what later calls see.
     */
    public ArrayList<PasscodeTheme> getListDefaultThemes() {
        if (mDefaultThemes.isEmpty()) getDefaultThemes();
        return mDefaultThemes;
    }

    /**
     * Example: index 3 returns the id 3 theme. Index 12 or -1 makes get throw
     * IndexOutOfBoundsException, which is caught and answered with the id 0 theme.
     */
    public PasscodeTheme getThemeDefaultByIndex(int index) {
        try {
            // The refill happens inside the try, so the fallback below reads a populated list.
            if (mDefaultThemes.isEmpty()) getDefaultThemes();
            return mDefaultThemes.get(index);
        } catch (Exception e) {
            return mDefaultThemes.get(0);
        }
    }
}
