/*
 * A serializable media entry (path, size, video and gif flags, count, date) whose natural order
 * puts the newest date first.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry;

import java.io.Serializable;

public class Data implements Serializable, Comparable<Data> {

    public int imageId;
    public String path;
    public String name;
    public int width = 0;
    public int height = 0;
    public boolean isVideo;
    public boolean isGif;
    public int count = 1;
    public long date = 0;

    @Override
    public String toString() {
        return "Data{" +
                "imageId=" + imageId +
                ", path='" + path + '\'' +
                ", name='" + name + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", isVideo=" + isVideo +
                ", isGif=" + isGif +
                ", count=" + count +
                ", date=" + date +
                '}';
    }

    @Override
    public int compareTo(Data data) {

        // The comparison is reversed, so sorting entries dated 5 and 9 puts 9 first; equal dates
        // compare as 0.
        if (data.date > this.date) {
            return 1;
        } else if (data.date < this.date) {
            return -1;
        } else {
            return 0;
        }
    }
}
