/*
 * Opens a settings screen where the user can grant this app's permissions, choosing the screen
 * from the Android version and the device vendor. Below Android 6.0 most listed vendors get their
 * own helper and the rest get the app details page. From 6.0 on only Meizu and Miui get their own
 * helpers, several vendors share the app details page and all others use the common route. The two
 * reflection exceptions in the signature are passed on to the caller, not caught here.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.lib_permission;

import android.content.Context;
import android.os.Build;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.lib_permission.rom.HuaweiUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.lib_permission.rom.MeizuUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.lib_permission.rom.MiuiUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.lib_permission.rom.OppoUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.lib_permission.rom.QikuUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.lib_permission.rom.RomUtils;

/**
 * 权限工具类
 */
public class PermissionUtils {

    /**
     * 跳转至authority
     *
     * @param context
     */
    public static void toPermissionSetting(Context context) throws IllegalAccessException, NoSuchFieldException {


        /**
         * 1.Build.VERSION.SDK_INT 小于 23 的情况
         *   1.1 RomUtils.checkIsMiuiRom() 为 小米设备时判断并跳转权限页
         *   1.2 RomUtils.checkIsMeizuRom() 为 魅族设备时判断并跳转权限页
         *   1.3 RomUtils.checkIsHuaweiRom() 为 华为设备时判断并跳转权限页
         *   1.4 RomUtils.checkIs360Rom() 为 奇酷设备时判断并跳转权限页
         *   1.5 RomUtils.checkIsOppoRom() 为 OPPO设备时判断并跳转权限页
         *   1.6 以上都不是时跳转应用详情设置页
         * 2.Build.VERSION.SDK_INT 不小于 23 的情况
         *   2.1 RomUtils.checkIsMeizuRom() 为 魅族设备时调用
         *   2.2 oppo，vivo，华为，sumsung设备跳转应用详情设置页
         *   2.3 RomUtils.checkIsMiuiRom() 为 小米设备时跳转其权限设置页
         *   2.4 其他设备按Google给的方案调用
         */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // The checks run top to bottom, so a ROM that passes more than one check is handled by
            // the earliest one; reordering branches changes which screen such a device opens.
            if (RomUtils.checkIsMiuiRom()) {
                MiuiUtils.applyMiuiPermission(context);
            } else if (RomUtils.checkIsMeizuRom()) {
                MeizuUtils.applyPermission(context);
            } else if (RomUtils.checkIsHuaweiRom()) {
                HuaweiUtils.applyPermission(context);
            } else if (RomUtils.checkIs360Rom()) {
                QikuUtils.applyPermission(context);
            } else if (RomUtils.checkIsOppoRom()) {
                OppoUtils.applyOppoPermission(context);
            } else {
                RomUtils.getAppDetailSettingIntent(context);
            }
        } else {
            // android 6.0 及以上
            if (RomUtils.checkIsMeizuRom()) {
                // 魅族系列
                MeizuUtils.applyPermission(context);

            } else if (RomUtils.checkIsOppoRom() || RomUtils.checkIsVivoRom() || RomUtils.checkIsHuaweiRom()
                    || RomUtils.checkIsSamsunRom()) {
                // oppo、vivo、华为、三星设备
                RomUtils.getAppDetailSettingIntent(context);

            } else if (RomUtils.checkIsMiuiRom()) {
                // 小米手机
                MiuiUtils.toPermisstionSetting(context);

            } else {
                // 其他手机
                RomUtils.commonROMPermissionApplyInternal(context);
            }
        }

    }
}
