/*
 * Shows the items of one vault folder in a RecyclerView and lets the user open, select, lock-play,
 * share, delete, move and export them. getData runs on every onStart and loads the folder and its
 * items from DaoManager into the shared fields pagerKey and list. Delete, move and export work on
 * selectedList in a background thread, change list in place, then post a message code to mHandler
 * on the main looper. mHandler calls setResultView to push list back into the adapter, the cover
 * image, the menu and any open viewer. Edit mode and the two full-screen viewers are views added
 * to the window's decor view and removed again, so each add is paired with a removal elsewhere in
 * the class. Unless StatusTag reports the pro state, a banner is loaded and interstitials are
 * shown after imports and after delete, move and export.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ACamera.CameraActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.Folder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.ValutDao;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.AdConfig;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.DisplayUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.FBAdRequest;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.Util;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.AObserver.QuantityObserver;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.DataHolder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia.Crypto;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia.ImageLoader;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.MainHandler;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.StatusTag;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.TLayoutmanager.WrapContentGridLayoutManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.TLayoutmanager.WrapContentLinearLayoutManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter.GridLayoutAdapter;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.AlbumSelectDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.ExitAppDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.LockIMGShowDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.EditView;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.EncryptDetail;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.EncryptLockDetail;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.HDivider.GridSpacingItemDecoration;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.HDivider.RecyclerViewDivider;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.OperateView;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.TransformView;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.TransformativeImageView;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.videoPlayer.player.PlayerHolder;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Serves as the adapter's item-click callback, the click listener for the operating-bar buttons
 * wired in initViews, and the callback target of the EncryptDetail viewer.
 */
