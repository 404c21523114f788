package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils;

/**
 * Converts durations to milliseconds; for example, fromMinutes(2) is 120 000.
 */
public class TimeSpan {

    // convert from seconds to milliseconds
    public static long fromSeconds(int seconds) {
        return 1000 * seconds;
    }

    // convert from minutes to milliseconds
    public static long fromMinutes(int minutes) {
        return fromSeconds(60 * minutes);
    }

}
