/*
 * Explains why a permission is needed in a centred dialog 90% of the screen wide, and calls
 * Listener.clicked when the user taps ok. The description is a format string with the app name
 * string inserted. It is either the text set through setContentDes or the default string resource.
 * show() reads it once, so setContentDes must be called before show.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog;

import android.app.Activity;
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
import android.widget.TextView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.DisplayUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class PermissinRequestDialog {

    public Context mContext;
    public Listener listener;
    public String contentDes;

    public PermissinRequestDialog setContentDes(String des) {
        this.contentDes = des;
        return this;
    }

    public interface Listener {
        void clicked();
    }

    public Dialog dialog;
    public View view;

    public PermissinRequestDialog(Activity context, Listener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    public void show() {
        dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        Window window = dialog.getWindow();
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_request_permission, null);
        WindowManager.LayoutParams params = window.getAttributes();
        // Example: a 1080 px wide screen gives 1080 * 0.9 = 972 px.
        params.width = (int) (DisplayUtil.getScreenWidth(mContext) * 0.9);
        params.gravity = Gravity.CENTER;
        window.setContentView(view, params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then notifies the listener, so the listener runs after the
                // dialog has started closing.
                dialog.dismiss();
                listener.clicked();
            }
        });

        ((TextView) view.findViewById(R.id.des)).setText(String.format(contentDes == null ? mContext.getString(R.string.permission_dea) : contentDes, mContext.getString(R.string.app)));
    }
}
