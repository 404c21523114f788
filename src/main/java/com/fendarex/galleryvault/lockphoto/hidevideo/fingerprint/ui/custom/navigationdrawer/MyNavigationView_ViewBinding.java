/*
 * Wires a MyNavigationView to the views in its layout. The constructor looks up fifteen required
 * navigation rows by id, casts each to NavigationItem and stores it on the target. Every row's
 * click goes to the target's single onViewClicked method, which must tell the rows apart by the
 * view it receives. A scroll view is also bound, with no listener. Each row view is kept in a
 * field here so that unbind can detach its listener later. unbind may run only once: it clears the
 * target's fields, then removes and drops each kept view's listener.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.navigationdrawer;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class MyNavigationView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value here marks the bindings as already
   * cleared.
   */
  public MyNavigationView target;

  /**
   * Raw row views are kept only so unbind can remove the click listener set on each. There is one
   * field for every row that gets a listener.
   */
  public View askLockNewAppView;

  public View autoLockTimeOutView;

  public View changePassView;

  public View enableApplockView;

  public View hideMyselfView;

  public View intruderManagerView;

  public View intruderSelfieView;

  public View preventUninstallView;

  public View privatePhotoView;

  public View rateView;

  public View shareView;

  public View showSystemAppsView;

  public View themesView;

  public View useFingerPrintView;

  public View visiblePatternView;

  /**
   * source is the view whose hierarchy is searched. If an id is missing, Utils throws an
   * IllegalStateException naming the field and method from the description string. A layout change
   * that drops an id therefore fails here at bind time, not later on a click.
   */
  public MyNavigationView_ViewBinding(MyNavigationView target, View source) {
    this.target = target;

    View view;
    // The same four steps repeat for every row: find the view, cast it and store it on target,
    // keep the raw view, then attach a debouncing listener. A new row needs its own kept-view
    // field and matching cleanup lines in unbind.
    view = Utils.findRequiredView(source, R.id.item_ask_locking_new_app, "field 'itemAskLockNewApp' and method 'onViewClicked'");
    target.itemAskLockNewApp = Utils.castView(view, R.id.item_ask_locking_new_app, "field 'itemAskLockNewApp'", NavigationItem.class);
    askLockNewAppView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call
    // onViewClicked twice. doClick passes on the clicked view so the target can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_auto_lock_time_out, "field 'itemAutoLockTimeOut' and method 'onViewClicked'");
    target.itemAutoLockTimeOut = Utils.castView(view, R.id.item_auto_lock_time_out, "field 'itemAutoLockTimeOut'", NavigationItem.class);
    autoLockTimeOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_change_pass, "field 'itemChangePass' and method 'onViewClicked'");
    target.itemChangePass = Utils.castView(view, R.id.item_change_pass, "field 'itemChangePass'", NavigationItem.class);
    changePassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_enable_applock, "field 'itemEnableApplock' and method 'onViewClicked'");
    target.itemEnableApplock = Utils.castView(view, R.id.item_enable_applock, "field 'itemEnableApplock'", NavigationItem.class);
    enableApplockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_hide_myself, "field 'itemHideMyself' and method 'onViewClicked'");
    target.itemHideMyself = Utils.castView(view, R.id.item_hide_myself, "field 'itemHideMyself'", NavigationItem.class);
    hideMyselfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_intruder_manager, "field 'itemIntruderManager' and method 'onViewClicked'");
    target.itemIntruderManager = Utils.castView(view, R.id.item_intruder_manager, "field 'itemIntruderManager'", NavigationItem.class);
    intruderManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_intruder_selfie, "field 'itemIntruderSelfie' and method 'onViewClicked'");
    target.itemIntruderSelfie = Utils.castView(view, R.id.item_intruder_selfie, "field 'itemIntruderSelfie'", NavigationItem.class);
    intruderSelfieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_prevent_uninstall, "field 'itemPreventUninstall' and method 'onViewClicked'");
    target.itemPreventUninstall = Utils.castView(view, R.id.item_prevent_uninstall, "field 'itemPreventUninstall'", NavigationItem.class);
    preventUninstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_private_photo, "field 'itemPrivatePhoto' and method 'onViewClicked'");
    target.itemPrivatePhoto = Utils.castView(view, R.id.item_private_photo, "field 'itemPrivatePhoto'", NavigationItem.class);
    privatePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_rate, "field 'itemRate' and method 'onViewClicked'");
    target.itemRate = Utils.castView(view, R.id.item_rate, "field 'itemRate'", NavigationItem.class);
    rateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_share, "field 'itemShare' and method 'onViewClicked'");
    target.itemShare = Utils.castView(view, R.id.item_share, "field 'itemShare'", NavigationItem.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_show_system_apps, "field 'itemShowSystemApps' and method 'onViewClicked'");
    target.itemShowSystemApps = Utils.castView(view, R.id.item_show_system_apps, "field 'itemShowSystemApps'", NavigationItem.class);
    showSystemAppsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_themes, "field 'itemThemes' and method 'onViewClicked'");
    target.itemThemes = Utils.castView(view, R.id.item_themes, "field 'itemThemes'", NavigationItem.class);
    themesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_use_finger_print, "field 'itemUseFingerPrint' and method 'onViewClicked'");
    target.itemUseFingerPrint = Utils.castView(view, R.id.item_use_finger_print, "field 'itemUseFingerPrint'", NavigationItem.class);
    useFingerPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_visible_pattern, "field 'itemVisiblePattern' and method 'onViewClicked'");
    target.itemVisiblePattern = Utils.castView(view, R.id.item_visible_pattern, "field 'itemVisiblePattern'", NavigationItem.class);
    visiblePatternView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The scroll view gets no listener and no kept view. That is why unbind only nulls the
    // target's field for it.
    target.scrollView = Utils.findRequiredViewAsType(source, com.google.android.material.R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the field be nulled before cleanup starts. A second call then
    // finds null and throws instead of clearing twice.
    MyNavigationView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the target's row and scroll fields are null. Any code on the target that
    // touches them after unbind fails with a NullPointerException.
    target.itemAskLockNewApp = null;
    target.itemAutoLockTimeOut = null;
    target.itemChangePass = null;
    target.itemEnableApplock = null;
    target.itemHideMyself = null;
    target.itemIntruderManager = null;
    target.itemIntruderSelfie = null;
    target.itemPreventUninstall = null;
    target.itemPrivatePhoto = null;
    target.itemRate = null;
    target.itemShare = null;
    target.itemShowSystemApps = null;
    target.itemThemes = null;
    target.itemUseFingerPrint = null;
    target.itemVisiblePattern = null;
    target.scrollView = null;

    // Each listener is removed before its kept view is dropped. The rows then no longer hold the
    // anonymous listeners, which capture target.
    askLockNewAppView.setOnClickListener(null);
    askLockNewAppView = null;
    autoLockTimeOutView.setOnClickListener(null);
    autoLockTimeOutView = null;
    changePassView.setOnClickListener(null);
    changePassView = null;
    enableApplockView.setOnClickListener(null);
    enableApplockView = null;
    hideMyselfView.setOnClickListener(null);
    hideMyselfView = null;
    intruderManagerView.setOnClickListener(null);
    intruderManagerView = null;
    intruderSelfieView.setOnClickListener(null);
    intruderSelfieView = null;
    preventUninstallView.setOnClickListener(null);
    preventUninstallView = null;
    privatePhotoView.setOnClickListener(null);
    privatePhotoView = null;
    rateView.setOnClickListener(null);
    rateView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    showSystemAppsView.setOnClickListener(null);
    showSystemAppsView = null;
    themesView.setOnClickListener(null);
    themesView = null;
    useFingerPrintView.setOnClickListener(null);
    useFingerPrintView = null;
    visiblePatternView.setOnClickListener(null);
    visiblePatternView = null;
  }
}
