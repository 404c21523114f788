/*
 * Connects the fragment's view fields to views in its inflated layout and routes done-button taps
 * to the fragment's onClick through a debouncing listener. The constructor looks up each view by
 * id and fails if one is missing. unbind nulls those fields and detaches the listener. unbind may
 * run only once.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.selectapptolock;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.EmptyRecyclerView;

public class SelectAppToLockFragment_ViewBinding implements Unbinder {
  public SelectAppToLockFragment target;

  /**
   * Kept separately so unbind can still remove the click listener after the target's fields are
   * cleared.
   */
  public View viewBtnDone;

  public SelectAppToLockFragment_ViewBinding(final SelectAppToLockFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_done_button, "field 'btnDone' and method 'onClick'");
    target.btnDone = view;
    viewBtnDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyView = Utils.findRequiredView(source, R.id.tv_no_result_search, "field 'emptyView'");
    target.rvAllApps = Utils.findRequiredViewAsType(source, R.id.rv_all_apps, "field 'rvAllApps'", EmptyRecyclerView.class);
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
  }

  @Override
  public void unbind() {
    SelectAppToLockFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDone = null;
    target.emptyView = null;
    target.rvAllApps = null;
    target.viewRoot = null;

    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;
  }
}
