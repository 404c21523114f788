package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base;

import com.fendarex.lock.themes.ThemeModules;

/**
 * Base of the presenters. The view is held from attachView until detachView, so getMvpView is
 * null outside that span.
 */
public class BasePresenter<V extends MvpView> {
    public V mMvpView;

    public void attachView(V mvpView) {
        mMvpView = mvpView;
    }

    public void detachView() {
        mMvpView = null;
    }

    public V getMvpView() {
        return mMvpView;
    }

    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }
}
