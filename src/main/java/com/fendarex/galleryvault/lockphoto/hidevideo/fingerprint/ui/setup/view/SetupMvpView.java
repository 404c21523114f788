/*
 * View contract that SetupPresenter drives once setup is finished: hiding icons and setting a
 * background resource.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseMvpView;

public interface SetupMvpView extends BaseMvpView {
    void hideFirstSetupIcons();

    void setBackgroundImage(int resId);
}
