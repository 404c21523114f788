/*
 * Shows the about layout with the app's version name and closes when its back view is tapped.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.Util;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;

/**
 * About screen: app name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView version = findViewById(R.id.about_version);
        // The version name from Util fills the placeholder in the about_version string.
        version.setText(getString(R.string.about_version, Util.getVersionName(this)));
        // Back only finishes this activity, returning to whatever screen started it.
        findViewById(R.id.about_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
