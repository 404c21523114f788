/*
 * These Robolectric tests drive the app lock as a user would, using LockJourney helpers that tap
 * views, drag across pattern grids, answer permission requests and wait on background work. Each
 * test starts from a first launch of StartupActivity. It walks through the splash, setup, the
 * unlock view and MainActivitylock. Then it checks what was saved through ThemeModules,
 * DataManager and the preferences, or which activity or service was started.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.hardware.fingerprint.FingerprintManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.Folder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.AObserver.QuantityObserver;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.LInvader.CameraManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.DataManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.service.AppCheckServices;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.MainActivitylock;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.locked.view.fragment.InstalledAppsFragment;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.SetupActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.unlock_app.StartupActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.LocaleManager;
import com.fendarex.lock.themes.ThemeModules;
import com.fendarex.lock.themes.data.preference.PreferencesThemeHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** Setup, unlock and choosing apps to lock, from StartupActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppLockSetupTest {

    @Before
    public void setUp() {
        // Runs first so no singleton still holds an earlier test's context or database.
        LockJourney.freshProcess();
        // Mounts storage and allows overlays and usage access; a test that needs a different
        // device withdraws access afterwards.
        LockJourney.deviceReady();
    }

    @Test
    public void firstStartSetsThePasscodeAndOpensTheAppLock() {
        // setup() runs create, start and resume, so the permission request has already been sent
        // when this returns.
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        // allowPermissions returns the names read from the request intent in their order, or an
        // empty array if no request was made.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(LockJourney.allowPermissions(startup)));
        // throughSplash lets one second of main-looper time pass, so the splash's delayed step to
        // setup runs.
        SetupActivity setup = LockJourney.throughSplash(startup).get();
        LockJourney.enterPasscode(setup, "1357", "1357");
        LockJourney.finishSetup(setup);
        Application app = RuntimeEnvironment.getApplication();
        // The assertion shows the passcode is stored as a list-style string of its digits.
        assertEquals("[1, 3, 5, 7]", ThemeModules.getInstance().getLockedPassword(app));
        assertEquals(1, ThemeModules.getInstance().getCurrentTypeTheme(app));
        assertTrue(DataManager.getInstance(app).getAppSetupStatus());
        // getNextStartedService takes the earliest started service, so AppCheckServices must be
        // the first one started.
        assertEquals(AppCheckServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void laterStartOpensTheAppLockOnlyWithTheRightPasscode() {
        LockJourney.setUpPasscode("1357");
        // startLocked first drains every intent started during setup, so nextStarted below sees
        // only this start's screens.
        StartupActivity startup = LockJourney.startLocked().get();
        LockJourney.type(startup.mUnlockAppView, "1358");
        // With only the last digit wrong, no screen is started and the wrong-entry count reaches
        // 1.
        assertNull(LockJourney.nextStarted(startup));
        assertEquals(1, startup.mUnlockAppView.incorrectPasswordInputCount);
        LockJourney.type(startup.mUnlockAppView, "1357");
        assertEquals(MainActivitylock.class.getName(), LockJourney.nextStarted(startup));
    }

    @Test
    public void appsTabsListLockAndSearchTheInstalledApps() throws Exception {
        // Two system apps and two third-party apps; the expected list shows Settings grouped as
        // sensitive and locked without any tap.
        LockJourney.installApp("com.android.settings", "Settings", true);
        LockJourney.installApp("com.android.calculator2", "Calculator", true);
        LockJourney.installApp("org.example.notes", "Notes", false);
        LockJourney.installApp("org.example.chess", "Chess", false);
        MainActivitylock main = LockJourney.setUpPasscode("1357").get();
        // Waits up to 5 s for the scan task to finish, then idles 100 ms so its result reaches the
        // tab.
        InstalledAppsFragment all = LockJourney.appsListed(main);
        // names turns each group header into "Group (size)". Calculator's system group counts 1
        // because Settings sits in the sensitive group. Chess comes before Notes even though Notes
        // was installed first.
        assertEquals(Arrays.asList(main.getString(R.string.titile_sensitive_app) + " (1)", "Settings",
                main.getString(R.string.third_party_app) + " (2)", "Chess", "Notes",
                main.getString(R.string.system_app) + " (1)", "Calculator"), LockJourney.names(all));
        DataManager data = DataManager.getInstance(main);
        assertEquals(Arrays.asList("com.android.settings"), data.getAppsLocked());
        // tapLock looks only at rows that are shown, matched by tv_name, so it hits the row in the
        // tab on screen.
        LockJourney.tapLock(main, "Notes");
        assertEquals(Arrays.asList("com.android.settings", "org.example.notes"), data.getAppsLocked());
        main.slidingTabs.getTabAt(1).select();
        // Idling lets the locked tab rebuild its list before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(main.getString(R.string.titile_sensitive_app) + " (1)", "Settings",
                main.getString(R.string.third_party_app) + " (1)", "Notes"), LockJourney.names(main.mLockedAppFrm));
        // Tapping the same row again in the locked tab unlocks Notes and leaves only the default
        // entry.
        LockJourney.tapLock(main, "Notes");
        assertEquals(Arrays.asList("com.android.settings"), data.getAppsLocked());
        main.slidingTabs.getTabAt(0).select();
        // Search runs on the all-apps tab. The expected result drops every group that has no match
        // and leaves a third-party header counting 1.
        LockJourney.search(main, "ch");
        assertEquals(Arrays.asList(main.getString(R.string.third_party_app) + " (1)", "Chess"), LockJourney.names(all));
    }

    // Without usage access the tap is queued behind the settings prompt and applied on return.
    @Test
    public void lockTapWithoutUsageAccessIsKeptUntilAccessIsAllowed() throws Exception {
        LockJourney.installApp("org.example.notes", "Notes", false);
        // Withdraws the access that deviceReady granted in setUp.
        LockJourney.setUsageAccess(false);
        ActivityController<MainActivitylock> controller = LockJourney.setUpPasscode("1357");
        MainActivitylock main = controller.get();
        // The wait is needed so the Notes row exists; the returned fragment is not used.
        LockJourney.appsListed(main);
        LockJourney.tapLock(main, "Notes");
        // Nothing is stored yet, not even the com.android.settings entry that appears once access
        // is allowed.
        assertEquals(Arrays.asList(), DataManager.getInstance(main).getAppsLocked());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LockJourney.setUsageAccess(true);
        // Going through stop, restart and resume acts as returning from the settings screen, where
        // the queued tap is applied.
        controller.pause().stop().restart().start().resume();
        assertEquals(Arrays.asList("com.android.settings", "org.example.notes"), DataManager.getInstance(main).getAppsLocked());
    }

    // Each dot counts once (a skipped middle dot is added), so three dots are refused.
    @Test
    public void patternNeedsFourDotsAndUnlocksTheLaterStart() {
        // No switch is clicked, so the pattern grid is used rather than the passcode pad.
        SetupActivity setup = LockJourney.toSetup().get();
        LockJourney.draw(setup.findViewById(R.id.pv_setup_pattern), 0, 1, 2);
        // The same three-dot pattern is drawn twice, and the empty stored password shows that
        // neither draw was accepted.
        LockJourney.draw(setup.findViewById(R.id.pv_setup_pattern), 0, 1, 2);
        assertEquals("", ThemeModules.getInstance().getLockedPassword(setup));
        // Dot n sits at column n % 3 and row n / 3. Going from 0 to 2 passes over 1, so the path
        // becomes 0, 1, 2, 5, which is four dots, and 5 is stored as x=2, y=1.
        LockJourney.draw(setup.findViewById(R.id.pv_setup_pattern), 0, 2, 5);
        LockJourney.draw(setup.findViewById(R.id.pv_setup_pattern), 0, 2, 5);
        LockJourney.finishSetup(setup);
        assertEquals("[{\"x\":0,\"y\":0},{\"x\":1,\"y\":0},{\"x\":2,\"y\":0},{\"x\":2,\"y\":1}]",
                ThemeModules.getInstance().getLockedPassword(setup));
        StartupActivity startup = LockJourney.startLocked().get();
        // A wrong pattern, which starts nothing.
        LockJourney.draw(startup.mUnlockAppView, 0, 3, 6, 7);
        assertNull(LockJourney.nextStarted(startup));
        // The same three-number gesture draws the stored four-dot pattern, so it unlocks.
        LockJourney.draw(startup.mUnlockAppView, 0, 2, 5);
        assertEquals(MainActivitylock.class.getName(), LockJourney.nextStarted(startup));
    }

    // A sensor with no finger enrolled adds the fingerprint page; setup ends once one is enrolled.
    @Test
    public void fingerprintPageWaitsForAnEnrolledFinger() {
        ShadowFingerprintManager fingerprints = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        // The sensor is detected, but no fingerprint is enrolled yet.
        fingerprints.setIsHardwareDetected(true);
        ActivityController<SetupActivity> setup = LockJourney.toSetup();
        LockJourney.enterPasscode(setup.get(), "1357", "1357");
        // Submitting the usage-access page leads to the fingerprint page rather than to
        // MainActivitylock.
        setup.get().findViewById(R.id.layout_submit).performClick();
        ShadowLooper.idleMainLooper();
        setup.get().findViewById(R.id.btn_enable).performClick();
        // Enable sends the user to the security settings to enroll a finger.
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(setup.get()).getNextStartedActivity().getAction());
        fingerprints.setDefaultFingerprints(1);
        // Pausing and resuming acts as returning from settings, where the enrolled finger is now
        // seen.
        setup.pause().resume();
        // The settings intent was already taken above, so this reads the next screen started.
        assertEquals(MainActivitylock.class.getName(), LockJourney.nextStarted(setup.get()));
        assertTrue(ThemeModules.getInstance().isEnableUseFingerPrint(setup.get()));
    }

    // The SIM country puts its language third (after Auto and English) in setup's language dialog.
    @Test
    public void languagePickedDuringSetupIsKept() throws Exception {
        // The SIM country is what decides which extra language the dialog offers.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso("fr");
        SetupActivity setup = LockJourney.toSetup().get();
        setup.findViewById(R.id.btn_language).performClick();
        // The dialog appears after background work, so this waits up to 5 s for it.
        LockJourney.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Français", dialog.getItems().get(2).toString());
        // The third item is selected before confirming, so the positive button applies Français.
        dialog.setSelectedIndex(2);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("fr", LocaleManager.getLanguage(setup));
    }

    // Intruder selfie on (as the settings drawer sets it): the third wrong passcode opens the front camera.
    @Test
    public void thirdWrongPasscodeOpensTheFrontCameraWhenIntruderSelfieIsOn() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers camera id 0 as the only camera, a front-facing one.
        ShadowCamera.addCameraInfo(0, front);
        LockJourney.setUpPasscode("1357");
        // Sets the same preference key that the drawer's switch writes.
        PreferencesThemeHelper.getInstance(RuntimeEnvironment.getApplication()).saveBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", true);
        StartupActivity startup = LockJourney.startLocked().get();
        LockJourney.type(startup.mUnlockAppView, "1111");
        LockJourney.type(startup.mUnlockAppView, "2222");
        // Two wrong entries are not enough to open the camera.
        assertNull(CameraManager.getInstance().mCamera);
        LockJourney.type(startup.mUnlockAppView, "3333");
        // The third wrong entry opens camera 0, the front camera registered above.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertNotNull(CameraManager.getInstance().mCamera);
    }

    // Recreation restores the vault page it saved and makes the browser page it never added.
    @Test
    public void recreatedAppLockKeepsItsVaultAndBrowserTabs() throws Exception {
        ActivityController<MainActivitylock> controller = LockJourney.setUpPasscode("1357");
        // Waits up to 5 s for the loading overlay to hide; the next assertion fails if it never
        // did.
        LockJourney.waitFor(() -> controller.get().layoutLoading.getVisibility() == View.GONE);
        assertEquals(View.GONE, controller.get().layoutLoading.getVisibility());
        // Selecting a tab before recreating means the vault page is restored from saved state.
        controller.get().slidingTabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        // recreate saves the activity's state and builds a new instance, so main is the new
        // activity.
        MainActivitylock main = controller.recreate().get();
        main.slidingTabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        assertTrue(main.mVaultFragment.isResumed());
        main.slidingTabs.getTabAt(3).select();
        ShadowLooper.idleMainLooper();
        // The browser page is resumed even though the first instance never added it.
        assertTrue(main.homeFragment.isResumed());
    }

    // Another vault screen adds an album and notifies QuantityObserver, as CameraActivity and others do.
    @Test
    public void vaultListFollowsAnAlbumAddedElsewhere() throws Exception {
        // The album is inserted before setup, so the vault's first load already lists Trips.
        DaoManager.getInstance().insertFolder(new Folder(Folder.createId(), "Trips", 0, 0, 0, "", ""));
        MainActivitylock main = LockJourney.setUpPasscode("1357").get();
        // getList is null until the first load finishes, so it is checked before indexOf is
        // called.
        LockJourney.waitFor(() -> main.mVaultFragment.getList() != null && Folder.indexOf(main.mVaultFragment.getList(), "Trips") >= 0);
        DaoManager.getInstance().insertFolder(new Folder(Folder.createId(), "Pets", 1, 0, 0, "", ""));
        // Only this notification makes the open vault list reload; inserting the folder alone does
        // not.
        QuantityObserver.getInstance().notifyDataChange();
        LockJourney.waitFor(() -> Folder.indexOf(main.mVaultFragment.getList(), "Pets") >= 0);
        // Pets is expected second, after Trips.
        assertEquals(1, Folder.indexOf(main.mVaultFragment.getList(), "Pets"));
    }
}
