/*
 * Drives the setup step where the user picks apps to lock, using a searchable list of installed
 * apps and a done button that finishes setup. InstalledAppsHelper delivers app lists to
 * onGetInstalledAppsSuccess. That method refills mList, the same list the adapter displays, keeps
 * an unfiltered copy in mListClone, and reapplies the current search query. A row toggle first
 * checks usage-data access. If access is missing, the toggle is parked in mQueueLockApps and a
 * dialog offers the settings screen. onResume clears that queue and reloads the apps, so returning
 * from settings refreshes the switches. The done button starts the check service, marks setup
 * complete and opens the main screen on a cleared task.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.selectapptolock;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.ApplicationModules;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.db.sqlite.AppDbHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.model.AppEntity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.model.OnGetInstalledAppResult;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.service.AppCheckServices;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseFragment;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.EmptyRecyclerView;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.MySearchView;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.locked.model.InstalledAppsHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.selectapptolock.adapter.SelectAppsLockAdapter;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.MyTextUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.MyViewUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectAppToLockFragment extends BaseFragment
        implements OnGetInstalledAppResult, MySearchView.ItfSearchViewListener,
        SelectAppsLockAdapter.ItfSelectsAppsAdapterListener {

    //region Views
    @BindView(R.id.view_root)
    public View viewRoot;
    @BindView(R.id.btn_done_button)
    public View btnDone;
    @BindView(R.id.tv_no_result_search)
    public View emptyView;
    @BindView(R.id.rv_all_apps)
    public EmptyRecyclerView rvAllApps;
    //endregion

    public LinearLayoutManager mLlManager;
    /**
     * Scratch list that onQuerySearch creates on first use and rebuilds on every query.
     */
    public ArrayList<AppEntity> mFilteredList;
    /**
     * Full, unfiltered list that searches read from; it starts empty, so a search before the first
     * load matches nothing.
     */
    public ArrayList<AppEntity> mListClone = new ArrayList<>();
    /**
     * The adapter holds this same instance, so it is always changed in place and then notified;
     * assigning a new list would leave the adapter showing the old one.
     */
    public ArrayList<AppEntity> mList;
    public SelectAppsLockAdapter mAdapter;
    public InstalledAppsHelper mAppHelper;
    public MySearchView mSearchView;
    /**
     * Toggles made while usage access was off, keyed by app; toggling the same app again
     * overwrites its queued value.
     */
    public HashMap<AppEntity, Boolean> mQueueLockApps;
    public AlertDialog mEnableAccessDialog;
    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_app_to_lock,
                container, false);

        initViews(view);

        return view;
    }

    public final void initViews(View parent) {
        // Binding must come first, because the steps below read viewRoot, rvAllApps and emptyView;
        // the returned unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, parent);

        mQueueLockApps = new HashMap<>();
        mSearchView = new MySearchView(context, viewRoot);
        mSearchView.setItfViewSearchListener(this);

        mList = new ArrayList<>();

        mLlManager = new LinearLayoutManager(context);
        mAdapter = new SelectAppsLockAdapter(context, mList);
        mAdapter.setItfSelectsAppsAdapterListener(this);

        rvAllApps.setLayoutManager(mLlManager);
        rvAllApps.setAdapter(mAdapter);
        rvAllApps.setEmptyView(emptyView);
        // Starts hidden so the no-result view does not flash before the first load arrives.
        emptyView.setVisibility(View.INVISIBLE);

        // The fragment is passed as the OnGetInstalledAppResult callback; loading itself is
        // triggered from onResume and after each toggle.
        mAppHelper = new InstalledAppsHelper(context, this);
    }

    @OnClick({
            R.id.btn_done_button
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done_button: {
                establishedAndGoToMain();
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDismissSearch() {
    }

    /*On interface Search View listener*/
    @Override
    public void onQuerySearch(String query) {
        if (mFilteredList == null) {
            mFilteredList = new ArrayList<>();
        }

        mFilteredList.clear();

        // An empty query matches every app, since every string contains the empty string.
        query = MyTextUtils.removeAccents2(query);

        for (int i = 0; i < mListClone.size(); i++) {
            // Names are lowercased and trimmed before removeAccents2, so "Maps " is compared from
            // "maps".
            String name = mListClone.get(i).getName().toLowerCase().trim();
            name = MyTextUtils.removeAccents2(name);

            if (name.contains(query)) {
                mFilteredList.add(mListClone.get(i));
            }
        }

        // Copies the matches into the shared list in place so the adapter sees them.
        mList.clear();
        mList.addAll(mFilteredList);
        mAdapter.notifyDataSetChanged();
    }

    /*On Installed Apps Helper listener*/
    @Override
    public void onGetInstalledAppsSuccess(List<AppEntity> apps, boolean isCache) {
        // Closes the loading progress that checkGetInstalledSuccess may have opened.
        Utils.dismissProgress();
        mList.clear();
        mList.addAll(apps);
        mAdapter.notifyDataSetChanged();

        // The shallow copy is taken before filtering so it keeps every app; filtering first would
        // shrink the search source to the current matches.
        mListClone = (ArrayList<AppEntity>) mList.clone();
        // Reapplies the active query, so a reload keeps the user's filter on screen.
        onQuerySearch(mSearchView.getQuerySearch());

        // Save cache
        AppDbHelper.getInstance(context).saveCacheApps(apps);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Shows the loading progress only while the list is still empty; otherwise it closes any
        // open progress.
        checkGetInstalledSuccess();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Queued toggles are cleared before the reload, so switch states come from the stored
        // locked list.
        handleLockQueueAppsIfExist();
        mAppHelper.getAppsInstalled();
    }

    public final void checkGetInstalledSuccess() {
        if (Utils.isNullOrEmpty(mList)) {
            Utils.showProgress(context, getString(R.string.msg_loading));
        } else {
            Utils.dismissProgress();
        }
    }

    public final void establishedAndGoToMain() {
        /*start service check app*/
        ContextCompat.startForegroundService(context, new Intent(context, AppCheckServices.class));

        // Saves the setup-complete flag after the foreground service is requested, then replaces
        // the task with the main activity; the host activity must be a BaseActivity or the cast
        // fails.
        ApplicationModules.getInstant()
                .getDataManager()
                .setAppSetupStatus(true);

        ((BaseActivity) getActivity()).startActivityClearTask(((BaseActivity) getActivity()).mainActivity());
    }

    /*On SelectAppsLockAdapter listener*/
    @Override
    public void handleLockApps(AppEntity app, boolean isLock) {
        // Without usage access, the choice is queued and the settings prompt is shown. With
        // access, the list is reloaded so each switch is redrawn from the stored locked apps.
        if (!ApplicationModules.getInstant()
                .getCheckPermissions()
                .isEnabledUseDataAccess(context)) {
            mQueueLockApps.put(app, isLock);
            showSettingEnableAccess();
            return;
        }

        mAppHelper.getAppsInstalled();
    }

    public void showSettingEnableAccess() {
        // A new dialog is built only when none is showing, so quick repeated toggles do not stack
        // prompts.
        if (mEnableAccessDialog == null || !mEnableAccessDialog.isShowing()) {
            mEnableAccessDialog = new AlertDialog.Builder(context)
                    .setMessage(getString(R.string.msg_confirm_enable_use_access_data))
                    .setPositiveButton(getString(R.string.action_allow), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // Sends the user to the system usage-access screen; when they come
                            // back, onResume reloads the list.
                            MyViewUtils.startUsageAccessSettings(getActivity());
                        }
                    })
                    .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                            // Declining drops every queued toggle and reloads, so switches fall
                            // back to their stored state; setCancelable(false) forces one of the
                            // two buttons.
                            if (!mQueueLockApps.isEmpty()) {
                                mQueueLockApps.clear();
                            }

                            mAppHelper.getAppsInstalled();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    public void handleLockQueueAppsIfExist() {
        if (mQueueLockApps != null && !mQueueLockApps.isEmpty()) {
            if (ApplicationModules.getInstant()
                    .getCheckPermissions()
                    .isEnabledUseDataAccess(context)) {

                for (Map.Entry<AppEntity, Boolean> entry : mQueueLockApps.entrySet()) {
                }
            }

            // The queue is emptied whether or not access has been granted.
            mQueueLockApps.clear();
        }
    }
}
