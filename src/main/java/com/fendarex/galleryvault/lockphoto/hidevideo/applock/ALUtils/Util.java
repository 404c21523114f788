/*
 * Static helpers used across the app: file checks and sizes, time strings, screen metrics, random
 * strings, MD5, and intents that open or share vault files. Files handed to other apps go through
 * uriFor, which wraps a path in the app's FileProvider Uri, and each such intent adds the read
 * grant so the receiving app can open it. Preference, store and video-duration work is forwarded
 * to SharedpreferencesUtil, MyViewUtils and the player's DataHolder.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.SharedpreferencesUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.videoPlayer.DataHolder;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.MyViewUtils;

import java.io.File;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class Util {

    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: 10 dp at density 2.625 gives 26.25 + 0.5, cut to 26.
        return DisplayUtil.dip2px(context, dpValue);
    }

    public static boolean fileIsExists(File file) {
        // File.exists can throw SecurityException; any exception counts as not existing.
        try {
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean fileIsExists(String path) {
        // path must not be null: new File(null) throws NullPointerException before the try is
        // reached.
        return fileIsExists(new File(path));
    }

    /**
     * Store address of a package, for sharing as text.
     */
    public static String fixUrl(String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    /**
     * Current time as "yyyyMMddHHmmss" (ids and file names).
     */
    public static String getCurrentTime() {
        // Uses the default locale and time zone; with one-second resolution, two calls within the
        // same second return the same string.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * Readable size, e.g. "512B", "1.50KB", "2.00MB".
     */
    public static String getFileSize(File file) {
        long size = file.length();
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * Duration of a local video as "mm:ss", or "hh:mm:ss" from one hour on.
     */
    public static String getLocalVideoTime(String path) {
        // E.g. 3725000 ms gives 3725 s: hour 1, min 2, sec 5, so "01:02:05"; 65000 ms gives
        // "01:05".
        int sec = DataHolder.getLocalVideoDuration(path) / 1000;
        int hour = sec / 3600;
        int min = sec % 3600 / 60;
        sec = sec % 60;
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, min, sec);
        }
        return String.format("%02d:%02d", min, sec);
    }

    public static String getRandomString(int length) {
        // 62 characters to pick from; a length of 0 or less returns "".
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(base.charAt(random.nextInt(base.length())));
        }
        return sb.toString();
    }

    /**
     * External storage root ending with "/", or "" when it is not mounted.
     */
    public static String getSDCardPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        }
        return "";
    }

    /**
     * Power-of-two divider that brings size down to at most 540 px (1080 gives 2).
     */
    public static int getScale(int size) {
        int scale = 1;
        // A size of 540 or less returns 1; 2000 returns 4, since 2000 / 2 = 1000 is still above
        // 540 and 2000 / 4 = 500 is not.
        while (size / scale > 540) {
            scale *= 2;
        }
        return scale;
    }

    public static int getScreenHeight() {
        // Read from the system resources, so no Context is needed.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * "" when the version can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True when time lies on or after the start of today. Otherwise a new day has begun since
     * time was stored (0 counts as a new day), and BaseApplication restarts its daily ad count.
     */
    public static boolean isToDay(long time) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting and parsing back cuts the current time down to local midnight, the bound time
        // is compared with.
        Date today = format.parse(format.format(new Date()));
        return time >= today.getTime();
    }

    public static void openPlayStore(Context context, String packageName) {
        MyViewUtils.openAppInStore(context, packageName);
    }

    public static void openSystemPlayer(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uriFor(context, path), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static void shareMultipleImage(Context context, ArrayList<String> paths) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            uris.add(uriFor(context, path));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser is shown without a title.
        context.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * A content Uri of the app's FileProvider for a vault file, which other apps may read when granted.
     */
    public static Uri uriFor(Context context, String path) {
        // FileProvider throws IllegalArgumentException for a path outside the roots it is
        // configured with.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }

    public static void shareSimplePicture(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uriFor(context, path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Lower-case hex MD5 of s.
     */
    public static String stringToMD5(String s) {
        try {
            // Hashes the UTF-8 bytes; b & 0xff keeps negative bytes at two hex digits, e.g. -1
            // prints "ff". Any failure returns "".
            byte[] hash = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void writeData(Context context, String key, boolean value) {
        SharedpreferencesUtil.putValue(key, value);
    }
}
