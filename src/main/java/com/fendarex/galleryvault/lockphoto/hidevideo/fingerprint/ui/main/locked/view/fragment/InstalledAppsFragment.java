/*
 * Shows one tab of the app-lock screen as a single list built from the application-wide sensitive,
 * third-party and system app lists, each section led by a header entry whose GroupAppInfo expands
 * or collapses it. updateMainList rebuilds mList in place, and the adapter renders that same list
 * object, so each rebuild is followed by notifyDataSetChanged. A full rebuild also fills
 * mListClone with every candidate entry, and searches flag those shared entries as ignored, then
 * rebuild without touching the clone. The page type from the arguments decides whether all apps or
 * only those needing a lock appear, and which hide flag a collapsed section sets.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.locked.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.model.AppEntity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.model.GroupAppInfo;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseFragment;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.EmptyRecyclerView;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.EmptyView;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.MainActivitylock;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.locked.presenter.InstalledAppsPresenter;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.locked.view.adapter.InstalledAppsAdapter;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.DialogUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.MyTextUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.Utils;

import java.util.ArrayList;

/**
 * Receives lock taps, header taps and open requests from the adapter through
 * ItfAppsAdapterListener.
 */
public class InstalledAppsFragment extends BaseFragment implements InstalledAppsAdapter.ItfAppsAdapterListener {
    @BindView(R.id.empty_view)
    public EmptyView emptyView;
    @BindView(R.id.rv_all_apps)
    public EmptyRecyclerView rvAllApps;
    public LinearLayoutManager mLlManager;
    public InstalledAppsAdapter mAdapter;
    public ArrayList<AppEntity> mAllApps = new ArrayList<>();
    /**
     * Backing list of the adapter, holding header entries each followed by their members; after
     * initViews hands it to the adapter it must be cleared and refilled, never replaced.
     */
    public ArrayList<AppEntity> mList = new ArrayList<>();
    /**
     * Entries that passed isNeedAdd in the last full rebuild, without headers; search scans this
     * instead of mList so entries hidden by an earlier query can match again.
     */
    public ArrayList<AppEntity> mListClone = new ArrayList<>();
    public Unbinder mUnbinder;
    public PackageManager packageManager;
    public ItfInstallAppsFrmListener installAppsListener;
    /**
     * Read from the TYPE_PAGE_APPS argument in onCreate and compared against INSTALLED_APPS_TAB
     * and LOCKED_APPS_TAB.
     */
    public String mTypePageApps;

    /**
     * Last applied query in its accent-stripped form; handleSearch skips a query equal to it.
     */
    public String mPrequerySearch;
    public GroupAppInfo mSystemGroup;
    public GroupAppInfo mSensitiveGroup;
    public GroupAppInfo mUserAddGroup;
    public InstalledAppsPresenter installedAppsPresenter;

