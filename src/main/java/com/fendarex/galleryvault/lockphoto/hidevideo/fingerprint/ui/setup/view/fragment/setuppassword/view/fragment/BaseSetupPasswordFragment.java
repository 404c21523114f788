/*
 * Abstract base for the passcode and pattern setup fragments, so a host can read the current entry
 * step, register the listener for a confirmed password and toggle the default icon without knowing
 * which input is shown.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseFragment;
import com.fendarex.lock.themes.custom.CheckAuthenUnlockListener;

public abstract class BaseSetupPasswordFragment extends BaseFragment {
    public abstract int getCurrentState();

    public abstract void setPasswordCheckListener(CheckAuthenUnlockListener listener);

    public abstract void setDefaultIconVisibility(boolean state);
}
