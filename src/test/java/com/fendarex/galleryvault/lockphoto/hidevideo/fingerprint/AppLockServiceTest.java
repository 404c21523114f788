/*
 * Robolectric tests for the background side of the app lock: AppCheckServices watches which
 * package the usage stats report in front and starts the LockViewService overlay, and the tests
 * also cover fingerprint unlock, the navigation drawer's switches and the guidance shown when
 * usage access or the overlay permission is missing. Robolectric does not run started services or
 * activities by itself, so helpers pull the next started intent from the shadow application and
 * build the component from it by hand. toFront feeds MOVE_TO_FOREGROUND events into the shadow
 * UsageStatsManager, and service() polls with real sleeps while the checking service's timer
 * reacts. Every AppCheckServices built through checking() is kept in started and destroyed after
 * its test.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.DataManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.service.AppCheckServices;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.service.BootComplete;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.service.CallReceiver;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.service.GuideEnableUsageAccessService;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.service.LockViewService;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.service.NewAppInstalledReceiver;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.navigationdrawer.MyNavigationView;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.MainActivitylock;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.settings.preventuninstall.PolicyManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.settings.preventuninstall.SampleDeviceAdminReceiver;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.unlock_app.AuthFingerPrintActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.unlock_app.StartupActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.unlock_app.UnlockAppOnResume2Activity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.TimeOutUtils;
import com.fendarex.lock.themes.ThemeModules;
import com.fendarex.lock.themes.data.preference.PreferencesThemeHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.paperdb.Paper;

/** The lock overlay service, fingerprint, the settings drawer and the permission guidance. */
@RunWith(RobolectricTestRunner.class)
public class AppLockServiceTest {

    /**
     * CHAT is the app these tests lock; HOME and SETTINGS are the launcher and system settings
     * packages that the tests bring to the front.
     */
    static final String CHAT = "org.example.chat";
    static final String HOME = "com.android.launcher3";
    static final String SETTINGS = "com.android.settings";
    Application app;
    /**
     * The controller most recently built by checking(); the waitFor lambdas and restartAlarm read
     * the service from it.
     */
    ServiceController<AppCheckServices> checking;
    /**
     * Every checking service built during the test, so that tearDown can destroy each one.
     */
    final List<ServiceController<AppCheckServices>> started = new ArrayList<>();

    @Before
    public void setUp() {
        LockJourney.freshProcess();
        LockJourney.deviceReady();
        // Clears the static PolicyManager instance and the static lock view, since static state
        // carries over from one test to the next within the same JVM.
        PolicyManager.instance = null;
        AppCheckServices.resetLockView();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Destroys each checking service built by checking(), so no service outlives its test.
        for (ServiceController<AppCheckServices> service : started) {
            service.destroy();
        }
    }

