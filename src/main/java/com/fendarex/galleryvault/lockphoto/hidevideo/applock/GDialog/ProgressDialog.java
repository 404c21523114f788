/*
 * Non-cancellable dialog with a progress bar and a text label for long operations. The views are
 * bound in setContentView, so the setters do nothing until a layout holding progressTxt and
 * progressBar has been set.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class ProgressDialog extends Dialog {

    public TextView progressText;

    public ProgressDialog(Context context) {
        super(context);
        init();
    }

    public void init() {
        // A ColorDrawable of 0x00 has zero alpha, so the default dialog background becomes fully
        // transparent.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00));
        // Neither the back key nor an outside touch can close it, so the caller must dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public ProgressBar mProgressBar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        progressText = findViewById(R.id.progressTxt);
        mProgressBar = findViewById(R.id.progressBar);
    }

    public void setMaxProgress(int max) {
        if (mProgressBar != null) {
            mProgressBar.setMax(max);
        }
    }

    public void setProgress(int curProgress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(curProgress);
        }
    }

    public void setProgressText(String desc) {
        // Null or empty text is ignored and the previous label stays.
        if (progressText != null && !TextUtils.isEmpty(desc)) {
            progressText.setText(desc);
        }
    }
}
