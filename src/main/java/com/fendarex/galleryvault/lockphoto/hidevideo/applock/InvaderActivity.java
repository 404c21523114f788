/*
 * Shows captured intruder photos in a three-column grid, opens them full-screen in a ViewPager,
 * deletes them one at a time or by multi-select, and toggles intruder capture. A worker thread
 * loads entries through InvaderTool and posts message 1010 to the main-thread handler, which hides
 * the loading view and binds the grid. preList holds the loaded entries: deletions remove from it
 * and the pager pages over it. sortList is rebuilt from preList with sortInvaders after each
 * change and feeds the grid. The switch state is saved under "invader_open"; turning it on needs
 * camera permission, requested with code 999.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.Invader;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.AdConfig;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.FBAdRequest;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.DataHolder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.LInvader.InvaderTool;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.StatusTag;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.TLayoutmanager.WrapContentGridLayoutManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter.InvadersAdapter;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter.InvadersDetailAdapter;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.PermissinRequestDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.lib_permission.PermissionUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * The activity is the click listener for the back, delete and deleteBtn views, and the grid
 * adapter reports item taps back to it through onItemClick.
 */
public class InvaderActivity extends BaseActivity implements View.OnClickListener , InvadersAdapter.OnItemClickCallBack{

    public RecyclerView mRecycleView;
    public LottieAnimationView loadAni;
    public RelativeLayout layoutLoading;
    public ViewPager mViewPager;

    public InvadersAdapter adapter;
    public InvadersDetailAdapter detailAdapter;
    public TextView deleteBtn;

