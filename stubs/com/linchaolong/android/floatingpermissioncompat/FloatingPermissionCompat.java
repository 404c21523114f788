// Stand-in for linchaolong's FloatingPermissionCompat (not served): the "draw over other apps"
// permission through Settings.canDrawOverlays and the platform's permission screen.
package com.linchaolong.android.floatingpermissioncompat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class FloatingPermissionCompat {
    private static final FloatingPermissionCompat INSTANCE = new FloatingPermissionCompat();

    public static FloatingPermissionCompat get() {
        return INSTANCE;
    }

    // Below Android 6 the permission is granted at install time, so there is no screen to open.
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public boolean check(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public boolean apply(Context context) {
        if (!isSupported()) {
            return false;
        }
        context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName())));
        return true;
    }
}
