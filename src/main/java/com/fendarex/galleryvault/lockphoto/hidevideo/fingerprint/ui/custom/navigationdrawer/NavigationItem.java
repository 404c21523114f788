/*
 * Shows one navigation drawer row: an icon, a main label, an optional second label and an optional
 * switch, all configured from XML attributes. parseAttributes copies the styleable values into
 * fields, and initViews applies those fields to the bound child views. initViews therefore needs
 * both steps done first. The public helpers let callers read or drive the switch and change the
 * second label later.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.navigationdrawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.BaseCustomView;

public class NavigationItem extends BaseCustomView {

  /**
   * -1 means no icon; in that case initViews hides the icon view.
   */
  public int iconId = -1;
  public boolean showSwitchBtn = false;
  public String text1 = "";
  public String text2;
  /**
   * Holds a color resource id, not a color value. -1 means no tint.
   */
  public int tintColor = -1;

  @BindView(R.id.nav_icon)
  public ImageView navIcon;

  @BindView(R.id.nav_switch)
  public SwitchCompat navSwitch;

  @BindView(R.id.nav_text1)
  public TextView navText1;

  @BindView(R.id.nav_text2)
  public TextView navText2;

  public NavigationItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public int getLayoutResource() {
    return R.layout.item_navigation;
  }

  @Override
  public void parseAttributes(AttributeSet attrs) {
    // Values are read by position within the NavigationItem styleable. The indices 0 to 4 must
    // match the attribute order declared for it.
    TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.NavigationItem, 0, 0);
    try {
      this.iconId = array.getResourceId(0, -1);
      // getString returns null for an absent attribute, which replaces the empty-string default of
      // text1.
      this.text1 = array.getString(2);
      this.tintColor = array.getResourceId(4, -1);
      this.showSwitchBtn = array.getBoolean(1, false);
      this.text2 = array.getString(3);
    } finally {
      // Recycling in finally returns the TypedArray even if one of the reads throws.
      array.recycle();
    }
  }

  @Override
  public void initViews() {
    // With no icon attribute, iconId stays -1 and the icon view is set to GONE, so it takes no
    // space.
    if (iconId != -1) {
      navIcon.setImageDrawable(getResources().getDrawable(iconId));
    } else {
      navIcon.setVisibility(GONE);
    }
    if (tintColor != -1) {
      navIcon.setColorFilter(getResources().getColor(tintColor));
    }
    // The switch is only ever made visible here. When showSwitchBtn is false, its visibility is
    // whatever the layout gives it.
    if (showSwitchBtn) {
      navSwitch.setVisibility(VISIBLE);
    }
    navText1.setText(text1);
    // text2 that is null or "" hides the second line, for example when that attribute is absent.
    navText2.setVisibility((!TextUtils.isEmpty(text2)) ? VISIBLE : GONE);
    navText2.setText(text2);
  }

  /**
   * The switch helpers act on navSwitch even when it is not shown.
   */
  public boolean isChecked() {
    return navSwitch.isChecked();
  }

  public void setChecked(boolean isChecked) {
    navSwitch.setChecked(isChecked);
  }

  public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
    navSwitch.setOnCheckedChangeListener(listener);
  }

  @Override
  public void setOnClickListener(View.OnClickListener l) {
    super.setOnClickListener(l);
  }

  /**
   * Lets callers change the second line after inflation, using the same hide-on-empty rule as
   * initViews.
   */
  public void setText2(String text) {
    navText2.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    navText2.setText(text);
  }
}
