/*
 * Plain holder for a theme's values: a numeric id and style, an app theme id string, and resource
 * ids for the background, preview image and colours. The colour fields hold color resource ids,
 * not packed ARGB values, so callers resolve them through resources before drawing.
 */
package com.fendarex.lock.themes.data.entity;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class BaseTheme {
    public int id;
    public int style;
    public int indicatorColorNormal;
    public int indicatorColorActive;
    public int textColor;
    public String appThemeId;
    public int imgBgId;
    public int imagePreviewId;
    /**
     * Starts as the white_transparent color resource id until a caller replaces it.
     */
    public int overlayColor = R.color.white_transparent;

    /**
     * Defaults for every new theme, all as resource ids: active indicator and text white, normal
     * indicator black; subclasses inherit them through the implicit super() call.
     */
    public BaseTheme() {
        indicatorColorActive = R.color.white;
        indicatorColorNormal = R.color.black;
        textColor = R.color.white;
    }

    public String getAppThemeId() {
        return appThemeId;
    }

    public void setAppThemeId(String appThemeId) {
        this.appThemeId = appThemeId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImgBgId() {
        return imgBgId;
    }

    public void setImgBgId(int imgBgId) {
        this.imgBgId = imgBgId;
    }

    public int getIndicatorColorActive() {
        return indicatorColorActive;
    }

    public void setIndicatorColorActive(int indicatorColorActive) {
        this.indicatorColorActive = indicatorColorActive;
    }

    public int getIndicatorColorNormal() {
        return indicatorColorNormal;
    }

    public void setIndicatorColorNormal(int indicatorColorNormal) {
        this.indicatorColorNormal = indicatorColorNormal;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setImagePreviewId(int imagePreviewId) {
        this.imagePreviewId = imagePreviewId;
    }
}
