/*
 * Keeps a single list of player listeners that callers add and remove themselves from. The
 * instance is built when Holder is first loaded, which happens on the first getInstance call.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.videoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放界面消息传递机制
 */
public class VPNotifyer {

    /**
     * 消息监听队列
     */
    public List<IVPNotifyer> list = null;


    private VPNotifyer() {
        list = new ArrayList<>();
    }

    public static class Holder {
        public static VPNotifyer _instance = new VPNotifyer();
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static VPNotifyer getInstance() {
        return Holder._instance;
    }


    /**
     * 注册对象
     *
     * @param ln
     */
    public void register(IVPNotifyer ln) {
        // contains relies on the listener's equals, so the same listener registered twice is kept
        // only once.
        if (!list.contains(ln)) {
            list.add(ln);
        }
    }

    /**
     * 解除注册对象
     *
     * @param ln
     */
    public void unregister(IVPNotifyer ln) {
        // This removes the first match; unregistering a listener that is not in the list leaves it
        // unchanged.
        list.remove(ln);
    }


    /**
     * 通知接口
     */
    public interface IVPNotifyer {


    }
}
