/*
 * Static helpers for screen-level UI chores. They show and hide the soft keyboard, filter rapid
 * repeated clicks, and toggle an ad container as the keyboard appears. They also show dialog
 * fragments without duplicates and open system settings, the store or another installed app. Two
 * static fields, lastClickTime and isPreKeyBoardShow, hold state shared by every caller in the
 * process.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.service.GuideEnableUsageAccessService;

public class MyViewUtils {

    /**
     * Elapsed-realtime millisecond timestamp of the last accepted click, shared by all callers.
     */
    public static long lastClickTime;
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Turning focusability off drops the view's current focus, and re-enabling touch-mode
        // focusability lets a later tap focus it again.
        view.setFocusable(false);
        view.setFocusableInTouchMode(true);
    }

    /**
     * Rejects a click that arrives within 500 ms of the last accepted one, and rejected clicks do
     * not move the timestamp. With an accepted click at 1000 ms, a tap at 1300 returns true, while
     * one at 1600 (600 ms later) is accepted and recorded. A gap of exactly 0 counts as accepted.
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Last keyboard state seen by any layout listener. One flag serves every view registered
     * through setUpAdsIfShowKeyBoard.
     */
    public static boolean isPreKeyBoardShow; // default keyboard hide
    public static void setUpAdsIfShowKeyBoard(final View v, final ViewGroup viewGroup) {
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                v.getWindowVisibleDisplayFrame(r);
                int screenHeight = v.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - (r.bottom - r.top);

                // The keyboard counts as shown when the hidden height exceeds a third of the root
                // height. For example, a root of 1920 with a visible frame of 1000 gives 920,
                // which is more than 640.
                boolean isShowAds = keypadHeight > (screenHeight/3);
                // Acts only on a change of state, so repeated layout passes in the same state do
                // nothing.
                if (isShowAds == isPreKeyBoardShow)
                    return;

                if (!isShowAds) {
                    // Showing the container is delayed 250 ms, while hiding it happens at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (viewGroup != null) {
                                viewGroup.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 250);

                } else {
                    if (viewGroup != null) {
                        viewGroup.setVisibility(View.GONE);
                    }
                }
                isPreKeyBoardShow = isShowAds;
            }
        });
    }
    /**
     * Applies one visibility value to each non-null view. A null array does nothing.
     */
    public static void setVisibility(int visibilityType, View...views) {
        if (views == null)
            return;
        for (View v : views) {
            if (v == null)
                continue;
            v.setVisibility(visibilityType);
        }
    }

    public static void showHideKeyboadFrom(Context context, View v, boolean isShow) {
        if (isShow) {
            showKeyboardFrom(context, v);
        } else {
            hideKeyboardFrom(context, v);
        }
    }

    /**
     * The keyboard is requested only if the view actually took focus.
     */
    public static void showKeyboardFrom(Context context, View v) {
        if (v.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Does nothing unless the context is an AppCompatActivity.
     */
    public static void showDialogFragment(Context context, DialogFragment dialogFragment, String fragmentTag) {
        if (context instanceof AppCompatActivity) {
            showDialogFragment((AppCompatActivity) context, dialogFragment, fragmentTag);
        }
    }

    /**
     * Removes any fragment already registered under the tag in the same transaction, so one copy
     * is shown. The transaction is added to the back stack, and DialogFragment.show commits it.
     */
    public static void showDialogFragment(AppCompatActivity context, DialogFragment dialogFragment, String fragmentTag) {
        FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
        Fragment prev = context.getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        dialogFragment.show(ft, fragmentTag);
    }

    public static void startGuideEnableUseAccess(Activity activity) {
        // Starts the guide service 200 ms later on the calling thread's looper, and ignores any
        // failure to start it.
        new Handler().postDelayed(() -> {
            try {
                Intent intent = new Intent(activity, GuideEnableUsageAccessService.class);
                ContextCompat.startForegroundService(activity, intent);
            } catch (Exception ignored) { }
        }, 200);
    }

    /**
     * Does nothing for a null activity. Otherwise opens the usage-access settings screen, or
     * general settings when no activity handles that screen, and the guide service starts 200 ms
     * later. A failure to launch shows a retry toast.
     */
    public static void startUsageAccessSettings(Activity activity) {
        if (activity != null) {
            startGuideEnableUseAccess(activity);
            try {
                Intent actionIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                if (actionIntent.resolveActivity(activity.getPackageManager()) == null) {
                    actionIntent = new Intent(Settings.ACTION_SETTINGS);
                }
                activity.startActivity(actionIntent);

            } catch (Exception e) {
                Utils.showToast(activity, activity.getString(R.string.please_try_again));
            }
        }
    }
    public static void openAppInStore(Context context, String appName) {
        try {
            // Opens the store listing for the given package name. A failure, such as no activity
            // handling the market scheme, is only logged.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
        } catch (Exception e) {
            AppLogger.d("ERROR_OPEN_APP_INSTORE: " + e.getMessage());
        }
    }
    public static void openAppInstalled(Context context, String appName) {
        try {
            // Any failure to launch the package is silently ignored.
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(appName));
        } catch (Exception e) {
        }
    }
}
