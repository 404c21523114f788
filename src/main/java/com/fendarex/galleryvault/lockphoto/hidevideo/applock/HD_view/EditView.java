/*
 * A bar for selection mode, with back, play and lock buttons plus a count of selected items. Each
 * button tap is forwarded to a single OnMenuItemClickEventCallBack set through
 * setOnMenuEventListener. The lock button is hidden and ignored when pin mode is on.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class EditView extends LinearLayout {
    public TextView selectNums;
    public ImageView back;
    public ImageView playImages,Images_lock;
    public OnMenuItemClickEventCallBack callBack = null;
    public boolean isPin = false;

    /**
     * The child views are not bound here but in onFinishInflate, so this view must come from an
     * inflated layout that contains those ids.
     */
    public EditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resets the label to zero each time the bar is attached, whatever count was shown before.
        selectNums.setText("0 "+getContext().getString(R.string.selected));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The four children are found by id; the click handlers below depend on them.
        back = findViewById(R.id.editBack);
        selectNums = findViewById(R.id.editSelectNum);
        playImages = findViewById(R.id.edit_image_play);
        Images_lock = findViewById(R.id.edit_image_lock);
        // swallow clicks so they don't reach views underneath
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null){
                    callBack.onBack();
                }
            }
        });

        playImages.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null){
                    callBack.onPlayImages();
                }
            }
        });

        Images_lock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the lock are dropped in pin mode, even if the view were still visible.
                if (callBack != null && !isPin){
                    callBack.onImageLock();
                }
            }
        });
    }


    /**
     * Shows the count followed by the localized "selected" text, for example "3 selected".
     */
    public void setSelectNum(int selectNum) {
        if (selectNums != null){
           selectNums.setText(selectNum + " "+getContext().getString(R.string.selected));
        }
    }

    public interface OnMenuItemClickEventCallBack{
        void onBack();

        void onPlayImages();

        void onImageLock();
    }

    public void setOnMenuEventListener(OnMenuItemClickEventCallBack callBack){
        this.callBack = callBack;
    }

    /**
     * INVISIBLE rather than GONE keeps the lock's space, so the other buttons don't move. Needs
     * onFinishInflate to have run first, since Images_lock is only set there.
     */
    public void setPin(boolean pin) {
        isPin = pin;
        if (isPin){
            Images_lock.setVisibility(View.INVISIBLE);
        }else {
            Images_lock.setVisibility(View.VISIBLE);
        }
    }
}
