package com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool;

public class Variate {

    /**
     * First entry of a new password while it waits for the confirming entry; null when none.
     */
    public static String PASSWORD = null;
}
