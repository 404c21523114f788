/*
 * Broadcast receiver that reacts to a package being added and, when stored settings allow it, puts
 * a dialog over whatever is on screen offering to lock that package. onReceive filters the
 * broadcast and checks three DataManager flags. showDialogToAskForNewAppInstalled then resolves a
 * display name, builds the dialog on the application context and shows it as a system overlay
 * window. Choosing lock writes the package into DataManager's locked list.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.service;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.DataManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppLogger;

/**
 * On a fresh install (not an update), asks in an overlay dialog whether to lock the new app. It
 * asks only after setup, with app lock on and "ask to lock new apps" on.
 */
public class NewAppInstalledReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // EXTRA_REPLACING is set when an installed app is updated or reinstalled. Those broadcasts
        // are skipped so that only newly installed packages are offered.
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        DataManager dataManager = DataManager.getInstance(context);
        if (dataManager.getAppSetupStatus() && dataManager.isAppLockEnabled() && dataManager.isAskLockingNewApp()) {
            // The data URI has the form package:<name>, so its scheme-specific part is the package
            // name.
            showDialogToAskForNewAppInstalled(context, intent.getData().getSchemeSpecificPart());
        }
    }

    /**
     * Lock adds the package to the locked list. Cancel and the back key only close the dialog.
     * Without the overlay permission the dialog cannot show, and that failure is only logged.
     */
    public void showDialogToAskForNewAppInstalled(final Context context, final String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // The package name serves as the label when the package can't be looked up, for example if
        // it was removed again before the broadcast was handled.
        String appName = packageName;
        try {
            appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.d("showDialogToAskForNewAppInstalled: " + e.getMessage());
        }
        // A receiver has no activity, so the dialog is built on the application context. That is
        // why it needs the system window type set below to show at all.
        AlertDialog dialog = new AlertDialog.Builder(context.getApplicationContext())
                .setTitle(R.string.title_notice)
                .setMessage(context.getString(R.string.msg_ask_lock_new_app_applock, appName))
                .setPositiveButton(R.string.action_lock, (dialogInterface, which) -> {
                    // DataManager is fetched again with the captured context at the moment the
                    // button is tapped.
                    DataManager.getInstance(context).addLocked(packageName);
                    dialogInterface.dismiss();
                })
                .setNegativeButton(R.string.action_cancel, $$Lambda$NewAppInstalledReceiver$8gcroWIX6PJt9f_wFidsl6pN86M.INSTANCE)
                .setOnKeyListener($$Lambda$NewAppInstalledReceiver$3sCKzydaoJuWzOB0i99YiNQVMuw.INSTANCE)
                .create();
        // TYPE_PHONE is not allowed from Android 8 onward, where TYPE_APPLICATION_OVERLAY replaces
        // it.
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        try {
            dialog.show();
        } catch (Exception e) {
            AppLogger.d("showDialogToAskForNewAppInstalled: " + e.getMessage());
        }
    }

    /**
     * Cancel button handler that only closes the dialog.
     */
    public static void _lambda$showDialogToAskForNewAppInstalled$1(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * The back key closes the dialog and consumes the event. Any other key returns false, so
     * default handling continues.
     */
    public static boolean _lambda$showDialogToAskForNewAppInstalled$2(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialogInterface.dismiss();
            return true;
        }
        return false;
    }
}
