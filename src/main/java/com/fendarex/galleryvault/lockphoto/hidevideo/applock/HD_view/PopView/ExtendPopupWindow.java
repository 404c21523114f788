/*
 * Builds a pop-up menu of text rows from a list of PopupItem and shows it dropped down under an
 * anchor view. The constructor only creates an empty vertical container inside a PopupWindow. Rows
 * appear only after notifyData, which has to run before show and again whenever items,
 * showSelected or selectedIndex change. Each row's click closes the window through dissmiss and
 * then hands that row's item to the listener.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.PopView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Small pop-up menu anchored under a view, one row per PopupItem. A tapped row closes the menu and
 * is passed to the listener. With showSelected the row at selectedIndex is shown selected.
 */
public class ExtendPopupWindow {

    public Context mContext;
    public ArrayList<PopupItem> items;
    public boolean showSelected;
    public int selectedIndex;
    public MenuItemClickListener listener;
    public LinearLayout contentView;
    public PopupWindow popupWindow;

    public ExtendPopupWindow(Context context, ArrayList<PopupItem> items, boolean showSelected, int selectedIndex, MenuItemClickListener listener) {
        this.mContext = context;
        this.items = items;
        this.showSelected = showSelected;
        this.selectedIndex = selectedIndex;
        this.listener = listener;

        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);

        // The final true makes the window focusable, so it takes key input such as back. The
        // background drawable set next, together with the outside-touchable flag, lets a touch
        // outside close it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Rebuilds the rows from items.
     */
    public void notifyData() {
        // Old rows are removed first, so repeated calls don't stack duplicates. A null list leaves
        // the menu empty.
        contentView.removeAllViews();
        if (items == null) {
            return;
        }
        // Paddings are converted from dp, so rows keep the same physical size at every screen
        // density.
        int padH = dp(16);
        int padV = dp(12);
        for (int i = 0; i < items.size(); i++) {
            final PopupItem item = items.get(i);
            TextView row = new TextView(mContext);
            row.setText(item.getTitle());
            row.setTextColor(Color.BLACK);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padH, padV, padH, padV);
            row.setMinWidth(dp(120));
            // Icon resource 0 means no icon; otherwise the icon sits left of the title with 8 dp
            // spacing.
            if (item.getIconRes() != 0) {
                row.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
                row.setCompoundDrawablePadding(dp(8));
            }
            // At most one row is selected: the one whose position equals selectedIndex, and only
            // when showSelected is set. An out-of-range index selects none.
            row.setSelected(showSelected && i == selectedIndex);
            if (row.isSelected()) {
                row.setBackgroundColor(Color.LTGRAY);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The window is closed before the listener runs, so the listener sees the menu
                    // already dismissed.
                    dissmiss();
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
            contentView.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * The isShowing check lets this be called when the menu is already closed.
     */
    public void dissmiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Converts dp to pixels with the display density, truncating the result. For example, dp(16)
     * gives 32 px at density 2.0 and 24 px at density 1.5.
     */
    public final int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    public interface MenuItemClickListener {
        void onItemClick(PopupItem item);
    }
}
