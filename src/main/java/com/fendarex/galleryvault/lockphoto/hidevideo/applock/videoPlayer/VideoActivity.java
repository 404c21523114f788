/*
 * Plays one vault video with ExoPlayer behind a custom control overlay. The overlay hides itself
 * five seconds after each interaction, and it offers a lock mode, a portrait/landscape switch,
 * playback speed, A-B repeat marking and a horizontal strip of the other videos in the same
 * folder. Several values live in the DataHolder singleton as well as in fields: the selected
 * video, saved position, playing flag, A-B points and A-B state. onStart reads them back and calls
 * play(ValutDao), which seeks to the saved position. Player state callbacks start and stop a
 * one-second progressRunnable on the main-thread Handler, which keeps the time labels and seek bar
 * current. The volume icon follows VolumeChangeObserver, which is registered in onResume and
 * unregistered in onPause.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.videoPlayer;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.recycle.bin.View.Slidr;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.ValutDao;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.StatusBarUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter.MoreVideoAdapter;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.VideoMoreDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.VideoSpeedDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.AbTagView;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.videoPlayer.player.VideoPlayerCallback;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as its own ExoPlayer event listener, as the click listener for every control button and as
 * the volume listener, so all three kinds of event arrive on this one object.
 */
public class VideoActivity extends BaseActivity implements Player.EventListener, View.OnClickListener, VolumeChangeObserver.VolumeChangeListener {

    public PlayerView playerView;
    public ImageView back_btn;
    public RecyclerView recyclerView;
    public MoreVideoAdapter adapter;
    public FrameLayout controller;
    public TextView title;

    public ImageView lockBtn;
    public ImageView playBtn;
    public ImageView fullBtn;
    public TextView curTime;
    public TextView totalTime;

    public ImageView more_action;
    public FrameLayout setAb_lay;
    public TextView ab_set_lab;
    public ImageView reset_ab;
    public ImageView ab_cancel;
    public FrameLayout setab_finish;
    public AbTagView abTagView;
    /**
     * Every change goes through abTypeChange so DataHolder holds the same value; onCreate reads it
     * back from DataHolder.
     */
    public int abType = 0; // 0 no,1 a point,2 start_mark,3 end_mark


    /**
     * Set by changeFull() so that the onPause caused by the orientation request does not pause
     * playback; onPause clears it again.
     */
    public boolean changeFull = false;
    public SimpleExoPlayer exoPlayer = null;
    public ValutDao valut;
    public ArrayList<ValutDao> list;
    /**
     * Posted with a 5000 ms delay after interactions; it is removed and re-posted each time, so
     * only the last interaction counts.
     */
    public Runnable hideWidgetRunnable = new Runnable() {
        @Override
        public void run() {
            VideoActivity.this.hideAllWidget();
        }
    };


    /**
     * True when landscape was requested; the back button then leaves landscape instead of closing
     * the screen.
     */
    public boolean isFullType = false;
    /**
     * While true, postToHideWidget and showAllWidget do nothing, so the overlay cannot be brought
     * back by touch.
     */
    public boolean isLockAll = false;
    /**
     * Toggled by setLocker; while true, a tap shows only the lock button.
     */
    public boolean isLocked = false;

    /**
     * Set only when onPause actually paused the player; onStart consumes it and returns early, so
     * the existing player stays paused rather than being re-prepared.
     */
    public boolean isPause = false;
    /**
     * Set on STATE_ENDED. It makes the next play press re-prepare the video, and it makes onStart
     * skip re-preparing an ended video.
     */
    public boolean isPlayEnd = false;
    public boolean isSeekto = false;
    public ImageView voice_btn;

    public VideoPlayerCallback videoPlayerCallback;

