package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


/** V1-V4: the code, the calculator and the decoy space, from the launcher Calculator. */
@RunWith(RobolectricTestRunner.class)
public class VaultAccessTest {

    @Before
    public void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static final int[] DIGITS = {R.id.num_zero, R.id.num_one, R.id.num_two, R.id.num_three, R.id.num_four,
            R.id.num_five, R.id.num_six, R.id.num_seven, R.id.num_eight, R.id.num_nine};

    static void type(Activity activity, String keys) {
        for (char c : keys.toCharArray()) {
            int id = Character.isDigit(c) ? DIGITS[c - '0'] : c == '+' ? R.id.plus_btn : c == '=' ? R.id.equal_btn : R.id.ac_btn;
            activity.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void firstRunSetsTheCodeAndOpensTheVault() {
        ActivityController<Calculator> launcher = Robolectric.buildActivity(Calculator.class).setup();
        Calculator calculator = launcher.get();
        type(calculator, "1234");
        type(calculator, "1234");
        assertEquals("1234", DaoManager.getInstance().getPasswordByIndex(0).password);
        assertTrue(calculator.isFinishing());
        launcher.destroy();
        GalarysplashActivity splash = next(calculator, GalarysplashActivity.class);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        next(splash, MainActivity.class);
    }
}
