package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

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

    /** Presses calculator keys: digits, '+', '-', '=', 'C' (AC). */
    public static void type(Activity activity, String keys) {
        for (char c : keys.toCharArray()) {
            int id;
            switch (c) {
                case '+': id = R.id.plus_btn; break;
                case '-': id = R.id.subtract_btn; break;
                case '=': id = R.id.equal_btn; break;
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

    /** Follows the splash that {@code from} started into {@code home}. */
    public static <T extends Activity> ActivityController<T> throughSplash(Activity from, Class<T> home) {
        ActivityController<GalarysplashActivity> splash = next(from, GalarysplashActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return next(splash.get(), home);
    }
}
