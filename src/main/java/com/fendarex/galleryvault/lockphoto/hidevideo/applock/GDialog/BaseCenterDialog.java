/*
 * Base for dialogs that sit centered at 90% of the screen width on a transparent window
 * background. The layout's own background shows instead of the platform frame. The sizing is
 * applied only inside setContentView(int), after the layout is set.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.WindowManager;

import com.android.ui.demo.util.Utils;

public abstract class BaseCenterDialog extends Dialog {

    public BaseCenterDialog(Context context) {
        super(context);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Width is derived from the screen: a 1080 px wide screen gives (int)(1080 * 0.9f) = 972
        // px.
        layoutParams.width = (int) (Utils.getScreenWidth(getContext()) * 0.9f);
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

}
