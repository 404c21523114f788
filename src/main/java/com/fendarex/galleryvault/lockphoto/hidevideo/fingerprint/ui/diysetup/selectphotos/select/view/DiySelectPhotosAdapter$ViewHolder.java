/*
 * A RecyclerView holder with a protected no-argument constructor that passes null as the item view
 * to the superclass.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.diysetup.selectphotos.select.view;

import androidx.recyclerview.widget.RecyclerView;

public class DiySelectPhotosAdapter$ViewHolder extends RecyclerView.ViewHolder {
    protected DiySelectPhotosAdapter$ViewHolder() {
        super(null);
    }
}
