/*
 * Application object that keeps a static handle to itself and applies the locale before the base
 * context is attached. In onCreate it registers data modules, runs ad, DAO and preference setup,
 * and installs a crash handler. It tracks whether the app is in the background through activity
 * resumes, screen-off broadcasts and UI-hidden trims. It starts or stops the face-down listener to
 * match when that preference is on. It also keeps a static list of open activities, lazily opens
 * the SQLite helper and database, and sorts installed apps into sensitive, user-added and system
 * lists.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.facebook.ads.AudienceNetworkAds;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DataHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.FacedownManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.Util;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.GAcache.ACache;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.StatusTag;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.SharedpreferencesUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.videoPlayer.player.PlayerHolder;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.ApplicationModules;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.DataManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.model.AppEntity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.model.OnGetInstalledAppResult;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.prefs.PreferencesHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.service.AppCheckServices;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.locked.model.InstalledAppsHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppLogger;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.CheckPermissions;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.FlavorHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.LocaleManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.Utils;
import com.utility.SharedPreference;

import io.paperdb.Paper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

public class BaseApplication extends LitePalApplication {

    /**
     * Static list filled by addActivity, which skips duplicates, and walked by destroyActivity.
     */
    public static ArrayList<Activity> activities = new ArrayList<>();

    //数据库help
    public static DataHelper mDataHelper = null;
    //数据库
    public static SQLiteDatabase mSQLiteDatabase = null;
    /**
     * Null until onCreate assigns it.
     */
    public static BaseApplication mInstance;
    public boolean hideMainTips = false;
    /**
     * Starts true so the first activity resume counts as coming to the foreground.
     */
    public boolean isBackground = true;
    public boolean isLockImagesPay = false;
    public boolean isShareBack = false;
    public boolean isShowVoice = true;
    public boolean showPayPass = false;
    public final String TAG = this.getClass().getSimpleName();
    public List<AppEntity> mSensitiveApps = new ArrayList<>();// 当前需要处理的敏感app
    public List<AppEntity> mSystemApps = new ArrayList<>();// 系统App
    public List<AppEntity> mUserAddApps = new ArrayList<>();// 当前用户保护列表
    /**
     * Installed as the default handler in onCreate. Unless FlavorHelper reports the gallery-vault
     * flavor, it sets a one-shot wakeup alarm that starts AppCheckServices. It then ends the
     * process with status 2.
     */
    public Thread.UncaughtExceptionHandler mUncaughtExceptionHandler = new Thread
            .UncaughtExceptionHandler() {

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            AppLogger.d("Uncaught exception start!");
            ex.printStackTrace();
            if (!FlavorHelper.isGalleryVaultFlavor()) {
                AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                PendingIntent restartIntent = PendingIntent.getService(getApplicationContext(), 1001,
                        new Intent(getApplicationContext(), AppCheckServices.class), PendingIntent.FLAG_ONE_SHOT);
                mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, 1000, restartIntent);
            }
            System.exit(2);        //退出程序
        }
    };
    public InstalledAppsHelper installedAppsHelper;

    public static void destroySQLite() {
    }

    /**
     * 获取数据库帮助类
     */
    public static DataHelper getDataHelper(Context context) {

        // Created once from the application context, so the cached helper does not hold the
        // caller's context.
        if (mDataHelper == null) {
            mDataHelper = DataHelper.getInstance(context.getApplicationContext());
        }
        return mDataHelper;
    }

    public static BaseApplication getInstance() {
        return mInstance;
    }

    /**
     * 获取数据库
     */
    public static SQLiteDatabase getSQLiteDatabase(Context context) {

        // Returns the cached database if there is one; otherwise it makes sure the helper exists
        // and opens a writable database once.
        if (mSQLiteDatabase != null)
            return mSQLiteDatabase;
        if (mDataHelper == null)
            getDataHelper(context);

        mSQLiteDatabase = mDataHelper.getWritableDatabase();
        return mSQLiteDatabase;
    }

    public void addActivity(Activity activity) {

        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // The base context is wrapped by LocaleManager before super, so resources resolve in that
        // locale; MultiDex is installed after attaching.
        super.attachBaseContext(LocaleManager.setLocale(base));
        MultiDex.install(this);
    }

    /**
     * Clears the took-photo flag and closes the DAO connection. It then removes each cache entry
     * whose key is listed under "keys", printing and ignoring any exception during cache cleanup.
     */
    public void destroy() {
        StatusTag.IS_HAVE_TOOK_PHOTO = false;
        destroySQLite();
        //关闭DAO的连接
        DaoManager.getInstance().closeConnection();


        try {
            ACache aCache = ACache.get(getApplicationContext());
            ArrayList<String> arrayList = (ArrayList<String>) aCache.getAsObject("keys");
            for (String string : arrayList) {
                aCache.remove(string);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 关闭Activity
     */
    public void destroyActivity() {

        if (activities == null) {
            return;
        }
        // Finishes every activity in the list and resets hideMainTips.
        for (Activity activity : activities) {
            activity.finish();
        }
        hideMainTips = false;
    }


    /**
     * The helper is created on the first call and reused afterwards; its result regroups apps
     * through updateGroupApps.
     */
    public void getCacheApps() {
        if (installedAppsHelper == null) {
            installedAppsHelper = new InstalledAppsHelper(this, new OnGetInstalledAppResult() {
                @Override
                public void onGetInstalledAppsSuccess(List<AppEntity> apps, boolean searchResult) {
                    updateGroupApps(apps);
                }
            });
        }
        installedAppsHelper.getCacheApps();
    }

    public final void initAction() {

        DaoManager.getInstance().initFromApp();
        AudienceNetworkAds.initialize(this);

        // Resume and screen-off listeners are registered at startup, so isBackground is tracked
        // from then on.
        listenForForeground();
        listenForScreenTurningOff();
        // Starts the face-down listener at once when that feature is on, without waiting for a
        // resume.
        if (SharedpreferencesUtil.getBoolean("facedown_funcation", false)) {
            //开启前后台监听
            notifyForeground();
        }
        // Records the first launch time only while the stored value is still 0.
        if (SharedpreferencesUtil.getLong("Frist_App_timer", 0L) == 0) {
            SharedpreferencesUtil.putValue("Frist_App_timer", System.currentTimeMillis());
        }
        //记录每天广告
        try {
            // When Util.isToDay does not hold for the stored time, the time is refreshed and the
            // daily ad counter is set back to 0.
            if (!Util.isToDay(SharedpreferencesUtil.getLong("_ad_Show_on_day_", 0L))) {
                SharedpreferencesUtil.putValue("_ad_Show_on_day_", System.currentTimeMillis());
                SharedpreferencesUtil.putValue("_ad_Show_number_on_day_", 0);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // initDownloader failures are printed so they cannot stop startup.
        try {
            initDownloader();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initDownloader() {
    }

    /**
     * 初始化modules
     */
    public final void initModules() {
        // One PreferencesHelper is shared by the DataManager and ApplicationModules.
        PreferencesHelper mPreferencesHelper = providePreferencesHelper(this);
        DataManager mDataManager = provideDataManager(mPreferencesHelper);
        ApplicationModules.getInstant().setDataManager(mDataManager);
        ApplicationModules.getInstant().setPreferencesHelper(mPreferencesHelper);
        ApplicationModules.getInstant().setCheckPermissions(CheckPermissions.getInstant());
    }

    public boolean isAtleastOneAppGet() {

        // True if any of the three app lists has entries.
        return Utils.isNotNullOrEmpty(mSensitiveApps) ||
                Utils.isNotNullOrEmpty(mUserAddApps) ||
                Utils.isNotNullOrEmpty(mSystemApps);
    }


    /**
     * 插屏广告播放
     */
    public void isSaveFullAds() {

        // The counter reads as 1 if unset. Example: with the flag true, counts 0 and 1 are raised
        // to 1 and 2. At 2 the flag is set to false and the count stays; once the flag is false,
        // every call raises the count again.
        boolean isSaveFacedownFullAds = SharedpreferencesUtil.getBoolean("_is_Show_ad_on_day_", true);
        int num = SharedpreferencesUtil.getInt("_ad_Show_number_on_day_", 1);
        if (isSaveFacedownFullAds && num >= 2) {
            SharedpreferencesUtil.putValue("_is_Show_ad_on_day_", false);
        } else {
            SharedpreferencesUtil.putValue("_ad_Show_number_on_day_", (num + 1));
        }
    }

    /**
     * 监听app前及后台，初始化手机朝下是否关屏和监听
     */
    public final void listenForForeground() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

                // Only the first resume after going to the background calls notifyForeground;
                // later resumes find the flag already false.
                if (isBackground) {
                    isBackground = false;
                    notifyForeground();
                }

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public final void listenForScreenTurningOff() {
        //监听屏幕关闭
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Screen off marks the app as background and stops the face-down listener.
                isBackground = true;
                notifyBackground();
            }
        }, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    public void notifyBackground() {
        FacedownManager mFacedownManager = FacedownManager.getInstance();
        // The listener is stopped only when the device has a gravity sensor and the feature
        // preference is on; notifyForeground uses the same test to start it.
        if (mFacedownManager.isHaveGravitySensor() && SharedpreferencesUtil.getBoolean("facedown_funcation", false)) {
            mFacedownManager.stopLister();
        }
    }

    public void notifyForeground() {
        FacedownManager mFacedownManager = FacedownManager.getInstance();
        if (mFacedownManager.isHaveGravitySensor() && SharedpreferencesUtil.getBoolean("facedown_funcation", false)) {
            mFacedownManager.startLister();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initModules();
        // getInstance() returns this object from here on, before initAction runs; initModules runs
        // while it is still null.
        mInstance = this;
        initAction();
        AppLogger.init();
        SharedPreference.setPreferenceMode(this, SharedPreference.PreferenceMode.MODE_DEFAULT);
        Paper.init(this);
        Thread.setDefaultUncaughtExceptionHandler(mUncaughtExceptionHandler);
        AudienceNetworkAds.initialize(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN arrives when all of the app's UI is hidden; playback is paused if
        // running and the face-down listener is stopped.
        if (level == Application.TRIM_MEMORY_UI_HIDDEN) {
            isBackground = true;//程序在前后台切换比如长按home键或者从最近应用切换来的时候
            if (PlayerHolder.getInstance().isPlaying) {
                PlayerHolder.getInstance().pause();
            }
            //应用程序运行在后台
            notifyBackground();
        }
    }

    public final DataManager provideDataManager(PreferencesHelper preferencesHelper) {
        return new DataManager(preferencesHelper);
    }

    public final PreferencesHelper providePreferencesHelper(Context context) {
        return new PreferencesHelper(context);
    }

    public void removeActivity(Activity activity) {

        // Removes the activity only if present, so unknown activities are ignored.
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    /**
     * Clears the ignore-by-search flag on every app in all three lists.
     */
    public void resetIgnoreBySearchAll() {
        for (AppEntity app : mSensitiveApps) {
            app.setIgnoreBySearch(false);
        }
        for (AppEntity app : mUserAddApps) {
            app.setIgnoreBySearch(false);
        }
        for (AppEntity app : mSystemApps) {
            app.setIgnoreBySearch(false);
        }
    }

    public void updateGroupApps(List<AppEntity> apps) {
        // Null input leaves the lists as they are; otherwise all three are cleared and rebuilt.
        if (apps == null) return;
        mSensitiveApps.clear();
        mUserAddApps.clear();
        mSystemApps.clear();
        List<AppEntity> mApps = null;
        for (AppEntity app : apps) {
            // system apps whose name starts with "com." are skipped
            mApps = null;
            // Priority wins: an app with priority above 0 is sensitive whatever its type. Of the
            // rest, any type other than 2 is user-added and type 2 is system. For example,
            // priority 0, type 2, name Camera goes to mSystemApps.
            if (app.getPriority() > 0) {
                mApps = mSensitiveApps;
            } else if (app.getAppType() != 2) {
                mApps = mUserAddApps;
            } else {
                if (!app.getName().startsWith("com.")) {
                    mApps = mSystemApps;
                }
            }
            if (mApps != null) {
                mApps.add(app);
            }
        }
    }
}
