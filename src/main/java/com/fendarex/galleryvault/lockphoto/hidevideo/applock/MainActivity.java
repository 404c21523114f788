/*
 * Runs the vault app's home screen: a two-page pager (album vault first, browser second), a side
 * drawer, a floating add menu, a recycle-bin badge and ad placements. Startup goes through
 * DataChange, which may move a legacy folder, rewrite stored paths and recover older files behind
 * a progress dialog before loading folders. Folder loads go initState, then the shared runnable,
 * initVaultFolder and getVaultData; a background query is handed to mHandler, which stores it in
 * keys and pushes it to the vault fragment. The keys list is the shared state read by album
 * creation, observer callbacks and the recycle-bin lookups. Interstitial and banner ads appear
 * only while StatusTag reports no pro state.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.android.recycle.bin.RecyclerDbHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ACamera.CameraActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.Folder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.ValutDao;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.AdConfig;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.FBAdRequest;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.Util;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.AObserver.QuantityObserver;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.ARedenption.RedemptionUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.DataHolder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.GAcache.ACache;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia.Crypto;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.StatusTag;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.CreateAlbumDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.ExitAppDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.ParseDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.ProgressDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.RedemptionDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.ToastDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GLFragment.VaultFragment;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.OperateView;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.Yun.ImageDispose;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.HomeFragment;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered with QuantityObserver in onCreate and removed in onDestroy, so the gallery callbacks
 * below only reach a live activity; OperateView sends its import, camera and new-album buttons
 * here through onButtonClickCallBack.
 */
public class MainActivity extends BaseActivity implements DialogInterface.OnDismissListener, QuantityObserver.OnGalleryChange, OperateView.onButtonClickCallBack, View.OnClickListener {

    /**
     * Preference keys for a stored promo code and for its share-display counter; nextDialog moves
     * the counter from 0 to 1 and then to 2, and does nothing once it is past 1.
     */
    public static String Promo_Code_Key = "_InstallReferrer_contentCode_";
    public static String Show_Share_Key = "_InstallReferrer_contentCode_Show_";

    /**
     * Bundle keys used by onSaveInstanceState and initViewPager to save and restore the two pager
     * fragments.
     */
    public static String HOME_FRAGMENT_KEY = "HOME_FRAGMENT_KEY";
    public static String Vault_FRAGMENT_KEY = "Vault_FRAGMENT_KEY";

    /**
     * Pager pages in order: index 0 is the vault fragment and index 1 the home fragment; the
     * adapter reads this list directly for its count and items.
     */
    public ArrayList<Fragment> arrayListFragment = new ArrayList<>();

    public FrameLayout videoContent, user_lay;
    public TextView textTitleVault;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView pictureTag, sideIcon;
    public DrawerLayout drawerLayout;
    public NavigationView navigationViewContainer;

    public FrameLayout floatBtnContainer;

    public ImageView photoTag, pin_Tag, setting_Tag, face_deown_tag, face_icon_Tag;

    public TextView user_email, user_name;
    public ImageView user_icon, user_checked;

    public boolean change_AdsModel = false;
    public LottieAnimationView lottieAnimationView, lottie_yun, lottie_yun_down;
    public RelativeLayout layoutLoading;
    /**
     * Number of recovered files reported so far, set to the listener index plus one in
     * recoveryRes.
     */
    public int currentProgress = 0;

    public Bundle bundle;
    /**
     * Set once per drawer build from shouldShowSale.
     */
    public static boolean isBetweenSale;
    /**
     * Guard so only one folder query thread runs at a time; set in getVaultData and cleared when
     * mHandler gets message 1000 or 1001.
     */
    public boolean isDataThreadRunning = false;

    /**
     * When true, onStart tries the delete interstitial; it is cleared only after that ad is
     * actually shown.
     */
    public boolean isShowResetFull = false;
    //facebook banner
    public LinearLayout bannerLayout;
    public AdView adView;

    /**
     * Cross-promotion container inside the drawer; checkoutPayStatus empties it once pro state is
     * on.
     */
    public LinearLayout sideCrossContainer;

    public TextView tv_number;
    public FrameLayout img_recycle;

    /**
     * Current album list: replaced by each background query, appended to by onAddAlbum, searched
     * by name in the observer callbacks and written to ACache under "keys" in onDestroy.
     */
    public ArrayList<Folder> keys = new ArrayList<>();

    public boolean olderTry_VipDialog = false;