    /**
     * Bound to the main looper, so both runnables may touch views directly.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public float playerSpeed = 1.0f;

    /**
     * Reschedules itself every 1000 ms until removed. onPlayerStateChanged starts it on
     * STATE_READY and removes it on pause, buffering, idle and end; onDestroy removes it too.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
              curTime.setText(formatTime(exoPlayer.getCurrentPosition()));
             totalTime.setText(formatTime(exoPlayer.getDuration()));

            slidr.setMax((int) exoPlayer.getDuration());
            slidr.setCurrentValue((int) exoPlayer.getCurrentPosition());
            // Saving the position here is what lets play(ValutDao) resume from the same point
            // after the activity is started again.
            DataHolder.getInstance().setCurrentTimer(exoPlayer.getCurrentPosition());
            if (videoPlayerCallback != null) {
                videoPlayerCallback.onProgress(exoPlayer.getCurrentPosition(), exoPlayer.getDuration());
            }
            mHandler.postDelayed(progressRunnable, 1000);
        }
    };

    public int speedIndex = 2;
    public Slidr slidr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // Must come before initView, because setMoreVideo (called from initView) uses
        // valut.folderId to build the strip.
        valut = DataHolder.getInstance().getVedio();
        abType = DataHolder.getInstance().getAbType();
        initView();
        setSlidr();

        mVolumeChangeObserver = new VolumeChangeObserver(this);
        mVolumeChangeObserver.setVolumeChangeListener(this);

        // An audio mode of 2 or a music volume of zero shows the muted icon; any other case shows
        // the open icon.
        if (VolumeChangeObserver.AudioMode() == 2 || mVolumeChangeObserver.getCurrentMusicVolume() <= 0) {
            voice_btn.setImageResource(R.drawable.voice_no);
        } else {
            voice_btn.setImageResource(R.drawable.voice_open);
        }

    }

    /**
     * Installs the slider listener after the slider's next layout pass by posting it to the view.
     * The listener only acts in A-B state 3. lower and upper are the smaller and larger stored
     * points, so the check works whichever point was marked first. A reported value above upper or
     * below lower seeks the player back to lower.
     */
    public final void setSlidr() {
        if (slidr != null) {
            slidr.post(new Runnable() {
                @Override
                public void run() {
                    slidr.setListener(new Slidr.Listener() {
                        public void valueChanged(Slidr slider, float percent) {
                            if (DataHolder.getInstance().getAbType() == 3) {
                                long upper = DataHolder.getInstance().getStartAb() > DataHolder.getInstance().getEndAb() ? DataHolder.getInstance().getStartAb() : DataHolder.getInstance().getEndAb();
                                long lower = DataHolder.getInstance().getStartAb() < DataHolder.getInstance().getEndAb() ? DataHolder.getInstance().getStartAb() : DataHolder.getInstance().getEndAb();
                                if (percent > upper) {
                                    exoPlayer.seekTo(lower);
                                }
                                if (percent < lower) {
                                    exoPlayer.seekTo(lower);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Looks up every view and builds the video strip. Each lookup must happen before
     * setClickListener, which dereferences all these views.
     */
    public final void initView() {

        playerView = findViewById(R.id.playerView);
        controller = findViewById(R.id.controllerView);
        back_btn = (ImageView) find(R.id.back_btn);
        recyclerView = (RecyclerView) find(R.id.recycler);
        abTagView = (AbTagView) find(R.id.ab_tag);
        setMoreVideo();
        voice_btn = (ImageView) find(R.id.voice_btn);


        title = findViewById(R.id.title);
        lockBtn = findViewById(R.id.lockBtn);

        playBtn = findViewById(R.id.playBtn);
        fullBtn = findViewById(R.id.fullBtn);

        curTime = findViewById(R.id.curTime);
        totalTime = findViewById(R.id.totalTime);

        more_action = (ImageView) find(R.id.more_action);
        // Only the two fixed orientations change isFullType; any other requested orientation
        // leaves it false.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            isFullType = false;
        }
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            isFullType = true;
        }
        fullBtn.setSelected(isFullType);

        fullContainer = findViewById(R.id.fullContainer);

        setAb_lay = (FrameLayout) find(R.id.setAb_lay);
        setab_finish = (FrameLayout) find(R.id.setab_finish);
        ab_set_lab = (TextView) find(R.id.ab_set_lab);
        reset_ab = (ImageView) find(R.id.reset_ab);
        ab_cancel = (ImageView) find(R.id.ab_cancel);
        slidr = findViewById(R.id.slideure);
        setClickListener(this);

        setSpeed(playerSpeed);

    }


    /**
     * Attaches the same listener to every control button. A tap on the bare controller area goes
     * to postToHideWidget instead, which toggles the overlay.
     */
    public final void setClickListener(View.OnClickListener onClickListener) {
        back_btn.setOnClickListener(onClickListener);
        lockBtn.setOnClickListener(onClickListener);
        playBtn.setOnClickListener(onClickListener);
        fullBtn.setOnClickListener(onClickListener);
        more_action.setOnClickListener(onClickListener);
        setAb_lay.setOnClickListener(onClickListener);
        reset_ab.setOnClickListener(onClickListener);
        ab_cancel.setOnClickListener(onClickListener);
        voice_btn.setOnClickListener(onClickListener);
        findViewById(R.id.screenCapture).setOnClickListener(onClickListener);
        findViewById(R.id.speed).setOnClickListener(onClickListener);

        controller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postToHideWidget();
            }
        });

    }

    @SuppressLint({"SourceLockedOrientationActivity", "ClickableViewAccessibility"})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.screenCapture:
                screenCapture();
                break;
            case R.id.back_btn:
                // In landscape, back first returns to portrait; only in portrait does it close the
                // screen.
                if (isFullType) {
                    changeFull();
                } else {
                    // Zero position and playing=true are stored so the next video opened starts
                    // from the beginning and plays at once.
                    DataHolder.getInstance().setCurrentTimer(0);
                    DataHolder.getInstance().setPlaying(true);
                    finish();
                }
                break;
            case R.id.lockBtn:
                setLocker();
                break;
            case R.id.playBtn:
                updatePlayStatus();
                break;
            case R.id.fullBtn:
                changeFull();
                break;
            case R.id.speed:
                updateSpeed();
                break;
            case R.id.setAb_lay:


                // State 1 marks point A at the current position and advances to state 2. The tag
                // position is position divided by duration, e.g. 30000 ms / 120000 ms = 0.25.
                if (abType == 1) {
                    TrackUtil.track("video_AB_start");
                    abTypeChange(2);
                    if (exoPlayer != null) {
                        DataHolder.getInstance().setStartAb(exoPlayer.getCurrentPosition());
                    } else {
                        DataHolder.getInstance().setStartAb(0);
                    }
                    float startProgress = (float) DataHolder.getInstance().getStartAb() / (exoPlayer.getDuration());
                    abTagView.setStartProgrees(startProgress);
                    DataHolder.getInstance().setStartAbProgress(startProgress);
                    postToHideWidget();
                } else if (abType == 2) {
                    TrackUtil.track("video_AB_end");
                    //set end
                    abTypeChange(3);
                    if (exoPlayer != null) {
                        DataHolder.getInstance().setEndAb(exoPlayer.getCurrentPosition());
                    } else {
                        DataHolder.getInstance().setEndAb(0);
                    }
                    float endProgress = (float) DataHolder.getInstance().getEndAb() / (exoPlayer.getDuration());
                    abTagView.setEndProgrees(endProgress);
                    DataHolder.getInstance().setEndAvProgress(endProgress);
                    // Adds a coloured slider step at whichever of the two points is earlier, so
                    // marking B before A still places it at the loop start.
                    slidr.addStep(new Slidr.Step(DataHolder.getInstance().getStartAb() < DataHolder.getInstance().getEndAb() ? DataHolder.getInstance().getStartAb() : DataHolder.getInstance().getEndAb(), Color.parseColor("#ff7500"), Color.RED));

                    postToHideWidget();
                }

                break;
            // Clears both points, tags and slider steps, then returns to state 1 so point A can be
            // picked again.
            case R.id.reset_ab:
                TrackUtil.track("video_AB_reselect");
                abTypeChange(1);
                DataHolder.getInstance().setEndAb(0);
                DataHolder.getInstance().setStartAb(0);
                abTagView.clearTag();
                slidr.clearSteps();
                postToHideWidget();
                break;
            // Leaves A-B mode entirely (state 0). It shows the overlay and restarts the 5 s hide
            // timer directly, because postToHideWidget would hide an overlay that is already
            // visible.
            case R.id.ab_cancel:

                TrackUtil.track("video_AB_exit");
                abTypeChange(0);
                DataHolder.getInstance().setEndAb(0);
                DataHolder.getInstance().setStartAb(0);
                abTagView.clearTag();
                slidr.clearSteps();
                showAllWidget();
                mHandler.removeCallbacks(hideWidgetRunnable);
                mHandler.postDelayed(hideWidgetRunnable, 5 * 1000);

                break;

            case R.id.more_action:
                moreAction();
                break;
            case R.id.voice_btn:
                // In audio modes 0 and 1 the button toggles between mute and unmute based on the
                // current music volume; in any other mode it always unmutes.
                if (VolumeChangeObserver.AudioMode() == 0 || VolumeChangeObserver.AudioMode() == 1) {
                    if (mVolumeChangeObserver.getCurrentMusicVolume() > 0) {
                        VolumeChangeObserver.setVolume(false);
                        voice_btn.setImageResource(R.drawable.voice_no);
                    } else {
                        VolumeChangeObserver.setVolume(true);
                        voice_btn.setImageResource(R.drawable.voice_open);
                    }
                } else {
                    VolumeChangeObserver.setVolume(true);
                    voice_btn.setImageResource(R.drawable.voice_open);
                }
                break;

        }
    }



    /**
     * Only hides the overlay; speed itself is chosen through moreAction's dialogs.
     */
    public final void updateSpeed() {
        hideAllWidget();
    }

    public void setSpeed(float playerSpeed) {
        this.playerSpeed = playerSpeed;
    }

    /**
     * Works as a show/hide toggle. When locked, only the lock button is shown. When the controls
     * are visible and A-B mode is off, everything hides at once and the method returns without
     * scheduling a timer. Otherwise the overlay is shown. The last two paths re-arm the 5 s hide.
     * With A-B active, a tap never hides the overlay early, so the A-B buttons stay reachable.
     */
    public void postToHideWidget() {
        if (!isLockAll) {
            mHandler.removeCallbacks(hideWidgetRunnable);
            if (isLocked) {
                lockBtn.setVisibility(View.VISIBLE);
            } else if (playBtn.getVisibility() == View.VISIBLE && abType == 0) {

                //hidden all widget
                hideAllWidget();
                return;

            } else { //show all widget
                showAllWidget();
            }

            mHandler.postDelayed(hideWidgetRunnable, 5 * 1000);
        }
    }

    /**
     * ACTION_DOWN cancels the pending hide so the overlay stays up while a finger is down;
     * ACTION_UP re-arms it through postToHideWidget.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mHandler.removeCallbacks(hideWidgetRunnable);
                break;

            case MotionEvent.ACTION_UP:
                postToHideWidget();
                break;
        }
        return super.onTouchEvent(event);
    }

    public void hideAllWidget() {


        lockBtn.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
        back_btn.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the button's layout space while it is hidden.
        more_action.setVisibility(View.INVISIBLE);
        playBtn.setVisibility(View.GONE);
        curTime.setVisibility(View.GONE);
        totalTime.setVisibility(View.GONE);

        slidr.setVisibility(View.GONE);

        fullBtn.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        abTagView.setVisibility(View.GONE);
        setAb_lay.setVisibility(View.GONE);
        setab_finish.setVisibility(View.GONE);


        voice_btn.setVisibility(View.GONE);
    }

    /**
     * The video strip stays hidden while A-B mode is active. The A-B buttons are not forced
     * visible here; updateABAction sets them according to abType.
     */
    public void showAllWidget() {
        if (!isLockAll){

            lockBtn.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            back_btn.setVisibility(View.VISIBLE);
            more_action.setVisibility(View.VISIBLE);
            playBtn.setVisibility(View.VISIBLE);
            curTime.setVisibility(View.VISIBLE);
            totalTime.setVisibility(View.VISIBLE);

            slidr.setVisibility(View.VISIBLE);

            fullBtn.setVisibility(View.VISIBLE);
            if (abType != 0) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }

            abTagView.setVisibility(View.VISIBLE);


            voice_btn.setVisibility(View.VISIBLE);

            updateABAction();
        }
    }


    /**
     * Locking hides every control. Because postToHideWidget then shows only the lock button on a
     * tap, the lock button is the only way back.
     */
    public void setLocker() {

        if (isLocked) {
            isLocked = false;
            lockBtn.setSelected(false);
            showAllWidget();
        } else {
            TrackUtil.track("video_lock_screen");
            isLocked = true;
            lockBtn.setSelected(true);
            hideAllWidget();
        }
    }


    /**
     * After the video has ended, the press re-prepares it through play(valut). Otherwise it flips
     * playWhenReady, and onPlayerStateChanged then updates the button and the ticker.
     */
    public void updatePlayStatus() {

        if (exoPlayer == null) {
            return;
        }
        if (isPlayEnd) {
            isPlayEnd = false;
            play(valut);
        } else if (isPlaying()) {
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.getPlaybackState();
        } else {
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.getPlaybackState();
        }
    }

    public void updatePlayState(boolean isPlay) {
        playBtn.setSelected(isPlay);
    }

    public final boolean isPlaying() {
        return exoPlayer != null && exoPlayer.isPlaying();
    }


    /**
     * Keeps the field and DataHolder in step, then refreshes which A-B buttons are visible.
     */
    public void abTypeChange(int abType) {
        this.abType = abType;
        DataHolder.getInstance().setAbType(abType);
        updateABAction();
    }

    /**
     * State 0 hides both A-B layouts. States 1 and 2 show the marking button labelled "set start"
     * or "set end". State 3 shows only the finished layout.
     */
    public final void updateABAction() {
        if (abType == 0) {
            setAb_lay.setVisibility(View.GONE);
            setab_finish.setVisibility(View.GONE);
        } else if (abType == 1) {

            setAb_lay.setVisibility(View.VISIBLE);
            setab_finish.setVisibility(View.GONE);
            ab_set_lab.setText(getString(R.string.ab_setStart_title));
        } else if (abType == 2) {
            setAb_lay.setVisibility(View.VISIBLE);
            setab_finish.setVisibility(View.GONE);
            ab_set_lab.setText(getString(R.string.ab_setEnd_title));
        } else if (abType == 3) {
            setAb_lay.setVisibility(View.GONE);
            setab_finish.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The more dialog offers speed and A-B repeat. A chosen speed is applied to the player at once
     * and stored in playerSpeed, so later play calls reuse it. The A-B option acts as a toggle:
     * from any active state it clears points, progresses, tags and steps and returns to 0; from
     * state 0 it clears the points and enters state 1.
     */
    public final void moreAction() {
        VideoMoreDialog moreDialog = new VideoMoreDialog(this, playerSpeed);
        moreDialog.setCallBack(new VideoMoreDialog.CallBack() {
            @Override
            public void ChangeSpeed() {
                new VideoSpeedDialog(VideoActivity.this, playerSpeed).setCallBack(new VideoSpeedDialog.CallBack() {
                    @Override
                    public void onSpeed(float speed) {
                        exoPlayer.setPlaybackParameters(new PlaybackParameters(speed));
                        setSpeed(speed);
                        Bundle bundle = new Bundle();
                        bundle.putString("speed", String.valueOf(speed));
                        TrackUtil.track("video_playback_speed", bundle);
                    }
                }).show();
                moreDialog.dismiss();
            }

            @Override
            public void abPlayer() {
                TrackUtil.track("video_AB_repeat");
                if (abType == 1 || abType == 2 || abType == 3) {
                    DataHolder.getInstance().setEndAb(0);
                    DataHolder.getInstance().setStartAb(0);
                    DataHolder.getInstance().setStartAbProgress(0);
                    DataHolder.getInstance().setEndAvProgress(0);
                    abTagView.clearTag();
                    slidr.clearSteps();
                    abTypeChange(0);
                    postToHideWidget();

                } else if (abType == 0) {
                    //start a
                    DataHolder.getInstance().setEndAb(0);
                    DataHolder.getInstance().setStartAb(0);
                    abTagView.clearTag();
                    slidr.clearSteps();
                    abTypeChange(1);
                    postToHideWidget();
                }
                moreDialog.dismiss();
            }
        }).show();
    }

    /**
     * Both runnables are removed so neither runs against a released player. A NullPointerException
     * from stop/release is caught, which covers a player that was never built.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            videoPlayerCallback = null;

            mHandler.removeCallbacks(hideWidgetRunnable);
            mHandler.removeCallbacks(progressRunnable);

            exoPlayer.stop(false);
            exoPlayer.release();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a 720x1080 bitmap of the current frame and pauses playback only if a bitmap was
     * obtained while playing. The PlayerView must use a TextureView surface, or the cast fails.
     */
    public final void screenCapture() {
        Bitmap bitmap = ((TextureView) playerView.getVideoSurfaceView()).getBitmap(720, 1080);
        if (bitmap != null && isPlaying()) {
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.getPlaybackState();
        }
    }

    /**
     * Stores the same reset values as the back button, so the next video opened starts from zero
     * and plays.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DataHolder.getInstance().setCurrentTimer(0);
        DataHolder.getInstance().setPlaying(true);
    }

    /**
     * Any pause or non-ready state stops the ticker and shows the play icon; STATE_READY shows the
     * pause icon and starts the ticker.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (!playWhenReady) {
            updatePlayState(false);
            mHandler.removeCallbacks(progressRunnable);
        } else {
            switch (playbackState) {
                case Player.STATE_IDLE:
                case Player.STATE_BUFFERING:
                    mHandler.removeCallbacks(progressRunnable);
                    updatePlayState(false);
                    break;
                case Player.STATE_READY:
                    updatePlayState(true);
                    mHandler.post(progressRunnable);
                    break;
                // On end, the slider and current-time label are set to the full duration. The
                // saved position is reset to zero, and isPlayEnd is set so the next play press
                // restarts the video.
                case Player.STATE_ENDED:
                    mHandler.removeCallbacks(progressRunnable);
                    DataHolder.getInstance().setCurrentTimer(0);
                    slidr.setCurrentValue(exoPlayer.getDuration());
                    curTime.setText(formatTime(exoPlayer.getDuration()));
                    updatePlayState(false);
                    isPlayEnd = true;
                    break;
                default:
                    mHandler.removeCallbacks(progressRunnable);
                    updatePlayState(false);
                    break;
            }

        }
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
    }


    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
    }

    public FrameLayout fullContainer;
    public VolumeChangeObserver mVolumeChangeObserver;

    /**
     * Volume broadcasts are only received while the activity is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        mVolumeChangeObserver.registerReceiver();
    }

    /**
     * Skips pausing when the pause comes from an orientation switch (changeFull) or when
     * DataHolder already records playback as stopped. A real pause stores playing=false and sets
     * isPause for onStart.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!changeFull && DataHolder.getInstance().isPlaying()) {
            if (exoPlayer != null) {
                DataHolder.getInstance().setPlaying(false);
                exoPlayer.setPlayWhenReady(false);
                exoPlayer.getPlaybackState();
                isPause = true;
            }

        }

        changeFull = false;

        mVolumeChangeObserver.unregisterReceiver();
    }

    /**
     * A return after a real pause just restores playing=true in DataHolder and leaves the existing
     * player paused. Otherwise the method reloads the video, calls play(valut) (which seeks to the
     * saved position), reinstalls the slider listener and sets the slider range from the file's
     * duration. In state 3 it also redraws the A-B step and tags.
     */
    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtil.setStatusBar(Color.parseColor("#000000"), getWindow());
        if (isPause) {
            isPause = false;
            DataHolder.getInstance().setPlaying(true);
            return;
        }

        if (valut == null) {
            valut = DataHolder.getInstance().getVedio();
        }

        // An ended video that is not playing is left as it is, so reopening the screen does not
        // restart it.
        if (isPlayEnd && !exoPlayer.isPlaying()) {
            return;
        }
        play(valut);

        setSlidr();


        if (valut != null && valut.encryptPath != null) {
            slidr.setMax(DataHolder.getLocalVideoDuration(valut.encryptPath));
            slidr.setCurrentValue(DataHolder.getInstance().getCurrentTimer());
        }


        if (DataHolder.getInstance().getAbType() == 3) {
            slidr.clearSteps();
            slidr.addStep(new Slidr.Step(DataHolder.getInstance().getStartAb() < DataHolder.getInstance().getEndAb() ? DataHolder.getInstance().getStartAb() : DataHolder.getInstance().getEndAb(), Color.parseColor("#ff7500"), Color.RED));
            // Tags are only restored when a start progress was saved; a zero start progress leaves
            // them cleared.
            if (DataHolder.getInstance().getStartAbProgress() != 0) {
                abTagView.setStartProgrees(DataHolder.getInstance().getStartAbProgress());
                abTagView.setEndProgrees(DataHolder.getInstance().getEndAvProgress());

            }
        }
    }

    /*-----------media-----------*/

    public final void play(final ValutDao valut) {
        if (valut != null) {
            this.valut = valut;
            try {
                // Shows the file name with that prefix removed; a null path makes File throw, and
                // the title is then left unchanged.
                title.setText(new File(valut.path).getName().replace("!!!Calculator_file!!!_", ""));
            } catch (NullPointerException e) {
            }
            if (exoPlayer == null) {
                exoPlayer = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector(this)).build();
                exoPlayer.addListener(this);
            }
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.setPlaybackParameters(new PlaybackParameters(playerSpeed));
            playerView.setPlayer(exoPlayer);
            // Loads the file at valut.encryptPath as a progressive media source through a default
            // data source with the user agent "MyApplication".
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, "MyApplication", null);
            ProgressiveMediaSource.Factory mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory);
            exoPlayer.prepare(mediaSource.createMediaSource(Uri.parse(valut.encryptPath)));
            exoPlayer.seekTo(DataHolder.getInstance().getCurrentTimer());

            if (!DataHolder.getInstance().isPlaying()) {
                exoPlayer.setPlayWhenReady(false);
                exoPlayer.getPlaybackState();

                curTime.setText(formatTime(exoPlayer.getCurrentPosition()));
                totalTime.setText("--:--");
            }

            postToHideWidget();
        }
    }


