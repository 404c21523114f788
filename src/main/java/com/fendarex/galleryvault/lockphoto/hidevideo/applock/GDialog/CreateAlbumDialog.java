/*
 * Collects a name for a new album in a title-less dialog and passes the typed text to an
 * OnCreateAlbumCallBack when the user confirms. The constructor only sets up the window. The views
 * and button listeners are bound in setContentView, so the caller must call setContentView with a
 * layout holding editText, cancel and ok before showing the dialog.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.ui.demo.util.Utils;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

/***
 *   创建相册
 */
public class CreateAlbumDialog extends Dialog {

    public OnCreateAlbumCallBack callBack = null;

    public CreateAlbumDialog(Context context, OnCreateAlbumCallBack callBack) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText bring up the soft keyboard, and the
        // next line asks for the keyboard to show as soon as the dialog opens.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        this.callBack = callBack;
    }

    public EditText editText;

    public TextView cancel, ok;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        WindowManager.LayoutParams para = getWindow().getAttributes();
        // Width is 90% of the screen, computed in integer steps: a 1080 px screen gives 1080 * 9 /
        // 10 = 972 px.
        para.width = (int) ((Utils.getScreenWidth(getContext()) * 9) / 10);
        getWindow().setAttributes(para);

        editText = findViewById(R.id.editText);
        cancel = findViewById(R.id.cancel);
        ok = findViewById(R.id.ok);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, and the text is passed as
                // typed, so it may be empty.
                dismiss();
                if (callBack != null) {
                    callBack.onCreateAlbum(editText.getText().toString());
                }
            }
        });
    }

    public interface OnCreateAlbumCallBack {
        void onCreateAlbum(String path);
    }
}
