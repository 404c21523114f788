/*
 * Combines a DiyView and an IndicatorView in one inflated layout, with a title, a fingerprint hint
 * and a forgot-password button. The constructor inflates the layout and finds the children. show
 * then resolves the DIY theme, subscribes the indicator to the DiyView's taps, passes any photo
 * list and the theme down, and calls DiyView.show. The theme and photos must be set before show to
 * take effect, because DiyView builds its cells there. The forgot button reports to the
 * CheckAuthenUnlockListener when one is set.
 */
package com.fendarex.lock.themes.custom.diy;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.lock.themes.custom.CheckAuthenUnlockListener;
import com.fendarex.lock.themes.custom.IndicatorView;
import com.fendarex.lock.themes.custom.OnPasswordListener;
import com.fendarex.lock.themes.data.entity.DiyTheme;
import com.fendarex.lock.themes.data.theme.ThemeHelper;
import com.fendarex.lock.themes.utils.ThemeUtils;
import com.fendarex.lock.themes.utils.Utils;

import java.util.ArrayList;

public class DiyViewWithIndicator extends RelativeLayout {
    public DiyView mDiyView;
    public IndicatorView mIndicator;
    public View viewContainer;

    public TextView mTvState;
    public TextView tvFingerprintGuide;

    public DiyTheme mTheme;
    public Button btnForgotPass;
    private ArrayList<String> getPathPhotos() {
        return mListPhotos;
    }

    public ArrayList<String> mListPhotos;
    public CheckAuthenUnlockListener mOnCheckAuthenUnlockListener;
    /**
     * Once true, showBtnForgotPass keeps the button invisible whatever visibility it is asked for.
     */
    public boolean isAlwaysHideIconAndBtnForgotPass = false;

    public void setAlwaysHideIconAndBtnForgotPass(boolean isAlwaysHideIconAndBtnForgotPass) {
        this.isAlwaysHideIconAndBtnForgotPass = isAlwaysHideIconAndBtnForgotPass;
        if (isAlwaysHideIconAndBtnForgotPass && btnForgotPass != null) {
            btnForgotPass.setVisibility(View.INVISIBLE);
        }
    }

    public DiyViewWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Called from the constructor through initView; overrides pick the layout, which must contain
     * every id initView looks up, because the results are used without null checks.
     */
    public View inflateLayout() {
       return LayoutInflater.from(getContext()).inflate(R.layout.layout_diy_view_with_indicator_small, this);
    }

    /**
     * Backgrounds are handed to ThemeUtils with the inner container rather than applied to this
     * view, so the two theme helpers below also target viewContainer.
     */
    @Override
    public void setBackground(Drawable drawable) {
        ThemeUtils.setBackground(viewContainer, drawable);
    }

    public void setBackgroundCurrTheme() {
        if (mTheme != null) {
            setBackground(getResources().getDrawable(mTheme.getImgBgId()));
        }
    }

    public void setBackgroundTheme(DiyTheme mDiyTheme) {
        if (mDiyTheme != null) {
            setBackground(getResources().getDrawable(mDiyTheme.getImgBgId()));
        }
    }

    public final void initView() {
        View view = inflateLayout();
        mDiyView = (DiyView) view.findViewById(R.id.diy_view);
        mIndicator = (IndicatorView) view.findViewById(R.id.password_indicator);
        viewContainer = view.findViewById(R.id.view_container);
        mTvState = (TextView) view.findViewById(R.id.tv_diy_view_with_indicator_title);
        tvFingerprintGuide= (TextView) view.findViewById(R.id.tv_guide_finger_print);
        // With fingerprint unlock disabled, the hint starts hidden; INVISIBLE keeps its space in
        // the layout.
        if (!Utils.isEnableUseFingerPrint(getContext())) {
            tvFingerprintGuide.setVisibility(INVISIBLE);
        }
        // Looked up on this view rather than on view; both work because the layout was inflated
        // into this.
        btnForgotPass = (Button) findViewById(R.id.btn_forgot_pass);
        btnForgotPass.setPaintFlags(btnForgotPass.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        btnForgotPass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCheckAuthenUnlockListener != null) {
                    mOnCheckAuthenUnlockListener.forgotPassword();
                }
            }
        });
        mIndicator.setDeleteButtonVisible(true);

    }

    public void showBtnForgotPass(boolean visible) {
        if (isAlwaysHideIconAndBtnForgotPass) {
            btnForgotPass.setVisibility(INVISIBLE);
            return;
        }
        btnForgotPass.setVisibility(visible ? VISIBLE : INVISIBLE);
        // The fingerprint hint takes the opposite visibility to the button, but only when
        // fingerprint unlock is enabled; otherwise the hint is left as it is.
        if (Utils.isEnableUseFingerPrint(getContext())) {
            tvFingerprintGuide.setVisibility(visible ? INVISIBLE : VISIBLE);
        }
    }

    public void setTextAndColorForBtnForgotPass(int colorTextBtn, String textBtn) {
        btnForgotPass.setTextColor(colorTextBtn);
        btnForgotPass.setText(textBtn);
    }

    public void setTextBtnForgotPass(String textBtn) {
        btnForgotPass.setText(textBtn);
    }

    public final void initData() {
        if (mTheme == null) {
            mTheme = ThemeHelper.getInstance(getContext()).getDiyThemeSelect(getContext());
        }
        // The indicator gets the same theme so its colours match the cells, then subscribes to
        // DiyView taps; listeners are notified in the order they were added.
        mIndicator.setTheme(mTheme);
        mIndicator.setupWithDiyView(mDiyView);
        // With no list here, DiyView keeps any photos it was given before; with none at all, it
        // shows the theme's images.
        if (mListPhotos != null) {
            mDiyView.setListPhotos(getPathPhotos());
        }
        // Passing the resolved theme down means DiyView.initTheme will not look it up again.
        mDiyView.setTheme(mTheme);
        mDiyView.show();
    }

    public void setOnPasswordCheckListener(CheckAuthenUnlockListener onCheckAuthenUnlockListener) {
        this.mOnCheckAuthenUnlockListener = onCheckAuthenUnlockListener;
    }

    public void setFingerGuideVisible(boolean isEnable) {
        tvFingerprintGuide.setVisibility(isEnable ? VISIBLE : INVISIBLE);
    }

    /**
     * Clears the taps only; the indicator keeps its colours until resetToDefault or its delete
     * button resets them.
     */
    public void resetDiyView() {
        mDiyView.reset();
    }

    public void resetToDefault() {
        mDiyView.reset();
        mIndicator.reset();
    }

    /**
     * Adds rather than replaces, so calling this twice registers two listeners that are both
     * notified.
     */
    public void setOnPasswordListener(OnPasswordListener onPasswordListener) {
        mDiyView.addOnPasswordListener(onPasswordListener);
    }

    public void setText(String title) {
        mTvState.setText(title);
    }


    public void setTheme(DiyTheme mTheme) {
        this.mTheme = mTheme;
    }

    public void show() {
        initData();
    }

    /**
     * The list is kept, so a later show() with no argument reuses these photos.
     */
    public void show(ArrayList<String> listPhotos) {
        this.mListPhotos = listPhotos;
        show();
    }
}
