/*
 * Builds the settings screen, where several feature rows carry a marker image that stays visible
 * until the user first opens that feature. Each marker's visibility comes from a boolean
 * preference that defaults to true. The feature's click handler writes false to that preference
 * before starting the feature's screen. onStart re-reads three of these flags, so a marker
 * disappears when the user returns. The setting marker is read only in onCreate. Most click
 * handlers record a tracking event through TrackUtil and start another activity with an explicit
 * Intent.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.Util;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.ParseDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;

public class SettingActivity extends BaseActivity implements DialogInterface.OnDismissListener {

    /**
     * Marker images for features not yet opened; face_deown_tag is bound to the face_down_Tag view
     * id.
     */
    public ImageView pin_Tag, face_deown_tag, face_icon_Tag;
    public ImageView switch_image_lock;
    public ImageView setting_Tag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        setting_Tag = (ImageView) findViewById(R.id.setting_Tag);
        pin_Tag = (ImageView) findViewById(R.id.pin_Tag);
        face_deown_tag = (ImageView) findViewById(R.id.face_down_Tag);
        face_icon_Tag = (ImageView) findViewById(R.id.face_icon_Tag);
        switch_image_lock = (ImageView) findViewById(R.id.switch_image_lock);
        // The switch's selected state mirrors the "_Show_lock_bigIMG_" preference, which is off
        // when it has never been written.
        switch_image_lock.setSelected(SharedpreferencesUtil.getBoolean("_Show_lock_bigIMG_", false));
        // onImagesLock writes false to "setting_icon_Tag", but this marker is only re-read here,
        // so it hides the next time the screen is created rather than on return.
        if (SharedpreferencesUtil.getBoolean("setting_icon_Tag", true)){
            setting_Tag.setVisibility(View.VISIBLE);
        }else {
            setting_Tag.setVisibility(View.GONE);
        }
        initAction();
    }
    public final void initAction() {
    }

    @Override
    public void onStart() {
        super.onStart();

        // findViewById returns null when the layout has no view with that id, so each marker is
        // checked before use.
        if (null != face_deown_tag){
            if (SharedpreferencesUtil.getBoolean("face_down_Tag", true)){
                face_deown_tag.setVisibility(View.VISIBLE);
            }else {
                face_deown_tag.setVisibility(View.GONE);
            }
        }

        if (null != face_icon_Tag){
            if (SharedpreferencesUtil.getBoolean("face_icon_Tag", true)){
                face_icon_Tag.setVisibility(View.VISIBLE);
            }else {
                face_icon_Tag.setVisibility(View.GONE);
            }
        }

        // The early return is safe because the pin marker is the last one handled in onStart.
        if (null == pin_Tag){
            return;
        }

        if (SharedpreferencesUtil.getBoolean("face_pin_Tag", true)){
            pin_Tag.setVisibility(View.VISIBLE);
        }else {
            pin_Tag.setVisibility(View.GONE);
        }
    }

    public void onFackIcon(View view) {

        TrackUtil.track("disguise_icon_click");
        // The flag is cleared before launching, so onStart hides this marker once the user comes
        // back.
        SharedpreferencesUtil.putValue("face_icon_Tag", false);
        startActivity(new Intent(SettingActivity.this, FakeComponentActivity.class));

    }

    public void onInvaders(View view) {

        TrackUtil.track("intruders_click");
        startActivity(new Intent(SettingActivity.this, InvaderActivity.class));

    }

    public void onFaceDown(View view) {

        TrackUtil.track("facedown_lock_click");
        SharedpreferencesUtil.putValue("face_down_Tag", false);
        startActivity(new Intent(SettingActivity.this, FaceDownActivity.class));
    }

    public void onPin(View view) {
        TrackUtil.track("fake_pin_click");
        SharedpreferencesUtil.putValue("face_pin_Tag", false);
        startActivity(new Intent(SettingActivity.this, PinActivity.class));
    }

    public void onSimpler(View view) {
        TrackUtil.track("similar_click");
        startActivity(new Intent(SettingActivity.this, SimilarActivity.class));
    }

    public void onImagesLock(View view) {

        // Any tap on the image-lock switch also retires the setting marker.
        SharedpreferencesUtil.putValue("setting_icon_Tag", false);
        // The switch toggles: when selected, the preference and the switch become false, otherwise
        // both become true.
        if (switch_image_lock.isSelected()){
            SharedpreferencesUtil.putValue("_Show_lock_bigIMG_", false);
            switch_image_lock.setSelected(false);
        }else {
            SharedpreferencesUtil.putValue("_Show_lock_bigIMG_", true);
            switch_image_lock.setSelected(true);
        }
    }

    public void onPatternChange(View view) {
    }

    public void onShare(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "Hi, recommend a good app:  " + Util.fixUrl(getPackageName()));
        intent.setType("*/*");
        startActivity(Intent.createChooser(intent, "share"));
    }

    public void onBackClick(View View){
        finish();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
    public final void showPraiseDialog(boolean perTime) {
        ParseDialog dialog = new ParseDialog(SettingActivity.this);
        dialog.show();
    }

    public void onPraise(View view) {
        showPraiseDialog(false);
    }

    public void onResetPass(View view) {
        // CalculatorPin is started with the boolean extra "reset" set to true.
        Intent intent = new Intent(SettingActivity.this, CalculatorPin.class);
        intent.putExtra("reset", true);
        startActivity(intent);
    }
}
