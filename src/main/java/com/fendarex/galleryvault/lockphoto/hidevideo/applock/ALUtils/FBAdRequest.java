/*
 * Loads Facebook Audience Network banners and interstitials for several screens. One static
 * InterstitialAd per use case lets a loaded ad outlive the call that requested it. Each
 * interstitial method creates its ad lazily, builds a listener that reports fill and click events
 * through TrackUtil and records AdConfig.lastShowTime on display, and then decides whether to
 * load. All except requestDownLoadAd1 first check BaseActivity.shouldShowAd. A one-shot AdConfig
 * flag forces a new load and is then cleared; without the flag, an ad that is already loaded and
 * not invalidated stops the request. Only requestDownLoadAd1 calls show() itself.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.DataHolder;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;

import timber.log.Timber;

public class FBAdRequest {

    /**
     * These statics are null until their request method first runs, and are then reused by every
     * later call.
     */
    public static InterstitialAd mInterstitialAdBack;

    public static InterstitialAd mInterstitialAdDelete;

    public static InterstitialAd mInterstitialAdDownLoad;
    /**
     * Kept separate from mInterstitialAdDownLoad because requestDownLoadAd1 shows its ad as soon
     * as it loads.
     */
    public static InterstitialAd mInterstitialAdDownLoad1;

    public static InterstitialAd mInterstitialAdImport;

    /**
     * Each call creates a new AdView and appends it, so calling this twice on the same layout adds
     * two banners.
     */
    public static void requestAds(Context context, LinearLayout viewGroup) {
        AdView adView = new AdView(context, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        viewGroup.addView(adView);
        adView.loadAd();
    }

    /**
     * 返回键，需要请求广告
     */
    public static void requestBackAd(final boolean fromAlbumSet) {
        if (!BaseActivity.shouldShowAd()) {
            return;
        }
        InterstitialAdListener interstitialAdListener = null;

        // Built on the application instance, so the ad does not hold a reference to any activity.
        if (mInterstitialAdBack == null) {
            mInterstitialAdBack = new InterstitialAd(BaseApplication.getInstance(), "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        }
            // A new listener is built on every call, but it is attached only when loadAd below is
            // reached.
            interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // fromAlbumSet is captured when the listener is built, so fill and click
                    // events are named for the screen that made this request.
                    TrackUtil.track(fromAlbumSet ? "ads_ins_album_set_fill" : "ads_ins_home_fill");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    TrackUtil.track(fromAlbumSet ? "ads_ins_album_set_click" : "ads_ins_home_click");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }

                // Updates the timestamp that AdConfig.adGapGreaterThan30 measures from.
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                    AdConfig.lastShowTime = System.currentTimeMillis();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                }
            };
        // The flag forces a reload even when an ad is already loaded. It is cleared first, so only
        // one call uses it.
        if (AdConfig.RETURN_MAIN_AD_SHOW) {
            AdConfig.RETURN_MAIN_AD_SHOW = false;
            mInterstitialAdBack.loadAd(
                    mInterstitialAdBack.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
            // Album-set requests are tracked and return here. Example: fromAlbumSet false skips
            // this and reaches the "ads_ins_home_request" event below.
            if (fromAlbumSet) {
                TrackUtil.track("ads_ins_album_set_request");
                return;
            }
        } else {
            // Without the flag, an ad that is already loaded is kept for display and no request is
            // made. An ad for which isAdInvalidated() is true is reloaded.
            if (mInterstitialAdBack.isAdLoaded() && !mInterstitialAdBack.isAdInvalidated()) {
                return;
            }
            mInterstitialAdBack.loadAd(
                    mInterstitialAdBack.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
            if (fromAlbumSet) {
                TrackUtil.track("ads_ins_album_set_request");
                return;
            }
        }
        // Reached only by home-screen requests that started a load.
        TrackUtil.track("ads_ins_home_request");
    }

    /**
     * 删除图片，需要调起广告
     */
    public static void requestDeleteAds() {
        // With ads disabled, nothing is created, loaded or tracked.
        if (!BaseActivity.shouldShowAd()) {
            return;
        }
        InterstitialAdListener interstitialAdListener = null;

        if (mInterstitialAdDelete == null) {
            mInterstitialAdDelete = new InterstitialAd(BaseApplication.getInstance(), "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        }
            interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    TrackUtil.track("ads_ins_photo_browser_save_fill");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Interstitial ad clicked callback
                    if (DataHolder.getInstance().getClickDeleteADs() != null) {
                        TrackUtil.track(DataHolder.getInstance().getClickDeleteADs());
                        DataHolder.getInstance().getClickDeleteADs();
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    AdConfig.lastShowTime = System.currentTimeMillis();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                }
            };
        // Same decision as requestBackAd: the flag forces the load below and is cleared; without
        // it, a valid loaded ad ends the call before loading.
        if (AdConfig.Photos_AD_SHOW) {
            AdConfig.Photos_AD_SHOW = false;
        } else {
            if (mInterstitialAdDelete.isAdLoaded() && !mInterstitialAdDelete.isAdInvalidated()) {
                return;
            }
        }
        mInterstitialAdDelete.loadAd(
                mInterstitialAdDelete.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
        // Tracked only when loadAd ran.
        TrackUtil.track("ads_ins_photo_set_request");

    }

    /**
     * 下载大图
     */
    public static void requestDownLoadAd() {
        if (!BaseActivity.shouldShowAd()) {
            return;
        }
        InterstitialAdListener interstitialAdListener = null;

        if (mInterstitialAdDownLoad == null) {
            mInterstitialAdDownLoad = new InterstitialAd(BaseApplication.getInstance(), "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        }
            interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    TrackUtil.track("ads_ins_photo_browser_save_fill");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    TrackUtil.track("ads_ins_photo_browser_save_click");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    AdConfig.lastShowTime = System.currentTimeMillis();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                }
            };
        // DOWNLOAD_AD_SHOW works the same one-shot way for this ad.
        if (AdConfig.DOWNLOAD_AD_SHOW) {
            AdConfig.DOWNLOAD_AD_SHOW = false;
        } else {
            if (mInterstitialAdDownLoad.isAdLoaded() && !mInterstitialAdDownLoad.isAdInvalidated()) {
                return;
            }
        }
        mInterstitialAdDownLoad.loadAd(
                mInterstitialAdDownLoad.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
        // Tracked only when loadAd ran.
        TrackUtil.track("ads_ins_photo_browser_save_request");

    }

    /**
     * 下载大图
     */
    public static void requestDownLoadAd1(Activity activity) {
        // No shouldShowAd check here, and no loaded-state check below, so every call starts a
        // load.
        Timber.i("mInterstitialAdDownLoad");
        InterstitialAdListener interstitialAdListener = null;

        if (mInterstitialAdDownLoad1 == null) {
            // Uses the activity's application context, so the cached ad does not keep the
            // activity.
            mInterstitialAdDownLoad1 = new InterstitialAd(activity.getApplicationContext(), "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        }
            interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    adError.getErrorMessage();
                }

                // This ad is shown as soon as it finishes loading, instead of being kept for later
                // display.
                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    mInterstitialAdDownLoad1.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Interstitial ad clicked callback
                    TrackUtil.track("ads_ins_photo_browser_save_click");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    AdConfig.lastShowTime = System.currentTimeMillis();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                }
            };
        // Loads on every call, even when an earlier load already succeeded.
        mInterstitialAdDownLoad1.loadAd(
                mInterstitialAdDownLoad1.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

    }

    /**
     * 导入成功后的广告
     */
    public static void requestImportAd() {
        if (!BaseActivity.shouldShowAd()) {
            return;
        }
        InterstitialAdListener interstitialAdListener = null;

        if (mInterstitialAdImport == null) {
            mInterstitialAdImport = new InterstitialAd(BaseApplication.getInstance(), "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        }
            interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    TrackUtil.track("ads_ins_photo_browser_save_fill");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    TrackUtil.track("ads_ins_photo_import_click");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    AdConfig.lastShowTime = System.currentTimeMillis();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                }
            };
        // IMPORT_AD_SHOW is the one-shot force flag for the import ad.
        if (AdConfig.IMPORT_AD_SHOW) {
            AdConfig.IMPORT_AD_SHOW = false;
        } else {
            if (mInterstitialAdImport.isAdLoaded() && !mInterstitialAdImport.isAdInvalidated()) return;
        }
        mInterstitialAdImport.loadAd(
                mInterstitialAdImport.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
        // Tracked only when loadAd ran.
        TrackUtil.track("ads_ins_photo_import_request");

    }
}
