/*
 * Shows a full-screen, top-anchored image layout and records that it has been seen. show() builds
 * a fresh AlertDialog on each call and shows it. It then replaces the window content with the
 * inflated layout, so the window parameters are applied after the dialog is already visible.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.DisplayUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.SharedpreferencesUtil;

public class LockIMGShowDialog {

    public Context mContext;
    public Dialog dialog;
    public View view;

    public LockIMGShowDialog(Context context) {
        this.mContext = context;
    }

    public void show() {
        dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        Window window = dialog.getWindow();
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_show_img_lock, null);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width and height are set to the full screen size.
        params.width = ((int) DisplayUtil.getScreenWidth(mContext)) * 1;
        params.height = ((int) DisplayUtil.getScreenHeight(mContext)) * 1;
        params.gravity = Gravity.TOP;
        window.setContentView(view, params);
        // The transparent window background lets the layout fill the full-screen area without the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The key is written as false only through the ok button. Dismissing with back
                // leaves the stored value as it was.
                SharedpreferencesUtil.putValue("_is_first_show_lock_images_", false);
            }
        });
    }
}
