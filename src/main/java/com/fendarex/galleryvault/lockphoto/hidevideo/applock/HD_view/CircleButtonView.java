/*
 * Draws a filled circle and, while held, a clockwise ring that grows over HOLD_TIME. A finger down
 * starts a fresh ValueAnimator whose progress drives onDraw. Lifting early cancels it and reports
 * onStop. Running to the end reports onFinish and sets isFinished, which silences the following
 * release.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round button that must be held down until its ring is full. onStart when the finger goes down,
 * onStop when it leaves before the ring is full, onFinish when the ring completes.
 */
public class CircleButtonView extends View {

    /**
     * Milliseconds the finger must stay down for the ring to close.
     */
    public static final long HOLD_TIME = 1500;

    public OnButtonStatusChangeListener listener;
    public ValueAnimator animator;
    /**
     * Fraction of the ring drawn, 0 to 1; 0 hides the ring.
     */
    public float progress = 0;
    /**
     * Set only when a hold completes, so stopHold skips the release that follows; cleared by the
     * next startHold.
     */
    public boolean isFinished = false;
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF ringRect = new RectF();

    public CircleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setAlpha(200);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnStatusChangeListener(OnButtonStatusChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 120 px square view gives stroke 10, an inner circle of radius 40, and a ring
        // of radius 55 whose outer edge reaches the view's bounds at 60.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, size / 2f - stroke * 2, circlePaint);
        if (progress > 0) {
            ringPaint.setStrokeWidth(stroke);
            float r = size / 2f - stroke / 2f;
            ringRect.set(cx - r, cy - r, cx + r, cy + r);
            // Starts at -90 degrees (12 o'clock); progress 0.5 sweeps 180 degrees clockwise.
            canvas.drawArc(ringRect, -90, 360 * progress, false, ringPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action, including ACTION_MOVE, returns true, so the view keeps receiving the whole
        // gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startHold();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopHold();
                return true;
        }
        return true;
    }

    public final void startHold() {
        isFinished = false;
        if (listener != null) {
            listener.onStart();
        }
        // Cancelling an earlier animator marks it canceled, so its end callback clears the ring
        // without reporting onFinish.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(HOLD_TIME);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Each animator has its own flag, so cancelling one cannot affect the next.
            public boolean canceled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs after both a cancel and a normal end, so the ring is always cleared.
                progress = 0;
                invalidate();
                if (!canceled) {
                    isFinished = true;
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            }
        });
        animator.start();
    }

    /**
     * Released early: the ring is cleared and onStop is reported. After a finish nothing is
     * reported.
     */
    public final void stopHold() {
        // After a finished hold, lifting the finger reports nothing and leaves the state alone.
        if (isFinished) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        progress = 0;
        invalidate();
        if (listener != null) {
            listener.onStop();
        }
    }

    /**
     * Cancelling here means a detached view never reports onFinish.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    public interface OnButtonStatusChangeListener {
        void onStart();

        void onStop();

        void onFinish();
    }
}
