package com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.PopView;

import android.content.Context;

/**
 * One row of ExtendPopupWindow. tag is what the click listener switches on; iconRes 0 means no
 * icon.
 */
public class PopupItem {

    public Context context;
    public String title;
    public int tag;
    public int iconRes;

    public PopupItem(Context context, String title, int tag, int iconRes) {
        this.context = context;
        this.title = title;
        this.tag = tag;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getTag() {
        return tag;
    }

    public int getIconRes() {
        return iconRes;
    }
}
