/*
 * Shows a preview of the DIY lock theme and lets the user pick photos for it with the system
 * document picker. When the picker returns, it keeps read access to the first ten picked images
 * and passes them, along with this screen's own intent extras, to the confirm screen. A receiver
 * for "INTENT_FILTER_FINISH_ACTIVITY" is registered in onCreate and unregistered in onDestroy.
 * When the confirm screen broadcasts its finish key, handleOnReceiver sets RESULT_OK and closes
 * this screen.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.diysetup;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.ViewToolBar;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.diysetup.confirmpass.DiySetupConfirmPassActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.media.base.obj.MediaObj;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.ToastUtils;
import com.fendarex.lock.themes.custom.diy.DiyViewWithIndicator;

import java.util.ArrayList;

public class DiySetupActivity extends BaseActivity implements ViewToolBar.ItfToolbarClickListener {
    /**
     * Request code checked in onActivityResult, so results from other requests are ignored.
     */
    public static final int REQUEST_PICK_PHOTOS = 1801;
    public DiyViewWithIndicator mDiyViewWithIndicator;
    @BindView(R.id.view_root)
    public View viewRoot;
    public ViewToolBar mToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_setup);
        // Binding must come before initView, because the toolbar is built on viewRoot and would
        // otherwise get null.
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
        // Uses the broadcastReceiver field inherited from BaseActivity; this registration is
        // paired with the unregister call in onDestroy.
        registerReceiver(broadcastReceiver, new IntentFilter("INTENT_FILTER_FINISH_ACTIVITY"));
    }

    public final void initView() {
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.showTextTitle(getResources().getString(R.string.diy_theme));
        mDiyViewWithIndicator = (DiyViewWithIndicator) findViewById(R.id.diy_view_with_indicator);
        mDiyViewWithIndicator.show();
        mDiyViewWithIndicator.setBackgroundCurrTheme();
    }

    public final void initListener() {
        mToolbar.setItfToolbarClickListener(this);
    }

    public final void initData() {
        mDiyViewWithIndicator.show();
    }

    /**
     * The "Customize" button: the system picker chooses the photos, one for each of the ten keys.
     */
    public void onClickCustomDiy(View view) {
        // ACTION_OPEN_DOCUMENT returns URIs whose read grant can be made persistable, which the
        // loop below depends on.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, REQUEST_PICK_PHOTOS);
    }

    /**
     * Ten picked photos (the first ten of more) go to the confirm screen with this screen's extras;
     * their read grant is kept, since the unlock views show them later.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a different request code or a missing result intent all return
        // silently, with no toast.
        if (requestCode != REQUEST_PICK_PHOTOS || resultCode != Activity.RESULT_OK || data == null) return;
        ClipData clip = data.getClipData();
        // A single pick can arrive through getData with a null clip, so one photo gets the same
        // toast as nine. With twelve photos, the first ten are used and the last two are dropped.
        if (clip == null || clip.getItemCount() < 10) {
            ToastUtils.show(R.string.msg_select_ten_photos_diy);
            return;
        }
        ArrayList<MediaObj> photos = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // takePersistableUriPermission throws SecurityException if the provider did not offer
            // a persistable grant for this URI.
            getContentResolver().takePersistableUriPermission(clip.getItemAt(i).getUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
            MediaObj photo = new MediaObj();
            photo.uri = clip.getItemAt(i).getUri().toString();
            photos.add(photo);
        }
        // putExtras copies every extra this screen was launched with, such as INDEX_THEME or
        // EXTRA_SETUP_SECONDARY_PASSWORD, which the confirm screen and its presenter read.
        startActivity(new Intent(this, DiySetupConfirmPassActivity.class).putExtras(getIntent()).putExtra("EXTRA_SELECTED_PHOTOS", photos));
    }

    @Override
    public void handleOnReceiver(Intent i) {
        // Only the presence of the key matters; its value is never read.
        if (i.getExtras() != null && i.getExtras().containsKey("EXTRA_KEY_FINISH_ACTIVITY")) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // call relies on the registration in onCreate.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onClickImgLeft() {
        // The toolbar's back icon behaves like the system back key.
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {

    }
}
