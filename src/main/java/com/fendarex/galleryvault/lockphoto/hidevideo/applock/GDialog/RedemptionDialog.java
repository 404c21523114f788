/*
 * Takes a redemption code typed by the user and passes it to an onRedemptionListener when the play
 * button is tapped. The dialog itself is the click listener for both buttons and tells them apart
 * by view id. Views are bound in setContentView, which must be called before showing.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.android.ui.demo.util.Utils;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

/**
 * 兑换码
 */
public class RedemptionDialog extends Dialog implements View.OnClickListener {

    public onRedemptionListener callBack = null;
    public Context mContext;

    public RedemptionDialog(Context context, onRedemptionListener callBack) {
        super(context);
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Shows the keyboard on open, as the album dialog does, so the user can type the code at
        // once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        this.callBack = callBack;
    }

    public EditText mEditText;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        WindowManager.LayoutParams para = getWindow().getAttributes();
        // 90% of the screen width, measured with the stored context: 1080 px gives 972 px.
        para.width = (int) ((Utils.getScreenWidth(mContext) * 9) / 10);
        getWindow().setAttributes(para);

        mEditText = findViewById(R.id.editText);

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.play).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.play) {
            // Dismisses before reading the code. The EditText still holds its text after
            // dismissal, so the read below is unaffected.
            dismiss();
            String code = null;
            // If setContentView was never called the field is null and the listener receives null.
            // Otherwise it gets the raw text, which may be empty.
            if (mEditText == null) {
                code = null;
            } else {
                code = mEditText.getText().toString();
            }
            if (callBack != null) {
                callBack.onExchange(code);
            }
        }
    }

    public interface onRedemptionListener {
        void onExchange(String code);
    }
}
