/*
 * Centered, non-cancelable dialog built from comfirm_code_layout, with an optional message taken
 * from a string resource. ChooseThreePartyAppDialog uses it as a loading indicator. show builds a
 * new dialog each call. dismiss reads the dialog field, so it must come after show.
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
import android.widget.TextView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.DisplayUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class ComfirmCodeDialog {
   public Context mContext = null;
   /**
    * 0 means no resource is set, so the layout's own tv_des text is kept.
    */
   public int desId = 0;
   public Dialog dialog;
   public View view;

    public ComfirmCodeDialog(Context context,int desId) {
        mContext = context;
        this.desId = desId;
    }

    /**
     * Requires a prior show, since dialog is null until then; closing an already hidden dialog
     * does nothing.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            // An IllegalArgumentException from dismiss is printed and swallowed so the caller
            // carries on.
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException exc) {
                exc.printStackTrace();
            }
        }
    }

    public void show() {
        dialog = new AlertDialog.Builder(mContext).create();
        // Back presses and outside taps cannot close it, so only dismiss removes it.
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        view = LayoutInflater.from(mContext).inflate(R.layout.comfirm_code_layout, null);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 90% of the screen width, e.g. 1080 px gives 972 px.
        lp.width = (int) (0.9 * DisplayUtil.getScreenWidth(mContext));
        lp.gravity = Gravity.CENTER;
        window.setContentView(view, lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (desId != 0) {
            TextView textView = view.findViewById(R.id.tv_des);
            textView.setText(desId);
        }
    }
}
