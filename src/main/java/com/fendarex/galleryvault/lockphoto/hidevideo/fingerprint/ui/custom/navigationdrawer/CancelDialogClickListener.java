/*
 * A stateless dialog button handler that cancels the dialog whichever button was pressed. The
 * single shared INSTANCE can be reused by any dialog.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.navigationdrawer;

import android.content.DialogInterface;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {

    public static final CancelDialogClickListener INSTANCE = new CancelDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
