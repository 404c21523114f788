/*
 * Launches one entry activity under Robolectric with native graphics. It prints the visible texts
 * of that activity's view tree in depth-first order, then renders the decor view to a PNG. start
 * picks the activity from a system property, drives it through setup and an idle main looper, and
 * only then walks and draws the root, so text posted during startup is included.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.unlock_app.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host, as the launcher would (README: "Start the app"):
 * -Dapp.start=calculator (default) or -Dapp.start=lock. Prints the texts on the screen and saves
 * target/&lt;start&gt;.png. Left out of the normal test run (pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String which = System.getProperty("app.start", "calculator");
        // Any value other than "lock", a typo included, falls back to Calculator, yet the PNG is
        // still named after the value given, for example target/foo.png.
        Class<? extends Activity> entry = "lock".equals(which) ? StartupActivity.class : Calculator.class;
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs create, start, postCreate, resume and visible, so the window has a decor
        // view by the time it is read.
        Activity activity = Robolectric.buildActivity(entry, launch).setup().get();
        // Runs tasks posted during startup, so any text they set is on screen before printing.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + entry.getSimpleName() + " shows:");
        print(root);
        // A view that was never laid out has a width or height of 0, which createBitmap rejects.
        // max(1, ...) yields a 1x1 image instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        File png = new File("target", which + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // A hidden or gone view skips its whole subtree, because the walk returns before it
        // reaches the children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // An empty TextView falls back to its hint in parentheses, so an empty input field
            // prints as "(hint)". A view with neither prints nothing.
            if (text != null && text.length() > 0) System.out.println(text);
            else if (hint != null && hint.length() > 0) System.out.println("(" + hint + ")");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
