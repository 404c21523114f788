/*
 * Shows a strip of vault videos with one marked as current. currentValut starts as the first
 * entry. Each bind compares its encryptPath with the row's to show or hide the select marker.
 * Tapping a row makes that entry current and reports it through ItemCallBack. The marker only
 * moves on screen when rows are rebound, because the click handler does not notify the adapter.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.ValutDao;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia.ImageLoader;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

import java.util.ArrayList;

public class MoreVideoAdapter extends RecyclerView.Adapter {
    public Context mContext;
    public ArrayList<ValutDao> list;
    /**
     * Stays null for a null or empty list. Binding then never happens, because getItemCount
     * returns zero.
     */
    public ValutDao currentValut;
    public ItemCallBack callBack;

    public MoreVideoAdapter(ArrayList<ValutDao> list, Context mContext) {
        this.list=list;
        this.mContext=mContext;
        if (list!=null && list.size()>0){
            currentValut=list.get(0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent without attaching it, so the item layout's own
        // layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_more_item,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder)holder;
        final ValutDao valutDao = list.get(position);
        ImageLoader.setImageInView(mContext, valutDao.encryptPath, ((MyHolder) holder).imageView);
        // Entries are compared by encryptPath rather than by object identity. A different ValutDao
        // instance with an equal path also counts as current.
        if (currentValut.encryptPath.equals(valutDao.encryptPath)){
            myHolder.select.setVisibility(View.VISIBLE);
        }else{
            myHolder.select.setVisibility(View.GONE);
        }
        myHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentValut=valutDao;
                if (callBack!=null){
                    callBack.ItemClick(valutDao);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list==null){
            return 0;
        }
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder{
        public FrameLayout root;
        public ImageView imageView;
        public LinearLayout select;

        public MyHolder(View itemView) {
            super(itemView);
            imageView=(ImageView) itemView.findViewById(R.id.image);
            select=(LinearLayout) itemView.findViewById(R.id.select);
            root=(FrameLayout)itemView.findViewById(R.id.rootView);
        }
    }

    /**
     * Receives the tapped ValutDao after currentValut has already been set to it.
     */
    public interface ItemCallBack{
        void ItemClick(ValutDao bean);
    }

    public void setCallBack(ItemCallBack callBack) {
        this.callBack = callBack;
    }
}
