/*
 * Binds a group header row: it sets the holder's arrow and name views by id and wires the card
 * container to onGroupItemClick. The card itself is not stored on the holder and is kept here only
 * so unbind can remove its listener.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.locked.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class InstalledAppsAdapter$GroupAppViewHolder_ViewBinding implements Unbinder {
  public InstalledAppsAdapter.GroupAppViewHolder target;

  public View viewCvContainer;

  @UiThread
  public InstalledAppsAdapter$GroupAppViewHolder_ViewBinding(
      final InstalledAppsAdapter.GroupAppViewHolder target, View source) {
    this.target = target;

    View view;
    target.imvClose = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imvClose'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The card is looked up only for its click, so nothing is cast or assigned to the holder.
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onGroupItemClick'");
    viewCvContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGroupItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InstalledAppsAdapter.GroupAppViewHolder target = this.target;
    // Throws when called again after the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvClose = null;
    target.tvName = null;

    viewCvContainer.setOnClickListener(null);
    viewCvContainer = null;
  }
}
