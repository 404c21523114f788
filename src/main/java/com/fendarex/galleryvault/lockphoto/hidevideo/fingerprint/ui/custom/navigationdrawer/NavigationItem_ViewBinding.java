/*
 * Binds NavigationItem's four child views by id and clears them on unbind. A missing id makes
 * Utils throw an IllegalStateException when the item is bound.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.navigationdrawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class NavigationItem_ViewBinding implements Unbinder {
  public NavigationItem target;

  public NavigationItem_ViewBinding(NavigationItem target, View source) {
    this.target = target;

    target.navIcon = Utils.findRequiredViewAsType(source, R.id.nav_icon, "field 'navIcon'", ImageView.class);
    target.navSwitch = Utils.findRequiredViewAsType(source, R.id.nav_switch, "field 'navSwitch'", SwitchCompat.class);
    target.navText1 = Utils.findRequiredViewAsType(source, R.id.nav_text1, "field 'navText1'", TextView.class);
    target.navText2 = Utils.findRequiredViewAsType(source, R.id.nav_text2, "field 'navText2'", TextView.class);
  }

  @Override
  public void unbind() {
    // unbind can run only once. The target is copied and the field nulled first, so a repeat call
    // throws. Afterwards the item's view fields are null.
    NavigationItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navIcon = null;
    target.navSwitch = null;
    target.navText1 = null;
    target.navText2 = null;
  }
}
