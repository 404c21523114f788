/*
 * ButterKnife binding that looks up the main lock screen's views in a source view and writes them
 * into the activity's package-visible fields. The constructor fills every field at once, and
 * unbind() nulls the same fields. Call unbind() once, when the activity's views are torn down; a
 * second call throws.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.navigationdrawer.MyNavigationView;

/**
 * Implements Unbinder so the activity can keep this object and release its view references through
 * unbind().
 */
public class MainActivitylock_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind(); unbind() uses null here as its "already
   * cleared" marker.
   */
  public MainActivitylock target;

  /**
   * source must be the inflated layout that holds every id below; each lookup is required, so a
   * missing id or a view of another class throws during construction, not later at use.
   */
  public MainActivitylock_ViewBinding(MainActivitylock target, View source) {
    this.target = target;

    // The quoted text only names the field in the exception message when the lookup fails.
    target.floatBtnContainer = Utils.findRequiredViewAsType(source, R.id.floatBtnContainer, "field 'floatBtnContainer'", FrameLayout.class);
    target.img_recycle = Utils.findRequiredViewAsType(source, R.id.img_recy, "field 'img_recycle'", FrameLayout.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layoutLoading, "field 'layoutLoading'", RelativeLayout.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieLoading, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.adBottomCotainer = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'adBottomCotainer'", ViewGroup.class);
    target.adsBottom = Utils.findRequiredViewAsType(source, R.id.ads_bottom, "field 'adsBottom'", LinearLayout.class);
    target.appBarSlidingTab = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarSlidingTab'", AppBarLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mMyNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mMyNavigationView'", MyNavigationView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.slidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'slidingTabs'", TabLayout.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    // Bound as a plain View with no type check, because the activity's field needs no particular
    // subclass.
    target.viewRoot = Utils.findRequiredView(source, R.id.main_container, "field 'viewRoot'");
  }

  /**
   * Drops every view reference so the activity stops holding on to its view tree after teardown.
   */
  @Override
  public void unbind() {
    MainActivitylock target = this.target;
    // A second unbind() fails fast instead of quietly nulling fields on an already released
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the object is marked released even if a later step throws.
    this.target = null;

    target.floatBtnContainer = null;
    target.img_recycle = null;
    target.layoutLoading = null;
    target.lottieAnimationView = null;
    target.tv_number = null;
    target.adBottomCotainer = null;
    target.adsBottom = null;
    target.appBarSlidingTab = null;
    target.mDrawerLayout = null;
    target.mMyNavigationView = null;
    target.mProgressBar = null;
    target.mToolbar = null;
    target.slidingTabs = null;
    target.tvLoading = null;
    target.viewRoot = null;
  }
}
