/*
 * Declares a RecyclerView view holder with no fields of its own, used as the target type of the
 * matching view binding class.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.theme.themestore.view.fragment.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class SubjectThemeAdapter$MyViewHolder extends RecyclerView.ViewHolder {


    protected SubjectThemeAdapter$MyViewHolder() {
        super(null);
    }
}
