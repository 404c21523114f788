/*
 * Image view that draws its drawable through a matrix it rebuilds itself from a base fit scale
 * plus three pieces of state: the rotate angle, a pinch zoom factor and a pan offset. The
 * constructor reads the layout's scale type once to choose crop or fit, then switches the view to
 * MATRIX so that only updateMatrix positions the picture. Touches reach the scale and gesture
 * detectors only when a ClickCallBack is set. Single taps and pinch starts are reported to the
 * callback, pinches change userScale, and drags while zoomed change the offset. Setting a new
 * drawable resets zoom and pan, and a size change recomputes the matrix.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that shows its picture turned by a rotate value (degrees) and, once a ClickCallBack
 * is set, can be zoomed by pinching and moved while zoomed. The layout's scale type decides the
 * fit: CENTER_CROP fills the view, anything else fits inside it.
 */
public class TransformativeImageView extends AppCompatImageView {

    public ClickCallBack callBack;
    public float degrees = 0;
    public float userScale = 1f;
    public float transX = 0;
    public float transY = 0;
    public boolean isCrop;
    public final Matrix mMatrix = new Matrix();
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleGestureDetector;

    public TransformativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This has to be read before the setScaleType call below overwrites it, since the original
        // type is lost afterwards.
        isCrop = getScaleType() == ScaleType.CENTER_CROP;
        setScaleType(ScaleType.MATRIX);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is needed for the detector to keep reporting taps and
                // scrolls for this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (callBack != null) {
                    callBack.oneClick();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning works only while zoomed; at 1x, drags are ignored so the picture stays
                // centred.
                if (userScale > 1f) {
                    // distanceX and distanceY are the previous position minus the new one, so they
                    // are subtracted to make the picture follow the finger.
                    transX -= distanceX;
                    transY -= distanceY;
                    updateMatrix();
                }
                return true;
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (callBack != null) {
                    callBack.scaleClick();
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zoom is kept between 1x and 4x. For example, 3x times a factor of 1.5 gives 4.5,
                // which is clamped to 4.
                userScale = Math.max(1f, Math.min(4f, userScale * detector.getScaleFactor()));
                // Back at 1x the offset is cleared, so the picture snaps back to the centre.
                if (userScale == 1f) {
                    transX = 0;
                    transY = 0;
                }
                updateMatrix();
                return true;
            }
        });
    }

    /**
     * Sets the rotate value in degrees, e.g. 90 turns the picture a quarter clockwise.
     */
    public void setTotateVelut(float degrees) {
        this.degrees = degrees;
        updateMatrix();
    }

    public void setCallBack(ClickCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture starts unzoomed and centred.
        userScale = 1f;
        transX = 0;
        transY = 0;
        updateMatrix();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    /**
     * Without a callback the view takes no touches, so a grid cell's own click still works. While
     * zoomed the parent pager is kept from taking the drag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (callBack == null) {
            return super.onTouchEvent(event);
        }
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // The parent is asked not to intercept while zoomed or while more than one finger is
            // down, so panning and pinching are not taken as the parent's own scroll.
            getParent().requestDisallowInterceptTouchEvent(userScale > 1f || event.getPointerCount() > 1);
        }
        return true;
    }

    public final void updateMatrix() {
        Drawable drawable = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        // Nothing can be placed before layout or without a picture. onSizeChanged and
        // setImageDrawable call this again later.
        if (drawable == null || vw == 0 || vh == 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // A drawable without an intrinsic size, such as a plain colour, is treated as the size of
        // the view.
        if (dw <= 0 || dh <= 0) {
            dw = vw;
            dh = vh;
        }
        // Odd quarter turns swap width and height for fitting: 90 and 270 swap, 180 doesn't.
        // Angles in between are rounded to the nearest quarter turn.
        boolean turned = Math.round(degrees / 90f) % 2 != 0;
        float rw = turned ? dh : dw;
        float rh = turned ? dw : dh;
        // Example: a 1080x1920 view and a 4000x3000 picture turned 90 degrees give rw 3000 and rh
        // 4000. Fit uses min(0.36, 0.48) = 0.36, while crop uses the max, 0.48.
        float scale = isCrop ? Math.max(vw / rw, vh / rh) : Math.min(vw / rw, vh / rh);

        mMatrix.reset();
        // The order matters: centre the picture on the origin, rotate about that centre, scale,
        // then move the centre to the view's centre plus the pan offset.
        mMatrix.postTranslate(-dw / 2f, -dh / 2f);
        mMatrix.postRotate(degrees);
        mMatrix.postScale(scale * userScale, scale * userScale);
        mMatrix.postTranslate(vw / 2f + transX, vh / 2f + transY);
        setImageMatrix(mMatrix);
    }

    public interface ClickCallBack {
        void oneClick();

        void scaleClick();
    }
}
