package com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.LInvader;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ACamera.CameraHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ACamera.MediaHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.Util;

import java.io.File;

/**
 * Takes the intruder photo with the front camera on the hidden surface the unlock screen passes
 * in, and saves it as a JPEG into "<sdcard>/invaders/", the folder InvaderTool lists. The callers
 * decide when (once per process, through StatusTag.IS_HAVE_TOOK_PHOTO).
 */
public class CameraManager {

    public static CameraManager instance;

    public Camera mCamera;
    public SurfaceHolder mHolder;
    public boolean isPreviewing = false;
    /**
     * takePhoto came before the surface existed; the picture is taken once the preview runs.
     */
    public boolean isWaitingPhoto = false;

    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            startPreview();
            if (isWaitingPhoto) {
                isWaitingPhoto = false;
                takePhoto();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            releaseCamera();
        }
    };

    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            if (data != null) {
                try {
                    File dir = new File(Util.getSDCardPath() + "invaders");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // 270: front camera held in portrait, written as EXIF orientation
                    new MediaHelper().save(data, new File(dir, System.currentTimeMillis() + ".jpg"), 270);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            releaseCamera();
        }
    };

    public static synchronized CameraManager getInstance() {
        if (instance == null) {
            instance = new CameraManager();
        }
        return instance;
    }

    /**
     * Opens the front camera on holder; the preview starts now if the surface exists, otherwise
     * when it is created.
     */
    public void openCamera(Context context, SurfaceHolder holder) {
        releaseCamera();
        mCamera = new CameraHelper().openFrontCamera();
        if (mCamera == null) {
            return;
        }
        // silent capture where the device allows it
        mCamera.enableShutterSound(false);
        mHolder = holder;
        holder.addCallback(surfaceCallback);
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            startPreview();
        }
    }

    public void startPreview() {
        if (mCamera == null || mHolder == null || isPreviewing) {
            return;
        }
        try {
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
            isPreviewing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void takePhoto() {
        if (mCamera == null) {
            return;
        }
        if (!isPreviewing) {
            isWaitingPhoto = true;
            return;
        }
        try {
            mCamera.takePicture(null, null, pictureCallback);
        } catch (RuntimeException e) {
            e.printStackTrace();
            releaseCamera();
        }
    }

    public void releaseCamera() {
        isWaitingPhoto = false;
        if (mHolder != null) {
            mHolder.removeCallback(surfaceCallback);
            mHolder = null;
        }
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCamera.release();
            mCamera = null;
        }
        isPreviewing = false;
    }
}