    //切换全屏
    public final void changeFull() {
        TrackUtil.track("video_switch_screen");
        if (isFullType) {
            isFullType = false;
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            isFullType = true;
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        if (exoPlayer != null) {
            DataHolder.getInstance().setPlaying(exoPlayer.isPlaying());
        }
        fullBtn.setSelected(isFullType);
        changeFull = true;
    }

    /**
     * Builds the strip once from all videos in the current video's folder, with the current video
     * moved to the front. Later calls only refresh the adapter. With no current video, the strip
     * is empty.
     */
    public final void setMoreVideo() {
        if (adapter == null) {
            if (valut == null) {
                list = new ArrayList<>();
            } else {
                list = (ArrayList<ValutDao>) DaoManager.getInstance().queryVideoDataByFolderId(valut.folderId);
                list.remove(valut);
                list.add(0, valut);
            }
            adapter = new MoreVideoAdapter(list, this);
            adapter.setCallBack(new MoreVideoAdapter.ItemCallBack() {
                @Override
                public void ItemClick(ValutDao bean) {
                    // Tapping the video already playing does nothing. Tapping another one stores
                    // it in DataHolder, clears A-B state and plays it through play(), which does
                    // not seek to the saved position.
                    if (!bean.encryptPath.equals(valut.encryptPath)) {
                        valut = bean;
                        DataHolder.getInstance().setVedio(valut);
                        if (abTagView != null) {
                            abTagView.clearTag();
                        }
                        if (slidr != null) {
                            slidr.clearSteps();
                        }
                        abTypeChange(0);
                        TrackUtil.track("video_switch");
                        play();
                        adapter.notifyDataSetChanged();
                        showAllWidget();
                        mHandler.removeCallbacks(hideWidgetRunnable);
                        mHandler.postDelayed(hideWidgetRunnable, 5 * 1000);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same player setup as play(ValutDao), without the seek and without the playing-flag check, so
     * a switched-to video always starts playing.
     */
    public void play() {
        if (valut != null) {
            try {
                title.setText(new File(valut.path).getName().replace("!!!Calculator_file!!!_", ""));
            } catch (NullPointerException e) {
            }

            if (exoPlayer == null) {
                exoPlayer = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector(this)).build();
                exoPlayer.addListener(this);
            }

            exoPlayer.setPlayWhenReady(true);
            exoPlayer.setPlaybackParameters(new PlaybackParameters(playerSpeed));
            playerView.setPlayer(exoPlayer);
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, "MyApplication", null);
            ProgressiveMediaSource.Factory mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory);
            exoPlayer.prepare(mediaSource.createMediaSource(Uri.parse(valut.encryptPath)));
        }
    }



    /**
     * Formats as mm:ss, or hh:mm:ss once an hour is reached; each part is zero-padded to two
     * digits. For example 65000 ms gives 65 s and "01:05", while 3725000 ms gives 3725 s = 1 h 2
     * min 5 s and "01:02:05". Values under one second also give "00:00".
     */
    public String formatTime(long timeMillis) {
        if (timeMillis == 0) {
            return "00:00";
        }
        String timeStr = "";

        int second = (int) (timeMillis / 1000);
        int sec = second % 60;
        int min = second / 60 % 60;
        int hour = second / 3600;
        if (hour == 0) {
            timeStr = (min < 10 ? "0" + min : min).toString()
                    + ":"
                    + (sec < 10 ? "0" + sec : sec).toString();
        } else {
            timeStr = (hour < 10 ? "0" + hour : hour).toString()
                    + ":"
                    + (min < 10 ? "0" + min : min).toString()
                    + ":"
                    + (sec < 10 ? "0" + sec : sec).toString();
        }
        return timeStr;
    }

    /**
     * Uses the same rule as onCreate: audio mode 2 or a volume of zero shows the muted icon.
     */
    @Override
    public void onVolumeChanged(int volume) {
        if (VolumeChangeObserver.AudioMode() == 2 || volume <= 0) {
            voice_btn.setImageResource(R.drawable.voice_no);
        } else {
            voice_btn.setImageResource(R.drawable.voice_open);
        }
    }
    /*-----------media-----------*/
}
