/*
 * Postpones dialog dismissal by 150 ms, then calls the superclass dismiss and, if one is set, the
 * listener's onDismissed.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.dialog;

import android.os.Handler;

public class BaseDialogFragment extends NoTitleDialogFragment {

    public DialogListener dialogListener;

    public abstract static class DialogListener {
        public void onDismissed() {
        }
    }


    @Override
    public void dismiss() {
        // The no-argument Handler posts to the calling thread's Looper, so callers need a thread
        // that has one, such as the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseDialogFragment.super.dismiss();
                if (dialogListener != null) {
                    // Notify the set listener that the dialog has been dismissed
                    dialogListener.onDismissed();
                }
            }
        }, 150);
    }
}
