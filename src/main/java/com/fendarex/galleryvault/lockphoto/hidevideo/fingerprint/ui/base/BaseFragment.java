/*
 * Base fragment that keeps its host context from onAttach and sends data access and activity
 * launches through the host BaseActivity, so the host's intent flags and isAppAlive marking apply.
 * It also owns a progress dialog that is dismissed in onDestroyView, and has empty back-press and
 * refresh hooks for subclasses.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.DataManager;

public class BaseFragment extends Fragment implements BaseMvpView {
    public final String TAG = getClass().getSimpleName();
    public Context context;
    public ProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelProgressDialog();
    }

    public DataManager getDataManager2(){
        // Requires onAttach to have run with a BaseActivity host; any other host makes the cast
        // throw.
        return ((BaseActivity)context).getDataManager();
    }
    /**
     * Returns false here; subclasses override it to report that they handled back.
     */
    public boolean handleBackPressed() {
        return false;
    }

    public void makeToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(Context context, String title, String detail) {
        mProgressDialog = ProgressDialog.show(context, title, detail);
    }

    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    /**
     * Unchecked cast; mParentView must be non-null and hold a view of the expected type.
     */
    public <T extends View> T find(View mParentView, @IdRes int rId) {
        return (T) mParentView.findViewById(rId);
    }

    @Override
    public void startActivity(Intent intent) {
        FragmentActivity parentActivity = getActivity();
        // With no BaseActivity host, such as when detached, the intent is silently dropped.
        if (parentActivity instanceof BaseActivity) {
            ((BaseActivity) parentActivity).startActivity(intent);
        }
    }

    public void onRefresh() {

    }
}
