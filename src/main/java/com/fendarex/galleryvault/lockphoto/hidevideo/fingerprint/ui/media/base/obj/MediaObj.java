/*
 * A serializable media entry with a location string and a last-modified time; its natural order
 * sorts newest first.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.media.base.obj;

import java.io.Serializable;

public class MediaObj implements Serializable, Comparable<MediaObj> {
    public long lastModifyDated;
    public String uri;

    public long getLastModifyDated() {
        return lastModifyDated;
    }

    public String getUri() {
        return uri;
    }

    /**
     * Reverses the usual order, so sorting puts larger lastModifyDated values first; equal times
     * compare as 0.
     */
    @Override
    public int compareTo(MediaObj another) {
        if (getLastModifyDated() < another.getLastModifyDated()) return 1;
        if (getLastModifyDated() > another.getLastModifyDated()) return -1;
        return 0;
    }

}
