/*
 * Moves media between the user's storage and a hidden vault directory, and keeps the DaoManager
 * records in step with each move. encrypt moves each chosen Data file into the vault under a
 * generated name through FileOperation.moveFile, then inserts a ValutDao holding both the vault
 * path and a return path in the camera folder. decrypt moves each chosen ValutDao file back out
 * with decryptMoveFile and deletes its record. recovery builds or repairs records for vault files
 * given by path. Each entry point shows a toast and stops early when Util.getSDCardPath gives an
 * empty result.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;


import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.Data;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.Folder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.ValutDao;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.Util;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Crypto {
    /**
     * Return location for files leaving the vault: the external storage root, then DCIM/Camera,
     * then a trailing separator, so a bare file name can be appended directly, as in galleryPath +
     * "a.jpg".
     */
    public static String galleryPath = String.valueOf(Environment.getExternalStorageDirectory())
            + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;


    /**
     * Restores each record in checkArr and removes it from datas in place, so the list returned is
     * the caller's own list minus the restored items; a null checkArr returns datas untouched.
     */
    public static ArrayList<ValutDao> decrypt(Context context, ArrayList<ValutDao> datas, ArrayList<ValutDao> checkArr) {
        if (checkArr == null) {
            return datas;
        } else {
            String sdCardPath = Util.getSDCardPath();
            if (TextUtils.isEmpty(sdCardPath)) {
                Toast.makeText(context, R.string.noSDCard, Toast.LENGTH_SHORT).show();
                return datas;
            } else {
                FileOperation fileOperation = FileOperation.getInstance();

                ValutDao vault = null;
                try {
                    for (ValutDao v : checkArr) {
                        // Tracks the current item so the IllegalStateException handler below knows
                        // which file to move back into the vault.
                        vault = v;
                        File f = new File(v.encryptPath);
                        // When the vault file is missing there is nothing to move, so the record
                        // is dropped at once. When the file exists but the move fails, continue
                        // keeps both the record and the list item, so the user can try again.
                        if (f.exists()) {
                            boolean result = fileOperation.decryptMoveFile(context, v.encryptPath, v.path);
                            if (!result) {
                                continue;
                            }
                        }
                        DaoManager.getInstance().deleteValut(v);
                        datas.remove(v);
                    }
                } catch (IllegalStateException ex) {
                    restoreEnFile(context, vault);
                } catch (NullPointerException ignore) {
                }

                return datas;
            }
        }
    }

    /**
     * Returns true when the path was a file that got deleted, or when nothing exists there.
     * Returns false when the delete fails or when the path names a directory, which is left as it
     * is.
     */
    public static boolean deleteFile(String path) {
        File del = new File(path);
        if (del.isFile() && del.exists()) {
            return del.delete();
        } else if (!del.exists()) {
            return true;
        } else return false;
    }

    /**
     * Moves each Data in checkArr into the vault folder named sid and returns datas with the moved
     * items removed. Items whose move fails stay in datas, and a null checkArr returns datas
     * unchanged.
     */
    public static ArrayList<Data> encrypt(Context context, ArrayList<Data> datas, ArrayList<Data> checkArr, String sid) {
        if (checkArr == null)
            return datas;

        final String sdCardPath = Util.getSDCardPath();
        if (TextUtils.isEmpty(sdCardPath)) {
            Toast.makeText(context, R.string.noSDCard, Toast.LENGTH_SHORT).show();
            return datas;
        }

        // Created up front when absent; copyFile would also create missing parent directories on
        // its own.
        String enc_path = sdCardPath + "com.fendarex.galleryvault.lockphoto.hidevideo.applock/.safeBox/";
        File dir = new File(enc_path);
        if (!dir.exists())
            dir.mkdirs();

        FileOperation fileOperation = FileOperation.getInstance();
        ValutDao vault = null;

        String encryptPath = null;
        try {
            for (Data data : checkArr) {
                // a failing item's vault file is moved back to its source and the loop goes on
                try {
                    // Cleared for each item so the handler below never moves back a file chosen
                    // for an earlier item.
                    encryptPath = null;
                    // The vault name is an MD5 of a fresh random 16-character string, so two
                    // sources with the same name don't collide. If that gives an empty string, the
                    // source name is used instead: ".../Pictures/a.jpg" becomes
                    // "!!!Calculator_file!!!_a.jpg".
                    String fileName = Util.stringToMD5(Util.getRandomString(16));
                    String targetPath;
                    if (TextUtils.isEmpty(fileName)) {
                        String filePath = data.path;
                        File file = new File(filePath);
                        targetPath = enc_path + "!!!Calculator_file!!!_" + file.getName();
                    } else {
                        targetPath = enc_path + "!!!Calculator_file!!!_" + fileName;
                    }

                    String type;
                    // Videos and GIFs get "video" or "gif" appended to the vault name, while
                    // pictures get nothing. recovery reads these markers back from the name to
                    // guess the type.
                    if (data.isVideo) {
                        targetPath += "video";
                        type = "video";
                    } else if (data.isGif) {
                        targetPath += "gif";
                        type = "gif";
                    } else {
                        type = "picture";
                    }

                    encryptPath = targetPath;
                    boolean result = fileOperation.moveFile(context, data.path, encryptPath);
                    if (result) {
                        datas.remove(data);
                        // The return path keeps the original file name but always points into
                        // galleryPath, wherever the file came from. For example,
                        // ".../Pictures/a.jpg" is set to return to ".../DCIM/Camera/a.jpg", and
                        // folder becomes the Camera directory without its trailing separator.
                        String path = galleryPath + new File(data.path).getName();
                        String folder = new File(path).getParentFile().getAbsolutePath();

                        int width = data.width;
                        int height = data.height;
                        long date = System.currentTimeMillis();
                        String willSetFolder = DaoManager.getInstance().queryFolderWithName(sid).getId();

                        // Only items imported into the folder named "pin_main" get inPin 1; all
                        // others get 0. The folder id and oldFolderId both come from the same
                        // lookup of sid.
                        boolean locked = sid.equals("pin_main");
                        int inPin = locked ? 1 : 0;
                        String oldFolderId = DaoManager.getInstance().queryFolderWithName(sid).getId();

                        ValutDao newVault = new ValutDao(path, folder, width, height, type, encryptPath, date, "0"
                                , sid, willSetFolder, inPin, 0, oldFolderId);

                        DaoManager.getInstance().insertData(newVault);
                        // Keeps the last inserted record for the outer handler below.
                        vault = newVault;
                    }
                } catch (IllegalStateException ex) {
                    if (encryptPath != null) {
                        try {
                            fileOperation.copyFile(encryptPath, data.path, true);
                            fileOperation.deleteFile(new File(encryptPath));
                            fileOperation.updateSpecifyMedia(context, new String[]{data.path}, null, null);
                        } catch (Exception ig) {
                            ig.printStackTrace();
                        }
                    }
                } catch (NullPointerException ignore) {
                }
            }

            // The same event is tracked whether the loop finishes or the outer handler catches an
            // exception.
            TrackUtil.track("import_photo_done");
            return datas;

        } catch (IllegalStateException ex) {
            restoreFile(context, vault, "");
        } catch (NullPointerException ignore) {

        }
        TrackUtil.track("import_photo_done");
        return datas;
    }

    /**
     * For each vault file path in datas, repairs existing records that lack a folder id, or
     * creates a record when the path has none. After each path it calls listener.onRecovery with
     * that path's zero-based index, which gives callers progress. A null datas does nothing.
     */
    public static void recovery(final Context context, ArrayList<String> datas, final OnResRecoveryListener listener) {
        if (datas == null)
            return;

        String sdCardPath = Util.getSDCardPath();
        if (TextUtils.isEmpty(sdCardPath)) {
            Toast.makeText(context, R.string.noSDCard, Toast.LENGTH_SHORT).show();
            return;
        } else {
            try {
                String path = null;
                for (int i = 0; i < datas.size(); i++) {
                    String p = datas.get(i);

                    List<ValutDao> data = DaoManager.getInstance().queryData(p);
                    if (data != null && data.size() != 0) {
                        for (ValutDao vault : data) {
                            // A record with an empty folderId gets the id of the folder named in
                            // vault.folder. When it has no folder name, it gets the "remarkable"
                            // folder's id and takes that folder's name too; oldFolderId is set to
                            // the same id in both cases.
                            if (vault.folderId == null || vault.folderId.equals("")) {
                                if (vault.folder != null && !vault.folder.equals("")) {
                                    Folder vf = DaoManager.getInstance().queryFolderWithName(vault.folder);
                                    vault.folderId = vf.getId();
                                    vault.oldFolderId = vf.getId();
                                } else {
                                    Folder vf = DaoManager.getInstance().queryFolderWithName("remarkable");
                                    vault.folderId = vf.getId();
                                    vault.oldFolderId = vf.getId();
                                    vault.folder = vf.getName();
                                }
                                DaoManager.getInstance().updateData(vault);
                            }
                        }
                    } else {
                        // A file with no record gets fixed 480x800 dimensions, the current time
                        // and duration "0", because nothing is read from the file itself.
                        int width = 480;
                        int height = 800;
                        long date = System.currentTimeMillis();
                        String duration = "0";

                        File f = new File(p);
                        String fileName = f.getName();
                        String type;
                        // The type is guessed from the marker that encrypt appends, and "video" is
                        // checked first, so a name holding both markers counts as video. The
                        // return path is galleryPath + name + extension; for example, "abcvideo"
                        // becomes galleryPath + "abcvideo.mp4".
                        if (fileName.contains("video")) {
                            path = galleryPath + fileName + ".mp4";
                            type = "video";
                        } else if (fileName.contains("gif")) {
                            String gifPath = galleryPath + fileName + ".gif";
                            type = "gif";

                            String id = "remarkable";
                            // The GIF branch creates the "remarkable" folder when it doesn't exist
                            // yet, then inserts its own record.
                            Folder vf = DaoManager.getInstance().queryFolderWithName("remarkable");
                            if (vf == null) {
                                vf = new Folder(Folder.createId(), "remarkable", 3, 0, 0, "", "");
                                DaoManager.getInstance().insertFolder(vf);
                            }
                            ValutDao vault = new ValutDao(gifPath, galleryPath, width, height, type, p, date, duration, id,
                                    vf.getId(), 0, 0, vf.getId());

                            // haveDate guards against inserting a record DaoManager already holds,
                            // so running recovery again on the same paths adds no duplicates.
                            if (!DaoManager.getInstance().haveDate(vault)) {
                                DaoManager.getInstance().insertData(vault);
                            }
                        } else {
                            path = galleryPath + fileName + ".jpg";
                            type = "picture";
                        }

                        Folder vf = DaoManager.getInstance().queryFolderWithName("remarkable");
                        String id = "remarkable";
                        ValutDao vault = new ValutDao(path, galleryPath, width, height, type, p, date, duration
                                , id, vf.getId(), 0, 0, vf.getId());
                        if (!DaoManager.getInstance().haveDate(vault)) {
                            DaoManager.getInstance().insertData(vault);
                        }
                    }
                    // Reported once per input path, only after that path is handled.
                    if (listener != null)
                        listener.onRecovery(i);
                }
            } catch (NullPointerException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Copies encryptPath back to vault.path without any Restore redirect, deletes the vault copy
     * and asks the media scanner to index the restored path. Any exception is printed and dropped.
     */
    public static void restoreFile(Context context, ValutDao vault, String encryptPath) {
        try {
            FileOperation fileOperation = FileOperation.getInstance();

            fileOperation.copyFile(encryptPath, vault.path, true);
            fileOperation.deleteFile(new File(encryptPath));

            fileOperation.updateSpecifyMedia(context, new String[]{vault.path}, null, null);
        } catch (Exception ig) {
            ig.printStackTrace();
        }
    }

    /**
     * Moves the file at vault.path back to vault.encryptPath, undoing a decryptMoveFile; decrypt
     * calls it when its loop stops on an IllegalStateException. Any exception, including one from
     * a null vault, is printed and dropped.
     */
    public static void restoreEnFile(Context context, ValutDao vault) {
        try {
            FileOperation fileOperation = FileOperation.getInstance();

            fileOperation.moveFile(context, vault.path, vault.encryptPath);
        } catch (Exception ig) {
            ig.printStackTrace();
        }
    }

    /**
     * Callback through which recovery reports each handled path's index.
     */
    public interface OnResRecoveryListener {
        abstract void onRecovery(int i);
    }
}
