/*
 * Contract that SetupPatternPresenter drives: a prompt change for confirmation, feedback for a
 * short or mismatched pattern, the confirmed pattern, the pattern theme and a reset to the first
 * step.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.pattern;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseMvpView;
import com.fendarex.lock.themes.data.entity.PatternTheme;

public interface SetupPatternMvpView extends BaseMvpView {
    void switchToConfirmingState();

    void updateStateText(int state);

    void onPatternNotAcceptable();

    void onPatternNotMatched();

    void onPatternConfirmed(String password);

    void setPassTheme(PatternTheme patternTheme);

    void refreshLayout();
}
