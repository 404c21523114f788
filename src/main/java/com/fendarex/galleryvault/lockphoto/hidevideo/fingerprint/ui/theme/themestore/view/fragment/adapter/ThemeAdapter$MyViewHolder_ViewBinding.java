/*
 * Provides the Butter Knife Unbinder for the theme view holder. The constructor finds the
 * selection-mark image in the source view by id, and unbind clears the click view's listener and
 * releases that view.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.theme.themestore.view.fragment.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class ThemeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public ThemeAdapter$MyViewHolder target;

  public View clickView;

  public ThemeAdapter$MyViewHolder_ViewBinding(ThemeAdapter$MyViewHolder target, View source) {
    // The required lookup throws, naming field imvSelected, when the id is absent or the view
    // found is not an ImageView.
    ImageView imvSelected = Utils.findRequiredViewAsType(source, R.id.img_item_them_check, "field 'imvSelected'", ImageView.class);
    throw null;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
