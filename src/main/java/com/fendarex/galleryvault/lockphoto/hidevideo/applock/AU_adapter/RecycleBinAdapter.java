/*
 * Shows recycle-bin entries as thumbnails. Each is labelled with the days left in a seven-day
 * window counted from its deletion time. When state is true, every cell shows a select marker, on
 * or off by membership in selectList. Tapping a thumbnail passes the position, entry, marker view
 * and selectList to the listener, which makes any selection changes. Binding also stamps entries
 * that have no deletion time yet and saves them through DaoManager.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.ValutDao;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia.ImageLoader;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RecycleBinAdapter extends RecyclerView.Adapter<RecycleBinAdapter.MyViewHolder> {
    public ArrayList<ValutDao> infos;
    public Context mContext;
    public OnItemClickListener listener;
    /**
     * This flag is selection mode. While it is false, the select markers are hidden.
     */
    public boolean state=false;
    public ArrayList<ValutDao> selectList=new ArrayList<>();

    public RecycleBinAdapter(Context mContext,ArrayList<ValutDao> infos) {
        this.mContext=mContext;
        this.infos=infos;
    }

    @Override
    public RecycleBinAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v= LayoutInflater.from(mContext).inflate(R.layout.layout_recycle_bin_item,null);
        return new RecycleBinAdapter.MyViewHolder(v);
    }

    @Override
    public int getItemCount() {
        if (infos==null){
            return 0;
        }
        return infos.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public ImageView picture;
        public TextView recycleTime;
        public ImageView selectState;
        public ImageView videoPlayBtn;

        public MyViewHolder(View view) {
            super(view);
            picture = (ImageView) view.findViewById(R.id.invader);
            selectState = (ImageView) view.findViewById(R.id.selectState);
            recycleTime = (TextView) view.findViewById(R.id.recycleTime);
            videoPlayBtn = (ImageView) view.findViewById(R.id.videoPlayBtn);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ValutDao valutDao=infos.get(position);
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onItemClick(position,valutDao,holder.selectState,selectList);
                }
            }
        });
        if (state){
            holder.selectState.setVisibility(View.VISIBLE);
            // The marker image is only updated when selectList is not null.
            if (selectList!=null){
                if (selectList.contains(valutDao)){
                    holder.selectState.setImageResource(R.drawable.select_on);
                }else{
                    holder.selectState.setImageResource(R.drawable.select_off);
                }
            }
        }else{
            holder.selectState.setVisibility(View.GONE);
        }

        // Types other than "video", "picture" or "gif" skip thumbnail loading and leave the play
        // button as it was.
        if (TextUtils.equals(valutDao.type,"video")) {
            holder.videoPlayBtn.setVisibility(View.VISIBLE);
            ImageLoader.setImageInView(mContext, valutDao.encryptPath, holder.picture);
        } else if (TextUtils.equals(valutDao.type, "picture")||TextUtils.equals(valutDao.type, "gif")){
            holder.videoPlayBtn.setVisibility(View.GONE);
            ImageLoader.loadBinImageNormal(valutDao.encryptPath, holder.picture, R.drawable.default_cover_1);
        }
        // A zero deletetimer is treated as unset. The first bind records the current time and
        // writes it back, so the countdown starts from when the entry is first shown.
        if (valutDao.deletetimer==0){
            valutDao.deletetimer=System.currentTimeMillis();
            DaoManager.getInstance().updateData(valutDao);
        }
        holder.recycleTime.setText(getSavingTime(valutDao.deletetimer));
    }

    /**
     * Days left = (seven days minus the time from deletion to the start of today) divided by one
     * day, truncated. Deleted today at 10:00: time is -10 h, so (168 + 10) / 24 = 7. Deleted three
     * days ago at 10:00: time is 62 h, so (168 - 62) / 24 = 4.
     */
    public final String getSavingTime(long deletetime) {
        long l = Long.valueOf(System.currentTimeMillis());
        // Formatting now as a date and parsing it back drops the time of day. This gives midnight
        // of today in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String format = sdf.format(l);

        try {
            Date date1 = sdf.parse(format);
            Date date2 = new Date(deletetime);
            long time = date1.getTime() - date2.getTime();
            long days = 7*24*60*60*1000-time;
            days = days / (24 * 60 * 60 * 1000);
            // Values of one or fewer use the singular string, including zero or negative values
            // once the window has passed.
            if (days <= 1) {
                return days + mContext.getString(R.string.day);
            }
            return days + mContext.getString(R.string.days);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void setOnItemClickCallBack(OnItemClickListener listener){
        this.listener=listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position,ValutDao data, ImageView selectState, ArrayList<ValutDao> selectList);
    }

    public void updateData(ArrayList<ValutDao> infos){
        this.infos=infos;
        notifyDataSetChanged();
    }

    /**
     * Sets the items and the mode together, so only one redraw runs.
     */
    public void updateDataAndState(boolean state,ArrayList<ValutDao> infos){
        this.infos=infos;
        this.state=state;
        notifyDataSetChanged();
    }

    public void updateState(boolean state){
        this.state=state;
        notifyDataSetChanged();
    }
}
