/*
 * Reads and sets the music stream's sound state and reports its volume changes. The static methods
 * use the application's AudioManager and need no instance: AudioMode classifies the stream as
 * muted, audible or silent, and setVolume mutes or unmutes it. After registerReceiver is called,
 * an instance listens for the system's volume-changed broadcast and passes the new music volume to
 * its listener. unregisterReceiver has to be called before the stored context goes away.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.videoPlayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;

/**
 * Watches the music volume for the player and mutes/unmutes it.
 */
public class VolumeChangeObserver {

    /**
     * The system sends this broadcast on volume changes. Its action and extra names are not public
     * SDK constants, so they are written out here.
     */
    public static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    public static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    public Context mContext;
    public AudioManager mAudioManager;
    public VolumeChangeListener mVolumeChangeListener;
    public BroadcastReceiver mVolumeBroadcastReceiver;
    public boolean mRegistered = false;

    public VolumeChangeObserver(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static AudioManager getAudioManager() {
        return (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Sound state of the music stream: 2 = muted (by setVolume(false)), 1 = audible, 0 = volume 0.
     */
    public static int AudioMode() {
        AudioManager audioManager = getAudioManager();
        // A muted stream returns 2 before the volume is checked. isStreamMute exists only from API
        // 23, so older phones only ever get 1 or 0.
        if (Build.VERSION.SDK_INT >= 23 && audioManager.isStreamMute(AudioManager.STREAM_MUSIC)) {
            return 2;
        }
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0 ? 1 : 0;
    }

    /**
     * Unmutes (on) or mutes the music stream.
     */
    public static void setVolume(boolean on) {
        AudioManager audioManager = getAudioManager();
        // ADJUST_MUTE and ADJUST_UNMUTE arrived in API 23; older versions use setStreamMute
        // instead. Flags of 0 show no volume UI.
        if (Build.VERSION.SDK_INT >= 23) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    on ? AudioManager.ADJUST_UNMUTE : AudioManager.ADJUST_MUTE, 0);
        } else {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, !on);
        }
    }

    public int getCurrentMusicVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void setVolumeChangeListener(VolumeChangeListener volumeChangeListener) {
        mVolumeChangeListener = volumeChangeListener;
    }

    public void registerReceiver() {
        // Repeated calls register only once, so a single unregister is enough.
        if (mRegistered) {
            return;
        }
        mVolumeBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast fires for every stream, but only music changes reach the listener.
                // The volume is read fresh from the AudioManager rather than taken from the
                // intent.
                if (VOLUME_CHANGED_ACTION.equals(intent.getAction())
                        && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC
                        && mVolumeChangeListener != null) {
                    mVolumeChangeListener.onVolumeChanged(getCurrentMusicVolume());
                }
            }
        };
        mContext.registerReceiver(mVolumeBroadcastReceiver, new IntentFilter(VOLUME_CHANGED_ACTION));
        mRegistered = true;
    }

    public void unregisterReceiver() {
        // Does nothing when not registered, so teardown can call it unconditionally.
        if (mRegistered) {
            mContext.unregisterReceiver(mVolumeBroadcastReceiver);
            mVolumeBroadcastReceiver = null;
            mRegistered = false;
        }
    }

    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }
}
