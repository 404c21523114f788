/*
 * Resolves a Uri from a picker to a file path by asking the media store for its DATA column:
 * getFilePathByUri picks which Uri to query and getDataColumn runs the query.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class FileUtil {

    /**
     * Turns a picked Uri into a file path: file:// gives its path, a media document or a
     * content:// Uri the media store's DATA column. Returns null when no path is known.
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // document id is "type:id", e.g. "image:42"
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            Uri contentUri;
            // Any type other than video or audio, images included, is looked up among images.
            if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            // E.g. "video:7" becomes row 7 of the external video table.
            return getDataColumn(context, ContentUris.withAppendedId(contentUri, Long.parseLong(split[1])));
        }
        // Any other content Uri is queried as it stands.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri);
        }
        return null;
    }

    public static String getDataColumn(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            // Any failure of the query is printed and yields null; the cursor is closed on every
            // path.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
