/*
 * Downloads remote images into a hidden ".safeBox" directory on external storage and records each
 * saved file in the vault database. An intent either carries one "url", or a "data" list of
 * PhotoBean items that are fetched one by one while progress goes to a static listener. Each
 * download streams into a file with a random hashed name, then renames it with a "gif" or
 * "picture" suffix depending on whether it decodes as an animated movie. The saved ValutDao
 * entries are inserted into the database, put at the front of the ACache list for the folder, and
 * observers are notified. onDestroy clears the shared downloadFile field, and the copy loops treat
 * that as a signal to stop.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.download_feature;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.ValutDao;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.Util;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.AObserver.QuantityObserver;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.GAcache.ACache;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia.Crypto;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.utils.PhotoBean;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Runs onHandleIntent on the IntentService worker thread, while onDestroy runs on the main thread,
 * so the two share state only through the volatile fields.
 */
public class DownloadManager extends IntentService {

    /**
     * Holds the file currently being written; onDestroy sets it to null and the copy loops check
     * for that to stop early.
     */
    public volatile File downloadFile = null;
    /**
     * Set in onHandleIntent so that onDestroy can interrupt the thread that is downloading.
     */
    private volatile Thread workerThread;
    /**
     * Static, so a single listener is shared by every service instance, and setting a new one
     * replaces the old one.
     */
    public static OnDownloadFinishedListener onDownloadFinishedListener;
    /**
     * Created lazily on the main looper so that toasts posted from the worker thread are shown on
     * the UI thread.
     */
    public Handler handler;

    public DownloadManager() {
        super(DownloadManager.class.getSimpleName());
    }

    public static void removeOnDownloadFinishedListener() {
        onDownloadFinishedListener = null;
    }

    /**
     * Receives the number of items handled so far and the total number of items in the "data"
     * list.
     */
    public interface OnDownloadFinishedListener {
        void onDownloadFinished(int progress, int count);
    }

    public static void setOnDownloadFinishedListener(OnDownloadFinishedListener onDownloadFinishedListener) {
        DownloadManager.onDownloadFinishedListener = onDownloadFinishedListener;
    }

