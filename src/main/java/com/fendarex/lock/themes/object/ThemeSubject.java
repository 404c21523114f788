/*
 * Serializable holder for a theme's app id, numeric type and default flag, with read-only getters.
 */
package com.fendarex.lock.themes.object;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThemeSubject implements Serializable {

    @SerializedName("appId")
    public String appId;
    public int typeTheme;
    public boolean isThemeDefault;

    public String getAppId() {
        return appId;
    }

    public int getTypeTheme() {
        return typeTheme;
    }

    public boolean isThemeDefault() {
        return isThemeDefault;
    }

    @Override
    public String toString() {
        // Builds a new Gson per call and emits all three public fields as JSON.
        return new Gson().toJson(this);
    }
}
