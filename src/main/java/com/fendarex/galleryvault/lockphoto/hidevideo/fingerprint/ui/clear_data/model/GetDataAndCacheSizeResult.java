/*
 * Sizes arrive in bytes, and the other two callbacks signal that a cache or data clear has
 * finished.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.clear_data.model;

/**
 * Results of ClearDataAndCacheHelper.
 */
public interface GetDataAndCacheSizeResult {
    void getDataAndCacheSizeSuccess(long dataSize, long cacheSize);

    void clearCacheSuccess();

    void clearDataSuccess();
}
