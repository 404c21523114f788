/*
 * ButterKnife binding that fills ForgotPassActivity's code input and root view from source by id.
 * unbind clears the two fields once, and any later call throws IllegalStateException.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.forgot_password;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class ForgotPassActivity_ViewBinding implements Unbinder {

    public ForgotPassActivity target;

    public ForgotPassActivity_ViewBinding(ForgotPassActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or has the wrong type, so a layout
        // change surfaces here.
        target.mEdtCodeToResetPass = Utils.findRequiredViewAsType(source, R.id.edt_code_to_reset_pass, "field 'mEdtCodeToResetPass'", EditText.class);
        target.viewRoot = Utils.findRequiredView(source, R.id.activity_forgot_pass, "field 'viewRoot'");
    }

    @Override
    public void unbind() {
        ForgotPassActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is nulled before the fields, so a repeated unbind hits the
            // IllegalStateException branch.
            this.target = null;
            target.mEdtCodeToResetPass = null;
            target.viewRoot = null;
            return;
        }
    }
}
