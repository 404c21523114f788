/*
 * Holds one stored password with its space index and a version number; PassWordDao uses the
 * password text itself as the table's primary key.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry;

public class PassWord {
    public String password;
    public int spaceIndex;
    public int vesion;

    public PassWord(String password, int spaceIndex) {
        this.password = password;
        this.spaceIndex = spaceIndex;
        // The two-argument form fixes the version at 1.
        this.vesion = 1;
    }

    public PassWord(String password, int spaceIndex, int vesion) {
        this.password = password;
        this.spaceIndex = spaceIndex;
        this.vesion = vesion;
    }

    public PassWord() {
    }

    public String getPassword() {
        return password;
    }

    public int getSpaceIndex() {
        return spaceIndex;
    }

    public int getVesion() {
        return vesion;
    }
}
