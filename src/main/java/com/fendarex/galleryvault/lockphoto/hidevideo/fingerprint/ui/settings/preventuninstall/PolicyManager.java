/*
 * Wraps the platform DevicePolicyManager for one device admin component,
 * SampleDeviceAdminReceiver. A lazily created singleton caches the system service and the
 * component name on first use, so later calls reuse them whatever Context they pass.
 * requestDeviceAdmin returns early when admin is already active. Otherwise it flags
 * AppCheckServices and opens the system enable screen. disableAdmin removes the admin.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.settings.preventuninstall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.service.AppCheckServices;
import com.utility.DebugLog;

public class PolicyManager {

    @SuppressLint("StaticFieldLeak")
    public static PolicyManager instance;
    public DevicePolicyManager mDevicePolicyManager;
    public ComponentName adminComponent;

    /**
     * Created on the first call and then kept in a static field for the life of the process.
     */
    public static PolicyManager getInstance() {
        if (instance == null) {
            instance = new PolicyManager();
        }

        return instance;
    }

    /**
     * Disables the Device Administrator on user's device
     */
    public void disableAdmin(Context context) {
        try {
            // Any exception from the lookup or the removal is logged and swallowed, so callers get
            // no failure signal.
            getDevicePolicyManager(context).removeActiveAdmin(getAdminComponent(context));
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    public final ComponentName getAdminComponent(Context context) {
        if (adminComponent == null) {
            adminComponent = new ComponentName(context, SampleDeviceAdminReceiver.class);
        }

        return adminComponent;
    }

    public final DevicePolicyManager getDevicePolicyManager(Context context) {
        if (mDevicePolicyManager == null) {
            // The application context is used, so the cached service does not hold the caller's
            // Activity.
            mDevicePolicyManager = (DevicePolicyManager) context
                    .getApplicationContext()
                    .getSystemService(Context.DEVICE_POLICY_SERVICE);
        }

        return mDevicePolicyManager;
    }

    /**
     * Returns true if device administration is enabled, false otherwise.
     */
    public boolean isAdminActive(Context context) {
        return getDevicePolicyManager(context).isAdminActive(getAdminComponent(context));
    }

    /**
     * Request to enable Device Administration
     */
    public void requestDeviceAdmin(Context context) {

        if (context == null)
            return;

        if (isAdminActive(context))
            return;

        // Set before the system admin screen is launched, so AppCheckServices can tell that screen
        // is in front.
        AppCheckServices.setIsDeviceAdminScreenShowing(context, true);

        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, getAdminComponent(context));
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, context.getString(R.string.active_device_admin_explanation));

        // An Activity gets the result back under request code 100; other contexts have no task, so
        // they need FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 100);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
