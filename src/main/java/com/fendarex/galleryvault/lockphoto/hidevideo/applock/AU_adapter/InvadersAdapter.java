/*
 * Shows Invader entries in a RecyclerView with two kinds of row, picked by each entry's type: 1 is
 * a title row showing the entry's date and 0 is a picture row with a select button. Only picture
 * rows react to clicks, passing the position, the select button and the entry to an
 * OnItemClickCallBack. Whether the buttons show comes from isSelectState, and each button's image
 * from membership in selectList. The caller changes those and then calls updateSelectState or
 * notifyDataSetChanged to redraw.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.Invader;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia.ImageLoader;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

import java.util.ArrayList;

public class InvadersAdapter extends RecyclerView.Adapter<InvadersAdapter.MyViewHolder> {
    public OnItemClickCallBack callBack;
    public ArrayList<Invader> list;
    public Context mContext;
    public boolean isSelectState = false;
    /**
     * Checked with contains, which compares through Invader.equals.
     */
    public ArrayList<Invader> selectList = new ArrayList<>();

    public InvadersAdapter(Context mContext, ArrayList<Invader> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public int getItemCount() {
        return this.list == null ? 0 : this.list.size();
    }

    /**
     * The entry's type becomes the view type, and onCreateViewHolder knows only 0 and 1, returning
     * null for any other value.
     */
    public int getItemViewType(int position) {
        return this.list.get(position).type;
    }

    public void updateSelectState(boolean isSelectState) {
        this.isSelectState = isSelectState;
        notifyDataSetChanged();

    }

    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        final Invader invader = this.list.get(position);
        // Branches on the holder's stored type, which matches the entry's type because holders are
        // created per view type.
        if (myViewHolder.type == 1) {
            myViewHolder.title.setText(invader.date);
        } else if (myViewHolder.type == 0) {
            // The select button follows the adapter-wide select state, and its image follows
            // selectList. The click callback receives the button so the caller can change its image.
            myViewHolder.selectBtn.setVisibility(isSelectState ? View.VISIBLE : View.GONE);
            myViewHolder.selectBtn.setImageResource(selectList.contains(invader) ? R.drawable.select_on : R.drawable.select_off);
            ImageLoader.loadImageWidthARBAndResize(this.mContext, invader.path, myViewHolder.picture);
            myViewHolder.picture.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (callBack != null) {
                        callBack.onItemClick(position, myViewHolder.selectBtn, invader);
                    }
                }
            });
        }
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_invader_item_title, null), viewType);
        }
        if (viewType == 0) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_invader_item, null), viewType);
        }
        return null;
    }

    public void setOnItemClickCallBack(OnItemClickCallBack callBack) {
        this.callBack = callBack;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView picture;
        public ImageView selectBtn;

        public int type;

        /**
         * i is the view type, and only that type's views are looked up, so title is null in
         * picture rows and picture and selectBtn are null in title rows.
         */
        public MyViewHolder(View view, int i) {
            super(view);
            type = i;
            if (i == 1) {
                this.title = (TextView) view.findViewById(R.id.title);
            } else if (i == 0) {
                this.picture = (ImageView) view.findViewById(R.id.invader);
                this.selectBtn = (ImageView) view.findViewById(R.id.selectState);
            }
        }
    }

    public interface OnItemClickCallBack {
        void onItemClick(int position, ImageView selectState, Invader  invader);
    }

    /**
     * Swaps in the new list by reference and leaves select mode; selectList is not cleared here.
     */
    public void updateData(ArrayList<Invader> arrayList) {
        this.list = arrayList;
        isSelectState =false;
        notifyDataSetChanged();
    }
}
