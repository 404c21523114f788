/*
 * When setup is already finished, hides the first-setup icons on the attached view and sets its
 * background to the selected theme's image; otherwise the view is left as it is.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.presenter;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BasePresenter;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.SetupMvpView;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppUtils;
import com.fendarex.lock.themes.data.theme.ThemeHelper;

public class SetupPresenter extends BasePresenter<SetupMvpView> {
    public void initData() {
        if (AppUtils.isAppSetupFinished()) {
            getMvpView().hideFirstSetupIcons();
            // The theme helper and the theme both take the view's context, so a view must be
            // attached when initData runs.
            int id = ThemeHelper.getInstance(getMvpView().getContext()).getSelectedTheme(getMvpView().getContext()).getImgBgId();
            getMvpView().setBackgroundImage(id);
        }
    }
}
