/*
 * Lets the user pick images from a grid and save them. The image list comes from DataHolder, and
 * the adapter sets each PhotoBean's select flag. Saving collects the selected beans, asks for a
 * folder, then hands them to the DownloadManager service. Progress comes back through
 * DownloadManager's static listener and drives a dialog the user cannot cancel. At 100% the dialog
 * closes, an interstitial ad may show, an event is tracked and the screen finishes. If write
 * permission is missing, it is requested with code 888, and a granted result runs the same
 * download path.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.AdConfig;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.FBAdRequest;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.DataHolder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.StatusTag;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.adapter.PhotoAdapter;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.dialog.SaveFolderChooseDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.download_feature.DownloadManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.utils.PhotoBean;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;

import java.util.ArrayList;

public class PhotoActivity extends BaseActivity {

    public RecyclerView recyclerView;

    public PhotoAdapter photoAdapter;

    public TextView tv_select_all;

    public ArrayList<PhotoBean> arrayList;

    private Dialog progressDialog;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The download interstitial is requested at creation so it has time to load before the
        // downloads finish.
        FBAdRequest.requestDownLoadAd();
        setContentView(R.layout.activity_photo);
        // The adapter shares this list and sets the select flags on its beans; begainDownload
        // reads those flags.
        arrayList = DataHolder.getInstance().getUrlArraylist();



        recyclerView = (RecyclerView) findViewById(R.id.recycleView_img);
        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PhotoAdapter(arrayList);
        recyclerView.setAdapter(photoAdapter);
    }

    @Override
    public void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    public void onBack(View view){
        onBackPressed();
    }


    public void onAllSelected(View view){
        // The label follows the view's own selected state, but the adapter's selectAll is called
        // on every tap, whatever that state is.
        view.setSelected(!view.isSelected());
        if(view.isSelected()){
            tv_select_all.setText(R.string.cancel);
        }else{
            tv_select_all.setText(R.string.all_selected);
        }
        if(photoAdapter != null){
            photoAdapter.selectAll();
        }

    }

    public void onSave(View view){

        // Saving starts at once if write permission is granted; otherwise it is requested (888).
        if(checkPermission()){
            begainDownload();
        }else{
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 888);
        }

    }

    /**
     * 判断有没有写数据的权限
     * */
    public final boolean checkPermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    // 请求权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For request code 888, the download starts only when every permission was granted.
        if (requestCode == 888) {

            for (int i = 0; i < grantResults.length; ++i) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            begainDownload();
        }
    }

    public final void begainDownload() {

        // The selection is copied before the folder dialog opens, so changes made after that are
        // not saved.
        final ArrayList<PhotoBean> selectedBeans = new ArrayList<PhotoBean>();
        for(int i = 0; i<arrayList.size();i++){
            if(arrayList.get(i).select){
                selectedBeans.add(arrayList.get(i));
            }
        }

        new SaveFolderChooseDialog().show(this, new SaveFolderChooseDialog.ChooseListener() {
            @Override
            public void choosed(String folderName) {
                // If nothing was selected, choosing a folder starts no service and shows no
                // progress dialog.
                if(selectedBeans.isEmpty()){
                    return;
                }
                // 后台服务去下载
                Intent intent = new Intent(PhotoActivity.this, DownloadManager.class);
                // The selected beans travel as a parcelable list under "data", and the folder name
                // under "folder".
                intent.putParcelableArrayListExtra("data", selectedBeans);
                intent.putExtra("folder", folderName);
                startService(intent);

                // 提示进度条
                showProgressDialog(selectedBeans);

                Bundle bundle = new Bundle();
                bundle.putString("name", folderName);
                TrackUtil.track("bags_image_save_done", bundle);
            }
        });
    }

    public final void showProgressDialog(final ArrayList selectedBeans) {
        // 进度弹窗
        final Dialog dialog = new Dialog(this);
        // Kept in a field so onDestroy can dismiss it if the screen closes while the dialog is
        // still showing.
        progressDialog = dialog;
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(attributes);
        dialog.setContentView(R.layout.dialog_download_progress);
        // The dialog can't be cancelled; it closes when progress reaches 100% or the screen is destroyed.
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every dismissal, at 100% or from onDestroy, removes DownloadManager's static
                // listener so it stops calling into this dialog.
                DownloadManager.removeOnDownloadFinishedListener();
            }
        });

        final TextView tvPercent = (TextView) dialog.findViewById(R.id.tv_percent_download);
        final TextView tvProgress = (TextView) dialog.findViewById(R.id.tv_progress_download);
        final SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekbar_progress);
        // The seek bar only shows progress; the user cannot drag it.
        seekBar.setEnabled(false);

        // 设置进度监听
        DownloadManager.setOnDownloadFinishedListener(new DownloadManager.OnDownloadFinishedListener() {
            @Override
            public void onDownloadFinished(final int progress, final int total) {

                // The views are updated through runOnUiThread, so the callback can arrive on any
                // thread.
                PhotoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String allc = String.valueOf(total);
                        // Example: progress 3 of 8 gives 37.5, cut down to 37. Progress 8 of 8
                        // gives 100.
                        int percent = (int) (progress * 1.0f / total * 100);
                        tvProgress.setText(progress + "/" + total);
                        tvPercent.setText(percent + "%");
                        seekBar.setProgress(percent);

                        // Only an exact 100 closes the dialog and ends the screen.
                        if(percent == 100){
                            dialog.dismiss();

                            // The interstitial shows only when the ad-gap check passes, the pro
                            // state is off and the ad has loaded. DOWNLOAD_AD_SHOW is set only
                            // after it actually shows.
                            if(AdConfig.adGapGreaterThan30() && !StatusTag.getProState(PhotoActivity.this)){
                                if(FBAdRequest.mInterstitialAdDownLoad != null && FBAdRequest.mInterstitialAdDownLoad.isAdLoaded()){
                                    FBAdRequest.mInterstitialAdDownLoad.show();
                                    BaseApplication.getInstance().isSaveFullAds();
                                    TrackUtil.track("ads_ins_photo_browser_save_show");
                                    AdConfig.DOWNLOAD_AD_SHOW = true;
                                }
                            }

                            Bundle bundle = new Bundle();
                            // images_num is the number of beans handed to the download, and url
                            // comes from the intent that started this activity.
                            bundle.putString("images_num",String.valueOf(selectedBeans.size()));

                            bundle.putString("url", getIntent().getStringExtra("url"));
                            TrackUtil.track("bags_image_save",bundle);
                            // The screen finishes after tracking, whether or not an ad was shown.
                            finish();
                        }
                    }
                });
            }
        });
    }
}
