package com.fendarex.galleryvault.lockphoto.hidevideo.applock.ACamera;

import android.hardware.Camera;

/**
 * Opens the back or front camera and remembers the facing of the one it opened last.
 */
public class CameraHelper implements CameraImpl {

    public int currentFacing = -1;

    public CameraHelper() {
    }

    public boolean isBackCamera() {
        return currentFacing != Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public boolean isCameraFacingFront() {
        return currentFacing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public boolean isCameraFacingBack() {
        return currentFacing == Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    public Camera openBackCamera() {
        return openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public Camera openFrontCamera() {
        return openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /**
     * Opens the first camera with the given facing. Returns null when there is none or it can't
     * be opened; the facing then stays as it was.
     */
    public final Camera openCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                try {
                    Camera camera = Camera.open(i);
                    currentFacing = facing;
                    return camera;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }
}
