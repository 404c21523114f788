/*
 * Shows the items of a recycle-bin folder in a three-column grid and lets the user select some of
 * them to restore or to delete for good. The folder is "recycleBin", or "fake_recycleBin" when the
 * launching intent carries pin=true. The same flag picks "pin_main" over "main" as the fallback
 * restore target. The adapter hands its selection list back through onItemClick. handleRecover and
 * handleDelete walk that shared list on a worker thread, changing the database and the activity's
 * list, then post the adapter refresh, the bin-change notification and the dismissal of the
 * progress dialog to the UI thread.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.Folder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.ValutDao;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.AdConfig;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.FBAdRequest;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.AObserver.QuantityObserver;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.DataHolder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.StatusTag;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.TLayoutmanager.WrapContentGridLayoutManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter.RecycleBinAdapter;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;

import java.util.ArrayList;

public class AshbinActivity extends BaseActivity implements View.OnClickListener, RecycleBinAdapter.OnItemClickListener {

    /**
     * Items currently in the bin; loaded in initViews and shrunk by recover and delete.
     */
    public ArrayList<ValutDao> list;
    public RecyclerView mRecycleView;
    public RecycleBinAdapter adapter;
    public LinearLayout layoutDeal;
    /**
     * While true, item taps toggle selection and layoutDeal is shown; recover and delete both
     * reset it to false.
     */
    public boolean isEditMode = false;
    /**
     * The adapter's own selection list, captured on the first tap in edit mode; it stays null
     * until then, which recover and delete both check.
     */
    public ArrayList<ValutDao> selectList;
    //如果是fakepin界面的回收站
    public boolean isPin = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ashbin);
        // Must be read before initViews, which uses it to pick which bin folder to load.
        isPin = getIntent().getBooleanExtra("pin", false);
        initViews();
        StatusTag.IS_HAVE_ALERT_PHOTO = true;
        // Starts loading the delete interstitial early so showfullPotosClick can find it ready
        // after a confirmed delete.
        FBAdRequest.requestDeleteAds();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.edit:
                handleEdit();
                break;
            case R.id.recover:
                handleRecover();
                break;
            case R.id.delete:
                // Deletion goes through a confirmation dialog; only the sure button runs
                // handleDelete and then the ad check, while cancel just closes it.
                final View view = LayoutInflater.from(this).inflate(R.layout.layout_delete_confirm, null);
                final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
                dialog.show();
                view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        handleDelete();
                        showfullPotosClick();
                    }
                });
                break;
        }
    }

    /**
     * 删除
     */
    public void handleDelete() {
        // Leaves edit mode and hides the action bar right away, before the background work starts,
        // so taps stop changing the selection while it is being processed.
        isEditMode = false;
        layoutDeal.setVisibility(View.GONE);
        showProgressDialog("", getString(R.string.beingDelete));
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (selectList != null) {
                    ArrayList<String> delPathList = new ArrayList<>();
                    // Each selected item is removed from the in-memory list and its record is
                    // deleted through DaoManager; the selection is cleared afterwards so the next
                    // edit starts empty.
                    for (ValutDao toBeDelete : selectList) {
                        if (toBeDelete != null) {
                            delPathList.add(toBeDelete.folder + "/" + toBeDelete.getFileName());
                        }
                        list.remove(toBeDelete);
                        DaoManager.getInstance().deleteData(toBeDelete);
                    }
                    if (selectList != null) {
                        selectList.clear();
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) {
                            // The false state matches isEditMode, which was cleared before the
                            // worker started.
                            adapter.updateDataAndState(false, list);
                        }
                        QuantityObserver.getInstance().notifyRecycleBinChange();
                        cancelProgressDialog();
                    }
                });
            }
        }).start();
    }

    /**
     * 编辑
     */
    public final void handleEdit() {
        // There is nothing to select in an empty or not-yet-loaded bin, so edit mode cannot be
        // entered.
        if (list == null || list.size() == 0) {
            return;
        }
        if (isEditMode) {
            isEditMode = false;
            layoutDeal.setVisibility(View.GONE);
        } else {
            isEditMode = true;
            layoutDeal.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.updateState(isEditMode);
        }
    }

    /**
     * 恢复
     */
    public final void handleRecover() {
        isEditMode = false;
        layoutDeal.setVisibility(View.GONE);
        DataHolder.getInstance().setRecoverAshBin(true);
        showProgressDialog("", getString(R.string.recovering));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With nothing ever selected, only the progress dialog is closed; no refresh or
                // toast happens.
                if (selectList == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cancelProgressDialog();
                        }
                    });
                } else {
                    ArrayList<String> recoverList = new ArrayList<>();
                    for (ValutDao vd : selectList) {
                        // view中删除
                        list.remove(vd);
                        Folder t = null;
                        // Items with no recorded source folder go back to main (pin_main in pin
                        // mode), and that folder's id is also stored as their oldFolderId.
                        if (TextUtils.isEmpty(vd.oldFolderId)) {
                            t = DaoManager.getInstance().queryFolderWithName(isPin ? "pin_main" : "main");
                            vd.folder = isPin ? "pin_main" : "main";
                            vd.folderId = t.getId();
                            vd.oldFolderId = t.getId();
                        } else {
                            // 找出原来的源文件夹
                            t = DaoManager.getInstance().queryFolderWithId(vd.oldFolderId);
                            // Lookup order for the source folder: by the same id, then by the
                            // item's stored folder name, creating a folder with that name and a
                            // fresh id if none exists, and finally main/pin_main when the item has
                            // no name. Example: oldFolderId points at a removed folder and folder
                            // is "Trips", so a "Trips" folder is looked up and created if absent.
                            if (t == null) {
                                // 找名字
                                if (vd.folder != null && vd.folder.length() != 0) {
                                    t = DaoManager.getInstance().queryFolderWithName(vd.folder);
                                    if (t == null) {
                                        // The new folder's pin field is 1 in pin mode and 0
                                        // otherwise.
                                        t = new Folder(Folder.createId(), vd.folder, DaoManager.getInstance().queryAllFolder().size() - 1, 0, isPin?1:0, "", "");
                                        DaoManager.getInstance().insertFolder(t);
                                    }
                                } else {
                                    t = DaoManager.getInstance().queryFolderWithName(isPin ? "pin_main" : "main");
                                }

                            }
                            vd.folder = t.getName();
                            vd.folderId = t.getId();
                        }
                        // updateData persists the new folder and folderId along with the zeroed
                        // deletetimer, which moves the record out of the bin folder that initViews
                        // queries.
                        vd.deletetimer = 0;
                        DaoManager.getInstance().updateData(vd);
                        recoverList.add(vd.folder + "/" + vd.getFileName());
                    }
                    if (selectList != null) {
                        selectList.clear();
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter != null) {
                                adapter.updateDataAndState(false, list);
                            }
                            QuantityObserver.getInstance().notifyRecycleBinChange();
                            cancelProgressDialog();
                            Toast.makeText(AshbinActivity.this, R.string.toast_recover, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void initViews() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.edit).setOnClickListener(this);
        findViewById(R.id.recover).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        mRecycleView = (RecyclerView) find(R.id.recycleView);
        layoutDeal = (LinearLayout) find(R.id.layoutDeal);
        mRecycleView.setLayoutManager(new WrapContentGridLayoutManager(AshbinActivity.this, 3));
        // The adapter is built while list is still null and is filled by updateData once the bin
        // folder has been queried.
        adapter = new RecycleBinAdapter(this, list);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickCallBack(this);
        // The bin folder's id selects the rows shown: fake_recycleBin in pin mode, recycleBin
        // otherwise.
        if (isPin) {
            list = DaoManager.getInstance().queryDataByFolderID(DaoManager.getInstance().queryFolderWithName("fake_recycleBin").getId());
        } else {
            list = DaoManager.getInstance().queryDataByFolderID(DaoManager.getInstance().queryFolderWithName("recycleBin").getId());
        }
        adapter.updateData(list);
    }

    @Override
    public void onItemClick(int position, ValutDao valutDao, ImageView imgSelect, ArrayList<ValutDao> selectList) {
        // Taps outside edit mode do nothing. Inside it, the adapter's list is remembered and the
        // tapped item is added or removed, with the check image switched to match, so a second tap
        // unselects it.
        if (isEditMode) {
            this.selectList = selectList;
            if (selectList.contains(valutDao)) {
                selectList.remove(valutDao);
                imgSelect.setImageResource(R.drawable.select_off);
            } else {
                selectList.add(valutDao);
                imgSelect.setImageResource(R.drawable.select_on);
            }
        }
    }

    public void showfullPotosClick() {
        // Runs only when the pro state is false. With no ad object yet, one is requested. A loaded
        // ad is shown, marked in BaseApplication and AdConfig, and the next one is requested. An
        // ad that is still loading is left alone.
        if (StatusTag.getProState(AshbinActivity.this)==false){
            if (FBAdRequest.mInterstitialAdDelete == null){
                FBAdRequest.requestDeleteAds();
            }else {
                if (FBAdRequest.mInterstitialAdDelete.isAdLoaded()){
                    FBAdRequest.mInterstitialAdDelete.show();
                    BaseApplication.getInstance().isSaveFullAds();
                    AdConfig.Photos_AD_SHOW = true;
                    FBAdRequest.requestDeleteAds();
                    TrackUtil.track("ads_ins_photo_del_recycle_show");
                    DataHolder.getInstance().setClickDeleteADs("ads_ins_photo_del_recycle_click");
                }
            }
        }
    }
}
