/*
 * Wraps an already inflated toolbar layout and gives screens a small API over it. The constructor
 * binds the two image buttons, the toolbar and the title text from the root view. A tap on either
 * image plays a click animation and is then passed to an optional listener as a left or right
 * click. Callers can also set the right image's visibility and the title text.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.MyAnimationUtils;

public class ViewToolBar {
    public final String TAG = ViewToolBar.class.getSimpleName();

    public View mViewRoot;
    public Context mContext;
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.img_right)
    public ImageView imgRight;
    @BindView(R.id.tool_bar)
    public Toolbar toolbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    public ViewToolBar(Context context, View viewRoot) {
        this.mContext = context;
        this.mViewRoot = viewRoot;
        // Binding has to happen here because the setters below read the bound view fields
        // directly.
        ButterKnife.bind(this, viewRoot);
    }

    public ItfToolbarClickListener mListener;


    @OnClick({
            R.id.img_left, R.id.img_right
    })
    public void onClick(View v) {
        // The animation starts before the listener check, so the tap feedback plays even when no
        // listener is set.
        v.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        switch (v.getId()) {
            case R.id.img_left:
                // With no listener set, a tap does nothing beyond the animation.
                if (mListener != null) mListener.onClickImgLeft();
                break;
            case R.id.img_right:
                if (mListener != null) mListener.onClickImgRight();
                break;
        }
    }

    public interface ItfToolbarClickListener {
        void onClickImgLeft();

        void onClickImgRight();
    }

    public void setItfToolbarClickListener(ItfToolbarClickListener itf) {
        mListener = itf;
    }

    public void setVisibilityImgRight(int visibility) {
        imgRight.setVisibility(visibility);
    }

    public void showTextTitle(String title) {
        // The title is skipped while the toolbar is unbound, for example after the binding's
        // unbind has set the toolbar to null.
        if (toolbar != null) {
            tvTitle.setText(title);
        }
    }
}
