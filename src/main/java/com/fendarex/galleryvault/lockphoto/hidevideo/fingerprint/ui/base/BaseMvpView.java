/*
 * Extends MvpView with one method that gives the implementing view's Context.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base;

import android.content.Context;

public interface BaseMvpView extends MvpView{
    Context getContext();
}
