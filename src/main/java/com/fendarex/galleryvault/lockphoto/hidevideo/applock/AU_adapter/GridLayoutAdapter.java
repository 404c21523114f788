/*
 * Binds ValutDao entries to a RecyclerView, either as grid cells or as linear rows with name, size
 * and date, depending on the LAYOUTMANAGER value given to setLayoutManager. That value is read
 * when holders are created, so it has to be set before the list is shown, and each holder keeps
 * the value it was built with. In edit mode every row shows a checkbox whose image follows
 * membership in selectedList, a list the caller supplies. Clicks and long clicks go to an
 * OnItemClickCallBack with the entry and, for clicks, the row's checkbox.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.ValutDao;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.Util;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia.ImageLoader;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.FolderActivity.LAYOUTMANAGER;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.TransformativeImageView;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class GridLayoutAdapter extends RecyclerView.Adapter<GridLayoutAdapter.MyViewHolder> {
    public boolean isEditMode = false;
    public LAYOUTMANAGER MANAGER;
    /**
     * Overwritten on each picture or gif bind with Util.getScale of that entry's shorter side.
     */
    public int scale = 8;
    public OnItemClickCallBack callBack;
    /**
     * The caller's list, held by reference, so changes made outside show at the next bind.
     */
    public ArrayList<ValutDao> list;
    public Context mContext;
    public SimpleDateFormat dateFormat;

    public interface OnItemClickCallBack {
        void onItemClick(int position, ValutDao valutDao, ImageView selectbox);

        void onLongClick(ValutDao path);
    }

    public void setOnItemClickCallBack(OnItemClickCallBack callBack) {
        this.callBack = callBack;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        /**
         * Layout kind this holder was inflated for; onBindViewHolder checks this, not the
         * adapter's current value, to decide whether the name, size and date views exist.
         */
        public LAYOUTMANAGER MANAGER;
        public TextView date;
        public TextView name;
        public TransformativeImageView image;
        public TextView size;
        public TextView timer;
        public ImageView checkBox;
        public ImageView state_img;
        public FrameLayout state_lay;
        public ProgressBar state_progress;

        public MyViewHolder(View view, LAYOUTMANAGER layoutmanager) {
            super(view);


            if (view != null) {
                this.itemView = view;
                this.MANAGER = layoutmanager;
                // name, size and date are looked up only for linear rows; in grid holders they
                // stay null.
                if (layoutmanager == LAYOUTMANAGER.LINEAR) {
                    this.name = (TextView) view.findViewById(R.id.name);
                    this.size = (TextView) view.findViewById(R.id.size);
                    this.date = (TextView) view.findViewById(R.id.date);
                }
                this.timer = (TextView) view.findViewById(R.id.video_timer);
                this.image = (TransformativeImageView) view.findViewById(R.id.image);
                this.checkBox = (ImageView) view.findViewById(R.id.checkBox);
                this.state_img = (ImageView) view.findViewById(R.id.state_img);
                this.state_lay = (FrameLayout) view.findViewById(R.id.state_lay);
                this.state_progress = (ProgressBar) view.findViewById(R.id.state_progress);
            }
        }
    }

    public GridLayoutAdapter(Context context) {
        this.mContext = context;

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * Formats a millisecond timestamp as year-month-day in the default locale and time zone,
     * recreating the formatter if it was cleared.
     */
    public final String  getLastModifiedTime(long timestamp){
        if(dateFormat==null){
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }
        String str =dateFormat.format(timestamp);
        return str;
    }

    public int getItemCount() {
        return this.list == null ? 0 : this.list.size();
    }

    /**
     * setSelectedListData stores the caller's reference, so selections made elsewhere show at the
     * next bind.
     */
    public ArrayList<ValutDao> selectedList = new ArrayList<>();

    public void setSelectedListData(ArrayList<ValutDao> list) {
        selectedList = list;
    }


    public void updateEditState(boolean isEdit){
        this.isEditMode = isEdit;
        notifyDataSetChanged();
    }

    public void onBindViewHolder(final MyViewHolder myViewHolder, final int i) {
        if (this.list != null && this.list.size() != 0) {
            final ValutDao valutDao = this.list.get(i);
            // onItemClick gets the position from this bind and this holder's checkbox, so the
            // caller can switch its image directly.
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (callBack != null) {
                        callBack.onItemClick(i, valutDao, myViewHolder.checkBox);
                    }
                }
            });

            myViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returns false, so the long press is not reported as consumed.
                    if (callBack == null) return false;
                    callBack.onLongClick(valutDao);
                    return false;
                }
            });
            if (isEditMode) {
                myViewHolder.checkBox.setVisibility(View.VISIBLE);
                if (selectedList != null && selectedList.contains(valutDao)) {
                    myViewHolder.checkBox.setImageResource(R.drawable.select_on);
                } else {
                    myViewHolder.checkBox.setImageResource(R.drawable.select_off);
                }
            } else {
                myViewHolder.checkBox.setVisibility(View.GONE);
            }

            // The name comes from the original path with the "!!!Calculator_file!!!_" prefix
            // removed, while size and date come from the encrypted file. A size failure shows
            // "0B", and a date failure leaves the date text unchanged.
            if (myViewHolder.MANAGER == LAYOUTMANAGER.LINEAR) {
                File file = new File(valutDao.encryptPath);
                myViewHolder.name.setText(new File(valutDao.path).getName().replace("!!!Calculator_file!!!_", ""));
                try {
                    myViewHolder.size.setText(Util.getFileSize(file));
                } catch (Exception e) {
                    myViewHolder.size.setText("0B");
                }
                try {
                    myViewHolder.date.setText(getLastModifiedTime(file.lastModified()));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Videos show a thumbnail plus a duration string that Util.getLocalVideoTime reads
            // from the encrypted file.
            if (TextUtils.equals(valutDao.type, "video")) {
                ImageLoader.setImageInView(this.mContext, valutDao.encryptPath, myViewHolder.image);
                String videoTimer = Util.getLocalVideoTime(valutDao.encryptPath);
                myViewHolder.timer.setVisibility(View.VISIBLE);
                myViewHolder.timer.setText(videoTimer);
            } else if (TextUtils.equals(valutDao.type, "picture") || TextUtils.equals(valutDao.type, "gif")) {
                myViewHolder.timer.setVisibility(View.GONE);
                // Uses the shorter side: a 4000 by 3000 entry gives Util.getScale(3000).
                this.scale = Util.getScale(valutDao.width > valutDao.height ? valutDao.height : valutDao.width);
                ImageLoader.loadImageNormal(valutDao.encryptPath, myViewHolder.image);
                // star must hold a decimal integer string; anything else makes Integer.parseInt
                // throw NumberFormatException here.
                myViewHolder.image.setTotateVelut(Integer.parseInt(valutDao.star));
            }
        }
    }

    /**
     * Inflates by the adapter's current MANAGER and stamps the holder with it; with MANAGER unset
     * neither layout is inflated and view stays null.
     */
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (this.MANAGER == LAYOUTMANAGER.GRID) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grid_item, null);
        } else if (this.MANAGER == LAYOUTMANAGER.LINEAR) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_linear_item, null);
        }
        return new MyViewHolder(view, this.MANAGER);
    }

    public void setLayoutManager(LAYOUTMANAGER layoutmanager) {
        this.MANAGER = layoutmanager;
    }

    /**
     * Both overloads keep the caller's list reference and rebind everything; this one also changes
     * edit mode within the same refresh.
     */
    public void updateVaultList(ArrayList<ValutDao> arrayList,boolean isEditMode) {
        this.isEditMode = isEditMode;
        this.list = arrayList;
        notifyDataSetChanged();
    }
    public void updateVaultList(ArrayList<ValutDao> arrayList ) {
        this.list = arrayList;
        notifyDataSetChanged();
    }
}
