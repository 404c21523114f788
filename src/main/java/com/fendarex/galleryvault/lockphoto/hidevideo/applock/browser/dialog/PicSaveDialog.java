/*
 * Bottom save prompt built from dialog_pic_save. Each call to show creates a fresh untitled
 * Dialog, pins it full width at the bottom of the screen and wires its two buttons, while dismiss
 * closes the dialog shown most recently.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

/**
 * Bottom prompt after a long press on a web picture: "save" hands over to the caller's listener,
 * "cancel" closes it.
 */
public class PicSaveDialog {

    public Dialog dialog;

    public void show(Context context, View.OnClickListener onSaveListener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pic_save);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The buttons are looked up after show, once the content is in place. This code doesn't
        // close the dialog on save, so the caller's listener has to call dismiss if it should
        // close.
        dialog.show();

        dialog.findViewById(R.id.pic_save).setOnClickListener(onSaveListener);
        dialog.findViewById(R.id.pic_save_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Does nothing when no dialog has been shown or it is already closed.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
