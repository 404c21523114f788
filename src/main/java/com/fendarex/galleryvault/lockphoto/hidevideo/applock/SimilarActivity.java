/*
 * Finds groups of similar photos with ImageHelper, shows them in a three-column grid, and moves
 * the photos the user leaves marked into a recycler bin. One second after creation a background
 * thread runs the query. Each group it reports is appended on the UI thread as a full-width title
 * row followed by its images, all pre-marked, to both infos (the adapter's list) and backData.
 * Deleting is allowed only when "pay_bill" is non-zero or ads mode is on. A worker thread then
 * walks backData, hands each marked image to RecyclerDbHelper and the vault database, and removes
 * its row on the UI thread.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.recycle.bin.ImageHelper;
import com.android.recycle.bin.ImageInfo;
import com.android.recycle.bin.RecyclerDbHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.ValutDao;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.AdConfig;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.FBAdRequest;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.DataHolder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.StatusTag;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.TLayoutmanager.WrapContentGridLayoutManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter.SimplerPhotoAdapter;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class SimilarActivity extends BaseActivity implements View.OnClickListener, SimplerPhotoAdapter.OnItemClickCallBack {

    public RelativeLayout layoutLoading;
    public RecyclerView mRecycleView;
    public TextView totalSizeText;

    public SimplerPhotoAdapter adapter = null;
    /**
     * backData receives the same rows as infos, in the same order, so a position indexes both; the
     * delete runnable walks this list.
     */
    public ArrayList<ImageInfo> backData = new ArrayList<>();
    public ArrayList<ImageInfo> infos = new ArrayList<>();
    /**
     * Set in handlerDelete and cleared at the end of the delete runnable, so taps during a delete
     * start no second worker.
     */
    public boolean isDeleting = false;
    /**
     * Holds the latest allsize reported by the query, then drops by each deleted file's fileSize.
     */
    public long totalSize;

    /**
     * Bound to the main looper; onDestroy clears it, so the delayed query start is dropped if the
     * activity closes within the first second.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            querySimplerPhotos();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similar);

        initViews();
        FBAdRequest.requestDeleteAds();
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    
    public void initViews() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.ashbin).setOnClickListener(this);
        findViewById(R.id.deleteBtn).setOnClickListener(this);

        layoutLoading = find(R.id.layoutLoading);
        totalSizeText = find(R.id.totalSize);
        mRecycleView = find(R.id.recycleView);
        GridLayoutManager gridLayoutManager = new WrapContentGridLayoutManager(this, 3);
        // Title rows span all 3 columns and images take 1, so a title with 4 images lays out as a
        // title row, then a row of 3 and a row of 1.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // The adapter field is read at layout time; it is assigned below, before the
                // RecyclerView lays out.
                if (adapter.getItemViewType(i) == ImageInfo.TYPE_TITLE) {
                    return 3;
                }
                return 1;
            }
        });
        mRecycleView.setLayoutManager(gridLayoutManager);
        adapter = new SimplerPhotoAdapter(this, infos);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The query is slow, so after the 1000 ms delay it runs on a new Thread rather than on the
        // UI thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(queryRunnable).start();
            }
        }, 1000);
    }

    public void querySimplerPhotos() {
        // Only haveQuerySimilarPic and endQuery act; the other callbacks do nothing.
        new ImageHelper().querySimilarImage(this, new ImageHelper.OnQuerySimilarPicCallBack() {
            @Override
            public void startAsyncPic(int count, ArrayList<ImageInfo> allPhotos) {

            }

            @Override
            public void startQuery() {

            }

            @Override
            public void haveQuerySimilarPic(int type, final ArrayList<ImageInfo> perArray, ArrayList<ArrayList<ImageInfo>> allPhotos, long allsize) {
                // updateSimplerData treats perArray as one group and takes allsize as the new
                // total.
                updateSimplerData(allPhotos, perArray, allsize);
            }

            @Override
            public void endQuery(ArrayList<ImageInfo> allPhotosList, ArrayList<ArrayList<ImageInfo>> classifyAllPhotos, long selectSize, long totalSize) {
                // endQuery also hides the loading layout, so it disappears even when no group was
                // reported.
                SimilarActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (layoutLoading != null && layoutLoading.getVisibility() == View.VISIBLE) {
                            layoutLoading.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void endAsyncPic(int count, ArrayList<ImageInfo> allPhotos) {
            }
        });
    }

    /**
     * Called off the UI thread. It posts the appends of a title row and then the group's images to
     * both lists, and all view updates, to the UI thread.
     */
    public void updateSimplerData(ArrayList<ArrayList<ImageInfo>> allPhotos, final ArrayList<ImageInfo> perArray, final long size) {
        SimilarActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (layoutLoading != null && layoutLoading.getVisibility() == View.VISIBLE) {
                    layoutLoading.setVisibility(View.GONE);
                }
            }
        });
        // With a null group the method returns after the loading layout has been hidden.
        if (perArray == null) {
            return;
        }
        totalSize = size;

        final ImageInfo titleInfo = new ImageInfo();
        titleInfo.setType(ImageInfo.TYPE_TITLE);
        // The list is copied, but the ImageInfo objects are shared, so the loop below changes the
        // caller's items.
        final ArrayList<ImageInfo> group = new ArrayList<>(perArray);

        for (ImageInfo info : group) {
            info.setType(ImageInfo.TYPE_IMAGE);
            // Every image arrives marked for deletion, so pressing delete without tapping moves
            // the whole group.
            info.updateDeleteState(true);
        }

        SimilarActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // start is the first new position: with 5 rows present and a group of 3, rows 5 to
                // 8 are added.
                int start = infos.size();
                infos.add(titleInfo);
                backData.add(titleInfo);
                for (ImageInfo info : group) {
                    infos.add(info);
                    backData.add(info);
                }
                try {
                    if (adapter != null) {
                        // The range covers the title row and the group's images. The try block
                        // keeps exceptions from these calls out of the main looper.
                        adapter.notifyItemRangeInserted(start, group.size() + 1);
                    }
                    if (mRecycleView != null) {
                        // Scrolls to the row just appended, so the newest group stays in view.
                        mRecycleView.scrollToPosition(infos.size() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        SimilarActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (totalSizeText != null) {
                    // Shows the reported total as megabytes with one decimal, via getTotalSize.
                    totalSizeText.setText(getTotalSize(size));
                }
            }
        });
    }

    @Override
    public void onItemClick(int position, ImageInfo imageInfo, ImageView imageView) {
		// Taps are ignored when "pay_bill" is 0 and "_USER_ADS_MODE_" is false; ads mode defaults
		// to true, so a fresh install allows them.
		int pay = SharedpreferencesUtil.getInt("pay_bill", 0);
        boolean isUserAdsMode = SharedpreferencesUtil.getBoolean("_USER_ADS_MODE_", true);
        if (pay == 0 && !isUserAdsMode) {
            return;
        }
        // The tap toggles the mark on the row in both lists and on the passed object, and swaps
        // the checkbox image to match.
        if (imageInfo.isShouldDelete) {
            imageView.setImageResource(R.drawable.select_off);
            infos.get(position).isShouldDelete = false;
            backData.get(position).isShouldDelete = false;
            imageInfo.isShouldDelete = false;
        } else {
            imageView.setImageResource(R.drawable.select_on);
            infos.get(position).isShouldDelete = true;
            backData.get(position).isShouldDelete = true;
            imageInfo.isShouldDelete = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.deleteBtn:
                preDelete();
                break;
            case R.id.ashbin:
				// The same pay and ads-mode check gates opening AshbinActivity.
				int pay = SharedpreferencesUtil.getInt("pay_bill", 0);
                boolean isUserAdsMode = SharedpreferencesUtil.getBoolean("_USER_ADS_MODE_", true);
                if (pay != 0 || isUserAdsMode) {
                    startActivity(new Intent(this, AshbinActivity.class));
                }
                break;
        }
    }

    public final Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Runs on the thread that handlerDelete starts, so database and file work stay off the
            // UI thread.
            RecyclerDbHelper helper = RecyclerDbHelper.getInstance(getApplicationContext());
            ArrayList<ImageInfo> del=new ArrayList<>();
            for (int i = 0; i < backData.size(); i++) {
                final ImageInfo imageInfo = backData.get(i);
                if (imageInfo.isShouldDelete) {
                    // Title rows can carry the mark but are skipped; only image rows are moved and
                    // counted.
                    if (imageInfo.type == ImageInfo.TYPE_IMAGE) {
                        // The running total is adjusted here; the UI post below reads the field
                        // when it runs.
                        totalSize = totalSize - imageInfo.fileSize;
                        del.add(imageInfo);
                        helper.putImageToRecycler(imageInfo);
                        // The moved copy also goes into the vault's bin, where AshbinActivity shows and restores it.
                        if (imageInfo.backFilePath != null) {
                            DaoManager.getInstance().insertData(new ValutDao(imageInfo.path, new File(imageInfo.path).getParent(), 0, 0, "picture", imageInfo.backFilePath, System.currentTimeMillis(), "0", "recycleBin", "", 0, System.currentTimeMillis(), DaoManager.getInstance().queryFolderWithName("recycleBin").getId()));
                        }
                        // Each moved image is removed from the grid and the total is refreshed on
                        // the UI thread, one post per image.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (adapter != null) {
                                    adapter.removeItem(imageInfo);
                                }
                                if (totalSizeText != null) {
                                    totalSizeText.setText(getTotalSize(totalSize));
                                }
                            }
                        });
                    }
                }
            }
            // Removal waits until the indexed loop is done, because removing inside it would shift
            // later indices and skip rows.
            for (ImageInfo info : del) {
                backData.remove(info);
            }
            if (adapter != null) {
                // infos is re-pointed at the adapter's list, which removeItem has been editing, so
                // later appends and taps use the current rows.
                infos = adapter.getInfos();
            }

            // Clearing the flag lets the next delete press start a new worker.
            isDeleting = false;
        }
    };

    public final void preDelete() {
		// The same pay and ads-mode check as in onItemClick; when it fails, nothing happens.
		int pay = SharedpreferencesUtil.getInt("pay_bill", 0);
        boolean isUserAdsMode = SharedpreferencesUtil.getBoolean("_USER_ADS_MODE_", true);
        if (pay == 0 && !isUserAdsMode) {
            return;
        }
        handlerDelete();
    }

    public final void handlerDelete() {
        if (!isDeleting) {
            isDeleting = true;
            // Every entry of backData, title rows and unmarked images included, is appended to
            // DataHolder's recycle data before it is saved.
            ArrayList<ImageInfo> allData = DataHolder.getInstance().getRecycleData();
            for (ImageInfo info : backData) {
                allData.add(info);
            }
            Bundle bundle = new Bundle();
            // The tracked "num" is the size of backData, which counts title rows as well as
            // images.
            bundle.putString("num", String.valueOf(backData.size()));
            TrackUtil.track("similar_delete",bundle);

            DataHolder.getInstance().saveRecycleData(allData);
            // The worker starts before the ad is shown, so deletion goes ahead whether or not an
            // ad appears.
            new Thread(runnable).start();
            showFullDeleteAds();
        }
    }

    public final void showFullDeleteAds() {
        // Ads are skipped when StatusTag reports pro state. With no ad object one is requested; a
        // loaded ad is shown and the next one requested; an ad still loading is left alone.
        if (!StatusTag.getProState(this)) {
            if (FBAdRequest.mInterstitialAdDelete == null) {
                FBAdRequest.requestDeleteAds();
            }else {
                if (FBAdRequest.mInterstitialAdDelete.isAdLoaded()){
                    FBAdRequest.mInterstitialAdDelete.show();
                    BaseApplication.getInstance().isSaveFullAds();
                    AdConfig.Photos_AD_SHOW = true;
                    FBAdRequest.requestDeleteAds();
                    TrackUtil.track("ads_ins_photo_del_similar_show");
                    DataHolder.getInstance().setClickDeleteADs("ads_ins_photo_del_similar_click");
                }
            }
        }
    }



    public String getTotalSize(long size) {
        DecimalFormat df = new DecimalFormat("0.0");
        // Converts bytes to megabytes with one decimal: 1572864 bytes gives "1.5".
        String sizestr = df.format((float) size / 1024f / 1024f);

        return sizestr;
    }
}
