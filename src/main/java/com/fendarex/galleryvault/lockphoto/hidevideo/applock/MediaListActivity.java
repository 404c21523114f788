/*
 * Scans the device's media on a background thread and lists the albums from the returned map once
 * the scan completes. Tapping an album stores its items in DataHolder and opens MediaGridActivity
 * for request 1001, forwarding pagerKey and the pin flag. If the grid comes back with result 1002
 * and isShouldFinishPrePage true, this activity also finishes with 1200 and passes that intent on.
 * Back always finishes with 1200.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.Data;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.FBAdRequest;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.DataHolder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia.MediaScanUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.TLayoutmanager.WrapContentLinearLayoutManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter.MediaListAdapter;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Map;

public class MediaListActivity extends BaseActivity implements MediaListAdapter.onMediaListItemClickCallBack {

    public Map<String, ArrayList<Data>> mediaMap;
    public MediaListAdapter adapter;
    public RecyclerView mRecycleView;
    public ImageView back;
    public RelativeLayout layoutLoading;
    public LinearLayout layoutNoMedia;
    public LottieAnimationView lottieLoading;
    public String pagerKey;
    public boolean isPin = false;

    //从intent中获取pagerKey
    public final void getPagerKey() {
        // Defaults to "main" when there is no "key" extra. The "pin" extra is checked only
        // alongside "key" and sets isPin only when it equals "pin".
        String key = "main"; //初始化
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("key")) {
            String intExtra = intent.getStringExtra("pin");
            if (intExtra != null && intExtra.equals("pin")) {
                isPin = true;
            }

            key = intent.getStringExtra("key");
        }
        pagerKey = key;
    }

    /**
     * Message 1001 arrives after the scan thread has stored mediaMap. The handler stops the
     * loading animation, then shows either the albums or, for a null or empty map, a toast and the
     * no-media layout.
     */
    public Handler mHandler= new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1001){
                if(lottieLoading.isAnimating()){
                    lottieLoading.cancelAnimation();
                }
                layoutLoading.setVisibility(View.GONE);
                if(mediaMap!=null && mediaMap.size()!=0){
                    setMediaData();
                }else {
                    makeToast("media is null");
                    layoutNoMedia.setVisibility(View.VISIBLE);
                }
            }
        }
    };


    /**
     * Must follow setContentView, because the views are found in the inflated layout. The adapter
     * starts empty and is filled later by setMediaData.
     */
    public void initViews() {
        //从intent中获取key
        getPagerKey();

        mRecycleView = (RecyclerView) find(R.id.recycleView);
        back = (ImageView) find(R.id.back);
        layoutLoading = (RelativeLayout) find(R.id.layoutLoading);
        lottieLoading = (LottieAnimationView) find(R.id.lottieLoading);
        layoutNoMedia = (LinearLayout) find(R.id.layoutNoMedia);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRecycleView.setLayoutManager(new WrapContentLinearLayoutManager(this));

        //初始化适配器
        adapter = new MediaListAdapter(this);
        mRecycleView.setAdapter(adapter);
        //接口回调（所有Item的点击事件在这里实现）
        adapter.setOnItemClickCallBack(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //预加载广告
        FBAdRequest.requestImportAd();

        setContentView(R.layout.activity_resource_list);

        //初始化其他布局
        initViews();

        //开启线程加载所有媒体
        startReadAllMedia();
    }

    /**
     * The loading animation and overlay are shown before the thread starts, so they stay visible
     * for the whole scan. mediaMap is written on the scan thread and read by mHandler only after
     * message 1001.
     */
    public final void startReadAllMedia() {
        lottieLoading.setImageAssetsFolder("images/loading");
        lottieLoading.setAnimation("loading.json");
        lottieLoading.loop(true);
        lottieLoading.playAnimation();
        layoutLoading.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                //扫描的逻辑
                mediaMap = MediaScanUtil.getAllResource(MediaListActivity.this);
                mHandler.sendEmptyMessage(1001);
            }
        }).start();
    }

    public void setMediaData() {
        if (mediaMap != null ||mediaMap.size()>0) {
            //更新数据
            adapter.updateData(mediaMap);
        }
    }

    /**
     * A null list is ignored. The album's items travel through DataHolder rather than the intent,
     * and MediaGridActivity reads them back with retrieveDatas in its initViews.
     */
    @Override
    public void onItemClick(Data data, String dir, ArrayList<Data> list) {
        if(list !=null) {
            //保存本次查看的数据
            DataHolder.getInstance().saveDatas(list);
            Intent intent = new Intent(MediaListActivity.this, MediaGridActivity.class);
            intent.putExtra("key", pagerKey);
            if (isPin) {
                intent.putExtra("pin", "pin");
            }
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 is the code used in onItemClick, and result 1002 comes from
        // MediaGridActivity.setFinish(true). The grid's intent is forwarded with result 1200.
        if (requestCode == 1001 && resultCode == 1002 && data != null) {
            boolean result = data.getBooleanExtra("isShouldFinishPrePage", false);
            if (result) {
                setResult(1200, data);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes with result 1200 and no data intent.
        setResult(1200);
        finish();
    }

    @Override
    public void onDestroy() {
        // Stops the looping loading animation if it is still running when the activity is
        // destroyed.
        if(lottieLoading.isAnimating()){
            lottieLoading.cancelAnimation();
        }
        super.onDestroy();
    }

}
