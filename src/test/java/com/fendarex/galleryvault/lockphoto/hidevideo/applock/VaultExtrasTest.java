/*
 * Robolectric tests that drive the app from the MainActivity returned by Journey.openVault("1234")
 * through its drawer screens: similar-photo cleanup and its bin, the face-down shortcut, the
 * disguised launcher icon, settings with rate, redeem and exit, the update prompt and ads. Most
 * tests open the drawer, tap a row by its text and take the screen it starts from Journey.next,
 * then assert on views, preferences, started intents and package-manager state. The private
 * helpers at the end fake the outside world: photos saved into MediaStore, an installed launcher
 * app, accelerometer readings and the screen-off broadcast. Static state that outlives one test is
 * reset in setUp, so the tests do not depend on their order.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.recycle.bin.ImageInfo;
import com.android.recycle.bin.RecyclerDbHelper;
import com.facebook.ads.AdView;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.ValutDao;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.AdConfig;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.FBAdRequest;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.FacedownManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.StatusTag;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** Similar photos, face down, disguise icon, settings and drawer, ads. */
@RunWith(RobolectricTestRunner.class)
public class VaultExtrasTest {

    @Before
    public void setUp() {
        // What the app's merged manifest and a fresh process give: Picasso's context, no screens or sensor manager left over.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Static fields survive from one test to the next in the same JVM, so the shared list of
        // open screens and the face-down manager singleton are cleared here; otherwise a screen or
        // sensor listener from an earlier test would carry over.
        BaseApplication.activities.clear();
        FacedownManager.manager = null;
    }

    // The smaller of two alike photos goes to the bin, shows in AshbinActivity and is restored into the vault.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void similarPhotosGoToTheBinAndAreRestored() throws Exception {
        // big and small get the same gradient, light on the left and dark on the right, at double
        // and single size; other runs the opposite way, so only big and small look alike.
        MainActivity main = Journey.openVault("1234");
        String big = photo("big.png", 180, 160, false);
        String small = photo("small.png", 90, 80, false);
        String other = photo("other.png", 90, 80, true);

