/*
 * Binds one app row's views to its holder fields. Both the card and the lock checkbox forward taps
 * to the holder's onClick, which tells them apart by view id. castView checks that each found view
 * has the expected widget type and fails otherwise. unbind clears the five fields and both
 * listeners and throws if called twice. The listener views are kept in their own fields because
 * the holder's fields are nulled first.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.selectapptolock.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class SelectAppsLockAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SelectAppsLockAdapter.ViewHolder target;

  /**
   * Saved so unbind can detach the card's click listener.
   */
  public View viewCvContainer;

  /**
   * Saved so unbind can detach the checkbox's click listener.
   */
  public View viewSwitchLock;

  public SelectAppsLockAdapter$ViewHolder_ViewBinding(final SelectAppsLockAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cv_container, "field 'cvContainer' and method 'onClick'");
    target.cvContainer = Utils.castView(view, R.id.cv_container, "field 'cvContainer'", CardView.class);
    viewCvContainer = view;
    // The debouncing listener drops taps that follow too closely on one already handled, so a
    // double tap does not flip the lock twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imvThumbnail = Utils.findRequiredViewAsType(source, R.id.imv_thumbnail, "field 'imvThumbnail'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.switch_lock, "field 'switchLock' and method 'onClick'");
    target.switchLock = Utils.castView(view, R.id.switch_lock, "field 'switchLock'", AppCompatCheckBox.class);
    viewSwitchLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectAppsLockAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvContainer = null;
    target.imvThumbnail = null;
    target.switchLock = null;
    target.tvName = null;
    target.tvNote = null;

    viewCvContainer.setOnClickListener(null);
    viewCvContainer = null;
    viewSwitchLock.setOnClickListener(null);
    viewSwitchLock = null;
  }
}
