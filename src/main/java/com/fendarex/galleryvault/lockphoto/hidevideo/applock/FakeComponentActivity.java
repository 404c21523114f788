/*
 * Lets the user choose one of six components of the app to stand as its entry point, and switches
 * them with PackageManager, guarded by an on/off flag stored under "fakeIcon_funcation". The
 * chosen slot (1–6) is kept in the icon_rank field and under "fakeIcon_rank", and the matching
 * select_ checkmark reflects it. Each change disables the other five components and then enables
 * the chosen one, so one switch leaves only that slot's component enabled. A ComfirmCodeDialog
 * covers each change, and a delayed runnable on the shared handler dismisses it and shows a
 * success toast; onDestroy removes that runnable.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.ComfirmCodeDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;

public class FakeComponentActivity extends BaseActivity implements View.OnClickListener {

    public ImageView switchImg;
    public RelativeLayout relativeLayout_1, relativeLayout_2, relativeLayout_3, relativeLayout_4, relativeLayout_5, relativeLayout_6;
    public PackageManager packageManager;
    /**
     * Slot mapping used by onClick and changeIcon: mDefault is slot 1, mDefault1 slot 2, and so on
     * up to mDefault5 as slot 6.
     */
    public ComponentName mDefault, mDefault1, mDefault2, mDefault3, mDefault4, mDefault5;
    public TextView connectState;
    public ComfirmCodeDialog comfirmCodeDialog;
    public String TAG = "FakeIconActivity";
    public ImageView select_1, select_2, select_3, select_4, select_5, select_6;
    /**
     * Current slot, 1 to 6. onCreate reads it from "fakeIcon_rank" with 1 as the default, and only
     * enableComponent changes it, and then only when it actually changes a component's state.
     */
    public int icon_rank;
    /**
     * Created during activity construction with that thread's looper, so the runnable runs on the
     * UI thread, where the dialog and the toast must be touched.
     */
    public Handler handler = new Handler();
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The null check covers a post made before any dialog exists. When it fires, it
            // dismisses whichever dialog the field holds at that moment.
            if (comfirmCodeDialog != null) {
                comfirmCodeDialog.dismiss();
            }
            makeToast(getString(R.string.change_success));
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake_icon);
        // Must be read before initViews, whose showIconState and hideIconState calls use icon_rank
        // to pick the checkmark.
        icon_rank = SharedpreferencesUtil.getInt("fakeIcon_rank", 1);
        initViews();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending dismiss-and-toast runnable so it cannot fire after the activity is
        // destroyed.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Re-reads the flag when the screen comes back, so the switch, its label and the checkmark
        // match changes made while it was stopped.
        showVipState();
        if (SharedpreferencesUtil.getBoolean("fakeIcon_funcation", false)) {
            showIconState();
        } else {
            hideIconState();
        }
    }

    public void initViews() {
        packageManager = getApplicationContext().getPackageManager();
        mDefault = new ComponentName(this, "com.fendarex.galleryvault.lockphoto.hidevideo.applock.Calculator");
        mDefault1 = new ComponentName(this, "com.fendarex.galleryvault.lockphoto.hidevideo.applock.email");
        mDefault2 = new ComponentName(this, "com.fendarex.galleryvault.lockphoto.hidevideo.applock.notes");
        mDefault3 = new ComponentName(this, "com.fendarex.galleryvault.lockphoto.hidevideo.applock.timer");
        mDefault4 = new ComponentName(this, "com.fendarex.galleryvault.lockphoto.hidevideo.applock.files");
        mDefault5 = new ComponentName(this, "com.fendarex.galleryvault.lockphoto.hidevideo.applock.camera");
        // These lookups need setContentView to have run, so initViews is only valid after onCreate
        // sets the layout.
        switchImg = this.findViewById(R.id.fake_icon_switch);

        relativeLayout_1 = findViewById(R.id.fake_icon_relative_1);
        relativeLayout_2 = findViewById(R.id.fake_icon_relative_2);
        relativeLayout_3 = findViewById(R.id.fake_icon_relative_3);
        relativeLayout_4 = findViewById(R.id.fake_icon_relative_4);
        relativeLayout_5 = findViewById(R.id.fake_icon_relative_5);
        relativeLayout_6 = findViewById(R.id.fake_icon_relative_6);
        select_1 = findViewById(R.id.fake_icon_select_1);
        select_2 = findViewById(R.id.fake_icon_select_2);
        select_3 = findViewById(R.id.fake_icon_select_3);
        select_4 = findViewById(R.id.fake_icon_select_4);
        select_5 = findViewById(R.id.fake_icon_select_5);
        select_6 = findViewById(R.id.fake_icon_select_6);
        connectState = findViewById(R.id.connectState);

        relativeLayout_1.setOnClickListener(this);
        relativeLayout_2.setOnClickListener(this);
        relativeLayout_3.setOnClickListener(this);
        relativeLayout_4.setOnClickListener(this);
        relativeLayout_5.setOnClickListener(this);
        relativeLayout_6.setOnClickListener(this);

        showVipState();

        if (SharedpreferencesUtil.getBoolean("fakeIcon_funcation", false)) {
            showIconState();
        } else {
            hideIconState();
        }
    }

    /**
     * Mirrors the "fakeIcon_funcation" flag (off when the key is absent) in the switch image's
     * selected state and in the status text.
     */
    public final void showVipState() {
        if (SharedpreferencesUtil.getBoolean("fakeIcon_funcation", false)) {
            switchImg.setSelected(true);
            connectState.setText(R.string.turned);
        } else {
            switchImg.setSelected(false);
            connectState.setText(R.string.closed);
        }
    }

    /**
     * Hides only the checkmark for the slot in icon_rank and leaves the other five alone. A value
     * outside 1–6 changes nothing.
     */
    public final void hideIconState() {
        switch (icon_rank) {
            case 1:
                select_1.setVisibility(View.GONE);
                select_1.setSelected(true);
                break;
            case 2:
                select_2.setVisibility(View.GONE);
                select_2.setSelected(true);
                break;
            case 3:
                select_3.setVisibility(View.GONE);
                select_3.setSelected(true);
                break;
            case 4:
                select_4.setVisibility(View.GONE);
                select_4.setSelected(true);
                break;
            case 5:
                select_5.setVisibility(View.GONE);
                select_5.setSelected(true);
                break;
            case 6:
                select_6.setVisibility(View.GONE);
                select_6.setSelected(true);
                break;
        }
    }

    /**
     * Shows the checkmark for icon_rank. It pairs with hideIconState, so only the current slot's
     * mark is toggled.
     */
    public final void showIconState() {
        switch (icon_rank) {
            case 1:
                select_1.setVisibility(View.VISIBLE);
                select_1.setSelected(true);
                break;
            case 2:
                select_2.setVisibility(View.VISIBLE);
                select_2.setSelected(true);
                break;
            case 3:
                select_3.setVisibility(View.VISIBLE);
                select_3.setSelected(true);
                break;
            case 4:
                select_4.setVisibility(View.VISIBLE);
                select_4.setSelected(true);
                break;
            case 5:
                select_5.setVisibility(View.VISIBLE);
                select_5.setSelected(true);
                break;
            case 6:
                select_6.setVisibility(View.VISIBLE);
                select_6.setSelected(true);
                break;
        }
    }

    /**
     * Same as showIconState() but takes an explicit slot; fakeIconSwitchClick passes the current
     * rank.
     */
    public final void showIconState(int rank) {
        switch (rank) {
            case 1:
                select_1.setVisibility(View.VISIBLE);
                select_1.setSelected(true);
                break;
            case 2:
                select_2.setVisibility(View.VISIBLE);
                select_2.setSelected(true);
                break;
            case 3:
                select_3.setVisibility(View.VISIBLE);
                select_3.setSelected(true);
                break;
            case 4:
                select_4.setVisibility(View.VISIBLE);
                select_4.setSelected(true);
                break;
            case 5:
                select_5.setVisibility(View.VISIBLE);
                select_5.setSelected(true);
                break;
            case 6:
                select_6.setVisibility(View.VISIBLE);
                select_6.setSelected(true);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping a slot while the feature is off only shows a hint, and no component changes.
        if (!SharedpreferencesUtil.getBoolean("fakeIcon_funcation", false)) {
            makeToast(getString(R.string.please_open_funcation));
            return;
        }
        // A new dialog is made on every tap and stored in the field, so the pending runnable
        // dismisses this one and shows the toast 2000 ms later.
        comfirmCodeDialog = new ComfirmCodeDialog(this, R.string.changing);
        comfirmCodeDialog.show();
        handler.postDelayed(runnable, 2000);
        // Hides the old slot's checkmark before the switch, because enableComponent may change
        // icon_rank, and the old mark would otherwise stay visible.
        hideIconState();
        // Each case disables the other five components before enabling the tapped slot's one. For
        // example, fake_icon_relative_3 disables mDefault, mDefault1, mDefault3, mDefault4 and
        // mDefault5, then enables mDefault2 as rank 3.
        switch (view.getId()) {
            case R.id.fake_icon_relative_1:
                disableComponent(mDefault1);
                disableComponent(mDefault2);
                disableComponent(mDefault3);
                disableComponent(mDefault4);
                disableComponent(mDefault5);

                enableComponent(mDefault, 1);
                break;
            case R.id.fake_icon_relative_2:
                disableComponent(mDefault);
                disableComponent(mDefault2);
                disableComponent(mDefault3);
                disableComponent(mDefault4);
                disableComponent(mDefault5);

                enableComponent(mDefault1, 2);
                break;
            case R.id.fake_icon_relative_3:
                disableComponent(mDefault);
                disableComponent(mDefault1);
                disableComponent(mDefault3);
                disableComponent(mDefault4);
                disableComponent(mDefault5);

                enableComponent(mDefault2, 3);
                break;
            case R.id.fake_icon_relative_4:
                disableComponent(mDefault);
                disableComponent(mDefault1);
                disableComponent(mDefault2);
                disableComponent(mDefault4);
                disableComponent(mDefault5);

                enableComponent(mDefault3, 4);
                break;
            case R.id.fake_icon_relative_5:
                disableComponent(mDefault);
                disableComponent(mDefault1);
                disableComponent(mDefault2);
                disableComponent(mDefault3);
                disableComponent(mDefault5);

                enableComponent(mDefault4, 5);
                break;
            case R.id.fake_icon_relative_6:
                disableComponent(mDefault);
                disableComponent(mDefault1);
                disableComponent(mDefault2);
                disableComponent(mDefault3);
                disableComponent(mDefault4);

                enableComponent(mDefault5, 6);
                break;
        }
        // The flag was true at the top, so this normally shows the checkmark for the possibly new
        // icon_rank.
        if (SharedpreferencesUtil.getBoolean("fakeIcon_funcation", false)) {
            showIconState();
        } else {
            hideIconState();
        }
    }

    /**
     * Skips the write when the component is already disabled. DONT_KILL_APP keeps the app's
     * process running after the change.
     */
    public final void disableComponent(ComponentName mDefault) {
        int disabled = packageManager.getComponentEnabledSetting(mDefault);
        if (disabled != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            packageManager.setComponentEnabledSetting(mDefault, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * A component never changed at runtime reports COMPONENT_ENABLED_STATE_DEFAULT, which is not
     * ENABLED, so it is still written here. The rank is saved and icon_rank updated only in this
     * branch; if the component was already enabled, both stay as they were.
     */
    public final void enableComponent(ComponentName mDefault, int rank) {
        int disabled = packageManager.getComponentEnabledSetting(mDefault);
        if (disabled != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            SharedpreferencesUtil.putValue("fakeIcon_rank", rank);
            icon_rank = rank;
            packageManager.setComponentEnabledSetting(mDefault, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Closes the screen without touching any component.
     */
    public void fakeIconBackClick(View view) {
        finish();
    }

    public void fakeIconSwitchClick(View view) {
        // The toggle is ignored only when "pay_bill" is 0 (its default) and "_USER_ADS_MODE_" is
        // false. Because the second key defaults to true, the toggle goes through when that key is
        // absent.
        boolean flag = SharedpreferencesUtil.getInt("pay_bill", 0) != 0;
        boolean flag2 = SharedpreferencesUtil.getBoolean("_USER_ADS_MODE_", true);
        if (!flag && !flag2) {
            return;
        }
        // Flips the switch view and takes its new selected state as the requested on/off value.
        view.setSelected(!view.isSelected());
        if (view.isSelected()) {
            SharedpreferencesUtil.putValue("fakeIcon_funcation", true);
            TrackUtil.track("disguise_icon_on");
            connectState.setText(R.string.turned);
            // Re-applies the stored slot, so turning on restores the last choice. With icon_rank
            // 4, for example, mDefault3 is enabled and the other five are disabled.
            changeIcon(icon_rank);
            showIconState(icon_rank);

            // A dialog is created only if none exists yet, so one left from an earlier tap is
            // reused.
            if (comfirmCodeDialog == null) {
                comfirmCodeDialog = new ComfirmCodeDialog(this, R.string.changing);
            }
            comfirmCodeDialog.show();
            handler.postDelayed(runnable, 1000);
        } else {
            SharedpreferencesUtil.putValue("fakeIcon_funcation", false);
            connectState.setText(R.string.closed);
            TrackUtil.track("disguise_icon_off");

            // Slot 1 enables mDefault. Because changeIcon hands this.icon_rank to enableComponent,
            // "fakeIcon_rank" keeps the last chosen slot for the next time the feature is turned
            // on.
            changeIcon(1);
            hideIconState();

            if (comfirmCodeDialog == null) {
                comfirmCodeDialog = new ComfirmCodeDialog(this, R.string.changing);
            }
            comfirmCodeDialog.show();
            handler.postDelayed(runnable, 1000);
        }
    }

    /**
     * The parameter picks which component ends up enabled. In every case, however, the rank passed
     * to enableComponent is the field this.icon_rank, not the parameter.
     */
    public final void changeIcon(int icon_rank) {
        // Stays empty for a slot outside 1–6. In that case no component changes and an empty name
        // is tracked.
        String name = "";
        switch (icon_rank) {
            case 1:
                disableComponent(mDefault1);
                disableComponent(mDefault2);
                disableComponent(mDefault3);
                disableComponent(mDefault4);
                disableComponent(mDefault5);
                enableComponent(mDefault, this.icon_rank);
                name = "Default";
                break;
            case 2:
                disableComponent(mDefault);
                disableComponent(mDefault2);
                disableComponent(mDefault3);
                disableComponent(mDefault4);
                disableComponent(mDefault5);
                enableComponent(mDefault1, this.icon_rank);
                name = "Email";
                break;
            case 3:
                disableComponent(mDefault);
                disableComponent(mDefault1);
                disableComponent(mDefault3);
                disableComponent(mDefault4);
                disableComponent(mDefault5);
                enableComponent(mDefault2, this.icon_rank);
                name = "Notepad";
                break;
            case 4:
                disableComponent(mDefault);
                disableComponent(mDefault1);
                disableComponent(mDefault2);
                disableComponent(mDefault4);
                disableComponent(mDefault5);
                enableComponent(mDefault3, this.icon_rank);
                name = "Clock";
                break;
            case 5:
                disableComponent(mDefault);
                disableComponent(mDefault1);
                disableComponent(mDefault2);
                disableComponent(mDefault3);
                disableComponent(mDefault5);
                enableComponent(mDefault4, this.icon_rank);
                name = "Files";
                break;
            case 6:
                disableComponent(mDefault);
                disableComponent(mDefault1);
                disableComponent(mDefault2);
                disableComponent(mDefault3);
                disableComponent(mDefault4);
                enableComponent(mDefault5, this.icon_rank);
                name = "Camera";
                break;
        }

        // Reports the applied slot under "disguise_icon_use", with its label as the "name"
        // parameter.
        Bundle param = new Bundle();
        param.putString("name", name);
        TrackUtil.track("disguise_icon_use", param);
    }


}
