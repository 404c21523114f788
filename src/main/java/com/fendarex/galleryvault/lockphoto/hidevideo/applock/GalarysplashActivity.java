/*
 * Plays a two-second splash animation and then routes onward. If the launching intent has "pin"
 * set to true, it goes to PinMainActivity; otherwise it starts MainActivity when
 * BaseApplication.activities holds exactly one entry and may show an interstitial ad. Both the
 * animation's end listener and the cancel button lead to setResult. The cancel handler and
 * onDestroy remove the listeners before cancelling, so the end callback cannot route a second
 * time.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.LoadingProgress;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;

public class GalarysplashActivity extends BaseActivity {

    public ImageView icon;
    public TextView title;
    public TextView subTitle;
    public FrameLayout layoutCancel;
    public LoadingProgress loadingProgress;

    public long COUNT_FROM = 2000;
    /**
     * Set from the "pin" extra in onCreate, and decides which route setResult takes.
     */
    public boolean isPin = false;


    @Override
    public void onBackPressed() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isPin = getIntent().getBooleanExtra("pin", false);
        // init with the application context runs before FixFolder on the same singleton, and both
        // run before the layout is set.
        DaoManager.getInstance().init(this.getApplicationContext());
        DaoManager.getInstance().FixFolder();
        setContentView(R.layout.activity_splash);
        this.icon = findViewById(R.id.icon);
        this.title = findViewById(R.id.title);
        this.subTitle = findViewById(R.id.subTitle);
        this.layoutCancel = findViewById(R.id.layoutCancel);
        this.loadingProgress = findViewById(R.id.loadingProgress);
        layoutCancel.setOnClickListener(view -> {
            if (loadingProgress != null) {
                loadingProgress.stopAni();
            }
            // The listeners are removed first because AnimatorSet.cancel also calls
            // onAnimationEnd, which would call setResult a second time after the call below.
            if (set != null) {
                set.removeAllListeners();
                set.cancel();
            }
            setResult();
        });
        // Started only after every view is bound, since the animators target icon and title.
        startAnimation();
        TrackUtil.track("loading_interface");

    }

    @Override
    public void onDestroy() {
        // Removing the listeners before cancel keeps the end callback from routing while the
        // activity is being destroyed.
        if (set != null) {
            set.removeAllListeners();
            set.cancel();
        }
        if (loadingProgress != null) {
            loadingProgress.stopAni();
        }
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public AnimatorSet set = null;

    public final void startAnimation() {
        // The icon turns from 0 to 90 degrees while the title slides from 1200 px to its own
        // place. Both play together over 2000 ms with a bounce.
        ObjectAnimator animator = ObjectAnimator.ofFloat(icon, "rotation", 0, 90);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(title, View.TRANSLATION_X, 1200, 0);
        set = new AnimatorSet();
        set.setInterpolator(new BounceInterpolator());
        set.play(animator).with(animator2);
        set.setDuration(2000L);
        set.start();

        // Only onAnimationEnd has a body, so attaching the listener after start() loses nothing.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                COUNT_FROM = 2000;
                // Hides the cancel button before routing, so it cannot start a second setResult.
                layoutCancel.setVisibility(View.GONE);
                setEnd();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public void setResult() {
        if (isPin) {
            // The pin route finishes without the ad check.
            startActivity(new Intent(GalarysplashActivity.this, PinMainActivity.class));
            finish();
        } else {
            // MainActivity is started only when the activities list holds exactly one entry;
            // otherwise only the ad check and finish follow.
            if (BaseApplication.activities.size() == 1) {
                startActivity(new Intent(GalarysplashActivity.this, MainActivity.class));
            }
            if (shouldShowAd()) {
                //显示全屏广告
                InterstitialAd mInterstitialAd = Calculator.mInterstitialAd;
                // The ad is shown only when the static instance exists and has finished loading;
                // otherwise the splash finishes without one.
                if (mInterstitialAd != null && mInterstitialAd.isAdLoaded()) {
                    Calculator.mInterstitialAd.show();
                    TrackUtil.track("ads_ins_welcome_show");
                    //保存上次展示全屏广告的状态
                    BaseApplication.getInstance().isSaveFullAds();
                    Calculator.loading_Ad_Show = true;
                }
            }
            finish();
        }
    }

    /**
     * Entry point for the animation's end, which only delegates to setResult.
     */
    public void setEnd() {
        setResult();
    }


}
