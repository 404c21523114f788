// Stand-in for the unpublished com.android.recycle.bin slider (a cut-down florent37 Slidr): a seek bar
// from 0 to max whose filled part is coloured by steps. Its listener hears every value change, from
// a drag or from setCurrentValue.
package com.android.recycle.bin.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Slidr extends View {

    public interface Listener {
        void valueChanged(Slidr slider, float value);
    }

    /** The filled bar is drawn in colorBefore up to value and in colorAfter from value on. */
    public static class Step {
        public final float value;
        public final int colorBefore;
        public final int colorAfter;

        public Step(float value, int colorBefore, int colorAfter) {
            this.value = value;
            this.colorBefore = colorBefore;
            this.colorAfter = colorAfter;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<Step> steps = new ArrayList<>();
    private final float density;
    private Listener listener;
    private float max;
    private float currentValue;

    public Slidr(Context context) {
        this(context, null);
    }

    public Slidr(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public void setCurrentValue(float value) {
        if (value == currentValue) {
            return;
        }
        currentValue = value;
        invalidate();
        if (listener != null) {
            listener.valueChanged(this, currentValue);
        }
    }

    public void addStep(Step step) {
        steps.add(step);
        Collections.sort(steps, new Comparator<Step>() {
            @Override
            public int compare(Step a, Step b) {
                return Float.compare(a.value, b.value);
            }
        });
        invalidate();
    }

    public void clearSteps() {
        steps.clear();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (24 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    private float thumbRadius() {
        return 7 * density;
    }

    private float barLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float barWidth() {
        return Math.max(0, getWidth() - getPaddingRight() - thumbRadius() - barLeft());
    }

    private float xOf(float value) {
        float fraction = max > 0 ? Math.max(0, Math.min(1, value / max)) : 0;
        return barLeft() + fraction * barWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setStrokeWidth(3 * density);
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setColor(Color.LTGRAY);
        canvas.drawLine(barLeft(), cy, barLeft() + barWidth(), cy, paint);

        // The filled part goes segment by segment: each step colours the part before it, the last
        // step the part after it; with no step it is white.
        float from = 0;
        int color = Color.WHITE;
        for (Step step : steps) {
            paint.setColor(step.colorBefore);
            canvas.drawLine(xOf(from), cy, xOf(Math.min(step.value, currentValue)), cy, paint);
            from = Math.min(step.value, currentValue);
            color = step.colorAfter;
        }
        paint.setColor(color);
        canvas.drawLine(xOf(from), cy, xOf(currentValue), cy, paint);

        for (Step step : steps) {
            paint.setColor(step.colorAfter);
            canvas.drawCircle(xOf(step.value), cy, 3 * density, paint);
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(xOf(currentValue), cy, thumbRadius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || barWidth() <= 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float fraction = Math.max(0, Math.min(1, (event.getX() - barLeft()) / barWidth()));
                setCurrentValue(fraction * max);
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
        }
        return false;
    }
}
