/*
 * Asks for the secondary password on the unlock view taken from this layout. A correct password,
 * or a forgot-password flow that returns OK, sets RESULT_OK before the base class handles the
 * confirmation. Back only finishes, which leaves Android's default RESULT_CANCELED for the caller.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.unlock_app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.forgot_password.ForgotPassActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.MyAnimationUtils;
import com.fendarex.lock.themes.custom.UnlockAppView;
import com.utility.DebugLog;

public class Confirm2ndPassActivity extends UnlockAppOnResume2Activity {

    @Override
    public int getLayoutResourcesId() {
        return R.layout.activity_confirm_2nd_pass;
    }

    @Override
    public UnlockAppView getUnlockAppView() {
        return findViewById(R.id.view_unlock_app);
    }

    @Override
    public void OnClickForgotPassword(View v) { //layout ui controls
        v.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        forgotPassword();
    }

    @Override
    public void forgotPassword() {
        Intent intent = new Intent(this, ForgotPassActivity.class);
        intent.putExtra("EXTRA_FORGOT_SECONDARY_PASSWORD", true);
        // Request code 14123 is the value onActivityResult matches, and only an OK result from the
        // recovery screen counts as a confirmation.
        startActivityForResult(intent, 14123);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 14123 && resultCode == Activity.RESULT_OK) {
            // The recovery path passes an empty password because there is no typed one to pass.
            onPasswordConfirmed("");
        }
    }

    @Override
    public void onPasswordConfirmed(String password) {
        // The result is set before the base handler runs, so it is already in place if that
        // handler finishes the activity.
        setResult(Activity.RESULT_OK);
        super.onPasswordConfirmed(password);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.loge("Confirm2ndPassActivity");
    }
}
