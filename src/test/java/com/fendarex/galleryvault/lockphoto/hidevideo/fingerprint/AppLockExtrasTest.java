/*
 * Robolectric tests that walk the app lock screens end to end: each test sets up a lock through
 * the LockJourney and Journey helpers, moves between activities by clicking views, feeding
 * activity results and idling the main looper, and then checks the stored lock settings and the
 * next started activity. The private helpers at the bottom reach the setup, DIY and
 * forgot-password screens, fake the system photo picker, tap DIY photo keys and find views by
 * their visible text. Most helpers idle the looper after acting, so posted work has run before the
 * next assertion.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.Journey;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.DataManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.clear_data.MyClearDataAndCacheActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.diysetup.DiySetupActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.diysetup.confirmpass.DiySetupConfirmPassActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.forgot_password.ForgotPassActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.forgot_password.ResetPassActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.forgot_password.model.ForgotPassModel;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.MainActivitylock;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.SetupActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.splash.SplashActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.unlock_app.StartupActivity;
import com.fendarex.lock.themes.ThemeModules;
import com.fendarex.lock.themes.custom.diy.DiyView;
import com.fendarex.lock.themes.data.theme.ThemeHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** Themes and lock type, DIY lock, forgot password, clear data, from StartupActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppLockExtrasTest {

    /**
     * The Robolectric application, used to read string resources and to reach DataManager,
     * ThemeModules and the cache directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from LockJourney's fresh process, with
        // grants applied after the reset.
        LockJourney.freshProcess();
        LockJourney.grantAll();
    }

    @Test
    public void themesItemSetsUpTheDiyLockWithPickedPhotos() {
        SetupActivity setup = drawerToSetup(LockJourney.setUpPasscode("1234").get(), R.id.item_themes);
        DiySetupActivity diy = toDiySetup(setup);
        // Ten photos are picked, because fewerThanTenPhotosAreRefused shows that three are turned
        // down with a toast.
        ArrayList<String> photos = pickPhotos(diy, 10);
        DiySetupConfirmPassActivity confirm = Journey.next(diy, DiySetupConfirmPassActivity.class).get();
        // The same four keys are tapped twice, once to enter the code and once to confirm it;
        // aMismatchedDiyCodeIsNotConfirmed shows that differing sequences leave the confirm button
        // disabled.
        tapDiy(confirm.findViewById(R.id.view_root), 3, 1, 4, 1);
        tapDiy(confirm.findViewById(R.id.view_root), 3, 1, 4, 1);
        confirm.findViewById(R.id.btn_diy_setup_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(diy.isFinishing());
        // Robolectric does not deliver a finished activity's result on its own, so DIY's result
        // code is handed back to setup by hand; setup is then expected to move its pager to page
        // 1.
        shadowOf(setup).receiveResult(diy.getIntent(), shadowOf(diy).getResultCode(), null);
        assertEquals(1, setup.mViewPager.getCurrentItem());
        LockJourney.finishSetup(setup);
        // After a DIY lock, the theme type is expected to be 2 with index 0, and the password is
        // stored as the list's string form of the tapped cells.
        assertEquals(2, ThemeModules.getInstance().getCurrentTypeTheme(app));
        assertEquals(0, ThemeModules.getInstance().getCurrentThemeIndex(app));
        assertEquals("[3, 1, 4, 1]", ThemeModules.getInstance().getLockedPassword(app));
        assertEquals(photos, ThemeHelper.getInstance(app).getDiyPathPhotos(app));
        StartupActivity startup = LockJourney.startLocked().get();
        // The unlock screen's DiyView must show the picked URIs in the same order in which they
        // were picked.
        assertEquals(photos, LockJourney.find(startup.findViewById(R.id.view_unlock_app), DiyView.class).mListPathPhotos);
        tapDiy(startup.findViewById(R.id.view_unlock_app), 3, 1, 4, 1);
        // Tapping the saved keys on the startup screen unlocks it and opens MainActivitylock.
        assertEquals(MainActivitylock.class.getName(), LockJourney.nextStarted(startup));
    }

    @Test
    public void forgotPasswordRefusesACodeThatNothingIssues() {
        LockJourney.setUpPasscode("1234");
        ForgotPassActivity forgot = toForgotPass();
        // Send code is pressed first, so the guess below comes after a real send attempt.
        click(forgot, "Send code");
        enterResetCode(forgot, "123456");
        // VERIFY_CODE staying null shows that no code was stored, so the entered 123456 has
        // nothing to match.
        assertNull(DataManager.getInstance(app).getString("VERIFY_CODE"));
        assertEquals(app.getString(R.string.reset_code_not_correct), ShadowToast.getTextOfLatestToast());
        assertNull(LockJourney.nextStarted(forgot));
    }

    @Test
    public void manageSpaceShowsSizesAndClearsCacheAndAppLockData() throws Exception {
        MainActivitylock main = LockJourney.setUpPasscode("1234").get();
        // A 3 KB file in the cache directory makes the cache non-empty before it is cleared.
        File cached = new File(app.getCacheDir(), "thumb.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        MyClearDataAndCacheActivity clear = Robolectric.buildActivity(MyClearDataAndCacheActivity.class).setup().get();
        // The data label is checked for an exact text, while the cache label is only checked for
        // its KB unit.
        assertEquals("Data: 196 KB", ((TextView) clear.findViewById(R.id.tv_data)).getText().toString());
        assertTrue(((TextView) clear.findViewById(R.id.tv_cache)).getText().toString().endsWith(" KB"));
        // Clearing the cache must delete the file and reset the label to "Cache: 0 Bytes".
        clear.findViewById(R.id.lnl_clear_cache).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(cached.exists());
        assertEquals("Cache: 0 Bytes", ((TextView) clear.findViewById(R.id.tv_cache)).getText().toString());
        // Clear data first shows a confirmation dialog; its positive button, pressed on the next
        // line, does the clearing.
        clear.findViewById(R.id.lnl_clear_data).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Clearing data resets the setup status and finishes the open main screen.
        assertFalse(DataManager.getInstance(app).getAppSetupStatus());
        assertTrue(main.isFinishing());
        // The clear screen finishes only after a delay, so four seconds of looper time are let
        // pass before the check.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(clear.isFinishing());
        // With the setup status reset, a new StartupActivity sends the user on to SplashActivity.
        assertEquals(SplashActivity.class.getName(), LockJourney.nextStarted(Robolectric.buildActivity(StartupActivity.class).setup().get()));
    }

    @Test
    public void changePasswordItemReplacesThePatternWithAPasscode() {
        SetupActivity setup = drawerToSetup(LockJourney.setUpPattern(0, 1, 2, 5).get(), R.id.item_change_pass);
        // The new passcode is typed twice, entry and confirmation, in place of the pattern 0, 1,
        // 2, 5.
        LockJourney.enterPasscode(setup, "2580", "2580");
        LockJourney.finishSetup(setup);
        // Type 1 is the expected passcode theme; "2580" is stored digit by digit as "[2, 5, 8,
        // 0]".
        assertEquals(1, ThemeModules.getInstance().getCurrentTypeTheme(app));
        assertEquals("[2, 5, 8, 0]", ThemeModules.getInstance().getLockedPassword(app));
        StartupActivity startup = LockJourney.startLocked().get();
        LockJourney.type(startup.findViewById(R.id.view_unlock_app), "2580");
        assertEquals(MainActivitylock.class.getName(), LockJourney.nextStarted(startup));
    }

    @Test
    public void fewerThanTenPhotosAreRefused() {
        DiySetupActivity diy = toDiySetup(drawerToSetup(LockJourney.setUpPasscode("1234").get(), R.id.item_themes));
        pickPhotos(diy, 3);
        assertEquals(app.getString(R.string.msg_select_ten_photos_diy), ShadowToast.getTextOfLatestToast());
        // No activity is started, so the user stays on the DIY screen after the refusal.
        assertNull(LockJourney.nextStarted(diy));
    }

    @Test
    public void aMismatchedDiyCodeIsNotConfirmed() {
        DiySetupActivity diy = toDiySetup(drawerToSetup(LockJourney.setUpPasscode("1234").get(), R.id.item_themes));
        pickPhotos(diy, 10);
        DiySetupConfirmPassActivity confirm = Journey.next(diy, DiySetupConfirmPassActivity.class).get();
        tapDiy(confirm.findViewById(R.id.view_root), 1, 2, 3, 4);
        tapDiy(confirm.findViewById(R.id.view_root), 4, 3, 2, 1);
        assertFalse(confirm.findViewById(R.id.btn_diy_setup_confirm).isEnabled());
        assertEquals(app.getString(R.string.passcode_not_match),
                ((TextView) confirm.findViewById(R.id.tv_diy_view_with_indicator_title)).getText().toString());
    }

    @Test
    public void aDeliveredResetCodeLeadsToANewPasscode() {
        LockJourney.setUpPasscode("1234");
        ForgotPassActivity forgot = toForgotPass();
        // The code is saved directly, skipping the send step, so this test needs no network.
        ForgotPassModel.saveVerifyCode("K7Q2P");
        // The code is typed in lower case against the stored "K7Q2P", so the check is expected to
        // ignore case.
        enterResetCode(forgot, "k7q2p");
        ResetPassActivity reset = Journey.next(forgot, ResetPassActivity.class).get();
        // Idles first so ResetPassActivity's posted setup has run before the digits are typed.
        ShadowLooper.idleMainLooper();
        View pad = reset.findViewById(R.id.pv_setup_passcode);
        LockJourney.type(pad, "9876");
        // The confirm key separates the first entry of the new passcode from its repeat.
        pad.findViewById(R.id.img_passcode_view_confirm).performClick();
        LockJourney.type(pad, "9876");
        // The new passcode replaces 1234 in ThemeModules, and the user lands in MainActivitylock.
        assertEquals("[9, 8, 7, 6]", ThemeModules.getInstance().getLockedPassword(app));
        assertEquals(MainActivitylock.class.getName(), LockJourney.nextStarted(reset));
    }

    @Test
    public void anExpiredResetCodeIsRefused() {
        LockJourney.setUpPasscode("1234");
        ForgotPassActivity forgot = toForgotPass();
        ForgotPassModel.saveVerifyCode("K7Q2P");
        // The save time is moved back 31 minutes, so the code counts as expired even though the
        // typed text matches it exactly.
        DataManager.getInstance(app).saveLong("TIME_SAVE_VERIFY_CODE", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(31));
        enterResetCode(forgot, "K7Q2P");
        assertEquals(app.getString(R.string.reset_code_not_correct), ShadowToast.getTextOfLatestToast());
        assertNull(LockJourney.nextStarted(forgot));
    }

    @Test
    public void sendCodeWithoutNetworkAsksToConnect() {
        LockJourney.setUpPasscode("1234");
        ForgotPassActivity forgot = toForgotPass();
        // Removing the active network makes Send code show the connection toast instead of
        // sending.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(forgot, "Send code");
        assertEquals(app.getString(R.string.msg_please_check_internet_connect), ShadowToast.getTextOfLatestToast());
    }

    /** The drawer item {@code itemId} of MainActivitylock, which opens SetupActivity again. */
    private static SetupActivity drawerToSetup(MainActivitylock main, int itemId) {
        LockJourney.openDrawer(main);
        // The item must be visible after the drawer opens; clicking a hidden row would not show
        // what a user can reach.
        assertTrue(main.findViewById(itemId).isShown());
        main.findViewById(itemId).performClick();
        // Advances the looper by 200 ms, because SetupActivity is expected to be started after the
        // click only within that time; a plain idle runs only tasks that are already due.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        SetupActivity setup = Journey.next(main, SetupActivity.class).get();
        ShadowLooper.idleMainLooper();
        return setup;
    }

    private static DiySetupActivity toDiySetup(SetupActivity setup) {
        setup.findViewById(R.id.btn_diy_lock_applock).performClick();
        DiySetupActivity diy = Journey.next(setup, DiySetupActivity.class).get();
        ShadowLooper.idleMainLooper();
        return diy;
    }

    /** "Customize", then the system picker returns {@code count} gallery photos. */
    private static ArrayList<String> pickPhotos(DiySetupActivity diy, int count) {
        click(diy, "Customize");
        // The Customize click must have started the system document picker, which is checked for
        // ACTION_OPEN_DOCUMENT.
        Intent picker = shadowOf(diy).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        ArrayList<String> uris = new ArrayList<>();
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            // URIs are numbered from 100, so a count of 3 yields the media ids 100, 101 and 102.
            Uri uri = Uri.parse("content://media/external/images/media/" + (100 + i));
            uris.add(uri.toString());
            // A multi-select picker returns its items as ClipData, so the first URI creates the
            // clip, with an empty label, and each later URI is added as an item.
            if (clip == null) clip = ClipData.newRawUri("", uri);
            else clip.addItem(new ClipData.Item(uri));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        // Sends RESULT_OK back to the DIY screen, as the picker would after a selection.
        shadowOf(diy).receiveResult(picker, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
        // The URI strings are returned in pick order, so callers can compare them with the stored
        // photo paths.
        return uris;
    }

    private static ForgotPassActivity toForgotPass() {
        StartupActivity startup = LockJourney.startLocked().get();
        click(startup, "Forgot password?");
        return Journey.next(startup, ForgotPassActivity.class).get();
    }

    private static void enterResetCode(ForgotPassActivity forgot, String code) {
        EditText edit = forgot.findViewById(R.id.edt_code_to_reset_pass);
        edit.setText(code);
        // Submits the code through the keyboard's Done action rather than a button.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the DIY photo keys {@code cells} of the shown DIY lock under {@code root}. */
    private static void tapDiy(View root, int... cells) {
        // Cells index straight into DiyView.imageViews, so each cell must lie within that array.
        DiyView diy = LockJourney.find(root, DiyView.class);
        for (int cell : cells) {
            diy.imageViews[cell].performClick();
            // Idles after every tap, so each key press is handled before the next one.
            ShadowLooper.idleMainLooper();
        }
    }

    /** Clicks the shown view with text {@code text} in {@code activity}. */
    private static void click(Activity activity, String text) {
        // The search covers the whole window's decor view; if no shown view has the text, withText
        // returns null and the click throws a NullPointerException.
        View view = withText(activity.getWindow().getDecorView(), text);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View withText(View root, String text) {
        // A match must be a shown TextView whose text equals the given text exactly, so hidden
        // copies of a label are skipped.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // The search is depth-first in child order, and the first match found wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
