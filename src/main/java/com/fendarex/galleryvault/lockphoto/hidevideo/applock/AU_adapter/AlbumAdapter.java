/*
 * Binds a list of Folder albums into RecyclerView rows that show a name, an item count, a cover
 * image and a delete button. A folder named "recycleBin" is drawn from the recycler database's
 * image list. Every other folder loads its ValutDao items through DaoManager on each bind and
 * passes them to alertAlbumMsg, which picks the title and the cover. Clicks go to the
 * onItemClickCallBack set with setOnItemClickListener, carrying the folder and the lists fetched
 * at bind time, while the hiddenMore and chooseStatus flags decide whether the delete button shows
 * and whether it reacts.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


import com.android.recycle.bin.ImageInfo;
import com.android.recycle.bin.RecyclerDbHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.Folder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.ValutDao;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia.ImageLoader;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.TransformativeImageView;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.MyViewHolder>{
    /**
     * Backing list; getItemCount treats null as empty, and setData and updateData replace it.
     */
    public ArrayList<Folder> list = null;
    public Context mContext;

    public onItemClickCallBack callBack = null;

    /**
     * When true, alertAlbumMsg hides the delete button with GONE on every bind.
     */
    public boolean hiddenMore = false;
    public boolean isPin = false;

    public AlbumAdapter(Context context){
        super();
        this.mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_album_item,null));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Folder folder = list.get(position);

        if(TextUtils.equals(folder.getName(),"recycleBin")){//回收站
            // Read on every bind and captured by the click listener, so a click passes the list as
            // it was when the row was bound.
            ArrayList<ImageInfo> imageInfos = RecyclerDbHelper.getInstance(mContext).getRecyclerImageList();
            holder.albumName.setText(R.string.recycleBin);
            holder.preImage.setImageResource(R.drawable.place_recycle);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callBack!=null)
                        callBack.onRecycleBinClick(folder,imageInfos);
                }
            });

            // With no entries the count reads 0 and the recycle placeholder set above stays;
            // otherwise the first entry's backFilePath becomes the preview, with place_recycle
            // passed as its placeholder.
            if(imageInfos ==null || imageInfos.size() ==0)
                holder.albumSize.setText(0+"");
            else{
                holder.albumSize.setText(String.valueOf(imageInfos.size()));
                ImageLoader.loadPicture(mContext,imageInfos.get(0).backFilePath,holder.preImage,R.drawable.place_recycle);
            }
        }else{
            //相册
            String countString = folder.getCount()+"";
            holder.albumSize.setText(countString);
            // Queried on each bind and shared by the row click, the delete click and the cover
            // choice below.
            final ArrayList<ValutDao> valutDaos = DaoManager.getInstance().queryDataByFolderID(folder.getId());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callBack!=null)
                        callBack.onItemClick(folder,valutDaos);
                }
            });

            // While chooseStatus is on, the delete button's listener is cleared so taps do
            // nothing; whether the button shows is still set by hiddenMore.
            if(!chooseStatus){
                holder.albumDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(callBack!=null)
                            callBack.onRubbishButtonClick(folder,valutDaos,list,holder.albumDelete);
                    }
                });
            }else{
                holder.albumDelete.setOnClickListener(null);
            }
            alertAlbumMsg(holder.albumName,holder.preImage,folder,valutDaos,holder.albumDelete);

        }
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Assigns without notifyDataSetChanged, so it suits setup before the list is shown; updateData
     * is the variant that refreshes the rows.
     */
    public void setData(ArrayList<Folder> folders){
        this.list = folders;
    }

    public void updateData(ArrayList<Folder> _list){
        _list.remove("recycleBin");
        this.list = _list;
        notifyDataSetChanged();
    }

    /**
     * Items whose type is "video" go through setImageInView; anything else is loaded as a picture,
     * with default_cover as the fallback drawable. valutDao.type must be non-null.
     */
    public final void showImage(ValutDao valutDao, ImageView preImage, int default_cover){
        if(valutDao.type.equals("video")){
            //视频
            ImageLoader.setImageInView(mContext,valutDao.encryptPath,preImage);
        }else{
            //图片
            ImageLoader.loadImageWidthARBAndResize(mContext,valutDao.encryptPath,preImage,default_cover);
        }

    }

    public void setHiddenMore(boolean bool){
        hiddenMore = bool;
    }

    public void setPin(boolean bool){
        isPin = bool;
    }

    /**
     * Looks up the four child views once per inflated row so that binding does not repeat
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TransformativeImageView preImage;
        public TextView albumSize,albumName;
        public ImageView albumDelete;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            preImage = itemView.findViewById(R.id.preImage);
            albumSize = itemView.findViewById(R.id.albumSize);
            albumName = itemView.findViewById(R.id.albumName);
            albumDelete = itemView.findViewById(R.id.albumDelete);
        }
    }

    public void setOnItemClickListener(onItemClickCallBack call){
        this.callBack = call;
    }

    /**
     * onRubbishButtonClick also receives the adapter's full folder list and the tapped delete
     * button view.
     */
    public interface onItemClickCallBack{
        void onItemClick(Folder folder,ArrayList<ValutDao> valutDaos);
        void onRubbishButtonClick(Folder folder,ArrayList<ValutDao> valutDaos,ArrayList<Folder> folders,View rubView);

        void onRecycleBinClick(Folder folder,ArrayList<ImageInfo> valutDaos);
    }
    /**
     * Cover choice runs in the same order for each named album. A folderPic starting with
     * "default" is taken as a drawable resource name and resolved with getIdentifier. Any other
     * non-empty folderPic is loaded as an image path. With no folderPic, the first ValutDao is
     * shown and its star string is parsed as a float for setTotateVelut. With no items, the
     * album's default drawable is used. A star that isn't a number throws NumberFormatException.
     */
    public final void alertAlbumMsg(TextView albumName,TransformativeImageView preImage,Folder mFolder,ArrayList<ValutDao> valutDaos,ImageView albumDelete){
        String folderCover = mFolder.getFolderPic();
        if(hiddenMore){
            albumDelete.setVisibility(View.GONE);
        }else{
            albumDelete.setVisibility(View.VISIBLE);
        }

        // "main" and "pin_main" share the main album title and default_cover_1; "video" uses
        // default_cover_2, and "important" uses default_cover_3.
        if (TextUtils.equals(mFolder.getName(), "main") || TextUtils.equals(mFolder.getName(), "pin_main")){ //加密相册 default 1
            albumName.setText(R.string.nameMainAlbum);
            int drawable = R.drawable.default_cover_1;
            if(folderCover!=null && folderCover.length()>0){
                if(folderCover.startsWith("default")){
                    int identifier = mContext.getResources().getIdentifier(folderCover, "drawable", mContext.getPackageName());
                    preImage.setImageResource(identifier);
                }else{
                    //文件
                    ImageLoader.loadCoverImage(folderCover,drawable,preImage);
                }
            }else{
                if(valutDaos!=null && valutDaos.size()>0){
                    ValutDao valutDao = valutDaos.get(0);
                    showImage(valutDao,preImage,drawable);
                    preImage.setTotateVelut(Float.parseFloat(valutDao.star));
                }else{
                    preImage.setImageResource(R.drawable.default_cover_1);
                }
            }
        }else{
            if (TextUtils.equals(mFolder.getName(), "video")){ //视频相册 default 2
                albumName.setText(R.string.nameVideoAlbum);
                int drawable = R.drawable.default_cover_2;
                if(folderCover!=null && folderCover.length()>0){
                    if(folderCover.startsWith("default")){
                        int identifier = mContext.getResources().getIdentifier(folderCover, "drawable", mContext.getPackageName());
                        preImage.setImageResource(identifier);
                    }else{
                        //文件
                        ImageLoader.loadCoverImage(folderCover,drawable,preImage);
                    }
                }else{
                    if(valutDaos!=null && valutDaos.size()>0) {
                        ValutDao valutDao = valutDaos.get(0);
                        showImage(valutDao, preImage,drawable);
                        preImage.setTotateVelut(Float.parseFloat(valutDao.star));
                    }else{
                        preImage.setImageResource(R.drawable.default_cover_2);
                    }
                }
            }else {
                if (TextUtils.equals(mFolder.getName(), "important")){    //秘密相册 default 3
                    albumName.setText(R.string.nameImportantAlbum);
                    int drawable = R.drawable.default_cover_3;
                    if(folderCover!=null && folderCover.length()>0){
                        if(folderCover.startsWith("default")){
                            int identifier = mContext.getResources().getIdentifier(folderCover, "drawable", mContext.getPackageName());
                            preImage.setImageResource(identifier);
                        }else{
                            //文件
                            ImageLoader.loadCoverImage(folderCover,drawable,preImage);
                        }
                    }else{
                        if(valutDaos!=null && valutDaos.size()>0){
                            ValutDao valutDao = valutDaos.get(0);
                            showImage(valutDao,preImage,drawable);
                            preImage.setTotateVelut(Float.parseFloat(valutDao.star));
                        }else{
                            preImage.setImageResource(R.drawable.default_cover_3);
                        }
                    }
                }else { //其他相册 default 4
                    // The recycle bin is fully set up in onBindViewHolder, so nothing is changed
                    // here.
                    if(TextUtils.equals(mFolder.getName(), "recycleBin")){

                    }else{
                        // Any other album shows its own folder name and falls back to place_album.
                        albumName.setText(mFolder.getName());
                        int drawable = R.drawable.place_album;
                        if(folderCover!=null && folderCover.length()>0){
                            if(folderCover.startsWith("default")){
                                int identifier = mContext.getResources().getIdentifier(folderCover, "drawable", mContext.getPackageName());
                                preImage.setImageResource(identifier);
                            }else{
                                //文件
                                ImageLoader.loadCoverImage(folderCover,drawable,preImage);
                            }
                        }else{
                            if(valutDaos!=null && valutDaos.size()>0){
                                ValutDao valutDao = valutDaos.get(0);
                                showImage(valutDao,preImage,drawable);
                                preImage.setTotateVelut(Float.parseFloat(valutDao.star));
                            }else{
                                preImage.setImageResource(R.drawable.place_album);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Read in onBindViewHolder; setChooseStatus does not notify, so rows already bound keep their
     * delete listeners until they are rebound.
     */
    public boolean chooseStatus = false;

    public void setChooseStatus(boolean bool){
        this.chooseStatus = bool;
    }
}
