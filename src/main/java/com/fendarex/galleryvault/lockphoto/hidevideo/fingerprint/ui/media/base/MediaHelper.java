/*
 * Creates the intruder folder next to the vault folders under the hidden root, along with any
 * missing parent folders.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.media.base;

import java.io.File;

public class MediaHelper {
    public static void createPrivateIntruderFolder() {
        File iamroot = new File(FileManager.pathPrivateVaultFolder("/dont_remove/.intruder/"));
        iamroot.mkdirs();
    }
}
