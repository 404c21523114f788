package com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper, shared by the screens.
 */
public class MainHandler extends Handler {

    public static MainHandler instance;

    public MainHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized MainHandler getInstance() {
        if (instance == null) {
            instance = new MainHandler();
        }
        return instance;
    }
}
