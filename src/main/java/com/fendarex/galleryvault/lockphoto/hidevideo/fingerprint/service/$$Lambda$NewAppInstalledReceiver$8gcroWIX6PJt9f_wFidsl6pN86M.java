/*
 * Forwards dialog button clicks to a static handler in NewAppInstalledReceiver, passing the dialog
 * and the index of the pressed button unchanged.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.service;

import android.content.DialogInterface;

public final class $$Lambda$NewAppInstalledReceiver$8gcroWIX6PJt9f_wFidsl6pN86M implements DialogInterface.OnClickListener {
    /**
     * Holds no state, so one shared instance serves every dialog.
     */
    public static final $$Lambda$NewAppInstalledReceiver$8gcroWIX6PJt9f_wFidsl6pN86M INSTANCE = new $$Lambda$NewAppInstalledReceiver$8gcroWIX6PJt9f_wFidsl6pN86M();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        NewAppInstalledReceiver._lambda$showDialogToAskForNewAppInstalled$1(dialogInterface, which);
    }
}
