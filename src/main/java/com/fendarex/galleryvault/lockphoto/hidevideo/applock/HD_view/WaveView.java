/*
 * Animated view that draws three concentric white rings around its centre, each fading out as it
 * grows from mRadiusMin to mRadiusMax. startWave launches an endless, linear two-second animator
 * whose value is stored in fraction and drives onDraw through invalidate. stopWave cancels the
 * animator and clears the drawing. The radii have to be set through the setters before starting;
 * if both are left at 0, nothing visible is drawn.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Ripple behind the hold button: rings grow from mRadiusMin to mRadiusMax and fade out, a new one
 * starting every third of a cycle, while the wave runs.
 */
public class WaveView extends View {

    public static final long WAVE_TIME = 2000;
    public static final int WAVE_COUNT = 3;

    public int mRadiusMin = 0;
    public int mRadiusMax = 0;
    public float fraction = 0;
    public boolean isRunning = false;
    public ValueAnimator animator;
    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setmRadiusMax(int mRadiusMax) {
        this.mRadiusMax = mRadiusMax;
    }

    public void setmRadiusMin(int mRadiusMin) {
        this.mRadiusMin = mRadiusMin;
    }

    public void startWave() {
        // Repeated starts are ignored, so only one animator drives fraction.
        if (isRunning) {
            return;
        }
        isRunning = true;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(WAVE_TIME);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopWave() {
        isRunning = false;
        if (animator != null) {
            // Cancelling stops the update callbacks. The redraw that follows sees isRunning false
            // and erases the rings.
            animator.cancel();
            animator = null;
        }
        invalidate();
    }

    public void onDestroy() {
        // This is the same as stopWave, ending the endless animator.
        stopWave();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isRunning) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < WAVE_COUNT; i++) {
            // Each ring is offset by a third of a cycle and wraps at 1. For example, fraction 0.5
            // places the rings at 0.5, 0.833 and 0.167.
            float f = (fraction + i / (float) WAVE_COUNT) % 1f;
            // Alpha falls linearly from 90 at the smallest radius to 0 at the largest; for
            // example, f = 0.5 gives 45.
            mPaint.setAlpha((int) (90 * (1f - f)));
            canvas.drawCircle(cx, cy, mRadiusMin + (mRadiusMax - mRadiusMin) * f, mPaint);
        }
    }
}
