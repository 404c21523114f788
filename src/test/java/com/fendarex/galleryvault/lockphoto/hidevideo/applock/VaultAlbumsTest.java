/*
 * Exercises the vault's albums end to end against a simulated device: import from a MediaStore,
 * creating, reordering, renaming and deleting albums, the album viewer's export, move, share and
 * delete, the locked viewer and slideshow, the recycle bin, moving an older vault folder on first
 * start, and the main album's limits. freshDevice resets the app's singletons, points
 * Crypto.galleryPath into the test's external storage, mounts that storage and registers the
 * in-memory MediaProvider, so the app's MediaStore queries reach it. Tests are built from
 * user-step helpers that click real views and then advance the main looper. Because Robolectric
 * only records started activities, helpers build the next screen from that intent and hand its
 * result back by hand. waitFor sleeps in real time so background threads can finish. Outcomes are
 * checked in DaoManager rows, on disk and on screen.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.Util;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.Folder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.ValutDao;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia.Crypto;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.CreateAlbumDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.EncryptLockDetail;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.OperateView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Albums, import, viewer, recycle bin and first-start recovery, from the launcher Calculator. */
@RunWith(RobolectricTestRunner.class)
public class VaultAlbumsTest {

    /**
     * Vault directory relative to external storage; encrypted files are expected here, named with
     * the "!!!Calculator_file!!!_" prefix.
     */
    static final String VAULT = "com.fendarex.galleryvault.lockphoto.hidevideo.applock/.safeBox/";

    @Before
    public void freshDevice() {
        Journey.newProcess();
        // The trailing separator makes galleryPath a directory prefix, so joining it with a file
        // name gives a path under DCIM/Camera.
        Crypto.galleryPath = storage("DCIM/Camera").getPath() + File.separator;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Picasso takes its context from this provider, and the album and grid screens load
        // thumbnails through Picasso.
        Robolectric.buildContentProvider(PicassoProvider.class).create();
    }

