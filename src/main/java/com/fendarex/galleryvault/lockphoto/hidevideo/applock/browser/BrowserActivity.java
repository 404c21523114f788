/*
 * A private in-app browser screen that loads typed text, history picks or an intent's url into a
 * TouchableWebView and collects the pictures each page loads. Every resource the WebView reports
 * is queued on a background HandlerThread, where Glide decodes it, and each bitmap of at least
 * 100×100 is added once to urlArraylist and stored in PicTempleSQLite under the page url. When the
 * page url changes, the list is reloaded from that table. The badge count, the bookmark state and
 * the back/forward buttons are refreshed as resources load. A history list of recent visits is
 * shown while the address field is empty, and the photo, menu, bookmark and long-press dialogs
 * branch off from here.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.DataHolder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.StatusTag;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.ExitAppDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.adapter.BrowserHistoryAdapter;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.bookmarks_feature.Bookmark;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.browsing_feature.BrowserWebChromeClient;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.browsing_feature.TouchableWebView;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.dialog.AddBookMarkDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.dialog.BottomMenuDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.dialog.PicSaveDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.dialog.SaveFolderChooseDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.download_feature.DownloadManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.history_feature.HistorySQLite;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.history_feature.VisitedPage;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.navigation_feature.NavigationSQLite;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.pic_feature.PicTempleSQLite;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.utils.PhotoBean;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.utils.Utils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own button clicks and WebView long presses, so onClick and onLongClick switch on the
 * view id or the hit-test result.
 */
public class BrowserActivity extends BaseActivity implements OnClickListener, OnLongClickListener {

    public EditText et_url;
    /**
     * Set by onConfigurationChanged; toggleUiFlags reads it to hide or show the system bars.
     */
    public boolean is_ORIENTATION_LANDSCAPE = false;
    public ImageView img_addbookmark;
    public NavigationSQLite navigationSQLite;
    public ProgressBar progressBarLoading;
    /**
     * Pictures found on the current page. It is filled by addImagUrl, replaced from
     * PicTempleSQLite on each page change, counted by updateCountView and handed to PhotoActivity
     * through DataHolder.
     */
    public ArrayList<PhotoBean> urlArraylist;
    /**
     * Posts PicExtractionRunnable work to the "Pic Extraction Thread" looper started in initEvent.
     * Its queue is emptied on every page change and in onDestroy.
     */
    public Handler extractPicHandler;
    public TextView tvImgCount;
    /**
     * Bound in onCreate to the R.id.img_pre view, which onClick treats as WebView back, not to the
     * exit button R.id.img_back.
     */
    public ImageView img_back;
    public ImageView img_pic;
    public ImageView img_next;
    public PicTempleSQLite picTempleSQLite;
    public TouchableWebView touchableWebView;
    public BrowserWebChromeClient mWebChromeClient;
    public ImageView search_cancel;//清空搜索框
    public LinearLayout history_lay;
    /**
     * Address of the current load. It is set from the intent extras, the address field or a
     * history item, then rewritten by begainLoad into a loadable url.
     */
    public String url;
    /**
     * Raw screen position of an ACTION_DOWN outside the address field. -1 means no gesture is
     * being tracked, so the ACTION_MOVE check in dispatchTouchEvent stays off.
     */
    public int downX = -1, downY = -1;
    public RecyclerView searchRecycle;
    public LinearLayout web_lay;
    public ImageView historyClean;
    public BottomMenuDialog bottomMenuDialog;

