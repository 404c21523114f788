/*
 * Drives the vault camera, the vault video player and intruder photos under Robolectric, starting
 * from the Calculator launcher. A Camera shadow answers every shot with a small JPEG made in
 * setup. Setup also registers a back and a front camera, grants camera and audio, and mounts
 * external storage. Helpers reach each feature through the UI: shoot through the floating menu's
 * camera, openClip by seeding two WAV files as vault videos and playing one, and intruders through
 * the drawer. Tests check the DaoManager rows, the files in the .safeBox folder with their EXIF
 * orientation, and the player's state.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ACamera.CameraActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.Folder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.ValutDao;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.videoPlayer.DataHolder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.videoPlayer.VideoActivity;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Camera into the vault, vault video player, intruder selfie, from the launcher Calculator. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraVideoIntruderTest.JpegCamera.class)
public class CameraVideoIntruderTest {

    /** The camera hardware: hands the picture callback the test's JPEG bytes. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Static so the shadow Robolectric creates for each Camera sees the bytes set in setup.
         * Each test overwrites it.
         */
        static byte[] jpeg;
        @RealObject Camera real;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpegCallback) {
            // Calls only the JPEG callback, at once and on the calling thread. The shutter and raw
            // callbacks are never invoked.
            jpegCallback.onPictureTaken(jpeg, real);
        }
    }

    @Before
    public void device() throws Exception {
        Journey.newProcess();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registering Picasso's content provider gives Picasso the context it would otherwise get
        // at app start.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Camera ids here equal the facing constants, back 0 and front 1, so both cameras can be
        // found.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 16x8 all-black JPEG from ImageIO, returned as every captured picture.
        ImageIO.write(new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
        JpegCamera.jpeg = out.toByteArray();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void photoFromTheVaultCameraIsSavedIntoTheMainAlbum() throws Exception {
        ValutDao row = shoot(Journey.openVault("1234"), "main");
        assertEquals("picture", row.type);
        // spaceIndex 0 marks the main space, and the decoy test expects 1.
        assertEquals(0, row.spaceIndex);
        File file = new File(row.encryptPath);
        assertEquals(safeBox(), file.getParentFile());
        assertTrue(file.getName().matches("!!!Calculator_file!!!_\\d+_picture"));
        // The stored JPEG carries EXIF rotate-90, so orientation is kept as a tag on the captured
        // bytes.
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90, new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
    }

    @Test
    public void vaultVideoPlaysItsFileAtThePickedSpeedAndPauses() throws Exception {
        VideoActivity video = openClip();
        SimpleExoPlayer player = video.exoPlayer;
        // The player gets the stored file path itself as its media URI, and the newer clip, dated
        // 2, is the one opened.
        assertEquals(Uri.parse(video.valut.encryptPath), player.getCurrentMediaItem().playbackProperties.uri);
        assertTrue(video.valut.encryptPath.endsWith("clip2_video"));
        assertEquals(2, video.adapter.getItemCount());
        video.findViewById(R.id.more_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.speed).performClick();
        // The speed4 option of the speed menu sets 1.5x.
        ShadowDialog.getLatestDialog().findViewById(R.id.speed4).performClick();
        assertEquals(1.5f, player.getPlaybackParameters().speed, 0f);
        // playBtn toggles, so a tap during playback pauses it and playWhenReady turns false.
        video.findViewById(R.id.playBtn).performClick();
        assertFalse(player.getPlayWhenReady());
    }

    @Test
    public void wrongCodeTakesOneIntruderPhotoThatTheViewerListsAndDeletes() throws Exception {
        MainActivity main = Journey.openVault("1234");
        InvaderActivity invaders = intruders(main);
        // Turns intruder capture on. Camera permission was granted in setup, so this asks nothing.
        invaders.findViewById(R.id.liner_switch).performClick();
        ActivityController<Calculator> launcher = Journey.relaunch();
        // The preview surface is created between typing and the first =, so the camera is ready
        // when a wrong code is submitted.
        Journey.type(launcher.get(), "5678");
        surfaceCreated(launcher.get().findViewById(R.id.surface));
        // Two wrong entries, 5678 then 5679, each closed by =, still leave exactly one photo in
        // the invaders folder.
        Journey.type(launcher.get(), "=5679=");
        File[] photos = new File(Environment.getExternalStorageDirectory(), "invaders").listFiles();
        assertEquals(1, photos.length);
        // Intruder photos carry rotate-270, unlike the vault camera's rotate-90.
        assertEquals(ExifInterface.ORIENTATION_ROTATE_270, new ExifInterface(photos[0].getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));

        // The right code then opens the vault, reached again through the splash screen.
        Journey.type(launcher.get(), "1234");
        launcher.destroy();
        InvaderActivity viewer = intruders(Journey.throughSplash(launcher.get(), MainActivity.class).get());
        waitFor(() -> viewer.adapter != null);
        // The adapter counts two items, and the photo sits at position 1, where every tap below
        // lands.
        assertEquals(2, viewer.adapter.getItemCount());
        // A photo picked in select mode shows unpicked once select mode is left and entered again.
        viewer.findViewById(R.id.delete).performClick();
        layout(viewer.mRecycleView).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.invader).performClick();
        assertEquals(R.drawable.select_on, selectMark(viewer));
        viewer.findViewById(R.id.delete).performClick();
        viewer.findViewById(R.id.delete).performClick();
        assertEquals(R.drawable.select_off, selectMark(viewer));
        viewer.findViewById(R.id.delete).performClick();
        layout(viewer.mRecycleView).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.invader).performClick();
        // Outside select mode, a tap opens the full-size pager instead of toggling the mark.
        assertEquals(View.VISIBLE, viewer.mViewPager.getVisibility());
        viewer.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.sure).performClick();
        assertFalse(photos[0].exists());
    }

    @Test
    public void photoFromTheDecoySpaceGoesIntoTheDecoyAlbum() {
        ValutDao row = shoot(Journey.openDecoy("9999"), "pin_main");
        assertEquals(1, row.spaceIndex);
        // Decoy photos share the safe box folder with main-space photos. Only spaceIndex 1 and the
        // pin_main album tell them apart.
        assertEquals(safeBox(), new File(row.encryptPath).getParentFile());
    }

    @Test
    public void abRepeatJumpsBackToTheStartMarkOnceTheEndMarkIsPassed() throws Exception {
        VideoActivity video = openClip();
        video.findViewById(R.id.more_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ab_player).performClick();
        // Advances the looper clock half a second before the first mark is set.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The first tap on setAb_lay stores the start mark, read back from DataHolder.
        video.setAb_lay.performClick();
        long start = DataHolder.getInstance().getStartAb();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The player's own thread reports the position; the marks are set once it has moved on.
        waitFor(() -> video.exoPlayer.getCurrentPosition() > start);
        video.setAb_lay.performClick();
        long end = DataHolder.getInstance().getEndAb();
        assertTrue(end > start);
        // After 1.5 seconds more of looper time the end mark has been passed. The test then waits
        // until the position falls below it and asserts that it lies between start and end.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        waitFor(() -> video.exoPlayer.getCurrentPosition() < end);
        long position = video.exoPlayer.getCurrentPosition();
        assertTrue(position >= start && position < end);
    }

    @Test
    public void deniedCameraKeepsTheIntruderSwitchOffAndNoPhotoIsTaken() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        InvaderActivity invaders = intruders(Journey.openVault("1234"));
        invaders.findViewById(R.id.liner_switch).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(invaders).getLastRequestedPermission().requestedPermissions[0]);
        // Answers the camera prompt with code 999. A denial leaves the switch unselected.
        invaders.onRequestPermissionsResult(999, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(invaders.findViewById(R.id.liner_switch).isSelected());
        ActivityController<Calculator> launcher = Journey.relaunch();
        // A wrong code, with the preview surface created after it, still creates no invaders
        // folder at all.
        Journey.type(launcher.get(), "5678=");
        surfaceCreated(launcher.get().findViewById(R.id.surface));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "invaders").exists());
    }

    /** Takes a picture with the camera button of {@code home}'s floating menu; returns the row recorded in {@code album}. */
    private static ValutDao shoot(android.app.Activity home, String album) {
        // operateBtn opens the floating menu, and button_second is its camera entry.
        home.findViewById(R.id.operateBtn).performClick();
        home.findViewById(R.id.button_second).performClick();
        ShadowLooper.idleMainLooper();
        CameraActivity camera = Journey.next(home, CameraActivity.class).get();
        surfaceCreated(camera.findViewById(R.id.surface));
        camera.findViewById(R.id.camera_take).performClick();
        ShadowLooper.idleMainLooper();
        List<ValutDao> rows = DaoManager.getInstance().queryDataByFolderID(DaoManager.getInstance().queryFolderWithName(album).getId());
        // Exactly one row is expected, so the album must hold nothing before the shot.
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /** Two clips in the main album, then the vault opened again and the newer clip played from its album. */
    private static VideoActivity openClip() throws Exception {
        Journey.openVault("1234");
        Folder album = DaoManager.getInstance().queryFolderWithName("main");
        // Dates 2 and 1 make clip2 the newer clip, and it is the one played from position 0 of the
        // folder.
        vaultClip(album, 2);
        vaultClip(album, 1);
        ActivityController<Calculator> launcher = Journey.relaunch();
        Journey.type(launcher.get(), "1234");
        launcher.destroy();
        MainActivity main = Journey.throughSplash(launcher.get(), MainActivity.class).get();
        waitFor(() -> main.mVaultFragment.adapter != null && main.mVaultFragment.adapter.getItemCount() > 0);
        // The cell of the main album is looked up in main.keys rather than fixed.
        tap(main.mVaultFragment.mRecycleView, Folder.indexOf(main.keys, "main"));
        FolderActivity folder = Journey.next(main, FolderActivity.class).get();
        tap(folder.mRecycleView, 0);
        folder.encryptDetail.adapter.getPrimaryItem().findViewById(R.id.playBtn).performClick();
        // The play button opens a dialog. After its cancel, VideoActivity is the next started
        // activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        VideoActivity video = Journey.next(folder, VideoActivity.class).get();
        // Returns only once playback is running.
        waitFor(video::isPlaying);
        return video;
    }

    /** A ten-second A-law clip (no decoder for it here, so the player runs on its own clock) recorded in {@code album} as a video. */
    private static void vaultClip(Folder album, long date) throws Exception {
        File file = new File(safeBox(), "clip" + date + "_video");
        file.getParentFile().mkdirs();
        // 80000 bytes of 8-bit mono audio at 8000 samples per second last 10 seconds.
        int bytes = 80000;
        ByteBuffer wav = ByteBuffer.allocate(44 + bytes).order(ByteOrder.LITTLE_ENDIAN);
        // A 44-byte RIFF header: size 36 plus the data, a 16-byte fmt chunk with format tag 6, 1
        // channel, 8000 Hz, 8000 bytes per second, block align 1 and 8 bits, then the data chunk
        // length.
        wav.put("RIFF".getBytes()).putInt(36 + bytes).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 6).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(bytes);
        Files.write(file.toPath(), wav.array());
        // The row is inserted straight into DaoManager and points at the file written above.
        DaoManager.getInstance().insertData(new ValutDao(file.getPath() + ".mp4", file.getParent(), 320, 240, "video", file.getPath(),
                date, "0", album.getName(), album.getId(), 0, 0, album.getId()));
    }

    private static File safeBox() {
        // The hidden vault folder under external storage, where both camera photos and seeded
        // clips live.
        return new File(Environment.getExternalStorageDirectory(), "com.fendarex.galleryvault.lockphoto.hidevideo.applock/.safeBox");
    }

    private static InvaderActivity intruders(MainActivity main) {
        // Opens the drawer and taps the item whose text is "Intruders", so the lookup depends on
        // that label.
        Journey.openDrawer(main);
        Journey.tap(main, "Intruders");
        return Journey.next(main, InvaderActivity.class).get();
    }

    private static int selectMark(InvaderActivity viewer) {
        // Reads which drawable resource the select mark of item 1 was created from. The mark must
        // be on screen.
        ImageView mark = layout(viewer.mRecycleView).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selectState);
        assertTrue(mark.isShown());
        return shadowOf(mark.getDrawable()).getCreatedFromResId();
    }

    private static RecyclerView layout(RecyclerView list) {
        // A spec of 0 is UNSPECIFIED. The fixed 1080x1920 layout then binds the visible holders.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static void tap(RecyclerView list, int position) {
        layout(list).findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The system creating the preview surface of {@code surfaceView}. */
    private static void surfaceCreated(View surfaceView) {
        SurfaceHolder holder = ((SurfaceView) surfaceView).getHolder();
        // The callback list is copied first, so callbacks that add or remove callbacks while
        // running do not disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf((SurfaceView) surfaceView).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void waitFor(BooleanSupplier done) {
        // Up to 100 rounds, each advancing the looper clock 50 ms and sleeping 50 ms of real time,
        // about 5 seconds of each. The player's own thread needs the real time.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
