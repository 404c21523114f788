/*
 * Asks the user to confirm leaving the app, with cancel and confirm buttons that report to an
 * ExitAppDialogInterface. Window setup happens in the constructor. Views are looked up and
 * listeners attached only in setContentView, which must run before show. The public view fields
 * let the caller fill the title, subtitle and nativeContent container once the layout is set.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ui.demo.util.Utils;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class ExitAppDialog extends Dialog {

    public ExitAppDialogInterface callBack;
    public Context mContext;

    public ExitAppDialog(Context context, ExitAppDialogInterface callBack) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        this.mContext = context;
        this.callBack = callBack;
    }

    public FrameLayout nativeContent;
    public TextView title, exit_app_dialog_cancel, exit_app_dialog_sure, sub_title;
    public LinearLayout rootView;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        WindowManager.LayoutParams para = getWindow().getAttributes();
        // 90% of the screen width, as in the other dialogs: a 720 px screen gives 648 px.
        para.width = (int) ((Utils.getScreenWidth(getContext()) * 9) / 10);
        getWindow().setAttributes(para);

        nativeContent = findViewById(R.id.nativeContent);
        title = findViewById(R.id.title);
        rootView = findViewById(R.id.rootView);
        exit_app_dialog_cancel = findViewById(R.id.exit_app_dialog_cancel);
        exit_app_dialog_sure = findViewById(R.id.exit_app_dialog_sure);
        sub_title = findViewById(R.id.sub_title);

        // Both buttons notify the callback first and dismiss afterwards, so the callback runs
        // while the dialog is still showing. With a null callback the button only dismisses.
        findViewById(R.id.exit_app_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onCancel();
                }
                dismiss();
            }
        });

        findViewById(R.id.exit_app_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onSure();
                }
                dismiss();
            }
        });
    }

    /**
     * onCancel comes only from the cancel button and onSure only from the confirm button. Back or
     * outside taps dismiss without calling either, since no cancel listener is set here.
     */
    public interface ExitAppDialogInterface {
        void onCancel();

        void onSure();
    }
}
