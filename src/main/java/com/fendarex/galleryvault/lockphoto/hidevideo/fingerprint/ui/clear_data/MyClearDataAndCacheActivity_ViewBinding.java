/*
 * Binds the activity's views by id into its public fields and routes clicks on both clear rows to
 * the activity's onClick through debouncing listeners. The constructor keeps the two clickable
 * views so unbind can detach their listeners; unbind then nulls every bound field and works only
 * once per binding.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.clear_data;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class MyClearDataAndCacheActivity_ViewBinding implements Unbinder {
    public MyClearDataAndCacheActivity target;

    public View viewLnlClearCache;
    public View viewLnlClearData;

    public MyClearDataAndCacheActivity_ViewBinding(MyClearDataAndCacheActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is not in the layout, naming the
        // field and method that needed it.
        view = Utils.findRequiredView(source, R.id.lnl_clear_cache, "field 'lnlClearCache' and method 'onClick'");
        target.lnlClearCache = Utils.castView(view, R.id.lnl_clear_cache, "field 'lnlClearCache'", LinearLayout.class);
        // Kept so unbind can remove this listener after the target reference is cleared.
        viewLnlClearCache = view;
        // ButterKnife's debouncing listener ignores a click that follows another too closely, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.lnl_clear_data, "field 'lnlClearData' and method 'onClick'");
        target.lnlClearData = Utils.castView(view, R.id.lnl_clear_data, "field 'lnlClearData'", LinearLayout.class);
        viewLnlClearData = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Text and root views get no listeners, so unbind needs no saved reference for them.
        target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCacheSize'", TextView.class);
        target.tvDataSize = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvDataSize'", TextView.class);
        target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");


    }

    @Override
    public void unbind() {
        MyClearDataAndCacheActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lnlClearCache = null;
        target.lnlClearData = null;
        target.tvCacheSize = null;
        target.tvDataSize = null;
        target.viewRoot = null;

        // Each listener captured the activity, so clearing them drops the views' hold on it.
        viewLnlClearCache.setOnClickListener(null);
        viewLnlClearCache = null;
        viewLnlClearData.setOnClickListener(null);
        viewLnlClearData = null;


    }
}