public class FolderActivity extends BaseActivity implements GridLayoutAdapter.OnItemClickCallBack, View.OnClickListener
        , EncryptDetail.OnDetailOperateEventCallBack {


    /**
     * Records which layout manager is installed, so the layout menu item can switch to the other
     * one.
     */
    public enum LAYOUTMANAGER {
        GRID, LINEAR
    }

    /**
     * True while the user is selecting items; it changes how onItemClick behaves, stops
     * showOperateView and makes onLongClick do nothing.
     */
    public boolean IS_EDIT_MODE = false;

    /**
     * Overlay added to the decor view by handlerRecover and removed when mHandler receives 1001 or
     * 1004.
     */
    public TransformView transformView;
    /**
     * Folder looked up by the intent's "key" name in getData; most methods dereference it, so they
     * rely on that lookup having found a folder.
     */
    public Folder pagerKey;
    public RecyclerView mRecycleView;
    public RelativeLayout layoutNoVault;
    public RelativeLayout layoutLoading;

    public Toolbar toolbar;

    public LinearLayout whiteShadow;
    public LinearLayout blackShadow;

    public FrameLayout videoContent;
    public FrameLayout recycle_lay;


    public CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Header image in the collapsing toolbar; updatePreImage fills it from the first item or from
     * a default cover.
     */
    public TransformativeImageView bigPreImage;
    public FrameLayout floatBtnContainer;
    /**
     * Set only by setLinearRecycleView and setGridRecycleView; while it is still null, the layout
     * menu item matches neither branch and changes nothing.
     */
    public LAYOUTMANAGER CURRENT_LAYOUT_STATE;

    /**
     * Replaced with a new instance on every layout switch, so other code must reach it through
     * this field rather than keep its own reference.
     */
    public GridLayoutAdapter adapter = null;

    public LinearLayout layoutOperating;

    /**
     * Album value chosen in the last move; mHandler passes it to notifyGalleryChange when 1003 or
     * 1006 arrives, after the move thread has finished.
     */
    public String editAlbumName = null;

    public EncryptDetail encryptDetail = null;
    public EncryptLockDetail encryptLockDetail = null;
    public GridSpacingItemDecoration gridDec = null;


    public AdView adView;
    public LinearLayout bannerLayout;
    /**
     * Set once the banner loads; exitEditMode and onLongClick add 56dp of bottom padding when it
     * is true so the list clears the banner.
     */
    public boolean isAdLoad = false;
    /**
     * True from showDetail until removeEncryptDetailView; onBackPressed and setResultView use it
     * to decide whether the viewer has to be closed or updated.
     */
    public boolean isEncryptDetailViewAdded = false;

    /**
     * Read from the boolean "pin" extra in onCreate; passed on to the child activities as the
     * string extra "pin", to the edit view, the viewer and the album dialog, and it suppresses the
     * lock tip and the return-home event.
     */
    public boolean isPin = false;


    /**
     * Re-queries the folder's items and refreshes the placeholder, cover and adapter.
     * invalidateOptionsMenu rebuilds the menu so the empty or full variant matches the new count,
     * but it is skipped once after a layout toggle, because rebuilding re-inflates the XML icons
     * and would discard the icon just set in onOptionsItemSelected.
     */
    public void UpDataFloder() {
        list = DaoManager.getInstance().queryDataByFolderID(pagerKey.getId());
        if (null == list || list.size() == 0) {
            if (null != layoutNoVault) {
                layoutNoVault.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != layoutNoVault) {
                layoutNoVault.setVisibility(View.GONE);
            }
        }
        updateTitleImage();
        if (adapter != null)
            adapter.updateVaultList(list);
        if (!isMuneClick) {
            invalidateOptionsMenu();
        } else {
            isMuneClick = false;
        }
    }

    /**
     * Inflates the selection toolbar only once and reuses it. Each call adds it to the decor view
     * at 82dp height and shows the current selection count. Adding a view that already has a
     * parent throws, so every call must follow a removal in exitEditMode.
     */
    public final void addEditView() {
        if (mEditView == null) {
            mEditView = (EditView) LayoutInflater.from(this).inflate(R.layout.layout_edit_view, null);
            mEditView.setPin(this.isPin);
            mEditView.setOnMenuEventListener(new EditView.OnMenuItemClickEventCallBack() {
                @Override
                public void onImageLock() {
                    // Locking needs at least one selected item; showLockDetail(false) opens the
                    // lock viewer over the selection without a slideshow, and edit mode is left
                    // afterwards.
                    if (selectedList.size() == 0) {
                        Toast.makeText(FolderActivity.this, R.string.locked_no_image, Toast.LENGTH_SHORT).show();
                        TrackUtil.track("image_no_limit");
                    } else {
                        showLockDetail(false);
                        Bundle data = new Bundle();
                        data.putString("num", String.valueOf(selectedList.size()));
                        TrackUtil.track("image_limit", data);
                        exitEditMode();
                    }
                }

                @Override
                public void onPlayImages() {
                    // A slideshow needs at least two selected items; with zero or one only a toast
                    // is shown.
                    if (selectedList != null && selectedList.size() > 1) {
                        Bundle data = new Bundle();
                        data.putString("num", String.valueOf(selectedList.size()));
                        TrackUtil.track("image_ppt", data);
                        showLockDetail(true);
                        exitEditMode();
                    } else {
                        Toast.makeText(FolderActivity.this, R.string.play_number_images, Toast.LENGTH_SHORT).show();
                        TrackUtil.track("image_no_ppt");
                    }
                }

                @Override
                public void onBack() {
                    exitEditMode();
                    TrackUtil.track("image_select_mode_cancel");
                }
            });
        }

        // Fixed 82dp strip spanning the full width of the window.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(FolderActivity.this, 82));

        ViewGroup contentView = (ViewGroup) getWindow().getDecorView();
        contentView.addView(mEditView, params);

        mEditView.setSelectNum(selectedList.size());
    }

    public OperateView operateView = null;

    public final void addOperateView() {
        // Creates the floating buttons; the add-album button is hidden and its callback does
        // nothing. Import and camera both use request code 1000, so onActivityResult reloads the
        // folder after either one.
        floatBtnContainer = find(R.id.floatBtnContainer);

        operateView = (OperateView) LayoutInflater.from(this).inflate(R.layout.layout_operate, null);
        floatBtnContainer.addView(operateView);
        operateView.setIsShouldShowAddAlbum(false);
        operateView.setOnButtonClickEventListener(new OperateView.onButtonClickCallBack() {
            @Override
            public void onAddAlbum() {

            }

            @Override
            public void onAddSystemPicture() {
                TrackUtil.track("unfold_import_photo");
                Intent intent = new Intent(FolderActivity.this, MediaListActivity.class);
                // The child screen gets the folder name so it stores new items in this folder.
                intent.putExtra("key", pagerKey.getName());
                if (isPin) {
                    intent.putExtra("pin", "pin");
                }
                startActivityForResult(intent, 1000);
            }

            @Override
            public void onTakeNewPhoto() {
                TrackUtil.track("open_album");
                Intent intent = new Intent(FolderActivity.this, CameraActivity.class);
                intent.putExtra("key", pagerKey.getName());
                if (isPin) {
                    intent.putExtra("pin", "pin");
                }
                startActivityForResult(intent, 1000);
            }
        });
    }


    /**
     * The viewer was closed from inside; it is removed first and the activity then takes over the
     * item list as the viewer left it.
     */
    @Override
    public void onBack(ArrayList<ValutDao> data) {
        removeEncryptDetailView();
        backEncryptDetailViewUpdate(data);
    }

    /**
     * Replaces list with the viewer's copy and refreshes the adapter, cover and menu. Null or
     * empty data returns at once, so the activity then keeps its own list. The observer is told
     * about this folder's name so other screens can update their counts.
     */
    public void backEncryptDetailViewUpdate(ArrayList<ValutDao> data) {
        if (null == data || data.size() == 0) return;
        list = data;
        if (null != adapter)
            adapter.updateVaultList(list, false);
        updateTitleImage();
        if (!isMuneClick) {
            invalidateOptionsMenu();
        } else {
            isMuneClick = false;
        }
        if (null == list || list.size() == 0) {
            if (null != layoutNoVault) {
                layoutNoVault.setVisibility(View.VISIBLE);
            }
        }

        QuantityObserver.getInstance().notifyGalleryChange(pagerKey.getName());
    }

    @Override
    public void onRotate(ArrayList<ValutDao> degreed) {
        TrackUtil.track("image_view_rotate");
    }

    /**
     * Reuses the multi-select move path for one item by making it the whole selection. Code 1003
     * refreshes the list without leaving edit mode.
     */
    @Override
    public void onMove(ValutDao valutDao) {
        if (selectedList == null) {
            selectedList = new ArrayList<>();
        }
        selectedList.clear();
        selectedList.add(valutDao);
        showAlbumSelectDialog(1003);
        TrackUtil.track("image_view_move");
    }

    /**
     * Asks for confirmation, then exports the single item through handlerRecover with code 1004,
     * which refreshes and removes the overlay but keeps edit mode as it is.
     */
    @Override
    public void onExport(final ValutDao valutDao) {
        ExitAppDialog dialogs = new ExitAppDialog(this, new ExitAppDialog.ExitAppDialogInterface() {
            @Override
            public void onSure() {
                if (selectedList == null) {
                    selectedList = new ArrayList<>();
                }
                selectedList.clear();
                selectedList.add(valutDao);
                handlerRecover(1004);
                showfullPotosClick("export");
                TrackUtil.track("image_view_export");
            }

            @Override
            public void onCancel() {

            }
        });
        dialogs.setContentView(R.layout.export_dialog);
        dialogs.show();
    }

    /**
     * Custom confirm dialog; on "sure" the item becomes the only selection and is moved to the
     * recycle bin with code 1005, and an interstitial is tried.
     */
    @Override
    public void onDelete(final ValutDao data) {
        final View dailoog = LayoutInflater.from(this).inflate(R.layout.layout_delete_confirm, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(dailoog).create();
        dialog.show();
        dailoog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dailoog.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (selectedList == null) {
                    selectedList = new ArrayList<>();
                }
                selectedList.clear();
                selectedList.add(data);
                handlerDelete(1005);
                showfullPotosClick("delete");
                TrackUtil.track("image_view_delete");
            }
        });
    }

    @Override
    public void onShare(ValutDao valutDao) {
        TrackUtil.track("image_view_share");
        // Only an IndexOutOfBoundsException from the share helper is caught and logged.
        try {
            Util.shareSimplePicture(this, valutDao.encryptPath);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only request code 1000 is handled, and the folder is reloaded whatever the result code is.
     * The import interstitial is shown only when every nested check passes: result code 1200,
     * non-null data, shouldShowAd, the isShouldFinishPrePage extra, the ad gap check, not pro and
     * a loaded ad.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (resultCode == 1200) {
                if (null != data && shouldShowAd()) {
                    if (data.getBooleanExtra("isShouldFinishPrePage", false)) {
                        if (AdConfig.adGapGreaterThan30()) {
                            if (!StatusTag.getProState(this)) {
                                if (FBAdRequest.mInterstitialAdImport != null && FBAdRequest.mInterstitialAdImport.isAdLoaded()) {
                                    FBAdRequest.mInterstitialAdImport.show();
                                    BaseApplication.getInstance().isSaveFullAds();
                                    TrackUtil.track("ads_ins_photo_import_show");

                                    AdConfig.IMPORT_AD_SHOW = true;
                                }
                            }
                        }
                    }
                }
            }

            UpDataFloder();
        }
    }


    /**
     * Receives the completion codes posted by the worker threads and runs the UI updates on the
     * main thread. 1001 and 1004 are export results from edit mode and from the viewer, 1002 and
     * 1005 are deletes, 1003 and 1006 are moves. Only delete and move cancel the progress dialog,
     * because handlerRecover never shows one.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Export from the selection bar; besides refreshing, this ends edit mode and
                // removes the overlay that handlerRecover added.
                case 1001:
                    Toast.makeText(getApplicationContext(), R.string.tip_of_export, Toast.LENGTH_LONG).show();
                    exitEditMode();
                    setResultView();
                    try {
                        ((ViewGroup) (FolderActivity.this).getWindow().getDecorView()).removeView(transformView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Delete from the viewer; edit mode is left as it is, and the recycle bin is told
                // that its contents changed.
                case 1005:
                    setResultView();
                    cancelProgressDialog();
                    QuantityObserver.getInstance().notifyRecycleBinChange();
                    break;
                case 1002:
                    exitEditMode();
                    setResultView();
                    cancelProgressDialog();
                    QuantityObserver.getInstance().notifyRecycleBinChange();
                    break;
                case 1003:
                    setResultView();
                    cancelProgressDialog();
                    QuantityObserver.getInstance().notifyGalleryChange(editAlbumName);
                    break;
                case 1004:
                    Toast.makeText(getApplicationContext(), R.string.tip_of_export, Toast.LENGTH_LONG).show();
                    setResultView();
                    try {
                        ((ViewGroup) (FolderActivity.this).getWindow().getDecorView()).removeView(transformView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1006:
                    exitEditMode();
                    setResultView();
                    cancelProgressDialog();
                    QuantityObserver.getInstance().notifyGalleryChange(editAlbumName);
                    break;
            }
        }
    };

    /**
     * Fires 400ms after a long press starts edit mode and shows the lock-images tip while the
     * preference is still at its default of true, except in pin mode.
     */
    public final Handler mHandler1 = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            boolean isFirst = SharedpreferencesUtil.getBoolean("_is_first_show_lock_images_", true);
            if (isFirst && !isPin) {
                new LockIMGShowDialog(FolderActivity.this).show();
            }
        }
    };

    /**
     * Returns when nothing is selected; otherwise it covers the window with the overlay and
     * decrypts the selection on a worker thread. Crypto.decrypt gets new ArrayList copies of list
     * and selectedList rather than the fields themselves, and its result becomes the new list. The
     * given code is then posted so mHandler refreshes the screen and removes the overlay.
     */
    public void handlerRecover(int what) {
        if (selectedList == null || selectedList.size() == 0)
            return;
        transformView = (TransformView) LayoutInflater.from(this).inflate(R.layout.layout_transform, null);
        ((ViewGroup) (FolderActivity.this).getWindow().getDecorView()).addView(transformView);

        new Thread(new Runnable() {
            @Override
            public void run() {
                list = Crypto.decrypt(FolderActivity.this, new ArrayList<ValutDao>(list), new ArrayList<ValutDao>(selectedList));
                if (null != selectedList) {
                    ArrayList<String> paths = new ArrayList<>();
                    for (ValutDao valutDao : selectedList) {
                        if (null != valutDao) {
                            paths.add(valutDao.folder + "/" + valutDao.getFileName());
                        }
                    }
                }
                if (null != mHandler) {
                    mHandler.sendEmptyMessageDelayed(what, 0);
                }
            }
        }).start();
    }

    /**
     * One selected item is shared as a single picture, more as a batch; for example, three
     * selected items give a path list of three encryptPath values for shareMultipleImage.
     */
    public final void handlerShare() {
        if (selectedList == null || selectedList.size() == 0) {
            TrackUtil.track("image_no_share");
            Toast.makeText(FolderActivity.this, R.string.locked_no_image, Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle data = new Bundle();
        data.putString("num", String.valueOf(selectedList.size()));
        TrackUtil.track("image_share", data);
        if (selectedList.size() == 1) {
            try {
                Util.shareSimplePicture(FolderActivity.this, selectedList.get(0).encryptPath);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            ArrayList<String> paths = new ArrayList<>();
            for (ValutDao valutDao : selectedList) {
                paths.add(valutDao.encryptPath);
            }
            Util.shareMultipleImage(FolderActivity.this, paths);
        }
    }


    /**
     * Animates over 200ms only when visible, so repeated scroll events do not restart the
     * animation.
     */
    public void hideOperateView() {
        if (operateView != null && operateView.getVisibility() == View.VISIBLE) {
            operateView.hide(200);
        }
    }

    /**
     * Never shows the buttons in edit mode, and only starts the animation when they are fully
     * gone.
     */
    public void showOperateView() {
        if (!IS_EDIT_MODE && operateView != null && operateView.getVisibility() == View.GONE) {
            operateView.show(200);
        }
    }


    /**
     * Clears the flag and shows the root view again even when encryptDetail is null; the viewer is
     * removed from the decor view only when it exists.
     */
    public void removeEncryptDetailView() {
        isEncryptDetailViewAdded = false;

        View rootView = find(R.id.rootView);
        rootView.setVisibility(View.VISIBLE);

        if (null != encryptDetail) {
            ((ViewGroup) getWindow().getDecorView()).removeView(encryptDetail);
            showOperateView();
        }

    }

    /**
     * Shows a progress dialog, then moves each selected item to the recycle bin on a worker
     * thread, using the folder's space index. Only items that removeToRecyle reports as moved are
     * taken out of list, so failed ones stay visible after the refresh. An
     * IndexOutOfBoundsException ends the loop without posting the completion code.
     */
    public void handlerDelete(final int what) {
        if (selectedList == null || selectedList.size() == 0)
            return;

        showProgressDialog("", getString(R.string.beingDelete));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<String> paths = new ArrayList<String>();
                    for (ValutDao valutDao : selectedList) {
                        if (null != valutDao) {
                            paths.add(valutDao.folder + "/" + valutDao.getFileName());
                        }
                        boolean success = DaoManager.getInstance().removeToRecyle(valutDao, pagerKey.getSpaceIndex());
                        if (success) {
                            list.remove(valutDao);
                        }
                    }

                    if (null != mHandler) {
                        mHandler.sendEmptyMessageDelayed(what, 0);
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Does nothing when the target equals the current folder name or nothing is selected. Each
     * selected item gets both folder ids set to the target, the target folder's name, and the
     * current time as its date; it is saved and then dropped from list. A NullPointerException,
     * for example when queryFolderWithId finds nothing, ends the loop and no completion code is
     * posted.
     */
    public void handlerMove(final String album, final int what) {
        if (TextUtils.equals(album, pagerKey.getName())) {
            return;
        }
        if (selectedList == null || selectedList.size() == 0)
            return;

        showProgressDialog("", getString(R.string.isMoving));
        editAlbumName = album;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (ValutDao valutDao : selectedList) {
                        valutDao.oldFolderId = valutDao.folderId = album;
                        valutDao.folder = DaoManager.getInstance().queryFolderWithId(album).getName();
                        valutDao.setDate(System.currentTimeMillis());
                        DaoManager.getInstance().updateData(valutDao);
                        list.remove(valutDao);
                    }
                    if (null != mHandler) {
                        mHandler.sendEmptyMessageDelayed(what, 0);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Held in a field so onDestroy can remove it from MainHandler.
     */
    public Runnable upRun = new Runnable() {
        @Override
        public void run() {
            UpDataFloder();
        }
    };

    /**
     * Releases the banner and stops any slideshow. Pending upRun callbacks are removed from
     * MainHandler before the field is nulled, because the removal needs that same reference.
     */
    @Override
    public void onDestroy() {
        if (adView != null)
            adView.destroy();
        if (encryptDetail != null) {
            encryptDetail.stopSlideShow();
        }
        MainHandler.getInstance().removeCallbacks(upRun);
        if (null != upRun) {
            upRun = null;
        }

        super.onDestroy();
    }

    /**
     * The translucent status bar flag exists from KitKat on, so older versions keep the default
     * status bar.
     */
    public final void setStatusBarTranslate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    /**
     * Back presses are handled in priority order: ignored while the viewer shows its clock image
     * or password layout, or while the lock viewer is attached with its pager visible. Next an
     * open detail viewer is closed and its data applied, then edit mode is left. Only then does
     * the activity finish.
     */
    @Override
    public void onBackPressed() {

        if (encryptDetail != null && (encryptDetail.back_image_clook.getVisibility() == View.VISIBLE
                || encryptDetail.pass_lay.getVisibility() == View.VISIBLE)) {
            return;
        }
        if (encryptLockDetail != null && encryptLockDetail.getParent() != null && encryptLockDetail.mViewPager.getVisibility() == View.VISIBLE) {
            return;
        }

        if (isEncryptDetailViewAdded) {
            removeEncryptDetailView();
            if (encryptDetail != null) {
                backEncryptDetailViewUpdate(encryptDetail.getData());
            }
            return;
        }

        if (IS_EDIT_MODE) {
            exitEditMode();
            return;
        }

        super.onBackPressed();

    }

    /**
     * Result code 666 is set before super.finish so the caller receives it.
     */
    @Override
    public void finish() {
        setResult(666);
        super.finish();
        if (!isPin) {
            TrackUtil.track("return_home_from_album");
        }
    }

    /**
     * Reloading on every start lets changes made in child screens or elsewhere show up when the
     * user returns.
     */
    @Override
    public void onStart() {
        super.onStart();
        getData();
    }

    /**
     * When no folder matches the "key" extra, nothing is loaded and the loading layout stays
     * visible. The first successful load builds the grid adapter; later loads only update it. An
     * empty folder shows the placeholder, but a non-empty one does not hide it here.
     */
    public final void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            pagerKey = DaoManager.getInstance().queryFolderWithName(intent.getStringExtra("key"));
            if (pagerKey != null) {
                list = DaoManager.getInstance().queryDataByFolderID(pagerKey.getId());
                if (null == list || list.size() == 0) {
                    layoutNoVault.setVisibility(View.VISIBLE);
                }
                initTitle(pagerKey.getName());
                if (adapter == null) {
                    setGridLayoutManager();
                } else {
                    adapter.updateVaultList(list);
                }
                layoutLoading.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {

        super.onPause();

    }


    /**
     * Handles an item whose encrypted file is missing and that has no url: it becomes the only
     * selection and goes to the recycle bin on a worker thread. Code 1002 then also ends edit
     * mode.
     */
    @Override
    public void onClearNoDateFile(final ValutDao valutDao) {
        if (valutDao != null) {
            selectedList.clear();
            selectedList.add(valutDao);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (ValutDao valutDao : selectedList) {
                            boolean success = DaoManager.getInstance().removeToRecyle(valutDao, pagerKey.getSpaceIndex());
                            if (success) {
                                list.remove(valutDao);
                            }
                        }

                        if (null != mHandler) {
                            mHandler.sendEmptyMessageDelayed(1002, 0);
                        }

                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }


    @Override
    public void onRestart() {
        super.onRestart();

    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Reserved folder names map to localized titles; for example "pin_main" and "main" both show
     * nameMainAlbum, and any other name is shown as it is. getSupportActionBar needs the toolbar
     * set in initViews, so this must run after initViews.
     */
    public final void initTitle(String title) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        if (TextUtils.equals(title, "main") || TextUtils.equals(title, "pin_main")) {
            collapsingToolbarLayout.setTitle(getString(R.string.nameMainAlbum));
        } else if (TextUtils.equals(title, "video")) {
            collapsingToolbarLayout.setTitle(getString(R.string.nameVideoAlbum));
        } else if (TextUtils.equals(title, "important")) {
            collapsingToolbarLayout.setTitle(getString(R.string.nameImportantAlbum));
        } else if (TextUtils.equals(title, "recycleBin")) {
            collapsingToolbarLayout.setTitle(getString(R.string.recycleBin));
        } else {
            collapsingToolbarLayout.setTitle(title);
        }
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);//设置toolbar的文字颜色，此处为白色。
        collapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);//设置，可以在大图下显示的toolbar的文字颜色

        updateTitleImage();
    }

    public RecyclerViewDivider reDivider = null;

    /**
     * Binds the views, wires the four operating-bar buttons to onClick, and builds both
     * decorations up front: three grid columns with 4dp spacing, or a horizontal divider. The
     * toolbar has to become the action bar here, before initTitle reads getSupportActionBar.
     */
    public void initViews() {
        collapsingToolbarLayout = find(R.id.collapsingToolbarLayout);
        mRecycleView = find(R.id.recycleView);
        layoutNoVault = find(R.id.layoutNoVault);
        layoutOperating = find(R.id.layoutOperating);
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.recover).setOnClickListener(this);
        layoutLoading = find(R.id.layoutLoading);
        toolbar = find(R.id.toolbar);
        bigPreImage = find(R.id.bigPreImage);
        whiteShadow = find(R.id.whiteShadow);
        blackShadow = find(R.id.blackShadow);
        videoContent = find(R.id.videoContent);
        recycle_lay = find(R.id.recycle_lay);
        findViewById(R.id.Move).setOnClickListener(this);
        findViewById(R.id.Share).setOnClickListener(this);

        gridDec = new GridSpacingItemDecoration(3, DisplayUtil.dip2px(FolderActivity.this, 4), true);
        reDivider = new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.divider);
        setSupportActionBar(toolbar);

        addOperateView();
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy scrolls toward later items and hides the floating buttons, a
                // negative dy shows them, and dy of 0 changes nothing.
                if (dy > 0) {
                    hideOperateView();
                } else if (dy < 0) {
                    showOperateView();
                }
            }
        });

    }


    public EditView mEditView = null;

    /**
     * Ad requests start before the layout is built. Views are bound here, but the folder data is
     * only loaded later in onStart via getData, which needs layoutNoVault and layoutLoading
     * already set.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FBAdRequest.requestBackAd(false);
        FBAdRequest.requestDeleteAds();
        isPin = getIntent().getBooleanExtra("pin", false);
        setContentView(R.layout.activity_floder);
        initViews();
        setStatusBarTranslate();
        StatusTag.IS_HAVE_ALERT_PHOTO = true;
        loadNative();
        loadBanner();
        loadVedioNative();


    }


    public void loadNative() {
        if (StatusTag.getProState(this)) {
            return;
        }


    }

    /**
     * Skipped for pro users. Each call replaces any earlier banner in bannerLayout. On load, 56dp
     * of bottom padding keeps the last row clear of the 50-high banner, and the floating button
     * gets 10dp of bottom padding.
     */
    public final void loadBanner() {
        if (StatusTag.getProState(this)) {
            return;
        }
        int num = SharedpreferencesUtil.getInt("pay_bill", 0);


        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, final AdError adError) {
            }

            @Override
            public void onAdLoaded(final Ad ad) {
                TrackUtil.track("ads_ban_album_fill");
                isAdLoad = true;
                recycle_lay.setPadding(0, 0, 0, Util.dip2px(FolderActivity.this, 56));
                if (operateView != null) {
                    operateView.findViewById(R.id.operateBtn).setPadding(0, 0, 0, Util.dip2px(FolderActivity.this, 10));
                }
                TrackUtil.track("ads_ban_album_show");

            }

            @Override
            public void onAdClicked(final Ad ad) {
                TrackUtil.track("ads_ban_album_click");
            }

            @Override
            public void onLoggingImpression(final Ad ad) {
            }
        };
        bannerLayout = find(R.id.banerLayout);
        adView = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        bannerLayout.removeAllViews();
        bannerLayout.addView(adView);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
        TrackUtil.track("ads_ban_album_request");
    }


    public void loadVedioNative() {
        if (StatusTag.getProState(this)) {
            return;
        }


    }

    /**
     * Delete goes through preDelete with 1002. Export asks for confirmation and then uses 1001.
     * Move opens the album picker with 1006. Every action except delete checks for an empty
     * selection here first.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                preDelete(1002);
                break;
            case R.id.recover:
                if (selectedList == null || selectedList.size() == 0) {
                    TrackUtil.track("image_no_export");
                    Toast.makeText(FolderActivity.this, R.string.locked_no_image, Toast.LENGTH_SHORT).show();
                    return;
                }
                ExitAppDialog dialog = new ExitAppDialog(FolderActivity.this, new ExitAppDialog.ExitAppDialogInterface() {
                    @Override
                    public void onSure() {
                        handlerRecover(1001);
                        showfullPotosClick("export");
                        Bundle data = new Bundle();
                        data.putString("num", String.valueOf(selectedList.size()));
                        TrackUtil.track("image_export", data);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.setContentView(R.layout.export_dialog);
                dialog.show();
                break;
            case R.id.Move:
                if (selectedList == null || selectedList.size() == 0) {
                    TrackUtil.track("image_no_move");
                    Toast.makeText(FolderActivity.this, R.string.locked_no_image, Toast.LENGTH_SHORT).show();
                    return;
                }
                showAlbumSelectDialog(1006);
                break;
            case R.id.Share:
                handlerShare();
                break;
        }
    }

    /**
     * An empty folder gets the reduced menu; the refresh methods call invalidateOptionsMenu so
     * this runs again after the item count changes.
     */
    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        if (null == list || list.size() == 0) {
            getMenuInflater().inflate(R.menu.folder_no, menu);
        } else {
            getMenuInflater().inflate(R.menu.folder, menu);
        }
        return true;
    }

    public boolean isMuneClick = false;

    /**
     * Edit toggles on the operating bar's visibility. The layout item switches to the other layout
     * and shows the icon of the mode it would switch back to, for example the grid icon once the
     * list layout is on. Both items do nothing when the folder is empty.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit:
                if (null == list || list.size() == 0) return super.onOptionsItemSelected(item);
                if (layoutOperating.getVisibility() == View.VISIBLE) {
                    exitEditMode();
                } else {
                    enterEditMode();
                    TrackUtil.track("image_select_mode");
                }
                break;
            case R.id.layoutManager:
                if (null == list || list.size() == 0) return super.onOptionsItemSelected(item);
                if (CURRENT_LAYOUT_STATE == LAYOUTMANAGER.GRID) {
                    setLinearLayoutManager();
                    TrackUtil.track("image_view_to_list");
                    item.setIcon(R.drawable.layout_grid);
                } else if (CURRENT_LAYOUT_STATE == LAYOUTMANAGER.LINEAR) {
                    setGridLayoutManager();
                    TrackUtil.track("image_view_to_grid");
                    item.setIcon(R.drawable.layout_linear);
                }
                isMuneClick = true;
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Stops any playing video, clears the title, shows the operating bar, empties the selection,
     * tells the adapter about the mode and adds the selection toolbar.
     */
    public final void enterEditMode() {
        PlayerHolder.getInstance().destroy();
        toolbar.setTitle("");
        layoutOperating.setVisibility(View.VISIBLE);
        IS_EDIT_MODE = true;
        hideOperateView();
        selectedList.clear();
        if (adapter != null) {
            adapter.updateEditState(IS_EDIT_MODE);
        }
        addEditView();
        whiteShadow.setVisibility(View.VISIBLE);
        blackShadow.setVisibility(View.GONE);
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);//设置toolbar的文字颜色，此处为白色。
        collapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);//设置，可以在大图下显示的toolbar的文字颜色
    }

    /**
     * Shared between the UI and the worker threads; the delete, move and export loops iterate this
     * field directly.
     */
    public ArrayList<ValutDao> selectedList = new ArrayList<>();

    /**
     * The whole body is inside one try, so a NullPointerException at any step, such as pagerKey
     * being null on the first line, skips every later step. The bottom padding goes back to 56dp
     * with a loaded banner and to 0 without one.
     */
    public void exitEditMode() {
        try {

            toolbar.setTitle(pagerKey.getName());
            IS_EDIT_MODE = false;
            selectedList.clear();
            if (null != layoutOperating) {
                layoutOperating.setVisibility(View.GONE);
            }
            if (null != adapter) {
                adapter.updateEditState(IS_EDIT_MODE);
                recycle_lay.setPadding(0, 0, 0, isAdLoad ? Util.dip2px(FolderActivity.this, 56) : 0);
            }

            if (mEditView != null)
                ((ViewGroup) (FolderActivity.this).getWindow().getDecorView()).removeView(mEditView);


            whiteShadow.setVisibility(View.GONE);
            blackShadow.setVisibility(View.VISIBLE);
            collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);//设置toolbar的文字颜色，此处为白色。
            collapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);//设置，可以在大图下显示的toolbar的文字颜色
            showOperateView();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Current items of the folder. getData, UpDataFloder, backEncryptDetailViewUpdate and
     * handlerRecover replace it; the worker threads remove from it in place.
     */
    public ArrayList<ValutDao> list = null;

    /**
     * A negative position or null data is ignored. In edit mode a tap toggles selection, and items
     * with downState 1 can be deselected but not selected. Outside edit mode, downState 1 items
     * are ignored. An item whose file exists opens the viewer; a missing one without url is
     * cleared to the recycle bin, and one with a url is marked downState 1 and saved.
     */
    @Override
    public void onItemClick(int position, ValutDao data, ImageView imageView) {
        if (position < 0) return;
        if (data == null) return;
        if (IS_EDIT_MODE) {
            if (imageView != null) {
                if (selectedList.contains(data)) {
                    selectedList.remove(data);
                    TrackUtil.track("image_select_cancel");
                    imageView.setImageResource(R.drawable.select_off);
                } else {
                    if (data.downState == 1) {
                        return;
                    }
                    selectedList.add(data);
                    imageView.setImageResource(R.drawable.select_on);
                    TrackUtil.track("image_select");
                }

                if (adapter != null)
                    adapter.setSelectedListData(selectedList);

                if (mEditView != null) {
                    mEditView.setSelectNum(selectedList.size());
                }

            }
        } else {
            if (data.downState == 1) {
                return;
            }

            if (Util.fileIsExists(data.encryptPath)) {
                showDetail(position);
            } else {
                if (data.url == null || data.url.equals("")) {
                    onClearNoDateFile(data);
                } else {
                    data.downState = 1;
                    DaoManager.getInstance().updateData(data);
                }
            }

        }
    }

    /**
     * Enters edit mode inline with the pressed item already selected. The bottom padding leaves
     * room for the operating bar and the banner: for example, with a loaded banner it is 56 + 56 =
     * 112dp, without one 56dp.
     */
    @Override
    public void onLongClick(ValutDao data) {
        if (!IS_EDIT_MODE) {
            TrackUtil.track("image_hold");
            TrackUtil.track("image_select");
            PlayerHolder.getInstance().destroy();
            toolbar.setTitle("");
            layoutOperating.setVisibility(View.VISIBLE);
            IS_EDIT_MODE = true;
            hideOperateView();
            selectedList.clear();
            if (data != null)
                selectedList.add(data);
            if (adapter != null) {
                adapter.setSelectedListData(selectedList);
                adapter.updateEditState(IS_EDIT_MODE);

                recycle_lay.setPadding(0, 0, 0, isAdLoad ? (Util.dip2px(FolderActivity.this, 56) + Util.dip2px(FolderActivity.this, 56))
                        : Util.dip2px(FolderActivity.this, 56));
            }
            addEditView();
            whiteShadow.setVisibility(View.VISIBLE);
            blackShadow.setVisibility(View.GONE);
            collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
            collapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
            mHandler1.sendEmptyMessageDelayed(0, 400);
        }
    }

    /**
     * Hides the list's root view and reuses one viewer instance. It is removed before being added
     * so repeated calls never hit the exception for adding a child that already has a parent. The
     * viewer gets the whole list and opens at the tapped position.
     */
    public final void showDetail(int currentPager) {

        View rootView = find(R.id.rootView);
        rootView.setVisibility(View.GONE);

        PlayerHolder.getInstance().destroy();
        ViewGroup contentView = (ViewGroup) getWindow().getDecorView();
        if (encryptDetail == null) {
            encryptDetail = (EncryptDetail) LayoutInflater.from(this).inflate(R.layout.layout_viewpager, null, false);
        }

        contentView.removeView(encryptDetail);
        contentView.addView(encryptDetail);


        encryptDetail.setVideoPlayerCallback(new EncryptDetail.IVideoPlayerCallback() {
        });
        isEncryptDetailViewAdded = true;
        encryptDetail.setPin(this.isPin);

        encryptDetail.setPagerKey(pagerKey.getName());
        encryptDetail.setAdapterData(list);
        encryptDetail.setCurrentItem(currentPager);
        encryptDetail.setOnDetailOperateEventCallBack(FolderActivity.this);
        encryptDetail.setNavBarMargin(this);
        hideOperateView();
    }


    /**
     * Works like showDetail but shows only the selected items, optionally as a slideshow. Its own
     * back callback detaches it and restores the root view and floating buttons.
     */
    public void showLockDetail(boolean needPlayImage) {

        PlayerHolder.getInstance().destroy();

        if (encryptLockDetail == null) {
            encryptLockDetail = (EncryptLockDetail) LayoutInflater.from(this).inflate(R.layout.layout_viewpager_lock, null);
        }

        ViewGroup contentView = (ViewGroup) getWindow().getDecorView();

        contentView.removeView(encryptLockDetail);
        contentView.addView(encryptLockDetail);

        encryptLockDetail.setAdapterData(selectedList);
        encryptLockDetail.setOnDetailOperateEventCallBack(new EncryptLockDetail.OnDetailOperateEventCallBack() {
            @Override
            public void onBack() {
                if (null != encryptLockDetail) {
                    ((ViewGroup) FolderActivity.this.getWindow().getDecorView()).removeView(encryptLockDetail);

                    showOperateView();

                    View rootView = find(R.id.rootView);
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        });
        encryptLockDetail.setNavBarMargin(this);
        encryptLockDetail.setPlayImages(needPlayImage);
        hideOperateView();

        View rootView = find(R.id.rootView);
        rootView.setVisibility(View.GONE);
    }

    /**
     * Builds a new adapter for the list layout and clears the old one from the view first; the
     * click callback is attached after the data is in.
     */
    public final void setLinearLayoutManager() {
        setLinearRecycleView();
        adapter = null;
        adapter = new GridLayoutAdapter(this);
        adapter.setLayoutManager(LAYOUTMANAGER.LINEAR);
        mRecycleView.setAdapter(null);
        mRecycleView.setAdapter(adapter);
        adapter.updateVaultList(list);
        adapter.setOnItemClickCallBack(null);
        adapter.setOnItemClickCallBack(this);
    }

    /**
     * Both decorations are removed before the divider is added, so switching back and forth never
     * leaves stacked or mixed decorations.
     */
    public final void setLinearRecycleView() {
        mRecycleView.setLayoutManager(null);
        CURRENT_LAYOUT_STATE = LAYOUTMANAGER.LINEAR;
        mRecycleView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        if (reDivider == null) {
            reDivider = new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.divider);
        }
        if (reDivider != null) {
            mRecycleView.removeItemDecoration(reDivider);
        }

        if (gridDec != null) {
            mRecycleView.removeItemDecoration(gridDec);
        }

        mRecycleView.addItemDecoration(reDivider);
    }


    /**
     * Counterpart of setLinearLayoutManager for the three-column grid; getData also uses it for
     * the first adapter.
     */
    public final void setGridLayoutManager() {
        setGridRecycleView();
        adapter = null;
        adapter = new GridLayoutAdapter(this);
        adapter.setLayoutManager(LAYOUTMANAGER.GRID);
        mRecycleView.setAdapter(null);
        mRecycleView.setAdapter(adapter);
        adapter.updateVaultList(list);
        adapter.setOnItemClickCallBack(null);
        adapter.setOnItemClickCallBack(this);
    }

    /**
     * Three columns; the spacing decoration is rebuilt only if it is missing, and both decorations
     * are removed before it is added again.
     */
    public final void setGridRecycleView() {
        mRecycleView.setLayoutManager(null);
        CURRENT_LAYOUT_STATE = LAYOUTMANAGER.GRID;
        mRecycleView.setLayoutManager(new WrapContentGridLayoutManager(this, 3));
        if (gridDec == null) {
            gridDec = new GridSpacingItemDecoration(3, DisplayUtil.dip2px(FolderActivity.this, 4), true);
        }


        if (reDivider != null) {
            mRecycleView.removeItemDecoration(reDivider);
        }
        if (gridDec != null) {
            mRecycleView.removeItemDecoration(gridDec);
        }
        mRecycleView.addItemDecoration(gridDec);
    }

    /**
     * Runs on the main thread after each worker finishes. If the detail viewer is open, it moves
     * to the new list, or it is closed when no items remain.
     */
    public void setResultView() {

        if (null != adapter)
            adapter.updateVaultList(list, false);
        updateTitleImage();
        if (!isMuneClick) {
            invalidateOptionsMenu();
        } else {
            isMuneClick = false;
        }

        if (null == list || list.size() == 0) {
            if (null != layoutNoVault) {
                layoutNoVault.setVisibility(View.VISIBLE);
            }
        }

        if (isEncryptDetailViewAdded && null != encryptDetail) {
            if (null != list && list.size() != 0)
                encryptDetail.updatePosition(list);
            else
                removeEncryptDetailView();
        }

    }

    /**
     * Returns with a toast when nothing is selected; the message gets the count, so three selected
     * items show deleteMsg formatted with 3.
     */
    public final void preDelete(final int what) {
        if (selectedList == null || selectedList.size() == 0) {
            TrackUtil.track("image_no_delete");
            Toast.makeText(FolderActivity.this, R.string.locked_no_image, Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog dialog = null;


        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.deleteTitle)
                .setMessage(this.getString(R.string.deleteMsg, selectedList.size()))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle data = new Bundle();
                        data.putString("num", String.valueOf(selectedList.size()));
                        TrackUtil.track("image_delete", data);
                        handlerDelete(what);
                        showfullPotosClick("delete");
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * The picker gets the current folder and the pin flag as 1 or 0; the chosen album starts
     * handlerMove with the given code, then an interstitial is tried.
     */
    public void showAlbumSelectDialog(final int what) {
        AlbumSelectDialog dialogs = new AlbumSelectDialog(this, new AlbumSelectDialog.onAlbumItemSelectedCallBack() {
            @Override
            public void onAlbumItemSelected(String album) {
                handlerMove(album, what);
                showfullPotosClick("move");

                Bundle data = new Bundle();
                data.putString("num", String.valueOf(selectedList.size()));
                TrackUtil.track("image_move", data);
            }
        }, pagerKey, this.isPin ? 1 : 0);
        dialogs.setContentView(R.layout.layout_album_select);

        dialogs.show();
    }

    /**
     * Nothing happens for pro users. If an interstitial object exists but is not loaded, the
     * method returns before requesting a new one. Otherwise a loaded ad is shown and tagged with
     * its origin ("move", "delete", "export" or any other value), and a fresh ad is requested;
     * with no ad object the request is made right away.
     */
    public void showfullPotosClick(String from) {
        if (!StatusTag.getProState(this)) {
            if (FBAdRequest.mInterstitialAdDelete != null) {
                if (!FBAdRequest.mInterstitialAdDelete.isAdLoaded()) {
                    return;
                }
                FBAdRequest.mInterstitialAdDelete.show();
                BaseApplication.getInstance().isSaveFullAds();
                AdConfig.Photos_AD_SHOW = true;
                if (from.equals("move")) {
                    TrackUtil.track("ads_ins_photo_move_show");
                    DataHolder.getInstance().setClickDeleteADs("ads_ins_photo_move_click");
                } else if (from.equals("delete")) {
                    TrackUtil.track("ads_ins_photo_del_show");
                    DataHolder.getInstance().setClickDeleteADs("ads_ins_photo_del_click");
                } else if (from.equals("export")) {
                    TrackUtil.track("ads_ins_photo_export_show");
                    DataHolder.getInstance().setClickDeleteADs("ads_ins_photo_export_click");
                } else {
                    TrackUtil.track("ads_ins_photo_other_show");
                    DataHolder.getInstance().setClickDeleteADs("ads_ins_photo_other_click");
                }
            }

            FBAdRequest.requestDeleteAds();
        }
    }

    /**
     * The cover comes from the first item: videos go through setImageInView, images through
     * loadImage with the default as fallback and a rotation parsed from star, which must hold an
     * integer string. An empty or null list shows the default drawable.
     */
    public final void updatePreImage(int defaultImageId) {
        if (null != list && list.size() > 0) {
            ValutDao valutDao = list.get(0);
            if (TextUtils.equals(valutDao.type, "video")) {
                ImageLoader.setImageInView(valutDao.encryptPath, new WeakReference<TransformativeImageView>(bigPreImage), 0);
            } else {
                ImageLoader.loadImage(valutDao.encryptPath, defaultImageId, bigPreImage);
                this.bigPreImage.setTotateVelut(Integer.parseInt(valutDao.star));
            }

        } else {
            if (null != bigPreImage) {
                bigPreImage.setImageResource(defaultImageId);
            }
        }
    }

    /**
     * Chooses the default cover by folder name and needs pagerKey to be non-null; for example
     * "video" falls back to default_cover_2, and unknown names to place_album.
     */
    public final void updateTitleImage() {
        if (TextUtils.equals(pagerKey.getName(), "main") || TextUtils.equals(pagerKey.getName(), "pin_main")) {
            updatePreImage(R.drawable.default_cover_1);
        } else if (TextUtils.equals(pagerKey.getName(), "video")) {
            updatePreImage(R.drawable.default_cover_2);
        } else if (TextUtils.equals(pagerKey.getName(), "important")) {
            updatePreImage(R.drawable.default_cover_3);
        } else {
            updatePreImage(R.drawable.place_album);
        }
    }
}