        SimilarActivity similar = openFromDrawer(main, "Similar photos", SimilarActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The scan finishes off the main thread, so this polls at most 100 times 50 ms, about five
        // seconds, while the loading layout shows, and drains the main looper each round so posted
        // results reach the screen.
        for (int i = 0; i < 100 && similar.layoutLoading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // All three photos are listed; after binding, entry 1 stays unmarked and entry 2 is the
        // small copy.
        assertEquals(3, similar.infos.size());
        // Rows take their marks when they are bound, as the screen draws them.
        similar.mRecycleView.measure(0, 0);
        // measure(0, 0) passes an UNSPECIFIED spec of size 0; laying out at 1080 by 1920 gives the
        // RecyclerView room to bind its rows.
        similar.mRecycleView.layout(0, 0, 1080, 1920);
        assertFalse(similar.infos.get(1).isShouldDelete);
        assertEquals(small, similar.infos.get(2).path);

        // Deleting also runs off the main thread; isDeleting is polled for up to about five
        // seconds before the looper is drained.
        similar.findViewById(R.id.deleteBtn).performClick();
        for (int i = 0; i < 100 && similar.isDeleting; i++) {
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        // Only the small copy leaves its MediaStore path, and the bin database's first entry
        // records that original path; its backFilePath is checked again after the restore.
        assertFalse(new File(small).exists());
        assertTrue(new File(big).exists() && new File(other).exists());
        ArrayList<ImageInfo> libraryBin = RecyclerDbHelper.getInstance(similar).getRecyclerImageList();
        assertEquals(small, libraryBin.get(0).path);

        similar.findViewById(R.id.ashbin).performClick();
        AshbinActivity bin = Journey.next(similar, AshbinActivity.class).get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, bin.list.size());
        // Edit mode must be on before a row can be picked; the row's invader view selects it, then
        // recover empties the list, polled again for up to about five seconds.
        bin.findViewById(R.id.edit).performClick();
        ShadowLooper.idleMainLooper();
        bin.mRecycleView.getChildAt(0).findViewById(R.id.invader).performClick();
        bin.findViewById(R.id.recover).performClick();
        for (int i = 0; i < 100 && !bin.list.isEmpty(); i++) {
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        // The restored photo lands in the folder named "main" as its only entry, stored at the
        // bin's backup path, which still exists on disk.
        ArrayList<ValutDao> album = DaoManager.getInstance().queryDataByFolderID(DaoManager.getInstance().queryFolderWithName("main").getId());
        assertEquals(1, album.size());
        assertEquals(libraryBin.get(0).backFilePath, album.get(0).encryptPath);
        assertTrue(new File(album.get(0).encryptPath).exists());
    }

    // The listener stops when the screen goes off and starts again when the app comes back.
    @Test
    public void faceDownSendsHomeAndOpensTheChosenAppAndScreenOffSendsHome() {
        // Adding an accelerometer lets the switch turn on; without it the switch stays off, as the
        // test further down shows.
        SensorManager sensors = sensors();
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        install("com.example.notes", "Notes");
        ActivityController<FaceDownActivity> screen = drawer(Journey.openVault("1234"), "Face down", FaceDownActivity.class);
        FaceDownActivity faceDown = screen.get();
        faceDown.switchImg.performClick();
        Spanned link = (Spanned) faceDown.contentText.getText();
        // The first clickable span in the content text opens the dialog that lists apps to choose
        // from.
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(faceDown.contentText);
        ShadowLooper.idleMainLooper();
        RecyclerView apps = null;
        // The first shown dialog that holds the app list is used; the Notes row exists because
        // install registered a launcher activity labelled Notes.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (apps == null) apps = d.findViewById(R.id.choose_app_recycle);
        for (int i = 0; i < apps.getChildCount(); i++) {
            View row = apps.getChildAt(i);
            if ("Notes".contentEquals(((TextView) row.findViewById(R.id.choose_app_item_text)).getText())) row.performClick();
        }
        // The choice is saved under the key spelled "facedow_app".
        assertEquals("com.example.notes", SharedpreferencesUtil.getString("facedow_app", ""));
        assertEquals("Notes", faceDown.appText.getText().toString());

        // The home intent is already queued before the looper runs, so it is started inside the
        // sensor callback; the chosen app follows only after 100 ms of main-looper time.
        shadowOf(sensors).sendSensorEventToListeners(faceDownEvent());
        assertTrue(shadowOf(faceDown).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("com.example.notes", shadowOf(faceDown).getNextStartedActivity().getComponent().getPackageName());

        // Screen off sends the user home again and removes the sensor listener; pausing and
        // resuming the screen puts the listener back.
        screenOff();
        assertTrue(shadowOf(faceDown).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(shadowOf(sensors).hasListener(FacedownManager.getInstance().mSensorListener));
        screen.pause().resume();
        assertTrue(shadowOf(sensors).hasListener(FacedownManager.getInstance().mSensorListener));
    }

    @Test
    public void disguiseIconSwitchesTheLauncherEntryAndTheChoicePersists() {
        MainActivity main = Journey.openVault("1234");
        FakeComponentActivity icons = openFromDrawer(main, "Disguise icon", FakeComponentActivity.class);
        // The switch must be on first; Clock then enables mDefault3 and disables the five other
        // launcher entries.
        icons.switchImg.performClick();
        Journey.tap(icons, "Clock");
        PackageManager pm = icons.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(icons.mDefault3));
        for (ComponentName other : new ComponentName[]{icons.mDefault, icons.mDefault1, icons.mDefault2, icons.mDefault4, icons.mDefault5}) {
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(other));
        }
        // Opening the screen again reads the saved choice: the switch shows selected and the Clock
        // row's marker select_4 is visible.
        FakeComponentActivity again = openFromDrawer(main, "Disguise icon", FakeComponentActivity.class);
        assertTrue(again.switchImg.isSelected());
        assertEquals(View.VISIBLE, again.select_4.getVisibility());
    }

    // No redemption code passes; the app stays unpaid.
    @Test
    public void settingsAndDrawerShareRateAboutRedeemAndExit() {
        MainActivity main = Journey.openVault("1234");
        SettingActivity settings = openFromDrawer(main, "Settings", SettingActivity.class);
        Journey.tap(settings, "Share");
        // Share starts a chooser; the wrapped SEND intent sits in its EXTRA_INTENT, and its text
        // ends with the store details query for this package.
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + settings.getPackageName()));
        Journey.tap(settings, "Rate us");
        Dialog rate = ShadowDialog.getLatestDialog();
        // Five stars open the market link after a delay covered by 200 ms of looper time, set
        // has_praised and close the dialog.
        rate.findViewById(R.id.star_5).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("market://details?id=" + settings.getPackageName(), shadowOf(settings).getNextStartedActivity().getDataString());
        assertTrue(SharedpreferencesUtil.getBoolean("has_praised", false));
        assertFalse(rate.isShowing());

        AboutActivity about = openFromDrawer(main, "About", AboutActivity.class);
        // The About screen shows version "1.0" formatted into the about_version string.
        assertEquals(about.getString(R.string.about_version, "1.0"), ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        Journey.tap(main, "Redeem code");
        Dialog redeem = ShadowDialog.getLatestDialog();
        ((EditText) redeem.findViewById(R.id.editText)).setText("VIP-2024-FREE");
        redeem.findViewById(R.id.play).performClick();
        // The rejected code shows the errorRedemptionCode toast.
        assertEquals(main.getString(R.string.errorRedemptionCode), ShadowToast.getTextOfLatestToast());
        assertFalse(StatusTag.getProState(main));

        // Back asks to exit; confirming finishes the settings screen opened earlier as well as
        // main.
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_app_dialog_sure).performClick();
        assertTrue(main.isFinishing() && settings.isFinishing());
    }

