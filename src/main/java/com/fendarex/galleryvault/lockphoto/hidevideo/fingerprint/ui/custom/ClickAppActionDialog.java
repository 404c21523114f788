/*
 * Full-screen dialog for one app, created by newInstance from an app id and its current lock
 * state. It shows the app's icon and a lock or unlock label, and passes taps on to an
 * ItfClickAppListener. onCreate reads the arguments before onCreateView binds the views, so
 * bindViews sees the right id and flag. Each view creation builds its own Picasso instance with
 * AppIconRequestHandler, and onDestroyView shuts it down along with the view bindings.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.PriorityAppsHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.locked.AppIconRequestHandler;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppLogger;
import com.squareup.picasso.Picasso;

public class ClickAppActionDialog extends DialogFragment {

    @BindView(R.id.btn_unlock)
    public TextView btnLockUnlock;
    @BindView(R.id.imv_app)
    public ImageView imvApp;
    @BindView(R.id.progressbar)
    public ProgressBar mProgressBar;
    /**
     * True when the app is locked now; it selects the unlock label, otherwise the lock label.
     */
    public boolean mIsCurrLockFlag;
    public Picasso mPicasso;
    public String mCurrAppId;
    public Unbinder unbinder;

    public ItfClickAppListener mListener;

    public static ClickAppActionDialog newInstance(String appId, boolean isLocked) {
        ClickAppActionDialog fragment = new ClickAppActionDialog();
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreate.
        args.putBoolean("CURR_LOCK_FLAG", isLocked);
        args.putString("CURR_APP_ID", appId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the flag stays false and the id stays null.
        if (getArguments() != null) {
            mIsCurrLockFlag = getArguments().getBoolean("CURR_LOCK_FLAG");
            mCurrAppId = getArguments().getString("CURR_APP_ID");
        }

        // The style must be set here, before the dialog itself is created.
        setStyle(STYLE_NORMAL, R.style.DialogFragmentThemeFullScreen);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.click_app_action_dialog, container, false);
        bindViews(view);
        return view;
    }

    public final void bindViews(View view) {
        AppLogger.d("bindview");
        unbinder = ButterKnife.bind(this, view);

        // A new Picasso instance with the app icon handler lets load resolve URIs from
        // AppIconRequestHandler.getUri.
        Picasso.Builder builder = new Picasso.Builder(getContext());
        builder.addRequestHandler(new AppIconRequestHandler(getContext()));
        mPicasso = builder.build();

        btnLockUnlock.setText(getString(mIsCurrLockFlag ? R.string.action_unlock : R.string.action_lock));

        // The phone app's icon comes from PriorityAppsHelper through the package manager rather
        // than through Picasso.
        if (PriorityAppsHelper.isPhoneApp(mCurrAppId)) {
            setImageResource(imvApp, PriorityAppsHelper.getAppPhoneInfo(getContext().getPackageManager()).getIcon());
        } else {
            mPicasso.load(AppIconRequestHandler.getUri(mCurrAppId)).into(imvApp);
        }

    }

    /**
     * Shows the given drawable in the image view.
     */
    public final void setImageResource(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
        mPicasso.shutdown();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Lock/unlock and a root tap end with dismiss, while any other id returns without it. A root
     * tap dismisses without telling the listener, and listener calls are skipped while none is
     * set.
     */
    @OnClick({R.id.btn_unlock, R.id.btn_open, R.id.view_root})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_unlock:
                if (mListener != null) {
                    mListener.onLockUnlockApp(mCurrAppId);
                }
                break;
            case R.id.btn_open:
                if (mListener != null) {
                    mListener.openThisApp(mCurrAppId);
                }
                // opening an app keeps the dialog shown
                return;
            case R.id.view_root:
                break;
            default:
                return;
        }

        dismiss();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Both callbacks receive the app id given to newInstance.
     */
    public interface ItfClickAppListener {
        void openThisApp(String packageName);

        void onLockUnlockApp(String packageName);
    }

    public void setItfClickAppListener(ItfClickAppListener itfClickAppListener) {
        this.mListener = itfClickAppListener;
    }
}
