/*
 * Picasso request handler that turns a custom icon URI into the installed app's launcher icon
 * bitmap. getUri builds the URI for a package name, canHandleRequest claims only that scheme, and
 * load reads the icon from the PackageManager taken at construction.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.locked;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

public class AppIconRequestHandler extends RequestHandler {
    public PackageManager mPackageManager;

    public AppIconRequestHandler(Context context) {
        mPackageManager = context.getPackageManager();
    }

    /**
     * Package name becomes the scheme-specific part, e.g. "galleryvault-icon:com.example.app",
     * which load reads back.
     */
    public static Uri getUri(String packageName) {
        return Uri.fromParts("galleryvault-icon", packageName, null);
    }

    @Override
    public boolean canHandleRequest(Request request) {
        // Only the scheme is checked; the package part is validated in load.
        return "galleryvault-icon".equals(request.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) {
        Bitmap bitmap;
        try {
            String packageName = request.uri.getSchemeSpecificPart();
            Drawable icon = mPackageManager.getApplicationIcon(packageName);
            // A bitmap icon is handed to Picasso as is; any other drawable, such as a vector or
            // adaptive icon, is drawn into a new bitmap.
            if (icon instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable)icon).getBitmap();
            } else {
                // Intrinsic size is -1 for drawables without one, and createBitmap rejects sizes
                // below 1, so each side is raised to at least 1.
                bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
                        Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                icon.draw(canvas);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An uninstalled or unknown package yields no bitmap instead of an exception.
            return null;
        }
        return new Result(bitmap, Picasso.LoadedFrom.DISK);
    }
}
