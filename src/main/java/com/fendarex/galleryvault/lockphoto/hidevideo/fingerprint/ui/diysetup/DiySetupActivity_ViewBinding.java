/*
 * ButterKnife binding that, in its constructor, sets the activity's viewRoot to the view with id
 * view_root, failing if that view is absent. unbind clears the field and nulls the target first,
 * so a second unbind throws.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.diysetup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class DiySetupActivity_ViewBinding implements Unbinder {
  public DiySetupActivity target;

  public DiySetupActivity_ViewBinding(DiySetupActivity target, View source) {
    this.target = target;

    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
  }

  @Override
  public void unbind() {
    DiySetupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
  }
}
