/*
 * Dialog asking the user to rate the app, with a later button and a rate button. ButterKnife binds
 * their clicks in onCreateView through the matching _ViewBinding class, and onDestroyView unbinds
 * them. Each accepted click reports to the listener, if one is set, and then dismisses the dialog.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.settings.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.dialog.BaseDialogFragment;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.MyViewUtils;

public class ConfirmRatingDialogFragment extends BaseDialogFragment {

    /**
     * May stay null, in which case clicks only dismiss the dialog.
     */
    public OnUserConfirmRatingListener listener;
    public Unbinder unbinder;

    public void setListener(OnUserConfirmRatingListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_confirm_rate_app, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding removes both button listeners; a second unbind throws, so it must run only
        // once per bind.
        unbinder.unbind();
    }

    public interface OnUserConfirmRatingListener {
        void onUserClickDislike();

        void onUserConfirm();
    }

    @OnClick({R.id.btn_later, R.id.btn_rate})
    public void onViewClicked(View v) {
        // A click that isFastDoubleClick flags is ignored completely and does not dismiss the
        // dialog.
        if (!MyViewUtils.isFastDoubleClick()) {
            // The rate button confirms, and every other bound button (later) reports dislike.
            if (v.getId() == R.id.btn_rate && listener != null) {
                listener.onUserConfirm();
            } else if (listener != null) {
                listener.onUserClickDislike();
            }
            dismiss();
        }
    }
}
