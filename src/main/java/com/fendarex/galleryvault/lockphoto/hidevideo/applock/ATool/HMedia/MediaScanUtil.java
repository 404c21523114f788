/*
 * Scans the device's MediaStore image and video tables and groups each row into a list keyed by
 * the directory that holds its file. getAllResource runs the image query first, then the video
 * query, building a Data object per row and handing it to resetData, which finds or creates the
 * list for that directory. Both passes write into the same map, so a directory's list holds its
 * images first, newest taken first, followed by its videos in the same order. Files sitting
 * directly in a directory named "invaders" are left out.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.Data;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MediaScanUtil {

    /**
     * Returns null only when context is null; otherwise it returns a map, which is empty if
     * neither query yields rows. Errors are printed rather than thrown.
     */
    public static Map<String, ArrayList<Data>> getAllResource(Context context) {
        if (context == null) {
            return null;
        }
        System.currentTimeMillis();
        Map<String, ArrayList<Data>> hashMap = new HashMap<>();
        ContentResolver contentResolver = context.getContentResolver();
        try {
            Cursor query = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "datetaken DESC");
            if (query != null) {
                // A row that throws an Exception, for example a null path failing endsWith, is
                // printed and skipped, and the scan moves to the next row. Any other Throwable
                // closes the image cursor and is rethrown to the outer catch, which prints it and
                // returns what was gathered so far.
                while (query.moveToNext()) {
                    try {
                        Data data = new Data();
                        data.imageId = query.getInt(query.getColumnIndex("_id"));
                        data.path = query.getString(query.getColumnIndex("_data"));
                        data.name = query.getString(query.getColumnIndex("_display_name"));
                        data.width = query.getInt(query.getColumnIndex("width"));
                        data.height = query.getInt(query.getColumnIndex("height"));
                        data.date = query.getLong(query.getColumnIndex("datetaken"));
                        data.isVideo = false;
                        // Only a lowercase ".gif" suffix marks a GIF, because endsWith is
                        // case-sensitive; video rows never set this flag here.
                        if (data.path.endsWith(".gif")) {
                            data.isGif = true;
                        } else {
                            data.isGif = false;
                        }
                        resetData(hashMap, data.path, data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Throwable th) {
                        query.close();
                        throw th;
                    }
                }
            }
            try {
                Cursor videoQuery = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, "datetaken desc");
                if (videoQuery != null) {
                    while (videoQuery.moveToNext()) {
                        try {
                            Data data = new Data();
                            data.imageId = videoQuery.getInt(videoQuery.getColumnIndex("_id"));
                            data.path = videoQuery.getString(videoQuery.getColumnIndex("_data"));
                            data.name = videoQuery.getString(videoQuery.getColumnIndex("_display_name"));
                            data.width = videoQuery.getInt(videoQuery.getColumnIndex("width"));
                            data.height = videoQuery.getInt(videoQuery.getColumnIndex("height"));
                            data.date = videoQuery.getLong(videoQuery.getColumnIndex("datetaken"));
                            data.isVideo = true;
                            resetData(hashMap, data.path, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    videoQuery.close();
                }
                // The image cursor stays open through the video pass and is closed after it.
                if (query != null) {
                    query.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (query != null) {
                    query.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Keys the map by the path up to its last separator, so "/sdcard/DCIM/Camera/a.jpg" joins the
     * list under "/sdcard/DCIM/Camera", which is created with this item if the key is new. Items
     * whose parent directory name is exactly "invaders" are dropped.
     */
    public static void resetData(Map<String, ArrayList<Data>> hashMap, String path, Data data) {
        File file = new File(path);
        boolean equals = TextUtils.equals(file.getParentFile().getName(), "invaders");
        if (!equals) {
            String substring = path.substring(0, path.lastIndexOf(File.separator));
            if (hashMap.containsKey(substring)) {
                hashMap.get(substring).add(data);
                return;
            }
            ArrayList<Data> arrayList = new ArrayList<>();
            arrayList.add(data);
            hashMap.put(substring, arrayList);
        }
    }
}
