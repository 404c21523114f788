package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.clear_data.model;

/**
 * The interface is empty. The helper casts it to ClearDataAndCachePresenter, so any other
 * implementation fails with ClassCastException.
 */
public interface GetDataAndCacheSizeResult {

}
