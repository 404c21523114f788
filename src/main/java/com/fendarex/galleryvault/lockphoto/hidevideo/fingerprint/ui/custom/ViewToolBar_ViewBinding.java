/*
 * Connects a ViewToolBar to its layout. The constructor looks up each view by id in the source
 * view, stores it on the target and gives both images debounced click listeners that call
 * target.onClick. unbind then nulls the target's view fields and detaches those listeners. It
 * works only once: a second call throws IllegalStateException.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class ViewToolBar_ViewBinding implements Unbinder {
  public ViewToolBar target;

  public View view7f0901bf;

  public View view7f0901d5;

  public ViewToolBar_ViewBinding(ViewToolBar target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onClick'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    // The view is kept so that unbind can later remove its click listener.
    view7f0901bf = view;
    // The debounced listener filters rapid repeat taps before forwarding to onClick, which then
    // picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onClick'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    view7f0901d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewToolBar target = this.target;
    // Unbinding can happen only once, so a second call fails here instead of hitting null views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.imgRight = null;
    target.toolbar = null;
    target.tvTitle = null;

    // Removing the listeners stops the views from holding the target through the anonymous
    // listeners.
    view7f0901bf.setOnClickListener(null);
    view7f0901bf = null;
    view7f0901d5.setOnClickListener(null);
    view7f0901d5 = null;
  }
}
