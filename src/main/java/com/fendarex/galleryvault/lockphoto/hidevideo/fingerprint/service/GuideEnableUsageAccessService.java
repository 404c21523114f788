/*
 * Shows a short-lived full-screen overlay built from the guide layout, which closes when tapped or
 * after TIME_SHOW seconds. onCreate inflates the view and adds it as an overlay window through
 * displayOverdraw. It then applies immersive flags and posts initViews, which wires the two
 * dismiss paths; any exception along the way stops the service. Stopping leads to onDestroy, which
 * detaches the window view. On Android O and later, onStartCommand also runs the service in the
 * foreground with a silent, low-importance notification.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.TimeSpan;

public class GuideEnableUsageAccessService extends Service {
    public final String TAG = getClass().getSimpleName();

    public WindowManager windowManager;
    public View promptsView;
    public Context mContext;
    /**
     * Number of seconds before the overlay closes by itself; TimeSpan.fromSeconds turns it into
     * the postDelayed delay in initViews.
     */
    public int TIME_SHOW = 5;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so no binder is returned.
        return null;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        try {
            // Inflated with no parent because the window manager, not a view tree, hosts it.
            promptsView = LayoutInflater.from(mContext).inflate(R.layout.guide_enable_usage_access, null);
            // Adding the window can throw, for example when drawing over other apps is not
            // permitted; the outer catch then stops the service.
            displayOverdraw();
            promptsView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // Posting defers wiring until the view is attached to its window; a failure there also
            // ends the service.
            promptsView.post(() -> {
                try {
                    initViews();
                } catch (Exception e) {
                    stopSelf();
                }
            });
        } catch (Exception e) {
            stopSelf();
        }
    }

    /**
     * Stops the service instead of adding a window when inflation left no view.
     */
    public void displayOverdraw() {
        if (promptsView == null) {
            stopSelf();
        } else {
            // TYPE_APPLICATION_OVERLAY is chosen on O and later because apps there cannot add
            // TYPE_PHONE windows.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT
                    , WindowManager.LayoutParams.MATCH_PARENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    PixelFormat.TRANSLUCENT);
            params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            params.gravity = Gravity.CENTER;
            params.windowAnimations = android.R.style.Animation_Translucent;
            windowManager.addView(promptsView, params);
        }
    }

    public final void initViews() {
        if (promptsView != null) {
            // A tap anywhere on the root closes the guide; stopSelf leads to onDestroy, which
            // removes the window.
            promptsView.findViewById(R.id.view_root).setOnClickListener(v -> stopSelf());
            promptsView.postDelayed(this::stopSelf, TimeSpan.fromSeconds(TIME_SHOW));
        }
    }

    @Override
    public void onDestroy() {
        try {
            // removeView throws if the view was never attached, for example when addView failed;
            // the exception is swallowed so super.onDestroy still runs.
            if (promptsView != null && windowManager != null)
                windowManager.removeView(promptsView);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Below O the notification channel API does not exist, so the foreground step is skipped.
        // Both paths return START_NOT_STICKY, so the system does not recreate the service after
        // killing it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return START_NOT_STICKY;
        startInForeground();
        return START_NOT_STICKY;
    }

    public final void startInForeground() {
        // The builder's channel id must match the channel created below, or the notification has
        // no channel on O and later.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "app_lock_guide");
        notificationBuilder.setOngoing(true)
                .setContentTitle(getString(org.litepal.R.string.app_name))
                .setContentText(getString(R.string.action_lock_screen))
                .setSmallIcon(R.drawable.ic_notification)
                .setSound(null)
                .setCategory(Notification.CATEGORY_SERVICE);

        // Only reached on O and later, where NotificationChannel exists. Creating a channel whose
        // id already exists on a later start is allowed.
        NotificationChannel notificationChannel = new NotificationChannel("app_lock_guide",
                "AppLock Guide Screen Service", NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setSound(null, null);
        notificationChannel.enableLights(false);
        notificationChannel.enableVibration(false);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.createNotificationChannel(notificationChannel);

        // Foreground id 15 differs from the 12 that LockViewService uses.
        startForeground(15, notificationBuilder.build());
    }
}