    /**
     * The page type travels in the arguments bundle, so onCreate can read it back, including when
     * the system recreates the fragment.
     */
    public static InstalledAppsFragment newInstance(String typePageApps) {
        InstalledAppsFragment fragment = new InstalledAppsFragment();
        Bundle args = new Bundle();
        args.putString("TYPE_PAGE_APPS", typePageApps);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Appends the sensitive section as a header followed by matching entries, and nothing at all
     * when none match, so an empty section gets no header. The group's show flag is copied onto
     * each entry as the hide flag for the current tab; for example, a collapsed group on
     * LOCKED_APPS_TAB marks its entries hidden in the lock list. The header's size is the number
     * of entries that passed isNeedAdd.
     */
    public final void addSensitiveApps(boolean fullCheck) {
        ArrayList<AppEntity> sensitiveApps = new ArrayList<>();
        for (AppEntity appEntity : myApp().mSensitiveApps) {
            if (isNeedAdd(appEntity)) {
                if (isLockedAppScreen()) {
                    appEntity.setIsHideInLockList(!this.mSensitiveGroup.isShowApps());
                } else {
                    appEntity.setIsHideInAllList(!this.mSensitiveGroup.isShowApps());
                }
                sensitiveApps.add(appEntity);
            }
        }
        if (sensitiveApps.size() > 0) {
            this.mSensitiveGroup.setSize(sensitiveApps.size());
            AppEntity groupApp = new AppEntity();
            groupApp.setGroupAppInfo(this.mSensitiveGroup);
            mList.add(groupApp);
            mList.addAll(sensitiveApps);

            // add to list clone
            if (fullCheck) {
                // Only a full rebuild records entries in the clone; search and header rebuilds
                // pass false, so the clone keeps entries the current query hides.
                this.mListClone.addAll(sensitiveApps);
            }
        }
    }

    /**
     * Same steps as addSensitiveApps for the system list; updateMainList calls it last, so this
     * section ends the list.
     */
    public final void addSystemApps(boolean fullCheck) {
        ArrayList<AppEntity> systemApps = new ArrayList<>();
        for (AppEntity appEntity : myApp().mSystemApps) {
            if (isNeedAdd(appEntity)) {
                if (isLockedAppScreen()) {
                    appEntity.setIsHideInLockList(!this.mSystemGroup.isShowApps());
                } else {
                    appEntity.setIsHideInAllList(!this.mSystemGroup.isShowApps());
                }
                systemApps.add(appEntity);
            }
        }
        if (systemApps.size() > 0) {
            this.mSystemGroup.setSize(systemApps.size());
            AppEntity groupApp = new AppEntity();
            groupApp.setGroupAppInfo(this.mSystemGroup);
            mList.add(groupApp);
            mList.addAll(systemApps);

            // add to list clone
            if (fullCheck) {
                this.mListClone.addAll(systemApps);
            }
        }
    }

    /**
     * Same steps as addSensitiveApps for the third-party list, placed between the sensitive and
     * system sections.
     */
    public final void addUserAddApps(boolean fullCheck) {
        ArrayList<AppEntity> userAddApps = new ArrayList<>();
        for (AppEntity appEntity : myApp().mUserAddApps) {
            if (isNeedAdd(appEntity)) {
                if (isLockedAppScreen()) {
                    appEntity.setIsHideInLockList(!this.mUserAddGroup.isShowApps());
                } else {
                    appEntity.setIsHideInAllList(!this.mUserAddGroup.isShowApps());
                }
                userAddApps.add(appEntity);
            }
        }
        if (userAddApps.size() > 0) {
            this.mUserAddGroup.setSize(userAddApps.size());
            AppEntity groupApp = new AppEntity();
            groupApp.setGroupAppInfo(this.mUserAddGroup);
            mList.add(groupApp);
            mList.addAll(userAddApps);

            // add to list clone
            if (fullCheck) {
                this.mListClone.addAll(userAddApps);
            }
        }
    }

    /**
     * Full reload that rebuilds mList and the clone from the application lists. When nothing
     * qualifies, it tells the listener which tab is empty and posts the ad check so it runs after
     * the current message and reads mList again at that point.
     */
    public void displayApps() {
        if (mListClone == null) {
            mListClone = new ArrayList<>();
        }

        mListClone.clear();

        updateMainList(true);

        if (mList.isEmpty()) {
            if (installAppsListener != null) {
                installAppsListener.emptyLockedApps(mTypePageApps);
            }
            // A Handler created with no looper argument binds to the calling thread's looper, so
            // the check runs later on the same thread.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAdsIfEmpty();
                }
            });
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * With app lock off, the tap first asks the user to enable it. Only the positive button both
     * enables it and applies the lock change, while No leaves both unchanged. The dialog is not
     * cancelable, so one of the two buttons must be chosen.
     */
    @Override
    public void handleLockApps(final AppEntity appEntity) {
        if (!getDataManager2().isAppLockEnabled()) {
            DialogUtils.getConfirmDialog(context).setTitle(getString(R.string.title_notice)).setMessage(getString(R.string.msg_enable_app_lock_for_use)).setPositiveButton(R.string.action_enable, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    getDataManager2().setAppLockEnable(true);
                    if (installedAppsPresenter != null)
                        installedAppsPresenter.changeCurStatusLockApp(appEntity);
                    // The cast throws if the host is not MainActivitylock; the error is printed,
                    // and the lock change above has already been applied by then.
                    try {
                        ((MainActivitylock) getActivity()).onUserConfirmEnableApplockFromListApp();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setNegativeButton(R.string.action_no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            }).setCancelable(false).show();
        } else if (installedAppsPresenter != null) {
            installedAppsPresenter.changeCurStatusLockApp(appEntity);
        }
    }

    /**
     * Does nothing for a repeat of the last query or until both lists exist. The query goes
     * through removeAccents2, as each name does in updateStatusSearch, so both sides are compared
     * in the same form.
     */
    public void handleSearch(String querySearch) {
        if (!MyTextUtils.isEquals(querySearch, mPrequerySearch) && mListClone != null && mList != null) {
            querySearch = MyTextUtils.removeAccents2(querySearch);
            updateStatusSearch(querySearch);
            mAdapter.notifyDataSetChanged();
            mPrequerySearch = querySearch;
        }
    }

    public final void initListener() {
    }

    public final void initViews(View view) {
        // Headers start with size 0 and receive real sizes on the first rebuild.
        mSensitiveGroup = new GroupAppInfo(getString(R.string.titile_sensitive_app), 0);
        mUserAddGroup = new GroupAppInfo(getString(R.string.third_party_app), 0);
        mSystemGroup = new GroupAppInfo(getString(R.string.system_app), 0);

        // mList is replaced here, before the adapter is built on it; replacing it any later would
        // leave the adapter showing a stale list.
        mList = new ArrayList<>();

        // Binding must come before the RecyclerView setup below, which uses the bound views.
        mUnbinder = ButterKnife.bind(this, view);

        mLlManager = new LinearLayoutManager(context);
        mAdapter = new InstalledAppsAdapter(context, mList, isLockedAppScreen());
        mAdapter.setItfAppsAdapterListener(this);
        rvAllApps.setLayoutManager(mLlManager);
        rvAllApps.setAdapter(mAdapter);
        rvAllApps.setEmptyView(emptyView);

        // The no-result text starts visible only on the installed-apps tab;
        // setEmptyViewByVisibleSearchViewStatus changes it later.
        emptyView.setTextNoResultVisible(isInAllAppsScreen() ? View.VISIBLE : View.GONE);

        // displayApps calls notifyDataSetChanged, so it needs the adapter created above.
        displayApps();

        if (isLockedAppScreen()) {
            mainActivity().setTextSlidingTabLocked();
        }
    }

    public boolean isEmptyApps() {
        return mList == null || mList.isEmpty();
    }

    /**
     * True between binding in initViews and unbind in onDestroyView, because unbind sets rvAllApps
     * back to null.
     */
    public boolean isFrmReady() {
        return rvAllApps != null;
    }

    public final boolean isInAllAppsScreen() {
        return "INSTALLED_APPS_TAB".equals(mTypePageApps);
    }

    public final boolean isLockedAppScreen() {
        return "LOCKED_APPS_TAB".equals(mTypePageApps);
    }

    /**
     * Search exclusion is checked first. The installed-apps tab then takes every remaining entry,
     * while any other page type takes only entries needing a lock.
     */
    public final boolean isNeedAdd(AppEntity app) {
        boolean flag = false;

        if (app.isIgnoreBySearch()) {
            return false;
        }

        if ("INSTALLED_APPS_TAB".equals(mTypePageApps)) {
            flag = true;
        } else if (app.isNeedLock()) {
            flag = true;
        }

        return flag;
    }

    /**
     * Shows the center ad and expands the sliding tab only while the list is still empty and the
     * host reports that the locked tab is showing. Any exception, such as a failed cast of the
     * host, is printed and swallowed.
     */
    public void loadBannerAdsIfEmpty() {
        try {
            if (mList.isEmpty() && ((MainActivitylock) getActivity()).isLockedAppsTabShowing()) {
                emptyView.getViewCenterAd().setVisibility(View.VISIBLE);
                ((MainActivitylock) getActivity()).expandSlidingTab();
            } else {
                emptyView.getViewCenterAd().setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts entries in the displayed list whose isNeedLock is true, so entries removed by search
     * are not counted; returns zero when mList is null.
     */
    public int lockAppSize() {
        int cnt = 0;
        if (mList != null) {
            for (AppEntity app : mList) {
                if (app.isNeedLock()) {
                    cnt++;
                }
            }
        }
        return cnt;
    }

    public final MainActivitylock mainActivity() {
        return (MainActivitylock) getActivity();
    }

    public final BaseApplication myApp() {
        return BaseApplication.getInstance();
    }

    /**
     * When the list is non-empty, index 0 is always a section header, and -1 means the entry is
     * absent. So only a member found in the list triggers a refresh, and only on the
     * installed-apps tab.
     */
    public void notifyDataChanged(AppEntity appEntity) {
        int position;
        if (mList != null && mAdapter != null) {
            position = mList.indexOf(appEntity);
            if (position > 0 && isInAllAppsScreen()) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTypePageApps = getArguments().getString("TYPE_PAGE_APPS");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_installed_apps, container, false);

        packageManager = context.getPackageManager();

        // The list is built from whatever the application lists hold at this moment;
        // refreshListApps rebuilds it later.
        initViews(view);
        initListener();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound views, which makes isFrmReady false; a second unbind would throw.
        mUnbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the listener so displayApps stops reporting empty tabs after detach.
        installAppsListener = null;
    }

    /**
     * Flipping the header's show flag and rebuilding without a full check recomputes each member's
     * hide flag while keeping the search clone and current filter intact.
     */
    @Override
    public void onGroupAppClick(GroupAppInfo groupApp) {
        groupApp.setShowApps(!groupApp.isShowApps());
        updateMainList(false);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void openThisApp(String packageName) {
        Utils.openAppInDevice(context, packageName);
    }

    /**
     * mAdapter is set only in initViews, so this does nothing until the view has been created.
     */
    public void refreshListApps() {
        if (mAdapter != null) {
            displayApps();
        }
    }

    public void resetPrevQuerySearch() {
        // Clears the remembered query so the next handleSearch is not skipped as a repeat of the
        // old one.
        mPrequerySearch = "";
    }

    public void setEmptyViewByVisibleSearchViewStatus(boolean isVisibleSearchView) {
        if (emptyView != null) {
            emptyView.setTextNoResultVisible(isVisibleSearchView ? View.VISIBLE : View.GONE);
        }
    }

    public void setInstalledAppsPresenter(InstalledAppsPresenter installedAppsPresenter) {
        this.installedAppsPresenter = installedAppsPresenter;
    }

    public void setItfInstallAppsFrmListener(ItfInstallAppsFrmListener installAppsListener) {
        this.installAppsListener = installAppsListener;
    }

    /**
     * Sections are added in the order sensitive, third-party, system. With fullCheck the clone is
     * cleared and refilled in the same pass; without it only mList changes.
     */
    public final void updateMainList(boolean fullCheck) {
        mList.clear();

        if (fullCheck) {
            mListClone.clear();
        }

        addSensitiveApps(fullCheck);
        addUserAddApps(fullCheck);
        addSystemApps(fullCheck);
    }

    /**
     * Flags entries in the clone rather than in mList, so entries hidden by a previous query can
     * match again. The clone holds the same objects as the application lists, so these flags reach
     * isNeedAdd in the rebuild below. Entries with a null name keep their previous flag. Each name
     * is lowercased, trimmed and accent-stripped before the containment test.
     */
    public final void updateStatusSearch(String querySearch) {
        for (int i = 0; i < mListClone.size(); i++) {
            if (mListClone.get(i).getName() != null) {
                if (MyTextUtils.removeAccents2(mListClone.get(i).getName().toLowerCase().trim()).contains(querySearch)) {
                    mListClone.get(i).setIgnoreBySearch(false);
                } else {
                    mListClone.get(i).setIgnoreBySearch(true);
                }
            }
        }

        updateMainList(false);
    }

    /**
     * Implemented by the host to learn that a tab's list came out empty; it receives the page type
     * string.
     */
    public interface ItfInstallAppsFrmListener {

        void emptyLockedApps(String str);
    }
}
