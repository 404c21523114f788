/*
 * Compact player bar that hosts the shared player from PlayerHolder inside its content frame. It
 * shows the current item's file name, a play/pause button and a progress bar. On attach it calls
 * lockAll(true) on the player, registers its callback and moves the player into content. On detach
 * it clears the callback, so it stops receiving progress and item changes. The buttons toggle
 * playback, skip to the next item, or pause and destroy the holder.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.videoPlayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.ValutDao;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;

import java.io.File;

public class VideoPlayerBar extends LinearLayout {
    public TextView  title ;
    public ImageView playStatus;
    public ProgressBar progressBar;
    public FrameLayout content;
    public VideoPlayerBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void onAttachedToWindow(){
        super.onAttachedToWindow();
        // The callback is set before the player is added, so progress from then on reaches this
        // bar.
        PlayerHolder.getInstance().getPlayer(BaseApplication.getInstance()).lockAll(true);
        PlayerHolder.getInstance().getPlayer(BaseApplication.getInstance()).setVideoPlayerCallback(videoPlayerCallback);
        PlayerHolder.getInstance().addTo(content);
        setMsg(PlayerHolder.getInstance().getPlayer(BaseApplication.getInstance()).getValut());
        updatePlayState();
    }

    /**
     * Shows only the last path segment, e.g. /a/b/clip.mp4 gives clip.mp4.
     */
    public void setMsg(ValutDao valutDao) {
        title.setText(new File(valutDao.path).getName());
        updatePlayState();
    }

    /**
     * playStatus is selected while the shared player reports isPlaying.
     */
    public void updatePlayState(){
        playStatus.setSelected(PlayerHolder.getInstance().getPlayer(getContext().getApplicationContext()).isPlaying());
    }

    @Override
    public void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        PlayerHolder.getInstance().getPlayer(BaseApplication.getInstance()).setVideoPlayerCallback(null);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        content = (FrameLayout) findViewById(R.id.content);

        title = (TextView) findViewById(R.id.title);
        playStatus = (ImageView) findViewById(R.id.playStatus);
        // Toggles playback, then re-reads the state so the icon follows at once.
        playStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerHolder.getInstance().getPlayer(v.getContext()).updatePlayStatus();
                updatePlayState();
            }
        });

        findViewById(R.id.next).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerHolder.getInstance().getPlayer(v.getContext()).playNext();
            }
        });

        findViewById(R.id.stop).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses before destroying the holder.
                PlayerHolder.getInstance().pause();
                PlayerHolder.getInstance().destroy();
            }
        });

        // An empty listener still makes the bar clickable, so taps on it are consumed rather than
        // passed to views beneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public VideoPlayerCallback videoPlayerCallback = new VideoPlayerCallback(){


        // The bar ignores back, showFull and showLogic events; only item changes and progress
        // update it.
        @Override
        public void onBack() {

        }

        @Override
        public void onPlayingItemChanged(ValutDao valutDao) {
            setMsg(valutDao);
        }

        @Override
        public void showFull() {

        }

        @Override
        public void showLogic() {

        }

        // Max is set before progress so the new value is not clamped to an older maximum. For
        // example, allTime 90000 and curentTime 30000 fill a third of the bar. Both values are
        // cast to int, and the play icon is refreshed on each call.
        @Override
        public void onProgress(long curentTime, long allTime) {
            progressBar.setMax((int) allTime);
            progressBar.setProgress((int) curentTime);
            updatePlayState();
        }


    };
}
