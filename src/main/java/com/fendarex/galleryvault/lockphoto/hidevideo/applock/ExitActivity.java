/*
 * Shows an exit confirmation screen with a placeholder image: not now just closes it, while quit
 * calls BaseApplication's destroy and destroyActivity before finishing.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;

public class ExitActivity extends BaseActivity {

    public TextView quit, notNow;
    public LinearLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        initViews();
    }

    /**
     * Left empty so the back key does nothing; the screen closes only through its two buttons.
     */
    @Override
    public void onBackPressed() {
    }

    public ImageView layout_parent;

    public void initViews() {
        quit = (TextView) find(R.id.quit);
        notNow = (TextView) find(R.id.notNow);
        adContainer = (LinearLayout) find(R.id.adContainer);
        layout_parent = (ImageView) find(R.id.img_place_holder);
        askNativeAd();
        notNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both application-level teardown calls run before this activity finishes itself.
                BaseApplication.getInstance().destroy();
                BaseApplication.getInstance().destroyActivity();
                finish();
            }
        });
    }

    /**
     * Only sets the placeholder image into img_place_holder; nothing is requested or loaded.
     */
    public final void askNativeAd() {
        layout_parent.setImageResource(R.drawable.ic_exit_back);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
