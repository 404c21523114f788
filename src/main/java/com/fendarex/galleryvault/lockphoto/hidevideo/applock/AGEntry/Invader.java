package com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry;

/**
 * One intruder photo (type 0) or the date header above a day's photos (type 1).
 */
public class Invader implements Comparable<Invader> {

    /**
     * Absolute path of the photo, "" for a header.
     */
    public String path;
    /**
     * "yyyy-MM-dd" of the photo's last modification.
     */
    public String date;
    public int type = 0;

    public Invader(String path, String date) {
        this.path = path;
        this.date = date;
    }

    /**
     * Newest day first.
     */
    @Override
    public int compareTo(Invader o) {
        return o.date.compareTo(date);
    }
}
