/*
 * Bottom sheet listing the folders of one space so the user can pick an album. setContentView
 * wires up the RecyclerView and builds the adapter. The adapter loads all folders for spaceIndex
 * from DaoManager once and drops the folder given as selfKey. Each row shows the first stored
 * item's encryptPath as a thumbnail, or a placeholder, plus a localized name for built-in folders.
 * A tap reports the folder's id through callBack and closes the sheet. The constructor fields must
 * be set before setContentView, since the adapter reads them there.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.Folder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.ValutDao;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia.ImageLoader;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.TLayoutmanager.WrapContentLinearLayoutManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

import java.util.ArrayList;

public class AlbumSelectDialog  extends BottomSheetDialog {

    public RecyclerView mRecyclerView;

    /**
     * Receives the id of the chosen folder, not its display name.
     */
    public interface onAlbumItemSelectedCallBack {
        void onAlbumItemSelected(String album);
    }

    public onAlbumItemSelectedCallBack callBack = null;
    /**
     * List.remove uses equals, so this folder is left out only if an equal Folder comes back from
     * the query.
     */
    public Folder selfKey = null;
    public int spaceIndex = 0;
    public AlbumSelectDialog(Context context, onAlbumItemSelectedCallBack callBack, Folder selfKey,int spaceIndex) {
        super(context);
        this.callBack = callBack;
        this.selfKey = selfKey;
        this.spaceIndex = spaceIndex;
    }

    /**
     * Subclass or caller must pass a layout containing mRecycleView; the adapter is created here
     * each time this runs.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecycleView);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        MyAdapter myAdapter = new MyAdapter(selfKey);
        mRecyclerView.setAdapter(myAdapter);

    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        public ArrayList<Folder> keys = null;

        public MyAdapter(Folder selfKey) {
            // The folder list is fetched once, so folders created later appear only in a new
            // adapter.
            keys = DaoManager.getInstance().queryAllFolder(spaceIndex);
            if (selfKey != null)
                keys.remove(selfKey);
        }

        public int getItemCount() {
            if (keys == null) return 0;
            return keys.size();
        }

        public void onBindViewHolder(MyViewHolder holder, int position) {
            Folder currentKey = keys.get(position);

            // The row for the folder named recycleBin returns before any view is bound.
            if ( TextUtils.equals(currentKey.getName(),"recycleBin")) {
                return;
            }

            // One database query runs per bind; only the first stored entry is used for the
            // thumbnail.
            ArrayList<ValutDao> currentData = DaoManager.getInstance().queryDataByFolderID(currentKey.getId());
            if (currentData != null && currentData.size() != 0) {
                ImageLoader.loadImageWidthARBAndResize(getContext(),currentData.get(0).encryptPath,holder.imageView);
            } else {
                holder.imageView.setImageResource(R.drawable.placeholder);
            }
            // The built-in names main, video and important map to string resources; any other name
            // is shown as stored.
            if (TextUtils.equals(currentKey.getName(),"main"))
                holder.albumName.setText(getContext().getString(R.string.nameMainAlbum));
            else if (TextUtils.equals(currentKey.getName(),"video"))
                   holder.albumName.setText(getContext().getString(R.string.nameVideoAlbum));
            else if (TextUtils.equals(currentKey.getName(), "important"))
                   holder.albumName.setText(getContext().getString(R.string.nameImportantAlbum));
            else if ( !TextUtils.equals(currentKey.getName(),"recycleBin"))
                    holder.albumName.setText(currentKey.getName());
            else {
                holder.albumName.setText(getContext().getString(R.string.recycleBin));
            }
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed whether or not a callBack is set.
                    if (callBack != null) {
                        callBack.onAlbumItemSelected(currentKey.getId());
                    }
                    AlbumSelectDialog.this.dismiss();
                }
            });

            // Only the last row hides its divider: with four folders, position 3 gets GONE and
            // positions 0 to 2 get VISIBLE.
            int index = keys.size()-1;
            if ( position == index )
                holder.divider.setVisibility(View.GONE);
            else
                holder.divider.setVisibility(View.VISIBLE);
        }

        /**
         * Every row uses the same layout, and it is inflated without a parent.
         */
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder vh = new MyViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_album_select_item, null));
            return vh;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout rootView;
            public ImageView imageView;
            public TextView albumName;
            public View divider;

            public MyViewHolder(View itemView) {
                super(itemView);
                rootView = (LinearLayout) itemView.findViewById(R.id.rootView);
                imageView = (ImageView) itemView.findViewById(R.id.imageView);
                albumName = (TextView) itemView.findViewById(R.id.album);
                divider = itemView.findViewById(R.id.divider);
            }
        }
    }
}
