/*
 * Connects the clear-data view to ClearDataAndCacheHelper. View actions are forwarded to the
 * helper, and the helper's results come back through the GetDataAndCacheSizeResult methods, which
 * pass them to the view with byte sizes formatted as readable text. setClearDataAndCacheHelper
 * must be called before any action method, because it both stores the helper and registers this
 * presenter as its listener.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.clear_data.presenter;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BasePresenter;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.clear_data.model.ClearDataAndCacheHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.clear_data.model.GetDataAndCacheSizeResult;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.clear_data.view.ClearDataAndCacheMvpView;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.media.base.FileManager;

public class ClearDataAndCachePresenter extends BasePresenter<ClearDataAndCacheMvpView> implements GetDataAndCacheSizeResult {
    public ClearDataAndCacheHelper mClearDataAndCacheHelper;

    public void setClearDataAndCacheHelper(ClearDataAndCacheHelper clearDataAndCacheHelper) {
        this.mClearDataAndCacheHelper = clearDataAndCacheHelper;
        clearDataAndCacheHelper.setGetDataAndCacheSizeResult(this);
    }

    public void getAppDataAndCache(){
        mClearDataAndCacheHelper.getAppDataAndCacheSize();
    }

    public void clearCacheApp(){
        mClearDataAndCacheHelper.deleteCache();
    }

    public void clearDataApp(){
        mClearDataAndCacheHelper.clearDataApp();
    }

    public void confirmActionClearDataApp(){
        getMvpView().confirmClearData();
    }

    /**
     * Only this callback checks for a detached view. confirmActionClearDataApp and the two clear
     * callbacks expect a view to be attached.
     */
    public void getDataAndCacheSizeSuccess(long dataSize, long cacheSize) {
        if(getMvpView() != null){
            getMvpView().displayAppDataAndCache(FileManager.readableFileSize(dataSize), FileManager.readableFileSize(cacheSize));
        }
    }

    public void clearCacheSuccess() {
        getMvpView().clearCacheSuccess();
    }

    public void clearDataSuccess() {
        getMvpView().clearDataSuccess();
    }
}
