/*
 * Setup step for usage data access that then moves the setup flow on. The fragment reads from its
 * arguments whether fingerprint is supported; on submit it either advances SetupActivity to the
 * next step or calls establishedAndGoToMain. When the view is built, and again on each resume, it
 * checks isEnabledUseDataAccess and, if that is true, disables the turn-on button and relabels it.
 * The access container's visibility depends on the Android version and the app flavor.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.grandaccess;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.ApplicationModules;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.DataManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseFragment;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.CustomButton;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.SetupActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.ChinaDeviceUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.FlavorHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.MyViewUtils;

public class GrandAccessFragment extends BaseFragment implements View.OnClickListener {
    private static final String IS_SUPPORT_FINGER_PRINT = "IS_SUPPORT_FINGER_PRINT";
    public Unbinder butterKnifeUnbinder;
    @BindView(R.id.btn_turn_on_use_access)
    public CustomButton btnTurnOnUseAccess;
    @BindView(R.id.img_logo_use_access)
    public ImageView imvLogoUseAccess;
    @BindView(R.id.layout_enable_access_container)
    public View layoutGrandAccessContainer;
    public DataManager mDataManager;
    public boolean mIsSupportFingerprint;
    @BindView(R.id.tv_title_enable_access)
    public TextView tvTitleEnableAccess;
    public Unbinder unbinder;

    /**
     * A fragment is recreated from its arguments bundle, so the flag goes there instead of into a
     * constructor; onCreate reads it back.
     */
    public static GrandAccessFragment newInstance(boolean isSupportFingerprint) {
        GrandAccessFragment fragment = new GrandAccessFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_SUPPORT_FINGER_PRINT, isSupportFingerprint);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Casts the host to SetupActivity, so this fragment must be attached to that activity; with
     * fingerprint support it calls goToNextStep, otherwise establishedAndGoToMain.
     */
    public final void gotoNextStep() {
        if (mIsSupportFingerprint) {
            ((SetupActivity) getActivity()).goToNextStep();
        } else
            ((SetupActivity) getActivity()).establishedAndGoToMain();
    }

    public final void initListener() {
    }

    /**
     * Binding must come first, since the permission check and setGrandAccessVisibility use the
     * bound views.
     */
    public final void initView(View view) {
        this.unbinder = ButterKnife.bind(this, view);

        // If access is already on when the view is built, the button is disabled and
        // ChinaDeviceUtils.checkEnableRestartService runs; onResume repeats this so that coming
        // back from the settings screen updates the button.
        if (ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(context)) {
            setTurnOnButtonEnableState(false);
            ChinaDeviceUtils.checkEnableRestartService(getActivity());
        }
        mDataManager = ApplicationModules.getInstant().getDataManager();
        setGrandAccessVisibility();

        tvTitleEnableAccess.setSelected(true);
    }

    @Override
    @OnClick({R.id.btn_turn_on_use_access, R.id.layout_submit})
    public void onClick(View view) {
        // One handler serves both the turn-on button and the submit layout, told apart by view id;
        // any other id does nothing.
        int id = view.getId();
        if (id == R.id.btn_turn_on_use_access) {
            MyViewUtils.startUsageAccessSettings(getActivity());
        } else if (id == R.id.layout_submit) {
            onClickSubmit();
        }
    }

    public final void onClickSubmit() {
        gotoNextStep();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When the arguments or the key are missing, the flag stays false and submit takes the
            // establishedAndGoToMain path.
            mIsSupportFingerprint = getArguments().getBoolean(IS_SUPPORT_FINGER_PRINT, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_grand_access, viewGroup, false);
        initView(inflate);
        initListener();
        this.butterKnifeUnbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in initView before the view goes away.
        this.unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(context)) {
            setTurnOnButtonEnableState(false);
            ChinaDeviceUtils.checkEnableRestartService(getActivity());
        }
    }

    /**
     * Before Lollipop the container is removed from the layout (GONE); in the gallery vault flavor
     * it keeps its space but is hidden (INVISIBLE); otherwise it is shown.
     */
    public final void setGrandAccessVisibility() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            layoutGrandAccessContainer.setVisibility(View.GONE);
            getString(R.string.email_to_cover_password_2).replace("2.", "1.");
            return;
        }
        if (FlavorHelper.isGalleryVaultFlavor()) {
            layoutGrandAccessContainer.setVisibility(View.INVISIBLE);
            return;
        }
        layoutGrandAccessContainer.setVisibility(View.VISIBLE);
        getString(R.string.email_to_cover_password_2);
    }

    /**
     * Only the disabled state changes the label, to the enabled text; passing true re-enables the
     * button but leaves its text as it was.
     */
    public final void setTurnOnButtonEnableState(boolean enabled) {
        btnTurnOnUseAccess.setEnabled(enabled);
        if (!enabled)
            btnTurnOnUseAccess.setText(getString(R.string.enabled));
    }
}
