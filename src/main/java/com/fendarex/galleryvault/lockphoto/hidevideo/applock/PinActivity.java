/*
 * Shows the on/off switch and the set-password button for the fake-PIN mode, whose state is kept
 * in the "fake_funcation" preference. The click listeners set up in initViews write that
 * preference. setFuncationEnable then redraws the switch, the status text and the button
 * background from it, so the stored value, not the view's selected state, decides what appears.
 * onStart reads the password at index 1 to choose the button label, and the button opens
 * CalculatorPin only while the preference is true.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;

public class PinActivity extends BaseActivity {
    public ImageView switchImg;
    public TextView setBtn;
    public TextView connectState;

    /**
     * Holds the password read from index 1 on each onStart and stays empty until the first onStart
     * runs.
     */
    public String password = "";

    public void initViews() {
        switchImg = (ImageView) findViewById(R.id.fake_connectSwitch);
        setBtn = (TextView) findViewById(R.id.fake_set_pwd_text);
        connectState = (TextView) findViewById(R.id.connectState);

        setBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the mode is off, a tap does nothing; CalculatorPin is opened with
                // "pin_set" only when the preference is true.
                boolean flag = (boolean) SharedpreferencesUtil.getBoolean("fake_funcation", false);
                if (flag) {
                    Intent intent = new Intent(PinActivity.this, CalculatorPin.class);
                    intent.putExtra("pin_set", true);
                    startActivity(intent);
                }
            }
        });
        switchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.isSelected()) {
                    SharedpreferencesUtil.putValue("fake_funcation", (Boolean) false);
                    TrackUtil.track("fake_pin_off");
                    view.setSelected(false);
                } else {
                    // Turning the mode on needs either a nonzero "pay_bill" value or the ads-mode
                    // flag, which counts as true when unset. If neither holds, the preference
                    // stays false, and the redraw below puts the switch back to off.
                    boolean hasPay = SharedpreferencesUtil.getInt("pay_bill", 0) != 0;
                    boolean isAdsMode = (boolean) SharedpreferencesUtil.getBoolean("_USER_ADS_MODE_", true);
                    if (hasPay || isAdsMode) {
                        SharedpreferencesUtil.putValue("fake_funcation", (Boolean) true);
                        TrackUtil.track("fake_pin_on");
                    }
                }
                // Runs in both branches, and this redraw is what shows the switch as selected
                // after the mode is turned on.
                setFuncationEnable();
            }
        });


        find(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
        initViews();
        setFuncationEnable();
    }

    @Override
    public void onStart() {
        super.onStart();
        password = DaoManager.getInstance().getPasswordByIndex(1).password;
        // A non-empty stored password labels the button with action_first, while null or empty
        // labels it set_pwd.
        if (password != null && password.length() > 0) {
            setBtn.setText(getString(R.string.action_first));
        }else{
            setBtn.setText(getString(R.string.set_pwd));
        }
        // Redraws again so the switch matches the preference after the user returns from another
        // screen.
        setFuncationEnable();
    }

    public void setFuncationEnable() {
        // The button stays enabled in both states; only its background shows whether the mode is
        // on.
        setBtn.setEnabled(true);
        boolean enable = (boolean) SharedpreferencesUtil.getBoolean("fake_funcation", false);
        if (enable) {
            switchImg.setSelected(true);
            connectState.setText(R.string.turned);
            setBtn.setBackground(getResources().getDrawable(R.drawable.password_set_bg_shape));

        } else {
            switchImg.setSelected(false);
            connectState.setText(R.string.closed);
            setBtn.setBackground(getResources().getDrawable(R.drawable.password_set_bg_shape_nomal));
        }
    }
}
