/*
 * Binds one installed-app row: it looks up and casts each view by id into the holder's fields, and
 * sends clicks on the card, the lock icon and the ads container to the holder's single onClick. It
 * keeps its own references to those three clickable views so that unbind can detach their
 * listeners. Unbind then clears every field it set.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.locked.view.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class InstalledAppsAdapter$AppViewHolder_ViewBinding implements Unbinder {
  public InstalledAppsAdapter.AppViewHolder target;

  /**
   * Kept only so unbind can remove the click listener. The same applies to viewImgLock and
   * viewContainerAds.
   */
  public View viewCvContainer;

  public View viewImgLock;

  public View viewContainerAds;

  @UiThread
  public InstalledAppsAdapter$AppViewHolder_ViewBinding(InstalledAppsAdapter.AppViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the inflated layout lacks this id. The description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.cv_container, "field 'cvContainer' and method 'onClick'");
    target.cvContainer = Utils.castView(view, R.id.cv_container, "field 'cvContainer'", CardView.class);
    viewCvContainer = view;
    // The debouncing listener ignores further clicks until the main thread runs its posted
    // re-enable, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The lock icon shares onClick with the card, and the holder tells them apart by the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.img_lock, "field 'imvLock' and method 'onClick'");
    target.imvLock = Utils.castView(view, R.id.img_lock, "field 'imvLock'", ImageView.class);
    viewImgLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imvThumbnail = Utils.findRequiredViewAsType(source, R.id.imv_thumbnail, "field 'imvThumbnail'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
    // Bound as a plain View with no cast, because the holder declares this field as View.
    view = Utils.findRequiredView(source, R.id.container_ads, "field 'viewContainerAds' and method 'onClick'");
    target.viewContainerAds = view;
    viewContainerAds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InstalledAppsAdapter.AppViewHolder target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvContainer = null;
    target.imvLock = null;
    target.imvThumbnail = null;
    target.tvName = null;
    target.tvNote = null;
    target.viewBannerAds = null;
    target.viewContainerAds = null;

    // Removing the listeners drops the anonymous instances that capture target, so the row views
    // no longer hold the cleared holder.
    viewCvContainer.setOnClickListener(null);
    viewCvContainer = null;
    viewImgLock.setOnClickListener(null);
    viewImgLock = null;
    viewContainerAds.setOnClickListener(null);
    viewContainerAds = null;
  }
}