    /**
     * A null url is stored as "", so onCreate takes its empty branch, shows the history list and
     * focuses the address field.
     */
    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", url == null ? "" : url);
        context.startActivity(intent);
    }

    /**
     * The contains check relies on PhotoBean's equals, so a picture reported again by the same
     * page is neither listed nor stored twice. updateCountView posts to the UI thread, so the
     * badge can be updated from any thread.
     */
    public void addImagUrl(String urls, int width, int height, String website) {
        try {
            // Creates the list lazily in case no page change has loaded it from the table yet.
            if (urlArraylist == null) {
                urlArraylist = new ArrayList<>();
            }

            PhotoBean bean = new PhotoBean(urls, false, urls, width, height);
            if (!urlArraylist.contains(bean)) {
                urlArraylist.add(bean);
                // Persists the picture under the page url, so onLoadResource can restore the list
                // when the WebView returns to this page.
                picTempleSQLite.addData(website, urls, width, height);
                updateCountView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isFirst means url already holds the value to load (from the intent or onNewIntent), so the
     * field is not read. On that path url must be non-null, because the matcher would throw on
     * null. Otherwise the trimmed field text is used.
     */
    public void begainLoad(boolean isFirst) {
        if (!isFirst)
            url = String.valueOf(et_url.getText()).trim();

        if (!Patterns.WEB_URL.matcher(url).matches())
            url = "https://google.com/search?q=" + Uri.encode(url, " ");
        else if (!url.startsWith("http")) {
            url = "http://" + url;
        }

        // On a first load, the bookmark star is set from the navigation table. Later loads get it
        // from onLoadResource once the page url changes.
        if (isFirst) {
            if (navigationSQLite == null)
                navigationSQLite = new NavigationSQLite(BaseApplication.getInstance());
            img_addbookmark.setSelected(navigationSQLite.checkExist(url));
        }

        // Setting the field text also fires the TextWatcher, which hides the history list because
        // the text is now non-empty.
        et_url.setText(url);
        touchableWebView.loadUrl(url);
        changeCollect();
    }

    /**
     * 添加常用按钮管理
     */
    public final void changeCollect() {
        img_addbookmark.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isShouldHideKeyboard(et_url, event)) {
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (downX != -1 && downY != -1 && (Math.abs((int) event.getRawX() - downX) > 20 || Math.abs((int) event.getRawY() - downY) > 20)) {
                    downX = -1;
                    downY = -1;
                    Utils.hideSoftKeyboard(this, et_url.getWindowToken());
                }
                break;
            case MotionEvent.ACTION_UP:
                downX = -1;
                downY = -1;
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Asks before leaving. Only onSure finishes the activity, and cancel just records the choice.
     */
    public final void exit() {
        TrackUtil.track("browser_exit");
        ExitAppDialog exitAppDialog = new ExitAppDialog(this, new ExitAppDialog.ExitAppDialogInterface() {
            @Override
            public void onCancel() {
                TrackUtil.track("browser_exit_no");

            }

            @Override
            public void onSure() {
                TrackUtil.track("browser_exit_yes");
                finish();
            }
        });
        exitAppDialog.setContentView(R.layout.exit_url_dialog);
        if (!StatusTag.getProState(this)) {
            TrackUtil.track("ads_nat_exit_brower_show");
        }

        exitAppDialog.show();


    }

    public void hideCustomView() {
        mWebChromeClient.onHideCustomView();
    }

    /**
     * True while the chrome client is showing a full-screen custom view (such as video). It is
     * false before initEvent has created the client.
     */
    public final boolean inCustomView() {
        return (mWebChromeClient != null && mWebChromeClient.mCustomView != null);
    }

    /**
     * 绑定事件
     */
    public final void initEvent() {
        img_back.setOnClickListener(this);
        img_next.setOnClickListener(this);
        img_pic.setOnClickListener(this);
        img_addbookmark.setOnClickListener(this);
        // This second listener is on the actual R.id.img_back view, which onClick maps to exit().
        find(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.img_menu).setOnClickListener(this);
        search_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                et_url.setText("");
                search_cancel.setVisibility(View.GONE);
            }
        });
        et_url.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any of these IME actions submits the field as a fresh load.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    begainLoad(false);
                    // 隐藏键盘
                    Utils.hideSoftKeyboard(BrowserActivity.this,et_url.getWindowToken());
                    return true;
                }
                return false;
            }
        });

        et_url.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text hides the history list. Clearing the text reloads history and
                // shows it, but only if the list was hidden, so repeated empty edits do not query
                // the database again.
                if (s.toString().length() > 0) {
                    search_cancel.setVisibility(View.VISIBLE);
                    history_lay.setVisibility(View.GONE);
                } else {
                    search_cancel.setVisibility(View.GONE);
                    if (history_lay.getVisibility() != View.VISIBLE) {
                        updateHistery();
                        history_lay.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // JavaScript and DOM storage are on for normal sites. File-url pages get no cross-origin
        // or universal access.
        WebSettings settings = touchableWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);


        // Image decoding requests leave the UI thread through this looper. It is quit in
        // onDestroy.
        HandlerThread mHandlerThread = new HandlerThread("Pic Extraction Thread");
        mHandlerThread.start();

        extractPicHandler = new Handler(mHandlerThread.getLooper());

        touchableWebView.setWebViewClient(new WebViewClient() {

            // The page url last seen. It starts from whatever the WebView held when the client was
            // created and drives page-change detection in onLoadResource.
            String currentPage = touchableWebView.getUrl();

            @Override
            public void onLoadResource(WebView view, String url) {
                // Called for every subresource. A change of view.getUrl() from currentPage marks a
                // new page: pending extraction work is dropped, the field shows the new url, the
                // picture list is reloaded from the table for that page and the bookmark star is
                // re-checked.
                String website = view.getUrl();
                updateView();
                if (!website.equals(currentPage)) {
                    extractPicHandler.removeCallbacksAndMessages(null);
                    currentPage = website;
                    et_url.setText(website);
                    if (urlArraylist != null) {

                        urlArraylist.clear();
                    }
                    urlArraylist = picTempleSQLite.getAllPicLinkByUrl(website);
                    tvImgCount.setVisibility(View.GONE);
                    updateCountView();
                    if (navigationSQLite == null)
                        navigationSQLite = new NavigationSQLite(BaseApplication.getInstance());
                    img_addbookmark.setSelected(navigationSQLite.checkExist(website));
                }

                // Every resource except stylesheets and scripts is tried as a picture. Non-images
                // simply fail to decode into a bitmap.
                if (!url.endsWith(".css") && !url.endsWith(".js")) {
                    PicExtractionRunnable runnable = new PicExtractionRunnable();
                    runnable.setUrl(url);
                    runnable.setWebSite(website);
                    extractPicHandler.post(runnable);
                }
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 结束
                progressBarLoading.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 开始
                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                    @Override
                    public void run() {
                        progressBarLoading.setVisibility(View.VISIBLE);
                    }
                });

                super.onPageStarted(view, url, favicon);

            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              WebResourceRequest request) {
                // Returns null on every API level, so the WebView fetches each resource itself.
                if (Build.VERSION.SDK_INT >= 21) {
                    return null;
                }
                if (Build.VERSION.SDK_INT >= 21) {
                    return shouldInterceptRequest(view, request.getUrl().toString());
                } else {
                    return null;
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String thisUrl) {
                return super.shouldInterceptRequest(webView, thisUrl);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= 21) {
                    if (!request.getUrl().toString().startsWith("intent")) {
                        return super.shouldOverrideUrlLoading(webView, request);
                    } else {
                        return true;
                    }
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Pre-21 counterpart of the request-based override, using the same rule for urls
                // starting with "intent".
                return !url.startsWith("intent") ? super.shouldOverrideUrlLoading(webView, url) : true;
            }

            // Carries one resource url and the page it came from, so a result that arrives after
            // navigation is still stored under the right page.
            class PicExtractionRunnable implements Runnable {

                public String url = "";

                public String webSite = "";

                @Override
                public void run() {

                    (Glide.with(getApplicationContext()).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.ALL)).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            // Small bitmaps such as icons and spacers are ignored. For example,
                            // 50×300 is rejected, while 120×100 is kept.
                            if (width >= 100 && height >= 100) {
                                addImagUrl(url, width, height, webSite);
                            }
                        }
                    });

                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setWebSite(String webSite) {
                    this.webSite = webSite;
                }
            }
        });
        // Built after the WebViewClient is set. Full-screen content goes into fullScreenContanier,
        // and the progress bar is shared with the page callbacks above.
        mWebChromeClient = new BrowserWebChromeClient(this, progressBarLoading, ((ViewGroup) findViewById(R.id.fullScreenContanier)));
        touchableWebView.setWebChromeClient(mWebChromeClient);
        // Long presses reach onLongClick, which offers to save images.
        touchableWebView.setOnLongClickListener(this);
        loadNative();
    }

    /**
     * Returns true when the touch falls outside the field's window rectangle. Both the event
     * coordinates and getLocationInWindow are relative to the window here. A point exactly on an
     * edge counts as outside, because the comparisons are strict.
     */
    public final boolean isShouldHideKeyboard(EditText editText, MotionEvent event) {
        int[] location = {0, 0};
        //获取当前焦点所在控件位置，并存于location中
        editText.getLocationInWindow(location);
        int left = location[0], top = location[1], bottom = top + editText.getHeight(), right = left + editText.getWidth();
        if (event.getX() > left
                && event.getX() < right
                && event.getY() > top
                && event.getY() < bottom) {
            // 点击当前焦点所在视图，保留当前视图焦点
            return false;
        } else {
            return true;
        }
    }

    public void loadNative() {

        StatusTag.getProState(this);

    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and only offers the exit dialog when no earlier
        // page remains.
        if (touchableWebView.canGoBack())
            touchableWebView.goBack();
        else
            exit();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.img_pre:
                if (touchableWebView.canGoBack()) {
                    touchableWebView.goBack();
                }
                break;
            case R.id.img_back:
                exit();
                break;
            case R.id.img_next:
                if (touchableWebView.canGoForward()) {
                    touchableWebView.goForward();
                }
                break;
            case R.id.img_add_bookmark:
                // The selected state mirrors whether the current url is saved. Selected means
                // remove it, and not selected means open the add dialog.
                if (!v.isSelected()) {
                    final Bookmark bookmark = new Bookmark();
                    bookmark.icon = touchableWebView.getFavicon();
                    bookmark.title = touchableWebView.getTitle();
                    bookmark.url = touchableWebView.getUrl();
                    new AddBookMarkDialog().show(this, bookmark.title, bookmark.url, bookmark.icon, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // After the dialog closes, the table is checked again, so the star
                            // turns on only if the dialog actually saved the bookmark.
                            if (bookmark.url != null) {
                                Boolean result = navigationSQLite.checkExist(bookmark.url);
                                if (result) {
                                    v.setSelected(true);
                                }
                            }
                        }
                    });
                } else {
                    navigationSQLite.delete(touchableWebView.getUrl());
                    Bundle bundle = new Bundle();
                    bundle.putString("url", touchableWebView.getUrl());
                    TrackUtil.track("shortcut_del", bundle);
                    v.setSelected(false);
                }
                break;
            case R.id.img_photo:
                // Opens the picture list only when something was found. The list goes through the
                // DataHolder singleton, and only the page url goes in the intent.
                if (urlArraylist != null && urlArraylist.size() != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", touchableWebView.getUrl());
                    TrackUtil.track("bags_image", bundle);
                    Intent intent = new Intent(this, PhotoActivity.class);
                    DataHolder.getInstance().setUrlArraylist(urlArraylist);
                    intent.putExtra("url", touchableWebView.getUrl());
                    startActivity(intent);
                }
                break;

            case R.id.img_menu:
                // The menu dialog is built once with its callbacks. Later taps re-show the same
                // instance, and each callback dismisses it before acting.
                if (bottomMenuDialog == null) {
                    bottomMenuDialog = new BottomMenuDialog();
                    bottomMenuDialog.show(new BottomMenuDialog.EventClickListener() {
                        @Override
                        public void bookMarkClicked() {
                            bottomMenuDialog.dismiss();
                            BrowserActivity.this.startActivity(new Intent(BrowserActivity.this, BookMarkActivity.class));
                        }

                        @Override
                        public void freshClicked() {
                            bottomMenuDialog.dismiss();
                            touchableWebView.reload();
                        }

                        @Override
                        public void historyClicked() {
                            bottomMenuDialog.dismiss();
                            BrowserActivity.this.startActivity(new Intent(BrowserActivity.this, HistoryActivity.class));
                        }

                        @Override
                        public void homeClicked() {
                            bottomMenuDialog.dismiss();
                            finish();
                        }
                    }, this);
                } else {
                    bottomMenuDialog.show();
                }
                break;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
        // Any orientation other than portrait counts as landscape and hides the system bars.
        if (paramConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT)
            this.is_ORIENTATION_LANDSCAPE = false;
        else {
            is_ORIENTATION_LANDSCAPE = true;
        }
        toggleUiFlags();
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_browser);
        if (picTempleSQLite == null)
            picTempleSQLite = new PicTempleSQLite(getApplicationContext());
        // Emptying the picture table at start means onLoadResource never restores pictures
        // collected in an earlier session.
        picTempleSQLite.clear();

        et_url = (EditText) findViewById(R.id.et_url);
        img_addbookmark = (ImageView) findViewById(R.id.img_add_bookmark);
        progressBarLoading = (ProgressBar) findViewById(R.id.loadingPageProgress);
        touchableWebView = (TouchableWebView) findViewById(R.id.page);
        img_back = (ImageView) findViewById(R.id.img_pre);
        img_next = (ImageView) findViewById(R.id.img_next);
        img_pic = (ImageView) findViewById(R.id.img_photo);
        tvImgCount = (TextView) findViewById(R.id.tv_count);
        search_cancel = find(R.id.search_cancel);
        history_lay = find(R.id.history_lay);
        searchRecycle = find(R.id.history);
        web_lay = find(R.id.web_lay);
        historyClean = findViewById(R.id.browser_history_clean);

        // initEvent needs the views found above, and begainLoad below needs the WebView client and
        // settings it installs.
        initEvent();//绑定事件
        Intent intent = this.getIntent();
        url = intent.getStringExtra("url");
        // A non-empty url loads at once with the history hidden. Otherwise the field takes focus
        // so the user can type, with history showing.
        if (url != null && url.length() > 0) {
            //键盘隐藏
            Utils.hideSoftKeyboard(BrowserActivity.this,et_url.getWindowToken());
            begainLoad(true);
            history_lay.setVisibility(View.GONE);
        } else {
            et_url.requestFocus();
            history_lay.setVisibility(View.VISIBLE);
        }
        updateHistery();
    }

    @Override
    public void onDestroy() {
        // Drops queued extraction work and stops the background looper before the WebView is
        // destroyed.
        if (extractPicHandler != null) {
            extractPicHandler.removeCallbacksAndMessages(null);
            extractPicHandler.getLooper().quit();
        }
        touchableWebView.stopLoading();
        touchableWebView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Back during full-screen video closes the video instead of navigating. Consuming the key
        // here keeps onBackPressed from running.
        if ((paramInt == KeyEvent.KEYCODE_BACK) && (inCustomView())) {
            hideCustomView();
            return true;
        }

        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    @Override
    public boolean onLongClick(View v) {
        WebView.HitTestResult result = touchableWebView.getHitTestResult();
        // Only image hits (plain or inside a link) lead to a save offer.
        if (null == result)
            return false;
        int type = result.getType();
        boolean canDownLoadImage = false;
        if (type == WebView.HitTestResult.IMAGE_TYPE ||
                type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            //图片类型
            canDownLoadImage = true;
        }
        if (canDownLoadImage) {
            final PicSaveDialog picSaveDialog = new PicSaveDialog();
            picSaveDialog.show(this, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    picSaveDialog.dismiss();
                    SaveFolderChooseDialog saveFolderChooseDialog = new SaveFolderChooseDialog();
                    saveFolderChooseDialog.show(view.getContext(), new SaveFolderChooseDialog.ChooseListener() {
                        @Override
                        public void choosed(String tempFolder) {
                            Intent intent = new Intent(BrowserActivity.this, DownloadManager.class);
                            // getExtra holds the image url for these hit types. The download
                            // service receives it together with the folder the user picked.
                            intent.putExtra("url", result.getExtra());
                            intent.putExtra("folder", tempFolder);
                            startService(intent);
                        }
                    });
                }
            });
        }
        // Always returns false, so the long press is not consumed.
        return false;
    }


    @Override
    public void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);
        // A new intent replaces the current url and loads it as a first load, or shows the
        // history list when it carries no url.
        this.url = paramIntent.getStringExtra("url");
        // When a url is present, the history list is hidden by the address field's TextWatcher as
        // begainLoad fills the field.
        if (url != null && url.length() > 0) {
            begainLoad(true);
        } else {
            et_url.requestFocus();
            history_lay.setVisibility(View.VISIBLE);
            updateHistery();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is paused and resumed together with the activity.
        touchableWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        touchableWebView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        //video 全屏线上隐藏
        if (inCustomView()) {
            hideCustomView();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean paramBoolean) {
        super.onWindowFocusChanged(paramBoolean);
    }

    /**
     * In landscape, the status and navigation bars are hidden, with immersive-sticky on API 19+.
     * In portrait, each flag is cleared. Other bits already set on the decor view are kept.
     */
    public void toggleUiFlags() {
        View decor = getWindow().getDecorView();
        int uiFlags = decor.getSystemUiVisibility();
        if (is_ORIENTATION_LANDSCAPE) {
            uiFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        } else {
            uiFlags &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (is_ORIENTATION_LANDSCAPE) {
            uiFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else {
            uiFlags &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            if (is_ORIENTATION_LANDSCAPE) {
                uiFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            } else {
                uiFlags &= ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
        }
        decor.setSystemUiVisibility(uiFlags);

    }

    public void updateCountView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Zero pictures hides the badge. Counts of 100 or more read "99+", so 150 shows as
                // "99+" while 42 shows as "42".
                if (urlArraylist.size() == 0) {
                    tvImgCount.setVisibility(View.INVISIBLE);
                } else {
                    tvImgCount.setVisibility(View.VISIBLE);
                }
                if (urlArraylist.size() < 100)
                    tvImgCount.setText(urlArraylist.size() + "");
                else
                    tvImgCount.setText("99+");
            }
        });
    }

    /**
     * The history adapter and database are created on the first updateHistery call and reused
     * afterwards.
     */
    public BrowserHistoryAdapter adapter;
    public HistorySQLite historySQLite;

    public void updateHistery() {
        if (historySQLite == null) {
            historySQLite = new HistorySQLite(getApplicationContext());
        }
        List<VisitedPage> items;
        // The adapter and its click, delete and clear handlers are wired only once. Later calls
        // just re-query the visits.
        if (adapter == null) {
            searchRecycle.setLayoutManager(new LinearLayoutManager(this));
            adapter = new BrowserHistoryAdapter();
            searchRecycle.setAdapter(adapter);
            adapter.setCallback(new BrowserHistoryAdapter.BrowserHistoryAdapterInterface() {
                @Override
                public void onItemClick(VisitedPage item, int pos) {
                    // Loading a history entry goes through begainLoad(false), which reads the
                    // field just set, so the same url rules apply.
                    BrowserActivity.this.url = item.link;
                    et_url.setText(url);
                    begainLoad(false);
                    history_lay.setVisibility(View.GONE);
                }

                @Override
                public void onItemDelete(VisitedPage item, int pos) {
                    adapter.getData().remove(pos);
                    // Deletes the stored visit by its time value, after removing the row from the
                    // adapter's data.
                    historySQLite.deleteFromHistory(item.time);
                }
            });
            historyClean.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.clear();
                    historySQLite.clearHistory();
                }
            });

            items = historySQLite.getAllVisitedPages();

            // A history of ten or more visits is trimmed to the first nine entries. For example,
            // twelve stored pages show nine.
            if (items.size() >= 10)
                items = items.subList(0, 9);
        } else {
            items = historySQLite.getAllVisitedPages();
            if (items.size() >= 10)
                items = items.subList(0, 9);
        }

        adapter.updateUI(items);
    }

    /**
     * Selected means the direction is available. This runs on each loaded resource, so the arrows
     * follow the WebView's history.
     */
    public void updateView() {
        if (touchableWebView.canGoForward())
            img_next.setSelected(true);
        else
            img_next.setSelected(false);

        if (touchableWebView.canGoBack())
            img_back.setSelected(true);
        else
            img_back.setSelected(false);
    }


}
