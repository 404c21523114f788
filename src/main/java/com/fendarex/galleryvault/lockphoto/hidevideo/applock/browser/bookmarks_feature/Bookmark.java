/*
 * Plain holder for one saved page: title, address, decoded icon bitmap and a selection flag.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.bookmarks_feature;

import android.graphics.Bitmap;

public class Bookmark{

    public String title;
    public String url;
    public Bitmap icon;
    public boolean isSelected;
}
