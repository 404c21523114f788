/*
 * Theme variant adding two icon id arrays that stay null until assigned; its clone shares those
 * arrays with the original.
 */
package com.fendarex.lock.themes.data.entity;

public class PasscodeTheme extends BaseTheme implements Cloneable {
    public int[] imgIconIds;
    public int[] imgActiveIconIds;

    @Override
    public PasscodeTheme clone() {
        try {
            return (PasscodeTheme) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
