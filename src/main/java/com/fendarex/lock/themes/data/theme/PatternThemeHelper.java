/*
 * Holds the twelve default pattern lock themes, with ids 0 to 11 at matching list positions. Each
 * one is built by cloning a single mutable PatternTheme after each change. Unlike the passcode
 * helper, it clears the existing list in place, so a reference obtained from getListDefaultThemes
 * sees the rebuilt entries. The constructor fills the list and getInstance shares one instance.
 * The index lookup falls back to the first theme when the index is out of range.
 */
package com.fendarex.lock.themes.data.theme;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.lock.themes.data.entity.PatternTheme;

import java.util.ArrayList;
import java.util.Arrays;

public class PatternThemeHelper {
    /**
     * Stays null until the first getInstance call creates the shared instance.
     */
    public static PatternThemeHelper instance;

    public ArrayList<PatternTheme> mDefaultThemes = new ArrayList<>();

    public PatternThemeHelper() {
        // Fills the list at construction, so the empty checks below trigger only after a caller
        // clears it.
        getDefaultThemes();
    }

    public static PatternThemeHelper getInstance() {
        if (instance == null) instance = new PatternThemeHelper();
        return instance;
    }

    public final void getDefaultThemes() {
        // Clearing the same list keeps callers' references valid. Without the clear, a second call
        // would append twelve more entries, giving 24.
        mDefaultThemes.clear();
        PatternTheme item = new PatternTheme();
        // Style 0 falls into the default branch of ThemeHelper.getTheme, which selects the pattern
        // list. The style and indicator colours are set once and carried into every clone.
        item.setStyle(0);
        item.setIndicatorColorNormal(R.color.black);
        item.setIndicatorColorActive(R.color.white);

        // Each block sets line and text colours numbered id plus one. For example, id 0 uses
        // line_color_1 and text_color_1, and id 11 uses line_color_12.
        item.setId(0);
        item.setLineColor(R.color.line_color_1);
        item.setTextColor(R.color.text_color_1);
        item.setImagePreviewId(R.drawable.pattern_preview);
        item.setImgBgId(R.drawable.bg5);

        // Arrays.fill writes into arrays that PatternTheme must already hold, giving every slot
        // the same drawable without changing the array length.
        Arrays.fill(item.imgIconIds, R.drawable.btn_white);
        Arrays.fill(item.imgActiveIconIds, R.drawable.btn_active_white);
        // Adds a clone so that the next block's setter calls do not change this entry.
        mDefaultThemes.add(item.clone());

        item.setId(1);
        item.setLineColor(R.color.line_color_2);
        item.setTextColor(R.color.text_color_2);
        item.setImagePreviewId(R.drawable.pattern_preview);
        item.setImgBgId(R.drawable.bg5);

        Arrays.fill(item.imgIconIds, R.drawable.btn_white);
        Arrays.fill(item.imgActiveIconIds, R.drawable.btn_active_white);
        mDefaultThemes.add(item.clone());

        item.setId(2);
        item.setLineColor(R.color.line_color_3);
        item.setTextColor(R.color.text_color_3);
        item.setImagePreviewId(R.drawable.pattern_preview);
        item.setImgBgId(R.drawable.bg5);

        Arrays.fill(item.imgIconIds, R.drawable.btn_white);
        Arrays.fill(item.imgActiveIconIds, R.drawable.btn_active_white);
        mDefaultThemes.add(item.clone());

        item.setId(3);
        item.setLineColor(R.color.line_color_4);
        item.setTextColor(R.color.text_color_4);
        item.setImagePreviewId(R.drawable.pattern_preview);
        item.setImgBgId(R.drawable.bg5);

        Arrays.fill(item.imgIconIds, R.drawable.btn_white);
        Arrays.fill(item.imgActiveIconIds, R.drawable.btn_active_white);
        mDefaultThemes.add(item.clone());

        item.setId(4);
        item.setLineColor(R.color.line_color_5);
        item.setTextColor(R.color.text_color_5);
        item.setImagePreviewId(R.drawable.pattern_preview);
        item.setImgBgId(R.drawable.bg5);

        Arrays.fill(item.imgIconIds, R.drawable.btn_white);
        Arrays.fill(item.imgActiveIconIds, R.drawable.btn_active_white);
        mDefaultThemes.add(item.clone());

        item.setId(5);
        item.setLineColor(R.color.line_color_6);
        item.setTextColor(R.color.text_color_6);
        item.setImagePreviewId(R.drawable.pattern_preview);
        // Id 5 alone uses bg6. The next block sets bg5 again.
        item.setImgBgId(R.drawable.bg6);

        Arrays.fill(item.imgIconIds, R.drawable.btn_white);
        Arrays.fill(item.imgActiveIconIds, R.drawable.btn_active_white);
        mDefaultThemes.add(item.clone());

        item.setId(6);
        item.setLineColor(R.color.line_color_7);
        item.setTextColor(R.color.text_color_7);
        item.setImagePreviewId(R.drawable.pattern_preview);
        item.setImgBgId(R.drawable.bg5);

        Arrays.fill(item.imgIconIds, R.drawable.btn_white);
        Arrays.fill(item.imgActiveIconIds, R.drawable.btn_active_white);
        mDefaultThemes.add(item.clone());

        item.setId(7);
        item.setLineColor(R.color.line_color_8);
        item.setTextColor(R.color.text_color_8);
        item.setImagePreviewId(R.drawable.pattern_preview);
        item.setImgBgId(R.drawable.bg5);

        Arrays.fill(item.imgIconIds, R.drawable.btn_white);
        Arrays.fill(item.imgActiveIconIds, R.drawable.btn_active_white);
        mDefaultThemes.add(item.clone());

        item.setId(8);
        item.setLineColor(R.color.line_color_9);
        item.setTextColor(R.color.text_color_9);
        item.setImagePreviewId(R.drawable.pattern_preview);
        item.setImgBgId(R.drawable.bg5);

        Arrays.fill(item.imgIconIds, R.drawable.btn_white);
        Arrays.fill(item.imgActiveIconIds, R.drawable.btn_active_white);
        mDefaultThemes.add(item.clone());

        item.setId(9);
        item.setLineColor(R.color.line_color_10);
        item.setTextColor(R.color.text_color_10);
        item.setImagePreviewId(R.drawable.pattern_preview);
        item.setImgBgId(R.drawable.bg5);

        Arrays.fill(item.imgIconIds, R.drawable.btn_white);
        Arrays.fill(item.imgActiveIconIds, R.drawable.btn_active_white);
        mDefaultThemes.add(item.clone());

        item.setId(10);
        item.setLineColor(R.color.line_color_11);
        item.setTextColor(R.color.text_color_11);
        item.setImagePreviewId(R.drawable.pattern_preview);
        item.setImgBgId(R.drawable.bg5);

        Arrays.fill(item.imgIconIds, R.drawable.btn_white);
        Arrays.fill(item.imgActiveIconIds, R.drawable.btn_active_white);
        mDefaultThemes.add(item.clone());

        item.setId(11);
        item.setLineColor(R.color.line_color_12);
        item.setTextColor(R.color.text_color_12);
        item.setImagePreviewId(R.drawable.pattern_preview);
        item.setImgBgId(R.drawable.bg5);

        Arrays.fill(item.imgIconIds, R.drawable.btn_white);
        Arrays.fill(item.imgActiveIconIds, R.drawable.btn_active_white);
        // Last add, leaving twelve entries with valid indexes 0 to 11.
        mDefaultThemes.add(item.clone());


    }

    /**
     * Refills only an empty list and returns the live list itself.
     */
    public ArrayList<PatternTheme> getListDefaultThemes() {
        if (mDefaultThemes.isEmpty()) getDefaultThemes();
        return mDefaultThemes;
    }

    /**
     * An out-of-range index such as 15 throws inside the try, and the catch returns the id 0 theme
     * instead.
     */
    public PatternTheme getThemeDefaultByIndex(int index) {
        try {
            if (mDefaultThemes.isEmpty()) getDefaultThemes();
            return mDefaultThemes.get(index);
        } catch (Exception e) {
            return mDefaultThemes.get(0);
        }
    }
}
