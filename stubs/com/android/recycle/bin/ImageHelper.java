// Stand-in for the unpublished com.android.recycle.bin library: finds groups of similar photos in the
// device gallery. Each photo gets a 64-bit difference hash of a 9x8 downscale; photos within
// SIMILAR_DISTANCE bits of a group's first photo join that group, and the largest one is kept.
package com.android.recycle.bin;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

public class ImageHelper {
    private static final int SIMILAR_DISTANCE = 10;
    /** The type reported with each group: a group of similar photos. */
    private static final int TYPE_SIMILAR = 0;

    public interface OnQuerySimilarPicCallBack {
        void startQuery();

        void startAsyncPic(int count, ArrayList<ImageInfo> allPhotos);

        void endAsyncPic(int count, ArrayList<ImageInfo> allPhotos);

        /** Once per group; allsize is the running byte total of every photo in the groups so far. */
        void haveQuerySimilarPic(int type, ArrayList<ImageInfo> perArray, ArrayList<ArrayList<ImageInfo>> allPhotos, long allsize);

        /** selectSize counts the photos marked for deletion, totalSize every gallery photo. */
        void endQuery(ArrayList<ImageInfo> allPhotosList, ArrayList<ArrayList<ImageInfo>> classifyAllPhotos, long selectSize, long totalSize);
    }

    /**
     * Runs on the caller's thread, which should not be the main thread; the callbacks come on it too.
     */
    public void querySimilarImage(Context context, OnQuerySimilarPicCallBack callBack) {
        callBack.startQuery();
        ArrayList<ImageInfo> allPhotos = queryGallery(context);
        long totalSize = 0;
        for (ImageInfo info : allPhotos) {
            totalSize += info.fileSize;
        }

        callBack.startAsyncPic(allPhotos.size(), allPhotos);
        ArrayList<ImageInfo> hashed = new ArrayList<>();
        ArrayList<Long> hashes = new ArrayList<>();
        for (ImageInfo info : allPhotos) {
            int[] pixels = loadPixels(info.path);
            if (pixels != null) {
                hashed.add(info);
                hashes.add(dHash(pixels));
            }
        }
        callBack.endAsyncPic(hashed.size(), allPhotos);

        ArrayList<ArrayList<ImageInfo>> groups = new ArrayList<>();
        boolean[] grouped = new boolean[hashed.size()];
        long allSize = 0;
        long selectSize = 0;
        for (int i = 0; i < hashed.size(); i++) {
            if (grouped[i]) {
                continue;
            }
            ArrayList<ImageInfo> group = new ArrayList<>();
            group.add(hashed.get(i));
            for (int j = i + 1; j < hashed.size(); j++) {
                if (!grouped[j] && Long.bitCount(hashes.get(i) ^ hashes.get(j)) <= SIMILAR_DISTANCE) {
                    grouped[j] = true;
                    group.add(hashed.get(j));
                }
            }
            if (group.size() < 2) {
                continue;
            }
            ImageInfo keep = group.get(0);
            for (ImageInfo info : group) {
                if (info.fileSize > keep.fileSize) {
                    keep = info;
                }
            }
            for (ImageInfo info : group) {
                info.isNormal = info == keep;
                info.isShouldDelete = info != keep;
                allSize += info.fileSize;
                if (info != keep) {
                    selectSize += info.fileSize;
                }
            }
            groups.add(group);
            callBack.haveQuerySimilarPic(TYPE_SIMILAR, group, groups, allSize);
        }
        callBack.endQuery(allPhotos, groups, selectSize, totalSize);
    }

    /**
     * Gallery photos, newest first; rows whose file is gone (e.g. moved to the recycle bin) are
     * skipped.
     */
    private static ArrayList<ImageInfo> queryGallery(Context context) {
        ArrayList<ImageInfo> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                if (!file.exists()) {
                    continue;
                }
                ImageInfo info = new ImageInfo();
                info.path = path;
                info.fileSize = cursor.getLong(1) > 0 ? cursor.getLong(1) : file.length();
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The photo scaled to 9x8 as ARGB pixels, or null when it cannot be decoded. It is first decoded
     * with a power-of-two sample size that keeps both sides at least 32 px.
     */
    private static int[] loadPixels(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= 32 && options.outHeight / (sample * 2) >= 32) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 9, 8, true);
        int[] pixels = new int[9 * 8];
        small.getPixels(pixels, 0, 9, 0, 0, 9, 8);
        if (small != bitmap) {
            small.recycle();
        }
        bitmap.recycle();
        return pixels;
    }

    /**
     * Difference hash of 9x8 ARGB pixels: bit set where a pixel is brighter than its right neighbour.
     */
    static long dHash(int[] pixels) {
        long hash = 0;
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                hash <<= 1;
                if (luma(pixels[y * 9 + x]) > luma(pixels[y * 9 + x + 1])) {
                    hash |= 1;
                }
            }
        }
        return hash;
    }

    private static int luma(int argb) {
        return (((argb >> 16) & 0xff) * 299 + ((argb >> 8) & 0xff) * 587 + (argb & 0xff) * 114) / 1000;
    }
}
