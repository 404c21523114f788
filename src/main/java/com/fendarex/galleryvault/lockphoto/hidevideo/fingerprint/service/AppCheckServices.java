/*
 * Runs in the background and polls every 200 ms on a Timer thread for the app most recently moved
 * to the foreground. When that app is in the locked list, it starts LockViewService to show the
 * lock screen, and it stops that service when this app or an app that needs no lock comes forward.
 * The poll keeps the current package name here and the last locked app in DataManager, so the lock
 * screen is shown once per visit rather than on every tick. Receivers registered in onCreate and
 * removed in onDestroy handle private show and dismiss broadcasts, screen on and off events (which
 * also drive CallReceiver's call lock) and clock changes, which restart the service through an
 * alarm. The portrait and landscape lock layouts are inflated once into static fields and shared
 * until they are reset or the service is destroyed.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.DataManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.unlock_app.AuthFingerPrintActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.unlock_app.StartupActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppLogger;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.FlavorHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.LocaleManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.TimeOutUtils;
import com.fendarex.lock.themes.data.preference.PreferencesThemeHelper;
import com.utility.DebugLog;
import com.utility.RuntimePermissions;
import com.utility.UtilsLib;

import io.paperdb.Paper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AppCheckServices extends Service {
    /**
     * Portrait lock layout, cached across service instances so it can be preloaded before any lock
     * is needed; null means the next request inflates it again.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static View sLockView = null;
    /**
     * Landscape counterpart of sLockView, with the same caching and reset rules.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static View sLockViewLandscape = null;
    public ActivityManager activityManager;
    /**
     * Package seen on the previous poll; when a different package comes forward, this one's unlock
     * time is saved before it is replaced.
     */
    public String mCurrentPackageName;
    /**
     * Reloaded from DataManager at the start of every poll while app lock is on; while null,
     * isThisAppNeedLock treats every package as needing no lock.
     */
    public List<String> mListAppsNeedLock;
    public ScreenStateReceiver mScreenReceiver;
    public Timer timer;
    public BroadcastReceiver changeTimeReceiver = new BroadcastReceiver() {
        // Any clock or time-zone change schedules the restart alarm before stopping this instance,
        // so a new instance starts with a new timer and receivers.
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.TIME_SET".equals(intent.getAction()) || "android.intent.action.TIMEZONE_CHANGED".equals(intent.getAction())) {
                AppCheckServices.this.selfRestartThisService();
                AppCheckServices.this.stopSelf();
            }
        }
    };
    public Context mContext = null;
    public String mCurrentAppNeedLock = "";
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Handles the two private actions from registerPrivateReceiver: a successful password
        // reset hides the lock screen, and a show request starts it for the package held in
        // mCurrentAppNeedLock.
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.d("AppCheckServices onReceive %s", intent.getAction());
            if (TextUtils.equals(intent.getAction(), "INTENT_ACTION_RESET_PASS_FROM_SERVICE_SUCCESS")) {
                AppCheckServices.this.dismissLockView();
            } else if (TextUtils.equals(intent.getAction(), "INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP")) {
                AppCheckServices.this.showLockView();
            }
        }
    };
    /**
     * Runs on the Timer thread. Result 91 shows the lock only when the locked app differs from the
     * one stored as previous; 92 hides it and clears the previous app; 90 leaves everything as it
     * is.
     */
    public TimerTask updateTask = new TimerTask() {
        @Override
        public void run() {
            if (AppCheckServices.this.dataManager() != null && AppCheckServices.this.dataManager().isAppLockEnabled()) {
                AppCheckServices appCheckServices = AppCheckServices.this;
                appCheckServices.mListAppsNeedLock = appCheckServices.dataManager().getAppsLocked();
                int isConcernedAppIsInForegroundNow = AppCheckServices.this.isConcernedAppIsInForegroundNow();
                if (isConcernedAppIsInForegroundNow == 91) {
                    // Example: opening locked app A shows the lock and stores A; later ticks with
                    // A still in front find a match and do nothing; switching to this app gives 92
                    // and clears the stored app, so returning to A locks again.
                    if (!AppCheckServices.this.mCurrentAppNeedLock.matches(AppCheckServices.this.dataManager().getPreviousAppLocked())) {
                        AppCheckServices.this.showLockView();
                        AppCheckServices.this.dataManager().savePreviousAppLocked(AppCheckServices.this.mCurrentAppNeedLock);
                    }
                } else if (isConcernedAppIsInForegroundNow == 92) {
                    AppCheckServices.this.dismissLockView();
                    AppCheckServices.this.dataManager().savePreviousAppLocked("");
                }
            }
        }
    };

    public static boolean isAmRunning(Context context) {
        return isServiceRunning(context, AppCheckServices.class);
    }

    /**
     * Compares the fully qualified class name of each running service that ActivityManager
     * reports, and returns false when none matches.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        for (ActivityManager.RunningServiceInfo info : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(serviceClass.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inflates lazily with no parent, using the application context so the cached static view does
     * not keep the caller's context alive.
     */
    public static View getLockViewRoot(Context context, boolean isPortrait) {
        if (isPortrait) {
            if (sLockView == null) {
                sLockView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.popup_unlock, null);
            }
            return sLockView;
        }
        if (sLockViewLandscape == null) {
            sLockViewLandscape = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.popup_unlock_lanscape, null);
        }
        return sLockViewLandscape;
    }

    /**
     * Drops both cached layouts; the next getLockViewRoot or preLoadLockView call inflates new
     * ones.
     */
    public static void resetLockView() {
        sLockView = null;
        sLockViewLandscape = null;
    }

    /**
     * Inflates whichever orientation is still missing, so both are ready before the first lock;
     * onStartCommand calls it on every start.
     */
    public static void preLoadLockView(Context context) {
        if (sLockView == null) {
            sLockView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.popup_unlock, null);
        }
        if (sLockViewLandscape == null) {
            sLockViewLandscape = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.popup_unlock_lanscape, null);
        }
    }

    /**
     * isOpenDeviceAdminByThisAppLock reads this flag, and while it is set the settings app can
     * stay in front without changing the lock state.
     */
    public static void setIsDeviceAdminScreenShowing(Context context, boolean showing) {
        DataManager.getInstance(context).saveIsDeviceAdminScreenShowing(showing);
    }

    /**
     * Does nothing in the gallery-vault flavor. The start action makes onStartCommand only preload
     * the layouts and keep running; without the action the no-action path may stop the service.
     */
    public static void startMy(Context context) {
        if (!FlavorHelper.isGalleryVaultFlavor()) {
            Intent intent = new Intent(context, AppCheckServices.class);
            if (FlavorHelper.isNeedStartForeground() || Build.VERSION.SDK_INT >= 26) {
                intent.setAction("ACTION_START_FOREGROUND_SERVICE");
            }
            ContextCompat.startForegroundService(context, intent);
        }
    }

    /**
     * The stored previous app is cleared first, so the first poll can lock an app that is already
     * in front; that poll runs 200 ms after creation and then every 200 ms.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.loge("AppCheckServices - onCreate");
        this.mContext = getApplicationContext();
        this.activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        dataManager().savePreviousAppLocked("");
        this.timer = new Timer("AppCheckServices");
        this.timer.schedule(this.updateTask, 200, 200);
        registerPrivateReceiver();
        registerScreenOnOff();
        listenChangeTime();
    }

    /**
     * Wraps the base context through LocaleManager before the service resolves any resources.
     */
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleManager.setLocale(context));
    }

    /**
     * Cancels the timer first, so no poll can start a lock screen after teardown. It then
     * unregisters the receivers that onCreate registered, stops any lock screen and clears the
     * static layouts, which a later instance inflates again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.loge("AppCheckServices - onDestroy");
        this.timer.cancel();
        this.timer = null;
        unregisterReceiver(this.mReceiver);
        ScreenStateReceiver screenStateReceiver = this.mScreenReceiver;
        if (screenStateReceiver != null) {
            unregisterReceiver(screenStateReceiver);
        }
        unregisterReceiver(this.changeTimeReceiver);
        dismissLockView();
        sLockView = null;
        sLockViewLandscape = null;
    }

    public final void listenChangeTime() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.TIME_SET");
        intentFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
        registerReceiver(this.changeTimeReceiver, intentFilter);
    }

    /**
     * Screen broadcasts reach only receivers registered at runtime, so this receiver lives as long
     * as the service does.
     */
    public final void registerScreenOnOff() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("android.intent.action.USER_PRESENT");
        this.mScreenReceiver = new ScreenStateReceiver();
        registerReceiver(this.mScreenReceiver, intentFilter);
    }

    /**
     * From API 33 the receiver is registered as not exported, so broadcasts from other apps do not
     * reach it.
     */
    public final void registerPrivateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("INTENT_ACTION_RESET_PASS_FROM_SERVICE_SUCCESS");
        intentFilter.addAction("INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(this.mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.mReceiver, intentFilter);
        }
    }

    /**
     * Stops LockViewService only when UtilsLib reports it running; showLockView calls this first
     * so the old lock screen is stopped before a new one starts.
     */
    public final void dismissLockView() {
        if (UtilsLib.isServiceRunning(this.mContext, LockViewService.class)) {
            stopService(new Intent(this.mContext, LockViewService.class));
        }
    }

    public final void stopForegroundService() {
        stopForeground(true);
        stopSelf();
    }

    /**
     * Builds the ongoing notification the service needs to stay in the foreground: a RemoteViews
     * layout whose open_app button launches StartupActivity, with an empty Intent as the content
     * intent. On API 26 and later, a silent channel without lights or vibration is created and
     * attached first.
     */
    public final void startForegroundService() {
        Notification.Builder builder;
        PendingIntent activity = PendingIntent.getActivity(this, 0, new Intent(), Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent activity2 = PendingIntent.getActivity(this, 0, new Intent(this, StartupActivity.class), 0);
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.item_notification_foreground);
        remoteViews.setOnClickPendingIntent(R.id.open_app, activity2);
        Notification.Builder style = new Notification.Builder(this).setSound(null).setSmallIcon(R.drawable.ic_notification).setContentIntent(activity).setContent(remoteViews);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel("app_lock_checking", "AppLock Checking Service", 3);
            notificationChannel.setSound(null, null);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            Notification.Builder channelId = style.setChannelId("app_lock_checking");
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = channelId;
        } else {
            builder = style;
        }
        // On API 26 and later this must follow startForegroundService soon, which is why
        // onStartCommand calls it before anything else there.
        startForeground(142, builder.build());
    }

    /**
     * Alarm type 2 is ELAPSED_REALTIME, and a trigger time of 1000 ms after boot has already
     * passed on a running device, so the alarm fires at once and starts the service with an intent
     * that has no action.
     */
    public final void selfRestartThisService() {
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(2, 1000, PendingIntent.getService(getApplicationContext(), 1001, new Intent(getApplicationContext(), AppCheckServices.class), 1073741824));
    }

    /**
     * Marks the current app as not unlocked and stores mCurrentAppNeedLock in DataManager before
     * starting the lock screen. Without overlay permission nothing is shown, but the app still
     * counts as locked.
     */
    public final void showLockView() {
        dataManager().saveIsCurrentAppUnlocked(false);
        DataManager.getInstance(this.mContext).setAppIdAppNeedLock(this.mCurrentAppNeedLock);
        dismissLockView();
        if (isEnabledOverlayPermission()) {
            Intent intent = new Intent(this.mContext, LockViewService.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextCompat.startForegroundService(this.mContext, intent);
        }
    }

    /**
     * On API 26 and later the notification is posted first, even when the service then stops
     * itself. Every path preloads the layouts and returns 1.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService();
        }
        // A null intent or null action (a sticky restart, the alarm restart, ConnectivityReceiver)
        // keeps the service while app lock is on, and stops it otherwise.
        if (intent == null || intent.getAction() == null) {
            if (!dataManager().isAppLockEnabled() || !FlavorHelper.isNeedStartForeground()) {
                stopForegroundService();
            }
        } else {
            String action = intent.getAction();
            switch (action) {
                // A start request needs only the layouts ready; on API 26 and later the
                // notification is already posted above.
                case "ACTION_START_FOREGROUND_SERVICE":
                    preLoadLockView(this);
                    return 1;
                // Stops the service and still preloads; onDestroy clears the static layouts when
                // it runs.
                case "ACTION_STOP_FOREGROUND_SERVICE":
                    stopForegroundService();
                    preLoadLockView(this);
                    return 1;
                // Any other action posts the notification on every API level, including below 26,
                // where the call at the top is skipped.
                default:
                    preLoadLockView(this);
                    startForegroundService();
                    break;
            }
        }
        preLoadLockView(this);
        return 1;
    }

    /**
     * When the app's task is swiped away, the alarm restarts the service through the no-action
     * path of onStartCommand.
     */
    @Override
    public void onTaskRemoved(Intent intent) {
        AppLogger.e("onTaskRemoved");
        selfRestartThisService();
        super.onTaskRemoved(intent);
    }

    /**
     * Any exception while reading the foreground app is logged and counted as 90, so the poll does
     * nothing on that tick.
     */
    public final int isConcernedAppIsInForegroundNow() {
        try {
            return isConcernedAppIsInForeground();
        } catch (Exception e) {
            AppLogger.d("checkAppIsInForeground: " + e.getMessage());
            return 90;
        }
    }

    // 90: nothing to do, 91: a locked app came to the front, 92: this app or an app that needs no lock is in front
    public final int isConcernedAppIsInForeground() {
        // Example: the user moves from unlocked app Y to locked app X. The name differs from Y, so
        // Y's unlock time is saved, X becomes current, and 91 is returned unless X was unlocked
        // moments ago.
        String launcherTopApp = getLauncherTopApp(this, this.activityManager);
        // No foreground event in the last 10 s: the unlock time of the current app is refreshed if
        // it is unlocked, and the lock screen stays as it is.
        if (launcherTopApp.isEmpty()) {
            if (dataManager().isCurrentAppUnlocked()) {
                TimeOutUtils.saveLastTimeUnlockedApp(this.mCurrentPackageName);
            }
            return 90;
        }
        // Settings opened by this app for device admin leave the lock state unchanged.
        if (isOpenDeviceAdminByThisAppLock(launcherTopApp)) {
            return 90;
        }
        // This app's own package is checked before the lock list, so it never locks itself, and
        // bringing it forward dismisses any lock screen.
        if ("com.fendarex.galleryvault.lockphoto.hidevideo.applock".equals(launcherTopApp)) {
            return 92;
        }
        // The installer's opening time is stored, and the check then continues as for any other
        // package.
        if ("com.google.android.packageinstaller".equals(launcherTopApp)) {
            dataManager().saveTimeOpenPackageInstaller();
        }
        if (!launcherTopApp.equals(this.mCurrentPackageName) && dataManager().isCurrentAppUnlocked()) {
            TimeOutUtils.saveLastTimeUnlockedApp(this.mCurrentPackageName);
        }
        this.mCurrentPackageName = launcherTopApp;
        return isThisAppNeedLock(launcherTopApp) ? 91 : 92;
    }

    /**
     * Below API 23 overlays need no runtime grant, so the result is true; from API 23 it follows
     * Settings.canDrawOverlays.
     */
    @TargetApi(23)
    public final boolean isEnabledOverlayPermission() {
        boolean enabled = true;
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        if (!Settings.canDrawOverlays(this.mContext)) {
            enabled = false;
        }
        return enabled;
    }

    /**
     * Started only, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Below API 21 it reads the top running task. Otherwise it keeps the package of the last event
     * of type 1 (MOVE_TO_FOREGROUND) in the last 10 s, skipping events whose class name ends with
     * AuthFingerPrintActivity's simple name so the unlock screen never counts. The result is empty
     * when the user stays in one app for more than 10 s.
     */
    public String getLauncherTopApp(Context context, ActivityManager manager) {
        String topApp = "";
        if (Build.VERSION.SDK_INT < 21) {
            List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(1);
            return (runningTasks == null || runningTasks.isEmpty()) ? topApp : runningTasks.get(0).topActivity.getPackageName();
        }
        long currentTimeMillis = System.currentTimeMillis();
        UsageEvents.Event event = new UsageEvents.Event();
        String lastForegroundApp = topApp;
        UsageEvents queryEvents = ((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE)).queryEvents(currentTimeMillis - 10000, currentTimeMillis);
        while (queryEvents.hasNextEvent()) {
            queryEvents.getNextEvent(event);
            if (event.getEventType() == 1 && !event.getClassName().endsWith(AuthFingerPrintActivity.class.getSimpleName())) {
                lastForegroundApp = event.getPackageName();
            }
        }
        if (!TextUtils.isEmpty(lastForegroundApp)) {
            topApp = lastForegroundApp;
        }
        return topApp;
    }

    /**
     * A package unlocked moments ago, according to TimeOutUtils, skips the list search. The first
     * match is stored in mCurrentAppNeedLock for showLockView; with no match the app is marked
     * unlocked and its unlock time is refreshed.
     */
    public final boolean isThisAppNeedLock(String packageName) {
        boolean needLock = false;
        if (!TimeOutUtils.isAppHasJustBeenUnlocked(packageName)) {
            int i = 0;
            while (true) {
                List<String> list = this.mListAppsNeedLock;
                if (list == null || i >= list.size()) {
                    break;
                }
                if (packageName.equals(this.mListAppsNeedLock.get(i))) {
                    this.mCurrentAppNeedLock = this.mListAppsNeedLock.get(i);
                    needLock = true;
                    break;
                }
                i++;
            }
        }
        if (!needLock) {
            dataManager().saveIsCurrentAppUnlocked(true);
            TimeOutUtils.saveLastTimeUnlockedApp(packageName);
        }
        return needLock;
    }

    /**
     * True only while the settings app is in front and the device-admin flag is set; any other
     * foreground package clears the flag, so leaving settings ends the exemption.
     */
    public final boolean isOpenDeviceAdminByThisAppLock(String packageName) {
        if (!"com.android.settings".equals(packageName) || !dataManager().isDeviceAdminScreenShowing()) {
            setIsDeviceAdminScreenShowing(this.mContext, false);
            return false;
        }
        return true;
    }

    /**
     * Looked up on each call rather than stored; the poll calls it several times per tick.
     */
    public final DataManager dataManager() {
        return DataManager.getInstance(getApplicationContext());
    }

    /**
     * Follows the call state across screen events so that waking the screen during a call does not
     * reset locks, and keeps CallReceiver's screen flag current.
     */
    public class ScreenStateReceiver extends BroadcastReceiver {
        /**
         * Both flags keep their last values when the phone-state permission is missing, because
         * they are updated only after that check.
         */
        public volatile boolean wasDialing = false;
        public volatile boolean wasRinging = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                DebugLog.loge(action);
                if (!TextUtils.isEmpty(action)) {
                    if (RuntimePermissions.checkAccessPhoneStatePermission(context)) {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        if (telephonyManager != null) {
                            // Call states 0, 1 and 2 are TelephonyManager's idle, ringing and
                            // off-hook: idle clears both flags, ringing sets wasRinging, and
                            // off-hook sets wasDialing and clears wasRinging.
                            int callState = telephonyManager.getCallState();
                            if (callState != 0) {
                                if (callState != 1) {
                                    if (callState == 2) {
                                        this.wasDialing = true;
                                        this.wasRinging = false;
                                    }
                                } else {
                                    this.wasRinging = true;
                                }
                            } else {
                                this.wasRinging = false;
                                this.wasDialing = false;
                            }
                        }
                    }
                    // Turning the screen on outside a call resets the locks; during a ringing or
                    // active call the reset is skipped.
                    if (action.equals("android.intent.action.SCREEN_ON") || action.equals("android.intent.action.BOOT_COMPLETED")) {
                        if (!this.wasDialing && !this.wasRinging) {
                            handleOnScreenOnOff();
                        }
                    }
                    // Screen on and user unlock let CallReceiver show or dismiss the call lock;
                    // screen off only records that the screen is off.
                    if ("android.intent.action.SCREEN_ON".equals(action) || "android.intent.action.USER_PRESENT".equals(action)) {
                        CallReceiver.screenCurrentOff = false;
                        CallReceiver.checkShowLockIncomingCall(context);
                    } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
                        CallReceiver.screenCurrentOff = true;
                    }
                }
            }
        }

        // An auto-lock timeout of -1 relocks every app once the screen comes back on
        public final void handleOnScreenOnOff() {
            DebugLog.loge("");
            if (Paper.book().read("KEY_AUTO_LOCK_TIME_OUT ", 0) == -1) {
                PreferencesThemeHelper.getInstance(AppCheckServices.this.getApplicationContext()).saveBoolean("KEY_APP_IS_UNLOCKED", false);
                TimeOutUtils.clearHashMapLastTimeUnlockedApp();
                TimeOutUtils.setIsAllAppUnlocked(false);
            }
            // Clearing the previous app makes the next poll show the lock again, even for the
            // locked app already in front.
            DataManager.getInstance(AppCheckServices.this.getApplicationContext()).savePreviousAppLocked("");
        }
    }
}
