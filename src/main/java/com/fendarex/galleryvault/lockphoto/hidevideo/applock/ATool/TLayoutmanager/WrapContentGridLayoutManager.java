/*
 * Lays out RecyclerView children in a grid of spanCount columns exactly as GridLayoutManager does,
 * but an IndexOutOfBoundsException thrown during a layout pass is printed rather than crashing the
 * app.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.TLayoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager that swallows RecyclerView's "Inconsistency detected" IndexOutOfBoundsException
 * when the data changes under a running layout.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught; any other exception from the layout pass still
        // reaches the caller.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
