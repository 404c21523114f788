/*
 * Builds paths under a hidden folder at the root of external storage, creates the vault folder and
 * a .nomedia file there, and measures and formats folder sizes. canUseNewFlow decides which vault
 * subfolder createPrivateVaultFolder makes: if the "/dont_remove/.vault/" folder is absent, it
 * uses the other subfolder name instead. getDirSize and readableFileSize do not depend on each
 * other and can be chained to show a folder's total size as text.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.media.base;

import android.os.Environment;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppLogger;

import java.io.File;
import java.text.DecimalFormat;

public class FileManager {
    /**
     * True only when the "/dont_remove/.vault/" folder does not exist, so a device that already
     * has it keeps using it in createPrivateVaultFolder.
     */
    public static boolean canUseNewFlow() {
        File f1 = new File(FileManager.pathPrivateVaultFolder("/dont_remove/.vault/"));
        return !(f1.exists());
    }
    public static String pathPrivateVaultFolder() {
        return Environment.getExternalStorageDirectory() + File.separator + ".com.fendarex.galleryvault.lockphoto.hidevideo.applock";
    }

    /**
     * `sub` is appended as is, so it must start with a separator, as every caller here does.
     */
    public static String pathPrivateVaultFolder(String sub) {
        return Environment.getExternalStorageDirectory() + File.separator + ".com.fendarex.galleryvault.lockphoto.hidevideo.applock" + sub;
    }

    public static void createPrivateVaultFolder() {
        File iamroot;
        if (canUseNewFlow()) {
            iamroot = new File(FileManager.pathPrivateVaultFolder("/ZG9udF9yZW1vdmU=/.vault/"));
        } else {
            iamroot = new File(FileManager.pathPrivateVaultFolder("/dont_remove/.vault/"));
        }
        // mkdirs also creates the hidden root that the .nomedia file below needs, and its boolean
        // result is ignored.
        iamroot.mkdirs();
        try {
            String filePath = pathPrivateVaultFolder() + "/.nomedia";
            File f = new File(filePath);
            // The .nomedia file goes in the hidden root, not in the vault subfolder; createNewFile
            // returns false without error if the file already exists.
            f.createNewFile();
        } catch (Exception e) {
            AppLogger.d("create .nomedia false: " + e.getMessage());
        }
    }

    public static long getDirSize(File dir) {
        if (dir == null) {
            return 0;
        }
        long size = 0;
        // listFiles returns null when dir is not a readable directory, which gives a size of 0.
        if (dir.listFiles() != null) {
            for (File file : dir.listFiles()) {
                long fileSize = 0;
                if (file != null && file.isDirectory()) {
                    fileSize = getDirSize(file);
                } else if (file != null && file.isFile()) {
                    fileSize = file.length();
                }
                size += fileSize;
            }
        }
        return size;
    }

    public static String readableFileSize(long size) {
        if (size <= 0) return "0 Bytes";
        final String[] units = new String[]{"Bytes", "KB", "MB", "GB", "TB"};
        // digitGroups is the floor of log base 1024. For example, 1536 gives 3.186 / 3.010 ≈ 1.06,
        // which truncates to 1, so the result is "1.5 KB".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}
