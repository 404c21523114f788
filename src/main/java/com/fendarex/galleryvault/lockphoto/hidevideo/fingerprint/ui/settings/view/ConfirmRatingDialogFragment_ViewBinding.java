/*
 * ButterKnife binding for the rating dialog. The constructor finds both buttons in the inflated
 * view and routes their clicks to target.onViewClicked, and unbind detaches them again. Both views
 * are required, so binding fails if the layout lacks btn_later or btn_rate.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.settings.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class ConfirmRatingDialogFragment_ViewBinding implements Unbinder {
  public ConfirmRatingDialogFragment target;

  public View viewBtnLater;

  public View viewBtnRate;

  public ConfirmRatingDialogFragment_ViewBinding(final ConfirmRatingDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_later, "method 'onViewClicked'");
    viewBtnLater = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has finished
    // posting; this comes on top of the fragment's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rate, "method 'onViewClicked'");
    viewBtnRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBtnLater.setOnClickListener(null);
    viewBtnLater = null;
    viewBtnRate.setOnClickListener(null);
    viewBtnRate = null;
  }
}
