/*
 * Drives the app through Robolectric from the launcher Calculator to check four things: the code
 * typed twice on first start becomes the vault code, the calculator still computes while only the
 * stored code opens the vault, a changed code replaces the old one, and a fake PIN opens a
 * separate decoy space with its own albums. Every test first resets the app's static singletons
 * through Journey.newProcess, then builds its flow from Journey's helpers. Work that finishes off
 * the main thread is awaited by sleeping for real time while idling the main looper.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.PassWord;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.PassWordDao;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.CreateAlbumDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The code, the calculator and the decoy space, from the launcher Calculator. */
@RunWith(RobolectricTestRunner.class)
public class VaultAccessTest {

    /**
     * Runs before every test, so singletons and the DaoManager left by an earlier test in the same
     * JVM cannot leak state into this one.
     */
    @Before
    public void newProcess() {
        Journey.newProcess();
    }

    @Test
    public void firstRunSetsTheCodeAndOpensTheVault() {
        Journey.openVault("1234");
        // Space index 0 holds the real vault's code; the decoy space's code is read at index 1 in
        // the tests below.
        assertEquals("1234", DaoManager.getInstance().getPasswordByIndex(0).password);
        PassWordDao codes = DaoManager.getInstance().getDaoSessionCache().getPassWordDao();
        codes.insert(new PassWord("4321", 0));
        assertEquals("4321", DaoManager.getInstance().getPasswordByIndex(0).password);
        // Inserting a second code for space 0 must leave a single row for that space, and lookups
        // by index must return the new code.
        assertEquals(1, codes.queryBuilder().where(PassWordDao.Properties.SpaceIndex.eq(0)).count());
    }

