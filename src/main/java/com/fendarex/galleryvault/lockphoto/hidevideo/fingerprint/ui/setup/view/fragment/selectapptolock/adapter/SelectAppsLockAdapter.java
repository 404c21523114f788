/*
 * Shows each app with its icon, name, description and a checkbox that is checked when its package
 * name is in the DataManager's locked list. The adapter stores no lock state itself. A tap hands
 * the row's app and the new checkbox state to the listener, and the checkbox is only redrawn from
 * DataManager when the row is bound again. The list is shared with the fragment, which changes it
 * in place and notifies.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.fragment.selectapptolock.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.ApplicationModules;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.DataManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.model.AppEntity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectAppsLockAdapter
        extends RecyclerView.Adapter<SelectAppsLockAdapter.ViewHolder> {

    /**
     * The initializer is replaced by the constructor argument, which is the fragment's own list,
     * not a copy.
     */
    public List<AppEntity> displayedApps = new ArrayList<>();

    public Context mContext;
    public DataManager mDataManager;
    public ItfSelectsAppsAdapterListener selectsAppsListener;

    public SelectAppsLockAdapter(Context context, ArrayList<AppEntity> displayedApps) {
        this.mContext = context;
        this.displayedApps = displayedApps;
        this.mDataManager = ApplicationModules.getInstant().getDataManager();
    }

    public void setItfSelectsAppsAdapterListener(ItfSelectsAppsAdapterListener listener) {
        this.selectsAppsListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return displayedApps == null ? 0 : displayedApps.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public AppEntity mCurrApp;

        @BindView(R.id.cv_container)
        public CardView cvContainer;
        @BindView(R.id.imv_thumbnail)
        public ImageView imvThumbnail;
        @BindView(R.id.switch_lock)
        public AppCompatCheckBox switchLock;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_note)
        public TextView tvNote;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Clears the card's default background and shadow so rows sit flat on the screen.
            cvContainer.setCardBackgroundColor(Color.TRANSPARENT);
            cvContainer.setCardElevation(0);
        }

        public final void binData(AppEntity app) {
            this.mCurrApp = app;

            tvName.setText(app.getName());
            tvNote.setText(AppUtils.description(mContext, mCurrApp));
            imvThumbnail.setBackground(app.getIcon());
            // Reads the stored locked list on every bind, so a rebind overwrites any unsaved
            // checkbox change.
            switchLock.setChecked(isAppLocked(app.getPackageName()));
        }

        @OnClick({
                R.id.cv_container,
                R.id.switch_lock
        })
        public void onClick(View v) {
            // Tapping the card flips the checkbox and falls through to report it. A tap on the
            // checkbox has already toggled it, so it reports directly. Either way the listener
            // receives the state now shown.
            switch (v.getId()) {
                case R.id.cv_container:
                    switchLock.setChecked(!switchLock.isChecked());
                    // falls through to report the new state
                case R.id.switch_lock: {
                    handleLockApp();
                    break;
                }
            }
        }

        public final void handleLockApp() {
            // With no listener set, toggles change only the checkbox.
            if (selectsAppsListener != null) {
                selectsAppsListener.handleLockApps(
                        mCurrApp, switchLock.isChecked());
            }
        }

    }

    public interface ItfSelectsAppsAdapterListener {
        void handleLockApps(AppEntity app, boolean isLock);
    }

    @Override
    public void onBindViewHolder(SelectAppsLockAdapter.ViewHolder viewHolder, int position) {
        // Position indexes the shared list, which must not change without a notify or positions go
        // stale.
        viewHolder.binData(displayedApps.get(position));
    }

    @Override
    public SelectAppsLockAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_first_select_apps_lock, viewGroup, false);
        SelectAppsLockAdapter.ViewHolder viewHolder = new SelectAppsLockAdapter.ViewHolder(view);
        return viewHolder;
    }

    /**
     * Exact, case-sensitive match against the package names stored in DataManager. The list is
     * fetched on each call, and a null list means nothing is locked.
     */
    public boolean isAppLocked(String pkgName) {
        ArrayList<String> apps = mDataManager.getAppsLocked();
        if (apps != null) {
            for (String s : apps) {
                if (s.equals(pkgName)) {
                    return true;
                }
            }
        }

        return false;
    }

}
