/*
 * Runs the settings drawer of the lock app's main screen. Each switch or entry in the drawer
 * layout is bound to a field. initViews sets every checked state and visibility from stored
 * preferences and device state. One click handler then sends each tap to a method that changes
 * those preferences, opens a screen or shows a confirm dialog. The view also acts as the settings
 * view for a presenter it creates and attaches. Its methods share the host activity, the data
 * manager and the single dialog kept in mConfirmActionDialog. initViews must run before any
 * handler, because it fills mainActivity and mDataManager.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.navigationdrawer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.InvaderActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.SettingActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.ApplicationModules;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.DataManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.service.AppCheckServices;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.BaseCustomView;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.MainActivitylock;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.MainHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.settings.model.SettingsHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.settings.presenter.SettingsPresenter;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.settings.preventuninstall.PolicyManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.settings.view.AutoLockTimeOutChooserDialogFragment;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.settings.view.IntruderCountChooserDialogFragment;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.settings.view.SettingsMvpView;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.DialogUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.FlavorHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.MyViewUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.ToastUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.Utils;
import com.fendarex.lock.themes.data.preference.PreferencesThemeHelper;
import com.fendarex.lock.themes.utils.FingerPrintStatus;
import com.fendarex.lock.themes.utils.ThemeAndroidUtils;
import com.multidots.fingerprintauth.FingerPrintUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.utility.DebugLog;
import com.utility.UtilsLib;

public class MyNavigationView extends BaseCustomView implements SettingsMvpView {
    @BindView(R.id.item_ask_locking_new_app)
    public NavigationItem itemAskLockNewApp;
    @BindView(R.id.item_enable_applock)
    public NavigationItem itemEnableApplock;
    @BindView(R.id.item_change_pass)
    public NavigationItem itemChangePass;
    @BindView(R.id.item_rate)
    public NavigationItem itemRate;
    @BindView(R.id.item_themes)
    public NavigationItem itemThemes;
    @BindView(R.id.item_share)
    public NavigationItem itemShare;
    @BindView(R.id.item_private_photo)
    public NavigationItem itemPrivatePhoto;

    @BindView(R.id.scrollView)
    public ScrollView scrollView;
    @BindView(R.id.item_use_finger_print)
    public NavigationItem itemUseFingerPrint;
    @BindView(R.id.item_visible_pattern)
    public NavigationItem itemVisiblePattern;
    @BindView(R.id.item_auto_lock_time_out)
    public NavigationItem itemAutoLockTimeOut;
    @BindView(R.id.item_hide_myself)
    public NavigationItem itemHideMyself;
    @BindView(R.id.item_prevent_uninstall)
    public NavigationItem itemPreventUninstall;
    @BindView(R.id.item_show_system_apps)
    public NavigationItem itemShowSystemApps;

    /**
     * Filled in initViews by casting the view's context, so the view only works when inflated
     * inside MainActivitylock; any other host makes that cast throw ClassCastException.
     */
    public MainActivitylock mainActivity;
    public SettingsPresenter mSettingPresenter;
    public SettingsHelper mSettingHelper;
    /**
     * Holds at most one confirm dialog. confirmOpenFingerPrintDialog and enableAppLock call
     * dismissConfirmActionDialog before building a new one, so their prompts never stack.
     */
    public AlertDialog mConfirmActionDialog;
    /**
     * Cached in initViews and used by enableAppLock, while dataManager() fetches from
     * ApplicationModules again on every call instead of reading this field.
     */
    public DataManager mDataManager;

    @BindView(R.id.item_intruder_manager)
    public NavigationItem itemIntruderManager;
    @BindView(R.id.item_intruder_selfie)
    public NavigationItem itemIntruderSelfie;

    /**
     * Only the attribute-set constructor exists, so creating this view in code also needs an
     * AttributeSet argument.
     */
    public MyNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResource() {
        // This layout must contain every id bound above, since each bound field is used without a
        // null check.
        return R.layout.layout_navigation_view;
    }

    @Override
    public void initViews() {
        // Everything below reads from or writes through this activity, so this assignment has to
        // come first.
        mainActivity = (MainActivitylock) getContext();
        scrollView.setVerticalScrollBarEnabled(false);
        mSettingPresenter = new SettingsPresenter();
        // The presenter gets this view attached and a helper built from the activity before any
        // drawer action can reach it.
        mSettingPresenter.attachView(this);
        mSettingHelper = new SettingsHelper(mainActivity);
        mSettingPresenter.setSettingsHelper(mSettingHelper);
        mSettingPresenter.setSettingsHelper(mSettingHelper);
        mDataManager = ApplicationModules.getInstant().getDataManager();
        // Every switch takes its state from storage rather than from the previous UI, so calling
        // initViews again brings the drawer back in line with changes made on other screens.
        itemEnableApplock.setChecked(mDataManager.isAppLockEnabled());
        hideAppLockFeatureInGalleryFlavor();
        itemAskLockNewApp.setChecked(mDataManager.isAskLockingNewApp());
        itemUseFingerPrint.setChecked(mainActivity.getThemeModules().isEnableUseFingerPrint(mainActivity));
        refreshUiItemHideMySelf();
        // Showing system apps is reset to off on each init while its entry stays hidden, so the
        // stored KEY_SHOW_SYSTEM_APP value starts false every time.
        dataManager().saveBoolean("KEY_SHOW_SYSTEM_APP", false);
        itemShowSystemApps.setVisibility(View.GONE);
        itemIntruderSelfie.setChecked(PreferencesThemeHelper.getInstance(mainActivity).getBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", false));
        // These refreshers rely on mainActivity and the presenter being set, so they stay after
        // the assignments above.
        updatePreventUninstallStatus();
        updateIntruderManagerStatus();
        hideRateAppAction();
        initFingerPrintOption();
        initOptionVisiblePattern();
    }

    public final void initOptionVisiblePattern() {
        // The checked state below is set even when the item is hidden, so the switch is already
        // correct if the lock type changes and this runs again.
        if (mainActivity.getThemeModules().getCurrentTypeTheme(mainActivity) == 0) {
            //nếu đang là Pattern:
            itemVisiblePattern.setVisibility(VISIBLE);
        } else {
            itemVisiblePattern.setVisibility(GONE);
        }
        itemVisiblePattern.setChecked(mainActivity.getThemeModules().isPatternVisibleOnDrawing(mainActivity));
    }

    public final void initFingerPrintOption() {
        // Two passes. The first clears a stored "use fingerprint" flag when the status is not
        // READY_FOR_USE. The second chooses visibility. With NOT_SUPPORT and a stored true, the
        // flag is saved false and the item is hidden. With any other not-ready status, the item is
        // shown unchecked.
        if (ThemeAndroidUtils.myFingerPrintStatus(mainActivity) != FingerPrintStatus.READY_FOR_USE) {
            if (mainActivity.getThemeModules().isEnableUseFingerPrint(mainActivity)) {
                // Config is on, the user disabled fingerprint/screen lock access for this app
                itemUseFingerPrint.setChecked(false);
                mainActivity.getThemeModules().saveIsUseFingerPrint(mainActivity, false);
            }
        }

        if (ThemeAndroidUtils.myFingerPrintStatus(mainActivity) == FingerPrintStatus.NOT_SUPPORT) {
            itemUseFingerPrint.setVisibility(GONE);
        } else {
            itemUseFingerPrint.setVisibility(VISIBLE);
            // Re-reads the stored flag after the possible reset above, so a value written by the
            // first pass is what the switch shows.
            itemUseFingerPrint.setChecked(mainActivity.getThemeModules().isEnableUseFingerPrint(mainActivity));
        }
    }

    public final void hideRateAppAction() {
        // The rate entry shows only while Utils.ignoreRateMe returns false.
        itemRate.setVisibility(Utils.ignoreRateMe(getContext()) ? GONE : VISIBLE);
    }

    public final DataManager dataManager() {
        return ApplicationModules.getInstant().getDataManager();
    }

    public final void updateIntruderManagerStatus() {
        // The same preference key that handleClickIntruderSelfie writes. The manager entry is
        // therefore visible exactly while selfie capture is on.
        boolean isEnable = PreferencesThemeHelper.getInstance(getContext()).getBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", false);
        DebugLog.loge("isEnable: " + isEnable);
        if (isEnable) {
            itemIntruderManager.setVisibility(VISIBLE);
        } else {
            itemIntruderManager.setVisibility(GONE);
        }
    }

    public final void updatePreventUninstallStatus() {
        itemPreventUninstall.setVisibility(GONE);
        itemPreventUninstall.setVisibility(VISIBLE);
        // The system's device-admin state is the source. It is copied into Utils and the switch,
        // so a change made in system settings shows up on the next init.
        boolean enable = PolicyManager.getInstance().isAdminActive(getContext());
        Utils.setPreventUninstallApp(enable);
        updatePreventUnInstallUi(enable);
    }

    public final void hideAppLockFeatureInGalleryFlavor() {
        // The gallery vault flavor hides all three app-lock options together. Every other flavor
        // shows them.
        MyViewUtils.setVisibility(FlavorHelper.isGalleryVaultFlavor() ? GONE : VISIBLE,
                itemAskLockNewApp,
                itemEnableApplock,
                itemAutoLockTimeOut);
    }

    @OnClick({R.id.item_ask_locking_new_app, R.id.item_enable_applock,
            R.id.item_change_pass,
            R.id.item_rate,
            R.id.item_themes,
            R.id.item_share,
            R.id.item_private_photo,
            R.id.item_use_finger_print,
            R.id.item_visible_pattern,
            R.id.item_auto_lock_time_out,
            R.id.item_hide_myself,
            R.id.item_prevent_uninstall,
            R.id.item_show_system_apps,
            R.id.item_intruder_manager,
            R.id.item_intruder_selfie})

    public void onViewClicked(View view) {
        // Every id in the annotation has a case here. A new id added above also needs a case, or
        // its clicks do nothing.
        switch (view.getId()) {
            case R.id.item_enable_applock:
                handleSwitchEnableApplock();
                break;
            case R.id.item_visible_pattern:
                // The item is flipped first and its new checked state is what gets stored, so the
                // switch and the pattern-visibility preference match.
                itemVisiblePattern.setChecked(!itemVisiblePattern.isChecked());
                setVisiblePatternDrawing(itemVisiblePattern.isChecked());
                break;
            case R.id.item_auto_lock_time_out:
                handleSetAutoLockTimeOut();
                break;
            case R.id.item_change_pass:
                mSettingPresenter.changePassword();
                break;
            case R.id.item_hide_myself:
                handleClickHideMySelf();
                break;
            case R.id.item_rate:
                mSettingPresenter.rateApp();
                break;
            // The themes entry and the presenter's changePassword path both end in
            // startChangeTypeLock.
            case R.id.item_themes:
                mainActivity.startChangeTypeLock();
                break;
            case R.id.item_share:
                mSettingPresenter.shareApp();
                break;
            case R.id.item_private_photo:
                TrackUtil.track("go_settings");
                mainActivity.toActivityNow(SettingActivity.class);
                break;
            case R.id.item_use_finger_print:
                // The state is read before any change, and handleUseFingerPrint decides whether
                // the requested state can be kept.
                boolean isCheckedBefore = itemUseFingerPrint.isChecked();
                handleUseFingerPrint(!isCheckedBefore);
                break;
            case R.id.item_ask_locking_new_app:
                handleSwitchAskingLockNewApp();
                break;
            case R.id.item_prevent_uninstall:
                handleClickPreventUninstall();
                break;
            case R.id.item_show_system_apps:
                handleShowHideSystemApp();
                break;
            case R.id.item_intruder_manager:
                handleClickIntruderManager();
                break;
            case R.id.item_intruder_selfie:
                handleClickIntruderSelfie();
                break;
        }
    }

    public final void handleSwitchAskingLockNewApp() {
        // Stores the opposite of the current switch, then reads the stored value back, so the
        // switch shows what the data manager actually kept.
        dataManager().setIsAskLockingNewApp(!itemAskLockNewApp.isChecked());
        itemAskLockNewApp.setChecked(dataManager().isAskLockingNewApp());
    }

    /**
     * Checks run in order. If the Settings app is already locked or the flavor is gallery vault,
     * device admin is toggled at once. Otherwise app lock must be on (else a toast), then usage
     * data access must be granted (else a prompt). Only then does a confirm lock the Settings app
     * before toggling admin. For example, with app lock off, nothing changes except the toast.
     */
    public final void handleClickPreventUninstall() {
        if (Utils.isSettingsAppLocked() || FlavorHelper.isGalleryVaultFlavor()) {
            handleSettingDeviceAdmin();
            return;
        }

        if (!dataManager().isAppLockEnabled()) {
            ToastUtils.show(R.string.please_enable_applock_for_use_this_func);
            return;
        }

        if (!Utils.isEnableUseDataAccess()) {
            actionWithNotYetUseDataAccess();
            return;
        }

        DialogUtils.showConfirmDialog(mainActivity, R.string.prevent_uninstall_request_lock_settings, (dialog, which) -> {
            Utils.lockSettingsApp();
            handleSettingDeviceAdmin();
        });
    }

    public final void actionWithNotYetUseDataAccess() {
        // The dialog cannot be dismissed by back or an outside tap. Allow closes it and opens the
        // usage access settings screen, while Cancel only closes it.
        DialogUtils.getConfirmDialog(getContext())
                .setTitle(getContext().getString(R.string.title_notice))
                .setMessage(getContext().getString(R.string.msg_confirm_enable_use_access_data))
                .setPositiveButton(R.string.action_allow, (dialog, which) ->
                {
                    dialog.cancel();
                    MyViewUtils.startUsageAccessSettings(mainActivity);
                })
                .setNegativeButton(R.string.action_cancel, (dialog, which) -> dialog.cancel())
                .setCancelable(false)
                .show();
    }

    public final void handleShowHideSystemApp() {
        // Flips the switch, stores the new value and reloads the app list so the list applies the
        // change at once.
        boolean shown = itemShowSystemApps.isChecked();
        itemShowSystemApps.setChecked(!shown);
        mainActivity.getDataManager().saveBoolean("KEY_SHOW_SYSTEM_APP", !shown);
        mainActivity.reloadListApps();
    }

    public final void handleClickIntruderManager() {
        mainActivity.startActivityNow(InvaderActivity.class);
    }

    @SuppressLint("CheckResult")
    public final void handleClickIntruderSelfie() {
        // Turning capture off needs no permission and applies at once, then updates the manager
        // entry's visibility.
        boolean isCheckedBefore = itemIntruderSelfie.isChecked();
        if (isCheckedBefore) {
            PreferencesThemeHelper.getInstance(getContext()).saveBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", !isCheckedBefore);
            itemIntruderSelfie.setChecked(!isCheckedBefore);
            updateIntruderManagerStatus();
            return;
        }

        // RxPermissions emits true only when both storage and camera are granted. The context is
        // cast to Activity, so this needs an activity context.
        new RxPermissions((Activity) getContext())
                .request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        PreferencesThemeHelper.getInstance(getContext()).saveBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", !isCheckedBefore);
                        itemIntruderSelfie.setChecked(!isCheckedBefore);
                        updateIntruderManagerStatus();
                        // The count chooser opens 250 ms after the switch turns on. If showing it
                        // throws, the exception is printed and the chooser is simply not shown,
                        // while the setting stays on.
                        new Handler().postDelayed(() -> {
                            try {
                                new IntruderCountChooserDialogFragment().show(mainActivity.getSupportFragmentManager(), "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, 250);
                    } else {
                        // On denial, the preference stays off and the switch is left unchecked.
                        UtilsLib.showToast(getContext(), R.string.msg_alert_not_grant_permissions);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * There are three outcomes. Turning off always saves false. Turning on saves true only when
     * the status is READY_FOR_USE. Otherwise a dialog opens and the switch shows checked while the
     * dialog settles the stored value: OK saves true and opens security settings, Cancel unchecks
     * and saves false.
     */
    public final void handleUseFingerPrint(boolean isUse) {
        if (!isUse) {
            mainActivity.getThemeModules().saveIsUseFingerPrint(mainActivity, false);
        } else if (ThemeAndroidUtils.myFingerPrintStatus(mainActivity) == FingerPrintStatus.READY_FOR_USE) {
            mainActivity.getThemeModules().saveIsUseFingerPrint(mainActivity, true);
        } else {
            confirmOpenFingerPrintDialog();
            itemUseFingerPrint.setChecked(isUse);
            return;
        }
        itemUseFingerPrint.setChecked(isUse);
    }

    /**
     * Only moves the switch. Callers are the ones that store the prevent-uninstall value.
     */
    public void updatePreventUnInstallUi(boolean enable) {
        itemPreventUninstall.setChecked(enable);
    }

    private void setVisiblePatternDrawing(boolean checked) {
        mainActivity.getThemeModules().setIsPatternVisibleOnDrawing(mainActivity, checked);
    }

    public final void handleSwitchEnableApplock() {
        // The switch is not flipped here, because enableAppLock sets it to the requested value
        // itself.
        enableAppLock(!itemEnableApplock.isChecked());
    }

    public final void handleSetAutoLockTimeOut() {
        // A chooser from getInstance is shown with this tag each time the entry is tapped.
        AutoLockTimeOutChooserDialogFragment.getInstance()
                .show(mainActivity.getSupportFragmentManager(), "AutoLockTimeOutChooserDialogFragment");
    }

    public final void handleClickHideMySelf() {
        // While the icon is still shown and no app is locked, a toast ends the action.
        if (!mainActivity.getDataManager().getBoolean("KEY_APP_ICON_IS_HIDED", false)) {
            if (mainActivity.getDataManager().getAppsLocked().size() == 0) {
                ToastUtils.show(R.string.lock_at_least_1_app_to_enable_hide_my_self);
                return;
            }
        }
        // The stored flag is true while the icon is hidden. In that case the icon is shown again:
        // switch and flag are updated first, then launcher visibility changes.
        boolean isShowing = mainActivity.getDataManager().getBoolean("KEY_APP_ICON_IS_HIDED", false);
        if (isShowing) {
            refreshUiItemHideMySelf(false);
            mainActivity.getDataManager().saveBoolean("KEY_APP_ICON_IS_HIDED", false);
            ToastUtils.show(R.string.app_icon_will_be_shown);
            AppUtils.setAppIconVisibility(mainActivity, true);
        }
    }

    public void confirmOpenFingerPrintDialog() {
        // Closes an earlier prompt so only one confirm dialog is on screen.
        dismissConfirmActionDialog();
        mConfirmActionDialog = new AlertDialog.Builder(mainActivity)
                .setTitle(mainActivity.getString(R.string.action_use_finger_print))
                .setMessage(mainActivity.getString(R.string.msg_at_least_one_fingerprint))
                .setPositiveButton(mainActivity.getString(R.string.action_ok), (dialog, whichButton) -> {
                    dialog.cancel();
                    // True is saved before the user enrols a fingerprint. On a later init,
                    // initFingerPrintOption sets it back to false if the status is still not
                    // READY_FOR_USE.
                    mainActivity.getThemeModules().saveIsUseFingerPrint(mainActivity, true);
                    FingerPrintUtils.openSecuritySettings(mainActivity);
                })
                .setNegativeButton(mainActivity.getString(R.string.action_cancel), (dialog, whichButton) -> {
                    dialog.cancel();
                    itemUseFingerPrint.setChecked(false);
                    mainActivity.getThemeModules().saveIsUseFingerPrint(mainActivity, false);
                })
                .setCancelable(false)
                .show();
    }

    public void enableAppLock(boolean enable) {
        dismissConfirmActionDialog();
        // The switch moves to the requested value at once. When disabling, it shows unchecked
        // until the dialog below settles it.
        itemEnableApplock.setChecked(enable);
        String msg2 = mainActivity.getString(R.string.msg_disable_app_lock_2);
        if (enable) {
            // Enabling needs no confirmation: the flag is saved, the service started, and the main
            // data reloaded 200 ms later.
            mDataManager.setAppLockEnable(enable);
            AppCheckServices.startMy(mainActivity);
            new Handler().postDelayed(() -> mainActivity.reloadData(), 200);
        } else {
            // When the icon is hidden, the warning adds a line, because disabling also brings the
            // icon back.
            String msgConfirmDisableAppLock = mainActivity.getDataManager().getBoolean("KEY_APP_ICON_IS_HIDED") ?
                    msg2.concat("\n").concat(mainActivity.getString(R.string.confirm_disable_applock_hide_myself)) : msg2;
            mConfirmActionDialog = new AlertDialog.Builder(mainActivity)
                    .setTitle(mainActivity.getString(R.string.title_warning))
                    .setMessage(msgConfirmDisableAppLock)
                    .setNegativeButton(mainActivity.getString(R.string.action_disable), (dialog, whichButton) -> {
                        dialog.cancel();
                        mSettingPresenter.setEnableAppLock(false);
                        itemEnableApplock.setChecked(false);
                        stopForgeGroundService();
                        disableDeviceAdmin();
                        if (mainActivity.getDataManager().getBoolean("KEY_APP_ICON_IS_HIDED")) {
                            refreshUiItemHideMySelf(false);
                            mainActivity.getDataManager().saveBoolean("KEY_APP_ICON_IS_HIDED", false);
                            ToastUtils.show(R.string.app_icon_will_be_shown);
                            AppUtils.setAppIconVisibility(mainActivity, true);
                        }
                        mainActivity.reloadData();
                    })
                    .setPositiveButton(mainActivity.getString(R.string.action_keep_it), (dialog, whichButton) -> {
                        dialog.cancel();
                        // Keep it puts the switch back to checked, since the switch was unchecked
                        // before the dialog opened.
                        itemEnableApplock.setChecked(true);
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    public void disableDeviceAdmin() {
        // Turning admin off also clears the flag in Utils and the switch, so all three agree.
        PolicyManager.getInstance().disableAdmin(getContext());
        Utils.setPreventUninstallApp(false);
        updatePreventUnInstallUi(false);
    }

    public final void stopForgeGroundService() {
        // Acts only in the AppLock2 flavor. It sends the stop action to AppCheckServices through
        // startForegroundService instead of calling stopService.
        if (FlavorHelper.isAppLock2Flavor()) {
            Intent mServiceIntent = new Intent(mainActivity, AppCheckServices.class);
            mServiceIntent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
            ContextCompat.startForegroundService(mainActivity, mServiceIntent);
        }
    }

    public void dismissConfirmActionDialog() {
        // Safe to call with no dialog or a closed one. The field is cleared only after a showing
        // dialog is dismissed.
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
    }

    @Override
    public void changePassword() {
        mainActivity.startChangeTypeLock();
    }

    @Override
    public void rateApp() {
        MainHelper.rateApp(mainActivity);
    }

    @Override
    public void shareApp() {
        MainHelper.shareApp(mainActivity);
    }

    public void refreshPreventUnInstallApps() {
        // Does nothing when the Settings app is locked or the flavor is gallery vault. Otherwise
        // an active device admin is turned off, so outside those two cases prevent-uninstall is
        // not left on.
        if (Utils.isSettingsAppLocked() || FlavorHelper.isGalleryVaultFlavor()) {
            return;
        }

        if (PolicyManager.getInstance().isAdminActive(getContext())) {
            disableDeviceAdmin();
        }
    }

    public final void handleSettingDeviceAdmin() {
        // Toggles admin: if it is active, it is disabled and cleared here; if not, the activity is
        // asked to request it.
        if (PolicyManager.getInstance().isAdminActive(getContext())) {
            disableDeviceAdmin();
        } else {
            mainActivity.requestDeviceAdmin();
        }
    }

    public final void refreshUiItemHideMySelf() {
        // Reads the flag with a default of false, so a missing preference counts as the icon being
        // shown.
        refreshUiItemHideMySelf(mainActivity.getDataManager().getBoolean("KEY_APP_ICON_IS_HIDED", false));
    }

    public final void refreshUiItemHideMySelf(boolean isHiding) {
        // The switch mirrors the flag, and the entry is hidden whenever the icon is not hidden.
        itemHideMyself.setChecked(isHiding);
        if (!isHiding) {
            //nếu không cần phải hiện mục Hide myself --> ẩn nó đi
            itemHideMyself.setVisibility(GONE);
        }
    }

    public void onActivityResume() {
        // Re-runs the full init so every switch is re-read from storage and device state after the
        // activity resumes.
        initViews();
    }
}
