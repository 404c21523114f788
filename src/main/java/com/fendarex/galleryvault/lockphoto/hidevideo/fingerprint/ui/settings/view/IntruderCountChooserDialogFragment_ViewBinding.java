/*
 * ButterKnife binding that sets the fragment's radioGroup field from the inflated view and clears
 * it again on unbind. The view is required, so a layout without rgOpinion fails at bind time.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.settings.view;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class IntruderCountChooserDialogFragment_ViewBinding implements Unbinder {
  public IntruderCountChooserDialogFragment target;

  public IntruderCountChooserDialogFragment_ViewBinding(IntruderCountChooserDialogFragment target,
      View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rgOpinion, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so its radioGroup can still be
    // cleared after the guard.
    IntruderCountChooserDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
  }
}
