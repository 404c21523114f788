package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils;

import timber.log.Timber;

/**
 * Logging facade of the app lock; every call goes to Timber.
 */
public class AppLogger {

    public static void init() {
        Timber.plant(new Timber.DebugTree());
    }

    public static void d(String msg) {
        Timber.d(msg);
    }

    public static void d(String tag, String msg) {
        Timber.tag(tag).d(msg);
    }

    public static void e(String msg) {
        Timber.e(msg);
    }
}
