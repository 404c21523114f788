package com.fendarex.galleryvault.lockphoto.hidevideo.applock.ACamera;

/**
 * Type of CameraUtil.impl; the one implementation is CameraHelper.
 */
public interface CameraImpl {
}
