/*
 * Holds one image's link, display name, size and selection flag, and lets it travel between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must keep the same
 * field order, and equals matches beans by link alone.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoBean implements Parcelable{
    public boolean select;
    public String link;
    public String name;
    public int width;
    public int height;

    /**
     * Fields must be read in the order writeToParcel writes them: link, then the select byte, then
     * name, width and height.
     */
    public PhotoBean(Parcel in) {
        link = in.readString();
        select = in.readByte() != 0;
        name = in.readString();
        width = in.readInt();
        height = in.readInt();
    }
    /**
     * Android uses this to rebuild single beans and arrays of beans from a Parcel.
     */
    public static final Creator<PhotoBean> CREATOR = new Creator<PhotoBean>() {
        @Override
        public PhotoBean createFromParcel(Parcel in) {
            return new PhotoBean(in);
        }

        @Override
        public PhotoBean[] newArray(int size) {
            return new PhotoBean[size];
        }
    };

    public PhotoBean(String link, boolean select, String name,int width, int height) {
        this.link = link;
        this.select = select;
        this.name = name;
        this.width = width;
        this.height = height;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(link);
        // Parcel has no boolean writer here, so select is stored as 1 or 0 and read back as true
        // for any nonzero byte.
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeString(name);
        dest.writeInt(width);
        dest.writeInt(height);
    }


    @Override
    public boolean equals(Object object){
        PhotoBean photoBean = (PhotoBean) object;
        // Two beans with the same link are equal whatever their size or selection, so list lookups
        // such as contains or remove find them by link.
        return link.equals(photoBean.link);
    }
}
