/*
 * Shows media items in a grid and tracks a selection, but leaves the choice of what is selected to
 * the caller. Each bound cell loads a thumbnail, shows a play button for videos, and shows a check
 * badge when its Data is in selectDataList. Tapping the image reports the item through onSelect,
 * and tapping the preview icon reports it through onBigPicture. The adapter never adds to or
 * removes from selectDataList itself. The caller changes that list and pushes it back with
 * updateSelectDataList or updateEncrypt to redraw.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.Data;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.Util;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia.ImageLoader;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

import java.util.ArrayList;

public class MediaGridAdapter extends RecyclerView.Adapter<MediaGridAdapter.MyViewHolder> {
    public ArrayList<Data> list;
    public Context mContext;
    /**
     * Membership is tested with ArrayList.contains, so it depends on how Data defines equals. The
     * onSelect callback receives this same list object.
     */
    public ArrayList<Data> selectDataList =new ArrayList<>();
    public onItemClickCallBack callBack;

    public MediaGridAdapter(Context mContext,ArrayList<Data> list) {
        this.mContext=mContext;
        this.list=list;
    }

    @Override
    public MediaGridAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v= LayoutInflater.from(mContext).inflate(R.layout.layout_media_grid_item,null);
        return new MediaGridAdapter.MyViewHolder(v);
    }

    @Override
    public int getItemCount() {
        if (list==null){
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(final MediaGridAdapter.MyViewHolder myViewHolder, final int position) {
        if (list!=null && list.size()!=0){
            final Data data=list.get(position);
            if (data.isVideo){
                // Both branches set the play button's visibility because holders are reused. A
                // cell that showed a video would otherwise keep its button when rebound to a
                // picture.
                myViewHolder.playBtn.setVisibility(View.VISIBLE);
                myViewHolder.playBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Util.openSystemPlayer(mContext,data.path);
                    }
                });
                // The placeholder cover is set as the background, so it sits behind whatever
                // ImageLoader draws into the view.
                myViewHolder.mImageView.setBackgroundResource(R.drawable.default_cover_2);
                ImageLoader.setImageInView(mContext,data.path,myViewHolder.mImageView);
            }else {
                myViewHolder.playBtn.setVisibility(View.GONE);
                ImageLoader.loadImageWidthARBAndResize(mContext, data.path, myViewHolder.mImageView);
            }
            // The badge is shown or hidden on every bind for the same reuse reason. A null list
            // counts as nothing selected.
            if (selectDataList!=null && selectDataList.contains(data)){
                myViewHolder.btnSelect.setVisibility(View.VISIBLE);
            }else{
                myViewHolder.btnSelect.setVisibility(View.GONE);
            }
            myViewHolder.bigPre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack!=null) {
                        // The position passed is the one captured when this cell was bound.
                        callBack.onBigPicture(data, position);
                    }
                }
            });
            myViewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is recreated here if updateEncrypt set it to null, so the contains
                    // call below cannot fail.
                    if (selectDataList==null){
                        selectDataList=new ArrayList<>();
                    }
                    // isSelect is the requested new state: false when the item is already selected
                    // (a deselect tap), true otherwise. The badge view is passed along so the
                    // callback can toggle it without a full rebind.
                    if (selectDataList.contains(data)){
                        if (callBack!=null) {
                            callBack.onSelect(data, position, selectDataList,false, myViewHolder.btnSelect);
                        }
                    }else{
                        if (callBack!=null) {
                            callBack.onSelect(data, position, selectDataList,true, myViewHolder.btnSelect);
                        }
                    }
                }
            });
        }
    }

    public void setOnItemClickCallBack(onItemClickCallBack callBack){
        this.callBack=callBack;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public ImageView mImageView;
        public ImageView bigPre;
        public ImageView btnSelect;
        public ImageView playBtn;

        public MyViewHolder(View view) {
            super(view);
            mImageView = (ImageView) view.findViewById(R.id.imageView);
            bigPre=(ImageView)view.findViewById(R.id.bigPre);
            btnSelect=(ImageView)view.findViewById(R.id.select);
            playBtn=(ImageView)view.findViewById(R.id.playBtn);
        }
    }

    /**
     * Replaces both the items and the selection in one redraw. Unlike updateSelectDataList, it
     * accepts null for either.
     */
    public void updateEncrypt(ArrayList<Data> list,ArrayList<Data> selectDataList){
        this.list=list;
        this.selectDataList=selectDataList;
        notifyDataSetChanged();
    }

    /**
     * A null argument is ignored and the current selection is kept.
     */
    public void updateSelectDataList(ArrayList<Data> selectDataList){
        if (selectDataList!=null) {
            this.selectDataList = selectDataList;
            notifyDataSetChanged();
        }
    }

    /**
     * This interface is set with setOnItemClickCallBack. Clicks are dropped while no callback is
     * set.
     */
    public interface onItemClickCallBack{
        void onBigPicture(Data data,int position);
        void onSelect(Data data, int position, ArrayList<Data> dataList,boolean isSelect, ImageView btnSelect);
    }
}
