/*
 * Draws up to two copies of a marker bitmap along the bottom edge of the view, at horizontal
 * fractions set by setStartProgrees and setEndProgrees. Nothing is drawn until one of them is
 * called, and clearTag hides both markers again.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.Util;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;

public class AbTagView extends View {
    public Bitmap bitmap;
    public Paint mPaint;
    public int mWidth,mHeight;
    public int BitW,BitH;
    public float startProgrees = 0;
    public float endProgrees = 0;
    /**
     * Inset on each side of the usable width; the default is 4dp converted to pixels.
     */
    public int margin = Util.dip2px(BaseApplication.getInstance(),4);
    public boolean showTag = false;


    public AbTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public final void init(Context context,AttributeSet attrs){
        // The marker image is decoded once and its size is cached for the centring math in onDraw.
        bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.vedio_map);
        BitH = bitmap.getHeight();
        BitW = bitmap.getWidth();

        mPaint = new Paint();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The raw spec sizes are stored, not the dimensions actually measured, and onDraw uses
        // these values.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    public void setStartProgrees(float progrees) {
        // Clamps the value to the range 0.005 to 1; zero or negative input becomes 0.005, so the
        // marker still draws at the left edge instead of vanishing under onDraw's
        // greater-than-zero check.
        this.startProgrees = progrees <=0? 0.005f:(progrees > 1? 1:progrees);
        this.showTag = true;
        invalidate();
    }

    public void clearTag(){
        showTag = false;
        startProgrees = 0;
        endProgrees = 0;
        invalidate();
    }

    public void setEndProgrees(float progrees) {
        this.endProgrees = progrees <=0? 0.005f:(progrees > 1? 1:progrees);
        this.showTag = true;
        invalidate();
    }

    public void setMargin(int margin){
        this.margin = margin;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showTag){
            if (startProgrees > 0){
                // The marker is centred on the fraction of the inset width and bottom-aligned.
                // Example: width 200, margin 8, progress 0.5, bitmap width 20 gives x = 184*0.5 -
                // 10 + 8 = 90.
                canvas.drawBitmap(bitmap,(int)((mWidth - margin*2) * startProgrees-BitW * 0.5)+margin,mHeight -BitH,mPaint);
            }
            if (endProgrees > 0){
                canvas.drawBitmap(bitmap,(int)((mWidth - margin*2) * endProgrees-BitW * 0.5)+margin,mHeight -BitH,mPaint);
            }

        }

    }
}
