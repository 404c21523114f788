/*
 * Draws a clockwise arc that grows one degree per frame until it closes into a full circle, then
 * calls OnTimerEndCallBack. Each onDraw schedules the next REFRESH message on the main-thread
 * handler, which calls postInvalidate, so drawing and timing form one loop that runs only while
 * isShouldAniPlay is true; stopAni breaks it.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class LoadingProgress extends View {

    public int REFRESH = 0;
    public Paint mPaint;
    public float sweepAngle;
    /**
     * -90 starts the arc at the top, because canvas angles run clockwise from three o'clock.
     */
    public float degree = -90f;
    public int width;
    public int height;
    /**
     * Milliseconds between frames; recomputed from duration in init.
     */
    public long delay = 30;
    public boolean isShouldAniPlay = false;
    public long duration = 5000;
    public OnTimerEndCallBack callBack = null;

    public LoadingProgress(Context context, AttributeSet attr) {
        super(context, attr);
        this.mPaint = null;
        sweepAngle = 0;
    }

    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            if (msg.what == REFRESH) {
                LoadingProgress.this.postInvalidate();
            }
        }
    };

    /**
     * The paint is created once, but delay is refreshed on every frame so setDuration applies from
     * the next tick; with integer division, duration 5000 gives 13 ms, so 360 frames take about
     * 4680 ms.
     */
    public final void init() {
        if (mPaint == null) {
            this.mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.A6));
            mPaint.setStrokeWidth(4f);
        }
        delay = duration / 360;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isShouldAniPlay) {
            init();
            // The 8 px inset keeps the 4 px stroke inside the view.
            RectF ovalRect = new RectF(8, 8, width - 8, height - 8);
            // wasBelowEnd limits the callback to the frame that crosses 360, even if later redraws
            // keep raising sweepAngle.
            boolean wasBelowEnd = sweepAngle < 360;
            this.sweepAngle += 1;
            canvas.drawArc(ovalRect, this.degree, this.sweepAngle, false, mPaint);

            if (sweepAngle >= 360) {
                if (callBack != null && wasBelowEnd) {
                    callBack.onTimerEnd();
                }
            } else {
                mHandler.removeMessages(REFRESH);
                mHandler.sendEmptyMessageDelayed(REFRESH, delay);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever the measure mode.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOnTimerEndCallBack(OnTimerEndCallBack callBack) {
        this.callBack = callBack;
    }

    public void setStartDegree(float degree) {
        this.degree = degree;
    }

    public void stopAni() {
        if (isShouldAniPlay) {
            isShouldAniPlay = false;
            if (mHandler != null) {
                mHandler.removeMessages(REFRESH);
            }
        }
    }

    public interface OnTimerEndCallBack {
        void onTimerEnd();
    }
}
