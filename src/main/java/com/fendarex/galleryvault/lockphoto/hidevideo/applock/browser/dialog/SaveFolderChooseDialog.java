/*
 * Lets the user pick an album to save into. Folders from DaoManager fill a two-column grid, and
 * tapping one closes the dialog and passes that folder's name to the ChooseListener. The add
 * button opens CreateAlbumDialog. A non-empty name that no folder already uses is inserted as a
 * Folder and appended to keys, and the adapter is then told to refresh. keys is reloaded on every
 * show, so albums created elsewhere appear the next time the dialog opens.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import com.android.recycle.bin.ImageInfo;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.Folder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.ValutDao;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.DisplayUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.TLayoutmanager.WrapContentGridLayoutManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter.AlbumAdapter;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.CreateAlbumDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.HDivider.GridSpacingItemDecoration;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

import java.util.ArrayList;

public class SaveFolderChooseDialog {

    public ArrayList<Folder> keys;

    public void show(Context context,final ChooseListener chooseListener){
        // Loaded fresh on each show; albums created below are appended to this same list.
        keys = DaoManager.getInstance().queryAllFolder(0);
        final Dialog dialog = new Dialog(context,R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_folder_choose);
        dialog.show();

        final RecyclerView recyclerView = dialog.findViewById(R.id.mRecycleView);
        dialog.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final AlbumAdapter albumAdapter = new AlbumAdapter(context);
        albumAdapter.setHiddenMore(true);
        albumAdapter.setData(keys);
        albumAdapter.setChooseStatus(true);

        final WrapContentGridLayoutManager gridLayoutManager =  new WrapContentGridLayoutManager(context,2);

        recyclerView.setAdapter(albumAdapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtil.dip2px(context.getApplicationContext(),8.0F),true));

        albumAdapter.setOnItemClickListener(new AlbumAdapter.onItemClickCallBack() {
            @Override
            public void onItemClick(Folder folder, ArrayList<ValutDao> dataList) {
                // The dialog is dismissed first and then the choice is reported; with a null
                // listener the tap only closes the dialog.
                dialog.dismiss();
                if (chooseListener != null){
                    chooseListener.choosed(folder.getName());
                }
            }

            @Override
            public void onRecycleBinClick(Folder folder, ArrayList<ImageInfo> imageInfo) {

            }

            @Override
            public void onRubbishButtonClick(Folder folder, ArrayList<ValutDao> dataList, ArrayList<Folder> keyList, View buttonView) {

            }
        });

        dialog.findViewById(R.id.img_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateAlbumDialog.OnCreateAlbumCallBack callBack =new CreateAlbumDialog.OnCreateAlbumCallBack(){
                    @Override
                    public void onCreateAlbum(String albumName) {
                        // Empty names and names already taken by a folder are dropped silently,
                        // with no message.
                        if(TextUtils.isEmpty(albumName) || DaoManager.getInstance().queryFolderWithName(albumName) != null){
                            return;
                        }
                        // The new album joins the list to choose from, as on the vault home.
                        Folder folder = new Folder(Folder.createId(), albumName, Math.max(keys.size() - 1, 0), 0, 0, "", "");
                        // Only a successful insert changes the list, so the grid never shows an
                        // album the database refused.
                        if (DaoManager.getInstance().insertFolder(folder)) {
                            keys.add(folder);
                            albumAdapter.notifyDataSetChanged();
                        }
                    }
                };
                CreateAlbumDialog createAlbumDialog = new CreateAlbumDialog(v.getContext(),callBack);
                createAlbumDialog.setContentView(R.layout.layout_create_album);
                // The layout is set before show so the dialog opens with its album-name form.
                createAlbumDialog.show();
            }
        });
    }

    public static interface ChooseListener{
        void choosed(String fileName);
    }
}
