/*
 * Theme variant adding a line colour resource id and two nine-entry icon id arrays, one for normal
 * and one for active icons.
 */
package com.fendarex.lock.themes.data.entity;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class PatternTheme extends BaseTheme implements Cloneable {
    public int lineColor = R.color.white_transparent;
    public int[] imgIconIds;
    public int[] imgActiveIconIds;

    public PatternTheme() {
        imgActiveIconIds = new int[9];
        imgIconIds = new int[9];
    }

    /**
     * Shallow copy: lineColor and the inherited ints are copied, while both icon arrays stay
     * shared between the copy and the original.
     */
    @Override
    public PatternTheme clone() {
        try {
            return (PatternTheme) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }
}
