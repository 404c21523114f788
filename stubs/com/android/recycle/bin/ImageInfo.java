// Stand-in for the unpublished com.android.recycle.bin library: one gallery photo (or a title row)
// in the similar-photos list and the recycle bin.
package com.android.recycle.bin;

public class ImageInfo {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_IMAGE = 1;

    public int type = TYPE_IMAGE;
    /** The original image file. */
    public String path;
    /** Size of the image file in bytes. */
    public long fileSize;
    /** The copy kept by the recycle bin once the original is deleted. */
    public String backFilePath;
    /** The photo of a similar group that is kept. */
    public boolean isNormal;
    public boolean isShouldDelete;

    public void setType(int type) {
        this.type = type;
    }

    public void updateDeleteState(boolean shouldDelete) {
        this.isShouldDelete = shouldDelete;
    }
}
