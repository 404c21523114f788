package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DataHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.AObserver.QuantityObserver;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.DataHolder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.Variate;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;

import androidx.core.view.GravityCompat;
import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What a user does to get somewhere in the vault, shared by the vault's job tests. */
public final class Journey {

    static final int[] DIGITS = {R.id.num_zero, R.id.num_one, R.id.num_two, R.id.num_three, R.id.num_four,
            R.id.num_five, R.id.num_six, R.id.num_seven, R.id.num_eight, R.id.num_nine};

    private Journey() {
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Presses calculator keys: digits, '+', '-', '*', '=', 'C' (AC). */
    public static void type(Activity activity, String keys) {
        for (char c : keys.toCharArray()) {
            int id;
            switch (c) {
                case '+': id = R.id.plus_btn; break;
                case '-': id = R.id.subtract_btn; break;
                case '=': id = R.id.equal_btn; break;
                case '*': id = R.id.multiply_btn; break;
                case 'C': id = R.id.ac_btn; break;
                default: id = DIGITS[c - '0'];
            }
            activity.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    /** The activity that {@code from} started, which must be {@code expected}, created and resumed. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** First start: sets {@code code} on the launcher Calculator and follows the splash into the vault. */
    public static MainActivity openVault(String code) {
        grantStorage();
        ActivityController<Calculator> launcher = Robolectric.buildActivity(Calculator.class).setup();
        type(launcher.get(), code);
        type(launcher.get(), code);
        launcher.destroy();
        return throughSplash(launcher.get(), MainActivity.class).get();
    }

    /** Opens the vault's side drawer with its menu button, as a user does. */
    public static void openDrawer(MainActivity vault) {
        vault.findViewById(R.id.mSideIcon).performClick();
        drawFrames(vault, () -> vault.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    /** Draws {@code activity}'s window frame by frame, as the screen does, until {@code done} holds (a second at most); a drawer slides only as it is drawn. */
    public static void drawFrames(Activity activity, BooleanSupplier done) {
        Canvas screen = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60 && !done.getAsBoolean(); frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            activity.getWindow().getDecorView().draw(screen);
        }
    }

    /** Taps the clickable row or button that shows the text {@code label} on {@code activity}'s screen. */
    public static void tap(Activity activity, String label) {
        View view = withText(activity.getWindow().getDecorView(), label);
        assertTrue(view.isShown());
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View withText(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Follows the splash that {@code from} started into {@code home}. */
    public static <T extends Activity> ActivityController<T> throughSplash(Activity from, Class<T> home) {
        ActivityController<GalarysplashActivity> splash = next(from, GalarysplashActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return next(splash.get(), home);
    }

    /** Drops the app's singletons that an earlier test in this JVM left, as a new process would start. */
    public static void newProcess() {
        BaseApplication.activities.clear();
        BaseApplication.mDataHelper = null;
        BaseApplication.mSQLiteDatabase = null;
        DataHelper._instance = null;
        Variate.PASSWORD = null;
        QuantityObserver.instance = null;
        DataHolder.instance = null;
        DaoManager.manager = new DaoManager();
        DaoManager.getInstance().initFromApp();
    }

    /** Leaves the app (every open screen finishes and is destroyed) and opens the launcher Calculator again. */
    public static ActivityController<Calculator> relaunch() {
        BaseApplication.getInstance().destroyActivity();
        for (Activity open : new ArrayList<>(BaseApplication.activities)) {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(open);
        }
        return Robolectric.buildActivity(Calculator.class).setup();
    }

    /** First start with code 1234, fake PIN {@code pin} set from the drawer, then {@code pin} typed on a new launch. */
    public static PinMainActivity openDecoy(String pin) {
        MainActivity vault = openVault("1234");
        openDrawer(vault);
        tap(vault, "Fake PIN");
        PinActivity settings = next(vault, PinActivity.class).get();
        settings.switchImg.performClick();
        settings.setBtn.performClick();
        type(next(settings, CalculatorPin.class).get(), pin + pin);
        ActivityController<Calculator> launcher = relaunch();
        type(launcher.get(), pin);
        return throughSplash(launcher.get(), PinMainActivity.class).get();
    }
}
