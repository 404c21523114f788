/*
 * Hold-to-confirm screen for deleting: a CircleButtonView must be held until it finishes, and only
 * then is DeleteOnclick.onSuccess called. The WaveView pulse runs while idle, stops while the
 * button is held, and restarts if the button is released early. initView wires everything from
 * onFinishInflate, so the layout must contain every id it looks up; onDestroy releases the wave
 * view.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class LockDeleteView extends FrameLayout implements View.OnClickListener {
    public ImageView back, bg_img;
    public CircleButtonView btn_open_lock;
    public TextView lock_btn_title;
    public DeleteOnclick callback;
    public WaveView waveView;

    public LockDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public final void initView() {
        btn_open_lock = findViewById(R.id.circleButtonView);
        lock_btn_title = findViewById(R.id.lock_btn_title);
        back = findViewById(R.id.back);
        bg_img = findViewById(R.id.bg_img);

        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.cancel();
                }

            }
        });

        waveView = findViewById(R.id.animateview);
        // Pulse radius bounds passed to WaveView.
        waveView.setmRadiusMax(300);
        waveView.setmRadiusMin(100);
        waveView.startWave();

        btn_open_lock.setOnStatusChangeListener(new CircleButtonView.OnButtonStatusChangeListener() {

            @Override
            public void onStop() {
                waveView.startWave();
                bg_img.setImageResource(R.drawable.exit_image_lock);
                TrackUtil.track("hold_delete_album_giveup");

            }

            @Override
            public void onStart() {
                waveView.stopWave();
                bg_img.setImageResource(R.drawable.exit_image_lock_long);
            }

            @Override
            public void onFinish() {

                waveView.stopWave();
                bg_img.setImageResource(R.drawable.exit_image_lock);
                if (callback != null) {
                    callback.onSuccess();
                }

            }
        });

        // An empty listener makes the root clickable, so taps on it are consumed instead of
        // reaching views beneath.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * After this, setPassword skips the wave because waveView is null.
     */
    public void onDestroy() {
        if (waveView != null) {
            waveView.onDestroy();
            waveView = null;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.initView();
    }

    public void setCallback(DeleteOnclick callback) {
        this.callback = callback;
    }

    /**
     * Shows the button and title and restarts the pulse by stopping it and then starting it.
     */
    public void setPassword(boolean isHasPass) {
        btn_open_lock.setVisibility(View.VISIBLE);
        lock_btn_title.setVisibility(View.VISIBLE);
        if (waveView != null) {
            waveView.stopWave();
            waveView.startWave();
        }
    }

    public interface DeleteOnclick {
        void onSuccess();

        void cancel();
    }
}
