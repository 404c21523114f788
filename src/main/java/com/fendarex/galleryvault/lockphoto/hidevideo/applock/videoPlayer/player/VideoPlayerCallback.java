/*
 * Events a video player reports to the view hosting it: back, a change of playing item, showFull
 * and showLogic requests, and progress as current and total time.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.videoPlayer.player;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.ValutDao;

public interface VideoPlayerCallback {
    public void onBack();

    public void onPlayingItemChanged(ValutDao valutDao);

    public void showFull();

    public void showLogic();

    public void onProgress(long curentTime, long allTime);
}