    @Test
    public void lockedAppInFrontIsCoveredUntilTheRightPasscode() throws Exception {
        lockChat(R.id.rb_2);
        // The rb_2 choice is expected to store a time-out of 30000 ms.
        assertEquals(30000, (int) Paper.book().read("KEY_AUTO_LOCK_TIME_OUT "));
        toFront(CHAT);
        LockViewService lock = overlay().get();
        // The overlay's lockView must have been added to the service's window manager.
        assertTrue(overlays(lock).contains(lock.lockView));
        // Pressing Back down on the lock view sends the user to the home screen, as the HOME
        // intent check shows.
        lock.lockView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity(null).hasCategory(Intent.CATEGORY_HOME));
        // After 250 ms, the key-up of the same press must start no further home intent; the loop
        // drains every started activity and checks each one.
        Thread.sleep(250);
        lock.lockView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        for (Intent next = activity(null); next != null; next = activity(null)) {
            assertFalse(next.hasCategory(Intent.CATEGORY_HOME));
        }
        // The wrong code 1358 leaves the overlay running; the right code 1357 stops it and marks
        // CHAT as just unlocked.
        LockJourney.type(lock.lockView, "1358");
        assertFalse(shadowOf(lock).isStoppedBySelf());
        LockJourney.type(lock.lockView, "1357");
        assertTrue(shadowOf(lock).isStoppedBySelf());
        assertTrue(TimeOutUtils.isAppHasJustBeenUnlocked(CHAT));
    }

    @Test
    public void fingerprintTurnedOnInTheDrawerUnlocksTheOverlayAndStartup() throws Exception {
        ActivityController<MainActivitylock> screen = lockChat(R.id.rb_immediate);
        ShadowFingerprintManager sensor = sensor();
        // Resumes the screen again once the sensor reports an enrolled finger, before the drawer's
        // fingerprint item is tapped.
        screen.pause().resume();
        tap(screen.get().mMyNavigationView.itemUseFingerPrint);
        assertTrue(ThemeModules.getInstance().isEnableUseFingerPrint(app));
        toFront(CHAT);
        LockViewService lock = overlay().get();
        // Gives the overlay 200 ms to start AuthFingerPrintActivity, which is then built from the
        // started intent.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Robolectric.buildActivity(AuthFingerPrintActivity.class, activity(AuthFingerPrintActivity.class)).setup();
        // A successful scan must stop the overlay and record the current app as unlocked.
        sensor.authenticationSucceeds();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(lock).isStoppedBySelf());
        assertTrue(DataManager.getInstance(app).isCurrentAppUnlocked());
        StartupActivity startup = LockJourney.startLocked().get();
        // The startup screen also accepts the fingerprint and opens MainActivitylock.
        sensor.authenticationSucceeds();
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivitylock.class.getName(), LockJourney.nextStarted(startup));
    }

    @Test
    public void drawerSwitchesTheLockGuardsUninstallAndAsksToLockNewApps() throws Exception {
        ActivityController<MainActivitylock> screen = LockJourney.setUpPasscode("1357");
        MyNavigationView drawer = screen.get().mMyNavigationView;
        DataManager data = DataManager.getInstance(app);
        tap(drawer.itemEnableApplock);
        // Answering No in the disable dialog turns the lock off.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(data.isAppLockEnabled());
        // Drains the services already queued, so the service() call below can only find the start
        // that re-enabling causes.
        drainServices();
        tap(drawer.itemEnableApplock);
        assertTrue(data.isAppLockEnabled());
        assertNotNull(service(AppCheckServices.class));
        // Confirming prevent-uninstall must ask for device admin for SampleDeviceAdminReceiver,
        // and it also adds the system settings app to the locked apps.
        tap(drawer.itemPreventUninstall);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent admin = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        ComponentName receiver = admin.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
        assertEquals(SampleDeviceAdminReceiver.class.getName(), receiver.getClassName());
        assertTrue(data.getAppsLocked().contains("com.android.settings"));
        // The shadow policy manager marks the receiver active, and the next resume is expected to
        // store the prevent-uninstall flag.
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(receiver);
        screen.pause().resume();
        assertTrue(Paper.book().read("KEY_ENABLE_PREVENT_UNINSTALL", false));
        // The receiver shows a dialog asking to lock the newly installed package; answering Yes
        // adds it to the locked apps.
        LockJourney.installApp("org.example.game", "Game", false);
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.game"));
        new NewAppInstalledReceiver().onReceive(app, added);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(data.getAppsLocked().contains("org.example.game"));
        // With asking turned off, a second install broadcast must show no new dialog, checked by
        // comparing counts of shown dialogs.
        tap(drawer.itemAskLockNewApp);
        assertFalse(data.isAskLockingNewApp());
        int dialogs = ShadowDialog.getShownDialogs().size();
        new NewAppInstalledReceiver().onReceive(app, added);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        tap(drawer.itemIntruderSelfie);
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        // The intruder selfie chooser is found under the fragment tag "", and rb_4 is expected to
        // store 5; the default of 3 in getInt shows that the value was written.
        tap(screen.get().getSupportFragmentManager().findFragmentByTag("").getView().findViewById(R.id.rb_4));
        assertEquals(5, PreferencesThemeHelper.getInstance(app).getInt("KEY_COUNT_TO_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", 3));
        // After draining, a ringing call must start no service within a second.
        drainServices();
        new CallReceiver().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void withoutUsageAccessOrOverlayTheAppGuidesToSettingsAndBootRestartsTheService() throws Exception {
        LockJourney.installApp(CHAT, "Chat", false);
        // Registers a usage access settings screen with a matching filter, so the app's
        // ACTION_USAGE_ACCESS_SETTINGS intent resolves under Robolectric.
        ComponentName usageScreen = new ComponentName("com.android.settings", "com.android.settings.UsageAccessSettings");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(usageScreen);
        IntentFilter usageFilter = new IntentFilter(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        usageFilter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(usageScreen, usageFilter);
        ActivityController<MainActivitylock> screen = LockJourney.setUpPasscode("1357");
        LockJourney.setUsageAccess(false);
        LockJourney.appsListed(screen.get());
        LockJourney.tapLock(screen.get(), "Chat");
        // Tapping the lock on Chat without usage access shows a dialog; Yes opens the usage access
        // settings.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, activity(null).getAction());
        // After 200 ms the guide service has been started; it is built from that intent, and its
        // prompt must be on screen.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        ServiceController<GuideEnableUsageAccessService> guide = Robolectric.buildService(GuideEnableUsageAccessService.class,
                service(GuideEnableUsageAccessService.class)).create().startCommand(0, 1);
        assertTrue(overlays(guide.get()).contains(guide.get().promptsView));
        // The guide stops itself within 5 s of looper time.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(shadowOf(guide.get()).isStoppedBySelf());
        // Once usage access is granted, the next resume is expected to complete the pending lock,
        // so CHAT is locked.
        LockJourney.setUsageAccess(true);
        screen.pause().resume();
        assertTrue(DataManager.getInstance(app).getAppsLocked().contains(CHAT));
        // Without the overlay permission, the startup screen asks for it, and Yes opens the
        // overlay settings.
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<StartupActivity> startup = LockJourney.startLocked();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, activity(null).getAction());
        // Drains the earlier starts, so the check below sees the service that the resume with the
        // overlay permission now starts.
        drainServices();
        ShadowSettings.setCanDrawOverlays(true);
        startup.pause().resume();
        assertNotNull(service(AppCheckServices.class));
        // The boot receiver starts the checking service again, and that service is expected to run
        // in the foreground under notification id 142.
        new BootComplete().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppCheckServices checking = checking(service(AppCheckServices.class)).get();
        assertEquals(142, shadowOf(checking).getLastForegroundNotificationId());
    }

    @Test
    public void anUnlockedAppStaysOpenForTheTimeOutAfterLeavingItThenLocksAgain() throws Exception {
        lockChat(R.id.rb_2);
        toFront(CHAT);
        ServiceController<LockViewService> lock = overlay();
        LockJourney.type(lock.get().lockView, "1357");
        // Destroys the overlay after the right code, so the next overlay() call can only find a
        // new lock start.
        lock.destroy();
        // Leaving Chat and returning within the 30000 ms time-out must start no overlay; waitFor
        // makes sure the service has seen each switch.
        toFront(HOME);
        toFront(CHAT);
        LockJourney.waitFor(() -> CHAT.equals(checking.get().mCurrentPackageName));
        toFront(HOME);
        LockJourney.waitFor(() -> HOME.equals(checking.get().mCurrentPackageName));
        assertNull(shadowOf(app).getNextStartedService());
        // Thirty seconds of looper time, together with the second that toFront adds, pass the
        // time-out, so returning to Chat covers it again.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        toFront(CHAT);
        assertTrue(overlay().get().lockView.isShown());
    }

    @Test
    public void screenOffTimeOutKeepsAppsOpenUntilTheScreenComesOn() throws Exception {
        lockChat(R.id.rb_screen_off);
        toFront(CHAT);
        LockJourney.waitFor(() -> CHAT.equals(checking.get().mCurrentPackageName));
        toFront(HOME);
        LockJourney.waitFor(() -> HOME.equals(checking.get().mCurrentPackageName));
        assertNull(shadowOf(app).getNextStartedService());
        // Within the screen-off time-out, Chat stays open until the screen comes back on; after
        // that broadcast, Chat is covered again.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        toFront(CHAT);
        assertTrue(overlay().get().lockView.isShown());
    }

    @Test
    public void thisAppAsksForThePasscodeOnReturnAfterTheTimeOut() throws Exception {
        ActivityController<MainActivitylock> screen = LockJourney.setUpPasscode("1357");
        pickTimeOut(screen.get(), R.id.rb_1);
        screen.pause().stop();
        // Resuming right after stopping shows no unlock screen.
        screen.restart().start().resume();
        assertNull(activity(UnlockAppOnResume2Activity.class));
        screen.pause().stop();
        // After six seconds of looper time in the background, resuming starts
        // UnlockAppOnResume2Activity, which accepts only the passcode 1357.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        screen.restart().start().resume();
        UnlockAppOnResume2Activity unlock = Robolectric.buildActivity(UnlockAppOnResume2Activity.class,
                activity(UnlockAppOnResume2Activity.class)).setup().get();
        LockJourney.type(unlock.mUnlockAppView, "1358");
        assertFalse(unlock.isFinishing());
        LockJourney.type(unlock.mUnlockAppView, "1357");
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void theOverlaysOwnFingerprintViewUnlocksTheApp() throws Exception {
        ShadowFingerprintManager sensor = sensor();
        lockChat(R.id.rb_immediate);
        // the unlock screens show the full fingerprint view (the setting's default before the first start)
        PreferencesThemeHelper.getInstance(app).setShowFingerPrintViewOnUnlockScreen(true);
        toFront(CHAT);
        LockViewService lock = overlay().get();
        // The overlay's own fingerprint view is shown, so the sensor alone unlocks the app without
        // a separate activity.
        assertTrue(lock.unlockAppView.mFingerPrintWithIndicator.isShown());
        sensor.authenticationSucceeds();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(lock).isStoppedBySelf());
        assertTrue(DataManager.getInstance(app).isCurrentAppUnlocked());
    }

    @Test
    public void settingsOpenedForDeviceAdminIsNotCoveredUntilLeft() throws Exception {
        MainActivitylock main = lockChat(R.id.rb_immediate).get();
        // Confirming prevent-uninstall opens the system settings, which are themselves locked.
        tap(main.mMyNavigationView.itemPreventUninstall);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Drains the earlier starts; then, with settings in front, half a second of real time must
        // pass without a lock start.
        drainServices();
        toFront(SETTINGS);
        Thread.sleep(500);
        assertNull(shadowOf(app).getNextStartedService());
        // After leaving settings and returning, settings are covered as for any locked app.
        toFront(HOME);
        toFront(SETTINGS);
        assertTrue(overlay().get().lockView.isShown());
    }

    @Test
    public void swipingTheAppAwayRestartsTheCheckingServiceOnlyWhileTheLockIsOn() throws Exception {
        ActivityController<MainActivitylock> screen = LockJourney.setUpPasscode("1357");
        // Removing the task schedules an alarm; the service built from that alarm's intent keeps
        // running while the lock is on.
        checking(service(AppCheckServices.class)).get().onTaskRemoved(new Intent());
        assertFalse(shadowOf(checking(restartAlarm()).get()).isStoppedBySelf());
        // Once the lock is turned off, the service started by the alarm stops itself.
        tap(screen.get().mMyNavigationView.itemEnableApplock);
        answer(DialogInterface.BUTTON_NEGATIVE);
        checking.get().onTaskRemoved(new Intent());
        assertTrue(shadowOf(checking(restartAlarm()).get()).isStoppedBySelf());
    }

    /** Sets up the passcode 1357, locks Chat, picks the auto-lock time-out and starts the checking service. */
    ActivityController<MainActivitylock> lockChat(int timeOut) throws Exception {
        LockJourney.installApp(CHAT, "Chat", false);
        ActivityController<MainActivitylock> screen = LockJourney.setUpPasscode("1357");
        MainActivitylock main = screen.get();
        LockJourney.appsListed(main);
        LockJourney.tapLock(main, "Chat");
        pickTimeOut(main, timeOut);
        // Builds the checking service from the start that setup caused, making it the current
        // checking controller.
        checking(service(AppCheckServices.class));
        return screen;
    }

    /** Picks an auto-lock time-out in the drawer; the chooser closes 150 ms later. */
    static void pickTimeOut(MainActivitylock main, int button) {
        tap(main.mMyNavigationView.itemAutoLockTimeOut);
        // The chooser is found by its fragment tag, and the chosen radio button is tapped inside
        // its view.
        tap(main.getSupportFragmentManager().findFragmentByTag("AutoLockTimeOutChooserDialogFragment").getView().findViewById(button));
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
    }

    /** The lock overlay the checking service starts next. */
    ServiceController<LockViewService> overlay() throws InterruptedException {
        // Builds and starts the overlay from the next LockViewService start, waiting for it as
        // service() does.
        ServiceController<LockViewService> lock = Robolectric.buildService(LockViewService.class, service(LockViewService.class)).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        return lock;
    }

    /** A fingerprint sensor with an enrolled finger. */
    ShadowFingerprintManager sensor() {
        // Both hardware detection and an enrolled finger are needed before the app offers
        // fingerprint unlock.
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);
        return sensor;
    }

    /** The service start that the next alarm fires. */
    Intent restartAlarm() {
        // Reads the next scheduled alarm's PendingIntent and returns the intent saved in it.
        return shadowOf(shadowOf(checking.get().getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation).getSavedIntent();
    }

    /** Starts the checking service as the system would for {@code intent}. */
    ServiceController<AppCheckServices> checking(Intent intent) {
        // Every build is recorded in started so that tearDown destroys it.
        checking = Robolectric.buildService(AppCheckServices.class, intent).create().startCommand(0, 1);
        started.add(checking);
        return checking;
    }

    /** Brings {@code pkg} to the front a second later, as the usage stats report it. */
    void toFront(String pkg) {
        // Advances the looper by a second, then stamps the event with the current time, so each
        // switch gets a later event.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        UsageEvents.Event event = ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg).setClass(pkg + ".Main")
                .setTimeStamp(System.currentTimeMillis()).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build();
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(event);
    }

    /** The next service started of {@code type}, waiting up to 5 s for the checking service's timer; null if none. */
    Intent service(Class<? extends Service> type) throws InterruptedException {
        // Makes up to 100 tries and sleeps 50 ms only when nothing was started, so the wait lasts
        // at most about 5 s; starts of other service types are consumed and dropped.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Intent intent = shadowOf(app).getNextStartedService();
            if (intent != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
            if (intent == null) {
                Thread.sleep(50);
            }
        }
        return null;
    }

    /** Taps {@code view} once it shows; a row of the closed drawer shows once the toolbar's drawer button opens it. */
    static void tap(View view) {
        // A drawer row that is not shown is revealed by opening the drawer of its MainActivitylock
        // first.
        if (!view.isShown() && view.getContext() instanceof MainActivitylock) {
            LockJourney.openDrawer((MainActivitylock) view.getContext());
        }
        assertTrue(view.isShown());
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Presses {@code button} of the dialog shown last. */
    static void answer(int button) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button) : ((android.app.AlertDialog) dialog).getButton(button)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The next activity started of {@code type} (any when null). */
    Intent activity(Class<?> type) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && type != null && (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName())));
        return intent;
    }

    void drainServices() {
        // Each call removes one queued start, so the loop ends when the queue is empty.
        while (shadowOf(app).getNextStartedService() != null) {
            // services started before this step
        }
    }

    static List<View> overlays(Service service) {
        // The views a service has added through its WindowManager, as recorded by the shadow.
        return ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(WindowManager.class))).getViews();
    }
}
