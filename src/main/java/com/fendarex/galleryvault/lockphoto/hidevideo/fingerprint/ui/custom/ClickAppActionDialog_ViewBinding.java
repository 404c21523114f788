/*
 * Binds a ClickAppActionDialog to its layout. It fills the button, icon and progress bar fields
 * and routes taps on the unlock button, the root view and the open button to the single onClick
 * method, each through a debouncing listener. The three clickable views are kept so unbind can
 * detach their listeners. unbind clears the fields and refuses a second call.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class ClickAppActionDialog_ViewBinding implements Unbinder {
  public ClickAppActionDialog target;

  public View btnUnlockView;
  public View rootView;
  public View btnOpenView;

  public ClickAppActionDialog_ViewBinding(final ClickAppActionDialog target, View source) {
    this.target = target;

    View view;
    // The unlock button is both stored and clickable, so its error text names both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.btn_unlock, "field 'btnLockUnlock' and method 'onClick'");
    target.btnLockUnlock = Utils.castView(view, R.id.btn_unlock, "field 'btnLockUnlock'", TextView.class);
    btnUnlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imvApp = Utils.findRequiredViewAsType(source, R.id.imv_app, "field 'imvApp'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    // view_root and btn_open are only click targets, with no field on the dialog, so only the
    // method is named.
    view = Utils.findRequiredView(source, R.id.view_root, "method 'onClick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open, "method 'onClick'");
    btnOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClickAppActionDialog target = this.target;
    // Bindings can be released only once; target is set to null first, so a repeat call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLockUnlock = null;
    target.imvApp = null;
    target.mProgressBar = null;

    btnUnlockView.setOnClickListener(null);
    btnUnlockView = null;
    rootView.setOnClickListener(null);
    rootView = null;
    btnOpenView.setOnClickListener(null);
    btnOpenView = null;
  }
}
