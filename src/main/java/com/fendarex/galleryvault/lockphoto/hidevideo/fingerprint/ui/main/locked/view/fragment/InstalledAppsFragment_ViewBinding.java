/*
 * Connects the fragment's two ButterKnife fields to views in its inflated layout and clears them
 * again. ButterKnife.bind in the fragment locates this class by its name, and the fragment keeps
 * the returned Unbinder for onDestroyView.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.locked.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.EmptyRecyclerView;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.EmptyView;

public class InstalledAppsFragment_ViewBinding implements Unbinder {
  public InstalledAppsFragment target;

  public InstalledAppsFragment_ViewBinding(InstalledAppsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or its view is of another type.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.rvAllApps = Utils.findRequiredViewAsType(source, R.id.rv_all_apps, "field 'rvAllApps'", EmptyRecyclerView.class);
  }

  @Override
  public void unbind() {
    InstalledAppsFragment target = this.target;
    // A second unbind throws instead of silently clearing again, because target was nulled by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.rvAllApps = null;
  }
}