    /**
     * Main-looper handler: message 1000 ends a full load (stop the loading animation, hide the
     * overlay, push keys, refresh the recycle badge), while 1001 only clears the guard and pushes
     * keys. It also runs the shared folder-load runnable.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    // Clearing the guard first lets the next getVaultData call start a fresh
                    // query.
                    isDataThreadRunning = false;
                    if (lottieAnimationView != null) {
                        if (lottieAnimationView.isAnimating())
                            lottieAnimationView.cancelAnimation();
                    }
                    if (layoutLoading != null) {
                        layoutLoading.setVisibility(View.GONE);
                    }

                    if (mVaultFragment != null) {
                        mVaultFragment.updateData(keys);
                    }
                    // The badge is refreshed after every full load because it queries the
                    // recycleBin folder that the load may have changed.
                    initRecycle();

                    break;
                // Lighter path: the loading overlay and animation are left untouched.
                case 1001:
                    isDataThreadRunning = false;

                    if (mVaultFragment != null) {
                        mVaultFragment.updateData(keys);
                    }

                    break;
            }
        }
    };
    /**
     * Created by recoveryRes and dismissed when the last file is reported.
     */
    public ProgressDialog mProgressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initViews must run before initViewPager and initDrawerLayout, which use
        // the pager, tab layout and navigation view it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_content);
        DaoManager.getInstance().MainSysDeleteRecyle();
        QuantityObserver.getInstance().addObserver(this);
        initViews();
        bundle = savedInstanceState;
        initViewPager(savedInstanceState);
        initDrawerLayout();

