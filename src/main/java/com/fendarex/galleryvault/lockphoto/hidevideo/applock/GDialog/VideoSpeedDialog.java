/*
 * Bottom sheet listing five playback speeds, 0.5, 0.75, 1.0, 1.5 and 2.0, as rows whose selected
 * state marks the current speed. Tapping a row stores its speed, re-marks the rows, reports the
 * value through CallBack.onSpeed and dismisses the sheet. The constructor's speed only sets the
 * first highlight, applied at the end of onCreate.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public final class VideoSpeedDialog extends BaseBottomSheetDialog {

    public CallBack callBack;
    public float speed = 1;

    public LinearLayout speed1, speed2, speed3, speed4, speed5;

    public VideoSpeedDialog(Context context, float speed) {
        super(context);
        this.speed = speed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_speed);

        // The row fields stay null until these lookups run, so update() may only be called after
        // onCreate.
        speed1 = findViewById(R.id.speed1);
        speed2 = findViewById(R.id.speed2);
        speed3 = findViewById(R.id.speed3);
        speed4 = findViewById(R.id.speed4);
        speed5 = findViewById(R.id.speed5);

        speed1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All five listeners follow the same order: store the speed, refresh the
                // highlight, notify the callback if one is set, then dismiss.
                speed = 0.5f;
                update();
                if (callBack != null)
                    callBack.onSpeed(speed);
                dismiss();
            }
        });
        speed2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speed = 0.75f;
                update();
                if (callBack != null) {
                    callBack.onSpeed(speed);
                }
                dismiss();
            }
        });
        speed3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speed = 1.0f;
                update();
                if (callBack != null) {
                    callBack.onSpeed(speed);
                }
                dismiss();
            }
        });
        speed4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speed = 1.5f;
                update();
                if (callBack != null) {
                    callBack.onSpeed(speed);
                }
                dismiss();
            }
        });
        speed5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speed = 2.0f;
                update();
                if (callBack != null) {
                    callBack.onSpeed(speed);
                }
                dismiss();
            }
        });
        update();
    }

    /**
     * Clears every row and then selects exactly one. A speed matching none of the first four
     * values, such as 1.25 or 3, falls through to the fifth row, so one row is always marked.
     */
    public void update() {
        speed1.setSelected(false);
        speed2.setSelected(false);
        speed3.setSelected(false);
        speed4.setSelected(false);
        speed5.setSelected(false);
        if (speed == 0.5f) {
            speed1.setSelected(true);
        } else if (speed == 0.75f) {
            speed2.setSelected(true);
        } else if (speed == 1.0f) {
            speed3.setSelected(true);
        } else if (speed == 1.5f) {
            speed4.setSelected(true);
        } else {
            speed5.setSelected(true);
        }
    }

    /**
     * Returns this for chaining. A null callback is allowed, and taps then only change the
     * highlight and dismiss.
     */
    public VideoSpeedDialog setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
    }

    public interface CallBack {
        void onSpeed(float speed);
    }


}
