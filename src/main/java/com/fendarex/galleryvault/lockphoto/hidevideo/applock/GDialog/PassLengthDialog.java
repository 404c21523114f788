/*
 * Bottom sheet that lets the user pick a four- or six-digit password length and reports the choice
 * through CallBack. The constructor's is_four value only decides which option starts highlighted.
 * Tapping an option stores it, refreshes the highlight, calls the callback and dismisses, while
 * cancel dismisses without a callback.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public final class PassLengthDialog extends BaseBottomSheetDialog {

    /***
     *   回调密码长度
     */
    public CallBack callBack;

    public PassLengthDialog(Context context, boolean is_four) {
        super(context);
        // Field initializers run before this assignment in the constructor body, so the value
        // passed in replaces the default of true.
        this.is_four = is_four;
    }

    public boolean is_four = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pass_length);
        password_four = findViewById(R.id.password_four);
        password_six = findViewById(R.id.password_six);
        cancel = findViewById(R.id.cancel);

        // Back cannot close the sheet, so the user must pick cancel or one of the options.
        setCancelable(false);

        password_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_four = true;
                update();
                if (callBack != null)
                    callBack.onIsFour(is_four);
                dismiss();
            }
        });

        password_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_four = false;
                update();
                if (callBack != null)
                    callBack.onIsFour(is_four);
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Applies the starting selection once the views exist. update() must not run before
        // onCreate binds password_four and password_six.
        update();
    }

    public LinearLayout password_four, password_six;
    public TextView cancel;

    public PassLengthDialog setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * Clears both options, then selects the one matching is_four, so exactly one option is
     * selected after each call.
     */
    public void update() {
        password_four.setSelected(false);
        password_six.setSelected(false);
        (is_four ? password_four : password_six).setSelected(true);
    }

    public interface CallBack {
        void onIsFour(boolean is_four);
    }
}
