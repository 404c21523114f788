/*
 * Builds and shows a centered pop-up from the layout_update layout and routes its three buttons:
 * the cancel image and the unlike text only close it, while the praise text reports onUpdate to
 * the registered callback and then closes it. The callback is read at click time, so it may be set
 * before or after show(), and each show() call replaces the stored dialog and views with new ones.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.DisplayUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class UpdateDialog {

    public Context mContext;
    public Dialog dialog;
    public View view;
    public ImageView cancel;
    public TextView like, unlike;
    public OnPraiseCallBack callback;

    public UpdateDialog(Context context) {
        mContext = context;
    }

    public void setOnPraiseCallBack(OnPraiseCallBack callBack) {
        callback = callBack;
    }

    /**
     * Shows the dialog before putting the layout into its window, then sizes it to 90% of the
     * screen width (1080 px gives 972) and gives the window a transparent background so only the
     * layout draws.
     */
    public UpdateDialog show() {
        dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_update, null);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (DisplayUtil.getScreenWidth(mContext) * 0.9);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        window.setContentView(view, params);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        cancel = view.findViewById(R.id.cancel);
        like = view.findViewById(R.id.praise);
        unlike = view.findViewById(R.id.unlike);

        cancel.setOnClickListener(onCancel);
        like.setOnClickListener(onPraise);
        unlike.setOnClickListener(onCancel);
        return this;
    }

    public View.OnClickListener onCancel = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    /**
     * Notifies the callback before dismissing, so the listener runs while the dialog is still on
     * screen.
     */
    public View.OnClickListener onPraise = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (callback != null) {
                callback.onUpdate();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    public interface OnPraiseCallBack {
        void onUpdate();
    }

}
