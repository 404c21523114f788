/*
 * Item decoration that reserves a strip after each list item and paints the drawable into it. The
 * constructor fixes the strip thickness once, from the drawable's intrinsic size across the line.
 * getItemOffsets reserves that many pixels below or to the right of every item, and onDraw paints
 * the drawable into exactly that strip for each attached child. Both methods branch on the same
 * mOrientation, so the reserved gap and the painted line stay in step.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.HDivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider drawn from a drawable. orientation names the divider line: HORIZONTAL draws a line
 * under each item (a vertical list), VERTICAL a line right of each item (a horizontal list).
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    public Drawable mDivider;
    public int mOrientation;
    public int mDividerSize;

    public RecyclerViewDivider(Context context, int orientation, int drawableId) {
        mOrientation = orientation;
        mDivider = ContextCompat.getDrawable(context, drawableId);
        if (mDivider != null) {
            // HORIZONTAL lines take their thickness from the drawable's height and VERTICAL lines
            // from its width. For example, a 2x1 px shape in HORIZONTAL mode gives 1.
            mDividerSize = orientation == LinearLayoutManager.HORIZONTAL
                    ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        }
        // A drawable with no intrinsic size reports -1, and a missing drawable leaves 0. Both fall
        // back to 1 px, so the gap is never empty.
        if (mDividerSize <= 0) {
            mDividerSize = 1;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, mDividerSize);
        } else {
            outRect.set(0, 0, mDividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no drawable, getItemOffsets still reserves the 1 px gaps, but nothing is painted in
        // them.
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                // The strip starts past the child's bottom margin and spans the parent's width
                // inside its padding, matching the gap reserved in getItemOffsets.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDividerSize);
            } else {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(), left + mDividerSize, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
