/*
 * Builds the DIY lock theme list. initThemes replaces the themes field with a new list that holds
 * one clone of a style 2 theme with id 0. getListThemes rebuilds that list on every call.
 */
package com.fendarex.lock.themes.data.theme;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.lock.themes.data.entity.BaseTheme;
import com.fendarex.lock.themes.data.entity.DiyTheme;

import java.util.ArrayList;

public class DiyThemeHelper extends BaseTheme {
    public ArrayList<DiyTheme> themes;

    public ArrayList<DiyTheme> getListThemes() {
        initThemes();
        return themes;
    }

    public final void initThemes() {
        themes = new ArrayList<>();
        DiyTheme item = new DiyTheme();
        item.style = 2;
        item.setIndicatorColorNormal(R.color.black);
        item.setIndicatorColorActive(R.color.white);
        item.layoutId = R.layout.layout_diy_theme;
        item.layoutIdSmall = R.layout.layout_diy_theme;
        item.setImgBgId(R.drawable.bg5);

        // Id 0 equals the entry's list position, and ThemeHelper reads ids back as positions.
        item.setId(0);
        themes.add(item.clone());
    }
}