    /**
     * Downloads and stores image to HD
     *
     * @param photoBean the PhotoData to save
     * @return the stored entry or null
     */
    public final ValutDao downLoadSingle(final PhotoBean photoBean, final boolean showToast, String folder) {
        // Any failure (no storage, bad URL, I/O error, database lookup error) ends in a null
        // return, and the caller then leaves the item out.
        try {


            String saveImagePath;

            String sdCard = Util.getSDCardPath();

            // With no storage path, a toast is posted to the main thread and nothing is
            // downloaded.
            if (TextUtils.isEmpty(sdCard)) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BaseApplication.getInstance(), R.string.noSDCard, Toast.LENGTH_SHORT).show();
                    }
                });
                return null;
            }

            // The target is the hidden ".safeBox" directory under the package-named folder, and it
            // is created on first use.
            saveImagePath = sdCard + "com.fendarex.galleryvault.lockphoto.hidevideo.applock" + "/" + ".safeBox" + "/"; //$NON-NLS-1$
            File tempFolder = new File(saveImagePath);
            if (!tempFolder.exists()) {
                tempFolder.mkdirs();
            }

            // A random 16-character string is hashed to give an unpredictable file name; if
            // hashing returns an empty string, the bean's own name is used instead.
            String name = Util.getRandomString(16);
            name = Util.stringToMD5(name);
            if (TextUtils.isEmpty(name)) {
                saveImagePath += "!!!Calculator_file!!!_" + photoBean.name;
            } else {
                saveImagePath += "!!!Calculator_file!!!_" + name;
            }
            URL url = new URL(photoBean.link);
            URLConnection connection = url.openConnection();
            // Assigned before the copy starts so that onDestroy can null it and cancel this
            // transfer.
            downloadFile = new File(saveImagePath);
            FileOutputStream out = null;
            if (connection != null) {
                // An existing file at this path is deleted first, so the append-mode stream still
                // starts from an empty file.
                if (downloadFile.exists()) {
                    downloadFile.delete();
                    connection.connect();
                    out = new FileOutputStream(downloadFile.getAbsolutePath(),
                            true);
                } else {
                    connection.connect();
                    // If the file cannot be created, out stays null and the method returns null
                    // without reading the response.
                    if (downloadFile.createNewFile()) {
                        out = new FileOutputStream(downloadFile.getAbsolutePath(),
                                true);
                    }
                }
                if (out != null) {
                    if (downloadFile.exists()) {
                        // 文件对象已经创建，准备向SD写入数据
                        InputStream is = null;
                        // Becomes true only after every byte has been written and flushed; the
                        // finally block uses it to decide whether the partial file is deleted.
                        boolean completed = false;
                        try {
                            is = connection.getInputStream();
                            byte[] buf = new byte[1024];
                            int len = 0;

                            // 循环开始
                            while ((len = is.read(buf)) != -1) {
                                out.write(buf, 0, len); // 将soc数据写入SD文件中
                                // onDestroy cleared the field, so the copy stops here; the finally
                                // block then closes both streams and deletes the partial file,
                                // because completed is still false.
                                if (downloadFile == null) {
                                    return null;
                                }
                            }
                            out.flush();
                            completed = true;
                        } finally {
                            try {
                                if (is != null) {
                                    is.close(); // 关闭流
                                }
                            } finally {
                                out.close();
                                // The path string is used instead of downloadFile, because that
                                // field may already be null when the loop was aborted.
                                if (!completed) {
                                    new File(saveImagePath).delete();
                                }
                            }
                        }
                        // 告知客户，我们已经成功下载完成并保存
                        if (showToast) {
                            // The success toast appears before the GIF check and only when
                            // showToast is set; the batch path passes false, so a multi-item
                            // download shows no toast per item.
                            if (handler == null) {
                                handler = new Handler(Looper.getMainLooper());
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(BaseApplication.getInstance(),
                                            BaseApplication.getInstance().getString(R.string.save_success),
                                            Toast.LENGTH_LONG)
                                            .show();
                                }
                            });
                        }
                        //区分是图片还是动画
                        Movie movieGif = Movie.decodeFile(saveImagePath);
                        // A non-null Movie sends the file down the "gif" branch; anything else,
                        // including undecodable data, is stored as "picture".
                        if (movieGif != null) {
                            if (downloadFile != null) {
                                // The suffix is appended to the full path, so a file named
                                // "!!!Calculator_file!!!_<hash>" becomes
                                // "!!!Calculator_file!!!_<hash>gif".
                                String newName = saveImagePath + "gif";
                                downloadFile.renameTo(new File(newName));
                                // The entry's first path joins Crypto.galleryPath, the source link
                                // and ".gif". The dimensions come from the bean, not from the
                                // file. The folder name is passed twice, and the folder id comes
                                // from a lookup by that name.
                                ValutDao valutDao = new ValutDao(Crypto.galleryPath + photoBean.link + ".gif",
                                        downloadFile.getParentFile().getAbsolutePath(),
                                        photoBean.width, photoBean.height, "gif",
                                        newName, System.currentTimeMillis(),
                                        "0",
                                        folder,
                                        folder,
                                        0,
                                        0L,
                                        DaoManager.getInstance().queryFolderWithName(folder).getId());
                                return valutDao;
                            }
                        } else {
                            if (downloadFile != null) {
                                String newName = saveImagePath + "picture";
                                downloadFile.renameTo(new File(newName));
                                ValutDao valutDao = new ValutDao(Crypto.galleryPath + photoBean.link + ".jpg",
                                        downloadFile.getParentFile().getAbsolutePath(),
                                        photoBean.width, photoBean.height, "picture",
                                        newName, System.currentTimeMillis(),
                                        "0",
                                        folder,
                                        folder,
                                        0,
                                        0L,
                                        DaoManager.getInstance().queryFolderWithName(folder).getId());
                                return valutDao;
                            }
                        }
                        // Reached only when downloadFile was cleared after the copy finished, so
                        // no entry is built for a cancelled service.
                        return null;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works like downLoadSingle, but takes a bare URL. The dimensions come from decoding the saved
     * file, and a file that BitmapFactory cannot decode yields null with no toast.
     */
    public final ValutDao downLoadSingleUrl(final String url, final boolean showToast, String folder) {
        // Declared outside the try so that the finally block can recycle it on every exit path.
        Bitmap bitmap = null;
        try {
            String saveImagePath;
            String sdCard = Util.getSDCardPath();

            if (TextUtils.isEmpty(sdCard)) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BaseApplication.getInstance(), R.string.noSDCard, Toast.LENGTH_SHORT).show();
                    }
                });
                return null;
            }
            saveImagePath = sdCard + "com.fendarex.galleryvault.lockphoto.hidevideo.applock" + "/" + ".safeBox" + "/"; //$NON-NLS-1$
            File tempFolder = new File(saveImagePath);
            if (!tempFolder.exists()) {
                tempFolder.mkdirs();
            }

            String name = Util.getRandomString(16);
            name = Util.stringToMD5(name);
            if (TextUtils.isEmpty(name)) {
                saveImagePath += "!!!Calculator_file!!!_" + url;
            } else {
                saveImagePath += "!!!Calculator_file!!!_" + name;
            }
            // "gif" is added before the download, and the rename later adds another suffix, so a
            // hash h ends up as "h" + "gifgif" for animations or "h" + "gifpicture" for still
            // images.
            saveImagePath += "gif";
            URL url2 = new URL(url);
            URLConnection connection = url2.openConnection();
            downloadFile = new File(saveImagePath);
            FileOutputStream out = null;
            if (connection != null) {
                if (downloadFile.exists()) {
                    downloadFile.delete();
                    connection.connect();
                    out = new FileOutputStream(downloadFile.getAbsolutePath(),
                            true);
                } else {
                    connection.connect();
                    if (downloadFile.createNewFile()) {
                        out = new FileOutputStream(downloadFile.getAbsolutePath(),
                                true);
                    }
                }
                if (out != null) {
                    if (downloadFile.exists()) {
                        InputStream is = null;
                        boolean completed = false;
                        try {
                            is = connection.getInputStream();
                            byte[] buf = new byte[1024];
                            int len = 0;
                            while ((len = is.read(buf)) != -1) {
                                out.write(buf, 0, len); // 将soc数据写入SD文件中
                                if (downloadFile == null) {
                                    return null;
                                }
                            }
                            out.flush();
                            completed = true;
                        } finally {
                            try {
                                if (is != null) {
                                    is.close();
                                }
                            } finally {
                                out.close();
                                if (!completed) {
                                    new File(saveImagePath).delete();
                                }
                            }
                        }
                        // The full bitmap is decoded only to read its width and height, and to
                        // reject files that are not images.
                        bitmap = BitmapFactory.decodeFile(saveImagePath);
                        if (bitmap != null) {
                            if (showToast) {
                                if (handler == null) {
                                    handler = new Handler(Looper.getMainLooper());
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(BaseApplication.getInstance(),
                                                BaseApplication.getInstance().getString(R.string.save_success),
                                                Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                });
                            }

                            //区分是图片还是动画
                            Movie movieGif = Movie.decodeFile(saveImagePath);
                            // This uses the same GIF-or-picture decision as downLoadSingle, made
                            // with Movie.decodeFile on the saved path.
                            if (movieGif != null) {
                                if (downloadFile != null) {
                                    String newName = saveImagePath + "gif";
                                    downloadFile.renameTo(new File(newName));
                                    ValutDao valutDao = new ValutDao(Crypto.galleryPath + url + ".gif",
                                            downloadFile.getParentFile().getAbsolutePath(),
                                            bitmap.getWidth(), bitmap.getHeight(), "gif",
                                            newName, System.currentTimeMillis(),
                                            "0",
                                            folder,
                                            folder,
                                            0,
                                            0L,
                                            DaoManager.getInstance().queryFolderWithName(folder).getId());
                                    return valutDao;
                                }
                            } else {
                                if (downloadFile != null) {
                                    String newName = saveImagePath + "picture";
                                    downloadFile.renameTo(new File(newName));
                                    // bitmap.getWidth and getHeight are read here, before the
                                    // finally block recycles the bitmap, so the entry keeps valid
                                    // dimensions.
                                    ValutDao valutDao = new ValutDao(Crypto.galleryPath + url + ".jpg",
                                            downloadFile.getParentFile().getAbsolutePath(),
                                            bitmap.getWidth(), bitmap.getHeight(), "picture",
                                            newName, System.currentTimeMillis(),
                                            "0",
                                            folder,
                                            folder,
                                            0,
                                            0L,
                                            DaoManager.getInstance().queryFolderWithName(folder).getId());
                                    return valutDao;
                                }

                            }
                            return null;
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The finally block runs after the return value has been built, so the bitmap is freed
            // on the success path too and after any exception.
            try {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Update the download progress on the gui
     *
     * @param progress the actual progress
     * @param count    the progress maximum
     */
    public final void downloadFinished(int progress, int count) {
        // With no listener registered, the progress update is simply dropped; when there is one,
        // it is called on the service's worker thread, not on the UI thread.
        if (onDownloadFinishedListener != null) {
            onDownloadFinishedListener.onDownloadFinished(progress, count);
        }
    }


    @Override
    public void onDestroy() {
        // The field is cleared before the interrupt so that a running copy loop sees the cancel
        // signal on its next chunk.
        downloadFile = null;
        Thread worker = workerThread;
        if (worker != null) {
            worker.interrupt();
        }
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // The thread is recorded on every intent because IntentService handles them one after
        // another on its own worker thread.
        workerThread = Thread.currentThread();
        if (intent != null) {
            String url = intent.getStringExtra("url");
            String folder = intent.getStringExtra("folder");

            ArrayList<ValutDao> mPhotos = new ArrayList<>();

            // A "url" extra takes priority: one download with a toast, then the database update,
            // and any "data" list is ignored.
            if (url != null) {
                ValutDao valutDao = downLoadSingleUrl(url, true, folder);
                if (valutDao != null) {
                    mPhotos.add(valutDao);
                }
                updateDataBase(mPhotos, folder);
                return;
            }

            // When "url" is absent, the intent is expected to carry the "data" list of PhotoBean
            // items.
            ArrayList<PhotoBean> photos = intent.getParcelableArrayListExtra("data");
            for (int i = 0; i < photos.size(); i++) {
                PhotoBean photoBean = photos.get(i);
                ValutDao valutDao = downLoadSingle(photoBean, false, folder);
                if (valutDao != null) {
                    mPhotos.add(valutDao);
                }
                // Progress is reported even when a download fails. For 3 photos, the listener
                // receives (1,3), (2,3), (3,3) no matter how many entries succeeded.
                downloadFinished(i + 1, photos.size());
            }
            // All successful entries are written in a single batch after the loop, so the
            // observers are notified once per intent.
            updateDataBase(mPhotos, folder);
        }
    }

    public final void updateDataBase(ArrayList<ValutDao> mPhotos, String folderName) {
        // An empty list skips both the insert and the cache write, so observers are not notified
        // when nothing was saved.
        if (mPhotos.size() != 0) {
            //保存在数据库中
            for (int i = 0; i < mPhotos.size(); i++) {
                DaoManager.getInstance().insertData(mPhotos.get(i));
            }
            //缓存更新
            Collections.reverse(mPhotos);
            ArrayList<ValutDao> cacheList = (ArrayList<ValutDao>) ACache.get(getApplication()).getAsObject(folderName);
            if (cacheList == null) {
                cacheList = new ArrayList<>();
            }
            cacheList.addAll(0, mPhotos);
            // The merged list is written back under the folder name as its key, which replaces the
            // earlier cached list for that folder.
            ACache.get(getApplicationContext()).put(folderName, cacheList);
            //通知观察者更新数据
            QuantityObserver.getInstance().notifyDataChange();
        }
    }
}
