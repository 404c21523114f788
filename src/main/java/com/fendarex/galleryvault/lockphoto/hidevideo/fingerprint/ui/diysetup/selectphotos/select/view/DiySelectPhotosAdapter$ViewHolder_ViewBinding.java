/*
 * A ButterKnife binding for the photo-select holder: the constructor looks up a required cover
 * ImageView by id, and unbind detaches click listeners from the two stored views.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.diysetup.selectphotos.select.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class DiySelectPhotosAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Checked by unbind, where null means the bindings count as already cleared.
     */
    public DiySelectPhotosAdapter$ViewHolder target;
    public View viewSecond;
    public View viewFirst;

    public DiySelectPhotosAdapter$ViewHolder_ViewBinding(
            DiySelectPhotosAdapter$ViewHolder target,
            View source
    ) {
        // Utils.findRequiredViewAsType throws if the id is absent from source or the view is not
        // an ImageView, so a layout without R.id.imv_covert fails here.
        ImageView imgCover = Utils.findRequiredViewAsType(source, R.id.imv_covert, "field 'imgCover'", ImageView.class);
        throw null;
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Each listener is removed before the reference is dropped, so the stored views stop
            // calling back into this binding.
            viewFirst.setOnClickListener(null);
            viewFirst = null;
            viewSecond.setOnClickListener(null);
            viewSecond = null;
            return;
        }
    }
}
