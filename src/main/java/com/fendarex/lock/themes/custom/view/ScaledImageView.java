/*
 * A RelativeLayout that inflates a layout holding one ImageView and shows a drawable resource
 * resized by a percentage. The XML constructor reads the resource id and the percentage from
 * attributes and then builds the view. setColorFilter works only after that build has set
 * imageView.
 */
package com.fendarex.lock.themes.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class ScaledImageView extends RelativeLayout {
    public int mDrawableId;
    public int mScaleRatio;
    public ImageView imageView;

    public ScaledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Decodes the resource at full size, then scales each side by mScaleRatio percent using
     * integer division, so 201x100 at 90 gives 180x90; an id of -1 leaves the image view empty.
     */
    public final void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_scaled_imageview, this);

        imageView = (ImageView)findViewById(R.id.img_scaled_image_view);

        if (mDrawableId != -1) {
            Bitmap original = BitmapFactory.decodeResource(getResources(), mDrawableId);
            Bitmap scaled = Bitmap.createScaledBitmap(original, original.getWidth() * mScaleRatio / 100, original.getHeight() * mScaleRatio / 100, true);

            imageView.setImageBitmap(scaled);
        }
    }

    /**
     * Styled index 1 gives the drawable, falling back to android:src, and index 0 gives the
     * percentage, 90 if absent; init() must come last because it reads both fields.
     */
    public final void init(AttributeSet attrs) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ScaledImageView, 0, 0);

        try {
            mDrawableId = a.getResourceId(1, -1);

            if (mDrawableId == -1) {
                mDrawableId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", -1);
            }

            mScaleRatio = a.getInt(0, 90);

        } finally {
            // release the TypedArray so that it can be reused.
            a.recycle();
        }

        init();
    }

    public void setColorFilter(int color) {
        imageView.setColorFilter(color);
    }
}
