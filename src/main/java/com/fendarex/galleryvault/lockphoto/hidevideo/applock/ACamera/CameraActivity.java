/*
 * Runs a camera screen that previews on a SurfaceView, takes photos and records videos through the
 * shared CameraUtil, and files each finished capture as a vault item. The camera opens only once
 * both the preview surface and the camera permission are there, so surfaceCreated and the
 * permission result both call openCamera and the later of the two opens it. CameraUtil reports
 * back through the callback interface: onPhotoTaken files a photo at once, while onVideoRecorded
 * only keeps the path and name, which stopRecording later turns into an item. Pausing stops any
 * recording; losing the surface or destroying the screen also releases the camera.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.ACamera;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.Folder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.ValutDao;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.AObserver.QuantityObserver;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia.Crypto;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;

import java.io.File;

/**
 * In-app camera. Photos and videos are written straight into the vault folder by CameraUtil and
 * recorded as items of the album named by the "key" extra ("main", "pin_main" or an album name);
 * a "pin" extra marks the pin space. The preview is portrait only.
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback, CameraUtil.onCameraEventCallBack, View.OnClickListener {

    /**
     * Request code of the single request for both permissions; onRequestPermissionsResult ignores
     * results carrying any other code.
     */
    public static final int REQUEST_CAMERA = 1;

    public String key;
    /**
     * Stored as 1 (pin space) or 0 in each item saveItem writes.
     */
    public boolean isPin = false;
    public CameraUtil cameraUtil;
    public SurfaceHolder surfaceHolder;
    public ImageView recordBtn;
    /**
     * Blocks photo and camera switch while true; only stopRecording sets it back to false.
     */
    public boolean isRecording = false;
    /**
     * Filled by onVideoRecorded when a recording starts, then read and cleared by stopRecording.
     */
    public String videoPath;
    public String videoName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        // A missing or empty extra files captures under the album "main".
        key = getIntent().getStringExtra("key");
        if (TextUtils.isEmpty(key)) {
            key = "main";
        }
        isPin = TextUtils.equals(getIntent().getStringExtra("pin"), "pin");

        // The callback set here is cleared again in onDestroy, so CameraUtil stops calling into
        // this screen once it is gone.
        cameraUtil = CameraUtil.getInstance(this);
        cameraUtil.setOnCameraEventCallBack(this);

        SurfaceView surfaceView = findViewById(R.id.surface);
        // The camera is not opened here: surfaceCreated does it, because the holder must exist
        // first.
        surfaceView.getHolder().addCallback(this);

        recordBtn = findViewById(R.id.camera_record);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.camera_take).setOnClickListener(this);
        findViewById(R.id.camera_switch).setOnClickListener(this);
        recordBtn.setOnClickListener(this);

        // Either permission missing triggers one request for both; when both are held nothing is
        // asked and surfaceCreated opens the camera by itself.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, REQUEST_CAMERA);
        }
    }

    /**
     * Without the camera permission the screen closes; without the audio one only recording is
     * refused.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera permission decides whether the screen stays; audio is checked again each
        // time recording is started.
        if (requestCode != REQUEST_CAMERA) return;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, R.string.msg_alert_not_grant_permissions, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Opens the camera now if the surface already exists; otherwise surfaceCreated does it
        // later.
        openCamera();
    }

    /**
     * Opens the back camera on the preview surface once both the surface and the permission are
     * there.
     */
    public final void openCamera() {
        // Returns while there is no surface or a camera is already open, so the two callers
        // together open it just once.
        if (surfaceHolder == null || cameraUtil.mCamera != null) return;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) return;
        if (cameraUtil.getBackCamera(surfaceHolder) == null) {
            Toast.makeText(this, R.string.camera_open_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept so openCamera and stopRecording can tell whether the surface is alive.
        surfaceHolder = holder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before stopping, so stopRecording does not restart the preview on a surface that
        // is going away.
        surfaceHolder = null;
        stopRecording();
        cameraUtil.releaseCamera();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.camera_take) {
            if (!isRecording) {
                cameraUtil.takePhoto();
            }
        } else if (id == R.id.camera_switch) {
            if (!isRecording) {
                cameraUtil.changeCamera();
            }
        } else if (id == R.id.camera_record) {
            if (isRecording) {
                stopRecording();
            } else if (cameraUtil.mCamera != null) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, R.string.msg_alert_not_grant_permissions, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Set before startRecord; stopRecording returns at once unless this is true, so
                // without it the video would never be filed.
                isRecording = true;
                recordBtn.setImageResource(android.R.drawable.ic_media_pause);
                cameraUtil.startRecord();
            }
        }
    }

    /**
     * Ends a running recording and records the video item. The camera is taken back from the
     * recorder and the preview restarted.
     */
    public final void stopRecording() {
        // With nothing recording this returns at once, which makes the calls from onPause and
        // surfaceDestroyed no-ops when idle.
        if (!isRecording) return;
        isRecording = false;
        recordBtn.setImageResource(android.R.drawable.ic_media_play);
        cameraUtil.stopRecord();
        if (cameraUtil.mCamera != null && surfaceHolder != null) {
            try {
                // Camera.lock() takes the camera back after recording before setUpCamera restarts
                // the preview; a RuntimeException here is printed and the video is still filed
                // below.
                cameraUtil.mCamera.lock();
                cameraUtil.setUpCamera();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // A missing or zero-length file means nothing was written and no item is filed; width and
        // height come from the preview size, 0 each when it is unknown.
        if (!TextUtils.isEmpty(videoPath) && new File(videoPath).length() > 0) {
            saveItem(videoPath, videoName, "video", cameraUtil.preViewSize == null ? 0 : cameraUtil.preViewSize.width,
                    cameraUtil.preViewSize == null ? 0 : cameraUtil.preViewSize.height);
        }
        // Cleared so a later stop without a new start cannot file the same video twice.
        videoPath = null;
        videoName = null;
    }

    @Override
    public void onPhotoTaken(String filePath, String fileName, int width, int height) {
        // An empty path means no file came back, so nothing is filed.
        if (TextUtils.isEmpty(filePath)) return;
        saveItem(filePath, fileName, "picture", width, height);
    }

    /**
     * Called when recording starts; the item is recorded once it stops.
     */
    @Override
    public void onVideoRecorded(String filePath, String fileName) {
        videoPath = filePath;
        videoName = fileName;
    }

    /**
     * Records a file already in the vault folder as an item of the album "key", the same way an
     * import does: path is where an export puts it back (the Camera folder). Without such an album
     * nothing is recorded.
     */
    public final void saveItem(String filePath, String fileName, String type, int width, int height) {
        Folder folder = DaoManager.getInstance().queryFolderWithName(key);
        if (folder == null) return;
        // Display path by type, e.g. fileName "A1" as a video gives galleryPath + "A1.mp4"; the
        // real vault file is filePath, passed on separately.
        String path = Crypto.galleryPath + fileName + (TextUtils.equals(type, "video") ? ".mp4" : ".jpg");
        String parent = new File(path).getParentFile().getAbsolutePath();
        // The album id is passed twice and the pin flag as 1 or 0.
        ValutDao valutDao = new ValutDao(path, parent, width, height, type, filePath, System.currentTimeMillis(), "0",
                key, folder.getId(), isPin ? 1 : 0, 0, folder.getId());
        DaoManager.getInstance().insertData(valutDao);
        // Screens listening for vault changes refresh before the toast appears.
        QuantityObserver.getInstance().notifyDataChange();
        Toast.makeText(this, R.string.save_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        // Stopping here files a running video before the screen goes to the background.
        stopRecording();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The callback is detached before the camera is released, so no event reaches a destroyed
        // screen.
        cameraUtil.setOnCameraEventCallBack(null);
        cameraUtil.releaseCamera();
        super.onDestroy();
    }
}
