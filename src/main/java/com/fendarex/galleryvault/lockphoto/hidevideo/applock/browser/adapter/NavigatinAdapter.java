/*
 * Shows navigation shortcuts plus one trailing add cell, so the row count is always one more than
 * the list size. Outside edit mode a tap opens the shortcut in BrowserActivity or, on the add
 * cell, shows AddNavigationDialog with the dismiss listener set through setDismissListener; in
 * edit mode a tap on a shortcut deletes it from NavigationSQLite and from the list. Opening and
 * deleting are both tracked through TrackUtil with the link under the "url" key. A long press
 * anywhere toggles edit mode, and icons are loaded with Glide.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.adapter;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.BrowserActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.dialog.AddNavigationDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.navigation_feature.NagatinBean;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.navigation_feature.NavigationSQLite;

import java.util.ArrayList;

public class NavigatinAdapter extends RecyclerView.Adapter<NavigatinAdapter.MyHolder> {
    /**
     * Held by reference, so deletions change the caller's list until updateData swaps in another
     * one.
     */
    public ArrayList<NagatinBean> arrayList;
    public boolean isEdit;
    public DialogInterface.OnDismissListener dismissListener;

    public NavigatinAdapter(ArrayList<NagatinBean> arrayList) {
        this.arrayList = arrayList;
    }


    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // This extra position has no backing bean, so every branch below checks it before reading
        // arrayList.
        if (position == arrayList.size()) { //add position
            holder.icon.setImageResource(R.drawable.ic_bookmark_add);
            holder.img_delete.setVisibility(View.INVISIBLE);
            holder.title.setText(R.string.add);
            // Colour and delete-icon visibility are set in both branches because a recycled holder
            // may previously have shown the other kind of cell.
            holder.title.setTextColor(Color.parseColor("#4db3ff"));
        } else {
            holder.title.setTextColor(Color.parseColor("#333333"));
            // Glide is given either the bean's own icon or, when that is null, the int resource id
            // that NavigationSQLite.getIcon returns for the link, so both kinds of shortcut go
            // through the same load call.
            Object icon = arrayList.get(position).icon;
            Object o = null;
            if (icon != null) {  // 自定义的nagatin
                o = icon;
            } else { //默认的nagatin
                int icon_id = NavigationSQLite.getIcon(arrayList.get(position).link);
                o = icon_id;
            }
            // The request is bound to the application context rather than the activity; the
            // placeholder shows until loading finishes.
            Glide.with(holder.icon.getContext().getApplicationContext()).load(o).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_bookmark_default).into(holder.icon);
            holder.title.setText(arrayList.get(position).title);
            holder.img_delete.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (isEdit) {//delete
                    // Taps on the add cell are ignored in edit mode.
                    if (position != arrayList.size()) {
                        // The database delete and the tracking both read arrayList.get(position),
                        // so the list removal has to come last.
                        new NavigationSQLite(v.getContext().getApplicationContext()).delete(arrayList.get(position).link);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", arrayList.get(position).link);
                        TrackUtil.track("shortcut_del", bundle);
                        arrayList.remove(position);
                        notifyDataSetChanged();
                    }
                } else { // add or open
                    if (position == arrayList.size()) {
                        // The dialog receives whatever dismissListener the adapter holds at the
                        // moment of the tap.
                        new AddNavigationDialog().show(v.getContext()).setDissMissListener(dismissListener);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", arrayList.get(position).link);
                        TrackUtil.track("shortcut_click", bundle);
                        BrowserActivity.startActivity(v.getContext(), arrayList.get(position).link);
                    }
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press switches delete mode on or off.
                isEdit = !isEdit;
                // The rebind shows or hides every delete icon at once; returning true consumes the
                // press so no tap follows it.
                notifyDataSetChanged();
                return true;
            }
        });
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        // One extra row for the add cell, so an empty list still shows a single add button.
        return arrayList.size() + 1;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        public ImageView img_delete;
        public TextView title;
        public ImageView icon;

        public MyHolder(View view) {
            super(view);
            img_delete = (ImageView) view.findViewById(R.id.img_delete);
            title = (TextView) view.findViewById(R.id.tv_title);
            icon = (ImageView) view.findViewById(R.id.cover_bookmark);
        }
    }


    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Swaps the list reference without copying and rebinds all rows.
     */
    public void updateData(ArrayList<NagatinBean> list) {
        this.arrayList = list;
        notifyDataSetChanged();
    }
}
