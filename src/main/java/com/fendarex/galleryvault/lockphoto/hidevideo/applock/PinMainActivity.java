/*
 * Runs the PIN-mode album grid, whose folders are those DaoManager returns for mode 1.
 * getVaultData loads the list on a worker thread and posts message 111. The main-thread handler
 * then rebinds the adapter through setDate and refreshes the recycle-bin badge through
 * initRecycle. Callbacks from QuantityObserver either reload everything through initState or
 * refresh single rows. The keys list is shared by loading, drag reordering, album creation and
 * deletion. Deleting an album moves its items to the recycle bin on a worker thread and reports
 * back with message 1002 after a one-second delay.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.recycle.bin.ImageInfo;
import com.android.recycle.bin.RecyclerDbHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ACamera.CameraActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.Folder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.ValutDao;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.DisplayUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.Util;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.AObserver.QuantityObserver;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.DataHolder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.TLayoutmanager.WrapContentGridLayoutManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter.AlbumAdapter;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.CreateAlbumDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.ExitAppDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.HDivider.GridSpacingItemDecoration;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.OperateView;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.PopView.ExtendPopupWindow;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.PopView.PopupItem;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class PinMainActivity extends BaseActivity implements QuantityObserver.OnGalleryChange, OperateView.onButtonClickCallBack {
    public RecyclerView mRecycleView;
    public ImageView img_recycle;
    public TextView tv_number;
    public FrameLayout floatBtnContainer;
    public AlbumAdapter adapter;
    /**
     * Set to the deleted folder's position in the list that is passed in; nothing else in the
     * shown code reads it.
     */
    public int index = 0;
    /**
     * Blocks a second load from starting while one is running. It is cleared only when message 111
     * is handled on the main thread.
     */
    public boolean isDataThreadRunning = false;
    /**
     * Folder list that the adapter shows. A load replaces it as a whole, and drags, new albums and
     * the delete result all change it in place.
     */
    public ArrayList<Folder> keys = new ArrayList<>();

    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent by getVaultData after the worker thread has filled keys, so the adapter is
                // rebound on the main thread.
                case 111:
                    isDataThreadRunning = false;
                    setDate();
                    initRecycle();
                    break;
                // Sent one second after a delete finishes. It closes the progress dialog opened in
                // showDeleteAlbumDialog and redraws from keys.
                case 1002:

                    cancelProgressDialog();

                    makeToast(getString(R.string.deletedGallery));
                    if (adapter != null) {
                        adapter.updateData(keys);
                    }

                    break;
                default:
                    break;
            }
        }
    };


    public final void getVaultData() {
        if (isDataThreadRunning) {
            return;
        }
        isDataThreadRunning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The whole list is swapped for a new one on the worker thread; the UI reads it
                // only after message 111 arrives.
                keys = DaoManager.getInstance().queryAllFolder(1);
                // With no folders stored, the "pin_main" album is created and stored.
                if (keys.size() == 0) {
                    // The new default album is stored with tag 997, and showFolderRankType offers
                    // it no delete action.
                    Folder folder = new Folder(Folder.createId(), "pin_main", 997, 0, 1, "", "");
                    DaoManager.getInstance().insertFolder(folder);
                    TrackUtil.track("unfold_new_album");
                    keys.add(folder);
                }

                if (mHandler != null) {
                    mHandler.sendEmptyMessage(111);
                }
            }
        }).start();
    }

    public void initRecycle() {
        // The badge counts the records stored under the "fake_recycleBin" folder's id.
        ArrayList list = DaoManager.getInstance().queryDataByFolderID(DaoManager.getInstance().queryFolderWithName("fake_recycleBin").getId());
        // With an empty bin, the badge is hidden and the icon is dimmed to half opacity and
        // disabled, so it cannot be tapped.
        if (list.size() == 0) {
            tv_number.setVisibility(View.INVISIBLE);
            img_recycle.setAlpha(0.5f);
            img_recycle.setEnabled(false);
        } else {
            tv_number.setVisibility(View.VISIBLE);
            img_recycle.setAlpha(1);
            // Counts above 99 show as "99+": 150 items show "99+", while 42 shows "42".
            if (list.size() > 99)
                tv_number.setText("99+");
            else
                tv_number.setText("" + list.size());
            img_recycle.setEnabled(true);
        }

    }

    public void initState() {
        // Removing any pending copy first means a burst of onDataChange calls leaves one queued
        // reload instead of many.
        mHandler.removeCallbacks(runnable);
        mHandler.post(runnable);
    }

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            initVaultFolder();
        }
    };

    public void initVaultFolder() {
        try {
            String path = Util.getSDCardPath();
            // With no storage path, a toast is shown and the load is skipped, so the grid keeps
            // its old data.
            if (TextUtils.isEmpty(path)) {
                makeToast(getString(R.string.noSDCard));
                return;
            }
            String folderPath = path + "com.fendarex.galleryvault.lockphoto.hidevideo.applock/.safeBoxPin/";
            File folder = new File(folderPath);

            // The hidden ".safeBoxPin" directory under the storage path is created if it is
            // missing, before the folders are loaded. Any exception here is printed, and the load
            // does not run.
            if (!folder.exists()) {
                folder.mkdirs();
            }
            getVaultData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initViews() {
        mRecycleView = (RecyclerView) find(R.id.fake_main_recycleview);
        tv_number = (TextView) find(R.id.tv_number);
        img_recycle = (ImageView) find(R.id.img_recy);
        floatBtnContainer = (FrameLayout) find(R.id.fake_floatBtnContainer);

        img_recycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtil.track("go_recycle");
                Intent intent = new Intent(v.getContext(), AshbinActivity.class);
                intent.putExtra("pin", true);
                startActivity(intent);
            }
        });

        // Builds the adapter while keys is still empty, so the grid starts blank until the load
        // started below posts 111.
        setDate();

        //操作浮标
        operateView = (OperateView) LayoutInflater.from(this).inflate(R.layout.layout_operate, null);
        operateView.setIsShouldShowAddAlbum(true);
        operateView.setOnButtonClickEventListener(this);
        floatBtnContainer.addView(operateView);
        getVaultData();
    }

    public OperateView operateView = null;

    @Override
    public void onBackPressed() {
        showExitAppDialog();
    }

    /**
     * 显示离开应用的询问对话框
     */
    public final void showExitAppDialog() {
        // Confirming closes the app through BaseApplication's destroyActivity, while cancelling
        // leaves the screen open.
        final ExitAppDialog dialog = new ExitAppDialog(this, new ExitAppDialog.ExitAppDialogInterface() {

            @Override
            public void onSure() {
                BaseApplication.getInstance().destroyActivity();
            }

            @Override
            public void onCancel() {

            }

        });
        dialog.setContentView(R.layout.exit_app_dialog);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_main);
        // Registers before the views exist so that data changes during setup are not missed;
        // onDestroy removes it again.
        QuantityObserver.getInstance().addObserver(this);
        // DaoManager's PinSysDeleteRecyle runs before any view or data is set up.
        DaoManager.getInstance().PinSysDeleteRecyle();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QuantityObserver.getInstance().removeObserver(this);
    }

    @Override
    public void onDataChange() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Moved onto the UI thread because initState posts to the handler and the reload
                // must not start from the notifier's thread.
                initState();
            }
        });
    }


    @Override
    public void onGalleryChange(String id) {
        // Ignores empty ids and ids of folders this screen does not list. The position is found on
        // the calling thread and then refreshed on the UI thread.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (Folder.indexOf(keys, id) < 0) {
            return;
        }
        final int indexOf = Folder.indexOf(keys, id);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    if (indexOf >= 0) {
                        adapter.notifyItemChanged(indexOf);
                    }
                }
            }
        });
    }

    @Override
    public void onRecycleBinChange() {
        // Updates the badge first, then redraws the recycle-bin row if Folder.indexOf finds it in
        // keys.
        initRecycle();
        if (adapter != null) {
            int indexOf = Folder.indexOf(keys, "fake_recycleBin");
            if (indexOf > -1) {
                adapter.notifyItemChanged(indexOf);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // A set recovery flag is cleared and a full reload follows, since restored items may
        // change folders. Otherwise the current keys are only rebound.
        if (DataHolder.getInstance().isRecoverAshBin()) {
            DataHolder.getInstance().setRecoverAshBin(false);
            getVaultData();
        } else if (adapter != null) {
            adapter.updateData(keys);
        }
    }


    public void setDate() {
        // The adapter, a 2-column grid with 8dp spacing, the drag helper and the click listener
        // are created once. Every call, including the first, ends by pushing keys to the adapter.
        if (adapter == null) {
            adapter = new AlbumAdapter(PinMainActivity.this);
            adapter.setPin(true);
            mRecycleView.setLayoutManager(new WrapContentGridLayoutManager(BaseApplication.getInstance(), 2));
            mRecycleView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtil.dip2px(BaseApplication.getInstance(), 8.0f),
                    true));
            mRecycleView.setAdapter(adapter);
            new ItemTouchHelper(new ItemTouchHelper.Callback() {
                @Override
                public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    super.clearView(recyclerView, viewHolder);
                    ViewCompat.animate(viewHolder.itemView).setDuration(200).scaleX(1).scaleY(1).start();
                }

                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    // Allows dragging in all four directions and gives no swipe flags, so onSwiped
                    // is never reached.
                    int dgs = makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.START | ItemTouchHelper.END | ItemTouchHelper.UP | ItemTouchHelper.DOWN);
                    return dgs;
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
                    // Swaps the backing list before notifying, so adapter positions and keys stay
                    // in the same order: the two items trade places. The new order exists only in
                    // memory here.
                    int from = viewHolder.getAdapterPosition();
                    int to = viewHolder1.getAdapterPosition();
                    Collections.swap(keys, from, to);
                    adapter.notifyItemMoved(from, to);
                    // A single notifyItemMoved shifts every item in between, so a second move puts
                    // the displaced item where the swap put it. With A B C D, from 0 to 3, keys
                    // becomes D B C A. The first notice shows B C D A, and moving position 2 to 0
                    // shows D B C A.
                    if (Math.abs(from - to) > 1) adapter.notifyItemMoved(from < to ? to - 1 : to + 1, from);
                    return true;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                }

                @Override
                public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                    super.onSelectedChanged(viewHolder, actionState);
                    if (viewHolder != null) {
                        // The picked item grows to 1.1 times its size while dragged, and clearView
                        // scales it back to 1 in 200 ms.
                        ViewCompat.animate(viewHolder.itemView).setDuration(200).scaleX(1.1f).scaleY(1.1f).start();
                    }
                }

            }).attachToRecyclerView(mRecycleView);

            adapter.setOnItemClickListener(new AlbumAdapter.onItemClickCallBack() {
                @Override
                public void onItemClick(Folder folder, ArrayList<ValutDao> list) {
                    // The folder's items are handed over through DataHolder, and only the folder
                    // name travels in the intent.
                    DataHolder.getInstance().saveVaults(list);
                    Intent intent = new Intent(PinMainActivity.this, FolderActivity.class);
                    intent.putExtra("key", folder.getName());
                    intent.putExtra("pin", true);
                    startActivity(intent);
                }

                @Override
                public void onRecycleBinClick(Folder folder, ArrayList<ImageInfo> list) {
                    Intent intent = new Intent(PinMainActivity.this, AshbinActivity.class);
                    intent.putExtra("pin", true);
                    startActivity(intent);
                }

                @Override
                public void onRubbishButtonClick(Folder folder, ArrayList<ValutDao> list, ArrayList<Folder> folders, View view) {
                    showFolderRankType(PinMainActivity.this, view, folder, folders, list);
                }
            });
        }
        adapter.updateData(keys);
    }

    /**
     * 显示对相册执行操作的窗口
     */
    public void showFolderRankType(final Context context, View v, final Folder folder, final ArrayList<Folder> list, final ArrayList<ValutDao> imageInfo_list) {
        // Tag 1 opens the album settings and tag 2 asks before deleting. The delete entry is left
        // out for "pin_main", so the default album cannot be removed from this menu.
        ArrayList<PopupItem> items = new ArrayList<>();
        items.add(new PopupItem(context, getString(R.string.album_set), 1, 0));

        if (!folder.getName().equals("pin_main")) {
            items.add(new PopupItem(context, getString(R.string.delete), 2, 0));
        }

        ExtendPopupWindow mExtendPopupWindow = new ExtendPopupWindow(context, items,
                false, -1, new ExtendPopupWindow.MenuItemClickListener() {
            @Override
            public void onItemClick(PopupItem item) {
                if (item.getTag() == 1) {
                    Intent intent = new Intent(PinMainActivity.this, AlbumSettingsActivity.class);
                    intent.putExtra("folder", folder.getId());
                    intent.putExtra("isPin", true);
                    // Started with request code 99, and the folder is identified by its id.
                    startActivityForResult(intent, 99);
                } else {
                    if (item.getTag() == 2) {
                        showDeleteAlbumDialog(folder, list, imageInfo_list);
                    }
                }
            }
        });

        mExtendPopupWindow.notifyData();
        mExtendPopupWindow.show(v);
    }

    @Override
    public void onAddAlbum() {
        CreateAlbumDialog dialog = new CreateAlbumDialog(PinMainActivity.this, new CreateAlbumDialog.OnCreateAlbumCallBack() {
            @Override
            public void onCreateAlbum(String albumName) {
                if (!TextUtils.isEmpty(albumName)) {
                    // A null list is replaced before use so the new album can be appended.
                    if (keys == null) {
                        keys = new ArrayList<>();
                    }
                    // An album name that already exists, in any mode, shows a toast and creates
                    // nothing.
                    Folder f = DaoManager.getInstance().queryFolderWithName(albumName);
                    if (f != null) {
                        makeToast(getString(R.string.alumExist));
                        return;
                    }

                    // The new album's tag is one less than the current count, and never below 0:
                    // with three albums listed, the tag is 2.
                    int tag = keys.size() - 1;
                    if (tag < 0) {
                        tag = 0;
                    }
                    final Folder folder = new Folder(Folder.createId(), albumName, tag, 0, 1, "", "");

                    boolean ex = DaoManager.getInstance().insertFolder(folder);
                    // The album is added to the list and grid only when the insert succeeds; a
                    // failed insert changes nothing on screen.
                    if (ex) {
                        keys.add(folder);
                        if (adapter != null) {
                            adapter.updateData(keys);
                        }
                    }
                }
            }
        });

        dialog.setContentView(R.layout.layout_create_album);
        dialog.show();
    }

    @Override
    public void onAddSystemPicture() {
        TrackUtil.track("unfold_import_photo");
        Intent i = new Intent(this, MediaListActivity.class);
        // Imported media goes into the "pin_main" album, with request code 1111.
        i.putExtra("key", "pin_main");
        i.putExtra("pin", "pin");
        startActivityForResult(i, 1111);
    }

    @Override
    public void onTakeNewPhoto() {
        TrackUtil.track("open_album");
        Intent i = new Intent(this, CameraActivity.class);
        // Photos taken with the camera are saved to the "pin_main" album as well.
        i.putExtra("key", "pin_main");
        i.putExtra("pin", "pin");
        startActivity(i);
    }

    /**
     * 显示删除相册的 dialog
     */
    public void showDeleteAlbumDialog(final Folder mFolder, final ArrayList<Folder> list, final ArrayList<ValutDao> imageInfo_list) {
        new AlertDialog.Builder(this).setMessage(R.string.deleteTxMsg)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Works on the list passed in from the adapter. A folder not found there
                        // is ignored, so no dialog, thread or database change follows.
                        index = list.indexOf(mFolder);
                        if (index >= 0) {
                            list.remove(mFolder);
                            showProgressDialog("", getString(R.string.beingDelete));
                            new Thread(new Runnable() {

                                @Override
                                public void run() {

                                    if (imageInfo_list != null) {
                                        // Gets the recycle-bin helper with this activity before
                                        // the items are moved.
                                        RecyclerDbHelper.getInstance(PinMainActivity.this);
                                        for (ValutDao mImageInfo : imageInfo_list) {
                                            // Each item of the album is moved into the recycle bin
                                            // in mode 1 before the folder record is deleted, so
                                            // its contents survive the delete.
                                            DaoManager.getInstance().removeToRecyle(mImageInfo, 1);
                                        }
                                    }
                                    DaoManager.getInstance().deleteFolder(mFolder);
                                    if (mHandler != null) {
                                        mHandler.sendEmptyMessageDelayed(1002, 1000);
                                    }
                                }
                            }).start();
                        }
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();
    }
}
