package com.fendarex.lock.themes.custom.diy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

/**
 * Photo cell of the DIY lock. The whole cell, background included, is cut to the shape drawable,
 * and the mask drawable is drawn over it. A resource id of 0 means no shape or no mask.
 */
public class CustomShapeImageView extends AppCompatImageView {
    public Drawable mShape;
    public Drawable mMask;
    public Bitmap mShapeBitmap;
    public Paint mShapePaint;

    public CustomShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShapePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setShape(int shapeRes) {
        mShape = shapeRes == 0 ? null : ContextCompat.getDrawable(getContext(), shapeRes);
        mShapeBitmap = null;
        invalidate();
    }

    public void setMask(int maskRes) {
        mMask = maskRes == 0 ? null : ContextCompat.getDrawable(getContext(), maskRes);
        invalidate();
    }

    public void setPhoto(String path) {
        setScaleType(ScaleType.CENTER_CROP);
        Glide.with(getContext()).load(path).into(this);
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (mShape == null || width == 0 || height == 0) {
            super.draw(canvas);
        } else {
            // The shape bitmap is rebuilt only when the size or the shape changes.
            if (mShapeBitmap == null || mShapeBitmap.getWidth() != width || mShapeBitmap.getHeight() != height) {
                mShapeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                mShape.setBounds(0, 0, width, height);
                mShape.draw(new Canvas(mShapeBitmap));
            }
            int layer = canvas.saveLayer(0, 0, width, height, null);
            super.draw(canvas);
            canvas.drawBitmap(mShapeBitmap, 0, 0, mShapePaint);
            canvas.restoreToCount(layer);
        }
        if (mMask != null) {
            mMask.setBounds(0, 0, width, height);
            mMask.draw(canvas);
        }
    }
}
