/*
 * Keeps the password-reset verification code and its save time in the data manager, treating a
 * code as expired once older than TimeSpan.fromMinutes(30).
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.forgot_password.model;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.ApplicationModules;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.TimeSpan;

public class ForgotPassModel {

    public static String getVerifyCode() {
        long timeSaveVerifyCode = ApplicationModules.getInstant().getDataManager().getLong("TIME_SAVE_VERIFY_CODE");
        // A zero or missing timestamp skips the expiry check. Example: saved at time T and read
        // later than T plus the 30-minute span, the stored code is overwritten with an empty
        // string.
        if (timeSaveVerifyCode > 0) {
            long timeCodeExpiried = System.currentTimeMillis() - timeSaveVerifyCode;
            if(timeCodeExpiried > TimeSpan.fromMinutes(30)){
                saveVerifyCode("");
            }
        }
        return ApplicationModules.getInstant().getDataManager().getString("VERIFY_CODE");
    }

    public static void saveVerifyCode(String code) {
        // Every save also refreshes the timestamp, including the empty-string save done on expiry.
        ApplicationModules.getInstant().getDataManager().saveLong("TIME_SAVE_VERIFY_CODE", System.currentTimeMillis());
        ApplicationModules.getInstant().getDataManager().saveString("VERIFY_CODE", code);
    }

}
