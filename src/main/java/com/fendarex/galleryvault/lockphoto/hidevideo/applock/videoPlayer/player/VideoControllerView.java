/*
 * Overlay of playback controls whose child views are bound in onFinishInflate, so every other
 * method needs inflation to have finished first. A tap on the view itself goes to
 * postToHideWidget. That shows the controls, or only the lock button while locked, and posts
 * hideWidgetRunnable on the main-thread handler to hide them 2 seconds later. Hiding swaps the
 * controls for the thin bottomProgress bar. isLockAll blocks showing altogether, and
 * setClickListener routes every control and speed option to one shared listener.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.videoPlayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class VideoControllerView extends LinearLayout {
    public TextView title;
    public ImageView locker;
    public LinearLayout layoutSpeed;
    public ImageView pre,
              playStatus,
              next,
              screenCapture,
              screenStatus;
    public ProgressBar bottomProgress;
    public SeekBar playerSeek;
    public TextView totalTime,curTime,speed;
    /**
     * A single runnable instance, so removeCallbacks can cancel the pending hide before a new one
     * is posted.
     */
    public Runnable hideWidgetRunnable = new Runnable() {
        @Override
        public void run() {
            hideAllWidget();
        }
    };
    public boolean isFullType = false;
    /**
     * When true, postToHideWidget does nothing and showAllWidget leaves the controls as they are,
     * only hiding bottomProgress.
     */
    public boolean isLockAll = false;
    /**
     * Toggled by setLocker; while true, a tap reveals only the lock button.
     */
    public boolean isLocked = false;

    /**
     * Bound to the main looper because the hide runnable changes views, which must happen on the
     * UI thread.
     */
    public Handler mHandler;

    /**
     * Only stored and returned here; setSpeed just assigns this field.
     */
    public float playerSpeed = 1.0f;
    public int speedIndex = 2;
    /**
     * Filled in onFinishInflate position by position from the ids in speeds, so both arrays must
     * stay the same length.
     */
    public TextView speedTxts[] = new TextView[5];
    public int speeds[] = {R.id.speed1, R.id.speed2, R.id.speed3, R.id.speed4, R.id.speed5};

    public VideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler = new Handler(Looper.getMainLooper());

    }

    public float getSpeed(){
        return playerSpeed;
    }

    /**
     * Hides every control except bottomProgress, which becomes visible as the only sign of
     * progress; layoutSpeed is left untouched.
     */
    public void hideAllWidget() {
        locker.setVisibility(View.GONE);
        title.setVisibility(View.GONE);

        pre.setVisibility(View.GONE);
        playStatus.setVisibility(View.GONE);
        next.setVisibility(View.GONE);
        screenCapture.setVisibility(View.GONE);
        speed.setVisibility(View.GONE);
        screenStatus.setVisibility(View.GONE);

        curTime.setVisibility(View.GONE);
        totalTime.setVisibility(View.GONE);
        playerSeek.setVisibility(View.GONE);

        bottomProgress.setVisibility(View.VISIBLE);


    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        title = (TextView) findViewById(R.id.title);
        locker = (ImageView) findViewById(R.id.locker);

        pre = (ImageView) findViewById(R.id.pre);
        playStatus = (ImageView) findViewById(R.id.playStatus);
        next =  findViewById(R.id.next);
        screenCapture =  findViewById(R.id.screenCapture);
        speed =  findViewById(R.id.speed);
        screenStatus =  findViewById(R.id.screenStatus);

        curTime =  findViewById(R.id.curTime);
        totalTime =  findViewById(R.id.totalTime);
        playerSeek =  findViewById(R.id.playerSeek);
        layoutSpeed = findViewById(R.id.layoutSpeed);

        bottomProgress =  findViewById(R.id.bottomProgress);

        for(int i = 0; i < speedTxts.length; i++) {
            speedTxts[i] = findViewById(speeds[i]);
        }
    }

    /**
     * Checks run in order: full lock ignores the tap, and an open speed panel is only closed, with
     * no new hide scheduled; otherwise the controls appear.
     */
    public void postToHideWidget() {
        if(isLockAll){
            return;
        }
        if(layoutSpeed.getVisibility() == VISIBLE) {
            layoutSpeed.setVisibility(GONE);
            return;
        }
        if(isLocked){
            locker.setVisibility(View.VISIBLE);
        }else{
            showAllWidget();
        }
        // Cancelling first means repeated taps restart the 2-second countdown rather than stacking
        // hides, e.g. taps at 0 s and 1.5 s hide the controls at 3.5 s.
        mHandler.removeCallbacks(hideWidgetRunnable);
        mHandler.postDelayed(hideWidgetRunnable, 2000);
    }

    public void setClickListener(OnClickListener clickListener) {

        title.setOnClickListener(clickListener);
        locker.setOnClickListener(clickListener);
        pre.setOnClickListener(clickListener);
        playStatus.setOnClickListener(clickListener);
        next.setOnClickListener(clickListener);
        screenCapture.setOnClickListener(clickListener);
        speed.setOnClickListener(clickListener);
        screenStatus.setOnClickListener(clickListener);
        for(TextView textView:speedTxts){
            textView.setOnClickListener(clickListener);
        }



        // Taps on empty areas of the overlay show the controls through postToHideWidget.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                postToHideWidget();
            }
        });
    }

    /**
     * Flips isLocked, and locker's selected state mirrors the lock; controls are shown on unlock
     * and hidden on lock.
     */
    public void setLocker(){
        if(isLocked){
            isLocked = false;
            locker.setSelected(false);
            showAllWidget();
        }else{
            isLocked = true;
            locker.setSelected(true);
            hideAllWidget();
        }
    }

    /**
     * Records full-screen mode and marks screenStatus selected to match.
     */
    public void setScreenType(boolean type) {
        isFullType = type;
        screenStatus.setSelected(type);
    }

    public void setSpeed(float speed) {
        playerSpeed = speed;
    }

    /**
     * Any exception from setting the text is printed and swallowed; setupVideoTitle sets the same
     * view without the catch.
     */
    public void setTitle(String to_Path) {
        try {
            title.setText(to_Path);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 设置视频标题
     */
    public void setupVideoTitle(String title) {
        this.title.setText(title);
    }

    /**
     * Visibility is restored only when isLockAll is false, yet bottomProgress is hidden in either
     * case.
     */
    public void showAllWidget() {

        if(!isLockAll) {
            locker.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);

            pre.setVisibility(View.VISIBLE);
            playStatus.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
            screenCapture.setVisibility(View.VISIBLE);
            speed.setVisibility(View.VISIBLE);
            screenStatus.setVisibility(View.VISIBLE);

            curTime.setVisibility(View.VISIBLE);
            totalTime.setVisibility(View.VISIBLE);
            playerSeek.setVisibility(View.VISIBLE);
        }
        bottomProgress.setVisibility(View.GONE);
    }

    /**
     * playStatus's selected state follows the passed play state.
     */
    public void updatePlayState(boolean playState) {
        playStatus.setSelected(playState);
    }
}
