/*
 * Binds the fingerprint setup fragment's enable, not-now and back buttons and its note text from a
 * layout, and routes each button's debounced click to the matching fragment method. The
 * constructor looks up the views by id, stores them on the fragment, and keeps the clickable views
 * so unbind can detach their listeners. unbind clears the fragment fields and the listeners, and
 * it throws if called again.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.fingerprint;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class FingerPrintFragment_ViewBinding implements Unbinder {
    public FingerPrintFragment target;

    /**
     * Kept apart from the fragment's fields so unbind can still remove the listener after the
     * fragment's reference has been cleared.
     */
    public View btnEnableView;

    public View btnNotNowView;

    public View btnBackView;

    public FingerPrintFragment_ViewBinding(final FingerPrintFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.btn_enable, "field 'btnEnable' and method 'useFingerPrint'");
        target.btnEnable = Utils.castView(view, R.id.btn_enable, "field 'btnEnable'", Button.class);
        btnEnableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.useFingerPrint();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_not_now, "field 'btnNotNow' and method 'notUseFingerPrintNow'");
        target.btnNotNow = Utils.castView(view, R.id.btn_not_now, "field 'btnNotNow'", Button.class);
        btnNotNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.notUseFingerPrintNow();
            }
        });
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
        // The back button has no field on the fragment; only its click is bound.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        FingerPrintFragment target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnEnable = null;
        target.btnNotNow = null;
        target.tvNote = null;

        btnEnableView.setOnClickListener(null);
        btnEnableView = null;
        btnNotNowView.setOnClickListener(null);
        btnNotNowView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