    // The server version stands where the app's remote config would store it.
    @Test
    public void updatePromptOpensTheStoreWhenTheServerHasANewerVersion() {
        // The vault is opened first; the version is stored under the key spelled "sever_version",
        // and "2.0" is above the "1.0" that About shows.
        Journey.openVault("1234");
        SharedpreferencesUtil.putValue("sever_version", "2.0");
        // A fresh Calculator runs its startup check and shows the update dialog; its praise button
        // opens this package's store page.
        Calculator launcher = Robolectric.buildActivity(Calculator.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.praise).performClick();
        assertEquals("market://details?id=" + launcher.getPackageName(), shadowOf(launcher).getNextStartedActivity().getDataString());
    }

    @Test
    public void adsAreRequestedButNoneLoadsAndEveryScreenGoesOn() {
        MainActivity main = Journey.openVault("1234");
        // The interstitial reports not loaded, yet the banner slot still holds a Facebook AdView.
        assertFalse(Calculator.mInterstitialAd.isAdLoaded());
        assertTrue(main.bannerLayout.getChildAt(0) instanceof AdView);
        SimilarActivity similar = openFromDrawer(main, "Similar photos", SimilarActivity.class);
        // Delete is pressed with no photos created in this test; the delete interstitial stays
        // unloaded and Photos_AD_SHOW stays false.
        similar.findViewById(R.id.deleteBtn).performClick();
        assertFalse(FBAdRequest.mInterstitialAdDelete.isAdLoaded());
        assertFalse(AdConfig.Photos_AD_SHOW);
        // Back closes only the similar screen and leaves main running.
        similar.findViewById(R.id.back).performClick();
        assertTrue(similar.isFinishing() && !main.isFinishing());
    }

    @Test
    public void ratingBelowFourStarsStaysInTheApp() {
        SettingActivity settings = openFromDrawer("Settings", SettingActivity.class);
        Journey.tap(settings, "Rate us");
        // With three stars nothing is started even after the 200 ms that five stars needed, and
        // has_praised stays unset.
        ShadowDialog.getLatestDialog().findViewById(R.id.star_3).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertFalse(SharedpreferencesUtil.getBoolean("has_praised", false));
    }

    @Test
    public void faceDownSwitchStaysOffWithoutAnAccelerometer() {
        // No accelerometer is added here, so tapping the switch leaves it unselected and
        // "facedown_funcation" false.
        FaceDownActivity faceDown = openFromDrawer("Face down", FaceDownActivity.class);
        faceDown.switchImg.performClick();
        assertFalse(faceDown.switchImg.isSelected());
        assertFalse(SharedpreferencesUtil.getBoolean("facedown_funcation", false));
    }

