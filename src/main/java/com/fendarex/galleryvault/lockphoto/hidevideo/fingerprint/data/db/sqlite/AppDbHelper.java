/*
 * Keeps an in-memory list of app entries and delegates lasting storage to
 * SqliteInstalledAppController. runGetCacheAppsTask loads that controller's getInstalledApps
 * result into mCacheApps on a background thread. saveCacheApps replaces the memory list and writes
 * it in the background. getCacheApps hands the list to a listener at once if it is loaded, and
 * otherwise polls for it for a limited time. One shared instance is reached through getInstance,
 * and all work uses the application context.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.db.sqlite;

import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.db.DbListener;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.model.AppEntity;

import java.util.List;

public class AppDbHelper {

    public final String TAG = AppDbHelper.class.getSimpleName();

    public static AppDbHelper instance = null;

    public Context mContext;

    public List<AppEntity> mCacheApps;
    public CountDownTimer mCountDownTimer;

    /**
     * Lazily creates the shared instance on the first call; later calls ignore their context
     * argument and return the same object.
     */
    public static AppDbHelper getInstance(Context context) {
        if (instance == null)
            instance = new AppDbHelper(context);
        return instance;
    }

    public AppDbHelper(Context context) {
        // Holds the application context rather than the caller's, so the long-lived instance does
        // not keep an Activity alive.
        this.mContext = context.getApplicationContext();
    }

    public void saveCacheApps(List<AppEntity> apps) {
        saveCacheApps(apps, null);
    }

    public void saveCacheApps(final List<AppEntity> apps, final DbListener<Boolean> dbListener) {
        // The memory copy is replaced before the background write starts, so a getCacheApps call
        // made right after already sees the new list.
        this.mCacheApps = apps;
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                getSqliteInstalledAppController().saveCacheApps(apps);
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The listener is optional; the one-argument overload passes null, and then
                // nothing is notified when the write ends.
                if (dbListener != null)
                    dbListener.onSuccess(true);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void getCacheApps(final DbListener<List<AppEntity>> dbListener) {
        final long stepTime = 200;
        // With a 10000 ms limit and a 200 ms step, the timer checks for the list about 50 times
        // before giving up.
        long time = 10000;
        // polls until the cached list is loaded, for at most the timer's duration
        mCountDownTimer = new CountDownTimer(time, stepTime) {
            @Override
            public void onTick(long millisecondUntilFinish) {
                // Calling onFinish here delivers the list and cancels the timer, so the listener
                // fires once instead of again at timeout.
                if (mCacheApps != null)
                    onFinish();
            }

            @Override
            public void onFinish() {
                // On timeout mCacheApps may still be null, so the listener must accept a null
                // list.
                dbListener.onSuccess(mCacheApps);
                cancel();
            }
        };

        if (mCacheApps == null)
            mCountDownTimer.start();
        else
            dbListener.onSuccess(mCacheApps);
    }

    public void runGetCacheAppsTask() {
        new AsyncTask<Void, Void, List<AppEntity>>() {
            @Override
            public List<AppEntity> doInBackground(Void... voids) {
                // The result is stored in the shared field that getCacheApps polls; the returned
                // value is not otherwise used, because the task has no onPostExecute.
                mCacheApps = getSqliteInstalledAppController().getInstalledApps();
                return mCacheApps;
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public SqliteInstalledAppController getSqliteInstalledAppController() {
        return SqliteInstalledAppController.getInstance(mContext);
    }
}
