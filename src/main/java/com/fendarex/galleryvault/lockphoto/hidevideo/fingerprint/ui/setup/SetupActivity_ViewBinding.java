/*
 * Connects SetupActivity's enable-background-service button: the constructor looks up the view,
 * stores it in the activity's field and sends debounced clicks to enableBackgroundService. unbind
 * undoes this and can run only once.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class SetupActivity_ViewBinding implements Unbinder {
    public SetupActivity target;
    public View btnEnableBackgroundServiceView;

    public SetupActivity_ViewBinding(SetupActivity target, View source) {
        this.target = target;

        View view;
        // Throws, quoting the field and method in the message, if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.btn_enable_backgroud_service, "field 'btnEnableBackgroundService' and method 'enableBackgroundService'");
        target.btnEnableBackgroundService = Utils.castView(view, R.id.btn_enable_backgroud_service, "field 'btnEnableBackgroundService'", ImageButton.class);
        btnEnableBackgroundServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.enableBackgroundService();
            }
        });
    }

    @Override
    public void unbind() {
        SetupActivity target = this.target;
        // A second unbind fails here because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnEnableBackgroundService = null;

        // Removing the listener drops its reference to the activity.
        btnEnableBackgroundServiceView.setOnClickListener(null);
        btnEnableBackgroundServiceView = null;
    }
}
