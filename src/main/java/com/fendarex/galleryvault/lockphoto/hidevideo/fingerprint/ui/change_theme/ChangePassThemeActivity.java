/*
 * Reuses the setup flow so the user can set a password for a lock theme chosen elsewhere and
 * passed in through the launching Intent. The theme's type picks pattern or passcode entry in the
 * embedded password fragment, and the theme's background is drawn behind it. On resume the theme
 * goes to the theme module's save-for-future-apply call, while pause, destroy, confirmed back and
 * completion each pass an empty value to the save-for-future-select call. Completion saves the
 * theme as the primary or secondary lock theme and returns RESULT_OK.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.change_theme;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.SetupActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.setuppassword.SetupPasswordFragment;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.DialogUtils;
import com.fendarex.lock.themes.object.ThemeSubject;

public class ChangePassThemeActivity extends SetupActivity {

    public SetupPasswordFragment passwordFragment;
    public ThemeSubject mThemeSubject;
    public int mIndexSelect;

    public void getThemeSelects() {
        // Index falls back to 0 when INDEX_THEME is absent; both values must be read before
        // onCreate calls getTypeTheme on mThemeSubject.
        mIndexSelect = getIntent().getIntExtra("INDEX_THEME", 0);
        mThemeSubject = (ThemeSubject) getIntent().getSerializableExtra("THEME_SUBJECT");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass_theme);
        btnLanguage.setVisibility(View.GONE);
        passwordFragment = (SetupPasswordFragment) getSupportFragmentManager().findFragmentById(R.id.change_password_frm);
        getThemeSelects();
        // Type 0 shows the pattern entry; any other type value shows the passcode entry.
        if (mThemeSubject.getTypeTheme() == 0) {
            passwordFragment.showPatternUnlock();
        } else {
            passwordFragment.showPasscodeUnlock();
        }
        loadUiBackground();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the front, so the chosen theme and index are handed over again
        // after each pause.
        getThemeModules().saveApkThemeMaybeApplyInFuture(this, mThemeSubject, mIndexSelect);
    }

    @Override
    public void onPause() {
        super.onPause();
        getThemeModules().saveApkThemeMaybeSelectInFuture(this, "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getThemeModules().saveApkThemeMaybeSelectInFuture(getContext(), "");
    }

    public void loadUiBackground() {
        setBackground(findViewById(R.id.activity_change_pass_theme),
                getThemeModules().getDrawableBkgOfThemeSubject(this, mThemeSubject, mIndexSelect));
        passwordFragment.hideFirstSetupIcons(true);
        passwordFragment.showDefaultIconVisibility(false);
    }

    @Override
    public void goToNextStep() {
        // Passes an empty value first, the same call made on pause, destroy and confirmed back.
        getThemeModules().saveApkThemeMaybeSelectInFuture(getContext(), "");
        // Secondary password
        if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            getThemeModules().saveApplyLockTheme2nd(this, mThemeSubject, mIndexSelect);
        } else {
            showToastResource(R.string.setup_successful);
            getThemeModules().saveApplyLockTheme(this, mThemeSubject, mIndexSelect);
        }
        // RESULT_OK tells the caller that the password step finished and the theme was saved.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; only the confirm listener clears the pending value and
        // finishes the activity.
        DialogUtils.showConfirmDialog(this, R.string.comfirm_exit_setup_pass, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getThemeModules().saveApkThemeMaybeSelectInFuture(getContext(), "");
                finish();
            }
        }, null);
    }
}