    /**
     * While true, grid taps add or remove entries in selectList instead of opening the full-screen
     * pager.
     */
    public boolean IS_DELETE_STATE = false;
    public boolean IS_HAVE_DELETE_FROM_VIEWPAGER = false;  //浏览详情模式 删除过，，再返回的时候刷新
    public TextView tv_switch;
    public LinearLayout liner_switch;
    /**
     * True until the first attempt to turn the switch on without camera permission. That first
     * attempt asks the system directly; later ones show an explanation dialog first. It resets
     * with each new activity instance.
     */
    public boolean first = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invader);
        FBAdRequest.requestDeleteAds();
        initViews();
        StatusTag.IS_HAVE_TOOK_PHOTO = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only CAMERA is requested with code 999, and a single granted result turns the switch on
        // and saves it. A denial leaves the switch and the saved value unchanged.
        if (requestCode == 999) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    liner_switch.setSelected(true);
                    tv_switch.setText(R.string.turned);
                    SharedpreferencesUtil.putValue("invader_open", true);
                    return;
                }
            }
        }
    }

    public void initViews(){
        mRecycleView = find(R.id.recycleView);
        tv_switch = find(R.id.tv_switch);
        liner_switch = find(R.id.liner_switch);
        deleteBtn = find(R.id.deleteBtn);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        layoutLoading = find(R.id.layoutLoading);
        loadAni = find(R.id.lottieAni);
        mViewPager = find(R.id.viewPager);

        GridLayoutManager gridLayoutManager = new WrapContentGridLayoutManager(this,3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // title rows span the whole width
                return adapter.getItemViewType(position) == 1 ? 3 : 1;
            }
        });
        mRecycleView.setLayoutManager(gridLayoutManager);
        loadAni.setImageAssetsFolder("images/loading");
        loadAni.setAnimation("loading.json");
        loadAni.loop(true);

        // The switch starts off unless "invader_open" was saved as true.
        if (!SharedpreferencesUtil.getBoolean("invader_open", false)) {
            tv_switch.setText(R.string.closed);
        } else {
            liner_switch.setSelected(true);
            tv_switch.setText(R.string.turned);
        }

        // Loading runs off the main thread; the grid is filled only after mHandler receives
        // message 1010.
        new Thread(runnable).start();
        FBAdRequest.requestDeleteAds();
    }

    /**
     * On the first call this creates the adapter and gives it selectList by reference, so
     * selections made here are the adapter's selections. Later calls only push the new sortList.
     */
    public void setData(){
        if(adapter == null) {
            adapter = new InvadersAdapter(this, sortList);
            adapter.selectList = selectList;
            mRecycleView.setAdapter(adapter);
            adapter.setOnItemClickCallBack(this);
        } else {
            adapter.updateData(sortList);
        }
    }

    public void cancelAni() {
        if(loadAni != null && loadAni.isAnimating())
        loadAni.cancelAnimation();
    }

    /**
     * Bound to the main looper, so the worker's completion message touches views on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1010) {
                if (layoutLoading != null) {
                    layoutLoading.setVisibility(View.GONE);
                }
                cancelAni();
                setData();

            }
        }
    };

    public  ArrayList<Invader> preList;
    public  ArrayList<Invader> sortList = null;

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Both fields are written here on the worker thread and read on the main thread after
            // message 1010 arrives; the delete icon can be tapped first, while preList is null.
            preList = InvaderTool.getInvaderData();
            // sortList is built from preList and drives the grid; preList itself drives the pager.
            sortList = InvaderTool.sortInvaders(preList);
            mHandler.sendEmptyMessage(1010);
        }
    };

    /**
     * Holds the entries picked in delete mode. It is cleared whenever delete mode is toggled, and
     * deleteDatas removes each entry in it from preList.
     */
    public ArrayList<Invader> selectList = new ArrayList<>();


    @Override
    public void onItemClick(int position, ImageView ivSelected, Invader bean) {
        if (!IS_DELETE_STATE) {
            //点击进入ViewPager 浏览详情
            detailAdapter = new InvadersDetailAdapter(this, preList);
            mViewPager.setAdapter(detailAdapter);

            // If the tapped entry is not in preList, indexOf returns -1 and the pager opens at the
            // first page.
            int index = preList.indexOf(bean);
            if (index < 0)
                index = 0;
            mViewPager.setCurrentItem(index);
            mViewPager.setVisibility(View.VISIBLE);
        } else {
            // The selection mark is set directly on the tapped ImageView, so the grid does not
            // have to be rebuilt.
            if (selectList.contains(bean)) {
                selectList.remove(bean);
                ivSelected.setImageResource(R.drawable.select_off);
            } else {
                selectList.add(bean);
                ivSelected.setImageResource(R.drawable.select_on);
            }
        }
    }

    @Override
    public void onClick(View v) {
        View view;
        AlertDialog builder;
        TextView cancel, sure;
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.delete:
                // While the pager is visible, the delete icon deletes the current page after
                // confirmation; otherwise it switches delete mode on or off.
                if(mViewPager.getVisibility() == View.VISIBLE) {
                    deleteConfirmDialog();
                } else {
                    if (IS_DELETE_STATE) {
                        IS_DELETE_STATE = false;
                        deleteBtn.setVisibility(View.GONE);

                    } else {
                        IS_DELETE_STATE = true;
                        // The batch delete button appears only when at least one entry is loaded,
                        // so it stays hidden if preList is still null or empty.
                        if (preList != null && preList.size() > 0) {
                            deleteBtn.setVisibility(View.VISIBLE);
                        }
                    }

                    // Selections are cleared both when entering and when leaving delete mode.
                    selectList.clear();
                    if (adapter != null)
                    adapter.updateSelectState(IS_DELETE_STATE);
                }
                break;

            case R.id.deleteBtn:
                // Confirmation for a batch delete. Confirming deletes first, then tries the
                // interstitial, then closes the dialog.
                view = LayoutInflater.from(InvaderActivity.this).inflate(R.layout.layout_delete_confirm, null);
                builder = new AlertDialog.Builder(InvaderActivity.this).setView(view).create();
                builder.show();
                cancel = view.findViewById(R.id.cancel);
                sure = view.findViewById(R.id.sure);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDatas();
                        showFullDeleteAds();
                        builder.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Confirmation for deleting the page shown in the pager. It closes the dialog before deleting
     * and then tries the interstitial.
     */
    public final void deleteConfirmDialog(){
        View view = LayoutInflater.from(InvaderActivity.this).inflate(R.layout.layout_delete_confirm, null);
        AlertDialog builder = new AlertDialog.Builder(InvaderActivity.this).setView(view).create();
        builder.show();

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(builder != null) builder.dismiss();
            }
        });
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(builder != null) builder.dismiss();
                deleteItem();
                showFullDeleteAds();
            }
        });
    }

    /**
     * 从浏览模式下删除
     */
    public void deleteItem(){
        try {
            // The current pager position is used as a preList index. An empty list makes get throw
            // IndexOutOfBoundsException, which is caught below, and nothing is deleted.
            Invader bean = preList.get(mViewPager.getCurrentItem());
            File file = new File(bean.path);
            // The result of delete is not checked; the entry leaves the list either way.
            file.delete();
            preList.remove(bean);

            // Only the pager is refreshed here. The grid is re-sorted later, in onBackPressed,
            // because of the flag set below.
            if(detailAdapter != null)
                detailAdapter.updateData(preList);
            TrackUtil.track("intruders_view_delete");
            IS_HAVE_DELETE_FROM_VIEWPAGER = true;
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public void deleteDatas(){
        try {
            deleteBtn.setVisibility(View.GONE);
            // The button is hidden even when nothing was selected; delete mode itself stays on.
            if(selectList.size() == 0) return;

            // Each selected entry is removed from preList and its file is deleted. selectList is
            // not cleared, so the tracked count is the number selected, e.g. three picks send "3".
            for (Invader bean : selectList) {
                preList.remove(bean);
                File file = new File(bean.path);
                file.delete();
            }

            Bundle bundle = new Bundle();
            bundle.putString("num", String.valueOf(selectList.size()));
            TrackUtil.track("intruders_choose_delete", bundle);
            // The grid is rebuilt at once from the shortened preList.
            sortList = InvaderTool.sortInvaders(preList);
            if (adapter != null)
                adapter.updateData(sortList);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the pager, re-sorting the grid only if a page was deleted there; a
        // second back leaves the activity.
        if (mViewPager.getVisibility() == View.VISIBLE) {
            mViewPager.setVisibility(View.GONE);
            if (IS_HAVE_DELETE_FROM_VIEWPAGER) {
                IS_HAVE_DELETE_FROM_VIEWPAGER = false;
                sortList = InvaderTool.sortInvaders(preList);
                if(adapter != null) {
                    adapter.updateData(sortList);
                }
            }
        } else {

            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        cancelAni();
        super.onDestroy();

    }

    public void onSwitchInvader(View view) {
        int payFlag = SharedpreferencesUtil.getInt("pay_bill", 0);
        boolean ads_mode = SharedpreferencesUtil.getBoolean("_USER_ADS_MODE_", true);
        boolean isPay = payFlag == 0 ? false : true;
        // The toggle does nothing when "pay_bill" is 0 and "_USER_ADS_MODE_" is false. Any nonzero
        // "pay_bill" counts as paid.
        if (!isPay && !ads_mode) {
            return;
        }
        // Permission is checked only when turning the switch on, and only on API 23 or later;
        // turning it off never asks.
        if (!view.isSelected() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (first) {
                first = false;
                requestCameraPermission();
            } else {
                new PermissinRequestDialog(this, new PermissinRequestDialog.Listener() {
                    @Override
                    public void clicked() {
                        requestCameraPermission();
                    }
                }).setContentDes(String.format(getString(R.string.permission_camera), getString(R.string.app))).show();
            }

        } else {
            // Reached when turning off, or when turning on with permission already held. The new
            // state is shown and saved.
            view.setSelected(!view.isSelected());

            if (view.isSelected()) {
                tv_switch.setText(R.string.turned);
                SharedpreferencesUtil.putValue("invader_open", true);
                TrackUtil.track("intruders_on");
            } else {
                tv_switch.setText(R.string.closed);
                TrackUtil.track("intruders_off");
                SharedpreferencesUtil.putValue("invader_open", false);
            }
        }
    }

    /**
     * The first request ever, tracked by the saved "first_camera" flag, goes straight to the
     * system dialog. After that the system is asked again only when
     * shouldShowRequestPermissionRationale is true; otherwise the app settings screen opens.
     */
    public void requestCameraPermission() {
        boolean isFirst = SharedpreferencesUtil.getBoolean("first_camera", true);
        if (isFirst) {
            ActivityCompat.requestPermissions(InvaderActivity.this, new String[]{Manifest.permission.CAMERA}, 999);
            SharedpreferencesUtil.putValue("first_camera", false);
        } else {
            boolean resultPer = ActivityCompat.shouldShowRequestPermissionRationale(InvaderActivity.this, Manifest.permission.CAMERA);
            if (resultPer) {
                ActivityCompat.requestPermissions(InvaderActivity.this, new String[]{Manifest.permission.CAMERA}, 999);
            } else {
                try {
                    PermissionUtils.toPermissionSetting(InvaderActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //============插屏广告=================
    public void showFullDeleteAds() {
        // Nothing is shown when getProState is true. An ad object that exists but has not loaded
        // is left alone. A null ad object only starts a load, and a shown ad starts loading the
        // next one.
        if(!StatusTag.getProState(this)) {
            if (FBAdRequest.mInterstitialAdDelete != null) {
                if (FBAdRequest.mInterstitialAdDelete.isAdLoaded()) {
                    FBAdRequest.mInterstitialAdDelete.show();
                    BaseApplication.getInstance().isSaveFullAds();
                    AdConfig.Photos_AD_SHOW = true;
                    FBAdRequest.requestDeleteAds();
                    TrackUtil.track("ads_ins_photo_del_intrude_show");
                    DataHolder.getInstance().setClickDeleteADs("ads_ins_photo_del_intrude_click");
                }
            } else {
                FBAdRequest.requestDeleteAds();
            }
        }
    }
}
