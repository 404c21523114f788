/*
 * Settings screen for the face-down feature, whose state is kept in the boolean preference
 * facedown_funcation and a chosen package name under facedow_app. The switch writes the preference
 * and starts or stops FacedownManager's listener. setFuncationEnable then redraws the switch, its
 * label and the chosen-app row from the stored values, so the screen follows what was saved rather
 * than the view's own state. A tappable span in the description opens the app chooser, but only
 * while the feature is on.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.FacedownManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.PackageInfoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.ChooseThreePartyAppDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;

public class FaceDownActivity extends BaseActivity {

    public TextView contentText;
    public TextView switchText;
    public ImageView switchImg;
    public LinearLayout appLinear;
    public ImageView appImg;
    public TextView appText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_down);
        initViews();
        // Syncs the switch and the app row with the saved preferences on first display.
        setFuncationEnable();
    }

    public void initViews() {
        contentText = (TextView) find(R.id.facedown_text_enable);
        switchText = findViewById(R.id.facedown_connectState);
        switchImg = findViewById(R.id.facedown_connectSwitch);
        appLinear = findViewById(R.id.facedown_three_party_linear);
        appImg = findViewById(R.id.facedown_app_img);
        appText = findViewById(R.id.facedown_app_name);

        int color = Color.parseColor("#fff000");
        SpannableString ss = new SpannableString(getString(R.string.facedown_content_enable));
        // The color, background and click spans all cover the whole string, so the entire phrase
        // acts as one link.
        ss.setSpan(new ForegroundColorSpan(color), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置高亮
        ss.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (SharedpreferencesUtil.getBoolean("facedown_funcation", false)) {
                    showChooseAppDialog();
                }
            }
        };
        ss.setSpan(clickableSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The padding spaces are appended outside the span, so only the phrase itself is
        // clickable.
        contentText.append(" ");
        contentText.append(ss);
        contentText.append(" ");
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        switchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected switch means on: turning it off saves false, tracks the change and
                // stops the listener.
                if (v.isSelected()) {
                    v.setSelected(false);
                    SharedpreferencesUtil.putValue("facedown_funcation", false);
                    TrackUtil.track("facedown_lock_off");
                    FacedownManager.getInstance().stopLister();
                } else {
                    // Any nonzero pay_bill counts as paid, and ads mode defaults to true. Paid or
                    // ads-mode users can switch on only when a gravity sensor exists; otherwise
                    // the view is redrawn from the saved off state and the method returns. When
                    // both are false, the view is deselected and ads mode is read again, and a
                    // false reading falls through to switching on.
                    boolean isPaid = SharedpreferencesUtil.getInt("pay_bill", 0) == 0 ? false : true;
                    boolean isAdsMode = SharedpreferencesUtil.getBoolean("_USER_ADS_MODE_", true);
                    if (isPaid || isAdsMode) {
                        //如果没有重力感应器,直接不让打开这个开关
                        if (!FacedownManager.getInstance().isHaveGravitySensor()) {
                            setFuncationEnable();
                            return;
                        }
                    } else {
                        v.setSelected(false);
                        boolean isAdsModed = SharedpreferencesUtil.getBoolean("_USER_ADS_MODE_", true);
                        if (isAdsModed) {
                            setFuncationEnable();
                            return;
                        }
                    }
                    // Switching on saves true before starting the listener, so the final
                    // setFuncationEnable shows the on state.
                    SharedpreferencesUtil.putValue("facedown_funcation", true);
                    TrackUtil.track("facedown_lock_on");
                    v.setSelected(true);
                    FacedownManager.getInstance().startLister();
                }
                setFuncationEnable();
            }
        });
    }

    public void setFuncationEnable() {
        boolean isOn = SharedpreferencesUtil.getBoolean("facedown_funcation", false);
        if (isOn) {
            switchImg.setSelected(true);
            switchText.setText(getString(R.string.turned));
        } else {
            switchImg.setSelected(false);
            switchText.setText(getString(R.string.closed));
        }
        setThreePartyAppInfo();
    }

    public void showChooseAppDialog() {
        TrackUtil.track("facedown_app_click");
        new ChooseThreePartyAppDialog(this).show().setDialogInterface(new ChooseThreePartyAppDialog.ChooseThreePartyAppDialogInterface() {
            @Override
            public void selectedOneApp(PackageInfo packageInfo) {
                // The chosen package is saved first, then tracked under "name" and shown in the
                // row without reloading preferences.
                SharedpreferencesUtil.putValue("facedow_app", packageInfo.packageName);

                Bundle params = new Bundle();
                params.putString("name",packageInfo.packageName);
                TrackUtil.track("facedown_app_use",params);

                appLinear.setVisibility(View.VISIBLE);
                appImg.setImageDrawable(packageInfo.applicationInfo.loadIcon(getPackageManager()));
                appText.setText(packageInfo.applicationInfo.loadLabel(getPackageManager()));
            }
        });
    }

    public final void setThreePartyAppInfo() {
        String packageName = SharedpreferencesUtil.getString("facedow_app", "");
        // An empty string means no app has been chosen. A saved package that PackageInfoManager no
        // longer resolves is cleared, so the row also stays hidden on later visits.
        if (packageName.length() > 0) {
            ApplicationInfo applicationInfo = PackageInfoManager.getAppInfo(this, packageName);
            if (applicationInfo != null) {
                appLinear.setVisibility(View.VISIBLE);
                appImg.setImageDrawable(applicationInfo.loadIcon(getPackageManager()));
                appText.setText(applicationInfo.loadLabel(getPackageManager()));
            } else {
                appLinear.setVisibility(View.GONE);
                SharedpreferencesUtil.putValue("facedow_app", "");
            }
        } else {
            appLinear.setVisibility(View.GONE);
        }
    }

    public void removeAppClick(View v) {
        // Clearing to an empty string is how setThreePartyAppInfo recognizes that no app is
        // chosen.
        SharedpreferencesUtil.putValue("facedow_app", "");
        appLinear.setVisibility(View.GONE);
    }

    public void facedownBackClick(View v) {
        finish();
    }

}
