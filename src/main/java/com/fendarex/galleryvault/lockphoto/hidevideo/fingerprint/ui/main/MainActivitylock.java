/*
 * Runs the main screen that combines an app-lock list with a private media vault, built as a
 * tabbed pager of app lists, a vault album grid and a home page. On creation it may first move
 * vault files and database records to a new folder and recover older vault files. It then loads
 * the album list on a worker thread and hands it to the vault page through a main-thread handler.
 * App lists come from an installed-apps presenter that calls back into the view methods here, and
 * search filters whichever app tab is showing. Interstitial ads follow set request codes and
 * recycle-bin changes unless the pro state is set.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.android.recycle.bin.RecyclerDbHelper;
import com.facebook.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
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
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.DataHolder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.GAcache.ACache;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia.Crypto;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.StatusTag;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AshbinActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.CreateAlbumDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.ProgressDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.ToastDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GLFragment.VaultFragment;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.OperateView;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.MediaListActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.SharedpreferencesUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.Yun.ImageDispose;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.HomeFragment;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.ApplicationModules;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.DataManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.model.AppEntity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.service.AppCheckServices;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.MySearchView;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.navigationdrawer.MyNavigationView;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.locked.presenter.InstalledAppsPresenter;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.locked.view.InstalledAppsMvpView;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.locked.view.fragment.InstalledAppsFragment;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.media.base.MediaHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.SetupActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppLogger;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.ChinaDeviceUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.DialogUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.FlavorHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.MyViewUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.ToastUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.Utils;
import com.utility.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivitylock extends BaseActivity implements View.OnClickListener,
        MySearchView.ItfSearchViewListener, InstalledAppsMvpView,
        InstalledAppsFragment.ItfInstallAppsFrmListener, OperateView.onButtonClickCallBack, QuantityObserver.OnGalleryChange {
    /**
     * Preference key of a stored code; nextDialog does nothing while the value under it is empty.
     */
    public static String Promo_Code_Key = "_InstallReferrer_contentCode_";
    /**
     * Preference key of a counter that nextDialog moves from 0 to 1 and from 1 to 2; onCreate
     * calls nextDialog only while it reads 1.
     */
    public static String Show_Share_Key = "_InstallReferrer_contentCode_Show_";
    /**
     * Bundle keys under which onSaveInstanceState stores the home and vault fragments and
     * setupViewPager reads them back.
     */
    public static String HOME_FRAGMENT_KEY = "HOME_FRAGMENT_KEY";
    public static String Vault_FRAGMENT_KEY = "Vault_FRAGMENT_KEY";
    @BindView(R.id.main_appBar)
    public AppBarLayout appBarSlidingTab;
    @BindView(R.id.main_drawer_layout)
    public DrawerLayout mDrawerLayout;
    @BindView(R.id.tabs)
    public TabLayout slidingTabs;
    @BindView(R.id.vw_nav_view)
    public MyNavigationView mMyNavigationView;
    @BindView(R.id.vw_root)
    public View viewRoot;
    @BindView(R.id.main_toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.tv_loading)
    public TextView tvLoading;
    @BindView(R.id.ad_buttom)
    public LinearLayout adsBottom;
    @BindView(R.id.ad_bottom_container)
    public ViewGroup adBottomCotainer;
    @BindView(R.id.progress_bar)
    public ProgressBar mProgressBar;
    /**
     * Saved state passed to onCreate, kept so setupViewPager can restore the home and vault
     * fragments from it; null on a fresh start.
     */
    public Bundle bundle;
    @BindView(R.id.layoutLoading)
    public RelativeLayout layoutLoading;
    @BindView(R.id.lottie)
    public LottieAnimationView lottieAnimationView;
    public LottieAnimationView lottie_yun;
    public LottieAnimationView lottie_yun_down;
    public ViewPager mViewPager;
    public ViewPagerAdapter mViewpagerAdapter;
    /**
     * Menu item 0 of the options menu; onResume recomputes its visibility from the device check
     * and the stored background-open flag.
     */
    public MenuItem menuEnableBackgroundService;
    /**
     * Number of files recovered so far in recoveryRes, equal to the callback index plus one.
     */
    public int currentProgress = 0;
    public AdView adView;
    public LinearLayout bannerLayout;
    public DataManager mDataManager;
    public MySearchView mySearchView;
    public MenuItem menuSearch;
    public ActionBarDrawerToggle mActToggle;
    public InstalledAppsPresenter mAppPresenter;
    public InstalledAppsFragment mAllAppsFrm;
    public InstalledAppsFragment mLockedAppFrm;
    public HomeFragment homeFragment;
    public VaultFragment mVaultFragment;
    @BindView(R.id.tv_number)
    public TextView tv_number;
    @BindView(R.id.img_recycle)
    public FrameLayout img_recycle;
    @BindView(R.id.floatBtnContainer)
    public FrameLayout floatBtnContainer;
    /**
     * Guards getVaultData so only one folder query runs at a time. It is set on the main thread
     * before the worker starts and cleared when the handler gets message 1000 or 1001.
     */
    public boolean isDataThreadRunning = false;
    /**
     * When true, onStart tries to show the delete interstitial; showfullPotosClick clears it only
     * once an ad is actually shown.
     */
    public boolean isShowResetFull = false;
    /**
     * Vault albums shown by the vault page. The loader thread replaces the whole list, onAddAlbum
     * appends to it, and onGalleryChange and onRecycleBinChange look items up in it by name.
     * onDestroy caches it under the key keys.
     */
    public ArrayList<Folder> keys = new ArrayList<>();
    /**
     * Main-thread handler that delivers loader results. Message 1000 ends a load: it stops the
     * loading animation, hides the loading overlay, pushes the folder list and refreshes the
     * recycle-bin badge. Message 1001 only pushes the list, and any other code is ignored.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                default:
                    return;
                case 1000:
                    MainActivitylock.this.isDataThreadRunning = false;
                    if (lottieAnimationView != null && lottieAnimationView.isAnimating()) {
                        lottieAnimationView.cancelAnimation();
                    }
                    if (layoutLoading != null) {
                        layoutLoading.setVisibility(View.GONE);
                    }
                    if (MainActivitylock.this.mVaultFragment != null) {
                        MainActivitylock.this.mVaultFragment.updateData(MainActivitylock.this.keys);
                    }
                    initRecycle();
                    return;
                case 1001:
                    MainActivitylock.this.isDataThreadRunning = false;
                    if (MainActivitylock.this.mVaultFragment != null) {
                        MainActivitylock.this.mVaultFragment.updateData(MainActivitylock.this.keys);
                        return;
                    }
                    return;
            }
        }
    };
    public OperateView operateView = null;
    public ProgressDialog mProgressDialog = null;
    public AlertDialog mEnableAccessDialog;
    public ImageView pictureTag;
    public ImageView setting_Tag;
    public ImageView photoTag;
    /**
     * Posted through initState, so the folder load always starts from a main-thread message rather
     * than inside the caller.
     */
    public final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            MainActivitylock.this.initVaultFolder();
        }
    };
    public int tag = -1;
    /**
     * Whether the search action should be visible; it is restored from saved state and applied
     * when the options menu is created.
     */
    public boolean isMenuSearchShow = true;
    /**
     * Set when the user accepts the usage-access dialog. The next onResume that finds access
     * enabled then runs the restart-service check once and clears it.
     */
    public boolean isShowEnableUsageAccessSettings = false;

    @Override
    public void cancelCountDownTimer() {
        super.cancelCountDownTimer();
    }

    /**
     * Decides whether vault data must be migrated before loading. If the migration flag is already
     * stored, it only schedules the folder load, and the given runnable is not run on that path.
     * If the old .safeBox folder is absent, it tries to rename the picture folder and rewrite
     * records, then checks for older files to recover. If .safeBox exists, only the recovery check
     * runs and the flag is stored. The runnable is handed on and runs once recovery or loading is
     * done.
     */
    public final void DataChange(Runnable runnable) {

        boolean isOldPath = Util.fileIsExists(Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.fendarex.galleryvault.lockphoto.hidevideo.applock/.safeBox");
        boolean isUpgrade = SharedpreferencesUtil.getBoolean("DATA_CHANGE_FILES", false);
        if (isUpgrade) {
            initState();
            return;
        }
        if (!isOldPath) {
            File sourceFile = new File(Environment.getExternalStorageDirectory(), "picture");
            File targetackFile = new File(Environment.getExternalStorageDirectory(), "com.fendarex.galleryvault.lockphoto.hidevideo.applock");

            // The records are rewritten only when the rename succeeds. Otherwise the vault is still
            // loaded and the flag stays false, so the migration is tried again on the next creation.
            if (sourceFile.renameTo(targetackFile)) {
                // Reopens the database connection after the rename, before the records are read
                // and rewritten.
                DaoManager.getInstance().closeConnection();
                DaoManager.getInstance().init(this);
                List<ValutDao> list = DaoManager.getInstance().queryAllData();
                if (list != null) {
                    for (ValutDao daoitem : list) {
                        // Records are moved by swapping the path prefix. For example,
                        // "/sdcard/picture/a.jpg" becomes
                        // "/sdcard/com.fendarex.galleryvault.lockphoto.hidevideo.applock/a.jpg".
                        // Each record is deleted and a new one inserted, not updated in place.
                        if (daoitem.encryptPath.contains(sourceFile.getAbsolutePath())) {
                            String newEncryptPath = daoitem.encryptPath.replace(sourceFile.getAbsolutePath(), targetackFile.getAbsolutePath());
                            // The file type for the new record is derived from the new path; an
                            // empty result is stored as an empty string.
                            String fileType = ImageDispose.getFileType(newEncryptPath);
                            if (TextUtils.isEmpty(fileType)) {
                                fileType = "";
                            }
                            // The copy keeps the record's path, parent, size, type, date, folder
                            // and timer fields with the new encrypted path, and sets the remaining
                            // fields to fixed values.
                            ValutDao newDao = new ValutDao(daoitem.path, daoitem.parent, daoitem.width, daoitem.height, daoitem.type, newEncryptPath, daoitem.date, "0", daoitem.folder, daoitem.oldFolderId, daoitem.spaceIndex,
                                    daoitem.deletetimer, daoitem.folderId, "", 2, 0, 0, fileType);
                            DaoManager.getInstance().deleteValut(daoitem);
                            DaoManager.getInstance().insertData(newDao);
                        }
                    }
                }

                // The flag is stored right after recovery starts, not after it finishes, because
                // recoveryRes returns as soon as its work is posted.
                checkoutIsHavePreVersionRes(runnable);
                SharedpreferencesUtil.putValue("DATA_CHANGE_FILES", true);
            } else {
                checkoutIsHavePreVersionRes(runnable);
            }
        } else {
            // Always true here, since a stored flag returned earlier. Storing the flag makes later
            // creations go straight to initState.
            if (!isUpgrade) {
                checkoutIsHavePreVersionRes(runnable);
                SharedpreferencesUtil.putValue("DATA_CHANGE_FILES", true);
            }
        }

    }

    /**
     * Collects leftover files from the .safeBox and .safeBoxPin folders under the SD card path.
     * With no SD card path it only schedules the folder load and does not run the runnable. When
     * files are found, recoveryRes runs the runnable after its completion dialog closes. When none
     * are found, the load is scheduled and the runnable runs at once.
     */
    public final void checkoutIsHavePreVersionRes(Runnable runnable) {
        final ArrayList<String> paths = new ArrayList<>();
        final String nowPath = Util.getSDCardPath();
        // Both base paths come from the same call, so the two folders sit under one root.
        final String prePath = Util.getSDCardPath();
        if (TextUtils.isEmpty(nowPath)) {
            initState();
        } else {
            paths.addAll(getFeilsPath(nowPath + "com.fendarex.galleryvault.lockphoto.hidevideo.applock/.safeBox/"));
            paths.addAll(getFeilsPath(prePath + "com.fendarex.galleryvault.lockphoto.hidevideo.applock/.safeBoxPin/"));
            if (paths.size() > 0) {
                recoveryRes(paths, runnable);
            } else {
                initState();
                if (runnable != null) {
                    runnable.run();
                }
            }
        }
    }

    /**
     * Lists plain files directly inside the folder, without recursion. It leaves out directories,
     * a file named exactly index.html, and any name containing notes-db or .txt. A missing folder
     * or a failed listing gives an empty list; for example, a.jpg and notes.txt yield only the
     * absolute path of a.jpg.
     */
    public final ArrayList<String> getFeilsPath(String path) {
        ArrayList<String> res = new ArrayList<>();
        File physicalFile = new File(path);
        if (physicalFile.exists()) {
            File[] files = physicalFile.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!file.isDirectory() && !TextUtils.equals(file.getName(), "index.html") && !file.getName().contains("notes-db") && !file.getName().contains(".txt")) {
                        res.add(file.getAbsolutePath());
                    }
                }
            }
        }
        return res;
    }

    /**
     * Shows a progress dialog sized to the file count and posts the recovery to the main handler,
     * so the dialog is up first. Each callback reports a zero-based index. With 5 files, index 0
     * shows 1/5, and index 4 reaches 5, which closes the dialog, reloads the vault through
     * getVaultData and shows a toast dialog whose dismissal runs onFinished.
     */
    public final void recoveryRes(final ArrayList<String> paths, final Runnable onFinished) {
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
                    public void onRecovery(int i) {

                        currentProgress = i + 1;
                        // If no dialog is held, the callback does nothing, so neither the reload
                        // nor onFinished happens.
                        if (mProgressDialog == null) {
                            return;
                        }
                        if (currentProgress >= paths.size()) {
                            mProgressDialog.dismiss();
                            getVaultData();
                            ToastDialog.showDialog(MainActivitylock.this, null, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (onFinished != null) {
                                        onFinished.run();
                                    }
                                }
                            });
                        } else {
                            mProgressDialog.setProgress(currentProgress);
                            mProgressDialog.setProgressText(currentProgress + "/" + paths.size());
                        }
                    }

                });
            }
        });

    }

    /**
     * Gives the home page a chance to hide its keyboard on every touch, before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this.homeFragment != null) {
            this.homeFragment.hideInput(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Presenter callback with the full app list, which is first stored in the application. On the
     * first load with at least one app, it shows a wait progress, fills the all-apps page if that
     * page is ready, then fills the locked page. An open search is re-applied to the all-apps page
     * when the locked tab is not showing. Any exception there is logged and handed to
     * dieByOtherAppCleanKilled. Other calls dismiss the progress and refresh the all-apps list.
     */
    @Override
    public void displayAllApps(List<AppEntity> appEntityList, boolean isLoadForFirst) {
        tvLoading.setVisibility(View.GONE);
        getBaseApplication().updateGroupApps(appEntityList);
        if (isLoadForFirst) {
            try {
                if (getBaseApplication().isAtleastOneAppGet()) {
                    Utils.showProgress(this, getString(R.string.status_please_waiting));
                    if (mAllAppsFrm != null && mAllAppsFrm.isFrmReady()) {
                        mAllAppsFrm.displayApps();
                        if (isLockedAppsTabShowing()) {
                            displayLockedApps();
                            return;
                        } else if (mySearchView.isShowing()) {
                            mAllAppsFrm.resetPrevQuerySearch();
                            mAllAppsFrm.handleSearch(mySearchView.getQuerySearch());
                        }
                    }
                    displayLockedApps();
                    return;
                }
            } catch (Exception e) {
                AppLogger.d("displayAllApps ERROR: " + e.getMessage());
                dieByOtherAppCleanKilled();
                return;
            }
        }
        Utils.dismissProgress();
        mAllAppsFrm.refreshListApps();
        isLockedAppsTabShowing();
    }

    /**
     * Fills the locked page only once it reports ready, updates the locked tab title with its
     * count, and re-applies an open search if the locked tab is showing. Exceptions take the same
     * path as in displayAllApps.
     */
    public void displayLockedApps() {
        tvLoading.setVisibility(View.GONE);
        try {
            if (mLockedAppFrm != null && mLockedAppFrm.isFrmReady()) {
                mLockedAppFrm.displayApps();
                setTextSlidingTabLocked();
                if (isLockedAppsTabShowing() && mySearchView.isShowing()) {
                    mLockedAppFrm.resetPrevQuerySearch();
                    mLockedAppFrm.handleSearch(mySearchView.getQuerySearch());
                }
            }
        } catch (Exception e) {
            AppLogger.d("displayLockedApps ERROR: " + e.getMessage());
            dieByOtherAppCleanKilled();
        }
    }

    /**
     * Called with a tab tag when a list becomes empty. It acts only for the locked tab and only
     * while that tab is showing: it closes an open search and hides the search action.
     */
    @Override
    public void emptyLockedApps(String str) {
        if ("LOCKED_APPS_TAB".equals(str) && isLockedAppsTabShowing()) {
            if (mySearchView.isShowing()) {
                onDismissSearch();
            }
            showSearchAction(false);
        }
    }

    public void expandSlidingTab() {
        appBarSlidingTab.setExpanded(true, false);
    }

    /**
     * Skips the request if a load is already running. The flag is set before the worker starts and
     * cleared by the handler on message 1000. The folder list is replaced off the UI thread, and
     * the fragment receives it only through the handler.
     */
    public void getVaultData() {
        if (!this.isDataThreadRunning) {
            this.isDataThreadRunning = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MainActivitylock.this.keys = DaoManager.getInstance().queryAllFolder(0);
                    if (MainActivitylock.this.mHandler != null) {
                        MainActivitylock.this.mHandler.sendEmptyMessage(1000);
                    }
                }
            }).start();
        }
    }

    /**
     * Page indices depend on the flavor. In the gallery-vault flavor the vault is 0, all apps 1
     * and locked apps 2. In the other flavor all apps is 0, locked apps 1 and vault 2, matching
     * the order in which setupViewPager adds pages, with home at 3.
     */
    public final int indexAllApps() {
        return FlavorHelper.isGalleryVaultFlavor() ? 1 : 0;
    }

    public final int indexFrmVault() {
        return FlavorHelper.isGalleryVaultFlavor() ? 0 : 2;
    }

    public final int indexLockApps() {
        return FlavorHelper.isGalleryVaultFlavor() ? 2 : 1;
    }

    /**
     * After recreation the pager's fragments already exist in the fragment manager, so this looks
     * them up by tags ending in each page index. It keeps only those of the expected type, and
     * setupViewPager then creates any that are still missing. isFlagSet is true only when onCreate
     * got a saved bundle.
     */
    public final void initFragment() {
        if (isFlagSet) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:2131296899:" + indexAllApps());
            if (fragment != null && (fragment instanceof InstalledAppsFragment)) {
                mAllAppsFrm = (InstalledAppsFragment) fragment;
            }
            Fragment fragment2 = getSupportFragmentManager().findFragmentByTag("android:switcher:2131296899:" + indexLockApps());
            if (fragment2 != null && (fragment2 instanceof InstalledAppsFragment)) {
                mLockedAppFrm = (InstalledAppsFragment) fragment2;
            }
            Fragment fragment3 = getSupportFragmentManager().findFragmentByTag("android:switcher:2131296899:" + indexFrmVault());
            if (fragment3 != null && (fragment3 instanceof VaultFragment)) {
                this.mVaultFragment = (VaultFragment) fragment3;
            }
        }
    }

    public final void initGiftAds() {
        FBAdRequest.requestDownLoadAd();
    }

    /**
     * Updates the recycle-bin button from the folder named recycleBin. With no folder or no items,
     * the button is dimmed to half alpha, its count is hidden and it is disabled. Otherwise the
     * count is capped at 99, so 7 items read 7 and 150 read 99+. The database is queried on the
     * calling thread.
     */
    public void initRecycle() {
        Folder folder = DaoManager.getInstance().queryFolderWithName("recycleBin");
        if (folder == null) {
            tv_number.setVisibility(View.INVISIBLE);
            img_recycle.setAlpha(0.5f);
            img_recycle.setEnabled(false);
            return;
        }
        ArrayList<ValutDao> datas = DaoManager.getInstance().queryDataByFolderID(folder.getId());
        if (datas.size() == 0) {
            tv_number.setVisibility(View.INVISIBLE);
            img_recycle.setAlpha(0.5f);
            img_recycle.setEnabled(false);
            return;
        }
        tv_number.setVisibility(View.VISIBLE);
        img_recycle.setAlpha(1.0f);
        if (datas.size() > 99) {
            tv_number.setText("99+");
        } else {
            tv_number.setText("" + datas.size());
        }
        img_recycle.setEnabled(true);
    }

    /**
     * Removing before posting keeps at most one load pending, so several calls in a row lead to a
     * single initVaultFolder run.
     */
    public void initState() {
        this.mHandler.removeCallbacks(this.runnable);
        this.mHandler.post(this.runnable);
    }

    /**
     * Needs an SD card path; without one it shows a toast and loads nothing. It creates the
     * .safeBox folder when missing and then starts getVaultData. Any exception is printed and the
     * load is dropped.
     */
    public void initVaultFolder() {
        try {
            String sDCardPath = Util.getSDCardPath();
            if (TextUtils.isEmpty(sDCardPath)) {
                this.makeToast(getString(R.string.noSDCard));
                return;
            }
            File file = new File(sDCardPath + "com.fendarex.galleryvault.lockphoto.hidevideo.applock/.safeBox/");
            if (file.exists() == false) {
                file.mkdirs();
            }
            getVaultData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the looping loading animation that message 1000 stops and inflates the floating
     * operate view with this activity as its button callback. It also wires the recycle-bin button
     * to open the recycle-bin screen. The floating container stays hidden until the vault or home
     * page is selected.
     */
    public void initViews() {
        this.lottieAnimationView.loop(true);
        this.lottieAnimationView.setImageAssetsFolder("images/loading");
        this.lottieAnimationView.setAnimation("loading.json");
        this.lottieAnimationView.playAnimation();
        // Inflated without a parent, then added to the container by hand.
        this.operateView = (OperateView) LayoutInflater.from(this).inflate(R.layout.layout_operate, (ViewGroup) null);
        this.operateView.setIsShouldShowAddAlbum(true);
        this.operateView.setOnButtonClickEventListener(this);
        floatBtnContainer.addView(this.operateView);
        this.img_recycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackUtil.track("go_recycle");
                MainActivitylock.this.startActivity(new Intent(view.getContext(), AshbinActivity.class));
            }
        });
        this.floatBtnContainer.setVisibility(View.GONE);
    }

    /**
     * Both checks compare the pager's current item with the flavor-dependent index, so
     * setupMainLayout must have assigned mViewPager first.
     */
    public boolean isLockedAppsTabShowing() {
        return mViewPager.getCurrentItem() == indexLockApps();
    }

    public boolean isVaultTabIsShowing() {
        return mViewPager.getCurrentItem() == indexFrmVault();
    }

    /**
     * Finds the pager before setupViewPager uses it and attaches the tabs only after the adapter
     * exists. It hooks the drawer toggle so that opening the drawer refreshes the navigation
     * view's uninstall state. Outside the gallery-vault flavor, the loading text shows until at
     * least one app is known.
     */
    public void setupMainLayout() {
        if (getWindow() != null) {
            getWindow().setSoftInputMode(2);
        }
        if (FlavorHelper.isGalleryVaultFlavor()) {
            MyViewUtils.setVisibility(8, this.tvLoading, this.appBarSlidingTab);
        } else {
            tvLoading.setVisibility(getBaseApplication().isAtleastOneAppGet() ? View.GONE : View.VISIBLE);
        }

        this.mySearchView = new MySearchView(this, this.viewRoot);
        this.mySearchView.setItfViewSearchListener(this);
        this.mViewPager = (ViewPager) findViewById(R.id.viewpager);
        this.setupViewPager();
        this.isVaultTabIsShowing();
        this.slidingTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        this.slidingTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        this.slidingTabs.setupWithViewPager(this.mViewPager);
        this.mActToggle = new ActionBarDrawerToggle((Activity) this, this.mDrawerLayout, this.mToolbar, R.string.open_drawer, R.string.close_drawer) {
            @Override
            public void onDrawerClosed(View view) {

                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
                mMyNavigationView.refreshPreventUnInstallApps();
            }
        };
        this.mDrawerLayout.addDrawerListener(this.mActToggle);
        this.mActToggle.syncState();
        MyViewUtils.setUpAdsIfShowKeyBoard(findViewById(R.id.main_container), adBottomCotainer);
    }

    public void loadBannerAds() {
        FBAdRequest.requestAds(this, adsBottom);
        FBAdRequest.requestDownLoadAd1(this);
    }

    /**
     * Advances a stored counter, but only once a code is stored. The event name is picked from the
     * counter's old value. A value of 0 stores 1 and tracks verify_second, 1 stores 2 and tracks
     * verify_first, and 2 or more changes nothing.
     */
    public void nextDialog() {
        String code = SharedpreferencesUtil.getString(Promo_Code_Key, "");
        if (code != null && code.length() >= 1) {
            int shareIndex = SharedpreferencesUtil.getInt(Show_Share_Key, 0);
            if (shareIndex <= 1) {
                if (shareIndex == 0) {
                    SharedpreferencesUtil.putValue(Show_Share_Key, 1);
                }
                if (shareIndex == 1) {
                    SharedpreferencesUtil.putValue(Show_Share_Key, 2);
                }
                TrackUtil.track(shareIndex == 1 ? "verify_first" : "verify_second");
            }
        }
    }

    /**
     * Handles results by request code. Code 1111, which onAddSystemPicture uses, with result 1200
     * may show the import interstitial, and 99 or 2222 may show the back interstitial. Each ad
     * needs the shared ad gap check, no pro state and a loaded ad, and a shown ad is recorded.
     * Code 173, used by startChangeTypeLock, resets the lock view outside the gallery-vault flavor
     * and restarts the check service. Code 100 with result -1 turns on uninstall prevention. Only
     * results matching neither of these last two reach the superclass.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        DebugLog.loge("\nrequestCode: " + i + "\nresultCode: " + i2);
        if (i == 1111 && i2 == 1200) {
            if (BaseActivity.shouldShowAd() && AdConfig.adGapGreaterThan30()) {
                if (!StatusTag.getProState(this) && FBAdRequest.mInterstitialAdImport != null && FBAdRequest.mInterstitialAdImport.isAdLoaded()) {
                    FBAdRequest.mInterstitialAdImport.show();
                    BaseApplication.getInstance().isSaveFullAds();
                    TrackUtil.track("ads_ins_photo_import_show");// 展示广告，导入相册返回
                    AdConfig.IMPORT_AD_SHOW = true;
                }
            }
        }
        // Since && binds tighter than ||, request 99 qualifies with any result code, while 2222
        // needs result 666. The tracked event name tells the two apart.
        if (i == 99 || i == 2222 && i2 == 666) {
            if (AdConfig.adGapGreaterThan30()) {
                if (!StatusTag.getProState(this) && FBAdRequest.mInterstitialAdBack != null && FBAdRequest.mInterstitialAdBack.isAdLoaded()) {
                    FBAdRequest.mInterstitialAdBack.show();
                    BaseApplication.getInstance().isSaveFullAds();
                    TrackUtil.track(i == 99 ? "ads_ins_album_set_show" : "ads_ins_home_show");
                    AdConfig.RETURN_MAIN_AD_SHOW = true;
                }
            }
        }
        if (i == 173) {
            if (!FlavorHelper.isGalleryVaultFlavor()) {
                AppCheckServices.resetLockView();
            }
            startAppCheckService();
        } else if (i2 == -1 && i == 100) {
            Utils.setPreventUninstallApp(true);
            mMyNavigationView.updatePreventUnInstallUi(true);
        } else {
            super.onActivityResult(i, i2, intent);
        }
    }

    /**
     * Opens the create-album dialog. An empty name does nothing, and an existing name only shows a
     * toast. A new folder takes keys.size() - 1, floored at 0, as its position argument, so with 3
     * albums it gets 2 and with none it gets 0. It is appended to keys and pushed to the vault
     * page only if the insert succeeds.
     */
    @Override
    public void onAddAlbum() {
        TrackUtil.track("unfold_new_album");// 新建相册
        CreateAlbumDialog createAlbumDialog = new CreateAlbumDialog(this, new CreateAlbumDialog.OnCreateAlbumCallBack() {
            @Override
            public void onCreateAlbum(String str) {
                if (!TextUtils.isEmpty(str)) {
                    if (MainActivitylock.this.keys == null) {
                        MainActivitylock.this.keys = new ArrayList();
                    }
                    if (DaoManager.getInstance().queryFolderWithName(str) != null) {
                        MainActivitylock.this.makeToast(MainActivitylock.this.getApplicationContext().getString(R.string.alumExist));
                        return;
                    }
                    int size = MainActivitylock.this.keys.size() - 1;
                    Folder folder = new Folder(Folder.createId(), str, size < 0 ? 0 : size, 0, 0, "", "");
                    if (DaoManager.getInstance().insertFolder(folder)) {
                        TrackUtil.track("new_album");
                        MainActivitylock.this.keys.add(folder);
                        if (MainActivitylock.this.mVaultFragment != null) {
                            MainActivitylock.this.mVaultFragment.updateData(MainActivitylock.this.keys);
                        }
                    }
                }
            }
        });
        createAlbumDialog.setContentView(R.layout.layout_create_album);
        createAlbumDialog.show();
    }

    /**
     * Opens the media picker with request code 1111; onActivityResult uses that result to decide
     * on the import interstitial.
     */
    @Override
    public void onAddSystemPicture() {
        TrackUtil.track("unfold_import_photo");
        Intent intent = new Intent(this, MediaListActivity.class);
        intent.putExtra("key", "main");
        startActivityForResult(intent, 1111);
    }

    /**
     * Back closes an open search first. Otherwise it shows the exit dialog until the dialog's
     * never-show-again box has been checked, after which back finishes directly.
     */
    @Override
    public void onBackPressed() {
        if (this.mySearchView.isShowing()) {
            this.mySearchView.resetSearchView();
            this.onDismissSearch();
        } else if (!this.mDataManager.isNeverShowAgainLibRate()) {
            this.showExitDialog();
        } else {
            this.finish();
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Order matters here. Views are bound before anything touches them, and the saved bundle is
     * kept before setupMainLayout restores fragments from it. The presenter and data manager are
     * created before setupMainLayout and the first onResume use them. The guide runnable is passed
     * only while guide_show is unset, and it runs when DataChange's recovery check completes.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_mainlock);
        ButterKnife.bind((Activity) this);
        QuantityObserver.getInstance().addObserver(this);
        this.bundle = bundle;
        this.isFlagSet = bundle != null;
        this.DataChange(!SharedpreferencesUtil.getBoolean("guide_show", false) ? new Runnable() {
            @Override
            public void run() {
                MainActivitylock.this.showGuideDialog();
            }
        } : null);
        String string = SharedpreferencesUtil.getString(Promo_Code_Key, "");
        // The pending share step is resumed only when the counter reads 1 and the stored code has
        // more than one character.
        if (SharedpreferencesUtil.getInt(Show_Share_Key, 0) == 1) {
            if (string != null && string.length() > 1) {
                this.nextDialog();
            }
        }
        this.mAppPresenter = new InstalledAppsPresenter(this);
        this.mAppPresenter.attachView(this);
        this.mAppPresenter.createPrivateVaultFolder();
        MediaHelper.createPrivateIntruderFolder();
        this.mDataManager = DataManager.getInstance(this.getApplicationContext());
        this.setSupportActionBar(this.mToolbar);
        this.setupMainLayout();
        this.initViews();
        this.loadBannerAds();
        this.initGiftAds();
    }

    /**
     * Relies on the item order in menu_main: item 0 is the background-service entry and item 1 is
     * search. The background entry is hidden here whatever the device check says, and onResume
     * recomputes it. Search follows isMenuSearchShow and stays hidden in the gallery-vault flavor.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_main, menu);
        boolean vi = ChinaDeviceUtils.isChinaDevice() && !this.getDataManager().isScreenEnableBackgroundOpened();
        this.menuEnableBackgroundService = menu.getItem(0);
        this.menuEnableBackgroundService.setVisible(vi);
        this.menuEnableBackgroundService.setVisible(false);
        this.menuSearch = menu.getItem(1);
        this.showSearchAction(this.isMenuSearchShow);
        if (FlavorHelper.isGalleryVaultFlavor()) {
            this.menuSearch.setVisible(false);
        }
        return true;
    }

    /**
     * Observer callback. runOnUiThread lets it be called from any thread, and the vault list is
     * then queried again from scratch.
     */
    @Override
    public void onDataChange() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initState();
            }
        });
    }

    /**
     * Caches the current album list before teardown, releases the banner and stops observing
     * gallery changes. It cancels animations and the pending folder load, then detaches the
     * presenter and search listener before calling the superclass.
     */
    @Override
    public void onDestroy() {
        if (this.keys != null) {
            ACache.get(this).put("keys", this.keys);
        }
        if (this.adView != null) {
            this.adView.destroy();
            this.adView = null;
        }
        QuantityObserver.getInstance().removeObserver(this);
        if (this.lottieAnimationView != null && this.lottieAnimationView.isAnimating()) {
            this.lottieAnimationView.cancelAnimation();
        }
        this.mHandler.removeCallbacks(this.runnable);
        if (this.lottie_yun != null) {
            this.lottie_yun.cancelAnimation();
            this.lottie_yun.clearAnimation();
            this.lottie_yun = null;
        }
        if (this.lottie_yun_down != null) {
            this.lottie_yun_down.cancelAnimation();
            this.lottie_yun_down.clearAnimation();
            this.lottie_yun_down = null;
        }
        mAppPresenter.cancelGetInstalledTasks();
        mAppPresenter.detachView();
        mySearchView.setItfViewSearchListener(null);
        Utils.dismissProgress();
        cancelCountDownTimer();
        super.onDestroy();
    }

    /**
     * Hides the search bar and clears the application's search-ignore marks so all apps show
     * again. It refreshes the locked list if that tab is showing and restores the locked tab
     * title.
     */
    @Override
    public void onDismissSearch() {
        showHideSearchViews(false);
        getBaseApplication().resetIgnoreBySearchAll();
        if (isLockedAppsTabShowing()) {
            mLockedAppFrm.refreshListApps();
        }
        setTextSlidingTabLocked();
    }

    /**
     * Refreshes just the album with the given name. An empty name, or one not in keys, does
     * nothing. The index is found before switching to the main thread, and the update there still
     * needs the vault page.
     */
    @Override
    public void onGalleryChange(String albumName) {
        if (TextUtils.isEmpty(albumName)) {
            return;
        }
        if (Folder.indexOf(this.keys, albumName) >= 0) {
            final int index = Folder.indexOf(this.keys, albumName);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (MainActivitylock.this.mVaultFragment != null && index >= 0) {
                        MainActivitylock.this.mVaultFragment.updateSpecifyItem(index);
                    }
                }
            });
        }
    }

    /**
     * Search opens only while the loading text is hidden, that is after the app list has loaded.
     * The background item opens the restart-service setup, hides itself and stores that it was
     * opened.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        switch (id) {
            case R.id.action_enable_device:
                ChinaDeviceUtils.startEnableRestartService(this);
                this.menuEnableBackgroundService.setVisible(false);
                this.getDataManager().setScreenEnableBackgroundOpen(true);
                return true;
            case R.id.action_search:
                if (tvLoading.getVisibility() == View.VISIBLE) {
                    return true;
                }
                this.showHideSearchViews(true);
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Routes the keyword to the locked list when that tab shows, and to the all-apps list
     * otherwise. Any exception, such as one from a page not created yet, is logged and the search
     * is dropped.
     */
    @Override
    public void onQuerySearch(String keyword) {
        try {
            (this.isLockedAppsTabShowing() ? this.mLockedAppFrm : this.mAllAppsFrm).handleSearch(keyword);
        } catch (Exception e) {
            AppLogger.d("onQuerySearch: " + e.getMessage());
        }
    }

    /**
     * Called after the recycle-bin contents change. It refreshes the badge, redraws the recycleBin
     * album if it is in keys, and then may show the delete interstitial.
     */
    @Override
    public void onRecycleBinChange() {
        this.initRecycle();

        if (this.mVaultFragment != null) {
            int index = Folder.indexOf(this.keys, "recycleBin");
            if (index > -1) {
                this.mVaultFragment.updateSpecifyItem(index);
            }
        }

        this.showFullDeleteAds();
    }

    /**
     * Restores the search-action flag saved by onSaveInstanceState, which onCreateOptionsMenu
     * reads later.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.isMenuSearchShow = savedInstanceState.getBoolean("menu_search");
    }

    /**
     * Updates the notice markers from stored flags. The picture marker shows after a photo was
     * taken, or while any of four feature flags (default true) is still set or email is not
     * checked. The photo marker shows only after a photo was taken. The method then closes the
     * floating menu and, when usage access is on, runs the presenter's default-lock check and any
     * pending restart-service check. Finally it reloads the app list.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (StatusTag.IS_HAVE_ALERT_PHOTO) {
            StatusTag.IS_HAVE_ALERT_PHOTO = false;
            showResult();
        }
        boolean face_down_tag = SharedpreferencesUtil.getBoolean("face_down_Tag", true);
        boolean face_icon_tag = SharedpreferencesUtil.getBoolean("face_icon_Tag", true);
        boolean face_pin_tag = SharedpreferencesUtil.getBoolean("face_pin_Tag", true);
        boolean __Pint_share_Tag = SharedpreferencesUtil.getBoolean("_Pint_share_Tag_", true);

        boolean email_checked = SharedpreferencesUtil.getBoolean("email_checked", false);
        if (StatusTag.IS_HAVE_TOOK_PHOTO) {
            if (this.pictureTag != null) {
                this.pictureTag.setVisibility(View.VISIBLE);
            }
            if (this.photoTag != null) {
                this.photoTag.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.pictureTag != null) {
                if (face_down_tag || face_icon_tag || face_pin_tag || __Pint_share_Tag || !email_checked) {
                    this.pictureTag.setVisibility(View.VISIBLE);
                } else {
                    this.pictureTag.setVisibility(View.GONE);
                }
            }
            if (this.photoTag != null) {
                this.photoTag.setVisibility(View.GONE);
            }
        }
        try {
            if (this.operateView != null) {
                this.operateView.cancelOperateView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(this)) {
            mAppPresenter.checkForAddSettingsAppToLockDefault();
            if (isShowEnableUsageAccessSettings) {
                ChinaDeviceUtils.checkEnableRestartService(this);
                isShowEnableUsageAccessSettings = false;
            }
        }
        mAppPresenter.handleLockQueueAppsIfExist();
        mAppPresenter.getInstalledApps();
        mMyNavigationView.onActivityResume();

        if (this.menuEnableBackgroundService != null) {
            boolean vi = ChinaDeviceUtils.isChinaDevice() && !this.getDataManager().isScreenEnableBackgroundOpened();
            this.menuEnableBackgroundService.setVisible(vi);
        }

    }

    /**
     * Saves whether search is visible. For pages attached to the fragment manager, it also saves
     * fragment references under the two bundle keys.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("menu_search", this.menuSearch != null && this.menuSearch.isVisible());
            if (homeFragment != null && homeFragment.isAdded()) getSupportFragmentManager().putFragment(outState, HOME_FRAGMENT_KEY, homeFragment);
            if (mVaultFragment != null && mVaultFragment.isAdded()) getSupportFragmentManager().putFragment(outState, Vault_FRAGMENT_KEY, mVaultFragment);
        }
    }

    /**
     * Shows a pending delete interstitial and sets the settings marker from three stored feature
     * flags. In pro state it destroys any banner; if a banner existed but no banner layout is
     * held, the method returns there and skips the steps below. After a recycle-bin restore the
     * album list is reloaded synchronously, then pushed to the vault page. The welcome event is
     * tracked only on the first start.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (this.isShowResetFull) {
            showfullPotosClick();
        }
        if (this.setting_Tag != null) {

            boolean face_down_tag = SharedpreferencesUtil.getBoolean("face_down_Tag", true);
            boolean face_icon_tag = SharedpreferencesUtil.getBoolean("face_icon_Tag", true);
            boolean face_pin_tag = SharedpreferencesUtil.getBoolean("face_pin_Tag", true);
            boolean __Pint_share_Tag = SharedpreferencesUtil.getBoolean("_Pint_share_Tag_", true);

            if (face_down_tag || face_icon_tag || face_pin_tag) {
                this.setting_Tag.setVisibility(View.VISIBLE);
            } else {
                this.setting_Tag.setVisibility(View.GONE);
            }

        }
        if (StatusTag.getProState(this)) {
            if (this.adView != null) {
                this.adView.destroy();
                this.adView = null;
                if (this.bannerLayout == null) {
                    return;
                }
                this.bannerLayout.removeAllViews();
                this.bannerLayout.setVisibility(View.GONE);
            }
        }
        if (this.mVaultFragment != null) {
            if (DataHolder.getInstance().isRecoverAshBin()) {
                DataHolder.getInstance().setRecoverAshBin(false);
                this.keys = DaoManager.getInstance().queryAllFolder(0);
            }
            this.mVaultFragment.updateData(this.keys);
        }
        if (SharedpreferencesUtil.getBoolean("WELCOME_MAIN", true)) {
            TrackUtil.track("welcome_home");
            SharedpreferencesUtil.putValue("WELCOME_MAIN", false);
        }
    }

    /**
     * Opens the camera with the same main extra as the picker, without waiting for a result.
     */
    @Override
    public void onTakeNewPhoto() {
        TrackUtil.track("open_album");// 拍照
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("key", "main");
        this.startActivity(intent);
    }

    public void onUserConfirmEnableApplockFromListApp() {
        if (mMyNavigationView != null) {
            mMyNavigationView.enableAppLock(true);
        }
    }

    /**
     * Runs the same presenter steps as onResume, without the notice markers or the restart-service
     * check.
     */
    public void reloadData() {
        if (ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(this)) {
            mAppPresenter.checkForAddSettingsAppToLockDefault();
        }
        mAppPresenter.handleLockQueueAppsIfExist();
        mAppPresenter.getInstalledApps();
    }

    /**
     * Refreshes both app lists. Any exception, including one from a page not yet created, is
     * printed and skips the rest.
     */
    public void reloadListApps() {
        try {
            mAllAppsFrm.refreshListApps();
            mLockedAppFrm.refreshListApps();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the locked tab title from the lock count of the all-apps page. For example, with 5 apps
     * locked and app lock on, it shows the title followed by (5). A zero count or disabled lock
     * gives the plain title. notifyDataSetChanged makes the tabs read the titles again.
     */
    public void setTextSlidingTabLocked() {
        int lockAppSize = mAllAppsFrm.lockAppSize();
        if (lockAppSize == 0 || !getDataManager().isAppLockEnabled()) {
            this.mViewpagerAdapter.setPageTitle(indexLockApps(), getString(R.string.title_locked_apps));
        } else {
            this.mViewpagerAdapter.setPageTitle(indexLockApps(), getString(R.string.title_locked_apps) + " (" + lockAppSize + ")");
        }
        this.mViewpagerAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the adapter once per creation. App pages are reused if initFragment found them,
     * otherwise created with their tab tags, and both get the presenter; the locked page also
     * reports to this activity. Outside the gallery-vault flavor the app pages come first, giving
     * all apps, locked, vault and home. In that flavor only vault and home are added.
     */
    public final void setupViewPager() {
        initFragment();
        if (mAllAppsFrm == null) {
            mAllAppsFrm = InstalledAppsFragment.newInstance("INSTALLED_APPS_TAB");
        }
        mAllAppsFrm.setInstalledAppsPresenter(mAppPresenter);
        if (mLockedAppFrm == null) {
            mLockedAppFrm = InstalledAppsFragment.newInstance("LOCKED_APPS_TAB");
        }
        // On recreation the home and vault pages are taken from the saved bundle under these keys,
        // which replaces any vault fragment found by initFragment; pages not yet added are new.
        if (bundle != null) {
            homeFragment = (HomeFragment) getSupportFragmentManager().getFragment(bundle, HOME_FRAGMENT_KEY);
            mVaultFragment = (VaultFragment) getSupportFragmentManager().getFragment(bundle, Vault_FRAGMENT_KEY);
        }
        if (mVaultFragment == null) mVaultFragment = new VaultFragment();
        if (homeFragment == null) homeFragment = new HomeFragment();
        mLockedAppFrm.setInstalledAppsPresenter(mAppPresenter);
        mLockedAppFrm.setItfInstallAppsFrmListener(this);
        mViewpagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        if (!FlavorHelper.isGalleryVaultFlavor()) {
            mViewpagerAdapter.addFragment(mAllAppsFrm, getString(R.string.title_all_apps).toUpperCase());
            mViewpagerAdapter.addFragment(mLockedAppFrm, getString(R.string.title_locked_apps).toUpperCase());
        }

        mViewpagerAdapter.addFragment(mVaultFragment, getString(R.string.tab_vault).toUpperCase());
        mViewpagerAdapter.addFragment(homeFragment, getString(R.string.tab_vault1).toUpperCase());
        mViewPager.setAdapter(this.mViewpagerAdapter);
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Each page change closes search and re-runs it, then sets the search action. The
            // action is hidden on the vault and shown on the all-apps page. On the locked page it
            // is shown only when that page has apps, and an empty locked page loads its banner
            // instead. Exceptions here are ignored, so the position handling below still runs.
            @Override
            public void onPageSelected(int position) {
                try {
                    mySearchView.resetSearchView();
                    onQuerySearch(mySearchView.getQuerySearch());
                    if (mySearchView.isShowing()) {
                        showHideSearchViews(false);
                        getBaseApplication().resetIgnoreBySearchAll();
                        setTextSlidingTabLocked();
                    }
                    if (isVaultTabIsShowing()) {
                        showSearchAction(false);
                    } else if (!isLockedAppsTabShowing()) {
                        showSearchAction(true);
                    } else if (mLockedAppFrm.isEmptyApps()) {
                        showSearchAction(false);
                        mLockedAppFrm.loadBannerAdsIfEmpty();
                    } else {
                        showSearchAction(true);
                        mLockedAppFrm.refreshListApps();
                    }
                } catch (Exception e) {
                }
                String.valueOf(position);

                // Positions below are fixed numbers matching the order used outside the
                // gallery-vault flavor: 2 is the vault, 3 the home page, and 0 and 1 the app
                // lists, which hide the recycle button and floating menu.
                if (position == 2) {
                    floatBtnContainer.setVisibility(View.VISIBLE);
                    showSearchAction(false);
                    TrackUtil.track("switch_album_tab");
                    RecyclerDbHelper.getInstance(getApplicationContext()).getRecyclerImageList();
                    initRecycle();
                    img_recycle.setVisibility(View.VISIBLE);
                    if (operateView != null) {
                        operateView.setVisibility(View.VISIBLE);
                    }
                    // An empty vault page gets the held keys if there are any. Otherwise, and also
                    // when the page already shows albums, the list is reloaded from the database
                    // through initState.
                    if (mVaultFragment.getList() == null || mVaultFragment.getList().size() == 0) {
                        if (keys.size() > 0) {
                            mVaultFragment.updateData(keys);
                        } else {
                            initState();
                        }
                    } else {
                        initState();
                    }
                } else if (position == 3) {
                    // The home page keeps the floating container and recycle button visible but
                    // hides the operate view.
                    floatBtnContainer.setVisibility(View.VISIBLE);
                    showSearchAction(false);
                    showHideSearchViews(false);
                    TrackUtil.track("switch_browser_tab");
                    tv_number.setVisibility(View.VISIBLE);
                    img_recycle.setVisibility(View.VISIBLE);
                    if (operateView != null) {
                        operateView.setVisibility(View.GONE);
                    }
                }
                if (position == 0) {
                    tv_number.setVisibility(View.GONE);
                    img_recycle.setVisibility(View.GONE);
                    floatBtnContainer.setVisibility(View.GONE);
                }
                if (position == 1) {
                    tv_number.setVisibility(View.GONE);
                    img_recycle.setVisibility(View.GONE);
                    floatBtnContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Exit confirmation with an ad slot and a never-show-again box. Checking the box is stored
     * right away, even if the user then answers no. Yes finishes the activity, and No just closes
     * the dialog.
     */
    public final void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.msg_exit_app);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_exit_app, null);
        LinearLayout adsLayout = (LinearLayout) view.findViewById(R.id.ll_ads_container_exit);
        adsLayout.removeAllViews();
        FBAdRequest.requestAds(this, adsLayout);
        CheckBox cb = (CheckBox) view.findViewById(R.id.cb_never_show_again);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mDataManager.setNeverShowAgainLibRate(isChecked);
            }
        });
        builder.setView(view);
        builder.setPositiveButton(R.string.msg_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        builder.setNegativeButton(R.string.msg_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });


        builder.show();
    }

    /**
     * Skipped in pro state. An ad that exists but is not loaded returns without a new request. A
     * shown ad is recorded and its click event name stored, and then another delete ad is
     * requested. With no ad object, a request is made directly.
     */
    public final void showFullDeleteAds() {
        if (!StatusTag.getProState(this)) {
            if (FBAdRequest.mInterstitialAdDelete != null) {
                if (!FBAdRequest.mInterstitialAdDelete.isAdLoaded()) {
                    return;
                }
                FBAdRequest.mInterstitialAdDelete.show();
                BaseApplication.getInstance().isSaveFullAds();
                AdConfig.Photos_AD_SHOW = true;
                TrackUtil.track("ads_ins_photo_del_show");
                DataHolder.getInstance().setClickDeleteADs("ads_ins_photo_del_click");
            }
            FBAdRequest.requestDeleteAds();
        }
    }

    /**
     * Full-screen guide. Closing it by any means stores guide_show, so onCreate stops passing it,
     * and then moves on to nextDialog.
     */
    public void showGuideDialog() {
        final android.app.AlertDialog create = new android.app.AlertDialog.Builder(this, android.R.style.Theme_Light_NoTitleBar_Fullscreen).create();
        create.show();
        create.getWindow().setContentView(R.layout.dialog_guide);
        create.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        create.findViewById(R.id.got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View window) {
                create.dismiss();
            }
        });
        create.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SharedpreferencesUtil.putValue("guide_show", true);
                MainActivitylock.this.nextDialog();
            }
        });
    }

    /**
     * Switches between search and normal mode. It shows or hides the keyboard for the search field
     * and hides the toolbar and tabs while searching. It disables the search action while search
     * is open. Exceptions, such as those from search not yet being set up, are logged.
     */
    public final void showHideSearchViews(boolean isNeedShowSearch) {
        try {
            MyViewUtils.showHideKeyboadFrom(this, mySearchView.getSearchView(), isNeedShowSearch);
            mToolbar.setVisibility(isNeedShowSearch ? View.INVISIBLE : View.VISIBLE);
            this.menuSearch.setEnabled(!isNeedShowSearch);

            mySearchView.setVisibility(isNeedShowSearch ? View.VISIBLE : View.GONE);
            MyViewUtils.setVisibility(isNeedShowSearch ? 8 : 0, slidingTabs);
            mLockedAppFrm.setEmptyViewByVisibleSearchViewStatus(isNeedShowSearch);
        } catch (Exception e) {
            AppLogger.d("showHideSearchViews: " + e.getMessage());
        }
    }

    public final void showResult() {
    }

    /**
     * Null-checked, since it can run before the options menu exists.
     */
    public final void showSearchAction(boolean isShow) {
        if (menuSearch != null) {
            menuSearch.setVisible(isShow);
        }
    }

    /**
     * Shows at most one usage-access dialog at a time, and back cannot cancel it. Allow opens the
     * usage-access settings and marks the restart-service check for the next onResume. Cancel
     * clears the presenter's lock queue and reloads the apps.
     */
    @Override
    public void showSettingEnableAccess() {
        if (mEnableAccessDialog == null || !mEnableAccessDialog.isShowing()) {
            mEnableAccessDialog = new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.msg_confirm_enable_use_access_data))
                    .setPositiveButton(getString(R.string.action_allow), new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            isShowEnableUsageAccessSettings = true;
                            MyViewUtils.startUsageAccessSettings(MainActivitylock.this);
                        }
                    }).setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            mAppPresenter.resetQueueLockApps();
                            mAppPresenter.getInstalledApps();
                        }
                    }).setCancelable(false).show();
        }
    }

    /**
     * Presenter callback after an app's lock state changed. It updates that entry in the all-apps
     * page, then refreshes the locked page, its tab count and its empty-state banner, and toasts
     * lock or unlock with the app name. The locked page is updated only when the all-apps page
     * exists.
     */
    @Override
    public void showStatusLockApp(AppEntity entity) {
        CharSequence charSequence = getString(entity.isNeedLock() ? R.string.msg_lock_this_app : R.string.msg_unlock_this_app);
        if (mAllAppsFrm != null) {
            mAllAppsFrm.notifyDataChanged(entity);
            if (mLockedAppFrm != null) {
                mLockedAppFrm.refreshListApps();
                setTextSlidingTabLocked();
                mLockedAppFrm.loadBannerAdsIfEmpty();
            }
        }
        ToastUtils.show(charSequence + " " + entity.getName());
    }

    /**
     * Asks for confirmation when unlocking would also show the hidden app icon. Confirm changes
     * the lock, stores the icon as not hidden and shows it. Cancel reloads the app list so the
     * display matches the unchanged state.
     */
    @Override
    public void showWarningDisableHideMySelf(final AppEntity appEntity) {
        DialogUtils.showConfirmDialog(this, R.string.warning_unlock_app_hide_my_self, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                mAppPresenter.changeLockApp(appEntity);
                getDataManager().saveBoolean("KEY_APP_ICON_IS_HIDED", false);
                AppUtils.setAppIconVisibility(MainActivitylock.this, true);
                ToastUtils.show(R.string.app_icon_will_be_shown);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                mAppPresenter.getInstalledApps();
            }
        });
    }

    /**
     * Works like showFullDeleteAds but without tracking. It clears isShowResetFull only when an ad
     * is shown, so onStart tries again while none is loaded.
     */
    public final void showfullPotosClick() {
        if (!StatusTag.getProState(this)) {
            if (FBAdRequest.mInterstitialAdDelete != null) {
                if (!FBAdRequest.mInterstitialAdDelete.isAdLoaded()) {
                    return;
                }
                FBAdRequest.mInterstitialAdDelete.show();
                BaseApplication.getInstance().isSaveFullAds();
                AdConfig.Photos_AD_SHOW = true;
                this.isShowResetFull = false;
            }
            FBAdRequest.requestDeleteAds();
        }
    }

    /**
     * Opens setup after 200 ms with request code 173; that result restarts the app-check service
     * in onActivityResult.
     */
    public void startChangeTypeLock() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivityForResult(new Intent(MainActivitylock.this, SetupActivity.class), 173);
            }
        }, 200);
    }

    /**
     * Starts the given activity after the same 200 ms delay, without a result.
     */
    public void toActivityNow(final Class<? extends Activity> cls) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivitylock.this.startActivity(new Intent(MainActivitylock.this, cls));
            }
        }, 200);
    }

    /**
     * Pager adapter over two parallel lists, where index i holds page i and its title.
     * FragmentPagerAdapter calls getItem only for pages it has not already attached under its own
     * tag. That is why initFragment reuses fragments found by tag after recreation.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        public final ArrayList<Fragment> mFragmentList = new ArrayList();
        public final ArrayList<String> mFragmentTitleList = new ArrayList();

        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Pages appear in the order added, and both lists grow together so titles stay aligned
         * with pages.
         */
        public void addFragment(Fragment fragment, String string) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(string);
        }

        @Override
        public int getCount() {
            return this.mFragmentList.size();
        }

        @Override
        public Fragment getItem(int index) {
            return this.mFragmentList.get(index);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.mFragmentTitleList.get(position);
        }

        /**
         * Positions past the end are ignored. Call notifyDataSetChanged afterwards so the tabs
         * show the new title.
         */
        public void setPageTitle(int position, String title) {
            if (position < mFragmentTitleList.size()) {
                mFragmentTitleList.set(position, title);
            }
        }
    }
}
