/*
 * Connects a WebView's page events to the browser screen. Pages that arrive with a title are
 * written to history, and load progress drives the progress bar. Full-screen content is shown in
 * the supplied container, and the activity is held in landscape until that content is hidden.
 * onShowCustomView and onHideCustomView share mCustomView and customViewCallback, so a second
 * full-screen request made while one is showing is refused at once. The context must be a
 * BrowserActivity, because the orientation helpers cast it.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.browsing_feature;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.BrowserActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.history_feature.HistorySQLite;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.history_feature.VisitedPage;

public class BrowserWebChromeClient extends WebChromeClient {

    public Context context;
    public ProgressBar progressView;
    /**全屏时视频加载view*/
    public ViewGroup customViewContainer;
    public CustomViewCallback customViewCallback;
    public View mCustomView;

    public BrowserWebChromeClient(Context context, ProgressBar progressBar,ViewGroup container) {
        this.context = context;
        this.progressView = progressBar;
        this.customViewContainer = container;
    }


    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        VisitedPage visitedPage = new VisitedPage();
        visitedPage.title = title;
        visitedPage.link = view.getUrl();

        //if the page has a name we will add it to history
        if (!title.equals("")) {
            HistorySQLite history = new HistorySQLite(context);
            history.addPageToHistory(visitedPage);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true takes over the request without ever calling filePathCallback, so no
        // chooser is shown from here.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // WebView reports newProgress from 0 to 100, which feeds the bar directly.
        progressView.setProgress(newProgress);
    }
    /**
     * 全屏播放配置
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one custom view at a time: a second is closed at once through its own callback, and
        // the first stays in place.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        mCustomView = view;

        requestLanscape();
        customViewCallback = callback;
        customViewContainer.addView(view);
        customViewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // The null check makes repeated hide calls harmless; clearing mCustomView last lets the
        // next onShowCustomView be accepted.
        if (mCustomView != null) {
            mCustomView.setVisibility(View.GONE);
            customViewContainer.removeAllViews();
            customViewContainer.setVisibility(View.GONE);
            customViewCallback.onCustomViewHidden();
            requestPorttal();
            mCustomView = null;
        }
    }

    public final void requestLanscape(){
        // Throws ClassCastException if the client was built with any other kind of Context.
        BrowserActivity activity = (BrowserActivity) context;
        activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    public final void requestPorttal(){
        BrowserActivity activity = (BrowserActivity) context;
        activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


}