        // The guide runnable exists only until "guide_show" is set; it is passed through the
        // migration so the guide appears after any file recovery has finished.
        Runnable runnable = null;
        if (!SharedpreferencesUtil.getBoolean("guide_show", false)) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    showGuideDialog();
                }
            };
        }
        DataChange(runnable);
        loadNative();
        FBAdRequest.requestDeleteAds();

        // Runs after initDrawerLayout because sideCrossContainer is only set there; before that
        // the call changes nothing.
        checkoutPayStatus();


        // The promo check here needs a counter of exactly 1 and content longer than one character;
        // nextDialog then bumps the counter to 2, so this path runs at most once.
        String promoCodeContent = SharedpreferencesUtil.getString(Promo_Code_Key, "");
        boolean is_show_share = (SharedpreferencesUtil.getInt(Show_Share_Key, 0) == 1);
        if (is_show_share && (promoCodeContent != null && promoCodeContent.length() > 1)) {
            nextDialog();
        }
    }

    /**
     * Removes the cross-promotion views when pro state is on; onExchange calls it again after a
     * code is accepted.
     */
    public void checkoutPayStatus() {
        if (StatusTag.getProState(MainActivity.this)) {
            if (this.sideCrossContainer != null) {
                this.sideCrossContainer.removeAllViews();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (homeFragment != null) {
            homeFragment.hideInput(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Request 1111 comes from onAddSystemPicture; result 1200 shows the import interstitial,
        // only when shouldShowAd, the 30-unit ad gap check and non-pro state all pass and the ad
        // is loaded.
        if (requestCode == 1111 && resultCode == 1200) {
            // Importphoto
            if (BaseActivity.shouldShowAd() && (AdConfig.adGapGreaterThan30()) && !StatusTag.getProState(MainActivity.this)) {
                InterstitialAd mInterstitialAdImport = FBAdRequest.mInterstitialAdImport;
                if (mInterstitialAdImport != null && mInterstitialAdImport.isAdLoaded()) {
                    FBAdRequest.mInterstitialAdImport.show();
                    // The same BaseApplication call follows every interstitial shown in this
                    // activity.
                    BaseApplication.getInstance().isSaveFullAds();
                    TrackUtil.track("ads_ins_photo_import_show");
                    AdConfig.IMPORT_AD_SHOW = true;
                }
            }

        }

        // Request 99, or request 2222 with result 666, shows the back interstitial; unlike the
        // import path this one does not check shouldShowAd.
        if (requestCode == 99
                || (requestCode == 2222 && resultCode == 666)
        ) {
            if ((AdConfig.adGapGreaterThan30()) && !StatusTag.getProState(MainActivity.this)) {
                InterstitialAd mInterstitialAdBack = FBAdRequest.mInterstitialAdBack;
                if (mInterstitialAdBack != null && mInterstitialAdBack.isAdLoaded()) {
                    FBAdRequest.mInterstitialAdBack.show();
                    BaseApplication.getInstance().isSaveFullAds();
                    // Request 99 and the 2222 case share one ad but log different show events.
                    if (requestCode == 99)
                        TrackUtil.track("ads_ins_album_set_show");
                    else
                        TrackUtil.track("ads_ins_home_show");

                    // The flag is set only when the ad was actually shown.
                    AdConfig.RETURN_MAIN_AD_SHOW = true;
                }
            }
        }
    }

    /**
     * Advances the share counter and logs an event named from the old value: 0 becomes 1 and logs
     * "verify_second", 1 becomes 2 and logs "verify_first", and 2 or more changes nothing. An
     * empty stored code skips all of it.
     */
    public void nextDialog() {
        String promoCodeContent = SharedpreferencesUtil.getString(Promo_Code_Key, "");
        if (promoCodeContent != null && promoCodeContent.length() >= 1) {
            int show_share = SharedpreferencesUtil.getInt(Show_Share_Key, 0);
            if (show_share <= 1) {
                if (show_share == 0) {
                    SharedpreferencesUtil.putValue(Show_Share_Key, 1);
                }

                if (show_share == 1) {
                    SharedpreferencesUtil.putValue(
                            Show_Share_Key, 2
                    );
                }
                TrackUtil.track(show_share == 1 ? "verify_first" : "verify_second");
            }
        }
    }

    /**
     * Runs the one-time storage migration, then loads folders. Once DATA_CHANGE_FILES is true it
     * only reloads, and the guide runnable is dropped. If .safeBox is missing and the rename
     * fails, folders are still loaded and the guide shown, but the flag stays false, so the
     * migration is tried again on the next launch.
     */
    public final void DataChange(Runnable runnable) {
        boolean dataChange = SharedpreferencesUtil.getBoolean("DATA_CHANGE_FILES", false);
        if (dataChange) {
            initState();
            return;
        }
        // If .safeBox already exists the folder is not moved; the else branch only scans for older
        // files and sets the flag.
        final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.fendarex.galleryvault.lockphoto.hidevideo.applock/.safeBox";
        if (!Util.fileIsExists(path)) {
            final File oldFolder = new File(Environment.getExternalStorageDirectory(), "picture");
            File newFolder = new File(Environment.getExternalStorageDirectory(), "com.fendarex.galleryvault.lockphoto.hidevideo.applock");
            // Renaming the legacy "picture" folder is the whole move; when it fails the stored
            // rows keep their old paths.
            boolean r = oldFolder.renameTo(newFolder);
            if (r) {
                // The database connection is closed and reopened before the stored paths are
                // rewritten.
                DaoManager.getInstance().closeConnection();
                DaoManager.getInstance().init(this);
                List<ValutDao> valutDaoList = DaoManager.getInstance().queryAllData();
                if (valutDaoList != null) {
                    for (ValutDao valutDao : valutDaoList) {
                        if (valutDao.encryptPath.contains(oldFolder.getAbsolutePath())) {
                            // Swaps the old folder prefix for the new one, e.g.
                            // "/storage/emulated/0/picture/a.jpg" becomes
                            // "/storage/emulated/0/com.fendarex.galleryvault.lockphoto.hidevideo.applock/a.jpg".
                            // Rows whose path does not contain the old folder are left untouched.
                            String path1 = valutDao.encryptPath.replace(oldFolder.getAbsolutePath(), newFolder.getAbsolutePath());
                            String fileType = ImageDispose.getFileType(path1);
                            if (fileType == null) {
                                fileType = "";
                            }
                            // The row is rebuilt from the old one with the new path, the detected
                            // file type (empty when none is found) and fixed values for the other
                            // columns; the old row is deleted before the new one is inserted, so
                            // the row is replaced rather than updated.
                            ValutDao valutDaoNew = new ValutDao(valutDao.path, valutDao.parent, valutDao.width, valutDao.height, valutDao.type, path1, valutDao.date, "0", valutDao.folder,
                                    valutDao.oldFolderId, valutDao.spaceIndex, valutDao.deletetimer, valutDao.folderId, "", 2, 0, 0, fileType);
                            DaoManager.getInstance().deleteValut(valutDao);
                            DaoManager.getInstance().insertData(valutDaoNew);
                        }
                    }
                }
                // The flag is written only after the move and the rewrite have both run.
                checkoutIsHavePreVersionRes(runnable);
                SharedpreferencesUtil.putValue("DATA_CHANGE_FILES", true);
            } else {
                checkoutIsHavePreVersionRes(runnable);
            }
        } else {
            // The folder is already in place, so only the legacy file scan runs before the flag is
            // set.
            if (!dataChange) {
                checkoutIsHavePreVersionRes(runnable);
                SharedpreferencesUtil.putValue("DATA_CHANGE_FILES", true);
            }
        }
    }

    /**
     * Gathers files from .safeBox and .safeBoxPin under the SD-card root; any found are recovered
     * behind a progress dialog and the guide waits for that, otherwise folders load and the guide
     * runs at once. An empty root path loads folders only, and the guide is not run.
     */
    public final void checkoutIsHavePreVersionRes(Runnable runnable) {
        ArrayList<String> path = new ArrayList<>();
        final String path1 = Util.getSDCardPath();
        final String path2 = Util.getSDCardPath();
        if (TextUtils.isEmpty(path1)) {
            initState();
        } else {
            ArrayList<String> oldPath = getFeilsPath(path1 + "com.fendarex.galleryvault.lockphoto.hidevideo.applock/.safeBox/");
            ArrayList<String> pinPath = getFeilsPath(path2 + "com.fendarex.galleryvault.lockphoto.hidevideo.applock/.safeBoxPin/");
            path.addAll(oldPath);
            path.addAll(pinPath);

            if (path.size() > 0) {
                recoveryRes(path, runnable);
            } else {
                initState();
                if (runnable != null) {
                    runnable.run();
                }
            }
        }
    }

    /**
     * Shows a progress dialog sized to the file count, then posts the Crypto recovery to the main
     * handler. Each report p sets progress to p+1; with 3 paths, p=0 shows "1/3", p=1 "2/3", and
     * p=2 reaches 3 >= 3, which dismisses the dialog, reloads folders and shows a toast dialog
     * whose dismissal runs the guide runnable.
     */
    public final void recoveryRes(final ArrayList<String> paths, final Runnable runnable2) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.show();
        mProgressDialog.setContentView(R.layout.progress_dialog);
        mProgressDialog.setMaxProgress(paths.size());
        mProgressDialog.setProgress(0);
        mProgressDialog.setProgressText("0/" + paths.size());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Crypto.recovery(getApplicationContext(), paths, new Crypto.OnResRecoveryListener() {
                    @Override
                    public void onRecovery(int p) {
                        currentProgress = p + 1;
                        // Without a dialog, the progress is recorded but nothing else happens.
                        if (mProgressDialog == null) {
                            return;
                        }

                        if (currentProgress >= paths.size()) {
                            mProgressDialog.dismiss();
                            getVaultData();
                            ToastDialog.showDialog(MainActivity.this, null, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (runnable2 != null) {
                                        runnable2.run();
                                    }
                                }
                            });

                            return;
                        }
                        mProgressDialog.setProgress(currentProgress);
                        mProgressDialog.setProgressText(currentProgress + "/" + paths.size());
                    }
                });
            }
        });
    }

    /**
     * Lists regular files directly inside the given folder, without going into subfolders, and
     * skips "index.html" and any name containing "notes-db" or ".txt". For "a.jpg", "index.html"
     * and "b.txt" only the path of a.jpg is returned; a missing folder or a failed listing gives
     * an empty list.
     */
    public final ArrayList<String> getFeilsPath(String path) {
        ArrayList<String> results = new ArrayList<>();
        File directory = new File(path);
        if (directory.exists()) {
            File[] fileList = directory.listFiles();
            if (fileList != null) {
                for (File file : fileList) {
                    if (file.isDirectory()) {
                        continue;
                    } else {
                        if (TextUtils.equals(file.getName(), "index.html") ||
                                file.getName().contains("notes-db") ||
                                file.getName().contains(".txt")) {
                            continue;
                        }
                        results.add(file.getAbsolutePath());
                    }
                }
            }
        }
        return results;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * Builds the side drawer: the toggle is created without a toolbar, and the side menu is
     * inflated and added to the navigation view. The badge views it keeps are shown or hidden
     * later by onResume and onStart.
     */
    public final void initDrawerLayout() {
        drawerLayout.setDrawerListener(new ActionBarDrawerToggle(this, drawerLayout,
                null, R.string.empty, R.string.empty));

        View view = LayoutInflater.from(this).inflate(R.layout.layout_side, null);
        photoTag = view.findViewById(R.id.photoTag);
        pin_Tag = view.findViewById(R.id.pin_Tag);
        setting_Tag = view.findViewById(R.id.setting_Tag);
        face_deown_tag = view.findViewById(R.id.face_down_Tag);
        face_icon_Tag = view.findViewById(R.id.face_icon_Tag);

        isBetweenSale = shouldShowSale();

        user_lay = view.findViewById(R.id.user_lay);
        user_icon = view.findViewById(R.id.user_Icon);
        user_checked = view.findViewById(R.id.checked_no);
        user_email = view.findViewById(R.id.user_email);
        user_name = view.findViewById(R.id.user_name);

        // The user name uses a font loaded from the app assets.
        user_name.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
        user_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        navigationViewContainer.addView(view);
        sideCrossContainer = (LinearLayout) view.findViewById(R.id.crossContainer);
    }

    /**
     * The result depends only on whether ConfigUtil.SALE_CONTENT is non-null.
     */
    public final boolean shouldShowSale() {
        if (ConfigUtil.SALE_CONTENT != null) {
            long currentTimeStamp = System.currentTimeMillis();
            return true;
        }

        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (homeFragment != null && homeFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, HOME_FRAGMENT_KEY, homeFragment);
        }
        if (mVaultFragment != null && mVaultFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, Vault_FRAGMENT_KEY, mVaultFragment);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * On a fresh start both fragments are created; on recreation they are taken back from the
     * saved bundle. Both are added to the page list in vault, then home, order before the adapter
     * is set.
     */
    public final void initViewPager(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            homeFragment = (HomeFragment) getSupportFragmentManager().getFragment(savedInstanceState, HOME_FRAGMENT_KEY);
            mVaultFragment = (VaultFragment) getSupportFragmentManager().getFragment(savedInstanceState, Vault_FRAGMENT_KEY);
        } else {
            mVaultFragment = new VaultFragment();
            homeFragment = new HomeFragment();
        }

        arrayListFragment.add(mVaultFragment);
        arrayListFragment.add(homeFragment);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Returning to the vault page refreshes recycle-bin data and the badge and shows
                // the vault controls that the other pages hide.
                if (position == 0) {
                    TrackUtil.track("switch_album_tab");
                    textTitleVault.setText(R.string.titleVault);
                    RecyclerDbHelper.getInstance(MainActivity.this.getApplicationContext()).getRecyclerImageList();
                    initRecycle();
                    img_recycle.setVisibility(View.VISIBLE);
                    find(R.id.left_margin).setVisibility(View.VISIBLE);
                    if (operateView != null)
                        operateView.setVisibility(View.VISIBLE);

                    // A full reload runs when the fragment already has items or keys is empty;
                    // otherwise the fragment is filled from the keys already in memory.
                    if (((mVaultFragment.getList() != null
                            && mVaultFragment.getList().size() != 0) || keys.size() <= 0)
                    )
                        initState();
                    else
                        mVaultFragment.updateData(keys);
                }

                if (position == 1) {
                    TrackUtil.track("switch_browser_tab");
                    textTitleVault.setText(R.string.titleBrowser);
                    tv_number.setVisibility(View.GONE);
                    img_recycle.setVisibility(View.GONE);
                    find(R.id.left_margin).setVisibility(View.GONE);
                    if (operateView != null)
                        operateView.setVisibility(View.GONE);
                }

                // Pages 2 and 3 use hard-coded titles rather than string resources.
                if (position == 2) {
                    TrackUtil.track("switch_systemapps_tab");
                    textTitleVault.setText("System Apps");
                    tv_number.setVisibility(View.GONE);
                    img_recycle.setVisibility(View.GONE);
                    find(R.id.left_margin).setVisibility(View.GONE);
                    if (operateView != null)
                        operateView.setVisibility(View.GONE);
                }

                if (position == 3) {
                    TrackUtil.track("switch_userapps_tab");
                    textTitleVault.setText("User Apps");
                    tv_number.setVisibility(View.GONE);
                    img_recycle.setVisibility(View.GONE);
                    find(R.id.left_margin).setVisibility(View.GONE);
                    if (operateView != null)
                        operateView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                String stateStr = String.valueOf(state);
            }
        });


        // The adapter serves pages straight from arrayListFragment, so its count follows that
        // list.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return arrayListFragment.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return arrayListFragment.get(position);
            }
        };
        viewPager.setAdapter(fragmentPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Tab icons are set by index, which relies on the page list holding both fragments.
        tabLayout.getTabAt(0).setIcon(getResources().getDrawable(R.drawable.source_tab_one));
        tabLayout.getTabAt(1).setIcon(getResources().getDrawable(R.drawable.source_tab_two));
        // Queues the first folder load through the shared runnable.
        initState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The alert-photo flag is consumed once here, so showResult runs a single time per flag
        // set.
        if (StatusTag.IS_HAVE_ALERT_PHOTO) {
            StatusTag.IS_HAVE_ALERT_PHOTO = false;
            showResult();
        }

        boolean isOpenFakeDown = SharedpreferencesUtil.getBoolean("face_down_Tag", true);
        boolean isOpenFakeIcon = SharedpreferencesUtil.getBoolean("face_icon_Tag", true);
        boolean isOpenPin = SharedpreferencesUtil.getBoolean("face_pin_Tag", true);
        boolean isOpenPin_Share = SharedpreferencesUtil.getBoolean("_Pint_share_Tag_", true);
        boolean isOpenGem = SharedpreferencesUtil.getBoolean("email_checked", false);

        // The drawer and title badges are shown while a photo was taken, while any of the feature
        // flags is still at its default of true, or while email is unchecked. For example, with
        // all four flags false and "email_checked" true, pictureTag is hidden.
        if (StatusTag.IS_HAVE_TOOK_PHOTO) {
            if (pictureTag != null) {
                pictureTag.setVisibility(View.VISIBLE);
            }
            if (photoTag != null) {
                photoTag.setVisibility(View.VISIBLE);
            }
        } else {
            if (pictureTag != null) {
                if (isOpenFakeDown || isOpenFakeIcon || isOpenPin || isOpenPin_Share || !isOpenGem) {
                    pictureTag.setVisibility(View.VISIBLE);
                } else {
                    pictureTag.setVisibility(View.GONE);
                }
            }
            if (photoTag != null) {
                photoTag.setVisibility(View.GONE);
            }
        }
        // Closes any open floating menu when the screen comes back; failures are only logged.
        try {
            if (operateView != null) {
                operateView.cancelOperateView();
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    public final void showResult() {
    }

    @Override
    public void onStart() {
        super.onStart();

        // Retries the delete interstitial that an earlier attempt could not show.
        if (isShowResetFull) {
            showfullPotosClick();
        }

        // The settings badge stays visible until face-down, fake icon and pin have all been opened
        // once, since those handlers set their flags to false.
        if (setting_Tag != null) {
            boolean isOpenFakeDown = SharedpreferencesUtil.getBoolean("face_down_Tag", true);
            boolean isOpenFakeIcon = SharedpreferencesUtil.getBoolean("face_icon_Tag", true);
            boolean isOpenPin = SharedpreferencesUtil.getBoolean("face_pin_Tag", true);
            boolean isPinShare = SharedpreferencesUtil.getBoolean("_Pint_share_Tag_", true);
            if (isOpenFakeDown || isOpenFakeIcon || isOpenPin) {
                setting_Tag.setVisibility(View.VISIBLE);
            } else {
                setting_Tag.setVisibility(View.GONE);
            }
        }

        // Once pro state is on, a live banner is destroyed and its layout emptied and hidden.
        if (!StatusTag.getProState(MainActivity.this) || adView == null) {

        } else {
            adView.destroy();
            adView = null;

            if (bannerLayout == null) {
                return;
            }
            bannerLayout.removeAllViews();
            bannerLayout.setVisibility(View.GONE);
        }


        if (mVaultFragment != null) {
            // After a recovery from the ash bin, folders are queried again on this thread before
            // the fragment is filled; otherwise the keys in memory are reused.
            if (DataHolder.getInstance().isRecoverAshBin()) {
                DataHolder.getInstance().setRecoverAshBin(false);
                keys = DaoManager.getInstance().queryAllFolder(0);
            }
            mVaultFragment.updateData(keys);
        }
        // The welcome event is logged only on the first start, because the flag is then set to
        // false.
        boolean isWelcome = SharedpreferencesUtil.getBoolean("WELCOME_MAIN", true);
        if (isWelcome) {
            TrackUtil.track("welcome_home");
            SharedpreferencesUtil.putValue("WELCOME_MAIN", false);
        }
    }

    /**
     * Looks up the views, makes the side icon toggle the drawer, starts the looping loading
     * animation that message 1000 stops, inserts the floating menu with this activity as its
     * callback, points the recycle button at AshbinActivity and loads the banner.
     */
    public void initViews() {
        videoContent = (FrameLayout) findViewById(R.id.videoContent);
        textTitleVault = find(R.id.textTitleVault);
        tabLayout = (TabLayout) find(R.id.tablayout);
        viewPager = (ViewPager) find(R.id.viewPager);
        pictureTag = (ImageView) find(R.id.PictureTag);
        drawerLayout = (DrawerLayout) find(R.id.drawerLayout);
        navigationViewContainer = (NavigationView) find(R.id.navigationViewContainer);

        sideIcon = (ImageView) find(R.id.mSideIcon);
        floatBtnContainer = (FrameLayout) find(R.id.floatBtnContainer);
        tv_number = (TextView) find(R.id.tv_number);
        img_recycle = (FrameLayout) find(R.id.img_recy);
        sideIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });

        layoutLoading = (RelativeLayout) find(R.id.layoutLoading);
        lottieAnimationView = (LottieAnimationView) find(R.id.lottieLoading);
        lottieAnimationView.loop(true);
        lottieAnimationView.setImageAssetsFolder("images/loading");
        lottieAnimationView.setAnimation("loading.json");
        lottieAnimationView.playAnimation();


        // The menu is told to offer album creation, which reaches onAddAlbum.
        operateView = (OperateView) LayoutInflater.from(this).inflate(R.layout.layout_operate, null);
        operateView.setIsShouldShowAddAlbum(true);
        operateView.setOnButtonClickEventListener(this);
        floatBtnContainer.addView(operateView);

        img_recycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtil.track("go_recycle");
                startActivity(new Intent(v.getContext(), AshbinActivity.class));
            }
        });

        loadBanner();
    }


    /**
     * Caches keys under "keys", frees the banner and animations, unregisters the observer and
     * removes any queued folder load so it cannot run after teardown.
     */
    @Override
    public void onDestroy() {
        if (keys != null) {
            ACache.get(this).put("keys", keys);
        }

        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        QuantityObserver.getInstance().removeObserver(this);
        if (lottieAnimationView != null && lottieAnimationView.isAnimating()) {
            lottieAnimationView.cancelAnimation();
        }
        mHandler.removeCallbacks(runnable);
        if (lottie_yun != null) {
            lottie_yun.cancelAnimation();
            lottie_yun.clearAnimation();
            lottie_yun = null;
        }
        if (lottie_yun_down != null) {
            lottie_yun_down.cancelAnimation();
            lottie_yun_down.clearAnimation();
            lottie_yun_down = null;
        }
        super.onDestroy();
    }

    /**
     * Only for non-pro users: a 50-dp-high banner is placed in the banner layout, a request event
     * is logged right after loading starts, and fill and show events are logged together when it
     * loads.
     */
    public void loadBanner() {
        if (!StatusTag.getProState(MainActivity.this)) {
            bannerLayout = find(R.id.banerLayout);
            AdListener listener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    TrackUtil.track("ads_ban_1_8_2_fill");
                    TrackUtil.track("ads_ban_1_8_2_show");
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            adView = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            bannerLayout.removeAllViews();
            bannerLayout.addView(adView);
            adView.loadAd(adView.buildLoadAdConfig()
                    .withAdListener(listener)
                    .build());
            TrackUtil.track("ads_ban_1_8_2_request");
        }
    }

    public void loadNative() {
        if (!StatusTag.getProState(MainActivity.this)) {

        }
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onBackPressed() {
        if (mVaultFragment != null && mVaultFragment.isShowDeletView) {
            mVaultFragment.hiddenDelete();
        } else {
            showExitAppDialog();
        }
    }


    public void onAbout(View view) {
        startActivity(new Intent(this, AboutActivity.class));
    }

    public void onSetting(View view) {
        TrackUtil.track("go_settings");
        startActivity(new Intent(this, SettingActivity.class));
    }

    /**
     * Clearing a feature flag hides the matching badges on the next onStart and onResume;
     * onFaceDown, onPin and onFackIcon each do this before opening their screen.
     */
    public void onFaceDown(View view) {
        SharedpreferencesUtil.putValue("face_down_Tag", false);
        startActivity(new Intent(this, FaceDownActivity.class));
    }

    public void onPin(View view) {
        SharedpreferencesUtil.putValue("face_pin_Tag", false);
        startActivity(new Intent(this, PinActivity.class));
    }

    /**
     * Opens the calculator screen with the "reset" extra set to true.
     */
    public void onResetPass(View view) {
        Intent intent = new Intent(this, CalculatorPin.class);
        intent.putExtra("reset", true);
        startActivity(intent);
    }

    public void onFackIcon(View view) {
        SharedpreferencesUtil.putValue("face_icon_Tag", false);
        startActivity(new Intent(this, FakeComponentActivity.class));
    }

    /**
     * An empty code or one RedemptionUtil rejects shows an error toast; an accepted code runs
     * checkoutPayStatus. The layout is set after show().
     */
    public void onExchange(View view) {
        RedemptionDialog redemptionDialog = new RedemptionDialog(this, new RedemptionDialog.onRedemptionListener() {
            @Override
            public void onExchange(String redemption) {
                if (TextUtils.isEmpty(redemption) || !RedemptionUtil.redemption(MainActivity.this, redemption)) {
                    makeToast(getString(R.string.errorRedemptionCode));
                } else {
                    checkoutPayStatus();
                }
            }
        });
        redemptionDialog.show();
        redemptionDialog.setContentView(R.layout.layout_redemption_dialog);
    }

    public void onPlayLayer(View view) {
    }

    public void onPatternChange(View view) {
    }

    public void onShare(View view) {
    }

    public void onSimpler(View view) {
        startActivity(new Intent(this, SimilarActivity.class));
    }

    public void onInvaders(View view) {
        startActivity(new Intent(this, InvaderActivity.class));
    }

    public void onYun(View view) {
    }

    public void onPraise(View view) {
        TrackUtil.track("go_rating");
        showPraiseDialog(true);
    }

    @Override
    public void onAddSystemPicture() {
        TrackUtil.track("unfold_import_photo");
        Intent intent = new Intent(MainActivity.this, MediaListActivity.class);
        intent.putExtra("key", "main");
        startActivityForResult(intent, 1111);
    }

    @Override
    public void onTakeNewPhoto() {
        TrackUtil.track("open_album");
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("key", "main");
        startActivity(intent);
    }

    @Override
    public void onAddAlbum() {
        TrackUtil.track("unfold_new_album");
        CreateAlbumDialog dialog = new CreateAlbumDialog(this, new CreateAlbumDialog.OnCreateAlbumCallBack() {
            @Override
            public void onCreateAlbum(String albumName) {
                if (!TextUtils.isEmpty(albumName)) {
                    if (keys == null) {
                        keys = new ArrayList<>();
                    }
                    Folder folder1 = DaoManager.getInstance().queryFolderWithName(albumName);
                    if (folder1 != null) {
                        MainActivity.this.makeToast(MainActivity.this.getString(R.string.alumExist));
                        return;
                    }
                    int idx = keys.size() - 1;
                    Folder folder = new Folder(Folder.createId(), albumName, idx < 0 ? 0 : idx, 0, 0, "", "");
                    if (DaoManager.getInstance().insertFolder(folder)) {
                        TrackUtil.track("new_album");
                        keys.add(folder);
                        if (mVaultFragment != null) {
                            mVaultFragment.updateData(keys);
                        }
                    }
                }
            }
        });
        dialog.setContentView(R.layout.layout_create_album);
        dialog.show();
    }


    /**
     * Queries folders on a new thread, then posts to the main thread to replace keys and send
     * message 1000. Calls made while a query is running are dropped, not queued.
     */
    public void getVaultData() {
        if (!isDataThreadRunning) {
            isDataThreadRunning = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final ArrayList<Folder> result = DaoManager.getInstance().queryAllFolder(0);

                    if (mHandler != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                keys = result;
                                mHandler.sendEmptyMessage(1000);
                            }
                        });
                    }
                }
            }).start();
        }
    }


    /**
     * Confirming destroys the app's activities through BaseApplication and closes the task with
     * finishAffinity; the native-ad event is logged only for non-pro users.
     */
    public final void showExitAppDialog() {
        TrackUtil.track("app_exit_show");
        ExitAppDialog dialog = new ExitAppDialog(this, new ExitAppDialog.ExitAppDialogInterface() {
            @Override
            public void onCancel() {
                TrackUtil.track("app_exit_no");
            }

            @Override
            public void onSure() {
                TrackUtil.track("app_exit");
                BaseApplication.getInstance().destroyActivity();
                finishAffinity();
            }
        });
        dialog.setContentView(R.layout.exit_app_dialog);
        if (!StatusTag.getProState(this))
            TrackUtil.track("ads_nat_exit_show");
        dialog.show();
    }

    /**
     * Removing first means repeated calls before the handler runs leave only one queued folder
     * load.
     */
    public void initState() {
        mHandler.removeCallbacks(runnable);
        mHandler.post(runnable);
    }

    /**
     * Updates the recycle button from the recycleBin folder: a missing or empty folder dims it to
     * 0.5, disables it and hides the count. Otherwise the count shows, capped as "99+" above 99
     * (150 gives "99+", 7 gives "7"). Both queries run on the calling thread.
     */
    public void initRecycle() {
        Folder fotemp = DaoManager.getInstance().queryFolderWithName("recycleBin");
        if (fotemp == null) {
            tv_number.setVisibility(View.INVISIBLE);
            img_recycle.setAlpha(0.5F);
            img_recycle.setEnabled(false);
        } else {
            ArrayList<ValutDao> valutDaos = DaoManager.getInstance().queryDataByFolderID(fotemp.getId());
            if (valutDaos.size() == 0) {
                tv_number.setVisibility(View.INVISIBLE);
                img_recycle.setAlpha(0.5F);
                img_recycle.setEnabled(false);
            } else {
                tv_number.setVisibility(View.VISIBLE);
                img_recycle.setAlpha(1.0F);
                if (valutDaos.size() > 99) {
                    tv_number.setText("99+");
                } else {
                    tv_number.setText(valutDaos.size() + "");
                }
                img_recycle.setEnabled(true);
            }
        }
    }

    /**
     * One shared instance so initState and onDestroy can remove exactly this callback from
     * mHandler.
     */
    public final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            initVaultFolder();
        }
    };

    /**
     * With no SD-card root a toast is shown and no load starts; otherwise .safeBox is created if
     * missing and the background query begins. Exceptions are only logged.
     */
    public void initVaultFolder() {
        try {
            String rootPth = Util.getSDCardPath();
            if (TextUtils.isEmpty(rootPth)) {
                makeToast(getString(R.string.noSDCard));
                return;
            }
            File file = new File(rootPth + "com.fendarex.galleryvault.lockphoto.hidevideo.applock/.safeBox/");
            if (!file.exists()) {
                file.mkdirs();
            }
            getVaultData();
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    public int tag = -1;

    public final void showPraiseDialog(boolean isShouldShow) {
        ParseDialog parseDialog = new ParseDialog(this);
        parseDialog.setMain(isShouldShow);
        parseDialog.show();

    }

    /**
     * Full-screen guide with a transparent background, whose content is set after show().
     * Dismissal by any route sets "guide_show" and runs nextDialog, so the guide is not offered
     * again.
     */
    public void showGuideDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Light_NoTitleBar_Fullscreen).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_guide);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.findViewById(R.id.got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SharedpreferencesUtil.putValue("guide_show", true);
                nextDialog();
            }
        });
    }


    public OperateView operateView = null;

    @Override
    public void onGalleryChange(String folderName) {
        if (TextUtils.isEmpty(folderName) || Folder.indexOf(keys, folderName) < 0) {
            return;
        }
        final int indexOf = Folder.indexOf(keys, folderName);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVaultFragment != null) {
                    if (indexOf >= 0) {
                        mVaultFragment.updateSpecifyItem(indexOf);
                    }
                }
            }
        });
    }

    @Override
    public void onDataChange() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initState();
            }
        });
    }

    @Override
    public void onRecycleBinChange() {
        initRecycle();
        if (mVaultFragment != null) {
            int indexOf = Folder.indexOf(keys, "recycleBin");
            if (indexOf > -1) {
                mVaultFragment.updateSpecifyItem(indexOf);
            }
        }
        showFullDeleteAds();
    }

    /**
     * For non-pro users only. An existing but unloaded delete ad returns without a new request; a
     * shown ad, or no ad object at all, leads to requestDeleteAds so a fresh one is fetched.
     */
    public final void showFullDeleteAds() {
        if (!StatusTag.getProState(this)) {
            if (FBAdRequest.mInterstitialAdDelete != null) {

                if (FBAdRequest.mInterstitialAdDelete.isAdLoaded()) {
                    FBAdRequest.mInterstitialAdDelete.show();
                    BaseApplication.getInstance().isSaveFullAds();

                    AdConfig.Photos_AD_SHOW = true;

                    TrackUtil.track("ads_ins_photo_del_show");
                    DataHolder.getInstance().setClickDeleteADs("ads_ins_photo_del_click");
                } else {
                    return;
                }
            }

            FBAdRequest.requestDeleteAds();
        }
    }

    /**
     * Same flow as showFullDeleteAds without the tracking, but showing the ad also clears
     * isShowResetFull so onStart stops retrying.
     */
    public final void showfullPotosClick() {
        if (!StatusTag.getProState(this)) {
            if (FBAdRequest.mInterstitialAdDelete != null) {

                if (FBAdRequest.mInterstitialAdDelete.isAdLoaded()) {
                    FBAdRequest.mInterstitialAdDelete.show();
                    BaseApplication.getInstance().isSaveFullAds();

                    AdConfig.Photos_AD_SHOW = true;

                    isShowResetFull = false;
                } else {
                    return;
                }
            }

            FBAdRequest.requestDeleteAds();
        }
    }
}
