/*
 * Runs the first-launch setup wizard as a pager that cannot be swiped, with one step fragment per
 * page: password setup, access grant and, when the fingerprint sensor is not yet ready, a
 * fingerprint step. The AppLock2 flavor never gets the fingerprint page and instead stores whether
 * fingerprint use is ready. onCreate binds the views, attaches the presenter, builds the pager,
 * starts an installed-apps load whose result is cached in the database, and checks the overlay
 * permission. goToNextStep advances the pager, and after the last page establishedAndGoToMain
 * records setup as done and opens the main screen. Back goes to the previous page, or lets the
 * first page handle it.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.NoSlidingViewPager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.ApplicationModules;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.db.sqlite.AppDbHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.model.AppEntity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.model.OnGetInstalledAppResult;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseFragment;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.locked.model.InstalledAppsHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.presenter.SetupPresenter;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.SetupMvpView;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.adapter.SetupPagerAdapter;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.fingerprint.FingerPrintFragment;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.grandaccess.GrandAccessFragment;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.setuppassword.SetupPasswordFragment;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.ChinaDeviceUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.FlavorHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.LocaleManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.SystemWindowUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.Utils;
import com.fendarex.lock.themes.utils.FingerPrintStatus;
import com.fendarex.lock.themes.utils.ThemeAndroidUtils;
import com.utility.DebugLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SetupActivity extends BaseActivity
        implements View.OnClickListener, OnGetInstalledAppResult, SetupMvpView {
    public SetupPresenter mPresenter;
    public NoSlidingViewPager mViewPager;
    public SetupPasswordFragment setPasswordFrm;
    public GrandAccessFragment grandAccessFrm;
    public FingerPrintFragment fingerPrintFrm;
    public ImageView mImgSetupStep;
    public ImageView mImgBackground;
    /**
     * Pages in pager order; null until the task posted by initFragment runs.
     */
    public ArrayList<BaseFragment> fragments;
    public SetupPagerAdapter mPagerAdapter;
    /**
     * Indexed by page position in onPageSelected, so its three entries cover the two or three
     * pages the wizard can have.
     */
    public int[] imgSetupStepIds =
            {
                    R.drawable.check1,
                    R.drawable.check2,
                    R.drawable.check3
            };

    @BindView(R.id.btn_enable_backgroud_service)
    public ImageButton btnEnableBackgroundService;

    public Button btnLanguage;
    /**
     * Set once in initView; decides whether the fingerprint page is added, and is passed to
     * GrandAccessFragment.
     */
    public boolean mIsFingerPrintNotYetReady = false;

    public InstalledAppsHelper mAppHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setup);

        ButterKnife.bind(this);

        btnLanguage = (Button) findViewById(R.id.btn_language);
        btnLanguage.setOnClickListener(this);

        // True only when the activity is being recreated from saved state.
        isFlagSet = savedInstanceState != null;

        mPresenter = new SetupPresenter();
        mPresenter.attachView(this);

        // Results come back to this activity through onGetInstalledAppsSuccess.
        mAppHelper = new InstalledAppsHelper(this, this);

        // initView must run before initListener, because the listener is added to the mViewPager
        // that initView looks up.
        initTheme();
        initView();
        initListener();

        mPresenter.initData();

        mAppHelper.getAppsInstalled();

        checkFloatWindowPermissons();
    }

    public final void checkFloatWindowPermissons() {
        // Without overlay permission, shows a progress indicator for 500 ms, then dismisses it and
        // starts the permission request.
        if (!SystemWindowUtils.isFloatWindowPermisionsEnable(this)) {
            Utils.showProgress(this);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.dismissProgress();
                    SystemWindowUtils.checkForEnableFloatWindowPermisions0(SetupActivity.this);
                }
            }, 500);
        }
    }

    public void initTheme() {

    }

    public final void initListener() {

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Any exception here, such as an index past imgSetupStepIds, is printed and
                // swallowed, so a page change never crashes the activity.
                try {
                    // The language button is shown only on the first page.
                    btnLanguage.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                    fragments.get(i).onRefresh();
                    mImgSetupStep.setImageDrawable(ContextCompat.getDrawable(getContext(), imgSetupStepIds[i]));
                    // Page 1 calls showEnableBackgroundService, which also hides the button, so
                    // the button stays hidden on every page.
                    if (i == 1) {
                        showEnableBackgroundService();
                    } else {
                        btnEnableBackgroundService.setVisibility(View.GONE);
                    }
                    // The step indicator is hidden on page 2, the fingerprint page when it exists.
                    mImgSetupStep.setVisibility(i == 2 ? View.GONE : View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public final void initView() {
        mIsFingerPrintNotYetReady = ThemeAndroidUtils.myFingerPrintStatus(this) == FingerPrintStatus.NOT_YET_READY;
        mViewPager = (NoSlidingViewPager) findViewById(R.id.vp_setup);
        // With swiping off, pages change only through setCurrentItem in goToNextStep and
        // onBackPressed.
        mViewPager.setScrollable(false);
        mImgSetupStep = (ImageView) findViewById(R.id.img_setup_step_viewer);
        mImgBackground = (ImageView) findViewById(R.id.img_setup_bg);

        setBackgroundImage(FlavorHelper.getFirstSetupImageBackground());

        initFragment();
    }

    @Override
    public void hideFirstSetupIcons() {
        mImgSetupStep.setVisibility(View.GONE);
    }

    public final void initFragment() {
        // Posted, so it runs after onCreate returns; until then fragments is null and the pager
        // has no adapter.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    fragments = new ArrayList<>();

                    // Reuses instances already recorded by onAttachFragment, such as fragments
                    // reattached on recreation, instead of creating duplicates.
                    if (setPasswordFrm == null)
                        setPasswordFrm = SetupPasswordFragment.newInstance();

                    fragments.add(setPasswordFrm);

                    if (grandAccessFrm == null)
                        grandAccessFrm = GrandAccessFragment.newInstance(mIsFingerPrintNotYetReady);

                    fragments.add(grandAccessFrm);

                    // AppLock2 keeps two pages and saves the fingerprint preference straight from
                    // the sensor status.
                    if (FlavorHelper.isAppLock2Flavor()) {
                        getThemeModules().saveIsUseFingerPrint(SetupActivity.this, ThemeAndroidUtils.myFingerPrintStatus(SetupActivity.this) == FingerPrintStatus.READY_FOR_USE);
                    } else if (mIsFingerPrintNotYetReady) {
                        if (fingerPrintFrm == null)
                            fingerPrintFrm = FingerPrintFragment.newInstance();
                        fragments.add(fingerPrintFrm);
                    }

                    mPagerAdapter = new SetupPagerAdapter(getSupportFragmentManager(), fragments);
                    mViewPager.setAdapter(mPagerAdapter);
                    // A limit of size minus one keeps every page alive from any position: with
                    // three pages the limit is 2, with two pages it is 1.
                    mViewPager.setOffscreenPageLimit(fragments.size() - 1);
                } catch (Exception e) {
                    DebugLog.loge(e);
                }
            }
        });
    }

    @Override
    public void setBackgroundImage(int resId) {
        mImgBackground.setImageDrawable(ContextCompat.getDrawable(this, resId));
    }

    public void goToNextStep() {

        // With three pages, item 1 is below 2 and moves to item 2; at item 2 the wizard finishes
        // instead.
        if (mViewPager.getCurrentItem() < fragments.size() - 1) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
        } else {
            establishedAndGoToMain();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Records only the first instance of each step type, so initFragment reuses it rather than
        // making a new one.
        if (fragment instanceof SetupPasswordFragment && setPasswordFrm == null)
            setPasswordFrm = (SetupPasswordFragment) fragment;
        else if (fragment instanceof GrandAccessFragment && grandAccessFrm == null)
            grandAccessFrm = (GrandAccessFragment) fragment;
        else if (fragment instanceof FingerPrintFragment && fingerPrintFrm == null)
            fingerPrintFrm = (FingerPrintFragment) fragment;
    }

    @Override
    public void onBackPressed() {
        // Before the fragment list is built, back falls straight through to the default behavior.
        if (mViewPager != null && fragments != null && !fragments.isEmpty()) {
            if (mViewPager.getCurrentItem() != 0) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
                return;
            } else {
                // On the first page, the fragment can consume back; otherwise the default handling
                // runs.
                if (fragments.get(0).handleBackPressed())
                    return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_language:
                showLanguageDialog();
                break;

        }
    }

    @SuppressLint("CheckResult")
    public void showLanguageDialog() {
        // Tries the SIM country and then the IP lookup; concat subscribes to the IP source only if
        // the SIM source completes without a non-empty value, and "US" is used when neither gives
        // one.
        Observable.concat(LocaleManager.getCountryBySim(getContext()), LocaleManager.getCountryByIp())
                .filter(str -> !TextUtils.isEmpty(str))
                .first("US")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(str -> {
                    LocaleManager.showDialog(SetupActivity.this, str, false);
                }, throwable -> {
                    LocaleManager.showDialog(SetupActivity.this, "US", false);
                });
    }

    public void establishedAndGoToMain() {
        // Saves the preference only when the sensor is ready; otherwise the stored value is left
        // as it is.
        if (ThemeAndroidUtils.myFingerPrintStatus(this) == FingerPrintStatus.READY_FOR_USE) {
            getThemeModules().saveIsUseFingerPrint(getContext(), true);
        }
        startAppCheckService();

        // Marks setup as complete in the data manager before the main screen is opened.
        ApplicationModules.getInstant().getDataManager().setAppSetupStatus(true);

        startActivityClearTask(mainActivity());
    }

    @Override
    public void onGetInstalledAppsSuccess(List<AppEntity> apps, boolean isSystemApps) {
        // Caches the list whatever the value of isSystemApps.
        AppDbHelper.getInstance(this).saveCacheApps(apps);
    }

    @OnClick
    public void enableBackgroundService() {
        ChinaDeviceUtils.startEnableRestartService(this);
        // The button is hidden once tapped so the action is not repeated.
        btnEnableBackgroundService.setVisibility(View.GONE);

        // Records that the background-service screen has been opened.
        getDataManager().setScreenEnableBackgroundOpen(true);
    }

    public void showEnableBackgroundService() {
        // The field is null once the binding's unbind has run.
        if (btnEnableBackgroundService != null) {
            btnEnableBackgroundService.setVisibility(View.GONE);
        }
    }
}
