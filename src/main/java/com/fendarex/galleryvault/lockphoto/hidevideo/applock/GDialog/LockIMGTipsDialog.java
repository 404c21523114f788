/*
 * Shows a full-screen tip with a selectable toggle and a confirm button. Like LockIMGShowDialog,
 * show() creates and shows an AlertDialog before swapping in the inflated layout with full-screen,
 * top-gravity parameters. The dialog cannot be cancelled, so the sure button closes it, and it
 * stores a preference only when the toggle is selected.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.DisplayUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.SharedpreferencesUtil;

public class LockIMGTipsDialog {

    public ImageView select;
    public Context mContext;
    public Dialog dialog;
    public View view;

    public LockIMGTipsDialog(Context context) {
        this.mContext = context;
    }

    public void show() {
        dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        Window window = dialog.getWindow();
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_lockimage_tip_dialog, null);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ((int) DisplayUtil.getScreenWidth(mContext)) * 1;
        params.height = ((int) DisplayUtil.getScreenHeight(mContext)) * 1;
        params.gravity = Gravity.TOP;
        window.setContentView(view, params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Non-cancelable means back and outside taps do not close the dialog.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else {
                    return false; // 默认返回 false
                }
            }
        });

        select = (ImageView) view.findViewById(R.id.select_image);

        view.findViewById(R.id.select_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the selected state on each tap of the row. The ImageView's selected state
                // is the only record of the choice, and the sure button reads it back.
                select.setSelected(select.isSelected() ? false : true);
            }
        });

        // Attaching a listener makes the root view clickable, so taps on empty parts of the layout
        // are consumed here and do nothing.
        view.findViewById(R.id.rootView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                return;
            }
        });

        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores true only when the toggle is selected. An unselected toggle writes
                // nothing, leaving any earlier value in place.
                dialog.dismiss();
                if (select.isSelected()) {
                    SharedpreferencesUtil.putValue("_is_show_lock_images_tips_", true);
                }
            }
        });
    }
}
