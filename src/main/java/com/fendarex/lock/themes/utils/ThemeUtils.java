/*
 * Static helpers for package-installed checks, list emptiness tests, posted background changes,
 * null-skipping visibility changes and timed vibration, plus a shared click timestamp and fade
 * animation.
 */
package com.fendarex.lock.themes.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AlphaAnimation;

import java.util.List;

public class ThemeUtils {

    /**
     * Shared mutable timestamp; nothing here updates it, so callers read and write it directly.
     */
    public static long lastClickTime = 0;
    public static final AlphaAnimation ANIM_BTN_CLICKED = new AlphaAnimation(1F, 0.5F);

    public static boolean isAppInstalled(Context ctx, String pckName) {
        try {
            if (null != pckName && !pckName.isEmpty()) {
                PackageManager manager = ctx.getPackageManager();
                // getApplicationInfo throws when the package is absent; the catch turns that, or
                // any other exception, into false.
                manager.getApplicationInfo(pckName, 0);
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    public static <T> boolean isNullOrEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }

    public static <T> boolean isNotNullOrEmpty(List<T> list) {
        return !isNullOrEmpty(list);
    }

    public static void setBackground(final View v, final Drawable dr) {
        if (null != v) {
            // Posting defers the change to the view's message queue, so it runs later on the UI
            // thread rather than immediately.
            v.post(new Runnable() {

                @Override
                public void run() {
                    v.setBackground(dr);
                }
            });
        }
    }

    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (null != view) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void vibrate(Context context, long duration) {
        if (null != context) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            int apiLevel = Build.VERSION.SDK_INT;
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // API 26 and up use a one-shot effect with amplitude 10 out of 255; older levels fall
            // back to the duration-only call.
            if (apiLevel >= 26) {
                vibrator.vibrate(VibrationEffect.createOneShot(duration, 10));
            } else {
                vibrator.vibrate(duration);
            }
        }
    }
}
