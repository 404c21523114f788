/*
 * Theme variant adding shape, mask and layout resource ids plus a ten-slot image id array, all
 * zero until set.
 */
package com.fendarex.lock.themes.data.entity;

public class DiyTheme extends BaseTheme implements Cloneable {

    public int shapeId;
    public int maskId;
    public int[] imgIds;
    public int layoutId;
    public int layoutIdSmall;

    public DiyTheme() {
        imgIds = new int[10];
    }

    /**
     * Shallow copy through Object.clone: the copy shares the imgIds array, so writing an element
     * through one changes both.
     */
    @Override
    public DiyTheme clone() {
        try {
            return (DiyTheme) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int[] getImgIds() {
        return imgIds;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getLayoutIdSmall() {
        return layoutIdSmall;
    }

    public int getMaskId() {
        return maskId;
    }

    public int getShapeId() {
        return shapeId;
    }
}
