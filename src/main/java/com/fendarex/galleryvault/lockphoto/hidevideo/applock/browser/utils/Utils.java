/*
 * Static helpers for the browser: turning a bitmap into PNG bytes and hiding the soft keyboard for
 * a window.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;

public class Utils {

    /**
     * PNG bytes of a bitmap (favicons kept as BLOBs); null for no bitmap.
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Hides the keyboard attached to the window behind the given token. Flags of 0 hide it even if
     * it was shown explicitly.
     */
    public static void hideSoftKeyboard(Activity activity, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }
}
