/*
 * Pattern setup screen: it binds a PatternView and a status label, passes each drawn pattern to
 * SetupPatternPresenter, and shows the outcome the presenter reports. A pattern must be drawn
 * twice the same way, and the confirmed one goes to the listener set through
 * setPasswordCheckListener. The presenter is created and attached in onCreateView, so
 * getCurrentState and the callbacks assume that has run.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.pattern;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.BaseSetupPasswordFragment;
import com.fendarex.lock.themes.custom.CheckAuthenUnlockListener;
import com.fendarex.lock.themes.custom.OnPasswordListener;
import com.fendarex.lock.themes.custom.pattern.PatternView;
import com.fendarex.lock.themes.custom.view.ScaledImageView;
import com.fendarex.lock.themes.data.entity.PatternTheme;

public class SetupPatternFragment extends BaseSetupPasswordFragment implements OnPasswordListener, SetupPatternMvpView {
    public PatternView mPatternView;
    public TextView mTvState;
    public ScaledImageView mImgDefaultIcon;
    public SetupPatternPresenter mPresenter;
    /**
     * While this is null a confirmed pattern is not passed on.
     */
    public CheckAuthenUnlockListener mPasswordCheckListener;

    @Override
    public int getCurrentState() {
        return mPresenter.getCurrentState();
    }

    public final void initListener() {
        mPatternView.setOnPasswordListener(this);
    }

    public final void initView(View rootView) {
        mPatternView = (PatternView) rootView.findViewById(R.id.pv_setup_pattern);
        mTvState = (TextView) rootView.findViewById(R.id.tv_state_setup_pattern);
        mImgDefaultIcon = (ScaledImageView) rootView.findViewById(R.id.img_setup_pattern_default_icon);
        mImgDefaultIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setup_pattern, container, false);
        mPresenter = new SetupPatternPresenter();
        // The presenter is attached before initData so getMvpView is set, and the views are bound
        // first because setPassTheme may touch mTvState and the icon.
        mPresenter.attachView(this);
        initView(rootView);
        initListener();
        mPresenter.initData();
        return rootView;
    }

    @Override
    public void onPasswordDetected(String password) {
        // Each drawn pattern string goes to the presenter, which checks its point count and the
        // current step.
        mPresenter.onPatternDetected(password);
    }

    @Override
    public void onPasswordInput(int length) {

    }

    @Override
    public void onPasswordStart() {
        // Starting a stroke clears the label; the presenter passes its state, but updateStateText
        // ignores it.
        mPresenter.onPatternStart();
    }

    @Override
    public void onPatternConfirmed(String password) {
        if (mPasswordCheckListener != null) {
            mPasswordCheckListener.onPasswordConfirmed(password);
        }
    }

    @Override
    public void onPatternNotAcceptable() {
        // Shown for a too-short pattern in either step; the presenter's state is unchanged, so the
        // user redraws for the same step.
        mTvState.setText(getText(R.string.warning_pattern_not_acceptable));
        mPatternView.reset();
    }

    @Override
    public void onPatternNotMatched() {
        // The saved first pattern is kept, so only the confirmation has to be redrawn.
        mTvState.setText(getText(R.string.pattern_not_matched));
        mPatternView.reset();
    }

    @Override
    public void onRefresh() {
        // The null check covers a refresh before onCreateView; refresh resets the presenter to the
        // first step and then calls refreshLayout.
        if (mPresenter != null) mPresenter.refresh();
    }

    @Override
    public void refreshLayout() {
        mPatternView.reset();
        mTvState.setText(getText(R.string.draw_locker_pattern));
    }

    @Override
    public void setDefaultIconVisibility(final boolean state) {
        // If the icon is not bound yet, a 500 ms timer ticking every 50 ms applies the visibility
        // on each tick once initView has set it.
        if (mImgDefaultIcon != null) {
            mImgDefaultIcon.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
        }else {
            new CountDownTimer(500, 50) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mImgDefaultIcon != null) {
                        mImgDefaultIcon.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
                        onFinish();
                    }
                }

                @Override
                public void onFinish() {
                }
            }.start();
        }
    }

    @Override
    public void setPassTheme(PatternTheme passTheme) {
        // A null theme changes nothing; a non-null one sets the label color from its color
        // resource id and shows the default icon only for theme id 1.
        if (passTheme != null) {
            if ( mTvState != null) mTvState.setTextColor(getResources().getColor(passTheme.getTextColor()));
            setDefaultIconVisibility(passTheme.getId() == 1);
        }
    }

    @Override
    public void setPasswordCheckListener(CheckAuthenUnlockListener listener) {
        this.mPasswordCheckListener = listener;
    }

    @Override
    public void switchToConfirmingState() {
        mTvState.setText(getText(R.string.draw_pattern_again));
        mPatternView.reset();
    }

    @Override
    public void updateStateText(int state) {
        // The state argument is ignored: every call clears the label.
        mTvState.setText("");
    }
}
