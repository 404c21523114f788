/*
 * Reuses the setup flow to choose a new password after a verified reset. It keeps the user's
 * current theme, hides the language button and chooses where to go on completion based on the
 * launch flag.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.forgot_password;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.SetupActivity;
import com.fendarex.lock.themes.data.entity.BaseTheme;
import com.fendarex.lock.themes.data.theme.ThemeHelper;

public class ResetPassActivity extends SetupActivity {

    @Override
    public void initTheme() {
        // ResetPassActivity will apply pre theme style of user used
        BaseTheme currentTheme = ThemeHelper.getInstance(this).getCurrentTheme(this);
        ThemeHelper.getInstance(this).setSelectedThemeIndex(this, currentTheme.getId());
        ThemeHelper.getInstance(this).setSelectedThemeStyle(this, currentTheme.getStyle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // btnLanguage comes from SetupActivity, so it exists only after super.onCreate.
        btnLanguage.setVisibility(View.GONE);
    }

    @Override
    public void goToNextStep() {
        // When opened from the service, a success broadcast is sent and every activity in this
        // task's affinity is finished; otherwise the main activity is started on a cleared task.
        if (getIntent().getExtras() != null
                && getIntent().getExtras().getBoolean("EXTRA_OPEN_RESET_PASS_FROM_SERVICE", false)) {
            sendBroadcast(new Intent("INTENT_ACTION_RESET_PASS_FROM_SERVICE_SUCCESS"));
            ActivityCompat.finishAffinity(this);
        } else {
            startActivityClearTask(mainActivity());
        }
    }
}
