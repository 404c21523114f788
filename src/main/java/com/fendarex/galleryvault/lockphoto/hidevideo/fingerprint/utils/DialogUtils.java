/*
 * Builds and shows the notice dialogs with OK and Cancel buttons. showConfirmDialog takes a
 * builder from getConfirmDialog, fills in the notice title, the given message and the two buttons,
 * and shows the dialog at once.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

/**
 * Confirm dialogs of the app lock screens.
 */
public class DialogUtils {

    /**
     * Returns a new, unconfigured builder on every call. Both show methods go through it, so a
     * change here changes every confirm dialog.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    public static void showConfirmDialog(Context context, int message, DialogInterface.OnClickListener onOk) {
        showConfirmDialog(context, message, onOk, null);
    }

    /**
     * A null cancel listener just closes the dialog.
     */
    public static void showConfirmDialog(Context context, int message, DialogInterface.OnClickListener onOk,
                                         DialogInterface.OnClickListener onCancel) {
        // message is a string resource id passed straight to the builder, while the title is
        // resolved to text first.
        getConfirmDialog(context)
                .setTitle(context.getString(R.string.title_notice))
                .setMessage(message)
                .setPositiveButton(R.string.action_ok, onOk)
                .setNegativeButton(R.string.action_cancel, onCancel)
                .show();
    }
}
