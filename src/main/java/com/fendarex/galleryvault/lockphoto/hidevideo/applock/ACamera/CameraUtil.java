/*
 * Wraps a single android.hardware.Camera for a surface-backed preview, still photos and video
 * recording. A caller opens the back camera with getBackCamera, which stores the SurfaceHolder and
 * runs initCamera. initCamera picks picture and preview sizes once, caches them in adapterSize and
 * preViewSize, applies them and starts the preview. takePhoto hands pictureCallback to the camera,
 * which writes the JPEG through MediaHelper and reports the path to the registered
 * onCameraEventCallBack, while startRecord and stopRecord drive a MediaRecorder on the same
 * camera. releaseCamera clears the cached sizes, and changeCamera relies on that so the newly
 * opened camera gets sizes of its own.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.ACamera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.DisplayUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CameraUtil {

    /**
     * Held weakly, so once nothing else keeps the CameraUtil reachable, getInstance builds a new
     * one from whatever Context it is given at that time.
     */
    public static WeakReference<CameraUtil> WeakReferenceInstance;

    public Camera mCamera;
    public Context mContext;
    public SurfaceHolder mSurfaceHolder;
    /**
     * Set by takePhoto and cleared in pictureCallback, but only inside its data != null branch;
     * while it is true, takePhoto does nothing.
     */
    public boolean IS_TOOKING_PHOTO = false;
    public MediaRecorder mMediaRecorder;
    /**
     * Picture size from findBestPictureResolution; null means not yet computed, and releaseCamera
     * sets it back to null.
     */
    public Camera.Size adapterSize = null;
    public onCameraEventCallBack callBack = null;
    public CameraImpl impl = null;

    /**
     * Runs after takePicture delivers the JPEG: saves it to a new file named with the current
     * millisecond time, tags a rotation of 90 for the back camera or 270 otherwise, reports the
     * path, then restarts the preview, which the camera leaves stopped after a capture.
     */
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

            String pathFinal = "";
            String pathReal = "";
            if (data != null) {
                try {

                    MediaHelper mediaHelper = new MediaHelper();
                    // pathFinal is only the bare file name; checkoutFile prefixes the storage
                    // folder to give the full path, which may be null.
                    pathFinal = "!!!Calculator_file!!!_" + System.currentTimeMillis() + "_picture";
                    String path = mediaHelper.checkoutFile(pathFinal);

                    // The cast works because the constructor stores a CameraHelper in impl.
                    mediaHelper.save(data, new File(path), ((CameraHelper) impl).isBackCamera() ? 90 : 270);
                    // 只有保存成功后才记录真实路径
                    pathReal = path;

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // A null callBack or preViewSize throws here. That RuntimeException is
                        // caught and the preview is still restarted below.
                        callBack.onPhotoTaken("", pathFinal, preViewSize.width, preViewSize.height);
                        IS_TOOKING_PHOTO = false;
                    } catch (RuntimeException re) {
                        re.printStackTrace();
                    }
                }


                // pathReal stays empty when saving threw, so a failed save is not reported here;
                // the catch block above has already sent its own report with an empty path.
                if (callBack != null && preViewSize != null && !pathReal.isEmpty()) {
                    callBack.onPhotoTaken(pathReal, pathFinal, preViewSize.width, preViewSize.height);//回掉路径 这里还可以压缩 ,添加自定义内容 默认不压缩
                }

                if (mCamera != null) {
                    mCamera.startPreview();
                }

                IS_TOOKING_PHOTO = false;
            }

        }
    };

    /**
     * Preview size from findBestPreviewResolution, cached the same way as adapterSize; its width
     * and height are passed to onPhotoTaken.
     */
    public Camera.Size preViewSize = null;
    public int screenHeight = 0;
    public int screenWidth = 0;

    /**
     * The screen size is read once; both size searches compare candidate aspect ratios against
     * screenWidth divided by screenHeight.
     */
    public CameraUtil(Context context) {
        mContext = context;
        screenWidth = DisplayUtil.getScreenWidth(context);
        screenHeight = DisplayUtil.getScreenHeight(context);
        impl = new CameraHelper();
    }

    /**
     * Returns the shared instance, creating one when none exists or the previous one was
     * collected; the Context is used only when a new instance is created.
     */
    public static CameraUtil getInstance(Context context) {

        CameraUtil instance;
        synchronized (CameraUtil.class) {
            synchronized (CameraUtil.class) {
                if (WeakReferenceInstance == null || WeakReferenceInstance.get() == null) {

                    WeakReferenceInstance = new WeakReference<>(new CameraUtil(context));
                }
                instance = WeakReferenceInstance.get();
            }
        }
        return instance;
    }

    /**
     * Sleeps one second on a new thread, then asks the camera to focus; on success it reruns
     * initCamera, which reapplies the parameters and restarts the preview. mCamera is read after
     * the sleep, so a camera released during the wait is skipped.
     */
    public void autoFocus() {

        new Thread() {

            @Override
            public void run() {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (mCamera != null) {
                    mCamera.autoFocus(new Camera.AutoFocusCallback() {
                        public void onAutoFocus(boolean success, Camera camera) {
                            if (success) {
                                initCamera();//实现相机的参数初始化
                            }
                        }
                    });
                }
            }
        }.start();

    }

    /**
     * Releases the current camera first, which also clears both cached sizes, so setUpCamera
     * recomputes them for the camera it switches to. Nothing happens when no camera is open or the
     * helper reports neither facing.
     */
    public void changeCamera( ) {

        if (mCamera != null) {

            if (((CameraHelper) impl).isCameraFacingFront()) {
                releaseCamera();
                // 切换为后置
                mCamera = ((CameraHelper) impl).openBackCamera();

            } else if(((CameraHelper) impl).isCameraFacingBack()) {
                releaseCamera();
                // 切换为前置
                mCamera = ((CameraHelper) impl).openFrontCamera();

            } else  {
                return;
            }
            setUpCamera();
        }
    }

    public void disableShutterSound() {
        if (mCamera != null) {
            mCamera.enableShutterSound(false);
        }
    }

    /**
     * Sorts the supported picture sizes by pixel count, largest first, and drops those whose
     * short-to-long side ratio is more than 0.15 away from the screen ratio. It returns the second
     * remaining size, or the camera's current picture size when fewer than two remain.
     */
    public final Camera.Size findBestPictureResolution() {
        if (mCamera == null) return null;
        Camera.Parameters cameraParameters = mCamera.getParameters();
        List<Camera.Size> pictureSizes = cameraParameters
                .getSupportedPictureSizes();        // 至少会返回一个值

        if (pictureSizes.size() >= 1) {
            StringBuilder availableSizeInfo = new StringBuilder();

            for (Camera.Size size : pictureSizes) {
                availableSizeInfo.append(size.width).append('x').append(size.height).append(" ");
            }
        }

        Camera.Size cameraSize = cameraParameters.getPictureSize();
        List<Camera.Size> candidates = new ArrayList<>(pictureSizes);

        Collections.sort(candidates, new Comparator<Camera.Size>() {
            @Override
            public int compare(final Camera.Size a, final Camera.Size b) {
                int aPixels = a.height * a.width;
                int bPixels = b.height * b.width;
                if (bPixels < aPixels)
                    return -1;
                if (bPixels > aPixels)
                    return 1;
                return 0;
            }
        });


        // Example: a 1080x1920 screen gives 0.5625; 4000x3000 gives 0.75, which is 0.1875 away and
        // is removed, while 1920x1080 gives 0.5625 and is kept.
        double screenRatio = ((double) screenWidth) / (double) screenHeight;

        for (Iterator<Camera.Size> iterator = candidates.iterator(); iterator.hasNext(); ) {
            Camera.Size next = iterator.next();

            // Comparing short side to long side makes the test the same whether a size is reported
            // as landscape or portrait.
            int pSize = next.width > next.height ? next.height : next.width;
            int tSize = next.width > next.height ? next.width : next.height;

            if (Math.abs(((double) pSize) / ((double) tSize) - screenRatio) > 0.15) {
                iterator.remove();
            }
        }

        // Index 1 passes over the largest matching size.
        if (candidates.isEmpty()||candidates.size()<2) {
            return cameraSize;
        } else {
            return candidates.get(1);
        }
    }

    /**
     * Uses the same largest-first order and 0.15 ratio test as the picture search, and adds a
     * pixel floor. Sizes are only ever removed, so the list stays sorted.
     */
    public final Camera.Size findBestPreviewResolution() {
        if (mCamera == null) {
            return null;
        }

        Camera.Parameters cameraParameters = mCamera.getParameters();

        Camera.Size defaultPreviewResolution = cameraParameters.getPreviewSize();
        List<Camera.Size> rawSupportedSizes = cameraParameters
                .getSupportedPreviewSizes();
        if (rawSupportedSizes == null) {
            return defaultPreviewResolution;
        }


        // 按照分辨率从大到小排序
        List<Camera.Size> supportedPreviewResolutions = new ArrayList<>(rawSupportedSizes);
        Collections.sort(supportedPreviewResolutions, new Comparator<Camera.Size>() {
            @Override
            public int compare(final Camera.Size a, final Camera.Size b) {
                int aPixels = a.height * a.width;
                int bPixels = b.height * b.width;
                if (bPixels < aPixels) {
                    return -1;
                }
                if (bPixels > aPixels) {
                    return 1;
                }
                return 0;
            }
        });
        StringBuilder previewResolutionSb = new StringBuilder();
        for (Camera.Size supportedPreviewResolution : supportedPreviewResolutions) {
            previewResolutionSb.append(supportedPreviewResolution.width).append('x').append(supportedPreviewResolution.height)
                    .append(' ');
        }

        // 移除不符合条件的分辨率
        double screenResolutionRatio = ((double) screenWidth) / (double) screenHeight;
        Iterator<Camera.Size> it = supportedPreviewResolutions.iterator();
        while (it.hasNext()) {
            Camera.Size supportedPreviewResolution = it.next();
            int width = supportedPreviewResolution.width;
            int height = supportedPreviewResolution.height;
            // 移除低于下限的分辨率，尽可能取高分辨率
            if (width * height < 320 * 480) {
                it.remove();
                continue;
            }
            // The smaller side is treated as the width, so a size reported as 1920x1080 is
            // compared as 1080x1920 against screenWidth and screenHeight.
            boolean isCandidatePortrait = width < height;
            int maybeFlippedWidth = isCandidatePortrait ? width : height;
            int maybeFlippedHeight = isCandidatePortrait ? height : width;
            double aspectRatio = (double) maybeFlippedWidth / (double) maybeFlippedHeight;
            double distortion = Math.abs(aspectRatio - screenResolutionRatio);

            // 这里限制高宽比
            if (distortion > 0.15) {
                it.remove();
                continue;
            }

            // 与屏幕尺寸完全一致时直接返回
            if (maybeFlippedWidth == screenWidth
                    && maybeFlippedHeight == screenHeight) {
                return supportedPreviewResolution;
            }

        }


        // 取剩余中分辨率最大的
        if (!supportedPreviewResolutions.isEmpty()) {
            // Index 0 is the largest survivor because removal keeps the sorted order.
            Camera.Size largestPreview = supportedPreviewResolutions.get(0);
            return largestPreview;
        }
        // fallback
        return defaultPreviewResolution;
    }


    /**
     * 返回后置照相机或初始化为NULL
     */
    public Camera getBackCamera(SurfaceHolder holder) {
        // The holder is stored first because initCamera does nothing until mSurfaceHolder is set.
        mSurfaceHolder = holder;
        mCamera = ((CameraHelper) impl).openBackCamera();
        // Returns null when opening fails, and also when binding the surface throws IOException.
        if (mCamera == null) {
            return null;
        }
        try {
            // Rotates the preview for portrait display; initCamera applies the same 90 degrees
            // again through setDisplay.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            initCamera();
            disableShutterSound();
            return mCamera;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when no camera is open or it has no parameters.
     */
    public String getFlashMode() {
        String flashMode = null;
        if (mCamera != null) {
            Camera.Parameters params = mCamera.getParameters();
            if (params != null) {
                flashMode = params.getFlashMode();
            }
        }
        return flashMode;
    }

    /**
     * Returns null when no camera is open; otherwise it is whatever the camera reports, which may
     * itself be null.
     */
    public List<String> getSupportsMode() {
        List<String> modes = null;
        if (mCamera != null) {
            Camera.Parameters params = mCamera.getParameters();
            if (params != null) {
                modes = params.getSupportedFlashModes();
            }
        }
        return modes;
    }

    /**
     * Needs both a camera and a surface holder. Any exception, for example a value that
     * setParameters rejects, is printed, and the steps after it, including starting the preview,
     * are skipped.
     */
    public void initCamera() {
        if (mCamera != null && mSurfaceHolder != null) {
            try {
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setPictureFormat(ImageFormat.JPEG);
                parameters.set("jpeg-quality", 90); //JPEG图像的质量参数，从1到100，100为最好
                // Each size is computed only on first use and then reused until releaseCamera
                // clears it.
                setUpAdapterSize();
                setUpPreViewSize();
                if (adapterSize != null) {
                    parameters.setPictureSize(adapterSize.width, adapterSize.height);
                }
                if (preViewSize != null) {
                    parameters.setPreviewSize(preViewSize.width, preViewSize.height);
                }
                parameters.setFocusMode("continuous-picture");
                setDisplay(parameters, mCamera);    //设置旋转
                mCamera.setParameters(parameters);
                mCamera.startPreview();
                // Ends any focus pass still running, such as one started by autoFocus.
                mCamera.cancelAutoFocus();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Can be called with no camera open; in that case only the cached sizes are cleared.
     */
    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        adapterSize = null;
        preViewSize = null;
    }

    public void setOnCameraEventCallBack(onCameraEventCallBack cb) {
        callBack = cb;
    }

    public final void setDisplay(Camera.Parameters parameters, Camera camera) {
        // Always rotates by 90 degrees.
        setDisplayOrientation(camera, 90);
    }

    public void setFlashMode(String mode) {
        if (mCamera != null) {
            Camera.Parameters params = mCamera.getParameters();
            if (params != null) {
                params.setFlashMode(mode);
                mCamera.setParameters(params);
            }
        }
    }

    /**
     * Calls setDisplayOrientation through reflection and ignores any exception, so a failure
     * leaves the orientation unchanged without any report.
     */
    public final void setDisplayOrientation(Camera camera, int angle) {
        Method downPolymorphic;
        try {
            downPolymorphic = camera.getClass().getMethod("setDisplayOrientation", int.class);
            if (downPolymorphic != null)
                downPolymorphic.invoke(camera, angle);
        } catch (Exception e) {
        }
    }

    public final void setUpAdapterSize() {
        if (adapterSize == null) {
            adapterSize = findBestPictureResolution();
        }
    }
    /**
     * Binds the stored surface to the current camera and reinitialises it; changeCamera calls this
     * after opening the other camera.
     */
    public final void setUpCamera() {
        try {
            if (mCamera != null) {
                mCamera.setPreviewDisplay(mSurfaceHolder);
                initCamera();
                mCamera.startPreview();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    public final void setUpPreViewSize() {
        if (preViewSize == null) {
            preViewSize = findBestPreviewResolution();
        }
    }

    /**
     * Unlocks the camera so MediaRecorder can use it, then records high-quality audio and video
     * with a 90-degree orientation hint into a new file. The path is reported when recording
     * begins, not when it ends.
     */
    public void startRecord() {
        if (mCamera != null) {
            try {
                // A failed unlock is only printed, and setup continues.
                mCamera.unlock();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setCamera(mCamera);
            mMediaRecorder.setOrientationHint(90);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // setProfile must come after both sources are set and before setOutputFile, because
            // MediaRecorder requires that call order.
            mMediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));

            String pathFinal = "!!!Calculator_file!!!_" + System.currentTimeMillis() + "_video";
            String path = new MediaHelper().checkoutFile(pathFinal);

            mMediaRecorder.setOutputFile(path);
            // mSurfaceHolder must already be set, as getBackCamera does; otherwise this line
            // throws.
            mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());

            try {
                mMediaRecorder.prepare();
                mMediaRecorder.start();
            } catch (Exception e) {
                e.printStackTrace();
                mMediaRecorder.release();
                mMediaRecorder = null;
                return;
            }

            // Fires only when prepare and start succeeded.
            if (callBack != null) {
                callBack.onVideoRecorded(path, pathFinal);
            }
        }
    }

    /**
     * A failing stop is only printed; the recorder is still released and set to null, so the next
     * startRecord builds a fresh one.
     */
    public void stopRecord() {
        try {
            if (mCamera != null) {
                mCamera.unlock();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * The capture is asynchronous and finishes in pictureCallback; because the flag is set before
     * takePicture, any further calls are ignored until that callback clears it.
     */
    public void takePhoto() {

        try {
            if (!IS_TOOKING_PHOTO) {

                if (mCamera != null) {
                    //加锁了,防止多次调用
                    IS_TOOKING_PHOTO = true;
                    mCamera.takePicture(null, null, pictureCallback);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the caller; it receives the full path and the bare file name of each saved
     * photo or started video.
     */
    public interface onCameraEventCallBack {
        void onPhotoTaken(String filePath, String fileName, int width,
                          int height); //照片缓存完毕

        void onVideoRecorded(String filePath, String fileName);//录像返回缓存文件

    }


}
