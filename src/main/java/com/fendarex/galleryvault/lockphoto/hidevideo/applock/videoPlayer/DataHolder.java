/*
 * Keeps the video player's shared state in one process-wide instance: the video list, current
 * video, its folder, play or pause, list position, playback time and the A-B repeat markers.
 * Callers reach it through getInstance, and setVedio should be used to switch videos so the time
 * and A-B values are reset together. getLocalVideoDuration is a standalone helper that reads a
 * file's length in milliseconds.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.videoPlayer;

import android.media.MediaMetadataRetriever;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.ValutDao;

import java.util.List;

/**
 * 视频播放数据
 */
public class DataHolder {

    /**
     * 实例
     */
    public static DataHolder _instance;
    /**
     * 视频列表
     */
    public List<ValutDao> data = null;

    /**
     * 当前视频
     */
    public ValutDao vedio;

    /**
     * 视频所在文件夹
     */
    public String folder = null;

    /**
     * 播放还是暂停
     */
    public boolean isPlaying = true;
    /**
     * 当前位置
     */
    public int position = 0;
    /**
     * 当前时间戳
     */
    public long currentTimer = 0;

    /**
     * 获取实例
     */
    public static DataHolder getInstance() {
        // The first null check skips locking once the instance exists; the second, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (_instance == null) {
            synchronized (DataHolder.class) {
                if (_instance == null) {
                    _instance = new DataHolder();
                }
            }
        }
        return _instance;
    }

    /**
     * AB 重复播放 时间戳
     */
    public long startAb = 0;
    /**
     * AB 重复播放 UI位置
     */
    public float startAbProgress = 0;

    /**
     * AB 重复播放 时间戳
     */
    public long endAb = 0;
    /**
     * AB 重复播放 UI位置
     */
    public float endAvProgress = 0;

    /**
     * AB 重复播放 类型
     */
    public int AbType = 0;

    public long getCurrentTimer() {
        return currentTimer;
    }

    public void setCurrentTimer(long currentTimer) {
        this.currentTimer = currentTimer;
    }

    public long getStartAb() {
        return startAb;
    }

    public float getStartAbProgress() {
        return startAbProgress;
    }

    public long getEndAb() {
        return endAb;
    }

    public float getEndAvProgress() {
        return endAvProgress;
    }

    public int getAbType() {
        return AbType;
    }

    /**
     * Switching video clears the playback time, the A-B type, the A-B start and end times and both
     * progress markers, so the new video does not pick up the old position.
     */
    public void setVedio(ValutDao vedio) {
        this.vedio = vedio;
        setCurrentTimer(0L);
        setAbType(0);
        setStartAb(0);
        setEndAb(0);
        setEndAvProgress(0);
        setStartAbProgress(0);
    }

    public ValutDao getVedio() {
        return vedio;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setEndAb(long endAb) {
        this.endAb = endAb;
    }

    public void setStartAb(long startAb) {
        this.startAb = startAb;
    }

    public void setEndAvProgress(float endAvProgress) {
        this.endAvProgress = endAvProgress;
    }

    public void setStartAbProgress(float startAbProgress) {
        this.startAbProgress = startAbProgress;
    }

    public void setAbType(int abType) {
        this.AbType = abType;
    }

    /**
     * data and folder have no setters in this class, so callers assign the public fields directly.
     */
    public List<ValutDao> getData() {
        return data;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public int getPosition() {
        return position;
    }

    public String getFolder() {
        return folder;
    }


    /**
     * 读取本地视频的时长(毫秒)
     *
     * @param videoFilePath
     * @return 时长，读取失败时为0
     */
    public static int getLocalVideoDuration(String videoFilePath) {
        // Starting at 0 means every failure path returns 0.
        int duration = 0;
        MediaMetadataRetriever media = null;
        try {
            //根据视频文件生成MediaMetadataRetriever对象
            media = new MediaMetadataRetriever();
            //设置资源路径
            media.setDataSource(videoFilePath);
            //获取播放时长
            String timeString = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            //毫秒
            duration = Integer.parseInt(timeString);
        } catch (Exception ex) {
            // If the duration is missing, parseInt throws on null, and a value above
            // Integer.MAX_VALUE also throws; both cases land here and leave duration at 0. A
            // stored value of 125000, for example, returns 125000, about 2 minutes 5 seconds.
            ex.printStackTrace();
        } finally {
            if (media != null) {
                try {
                    // The retriever is released on success and failure alike; errors from release
                    // itself are ignored so they cannot replace the result.
                    media.release();
                } catch (Exception ignored) {
                }
            }
        }
        return duration;
    }
}