    @Test
    public void importMovesPhotosAndVideosIntoTheVault() throws IOException {
        File photo = media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/IMG_1.jpg");
        File video = media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/VID_1.mp4");
        MainActivity vault = Journey.openVault("1234");
        // First start creates four albums in space 0 (the last test asserts that count), loaded in
        // the background, hence the wait.
        awaitAlbums(vault, 4);
        // Unfolding the operate view reveals buttonFirst, the import action, which starts
        // MediaListActivity.
        unfold(vault.operateView).buttonFirst.performClick();
        importMedia(vault, 0);
        // Import moves the originals, so neither source file may remain.
        assertFalse(photo.exists());
        assertFalse(video.exists());
        ArrayList<ValutDao> rows = DaoManager.getInstance().queryDataByFolderID(DaoManager.getInstance().queryFolderWithName("main").getId());
        HashSet<String> types = new HashSet<>();
        for (ValutDao row : rows) {
            // Each row's encrypted file must sit in the vault directory with the vault prefix and
            // exist on disk.
            assertTrue(row.encryptPath, row.encryptPath.startsWith(storage(VAULT + "!!!Calculator_file!!!_").getPath()));
            assertTrue(new File(row.encryptPath).exists());
            // Pairs type with the original file name so the set check proves one picture and one
            // video were imported.
            types.add(row.type + ":" + new File(row.path).getName());
        }
        assertEquals(new HashSet<>(Arrays.asList("picture:IMG_1.jpg", "video:VID_1.mp4")), types);
        // The imported items' MediaStore rows must be deleted too, leaving both tables empty.
        assertEquals(0, count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) + count(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
        settle();
        // Album row 0 shows the item count, 2 after importing one photo and one video.
        assertEquals("2", ((TextView) row(vault.mVaultFragment.mRecycleView, 0).findViewById(R.id.albumSize)).getText().toString());
    }

    @Test
    public void albumsAreCreatedReorderedRenamedAndDeleted() throws IOException {
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Trip/IMG_2.jpg");
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "DCIM/Trip/VID_2.mp4");
        MainActivity vault = Journey.openVault("1234");
        awaitAlbums(vault, 4);
        createAlbum(vault, "Trip");
        createAlbum(vault, "Trip");
        // A second album with the same name is refused with the alumExist toast, so the count
        // stays at 4 + 1 = 5.
        assertEquals(vault.getString(R.string.alumExist), ShadowToast.getTextOfLatestToast());
        assertEquals(5, vault.mVaultFragment.adapter.getItemCount());
        // Dragging row 0 past row 1 must swap them in storage: video first, then main.
        drag(vault.mVaultFragment.mRecycleView, 0, 1);
        ArrayList<Folder> stored = DaoManager.getInstance().queryAllFolder(0);
        assertEquals("video", stored.get(0).getName());
        assertEquals("main", stored.get(1).getName());
        albumRow(vault, "Trip").performClick();
        FolderActivity trip = Journey.next(vault, FolderActivity.class).get();
        unfold(trip.operateView).buttonFirst.performClick();
        importMedia(trip, 0);
        // Both Trip files are imported into the new album, not into main.
        assertEquals(2, trip.adapter.getItemCount());
        albumRow(vault, "Trip").findViewById(R.id.albumDelete).performClick();
        // The album's popup opens its settings screen through the album_set row.
        tapPopup(vault.getString(R.string.album_set));
        AlbumSettingsActivity settings = Journey.next(vault, AlbumSettingsActivity.class).get();
        settings.albumTitle.setText("Holiday");
        pickCover(settings, 2);
        Journey.tap(settings, "Done");
        Folder holiday = DaoManager.getInstance().queryFolderWithName("Holiday");
        // Picking built-in cover at position 2 stores the name default_cover_3; the last test
        // shows position 1 giving default_cover_2.
        assertEquals("default_cover_3", holiday.getFolderPic());
        // Clearing the session drops greenDAO's cached entities, so the items below are read fresh
        // and show the rename written to the database.
        DaoManager.getInstance().getDaoSession().clear();
        for (ValutDao item : DaoManager.getInstance().queryDataByFolderID(holiday.getId())) {
            assertEquals("Holiday", item.folder);
        }
        // Waits until all five albums are shown again after returning from the settings screens.
        awaitAlbums(vault, 5);
        albumRow(vault, "Holiday").findViewById(R.id.albumDelete).performClick();
        tapPopup(vault.getString(R.string.delete));
        // The delete button needs a long hold, not a tap, before the album is deleted.
        hold(vault.mVaultFragment.deleteView.btn_open_lock);
        waitFor(() -> vault.getString(R.string.deletedGallery).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, DaoManager.getInstance().queryFolderWithName("Holiday"));
        // Deleting an album moves its two items into the recycleBin folder rather than removing
        // them.
        assertEquals(2, DaoManager.getInstance().queryDataByFolderID(DaoManager.getInstance().queryFolderWithName("recycleBin").getId()).size());
        // The counter on the main screen shows how many items are in the recycle bin.
        assertEquals("2", vault.tv_number.getText().toString());
    }

