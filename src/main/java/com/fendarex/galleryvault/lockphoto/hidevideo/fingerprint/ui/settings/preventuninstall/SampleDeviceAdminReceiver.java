package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.settings.preventuninstall;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device-admin receiver behind "prevent uninstall"; PolicyManager activates and removes it.
 */
public class SampleDeviceAdminReceiver extends DeviceAdminReceiver {
}
