/*
 * Process-wide singleton whose fields carry lists and flags between screens: one screen saves, the
 * next reads the same object. Lists are kept by reference, so changes either screen makes after
 * saving are seen by the other. Nothing is cleared here; a value stays until it is overwritten,
 * and it is gone once the process restarts.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool;

import com.android.recycle.bin.ImageInfo;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.Data;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.ValutDao;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.utils.PhotoBean;

import java.util.ArrayList;

/**
 * Hands data from one screen to the next in memory instead of through intent extras.
 */
public class DataHolder {

    public static DataHolder instance;

    public boolean recoverAshBin = false;
    public String clickDeleteADs = null;
    public ArrayList<PhotoBean> urlArraylist;
    public ArrayList<ValutDao> vaults;
    public ArrayList<Data> datas;
    public ArrayList<ImageInfo> recycleData = new ArrayList<>();

    /**
     * Synchronized lazy creation, so the first callers on different threads share one instance.
     */
    public static synchronized DataHolder getInstance() {
        if (instance == null) {
            instance = new DataHolder();
        }
        return instance;
    }

    public boolean isRecoverAshBin() {
        return recoverAshBin;
    }

    public void setRecoverAshBin(boolean recoverAshBin) {
        this.recoverAshBin = recoverAshBin;
    }

    /**
     * Name of the event tracked when the next interstitial is clicked.
     */
    public String getClickDeleteADs() {
        return clickDeleteADs;
    }

    public void setClickDeleteADs(String clickDeleteADs) {
        this.clickDeleteADs = clickDeleteADs;
    }

    public ArrayList<PhotoBean> getUrlArraylist() {
        return urlArraylist;
    }

    /**
     * The list is kept, not copied; the caller must not reuse it for something else while the next
     * screen reads it.
     */
    public void setUrlArraylist(ArrayList<PhotoBean> urlArraylist) {
        this.urlArraylist = urlArraylist;
    }

    public void saveVaults(ArrayList<ValutDao> vaults) {
        this.vaults = vaults;
    }

    public void saveDatas(ArrayList<Data> datas) {
        this.datas = datas;
    }

    public ArrayList<Data> retrieveDatas() {
        return datas;
    }

    /**
     * Never null.
     */
    public ArrayList<ImageInfo> getRecycleData() {
        return recycleData;
    }

    public void saveRecycleData(ArrayList<ImageInfo> recycleData) {
        // Passing null empties the held data instead of storing null.
        this.recycleData = recycleData == null ? new ArrayList<ImageInfo>() : recycleData;
    }
}
