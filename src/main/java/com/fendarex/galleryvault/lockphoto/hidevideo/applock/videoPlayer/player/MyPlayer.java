/*
 * A FrameLayout that wraps an ExoPlayer PlayerView and a VideoControllerView, and plays items from
 * the shared DataHolder list by opening each item's encryptPath as a URI. Every controller button
 * goes through one click listener, which can step to the previous or next item, toggle play,
 * change speed, toggle full screen, lock the controls or capture a frame. The player's state
 * callback starts or stops a once-per-second progress runnable on the controller's handler, and
 * moves to the next item when playback ends. A captured frame can be saved as a JPEG with a
 * ValutDao record, or shared through a chooser. destroy() stops that handler loop and releases the
 * player.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.videoPlayer.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.android.ui.demo.util.Utils;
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
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.Util;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.AObserver.QuantityObserver;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.videoPlayer.DataHolder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.videoPlayer.VPNotifyer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class MyPlayer extends FrameLayout implements Player.EventListener, VPNotifyer.IVPNotifyer {


  public PlayerView playerView;
  public VideoControllerView controller;
  public LinearLayout layoutCapture;
  /**
   * True while the user drags the seek bar; progressRunnable then leaves the bar alone, and
   * onProgressChanged turns drag movement into seeks.
   */
  public boolean isSeekerBarTouch = false;
  public ValutDao valut = null;
  /**
   * Null until the first play(); after that the same instance is reused for every later item until
   * destroy() releases it.
   */
  public SimpleExoPlayer exoPlayer = null;
  public VideoPlayerCallback videoPlayerCallback;

  /**
   * Clears the callback first so the host gets no further events, then removes both pending
   * runnables before stopping and releasing the player. If destroy() runs before any play(),
   * exoPlayer.stop throws NullPointerException; the catch prints it and release is skipped.
   */
  public void destroy() {
    try {
      videoPlayerCallback = null;
      controller.mHandler.removeCallbacks(controller.hideWidgetRunnable);
      controller.mHandler.removeCallbacks(progressRunnable);
      exoPlayer.stop(false);
      exoPlayer.release();
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
  }

  /**
   * Shared by the controller and the capture layout, and chooses the action by view id. Each speed
   * button passes its rate together with its index in controller.speedTxts, for example speed4
   * passes 1.5f and index 3.
   */
  public View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.pre:
          playPre();
          break;
        case R.id.playStatus:
          updatePlayStatus();
          break;
        case R.id.next:
          playNext();
          break;
        case R.id.screenCapture:
          screenCapture();
          break;
        case R.id.screenStatus:
          updateScreenStatus();
          break;
        case R.id.title:
          if (videoPlayerCallback != null)
            videoPlayerCallback.onBack();
          break;
        case R.id.speed:
          updateSpeed();
          break;
        case R.id.locker:
          controller.setLocker();
          break;
        case R.id.speed1://0.5
          speedResult(0.5f, 0);
          break;
        case R.id.speed2://0.75
          speedResult(0.75f, 1);
          break;
        case R.id.speed3://1
          speedResult(1.0f, 2);
          break;
        case R.id.speed4://1.5
          speedResult(1.5f, 3);
          break;
        case R.id.speed5://2
          speedResult(2.0f, 4);
          break;
      }
    }
  };
  /**
   * Reads position and duration in milliseconds, casts them to int for both bars and reposts
   * itself every 1000 ms. The loop continues until onPlayerStateChanged or destroy() removes it.
   */
  public Runnable progressRunnable = new Runnable() {
    @Override
    public void run() {
      controller.curTime.setText(formatTime(exoPlayer.getCurrentPosition()));
      controller.totalTime.setText(formatTime(exoPlayer.getDuration()));
      controller.playerSeek.setMax((int) exoPlayer.getDuration());
      // While dragging, a programmatic setProgress would reach onProgressChanged with
      // isSeekerBarTouch true and seek back to the old position, fighting the user's finger.
      if (!isSeekerBarTouch)
        controller.playerSeek.setProgress((int) exoPlayer.getCurrentPosition());
      controller.bottomProgress.setMax((int) exoPlayer.getDuration());
      controller.bottomProgress.setProgress((int) exoPlayer.getCurrentPosition());
      if (videoPlayerCallback != null)
        videoPlayerCallback.onProgress(exoPlayer.getCurrentPosition(), exoPlayer.getDuration());
      controller.mHandler.postDelayed(progressRunnable, 1000);

    }
  };

  public MyPlayer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    playerView = findViewById(R.id.playerView);
    controller = findViewById(R.id.controllerView);
    controller.setClickListener(onClickListener);
    layoutCapture = findViewById(R.id.layoutCapture);
    layoutCapture.setOnClickListener(onClickListener);

    controller.playerSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Seeks only during a touch, so setProgress calls from progressRunnable never seek. A
        // progress value at or past the duration is ignored.
        if (exoPlayer != null && isSeekerBarTouch) {
          if (progress < exoPlayer.getDuration()) {
            exoPlayer.seekTo((long) progress);
          }
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
        isSeekerBarTouch = true;

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        isSeekerBarTouch = false;
      }
    });
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (playerView == null)
      playerView = findViewById(R.id.playerView);
    if (controller == null) {
      controller = findViewById(R.id.controllerView);
      controller.setClickListener(onClickListener);
    }
    if (layoutCapture == null) {
      layoutCapture = findViewById(R.id.layoutCapture);
      layoutCapture.setOnClickListener(onClickListener);
    }
    VPNotifyer.getInstance().register(this);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    VPNotifyer.getInstance().unregister(this);
  }

  public VideoControllerView getController() {
    return controller;
  }

  /**
   * Sets the controller's lock flag before hiding widgets, so the hide step sees the new lock
   * state.
   */
  public void lockAll(boolean lock) {
    controller.isLockAll = lock;
    controller.hideAllWidget();
  }


  /**
   * Stores the item and shows its file name as the title; a null path is caught and the title is
   * left unchanged. The player is built once, with this view as its listener. The controller's
   * current speed is applied so a chosen rate carries over to the next item, and playWhenReady
   * makes playback start once the source is prepared. Reaching READY then fires
   * onPlayerStateChanged, which starts the progress loop.
   */
  public void play(ValutDao info) {
    valut = info;
    try {
      controller.setTitle(new File(info.path).getName());
    } catch (NullPointerException ignore) {
    }
    if (exoPlayer == null) {
      exoPlayer = new SimpleExoPlayer.Builder(getContext()).setTrackSelector(new DefaultTrackSelector(getContext())).build();
      exoPlayer.addListener(MyPlayer.this);
    }
    exoPlayer.setPlayWhenReady(true);
    exoPlayer.setPlaybackParameters(new PlaybackParameters(controller.getSpeed()));
    playerView.setPlayer(exoPlayer);
    String userAgent = "MyApplication";
    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(), userAgent, null);
    ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(dataSourceFactory);
    // Loads from encryptPath, not path; path is used only for the title.
    ProgressiveMediaSource mediaSource = factory.createMediaSource(Uri.parse(info.encryptPath));
    exoPlayer.prepare(mediaSource);
    if (videoPlayerCallback != null)
      videoPlayerCallback.onPlayingItemChanged(info);
    controller.postToHideWidget();
  }

  /**
   * Wraps past the end: with 3 items at position 2, the position becomes 3, which is >= 3, so it
   * resets to 0. On an empty list the position becomes 0 and get(0) throws
   * IndexOutOfBoundsException.
   */
  public void playNext() {
    int position = DataHolder.getInstance().getPosition();
    List<ValutDao> valuts = DataHolder.getInstance().getData();
    position += 1;
    if (position >= valuts.size())
      position = 0;
    DataHolder.getInstance().setPosition(position);
    play(valuts.get(position));
  }

  /**
   * Splits milliseconds into h:m:s with zero padding, for example 3725000 → 3725 s → "01:02:05".
   * Under an hour the hour is dropped, so 65000 → "01:05". Hours are not wrapped, so 100 hours
   * gives three digits.
   */
  public String formatTime(long time) {
    int secondsTotal = (int) (time / 1000);
    int temSecond = secondsTotal % 60;
    int temMinute = (secondsTotal / 60) % 60;
    int temHour = secondsTotal / 3600;
    if (temHour == 0) {
      String strSecond = String.valueOf(temSecond);
      String strMinute = String.valueOf(temMinute);
      if (temMinute < 10) {
        strMinute = "0" + temMinute;
      }
      if (temSecond < 10) {
        strSecond = "0" + temSecond;
      }
      return strMinute + ":" + strSecond;
    }
    String strSecond = String.valueOf(temSecond);
    String strMinute = String.valueOf(temMinute);
    String strHour = String.valueOf(temHour);
    if (temHour < 10) {
      strHour = "0" + temHour;
    }
    if (temMinute < 10) {
      strMinute = "0" + temMinute;
    }
    if (temSecond < 10) {
      strSecond = "0" + temSecond;
    }
    return strHour + ":" + strMinute + ":" + strSecond;
  }

  public boolean isPlaying() {
    if (exoPlayer != null)
      return exoPlayer.isPlaying();
    else
      return false;
  }

  /**
   * Clearing playWhenReady fires onPlayerStateChanged, which stops the progress loop and flips the
   * play button.
   */
  public void pause() {
    if (isPlaying()) {
      exoPlayer.setPlayWhenReady(false);
      exoPlayer.getPlaybackState();
    }
  }

  /**
   * Wraps backwards: from position 0 it jumps to size-1.
   */
  public void playPre() {
    int position = DataHolder.getInstance().getPosition();
    List<ValutDao> valuts = DataHolder.getInstance().getData();
    position -= 1;
    if (position < 0)
      position = valuts.size() - 1;
    DataHolder.getInstance().setPosition(position);
    play(valuts.get(position));
  }

  /**
   * Only flips playWhenReady; the UI update comes from onPlayerStateChanged.
   */
  public void updatePlayStatus() {
    if (exoPlayer == null)
      return;
    if (isPlaying()) {
      exoPlayer.setPlayWhenReady(false);
    } else {
      exoPlayer.setPlayWhenReady(true);

    }
    exoPlayer.getPlaybackState();
  }

  /**
   * Shows the speed panel over the hidden widgets and colors the entry at controller.speedIndex
   * orange and all other entries white.
   */
  public void updateSpeed() {
    controller.layoutSpeed.setVisibility(View.VISIBLE);
    controller.hideAllWidget();
    for (int i = 0; i < controller.speedTxts.length; i++) {
      if (i == controller.speedIndex)
        controller.speedTxts[i].setTextColor(Color.parseColor("#ff7500"));
      else
        controller.speedTxts[i].setTextColor(Color.parseColor("#ffffff"));
    }
  }

  /**
   * Sizes the capture to the screen, with width and height swapped in full-screen mode, and
   * getBitmap scales the current frame to that size. The cast requires the PlayerView surface to
   * be a TextureView. On success it pauses and shows a preview. Save and Share each use the
   * bitmap, recycle it and hide the panel, so only one of them can use it.
   */
  public void screenCapture() {
    int width = Utils.getScreenWidth(getContext());
    int height = Utils.getScreenHeight(getContext());
    if (controller != null && controller.isFullType) {
      width = Utils.getScreenHeight(getContext());
      height = Utils.getScreenWidth(getContext());
    }
    final Bitmap bitmap = ((TextureView) playerView.getVideoSurfaceView()).getBitmap(width, height);
    if (bitmap != null) {
      if (isPlaying()) {
        pause();
      }
      layoutCapture.setVisibility(View.VISIBLE);
      ImageView result = findViewById(R.id.result);
      result.setImageBitmap(bitmap);
      findViewById(R.id.vpSave).setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          saveBitmap(bitmap);
          recycleBitmap(bitmap);
          layoutCapture.setVisibility(View.GONE);
        }
      });
      findViewById(R.id.vp_share).setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          //分享操作
          shareBitmap(bitmap);
          recycleBitmap(bitmap);
          layoutCapture.setVisibility(View.GONE);
        }
      });
    }
  }

  /**
   * Inserts the bitmap into MediaStore to get a content URI and wraps an ACTION_SEND in a chooser.
   * FLAG_ACTIVITY_NEW_TASK is needed for startActivity when getContext() is not an Activity. Any
   * exception is printed and nothing is shared.
   */
  public void shareBitmap(Bitmap bitmap) {
    try {
      Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, null, null));
      Intent shareIntent = new Intent();
      shareIntent.setAction(Intent.ACTION_SEND);
      shareIntent.setType("image/*");
      shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
      Intent chooser = Intent.createChooser(shareIntent, "Share");
      chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      getContext().startActivity(chooser);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void recycleBitmap(Bitmap bitmap) {
    if (bitmap != null)
      bitmap.recycle();
  }

  /**
   * Names the file "picture_" plus the current time under the SD card path and creates the folder
   * if needed. The database record is inserted before the JPEG (quality 80) is written. If the
   * folder lookup for comeFrom returns null, the NullPointerException is caught and only the
   * record is skipped. QuantityObserver is notified in both finally paths, whether or not compress
   * or close succeeded.
   */
  public final void saveBitmap(Bitmap bitmap) {
    try {
      String fileName = String.format("%s_%s", "picture", Util.getCurrentTime());
      File file = new File(Util.getSDCardPath() + "com.fendarex.galleryvault.lockphoto.hidevideo.applock/.safeBox/", fileName);
      File folder = file.getParentFile();
      if (folder != null && !folder.exists()) {
        folder.mkdirs();
      }
      // The record name puts the time first ("<time>picture"), unlike the file name.
      String name = String.format("%s%s", Util.getCurrentTime(), "picture");
      String comeFrom;
      // comeFrom is DataHolder's current folder, or "main" when that is null.
      if (DataHolder.getInstance().getFolder() != null) {
        comeFrom = DataHolder.getInstance().getFolder();
      } else {
        comeFrom = "main";
      }
      try {
        // The int argument after the folder id is 1 only when comeFrom is "pin_main", otherwise 0.
        DaoManager.getInstance().insertData(new ValutDao(name, fileName, bitmap.getWidth(), bitmap.getHeight(), "picture",
            file.getPath(), System.currentTimeMillis(), "0", comeFrom, DaoManager.getInstance().queryFolderWithName(comeFrom).getId(), comeFrom.equals("pin_main") ? 1 : 0, 0L, DaoManager.getInstance().queryFolderWithName(comeFrom).getId()));
      } catch (NullPointerException e) {
        e.printStackTrace();
      }
      FileOutputStream fos = null;
      try {
        fos = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        try {
          if (fos != null) {
            fos.close();
          }
          QuantityObserver.getInstance().notifyDataChange();
        } catch (IOException e) {
          e.printStackTrace();
          QuantityObserver.getInstance().notifyDataChange();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Flips the controller's full-screen state and tells the host whether to show full screen
   * (showFull) or return to the normal layout (showLogic).
   */
  public void updateScreenStatus() {
    if (!controller.isFullType) {
      controller.setScreenType(true);
      if (videoPlayerCallback != null)
        videoPlayerCallback.showFull();
    } else {
      controller.setScreenType(false);
      if (videoPlayerCallback != null)
        videoPlayerCallback.showLogic();
    }
  }

  public void setVideoPlayerCallback(VideoPlayerCallback videoPlayerCallback) {
    this.videoPlayerCallback = videoPlayerCallback;
  }

  public ValutDao getValut() {
    return valut;
  }

  @Override
  public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

  }

  @Override
  public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

  }

  @Override
  public void onLoadingChanged(boolean isLoading) {

  }

  /**
   * Without playWhenReady the loop always stops. With it, READY starts the loop, ENDED stops it
   * and calls playNext(), so the list repeats forever by wrapping to 0, and any other state
   * (buffering, idle) stops the loop and shows the paused icon.
   */
  @Override
  public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    if (!playWhenReady) {
      controller.updatePlayState(false);
      controller.mHandler.removeCallbacks(progressRunnable);
    } else {
      if (playbackState == Player.STATE_READY) {
        //准备播放
        controller.updatePlayState(true);
        controller.mHandler.post(progressRunnable);
      } else if (playbackState == Player.STATE_ENDED) {
        //播放结束
        controller.mHandler.removeCallbacks(progressRunnable);
        controller.updatePlayState(false);
        playNext();
      } else {
        controller.mHandler.removeCallbacks(progressRunnable);
        controller.updatePlayState(false);
      }
    }
  }

  @Override
  public void onRepeatModeChanged(int repeatMode) {

  }

  @Override
  public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

  }

  @Override
  public void onPlayerError(ExoPlaybackException error) {

  }

  @Override
  public void onPositionDiscontinuity(int reason) {

  }

  @Override
  public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

  }

  @Override
  public void onSeekProcessed() {

  }

  /**
   * Applies the rate immediately and stores both index and speed on the controller, so updateSpeed
   * highlights the right entry and the next play() reuses the rate. Requires exoPlayer to be
   * non-null.
   */
  public void speedResult(float speed, int index) {
    exoPlayer.setPlaybackParameters(new PlaybackParameters(speed));
    controller.speedIndex = index;
    controller.setSpeed(speed);
    controller.layoutSpeed.setVisibility(View.GONE);
  }

  @Override
  public void onIsPlayingChanged(boolean isPlaying) {

  }

  @Override
  public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

  }

  @Override
  public void onTimelineChanged(Timeline timeline, int reason) {

  }
}
