/*
 * Two-step pattern entry logic: a pattern of at least four points is stored and the view switched
 * to confirmation, then later patterns are compared with it as exact strings. Shorter patterns are
 * rejected in either step without changing state, and refresh returns to step one.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.pattern;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BasePresenter;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppUtils;
import android.graphics.Point;
import com.fendarex.lock.themes.data.entity.BaseTheme;
import com.fendarex.lock.themes.data.entity.PatternTheme;
import com.fendarex.lock.themes.data.theme.ThemeHelper;

import java.util.List;

public class SetupPatternPresenter extends BasePresenter<SetupPatternMvpView> {
    // 1 = drawing the new pattern, 2 = confirming it
    public int mState = 1;

    /**
     * First accepted pattern string; it is set in state 1 before mState becomes 2, so the
     * comparison in state 2 always has a value.
     */
    public String mSavedPassword;

    public int getCurrentState() {
        return mState;
    }

    public <T extends BaseTheme> void initData(){
        if (AppUtils.isAppSetupFinished()){
            BaseTheme baseTheme = ThemeHelper.getInstance(getMvpView().getContext()).getSelectedTheme(getMvpView().getContext());
            // Style 0 is treated as a pattern theme; a theme of any other style is not applied
            // here.
            if (baseTheme.getStyle() == 0){
                getMvpView().setPassTheme((PatternTheme) baseTheme);
            }
        }
    }

    public final boolean isAcceptablePattern(String pattern) {
        // The pattern string is parsed as a JSON list of android.graphics.Point; e.g. three points
        // fail the size check and four pass.
        List<Point> points = new Gson().fromJson(pattern, new TypeToken<List<Point>>() {
        }.getType());
        return points.size() >= 4;
    }

    public final boolean isPatternMatched(String pattern) {
        // Exact string equality: the same points drawn in a different order give a different
        // string and do not match.
        return mSavedPassword.equals(pattern);
    }

    public void onPatternDetected(String pattern) {
        if (!isAcceptablePattern(pattern)) {
            getMvpView().onPatternNotAcceptable();
        } else if (mState == 1) {
            mSavedPassword = pattern;
            getMvpView().switchToConfirmingState();
            mState = 2;
        } else if (mState == 2) {
            if (isPatternMatched(pattern)) {
                getMvpView().onPatternConfirmed(pattern);
            } else {
                getMvpView().onPatternNotMatched();
            }
        }
    }

    public void onPatternStart() {
        getMvpView().updateStateText(mState);
    }

    public void refresh() {
        mState = 1;
        getMvpView().refreshLayout();
    }
}
