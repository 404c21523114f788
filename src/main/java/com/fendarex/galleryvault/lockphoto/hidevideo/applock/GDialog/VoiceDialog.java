/*
 * Centered dialog with confirm and cancel buttons from the dialog_voice layout. Either button
 * clears the application-wide isShowVoice flag, calls the matching CallBack method if one is set,
 * and closes the dialog. View lookup and button wiring happen in the setContentView override,
 * which onCreate triggers.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;

public class VoiceDialog extends BaseCenterDialog {

    public CallBack callBack;
    public int type = 0;
    public LinearLayout sure,cancel;
    public FrameLayout native_ad_lay;
    public TextView title;
    public VoiceDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_voice);
    }

    public VoiceDialog setCallBack(CallBack callBack){
        this.callBack =callBack;
        return this;
    }

    /**
     * Each call to this override looks up the views again and attaches the listeners again, so all
     * four view fields are null until the layout has been set.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        sure =findViewById(R.id.sure);
        cancel =findViewById(R.id.cancel);
        native_ad_lay=findViewById(R.id.native_ad_lay);
        title=findViewById(R.id.title);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before the callback runs, so the callback already sees it as
                // false.
                BaseApplication.getInstance().isShowVoice = false;
                if (callBack != null) {
                    callBack.onSure();
                }
                dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().isShowVoice = false;
                if (callBack != null) {
                    callBack.onCancel();
                }
                dismiss();
            }
        });

    }


    public interface CallBack {
        void onSure();
        void onCancel();
    }

}
