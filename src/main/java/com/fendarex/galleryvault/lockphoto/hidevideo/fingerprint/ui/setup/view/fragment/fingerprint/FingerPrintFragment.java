/*
 * Enable and Not now each store the fingerprint-unlock choice in ThemeModules before leaving.
 * Enable also sets mIsSecuritySettingsOpened, so the next onResume, after the user returns from
 * settings, checks the sensor status. Both paths advance through the hosting SetupActivity, so the
 * fragment must be attached to one.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.fingerprint;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseFragment;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.SetupActivity;
import com.fendarex.lock.themes.ThemeModules;
import com.fendarex.lock.themes.utils.FingerPrintStatus;
import com.fendarex.lock.themes.utils.ThemeAndroidUtils;
import com.multidots.fingerprintauth.FingerPrintUtils;

/**
 * Last setup page, shown when the device has a sensor but no fingerprint enrolled. Enable opens the
 * system security settings; once a fingerprint is enrolled there, setup goes on by itself. Not now
 * turns fingerprint unlock off and goes on.
 */
public class FingerPrintFragment extends BaseFragment {
    public Button btnEnable;
    public Button btnNotNow;
    public TextView tvNote;
    public Unbinder unbinder;
    /**
     * Keeps an ordinary resume from skipping the page. If the user comes back without enrolling,
     * it stays set and each later resume checks again.
     */
    public boolean mIsSecuritySettingsOpened;

    public static FingerPrintFragment newInstance() {
        return new FingerPrintFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finger_print_applock, container, false);
        // The binding is released in onDestroyView, so the bound fields do not keep views after
        // those views are destroyed.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsSecuritySettingsOpened && ThemeAndroidUtils.myFingerPrintStatus(context) == FingerPrintStatus.READY_FOR_USE) {
            // Cleared before advancing, so a later resume cannot advance a second time.
            mIsSecuritySettingsOpened = false;
            ((SetupActivity) getActivity()).goToNextStep();
        }
    }

    public void useFingerPrint() {
        // The choice is stored before the settings open, whether or not a fingerprint ends up
        // enrolled there.
        ThemeModules.getInstance().saveIsUseFingerPrint(context, true);
        mIsSecuritySettingsOpened = true;
        FingerPrintUtils.openSecuritySettings(getActivity());
    }

    public void notUseFingerPrintNow() {
        ThemeModules.getInstance().saveIsUseFingerPrint(context, false);
        ((SetupActivity) getActivity()).goToNextStep();
    }

    public void onClickBack() {
        getActivity().onBackPressed();
    }
}
