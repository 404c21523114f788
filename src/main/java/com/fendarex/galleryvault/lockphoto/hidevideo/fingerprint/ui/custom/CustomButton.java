/*
 * Button-like layout that inflates layout_custom_button into itself and reads a background
 * drawable and a title from the CustomButton styleable attributes. The constructor reads the
 * attributes before inflating, because the inflation step applies them. Disabling the button also
 * dims it to 30% opacity.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class CustomButton extends RelativeLayout {
    public View layoutContainer;
    public TextView contentText;
    public int mDrawableId;
    public String mTitleText;

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public final void init(AttributeSet attrs) {
        TypedArray a
                = this.getContext().obtainStyledAttributes(attrs, R.styleable.CustomButton, 0, 0);
        try {
            // Index 0 is read as the drawable and index 1 as the title. A drawable of -1 means
            // none and is skipped below, and a missing title is null.
            mDrawableId = a.getResourceId(0, -1);
            mTitleText = a.getString(1);

        } finally {
            // The TypedArray is recycled even if reading fails.
            a.recycle();
        }

        init();
    }

    public final void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_button, this);
        contentText = findViewById(R.id.tv_custom_button_content);
        layoutContainer = findViewById(R.id.layout_custom_button_container);
        if (mDrawableId != -1) {
            layoutContainer.setBackgroundResource(mDrawableId);
        }
        if (mTitleText != null) {
            contentText.setText(mTitleText);
        }

    }


    public void setText(String text) {
        contentText.setText(text);
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1 : 0.3f);
    }
}
