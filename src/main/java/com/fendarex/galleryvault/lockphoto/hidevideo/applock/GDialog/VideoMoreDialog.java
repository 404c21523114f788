/*
 * Bottom sheet that shows the current playback speed and offers two actions, passing taps on its
 * speed and ab_player rows to a CallBack. The speed given to the constructor stays fixed for the
 * dialog's lifetime and only picks the label. The dialog changes nothing itself and does not close
 * when a row is tapped.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;

public final class VideoMoreDialog extends BaseBottomSheetDialog {

    public CallBack callBack;
    public float speed = 1;

    public VideoMoreDialog(Context context, float speed) {
        super(context);
        this.speed = speed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_more);
    }

    /**
     * Returns this so it can be chained after the constructor; the callback is read when a row is
     * tapped, so setting it late still works.
     */
    public VideoMoreDialog setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);

        // Starts from the speed3 string and swaps in a literal label for 0.5, 0.75, 1.5 and 2.
        // These values are exact in float, so the equality checks match them, while any other
        // value, such as 1.25, keeps the speed3 string.
        String mspeed = BaseApplication.getInstance().getString(R.string.speed3);
        if (speed == 0.75) {
            mspeed = "0.75x";
        } else if (speed == 0.5) {
            mspeed = "0.5x";
        }
        if (speed == 1) {
            mspeed = BaseApplication.getInstance().getString(R.string.speed3);
        }
        if (speed == 2) {
            mspeed = "2x";
        } else if (speed == 1.5) {
            mspeed = "1.5x";
        }

        TextView tv_speed_text = findViewById(R.id.speed_text);
        tv_speed_text.setText(getContext().getString(R.string.dialog_speed, mspeed));

        findViewById(R.id.ab_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.abPlayer();
                }
            }
        });

        findViewById(R.id.speed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.ChangeSpeed();
                }
            }
        });
    }

    public interface CallBack {

        void ChangeSpeed();

        void abPlayer();

    }

}
