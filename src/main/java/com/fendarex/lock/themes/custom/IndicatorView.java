/*
 * Shows up to twelve icons that mirror how much of a code has been typed. The first entered
 * positions get the theme's active colour and the rest its normal colour. It registers itself as
 * an OnPasswordListener on a PasscodeView or DiyView and recolours on each onPasswordInput.
 * mLength caps how many icons are visible and coloured; it starts at 4 and follows the input
 * length only while isSettingUpPassword is true. The confirm icon forwards to the PasscodeView,
 * and the delete icon clears an attached DiyView and resets the colours.
 */
package com.fendarex.lock.themes.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.lock.themes.custom.diy.DiyView;
import com.fendarex.lock.themes.custom.passcode.PasscodeView;
import com.fendarex.lock.themes.custom.view.ScaledImageView;
import com.fendarex.lock.themes.data.entity.BaseTheme;
import com.fendarex.lock.themes.data.theme.ThemeHelper;
import com.fendarex.lock.themes.utils.ThemeUtils;

public class IndicatorView extends RelativeLayout implements OnPasswordListener {
    public String tag = "IndicatorView";
    public ScaledImageView mImgIcons[];

    public ScaledImageView mImgConfirm;
    public ScaledImageView mImgDelete;
    public PasscodeView mPasscodeView;
    public DiyView mDiyView;
    public BaseTheme mTheme;

    /**
     * One layout id per icon slot, in display order; index i here fills mImgIcons[i], so this
     * array, mImgIcons and the loops over 12 must keep the same size.
     */
    public int imgIds[] = {R.id.img_item_indicator_0, R.id.img_item_indicator_1,
            R.id.img_item_indicator_2, R.id.img_item_indicator_3,
            R.id.img_item_indicator_4, R.id.img_item_indicator_5,
            R.id.img_item_indicator_6, R.id.img_item_indicator_7,
            R.id.img_item_indicator_8, R.id.img_item_indicator_9,
            R.id.img_item_indicator_10, R.id.img_item_indicator_11
    };
    /**
     * When true, each input length also becomes the visible icon count, so a new code of any
     * length up to 12 can be shown.
     */
    public boolean isSettingUpPassword = false;
    /**
     * Number of icons in use; indexes at or above it are hidden and never recoloured.
     */
    public int mLength;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImgIcons = new ScaledImageView[12];
        mLength = 4;
        // The layout must be inflated before init looks up the icons; subclasses choose the layout
        // by overriding inflateView, which runs here inside the superclass constructor.
        inflateView();
        init();
        initListener();
    }

    public void inflateView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_password_indicator, this);
    }

    public final void init() {
        // Colours come from this theme until setTheme replaces it; onPasswordInput and reset read
        // mTheme, so it must be non-null by then.
        mTheme = ThemeHelper.getInstance(getContext()).getCurrentTheme(getContext());
        for (int i = 0; i < 12; i++) {
            mImgIcons[i] = (ScaledImageView) findViewById(imgIds[i]);
        }
        // The confirm image may be absent from a layout, so it is null-checked wherever it is
        // used; the delete image is used without a check and must exist in every layout.
        mImgConfirm = (ScaledImageView) findViewById(R.id.img_indicator_confirm);
        updateIconsVisibility();
        mImgDelete = (ScaledImageView) findViewById(R.id.img_indicator_delete);

    }

    public final void initListener() {
        if (mImgConfirm != null) {
            mImgConfirm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mPasscodeView != null) {
                        mPasscodeView.handleOnUserClickConfirm();
                    }
                }
            });
        }
        mImgDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(ThemeUtils.ANIM_BTN_CLICKED);
                // Only a DiyView is cleared here; with just a PasscodeView attached, the click
                // plays the animation and changes nothing else.
                if (mDiyView != null) {
                    mDiyView.reset();
                    reset();
                }

            }
        });


    }

    public void setupWithPasscodeView(PasscodeView mPasscodeView) {
        this.mPasscodeView = mPasscodeView;
        this.mPasscodeView.addOnPasswordListener(this);
    }

    public void setupWithDiyView(DiyView mDiyView) {
        this.mDiyView = mDiyView;
        this.mDiyView.addOnPasswordListener(this);
    }

    public void setIsSettingUpPassword(boolean isSettingUpPassword) {
        this.isSettingUpPassword = isSettingUpPassword;
    }

    @Override
    public void onPasswordStart() {

    }

    @Override
    public void onPasswordDetected(String password) {

    }

    @Override
    public void onPasswordInput(int length) {
        if (isSettingUpPassword) {
            mLength = length;
            updateIconsVisibility();
        }
        // Example: with mLength 4 and length 2, icons 0 and 1 get the active colour and icons 2
        // and 3 the normal colour.
        setColor(mTheme.getIndicatorColorActive(), mTheme.getIndicatorColorNormal(), length);
    }

    public void reset() {
        // Passing 12 recolours every in-use icon with the normal colour, because setColor stops at
        // mLength.
        this.setColor(mTheme.getIndicatorColorNormal(), 12);
    }

    /**
     * color is a colour resource id resolved through getResources, not a packed ARGB value.
     */
    public final void setColor(int color, int length) {
        for (int i = 0; i < length; i++) {
            if (i >= mLength) return;
            if (mImgIcons[i] != null) {
                mImgIcons[i].setColorFilter(getResources().getColor(color));
            }
        }
    }

    public final void setColor(int colorActive, int colorNormal, int length) {
        for (int i = 0; i < length; i++) {
            if (i >= mLength) return;
            if (mImgIcons[i] != null) {
                mImgIcons[i].setColorFilter(getResources().getColor(colorActive));
            }
        }
        // Starts where the active loop ended, giving positions length to mLength - 1 the normal
        // colour; when length exceeds mLength the first loop returns early and this one never
        // runs, and when they are equal it has nothing to do.
        for (int i = length; i < mLength; i++) {
            if (mImgIcons[i] != null) {
                mImgIcons[i].setColorFilter(getResources().getColor(colorNormal));
            }
        }
    }

    public void setDeleteButtonVisible(boolean visible) {
        mImgDelete.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setConfirmButtonVisible(boolean visible) {
        if (mImgConfirm != null) {
            mImgConfirm.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Replacing the theme at once resets all in-use icons to the new normal colour.
     */
    public void setTheme(BaseTheme mTheme) {
        this.mTheme = mTheme;
        setColor(mTheme.getIndicatorColorNormal(), 12);
    }

    /**
     * Changes the icon count and visibility but not the colours; newly revealed icons keep
     * whatever filter they had.
     */
    public void setLength(int length) {
        this.mLength = length;
        updateIconsVisibility();
    }

    public final void updateIconsVisibility() {
        try {
            for (int i = 0; i < 12; i++) {
                if (mImgIcons[i] != null) {
                    // Example: mLength 6 shows icons 0 to 5 and hides icons 6 to 11.
                    mImgIcons[i].setVisibility(i < mLength ? VISIBLE : GONE);
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

}
