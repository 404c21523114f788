/*
 * Creates storage files for captured media, writes JPEG bytes and records the rotation in the EXIF
 * orientation tag. checkoutFile builds a path inside the folder that checkoutParentFile ensures
 * exists and creates an empty file there; save then overwrites that file and tags it.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.ACamera;

import android.media.ExifInterface;
import android.text.TextUtils;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaHelper {


    public MediaHelper() {
    }

    /*
     * 方法用来获取一个指定路径的文件
     */
    public String checkoutFile(String fileName) {

        // Returns null for an empty name, a null or empty folder path, or when createNewFile
        // throws.
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        String parentPath = checkoutParentFile();
        if (TextUtils.isEmpty(parentPath)) {
            return null;
        }

        try {
            // The folder path ends with a slash, so plain concatenation forms the full path; an
            // existing file is left as it is.
            String path = parentPath + fileName;
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            return path;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String checkoutParentFile() {

        try {
            String path = Util.getSDCardPath() + "com.fendarex.galleryvault.lockphoto.hidevideo.applock/.safeBox/";
            File file = new File(path);
            if (!file.exists()) {
                // The result of mkdirs is not checked, so the path is returned whether or not the
                // folder now exists.
                file.mkdirs();
            }
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 90, 180 and 270 map to their EXIF rotate constants, and any other value, including 0 and -1,
     * maps to ORIENTATION_NORMAL. The result is a string because setAttribute takes strings.
     */
    public final String getDegree(int rotation) {

        int rotationFinal = rotation == 90 ? ExifInterface.ORIENTATION_ROTATE_90 : rotation == 180 ? ExifInterface.ORIENTATION_ROTATE_180 : rotation == 270 ? ExifInterface.ORIENTATION_ROTATE_270 : ExifInterface.ORIENTATION_NORMAL;
        return String.valueOf(rotationFinal);
    }


    /*
     * 方法调用流对象的write方法来写入文件
     */
    public void save(byte[] data, File target, int rotate) throws IOException {

        String string = "save bytes=" + data + " file =" + target;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(target);
            fos.write(data);

            fos.close();
            // A rotate of -1 writes the bytes without touching EXIF.
            if (!target.exists() || rotate == -1) {
                return;
            }
            // An EXIF failure is only printed; the image bytes are already on disk.
            try {
                ExifInterface exif = new ExifInterface(target.getPath());
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, getDegree(rotate));
                exif.saveAttributes();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();

            if (fos != null) {
                fos.close();
            }
            if (!target.exists() || rotate == -1) {
                return;
            }
            ExifInterface exif = new ExifInterface(target.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, getDegree(rotate));
            exif.saveAttributes();

        } catch (IOException e) {
            e.printStackTrace();
            if (fos != null) {
                fos.close();
            }
            throw e;
        }
    }
}