    @Test
    public void faceDownWithoutAChosenAppOnlyGoesHome() {
        // With no app chosen, the home intent is the only start: a second read of the
        // started-activity queue returns null.
        SensorManager sensors = sensors();
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        FaceDownActivity faceDown = openFromDrawer("Face down", FaceDownActivity.class);
        faceDown.switchImg.performClick();
        shadowOf(sensors).sendSensorEventToListeners(faceDownEvent());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void disguiseRowsOnlyHintWhileTheSwitchIsOff() {
        // With the switch off, a row tap only shows the please_open_funcation toast; mDefault3
        // keeps its DEFAULT state because nothing set it.
        FakeComponentActivity icons = openFromDrawer("Disguise icon", FakeComponentActivity.class);
        Journey.tap(icons, "Clock");
        assertEquals(icons.getString(R.string.please_open_funcation), ShadowToast.getTextOfLatestToast());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, icons.getPackageManager().getComponentEnabledSetting(icons.mDefault3));
    }

    @Test
    public void disguiseOffBringsBackTheCalculatorAndKeepsTheChoice() {
        // On, pick Files (mDefault4), then off: mDefault comes back enabled, mDefault4 is
        // disabled, and rank 5 for Files stays saved.
        FakeComponentActivity icons = openFromDrawer("Disguise icon", FakeComponentActivity.class);
        icons.switchImg.performClick();
        Journey.tap(icons, "Files");
        icons.switchImg.performClick();
        PackageManager pm = icons.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(icons.mDefault));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(icons.mDefault4));
        assertEquals(5, SharedpreferencesUtil.getInt("fakeIcon_rank", 1));
    }

    private static <T extends Activity> T openFromDrawer(String row, Class<T> screen) {
        // Shortcut for tests that need no other handle on MainActivity.
        return openFromDrawer(Journey.openVault("1234"), row, screen);
    }

    private static <T extends Activity> T openFromDrawer(MainActivity main, String row, Class<T> screen) {
        return drawer(main, row, screen).get();
    }

    /**
     * Returns the controller, not just the screen, so the face-down test can pause and resume it.
     */
    private static <T extends Activity> ActivityController<T> drawer(MainActivity main, String row, Class<T> screen) {
        Journey.openDrawer(main);
        Journey.tap(main, row);
        return Journey.next(main, screen);
    }

    /** The system's screen-off broadcast, handed to the receivers the app registered for it. */
    private static void screenOff() {
        // Robolectric does not send system broadcasts by itself, so the receivers registered for
        // ACTION_SCREEN_OFF are called directly, then the main looper is drained for anything they
        // post.
        Intent off = new Intent(Intent.ACTION_SCREEN_OFF);
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(off)) {
            receiver.onReceive(RuntimeEnvironment.getApplication(), off);
        }
        ShadowLooper.idleMainLooper();
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    private static SensorEvent faceDownEvent() {
        Sensor accelerometer = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // z of -9.7, close to minus gravity with small x and y, is the reading of a phone lying
        // face down.
        return SensorEventBuilder.newBuilder(accelerometer, new float[]{0.1f, 0.2f, -9.7f}).build();
    }

    private static void install(String packageName, String label) {
        // nonLocalizedLabel gives the app its name without string resources, and the MAIN/LAUNCHER
        // filter on a ".Main" activity makes launcher queries find it.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        packages.installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);
    }

    /** A photo a camera app saves into MediaStore; returns the file path MediaStore gives it. */
    private static String photo(String name, int width, int height, boolean darkToLight) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            // Each column gets one grey level from 0 to 255 across the width; for width 90, x 0,
            // 44 and 89 give 0, 126 and 255, and when darkToLight is false the order flips so x 0
            // is 255. Width 1 would divide by zero; the callers pass 90 and 180.
            int level = 255 * (darkToLight ? x : width - 1 - x) / (width - 1);
            for (int y = 0; y < height; y++) bitmap.setPixel(x, y, Color.rgb(level, level, level));
        }
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserting the row first gives the Uri to write the PNG into; quality 100 does not matter
        // for PNG, which is lossless.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The DATA column holds the file path MediaStore assigned, which the tests check on disk
        // and compare with the paths the app stores.
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }
}
