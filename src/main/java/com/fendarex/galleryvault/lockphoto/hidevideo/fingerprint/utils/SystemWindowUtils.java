/*
 * Checks and requests the draw-over-other-apps permission through FloatingPermissionCompat,
 * treating the gallery-vault flavor as always permitted. One method requests directly and shows a
 * toast. The other first shows a non-cancelable explanation dialog, held in a static field so that
 * one is open at a time.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.linchaolong.android.floatingpermissioncompat.FloatingPermissionCompat;

public class SystemWindowUtils {
    public static AlertDialog mDialog;
    /**
     * True for the gallery-vault flavor without running the permission check.
     */
    public static boolean isFloatWindowPermisionsEnable(Activity ctx) {
        return FlavorHelper.isGalleryVaultFlavor() || FloatingPermissionCompat.get().check(ctx);
    }

    /**
     * Returns true only after opening the permission request and showing the toast. It returns
     * false when the permission is already granted, in the gallery-vault flavor, or if anything
     * threw.
     */
    public static boolean checkForEnableFloatWindowPermisions0(Activity ctx) {
        try {
            // Check if the application has draw over other apps permission or not
            if (!FlavorHelper.isGalleryVaultFlavor() && !isFloatWindowPermisionsEnable(ctx)) {
                FloatingPermissionCompat.get().apply(ctx);
                Toast.makeText(ctx.getApplicationContext(),
                        ctx.getString(R.string.please_enable_display_popup_window),
                        Toast.LENGTH_LONG).show();
                return true;
            }
        } catch (Exception e) {
            // do nothing
        }
        return false;
    }

    public static void checkForEnableFloatWindowPermisions(Activity ctx) {
        try {
    
            if (!FlavorHelper.isGalleryVaultFlavor() && !isFloatWindowPermisionsEnable(ctx)) {
                // Dismisses any earlier dialog first, so repeated calls never stack dialogs.
                destroyDialog();
                // When the library reports the device as unsupported, nothing is shown.
                if (FloatingPermissionCompat.get().isSupported()) {

                    mDialog = new AlertDialog.Builder(ctx)
                            .setTitle(R.string.enable_display_popup_window_title)
                            .setMessage(R.string.please_enable_display_popup_window_2)
                            .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                    // Cancel closes the dialog and destroyDialog clears the static
                                    // field, so the next check builds a fresh one.
                                    destroyDialog();
                                    FloatingPermissionCompat.get().apply(ctx);
                                }
                            })
                            .setCancelable(false)
                            .show();
                }
            }
        } catch (Exception e) {
        }
    }
    /**
     * A second call finds the field null and does nothing.
     */
    public static void destroyDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
