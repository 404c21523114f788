/*
 * Forwards key events from a dialog to a static handler in NewAppInstalledReceiver, passing the
 * dialog, key code and event unchanged and returning that handler's boolean as this listener's
 * result.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.service;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class $$Lambda$NewAppInstalledReceiver$3sCKzydaoJuWzOB0i99YiNQVMuw implements DialogInterface.OnKeyListener {
    /**
     * Holds no state, so one shared instance serves every dialog that uses this listener.
     */
    public static final $$Lambda$NewAppInstalledReceiver$3sCKzydaoJuWzOB0i99YiNQVMuw INSTANCE = new $$Lambda$NewAppInstalledReceiver$3sCKzydaoJuWzOB0i99YiNQVMuw();

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return NewAppInstalledReceiver._lambda$showDialogToAskForNewAppInstalled$2(dialogInterface, keyCode, keyEvent);
    }
}
