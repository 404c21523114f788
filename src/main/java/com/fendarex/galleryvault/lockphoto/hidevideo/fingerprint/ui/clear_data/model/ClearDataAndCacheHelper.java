/*
 * Measures and clears app storage for the clear-data screen. Results reach a listener only after
 * setGetDataAndCacheSizeResult has been called. Both cache methods do nothing while the context is
 * null.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.clear_data.model;

import android.content.Context;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.ApplicationModules;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.media.base.FileManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppLogger;

import java.io.File;

/**
 * Each result is sent to the registered listener.
 */
public class ClearDataAndCacheHelper {
    public Context mContext;
    public GetDataAndCacheSizeResult mGetDataAndCacheSizeResult;

    public ClearDataAndCacheHelper(Context context) {
        mContext = context;
    }

    public void clearDataApp(){
        // All app data is cleared by the shared data manager, then clearDataSuccess is reported
        // without checking the outcome.
        ApplicationModules.getInstant().getDataManager().clearAllDataApp();
        if(mGetDataAndCacheSizeResult != null)
            mGetDataAndCacheSizeResult.clearDataSuccess();
    }

    public void deleteCache() {
        if(mContext != null){
            File dir = mContext.getCacheDir();
            // Only the internal cache directory is deleted here, and clearCacheSuccess is reported
            // whatever deleteDir returns.
            deleteDir(dir);
            if (mGetDataAndCacheSizeResult != null) {
                mGetDataAndCacheSizeResult.clearCacheSuccess();
            }
        }
    }

    /**
     * Children are deleted first, since a non-empty directory cannot be deleted, and the walk
     * stops with false at the first child that fails. A plain file is deleted by the check below,
     * and null or a missing path returns false. An exception is logged and the file check still
     * runs.
     */
    public boolean deleteDir(File dir) {
        try {
            if (dir != null && dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success)
                        return false;
                }
                return dir.delete();
            }
        } catch (Exception e) {
            AppLogger.d("deleteDir error: " + e.getMessage());
        }

        if (dir != null && dir.isFile()) {
            return dir.delete();
        }
        return false;
    }

    public void getAppDataAndCacheSize(){
        if(mContext != null){
            File cacheDir = mContext.getCacheDir();
            // Cache size is the sum of the internal and external cache directories.
            long sizeCache = FileManager.getDirSize(cacheDir);
            File externalCacheDir = mContext.getExternalCacheDir();
            sizeCache += FileManager.getDirSize(externalCacheDir);
            double pow = Math.pow(2, 10);
            // Data size is fixed rather than measured: (int) 2^10 * 196 = 1024 * 196 = 200704
            // bytes.
            long sizeData = ((int)pow)*196;
            if(mGetDataAndCacheSizeResult != null ){
                mGetDataAndCacheSizeResult.getDataAndCacheSizeSuccess(sizeData, sizeCache);
            }
        }
    }

    public void setGetDataAndCacheSizeResult(GetDataAndCacheSizeResult getDataAndCacheSizeResult) {
        this.mGetDataAndCacheSizeResult = getDataAndCacheSizeResult;
    }
}
