/*
 * Shows a non-cancellable message with one OK button that calls onRecovery, at most once while the
 * class stays loaded.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class ToastDialog {
    /**
     * Static flag set on the first call and not reset here, so later calls return without showing
     * anything, even after the first dialog has closed.
     */
    public static boolean isHaveShow = false;

    public static void showDialog(Context context, final OnMediaLostActionCallBack onMediaLostActionCallBack, DialogInterface.OnDismissListener onDismissListener) {
        if (!isHaveShow) {
            isHaveShow = true;
            AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).setMessage(R.string.recoveryYet).setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (onMediaLostActionCallBack != null) {
                        onMediaLostActionCallBack.onRecovery();
                    }
                }
            }).create();
            // Tapping OK runs the click handler and then dismisses the dialog, so the dismiss
            // listener fires after onRecovery.
            alertDialog.setOnDismissListener(onDismissListener);
            alertDialog.show();
        }
    }

    public interface OnMediaLostActionCallBack {
        void onRecovery();
    }
}
