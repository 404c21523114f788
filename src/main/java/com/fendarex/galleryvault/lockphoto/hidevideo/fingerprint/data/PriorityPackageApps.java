/*
 * Holds three default package names (phone, gallery, SMS), each resolved once through
 * PriorityAppsHelper when these constants are first initialized.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data;

public interface PriorityPackageApps {
    String call = PriorityAppsHelper.getDefaultPhonePackage();
    String gallery = PriorityAppsHelper.getDefaultGalleryPackage();
    String sms = PriorityAppsHelper.getDefaultSMSPackage();
}