    @Test
    public void calculatorComputesAndOnlyTheCodeOpensTheVault() {
        MainActivity vault = Journey.openVault("1234");
        ((ViewPager) vault.findViewById(R.id.viewPager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(vault.getString(R.string.titleBrowser), vault.textTitleVault.getText().toString());
        ActivityController<Calculator> launcher = Journey.relaunch();
        Journey.type(launcher.get(), "12+30=");
        assertEquals("42", launcher.get().mResultText.getText().toString());
        // Chained results: the 42 from before, then 42 - 50 = -8, then -8 - 2 = -10.
        Journey.type(launcher.get(), "-50=-2=");
        assertEquals("-10", launcher.get().mResultText.getText().toString());
        // A '-' followed at once by '*' must leave only the multiply, so the result is -10 * 3 =
        // -30 rather than a subtraction.
        Journey.type(launcher.get(), "-*3=");
        assertEquals("-30", launcher.get().mResultText.getText().toString());
        Journey.type(launcher.get(), "5678=");
        // A wrong code ending in '=' is only a sum, so no activity is started.
        assertNull(shadowOf(launcher.get()).getNextStartedActivity());
        // The stored code opens the vault without '='; the launcher is then destroyed before the
        // splash is followed, as in Journey.openVault.
        Journey.type(launcher.get(), "1234");
        launcher.destroy();
        Journey.throughSplash(launcher.get(), MainActivity.class);
    }

    @Test
    public void changedCodeUnlocksAndTheOldOneNoLonger() {
        MainActivity vault = Journey.openVault("1234");
        drawer(vault, "Change password");
        CalculatorPin reset = Journey.next(vault, CalculatorPin.class).get();
        // The reset screen wants the current code first, then the new code twice; finishing on its
        // own shows the change was accepted.
        Journey.type(reset, "1234");
        Journey.type(reset, "5555");
        Journey.type(reset, "5555");
        assertTrue(reset.isFinishing());
        assertEquals("5555", DaoManager.getInstance().getPasswordByIndex(0).password);
        ActivityController<Calculator> launcher = Journey.relaunch();
        Journey.type(launcher.get(), "1234=");
        // After the change, the old code acts as plain arithmetic and opens nothing.
        assertNull(shadowOf(launcher.get()).getNextStartedActivity());
        Journey.type(launcher.get(), "5555");
        launcher.destroy();
        Journey.throughSplash(launcher.get(), MainActivity.class);
    }

    @Test
    public void fakePinOpensTheDecoySpaceWithItsOwnAlbum() {
        PinMainActivity decoy = openDecoy("9999");
        assertEquals("9999", DaoManager.getInstance().getPasswordByIndex(1).password);
        assertEquals(1, decoy.adapter.getItemCount());
        // The decoy space starts with one album, pin_main, stored under space index 1.
        assertEquals(1, DaoManager.getInstance().queryFolderWithName("pin_main").getSpaceIndex());
        decoy.mRecycleView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent album = shadowOf(decoy).getNextStartedActivity();
        assertEquals("pin_main", album.getStringExtra("key"));
        // Opening the decoy album passes its name in the "key" extra and pin=true, which marks the
        // decoy space for the next screen.
        assertTrue(album.getBooleanExtra("pin", false));
    }

    @Test
    public void decoyAlbumIsShownWhenAddedAndStaysGoneWhenDeleted() throws InterruptedException {
        PinMainActivity decoy = openDecoy("9999");
        decoy.operateView.operateBtn.performClick();
        decoy.operateView.buttonThird.performClick();
        // The third operate button shows the create-album dialog, fetched here as the latest
        // dialog.
        CreateAlbumDialog create = (CreateAlbumDialog) ShadowDialog.getLatestDialog();
        create.editText.setText("Trips");
        create.ok.performClick();
        layout(decoy);
        // Child count holds only after the manual layout; two rows are pin_main and the new Trips.
        assertEquals(2, decoy.mRecycleView.getChildCount());
        assertEquals(1, DaoManager.getInstance().queryFolderWithName("Trips").getSpaceIndex());
        decoy.mRecycleView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.albumDelete).performClick();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The second row of the album's popup menu leads to the delete confirmation.
        menu.getChildAt(1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deletion finishes on another thread, so the loop sleeps in real time, up to 50 × 100 ms,
        // until the folder row is gone.
        for (int i = 0; i < 50 && DaoManager.getInstance().queryFolderWithName("Trips") != null; i++) {
            Thread.sleep(100);
        }
        // Lets main-thread work posted by the delete run before the list is laid out again.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(DaoManager.getInstance().queryFolderWithName("Trips"));
        layout(decoy);
        assertEquals(1, decoy.mRecycleView.getChildCount());
    }

    @Test
    public void fakePinMustDifferFromTheCodeAndStopsWhenSwitchedOff() {
        MainActivity vault = Journey.openVault("1234");
        drawer(vault, "Fake PIN");
        PinActivity settings = Journey.next(vault, PinActivity.class).get();
        settings.switchImg.performClick();
        settings.setBtn.performClick();
        CalculatorPin setPin = Journey.next(settings, CalculatorPin.class).get();
        Journey.type(setPin, "1234");
        // A fake PIN equal to the vault code is refused with a toast and not stored.
        assertEquals(setPin.getString(R.string.password_repetition), ShadowToast.getTextOfLatestToast());
        // Eight digits are the new PIN typed twice, so 9999 is stored for space 1.
        Journey.type(setPin, "99999999");
        assertEquals("9999", DaoManager.getInstance().getPasswordByIndex(1).password);
        settings.switchImg.performClick();
        // The default passed is true, so only a stored false passes this check.
        assertFalse(SharedpreferencesUtil.getBoolean("fake_funcation", true));
        ActivityController<Calculator> launcher = Journey.relaunch();
        // With the switch off, the fake PIN opens nothing.
        Journey.type(launcher.get(), "9999");
        assertNull(shadowOf(launcher.get()).getNextStartedActivity());
    }

    /** First start with code 1234, fake PIN {@code pin} set from the drawer, then {@code pin} typed on a new launch. */
    private static PinMainActivity openDecoy(String pin) {
        // The decoy's albums load in the background, so this polls up to 50 times at 100 ms real
        // time each, idling the main looper so results are delivered.
        PinMainActivity decoy = Journey.openDecoy(pin);
        for (int i = 0; i < 50 && decoy.adapter.getItemCount() == 0; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Wrapped as unchecked because callers do not declare InterruptedException.
                throw new RuntimeException(e);
            }
            ShadowLooper.idleMainLooper();
        }
        layout(decoy);
        return decoy;
    }

    private static void layout(PinMainActivity decoy) {
        // Both measure specs of 0 mean UNSPECIFIED; the fixed 1080×1920 layout gives the
        // RecyclerView a frame so it creates and binds child rows, which child counts and view
        // holder lookups need.
        decoy.mRecycleView.measure(0, 0);
        decoy.mRecycleView.layout(0, 0, 1080, 1920);
    }

    private static void drawer(MainActivity vault, String row) {
        // The drawer must be open before its row can be found and tapped, since Journey.tap
        // asserts the row is shown.
        Journey.openDrawer(vault);
        Journey.tap(vault, row);
    }
}