    @Test
    public void albumViewerShowsExportsMovesSharesAndDeletes() throws IOException {
        for (String name : new String[]{"IMG_A.jpg", "IMG_B.jpg", "IMG_C.jpg"}) {
            media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/" + name);
        }
        MainActivity vault = Journey.openVault("1234");
        awaitAlbums(vault, 4);
        unfold(vault.operateView).buttonFirst.performClick();
        importMedia(vault, 0);
        FolderActivity album = openAlbum(vault, vault.getString(R.string.nameMainAlbum));
        // Toggles the grid into a linear list.
        shadowOf(album).clickMenuItem(R.id.layoutManager);
        assertEquals(FolderActivity.LAYOUTMANAGER.LINEAR, album.CURRENT_LAYOUT_STATE);
        row(album.mRecycleView, 1).performClick();
        // The viewer shows a 1-based position over the total: row 1 of 3 items reads "2/3".
        assertEquals("2/3", album.encryptDetail.positionTxt.getText().toString());
        // Back first closes the detail view that covers the album.
        album.onBackPressed();
        assertFalse(album.isEncryptDetailViewAdded);
        ValutDao exported = select(album, 0);
        album.findViewById(R.id.recover).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_app_dialog_sure).performClick();
        waitFor(() -> album.getString(R.string.tip_of_export).equals(ShadowToast.getTextOfLatestToast()));
        // Export writes the file back to its original path, removes the encrypted copy and drops
        // the row.
        assertTrue(new File(exported.path).exists());
        assertFalse(new File(exported.encryptPath).exists());
        assertEquals(0, DaoManager.getInstance().queryData(exported.encryptPath).size());
        ValutDao moved = select(album, 0);
        album.findViewById(R.id.Move).performClick();
        View videos = ShadowDialog.getLatestDialog().findViewById(R.id.mRecycleView);
        tapText(videos, album.getString(R.string.nameVideoAlbum));
        // Three items, minus one exported and one moved, leave one; edit mode ends when the move
        // is done.
        waitFor(() -> album.list.size() == 1 && !album.IS_EDIT_MODE);
        assertEquals("video", DaoManager.getInstance().queryData(moved.encryptPath).get(0).folder);
        ValutDao kept = select(album, 0);
        album.findViewById(R.id.Share).performClick();
        // Share starts a chooser whose EXTRA_INTENT holds the send intent, so the stream is read
        // from the inner intent.
        Intent send = shadowOf(album).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream must be the URI Util.uriFor builds for the encrypted file.
        assertEquals(Util.uriFor(album, kept.encryptPath), send.getParcelableExtra(Intent.EXTRA_STREAM));
        album.findViewById(R.id.delete).performClick();
        confirm();
        waitFor(() -> album.list.isEmpty() && !album.IS_EDIT_MODE);
        // Deleting from an album moves the item into the recycleBin folder.
        assertEquals(DaoManager.getInstance().queryFolderWithName("recycleBin").getId(), DaoManager.getInstance().queryData(kept.encryptPath).get(0).folderId);
        assertEquals("1", vault.tv_number.getText().toString());
    }

    @Test
    public void lockedViewerWantsTheVaultCodeAndSlideshowTurnsPages() throws IOException {
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/IMG_A.jpg");
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/IMG_B.jpg");
        MainActivity vault = Journey.openVault("1234");
        awaitAlbums(vault, 4);
        unfold(vault.operateView).buttonFirst.performClick();
        importMedia(vault, 0);
        Journey.openDrawer(vault);
        Journey.tap(vault, "Settings");
        // The setting makes big images open in the locked viewer, which asks for the vault code.
        Journey.tap(Journey.next(vault, SettingActivity.class).get(), "Show lock on big images");
        FolderActivity album = openAlbum(vault, vault.getString(R.string.nameMainAlbum));
        select(album, 0, 1);
        album.mEditView.findViewById(R.id.edit_image_lock).performClick();
        EncryptLockDetail viewer = album.encryptLockDetail;
        viewer.findViewById(R.id.back).performClick();
        // Leaving the locked viewer shows the code pad instead of closing.
        assertEquals(View.VISIBLE, viewer.pass_lay.password_lay.getVisibility());
        typeCode(viewer.pass_lay, "1111");
        // A wrong code toasts wrongPwd and keeps the viewer attached.
        assertEquals(album.getString(R.string.wrongPwd), ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isAttachedToWindow());
        typeCode(viewer.pass_lay, "1234");
        assertFalse(viewer.isAttachedToWindow());
        select(album, 0, 1);
        album.mEditView.findViewById(R.id.edit_image_play).performClick();
        assertEquals(0, album.encryptLockDetail.mViewPager.getCurrentItem());
        // 3.1 s of looper time are enough for the slideshow to turn to the second of the two
        // pages.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertEquals(1, album.encryptLockDetail.mViewPager.getCurrentItem());
        // A single tap on the current page closes the slideshow viewer.
        tapOnce(album.encryptLockDetail.adapter.getPrimaryItem().findViewById(R.id.lock_imageView));
        assertFalse(album.encryptLockDetail.isAttachedToWindow());
        album.onBackPressed();
        assertTrue(album.isFinishing());
    }

    @Test
    public void recycleBinRestoresDeletesAndPurgesWeekOldItems() throws IOException {
        for (String name : new String[]{"IMG_A.jpg", "IMG_B.jpg", "IMG_C.jpg", "IMG_D.jpg"}) {
            media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/" + name);
        }
        MainActivity vault = Journey.openVault("1234");
        awaitAlbums(vault, 4);
        unfold(vault.operateView).buttonFirst.performClick();
        importMedia(vault, 0);
        FolderActivity album = openAlbum(vault, vault.getString(R.string.nameMainAlbum));
        // Selects all four imported items so the bin counter reaches 4.
        select(album, 0, 1, 2, 3);
        album.findViewById(R.id.delete).performClick();
        confirm();
        waitFor(() -> album.mProgressDialog == null);
        assertEquals("4", vault.tv_number.getText().toString());
        vault.img_recycle.performClick();
        AshbinActivity bin = Journey.next(vault, AshbinActivity.class).get();
        ValutDao restored = binSelect(bin, 0);
        bin.findViewById(R.id.recover).performClick();
        waitFor(() -> bin.getString(R.string.toast_recover).equals(ShadowToast.getTextOfLatestToast()));
        // Restoring puts the item back in its album, main here.
        assertEquals(DaoManager.getInstance().queryFolderWithName("main").getId(), DaoManager.getInstance().queryData(restored.encryptPath).get(0).folderId);
        ValutDao erased = binSelect(bin, 0);
        bin.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitFor(() -> bin.mProgressDialog == null);
        // Deleting from the bin removes the encrypted file and its row for good.
        assertFalse(new File(erased.encryptPath).exists());
        assertEquals(0, DaoManager.getInstance().queryData(erased.encryptPath).size());
        ValutDao aged = bin.list.get(0);
        ValutDao fresh = bin.list.get(1);
        // Two items remain; dating one's deletion 8 days back puts it past a week while the other
        // stays new.
        aged.deletetimer = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8);
        DaoManager.getInstance().updateData(aged);
        ActivityController<Calculator> launcher = Journey.relaunch();
        // The next open of the vault, through the code and splash, must purge only the aged item.
        Journey.type(launcher.get(), "1234");
        launcher.destroy();
        Journey.throughSplash(launcher.get(), MainActivity.class);
        assertFalse(new File(aged.encryptPath).exists());
        assertEquals(0, DaoManager.getInstance().queryData(aged.encryptPath).size());
        assertTrue(new File(fresh.encryptPath).exists());
        assertEquals(1, DaoManager.getInstance().queryData(fresh.encryptPath).size());
    }

    @Test
    public void firstStartMovesTheOlderVaultAndRecoversItsFiles() throws IOException {
        // Older-vault file names; their suffixes are what give the three types checked below.
        String[] names = {"!!!Calculator_file!!!_a1", "!!!Calculator_file!!!_b2video", "!!!Calculator_file!!!_c3gif"};
        for (String name : names) {
            write(storage("picture/.safeBox/" + name));
        }
        MainActivity vault = Journey.openVault("1234");
        // Recovered files go into the album named remarkable, which must reach a count of 3.
        waitFor(() -> "3".equals(((TextView) albumRow(vault, "remarkable").findViewById(R.id.albumSize)).getText().toString()));
        // The older folder is removed entirely once its files are moved.
        assertFalse(storage("picture").exists());
        HashSet<String> types = new HashSet<>();
        for (String name : names) {
            types.add(DaoManager.getInstance().queryData(storage(VAULT + name).getPath()).get(0).type);
        }
        // The three files are recovered as one picture, one video and one gif.
        assertEquals(new HashSet<>(Arrays.asList("picture", "video", "gif")), types);
        // Recovery adds no album to the four created on first start.
        assertEquals(4, DaoManager.getInstance().queryAllFolder(0).size());
    }

    @Test
    public void backFromTheMediaGridKeepsTheAlbumForTheNextImport() throws IOException {
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/VID_3.mp4");
        MainActivity vault = Journey.openVault("1234");
        awaitAlbums(vault, 4);
        FolderActivity videos = openAlbum(vault, vault.getString(R.string.nameVideoAlbum));
        unfold(videos.operateView).buttonFirst.performClick();
        // The video album starts MediaListActivity itself, so the list is built from that intent
        // rather than through importMedia.
        MediaListActivity list = Robolectric.buildActivity(MediaListActivity.class, shadowOf(videos).getNextStartedActivity()).setup().get();
        waitFor(() -> list.adapter.getItemCount() == 1);
        row(list.mRecycleView, 0).performClick();
        MediaGridActivity grid = Journey.next(list, MediaGridActivity.class).get();
        grid.onBackPressed();
        assertTrue(grid.isFinishing());
        // Back from the grid must finish it without starting any screen.
        assertEquals(null, shadowOf(grid).getNextStartedActivity());
        // The same list must still import into the video album after the grid was left.
        lockFolder(list, 0);
        assertEquals(1, DaoManager.getInstance().queryDataByFolderID(DaoManager.getInstance().queryFolderWithName("video").getId()).size());
    }

    @Test
    public void mainAlbumCannotBeDeletedAndKeepsItsNameWhenItsCoverChanges() {
        MainActivity vault = Journey.openVault("1234");
        awaitAlbums(vault, 4);
        albumRow(vault, vault.getString(R.string.nameMainAlbum)).findViewById(R.id.albumDelete).performClick();
        ArrayList<View> deleteRows = new ArrayList<>();
        // findViewsWithText fills the list with any popup view containing the delete label; none
        // may exist for the main album.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewsWithText(deleteRows, vault.getString(R.string.delete), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(deleteRows.isEmpty());
        tapPopup(vault.getString(R.string.album_set));
        AlbumSettingsActivity settings = Journey.next(vault, AlbumSettingsActivity.class).get();
        // The main album's title field is disabled, so its name cannot change.
        assertFalse(settings.albumTitle.isEnabled());
        pickCover(settings, 1);
        Journey.tap(settings, "Done");
        // A cover change is stored while the album keeps the name main and the album count stays
        // 4.
        assertEquals("default_cover_2", DaoManager.getInstance().queryFolderWithName("main").getFolderPic());
        assertEquals(4, DaoManager.getInstance().queryAllFolder(0).size());
    }

    // ---- steps a user takes ----

    /** From the album settings: opens the cover screen, switches covers on, picks built-in cover {@code position} and confirms. */
    static void pickCover(AlbumSettingsActivity settings, int position) {
        ((View) settings.albumCover.getParent()).performClick();
        // The cover screen is only recorded by Robolectric, so it is built from this intent and
        // its result is handed back below.
        Intent coverIntent = shadowOf(settings).getNextStartedActivity();
        AlbumCoverSettingsActivity cover = Robolectric.buildActivity(AlbumCoverSettingsActivity.class, coverIntent).setup().get();
        cover.coverSwitch.performClick();
        row(cover.recyclerView, position).performClick();
        Journey.tap(cover, "Done");
        // Hands the cover screen's result to the settings screen, as the system would on return.
        shadowOf(settings).receiveResult(coverIntent, shadowOf(cover).getResultCode(), shadowOf(cover).getResultIntent());
    }

    /** Enters the recycle bin's edit mode and ticks the item at {@code position}. */
    static ValutDao binSelect(AshbinActivity bin, int position) {
        // The edit button enters selection mode; rows are then ticked through their invader view.
        bin.findViewById(R.id.edit).performClick();
        row(bin.mRecycleView, position).findViewById(R.id.invader).performClick();
        // Returns the first selected item, the one ticked here when the selection was empty.
        return bin.selectList.get(0);
    }

    static FolderActivity openAlbum(MainActivity vault, String name) {
        // Waits for the album's row, then opens the album screen that its click starts.
        albumRow(vault, name).performClick();
        return Journey.next(vault, FolderActivity.class).get();
    }

    /** Enters the album's edit mode and ticks the items at {@code positions}; returns the first. */
    static ValutDao select(FolderActivity album, int... positions) {
        // The edit menu item puts the album into selection mode, where a row click ticks the row.
        shadowOf(album).clickMenuItem(R.id.edit);
        for (int position : positions) {
            row(album.mRecycleView, position).performClick();
        }
        // Returns the first ticked item; callers that pass no positions would fail here.
        return album.selectedList.get(0);
    }

    /** Taps the positive button of the dialog on screen. */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the confirmation start before the caller checks or waits.
        settle();
    }

    static void typeCode(View keypad, String code) {
        for (char c : code.toCharArray()) {
            // Digits map to keypad ids through Journey.DIGITS, so the code must hold only '0' to
            // '9'.
            keypad.findViewById(Journey.DIGITS[c - '0']).performClick();
        }
        // Idles 400 ms of looper time so delayed work after the last digit runs.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    static void tapText(View root, String label) {
        // Settles first so rows and popups are laid out before searching.
        settle();
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the label, ignoring case, and the
        // first match is used.
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        assertTrue(view.isShown());
        // Labels often sit in a TextView inside a clickable row, so this climbs to the first
        // clickable ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    static void createAlbum(MainActivity vault, String name) {
        // buttonThird in the unfolded operate view opens CreateAlbumDialog.
        unfold(vault.operateView).buttonThird.performClick();
        CreateAlbumDialog dialog = (CreateAlbumDialog) ShadowDialog.getLatestDialog();
        dialog.editText.setText(name);
        dialog.ok.performClick();
        settle();
    }

    /** Long-presses album {@code from} and drags it a little past album {@code to}. */
    static void drag(RecyclerView list, int from, int to) {
        View a = row(list, from);
        View b = row(list, to);
        // Centres of both rows, in the list's coordinates.
        float x0 = a.getLeft() + a.getWidth() / 2f, y0 = a.getTop() + a.getHeight() / 2f;
        float x1 = b.getLeft() + b.getWidth() / 2f, y1 = b.getTop() + b.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Idles past the long-press timeout so the list starts dragging the held row.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        for (int i = 1; i <= 12; i++) {
            // Steps of a tenth of the distance for i = 1 to 12, so the last moves go 10% and 20%
            // past the target, e.g. 1.2 × (y1 - y0) from y0.
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
            // Settles after each move so the drag handler can swap rows as the finger passes them.
            settle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
        settle();
    }

    /** Holds a hold-to-confirm button until its ring is full. */
    static void hold(View button) {
        assertTrue(button.isShown());
        long down = SystemClock.uptimeMillis();
        // No ACTION_UP is sent, so the press stays held while 1600 ms of looper time run.
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
    }

    /** A single tap (no second tap follows). */
    static void tapOnce(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // ACTION_UP 50 ms after the press makes this a tap, not a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Idling past the double-tap timeout lets a detector waiting for a second tap report this
        // single one.
        ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout() + 100, TimeUnit.MILLISECONDS);
    }

    static void tapPopup(String label) {
        tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), label);
    }

    /** The vault tab's row that shows album {@code name}, once the tab shows it. */
    static View albumRow(MainActivity vault, String name) {
        // One-slot array, so the lambda can hand back the row it found.
        View[] found = new View[1];
        waitFor(() -> {
            RecyclerView list = vault.mVaultFragment.mRecycleView;
            // Scans every adapter position until a row's albumName text matches; row() scrolls
            // each into view first.
            for (int i = 0; i < list.getAdapter().getItemCount() && found[0] == null; i++) {
                View row = row(list, i);
                // A non-matching row sets the slot back to null, so only a match ends the scan.
                found[0] = name.equals(((TextView) row.findViewById(R.id.albumName)).getText().toString()) ? row : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Follows the MediaListActivity that {@code caller} started and locks device folder {@code folder} from it. */
    static void importMedia(Activity caller, int folder) {
        // Robolectric only records the started list screen, so it is built from that intent.
        Intent listIntent = shadowOf(caller).getNextStartedActivity();
        ActivityController<MediaListActivity> list = Robolectric.buildActivity(MediaListActivity.class, listIntent).setup();
        // Device folders load in the background; index folder must exist before it is clicked.
        waitFor(() -> list.get().adapter.getItemCount() > folder);
        lockFolder(list.get(), folder);
        // Returns the list's result to the caller, so the caller can react to the import.
        shadowOf(caller).receiveResult(listIntent, shadowOf(list.get()).getResultCode(), shadowOf(list.get()).getResultIntent());
        list.destroy();
    }

    /** Opens device folder {@code folder}, ticks all of its items and locks them. */
    static void lockFolder(MediaListActivity list, int folder) {
        row(list.mRecycleView, folder).performClick();
        Intent gridIntent = shadowOf(list).getNextStartedActivity();
        ActivityController<MediaGridActivity> grid = Robolectric.buildActivity(MediaGridActivity.class, gridIntent).setup();
        for (int i = 0; i < grid.get().adapter.getItemCount(); i++) {
            // Clicking each item's image ticks it, so every item in the folder is locked.
            row(grid.get().mRecycleView, i).findViewById(R.id.imageView).performClick();
        }
        grid.get().lockBtn.performClick();
        // The grid finishes once the lock work ends, which runs off the main thread.
        waitFor(() -> grid.get().isFinishing());
        shadowOf(list).receiveResult(gridIntent, shadowOf(grid.get()).getResultCode(), shadowOf(grid.get()).getResultIntent());
        // The list finishes as soon as it receives the grid's result.
        assertTrue(list.isFinishing());
        grid.destroy();
    }

    static OperateView unfold(OperateView buttons) {
        // The operate button unfolds the action buttons; settling lets them appear before a click.
        buttons.operateBtn.performClick();
        settle();
        return buttons;
    }

    // ---- device and screen helpers ----

    static File storage(String path) {
        // Paths are under Robolectric's external storage directory, made for each test.
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    static void write(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Content is built from the file name, so each file has distinct, non-empty bytes.
            out.write(("content of " + file.getName()).getBytes());
        }
    }

    /** A file on the device and its MediaStore row. */
    static File media(Uri table, String path) throws IOException {
        File file = storage(path);
        write(file);
        ContentValues values = new ContentValues();
        // _data holds the absolute path, so a MediaStore row points at the file written above.
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", file.getName());
        values.put("width", 640);
        values.put("height", 480);
        values.put("datetaken", System.currentTimeMillis());
        // The insert goes through the content resolver to MediaProvider, as the app's own queries
        // do.
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
        return file;
    }

    static int count(Uri table) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(table, null, null, null, null)) {
            // Counts every row in the table; the import test expects both tables to be empty.
            return c.getCount();
        }
    }

    static void awaitAlbums(MainActivity vault, int albums) {
        // Waits for the vault tab to show the expected count, then settles so rows are laid out.
        waitFor(() -> vault.mVaultFragment.adapter.getItemCount() == albums);
        settle();
    }

    static View row(RecyclerView list, int position) {
        // Scrolling first makes the RecyclerView bind the row; without it the view holder lookup
        // can be null.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets posted work and the next frames run. */
    static void settle() {
        // Advances the main looper 50 ms, running posted work and timed callbacks due in that
        // time.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** Waits (at most 20 s of app time) for the app's background work. */
    static void waitFor(BooleanSupplier done) {
        // Each of at most 200 rounds sleeps 20 ms of real time for background threads and advances
        // the main looper 100 ms, 200 × 100 ms = 20 s in all.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Thrown as AssertionError so an interrupt fails the test.
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // Checks once more after the last round, so a condition that turns true only at the end
        // still passes.
        assertTrue("app work did not finish", done.getAsBoolean());
    }

    /** The device's MediaStore: images and videos tables with the columns the app reads. */
    public static class MediaProvider extends ContentProvider {
        /**
         * In-memory database, made in onCreate and used by every call.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) opens an in-memory database, so each provider starts empty.
            db = SQLiteDatabase.create(null);
            for (String table : new String[]{"images", "video"}) {
                db.execSQL("create table " + table + " (_id integer primary key, _data text, _display_name text, width integer, height integer, datetaken integer)");
            }
            return true;
        }

        static String table(Uri uri) {
            return uri.getPathSegments().get(1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query(table(uri), projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the table URI, as MediaStore returns it.
            return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(table(uri), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(table(uri), values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported for any URI.
            return null;
        }
    }
}
