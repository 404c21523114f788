/*
 * Screen side of clear data: it shows sizes as formatted text, asks the user to confirm a data
 * clear, and reports finished clears.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.clear_data.view;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseMvpView;

public interface ClearDataAndCacheMvpView extends BaseMvpView {
    void displayAppDataAndCache(String dataSize, String cacheSize);

    void confirmClearData();

    void clearCacheSuccess();

    void clearDataSuccess();
}
