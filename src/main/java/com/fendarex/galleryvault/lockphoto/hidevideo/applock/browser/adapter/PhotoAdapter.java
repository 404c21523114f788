/*
 * Shows a list of PhotoBean images, each with a selection toggle, and opens PhotoViewDialog at the
 * tapped position from either the image or its scale icon. getItemCount reports four more rows
 * than there are photos, and those trailing rows are bound as invisible placeholders. The bean's
 * select flag is the shared state: the per-row toggle and selectAll write it, the dialog receives
 * the same list, and dismissing the dialog rebinds every row so the icons reflect the current
 * flags.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.adapter;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.dialog.PhotoViewDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.utils.PhotoBean;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.utils.SqureImageView;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.MyHolder> {
    public ArrayList<PhotoBean> arrayList;
    /**
     * Toggle state for selectAll; it starts false, so the first call marks every photo and the
     * second clears them.
     */
    public boolean selectAll;

    public PhotoAdapter(ArrayList<PhotoBean> arrayList) {
        this.arrayList = arrayList;
    }

    @Override
    public void onBindViewHolder(final MyHolder myHolder, final int position) {
        // Positions from size to size + 3 are padding rows: with 6 photos, positions 6 through 9
        // are hidden, while INVISIBLE rather than GONE keeps the space they take up.
        if (position > arrayList.size() - 1) {
            myHolder.itemView.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is restored because a holder last used as a padding row may be recycled
            // into a photo row.
            myHolder.itemView.setVisibility(View.VISIBLE);
            // The image is loaded from the bean's link with full disk caching, bound to the
            // application context.
            Glide.with(myHolder.itemView.getContext().getApplicationContext()).load(arrayList.get(position).link).diskCacheStrategy(DiskCacheStrategy.ALL).into(myHolder.squreImageView);
            myHolder.img_select.setSelected(arrayList.get(position).select);
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog gets the whole list and the tapped position, and the rebind on
                    // dismiss brings every row's selection icon back in line with the list.
                    new PhotoViewDialog().show(v.getContext(), arrayList, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            notifyDataSetChanged();
                        }
                    }, position);
                }
            });
            myHolder.img_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag and updates only this row's icon, without rebinding the rest
                    // of the list.
                    arrayList.get(position).select = !arrayList.get(position).select;
                    myHolder.img_select.setSelected(arrayList.get(position).select);
                }
            });
            myHolder.img_scale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PhotoViewDialog().show(v.getContext(), arrayList, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            notifyDataSetChanged();
                        }
                    }, position);
                }
            });
        }

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public int getItemCount() {
        // Four extra rows beyond the photos; onBindViewHolder hides them, so an empty list still
        // yields four invisible rows.
        return arrayList.size() + 4;
    }

    public void selectAll() {
        selectAll = !selectAll;
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).select = selectAll;
        }
        notifyDataSetChanged();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        public SqureImageView squreImageView;
        public ImageView img_select;
        public ImageView img_scale;

        public MyHolder(View view) {
            super(view);
            squreImageView = (SqureImageView) view.findViewById(R.id.img_source);
            img_select = (ImageView) view.findViewById(R.id.img_select);
            img_scale = view.findViewById(R.id.img_scale);
        }
    }
}
