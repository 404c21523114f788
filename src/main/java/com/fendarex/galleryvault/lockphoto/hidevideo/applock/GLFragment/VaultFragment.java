/*
 * Hosts the vault album grid: a two-column RecyclerView of Folder items that can be reordered by
 * dragging, with a per-album popup menu for settings or deletion. The caller supplies the folders
 * through updateData, and onMove reorders that same list, so it must match the adapter's order.
 * Deletion shows a reusable LockDeleteView overlay on the activity's decor view. Once it confirms,
 * the folder is removed, its items are moved to the recycle bin on a worker thread, and mHandler
 * finishes the UI work on the main thread.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.GLFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.recycle.bin.ImageInfo;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.Folder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.ValutDao;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.DisplayUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.AObserver.QuantityObserver;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.DataHolder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.TLayoutmanager.WrapContentGridLayoutManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter.AlbumAdapter;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AlbumSettingsActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AshbinActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.FolderActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.HDivider.GridSpacingItemDecoration;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.LockDeleteView;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.PopView.ExtendPopupWindow;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.PopView.PopupItem;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Receives the adapter's item, recycle-bin and menu-button callbacks and turns them into activity
 * launches or popups.
 */
public class VaultFragment extends BaseFragment implements AlbumAdapter.onItemClickCallBack {
    public RecyclerView mRecycleView;
    public ArrayList<Folder> list;
    public AlbumAdapter adapter;
    public View view;
    /**
     * Created on first use and reused for every deletion, so only one overlay instance exists per
     * fragment.
     */
    public LockDeleteView deleteView = null;
    public int index = 0;
    /**
     * Tracks whether the delete overlay is meant to be visible: set by showDeleteView, cleared by
     * hiddenDelete.
     */
    public boolean isShowDeletView = false;
    public LinearLayout main_tip;
    public TextView tip_cancel;
    public TextView tip_sure;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_vault,container,false);
        initVaultPagerViews();
        main_tip = view.findViewById(R.id.main_tips);
        tip_cancel = view.findViewById(R.id.main_tips_cancel);
        tip_sure = view.findViewById(R.id.main_tips_sure);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        showMainTips();
    }

    public void showMainTips() {

    }

    /**
     * Called from onCreateView after inflation, because find needs the inflated view; the 8dp
     * spacing is converted to pixels for the decoration.
     */
    public final void initVaultPagerViews(){
        mRecycleView = (RecyclerView) find(view,R.id.mRecycleView);
        adapter = new AlbumAdapter(BaseApplication.getInstance());
        mRecycleView.setLayoutManager(new WrapContentGridLayoutManager(BaseApplication.getInstance(), 2));
        mRecycleView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtil.dip2px(BaseApplication.getInstance(),8), true));
        mRecycleView.setAdapter(adapter);

        // Only the drag state is given flags, so swiping is never enabled and onSwiped stays
        // empty.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            //返回的int表示监听哪些拖动方向
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END;
                return ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags);
            }

            //拖动viewHolder的过程中调用此方法，交换两个相册的顺序并保存
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Items are read from list by adapter position, so this field must hold the same
                // order the adapter shows.
                Folder source = list.get(viewHolder.getAdapterPosition());
                Folder target1 = list.get(target.getAdapterPosition());

                // The two folders exchange their stored index values and both are saved, so the
                // new order persists beyond this screen.
                int index = source.getIndex();
                source.setIndex(target1.getIndex());
                target1.setIndex(index);

                DaoManager.getInstance().updateFolder(source);
                DaoManager.getInstance().updateFolder(target1);
                // Adapter positions are read once, before notifyItemMoved, so the same pair is used
                // for the swap and the notification.
                int from = viewHolder.getAdapterPosition();
                int to = target.getAdapterPosition();
                Collections.swap(list,from,to);
                // and notify the adapter that the two items have traded places
                adapter.notifyItemMoved(from,to);
                // notifyItemMoved shifts every item in between by one, so the former target ends
                // up next to to and is moved back to from. Example: from 0, to 3 shows [1,2,3,0];
                // the target now sits at 2 and moving it to 0 gives [3,1,2,0], matching the
                // swapped list.
                if (Math.abs(from - to) > 1) adapter.notifyItemMoved(from < to ? to - 1 : to + 1, from);
                return true;
            }

            //侧滑不做处理
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            // Enlarges the picked-up item to 110% over 200 ms; viewHolder is null when the drag
            // ends, hence the check.
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (viewHolder != null) {
                    ViewCompat.animate(viewHolder.itemView)
                            .setDuration(200)
                            .scaleX(1.1f)
                            .scaleY(1.1f)
                            .start();
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);

                // 还原
                ViewCompat.animate(viewHolder.itemView)
                        .setDuration(200)
                        .scaleX(1)
                        .scaleY(1)
                        .start();
            }
        });
        itemTouchHelper.attachToRecyclerView(mRecycleView);

        adapter.setOnItemClickListener(VaultFragment.this);
    }

    @Override
    public void onItemClick(Folder folder, ArrayList<ValutDao> imageInfos) {
        // The item list is passed through the DataHolder singleton; only the folder name goes in
        // the intent under "key".
        DataHolder.getInstance().saveVaults(imageInfos);
        Intent intent = new Intent(getActivity(),FolderActivity.class);
        intent.putExtra("key",folder.getName());
        // Launched through the host activity with request code 2222, so the result reaches the
        // activity's onActivityResult, not this fragment's.
        getActivity().startActivityForResult(intent,2222);
    }

    @Override
    public void onRecycleBinClick(Folder folder, ArrayList<ImageInfo> imageInfos) {
        startActivity(new Intent(getActivity(), AshbinActivity.class));
    }

    @Override
    public void onRubbishButtonClick(final Folder folder, final ArrayList<ValutDao> imageInfos, final ArrayList<Folder> lists, View view) {
        showFolderRankType(getContext(),view,folder,lists,imageInfos);
    }

    /**
     * index is an adapter position; does nothing before the adapter exists.
     */
    public void updateSpecifyItem(int index){
        if (adapter != null) adapter.notifyItemChanged(index);
    }

    public void updateData(ArrayList<Folder> list){
        this.list = list;
        if (adapter != null) adapter.updateData(list);
    }

    public ArrayList<Folder> getList(){
        return list;
    }

    /**
     * Only detaches the overlay; deleteView itself is kept for the next showDeleteView call.
     */
    public void hiddenDelete(){
        isShowDeletView = false;
        if (deleteView != null){
            ((ViewGroup)getActivity().getWindow().getDecorView()).removeView(deleteView);
        }
    }


    /**
     * Builds the popup menu, where tag 1 opens album settings and tag 2 starts deletion. Delete is
     * left out for the folders named "main" and "pin_main", so those two can never be deleted from
     * here.
     */
    public final void showFolderRankType(Context context,View view, final Folder folder, final ArrayList<Folder> lists, final ArrayList<ValutDao> imageInfos){
        ArrayList<PopupItem> items  =  new ArrayList<>();
        items.add(new PopupItem(context,getString(R.string.album_set),1,0));
        if (!folder.getName().equals("main") && !folder.getName().equals("pin_main")){
            items.add(new PopupItem(context,getString(R.string.delete),2,0));
        }
        ExtendPopupWindow popupWindow = new ExtendPopupWindow(context, items, false, -1, new ExtendPopupWindow.MenuItemClickListener() {
            @Override
            public void onItemClick(PopupItem item) {
                if (item.getTag() == 1){
                    TrackUtil.track("album_setting");
                    Intent intent = new Intent(getContext(), AlbumSettingsActivity.class);
                    intent.putExtra("folder",folder.getId());
                    intent.putExtra("isPin",false);
                    // Request code 99 returns to the host activity, carrying the folder id and
                    // isPin false.
                    getActivity().startActivityForResult(intent,99);
                }else if (item.getTag() == 2){
                    showDeleteView(folder, lists, imageInfos);
                }
            }
        });
        popupWindow.notifyData();
        popupWindow.show(view);

    }

    /**
     * Shows the confirm overlay over the whole window. The callback is replaced on every call, so
     * it always acts on the folder, list and items passed in most recently.
     */
    public void showDeleteView(final Folder folder, final ArrayList<Folder> folders, final ArrayList<ValutDao> daos){
        TrackUtil.track("to_delete_album");
        isShowDeletView = true;
        final ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
        if (deleteView == null){
            deleteView = (LockDeleteView) LayoutInflater.from(getContext()).inflate(R.layout.layout_touch_delete,null,false);

        }
        deleteView.setCallback(new LockDeleteView.DeleteOnclick() {
            @Override
            public void onSuccess() {
                hiddenDelete();
                // The folder leaves the caller's list and the database at once on the main thread,
                // and the adapter is only refreshed later, when message 1002 arrives.
                folders.remove(folder);
                DaoManager.getInstance().deleteFolder(folder);
                showProgressDialog(getActivity(),"",getString(R.string.beingDelete));
                TrackUtil.track("hold_delete_album_done");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<String> paths = new ArrayList<>();
                        // With null daos no items are moved; the completion message is still sent.
                        if (daos != null){
                            for (ValutDao dao : daos){
                                DaoManager.getInstance().removeToRecyle(dao, 0);
                                if (dao != null)
                                    paths.add(dao.folder+"/"+ dao.getFileName());
                            }
                        }
                        if (mHandler != null){
                            // The one-second delay keeps the progress dialog up at least that long
                            // before mHandler clears it.
                            mHandler.sendEmptyMessageDelayed(1002,1000);
                        }
                    }
                }).start();
            }

            @Override
            public void cancel() {
                TrackUtil.track("hold_delete_album_cancel");
                hiddenDelete();
            }
        });
        // Removing first avoids adding a view that still has a parent, which addView rejects with
        // an exception; removing a view that isn't attached does nothing.
        decorView.removeView(deleteView);
        decorView.addView(deleteView);
        deleteView.setPassword(true);


    }
    /**
     * Bound to the main looper so the worker thread in showDeleteView can post UI updates here.
     * Message 1002 closes the progress dialog, shows a toast, notifies recycle-bin observers and
     * redraws the grid.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1002){
                cancelProgressDialog();
                makeToast(BaseApplication.getInstance(),BaseApplication.getInstance().getString(R.string.deletedGallery));
                QuantityObserver.getInstance().notifyRecycleBinChange();
                if (adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Lets the overlay release its own resources and drops the reference, so it is inflated
        // again if needed.
        if (deleteView != null){
            deleteView.onDestroy();
            deleteView = null;
        }
        super.onDestroy();
    }
}
