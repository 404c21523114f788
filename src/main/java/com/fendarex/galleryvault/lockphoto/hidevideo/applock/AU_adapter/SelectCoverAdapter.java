/*
 * Lets the user pick a cover image from a grid of names. covers holds mipmap resource names, which
 * are resolved to drawables at bind time. The cell whose name equals selectCover shows its
 * highlight frame. Taps only report the position to SelectCoverRecycleInterface. The caller marks
 * the choice by calling updateAdapter with the chosen name.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

import java.util.List;

public class SelectCoverAdapter extends RecyclerView.Adapter<SelectCoverAdapter.SelectCoverHolder> {
    public Context mContext;
    public List covers;
    public String selectCover;
    public GridLayoutManager mGridLayoutManager;
    public SelectCoverRecycleInterface selectCoverRecycleInterface;
    /**
     * When true, every cover is drawn at 30% opacity.
     */
    public boolean isAl = false;

    public SelectCoverAdapter(Context mContext, List covers) {
        this.mContext = mContext;
        this.covers = covers;
    }

    @Override
    public SelectCoverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.select_cover_recycle_item, null);
        return new SelectCoverHolder(v);
    }

    @Override
    public int getItemCount() {
        // covers must not be null, because there is no null check here.
        return covers.size();
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(final SelectCoverHolder holder, final int position) {
        holder.imageView.setAlpha( isAl ? 0.3f : 1);
        String imageName = (String) covers.get(position);
        // getIdentifier returns 0 when no mipmap of that name exists in this package.
        holder.imageView.setImageResource(mContext.getResources().getIdentifier(imageName, "mipmap", mContext.getPackageName()));
        if (imageName.equals(selectCover)){
            holder.frameLayout.setVisibility(View.VISIBLE);
        }else {
            holder.frameLayout.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interface is called without a null check, so it has to be set before any
                // cell can be clicked.
                selectCoverRecycleInterface.onItemClick(position);
            }
        });
    }

    public class SelectCoverHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public FrameLayout frameLayout;
        public SelectCoverHolder(View itemView){
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.select_cover_recycle_item_image);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.select_cover_recycle_item_frame);
        }
    }

    /**
     * Passing null clears the highlight, because equals on a cover name never matches null.
     */
    public void updateAdapter(String imageName) {
        selectCover = imageName;
        notifyDataSetChanged();
    }

    public void setmGridLayoutManager(GridLayoutManager mGridLayoutManager) {
        this.mGridLayoutManager = mGridLayoutManager;
    }

    //绑定点击接口
    public void setSelectCoverRecycleInterface(SelectCoverRecycleInterface selectCoverRecycleInterface) {
        this.selectCoverRecycleInterface = selectCoverRecycleInterface;
    }
}
