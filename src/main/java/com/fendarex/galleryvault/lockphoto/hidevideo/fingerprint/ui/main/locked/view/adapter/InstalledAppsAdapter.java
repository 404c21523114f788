/*
 * Fills a RecyclerView from the apps list, where each entry is either a group header, when it
 * carries group info, or an installed-app row. App rows show the app's name, description, lock
 * state and icon, and collapse when the screen's hide flag says so. Icons come from the entity,
 * from the phone-app helper, or from a Picasso instance that all adapters share and that has an
 * app-icon request handler. Clicks go to ItfAppsAdapterListener: a row tap opens an action dialog,
 * a lock-icon tap asks to toggle the lock, and a header tap reports its group.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.locked.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.PriorityAppsHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.model.AppEntity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.model.GroupAppInfo;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.ClickAppActionDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.locked.AppIconRequestHandler;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.MyViewUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class InstalledAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is stored as given, so changes made by the caller show up on the next
     * bind.
     */
    public List<AppEntity> apps;
    public ItfAppsAdapterListener listener;
    public Context mContext;
    public Picasso mPicasso;

    /**
     * Chooses which hide flag a row obeys: the lock-list flag when true, the all-list flag when
     * false.
     */
    public boolean mIsLockAppScreen;

    private static Picasso sPicasso;

    public InstalledAppsAdapter(Context mContext, List<AppEntity> apps, boolean isLockAppScreen) {
        this.mContext = mContext;
        this.apps = apps;
        // Only the first adapter builds the shared instance, using the application context so it
        // does not keep an activity alive. Later adapters reuse it.
        if (sPicasso == null) {
            Context appContext = mContext.getApplicationContext();
            Picasso.Builder builder = new Picasso.Builder(appContext);
            builder.addRequestHandler(new AppIconRequestHandler(appContext));
            sPicasso = builder.build();
        }
        mPicasso = sPicasso;
        this.mIsLockAppScreen = isLockAppScreen;
    }

    @Override
    public int getItemCount() {
        if (apps == null)
            return 0;
        return apps.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An entry with group info becomes a header of type 1. All other entries are app rows of
        // type 0, and onCreateViewHolder relies on these two values.
        if (apps.get(position).getGroupAppInfo() != null)
            return 1;
        else return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AppViewHolder) {
            ((AppViewHolder) holder).binData(position);
        } else if (holder instanceof GroupAppViewHolder) {
            ((GroupAppViewHolder) holder).binData(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0)
            return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_installed, parent, false));
        else
            return new GroupAppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_app_info, parent, false));
    }

    public class GroupAppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.imv_close)
        public ImageView imvClose;
        public GroupAppInfo mCurrInfo;

        public GroupAppViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * For example, a group named Social with size 3 shows "Social (3)". The arrow points up
         * while the group's apps are shown and down otherwise.
         */
        public final void binData(int position) {
            mCurrInfo = apps.get(position).getGroupAppInfo();
            tvName.setText(mCurrInfo.getName() + " (" + mCurrInfo.getSize() + ")");
            imvClose.setImageResource(mCurrInfo.isShowApps() ? R.drawable.arrow_up_blue : R.drawable.ic_arrow_down_blue);
        }

        @OnClick(R.id.cv_container)
        public void onGroupItemClick() {
            if (listener != null) {
                listener.onGroupAppClick(mCurrInfo);
            }
        }
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cv_container)
        public CardView cvContainer;
        @BindView(R.id.img_lock)
        public ImageView imvLock;
        @BindView(R.id.imv_thumbnail)
        public ImageView imvThumbnail;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_note)
        public TextView tvNote;
        @BindView(R.id.view_banner_ads)
        public FrameLayout viewBannerAds;
        @BindView(R.id.container_ads)
        public View viewContainerAds;
        public AppEntity mCurrApp;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public final void setImageResource(ImageView imageView, Drawable drawable) {
            imageView.setImageDrawable(drawable);
        }

        public final void binData(int position) {
            mCurrApp = apps.get(position);
            // Runs on every bind because holders are reused: a recycled row that was hidden must
            // be shown again.
            isHideItemApp(mIsLockAppScreen ? mCurrApp.isHideInLockList() : mCurrApp.isHideInAllList());
            tvName.setText(mCurrApp.getName());
            tvNote.setText(AppUtils.description(mContext, mCurrApp));
            loadIconApp(mCurrApp);
            imvLock.setImageResource(mCurrApp.isNeedLock() ? R.drawable.ic_lock : R.drawable.ic_unlock);
            // The ads container is hidden on every bind, whatever the row last held.
            viewContainerAds.setVisibility(View.GONE);
        }

        public final void loadIconApp(AppEntity app) {
            // A recycled view may still have a pending load for its previous app, and without this
            // cancel that icon could land on this row.
            mPicasso.cancelRequest(imvThumbnail);
            if (app.getIcon() != null) {
                setImageResource(imvThumbnail, app.getIcon());
            } else {
                // When the entity has no cached icon, phone apps take their icon from the package
                // manager lookup and all others are loaded through the custom URI handler.
                if (PriorityAppsHelper.isPhoneApp(app.getPackageName()))
                    setImageResource(imvThumbnail, PriorityAppsHelper.getAppPhoneInfo(mContext.getPackageManager()).getIcon());
                else
                    mPicasso.load(AppIconRequestHandler.getUri(app.getPackageName())).into(imvThumbnail);
            }

        }

        @OnClick({R.id.cv_container, R.id.img_lock, R.id.container_ads})
        public void onClick(View v) {
            // A card tap opens the action dialog and a lock-icon tap toggles the lock directly.
            // Any other id does nothing.
            switch (v.getId()) {
                case R.id.cv_container:
                    actionWithApp(mCurrApp, imvLock);
                    break;
                case R.id.img_lock:
                    if (listener != null) {
                        listener.handleLockApps(mCurrApp);
                    }
                    break;
            }
        }

        public final void actionWithApp(AppEntity appEntity, ImageView imvLock) {
            ClickAppActionDialog dialog = ClickAppActionDialog.newInstance(appEntity.getPackageName(), appEntity.isNeedLock());
            dialog.setItfClickAppListener(new ClickAppActionDialog.ItfClickAppListener() {
                @Override
                public void openThisApp(String packageName) {
                    if (listener != null) {
                        listener.openThisApp(packageName);
                    }
                    dialog.dismiss();
                }

                @Override
                public void onLockUnlockApp(String packageName) {
                    // The dialog reports a package name, and the toggle is forwarded only when it
                    // matches the app this dialog was opened for.
                    if (appEntity.getPackageName().equals(packageName)) {
                        listener.handleLockApps(appEntity);
                    }
                }
            });
            MyViewUtils.showDialogFragment(mContext, dialog, "ClickAppActionDialog");
        }


        /**
         * Zero-size layout params collapse the card so a hidden row leaves no gap. The else branch
         * restores full width and content height, because the same holder may later show a visible
         * app.
         */
        public final void isHideItemApp(boolean isHide) {
            if (isHide) {
                cvContainer.setVisibility(View.GONE);

                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(0, 0);
                cvContainer.setLayoutParams(params);
            } else {
                cvContainer.setVisibility(View.VISIBLE);

                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                cvContainer.setLayoutParams(params);
            }
        }
    }

    public void setItfAppsAdapterListener(ItfAppsAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * The host screen implements this to receive lock toggles, open requests and group header taps
     * from the rows.
     */
    public interface ItfAppsAdapterListener {
        void handleLockApps(AppEntity app);

        void openThisApp(String packageName);

        void onGroupAppClick(GroupAppInfo info);
    }
}
