/*
 * Lists media folders, one row per folder, built from a map of folder path to that folder's items.
 * updateData rebuilds list with the first item of each non-empty folder, which serves as that
 * row's cover. onBindViewHolder derives the folder from the cover's path, shows the folder name,
 * looks up the item count in the same map, and hands the folder path and items to the click
 * callback.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.Data;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia.ImageLoader;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class MediaListAdapter extends RecyclerView.Adapter<MediaListAdapter.MyViewHolder> {
    /**
     * The list starts empty, so getItemCount is zero and no row binds before updateData has set
     * map.
     */
    public ArrayList<Data> list=new ArrayList<Data>();
    public Context context;
    public Map<String,ArrayList<Data>> map;
    public onMediaListItemClickCallBack callBack;

    public MediaListAdapter(Context context) {
        this.context=context;
    }

    @Override
    public MediaListAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v= LayoutInflater.from(context)
                .inflate(R.layout.layout_media_list_item,null);
        return new MediaListAdapter.MyViewHolder(v);
    }

    @Override
    public int getItemCount() {
        if (list==null){
            return 0;
        }
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public ImageView preView;
        public TextView path;
        public TextView num;
        public RelativeLayout rootView;

        public MyViewHolder(View view) {
            super(view);
            rootView=(RelativeLayout)view.findViewById(R.id.itemRootView);
            preView=(ImageView)view.findViewById(R.id.mediaItemPreView);
            path=(TextView)view.findViewById(R.id.mediaItemPath);
            num=(TextView)view.findViewById(R.id.mediaItemNum);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Data data=list.get(position);
        if (data.isVideo){
            ImageLoader.setImageInView(context,data.path,holder.preView);
        }else {
            ImageLoader.loadImageWidthARBAndResize(context, data.path, holder.preView);
        }
        // The folder path is everything before the last separator. For example,
        // "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM", which is shown as "DCIM". The map lookup
        // below only finds items when the map keys use this same parent-path form.
        final String currentPath = data.path.substring(0, data.path.lastIndexOf(File.separator));
        File path = new File(currentPath);
        holder.path.setText(path.getName());
        // The count text is written only when this lookup finds items.
        final ArrayList<Data> items = map.get(currentPath);
        if (items!=null){
            holder.num.setText(items.size()+"");
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack!=null){
                    // The callback gets the cover item, its folder path and the folder's full item
                    // list from the map.
                    callBack.onItemClick(data,currentPath,items);
                }
            }
        });
    }

    /**
     * A null map is ignored and the previous rows are kept.
     */
    public void updateData(Map<String,ArrayList<Data>> map){
        if (map!=null) {
            this.map=map;
            this.list.clear();
            // Rows follow the map's key iteration order. Folders whose list is null or empty get
            // no row.
            Object[] keys = map.keySet().toArray();
            for (Object key : keys) {
                ArrayList<Data> list = map.get(key);
                if (list != null && list.size() > 0) {
                    this.list.add(list.get(0));
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickCallBack(onMediaListItemClickCallBack callBack){
        this.callBack=callBack;
    }

    public interface onMediaListItemClickCallBack{
        void onItemClick(Data data,String folderPath,ArrayList<Data> items);
    }
}
