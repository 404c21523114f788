/*
 * ButterKnife binding that sets viewRoot from the view with id view_root when constructed, failing
 * if that view is missing. unbind nulls the stored target before clearing the field, so calling
 * unbind twice throws IllegalStateException.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.diysetup.confirmpass;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class DiySetupConfirmPassActivity_ViewBinding implements Unbinder {
  public DiySetupConfirmPassActivity target;

  public DiySetupConfirmPassActivity_ViewBinding(DiySetupConfirmPassActivity target, View source) {
    this.target = target;

    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
  }

  @Override
  public void unbind() {
    DiySetupConfirmPassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first is what lets a repeated unbind call hit the check above.
    this.target = null;

    target.viewRoot = null;
  }
}
