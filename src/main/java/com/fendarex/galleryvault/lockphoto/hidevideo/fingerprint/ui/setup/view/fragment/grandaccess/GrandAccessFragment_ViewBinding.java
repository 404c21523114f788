/*
 * Binds GrandAccessFragment's turn-on button, logo, access container and title from the inflated
 * layout, and sends debounced clicks on the turn-on button and on the submit layout to the
 * fragment's single onClick. The two clickable views are kept here so unbind can detach their
 * listeners after the fragment fields are cleared. Calling unbind a second time throws because
 * target is already null.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.grandaccess;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.CustomButton;

public class GrandAccessFragment_ViewBinding implements Unbinder {
    public GrandAccessFragment target;
    public View btnTurnOnUseAccessView;
    public View layoutSubmitView;

    public GrandAccessFragment_ViewBinding(final GrandAccessFragment target, View source) {
        this.target = target;
        // Each required lookup fails with an error naming the field if the id is absent; the
        // button is also cast to CustomButton, which fails if the layout holds another type there.
        View view = Utils.findRequiredView(source, R.id.btn_turn_on_use_access, "field 'btnTurnOnUseAccess' and method 'onClick'");
        target.btnTurnOnUseAccess = Utils.castView(view, R.id.btn_turn_on_use_access, "field 'btnTurnOnUseAccess'", CustomButton.class);
        this.btnTurnOnUseAccessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view itself so onClick can branch on its id.
                target.onClick(p0);
            }
        });
        target.imvLogoUseAccess = Utils.findRequiredViewAsType(source, R.id.img_logo_use_access, "field 'imvLogoUseAccess'", ImageView.class);
        target.layoutGrandAccessContainer = Utils.findRequiredView(source, R.id.layout_enable_access_container, "field 'layoutGrandAccessContainer'");
        target.tvTitleEnableAccess = Utils.findRequiredViewAsType(source, R.id.tv_title_enable_access, "field 'tvTitleEnableAccess'", TextView.class);
        // The submit layout has no field on the fragment; only its click is bound.
        View submitView = Utils.findRequiredView(source, R.id.layout_submit, "method 'onClick'");
        this.layoutSubmitView = submitView;
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GrandAccessFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.btnTurnOnUseAccess = null;
        target.imvLogoUseAccess = null;
        target.layoutGrandAccessContainer = null;
        target.tvTitleEnableAccess = null;
        this.btnTurnOnUseAccessView.setOnClickListener(null);
        this.btnTurnOnUseAccessView = null;
        this.layoutSubmitView.setOnClickListener(null);
        this.layoutSubmitView = null;
    }
}
