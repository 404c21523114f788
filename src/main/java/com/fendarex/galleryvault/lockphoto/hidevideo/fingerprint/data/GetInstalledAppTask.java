/*
 * Collects launchable apps on a background thread and hands the list to a listener on the main
 * thread. doInBackground calls getAppInstalled2, which queries launcher activities, skips a fixed
 * applock package and the default dialer, and converts each remaining entry with Utils.getAppInfo.
 * It then appends one dialer entry built by PriorityAppsHelper. Exceptions raised during the scan
 * are caught, so the listener receives a partial or empty list rather than an error.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.model.AppEntity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppLogger;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GetInstalledAppTask extends AsyncTask<Void, Void, ArrayList<AppEntity>> {
    public Context mContext;
    /**
     * May be null; onPostExecute then delivers nothing.
     */
    public ItfGetInstalledAppListener mListener;

    public GetInstalledAppTask(Context context, ItfGetInstalledAppListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    public ArrayList<AppEntity> doInBackground(Void... voids) {
        return getAppInstalled2();
    }

    public final ArrayList<AppEntity> getAppInstalled2() {
        final ArrayList<AppEntity> listApps = new ArrayList<>();
        try {
            PackageManager packageManager = mContext.getPackageManager();

            // add apps with launch intent
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Each launcher activity yields one entry, so a package with several launcher
            // activities can appear more than once. Only settings is deduplicated below.
            List<ResolveInfo> activities = packageManager.queryIntentActivities(mainIntent, PackageManager.GET_META_DATA);
            if (activities != null && !activities.isEmpty()) {
                for (int i = 0; i < activities.size(); i++) {
                    ResolveInfo info = activities.get(i);
                    try {
                        // The dialer is skipped here and added once after the loop, carrying the
                        // type and priority that getAppPhoneInfo sets. isPhoneApp runs its own
                        // dial-intent query for every activity.
                        if ("com.fendarex.galleryvault.lockphoto.hidevideo.applock".equals(info.activityInfo.packageName)
                                || PriorityAppsHelper.isPhoneApp(info.activityInfo.packageName)) {
                            continue;
                        }
                        AppEntity appInfo = Utils.getAppInfo(packageManager, info);
                        // skip settings if it is already in the list
                        if ("com.android.settings".equals(appInfo.getPackageName()) && existed(listApps, "com.android.settings")) {
                            continue;
                        }
                        listApps.add(appInfo);
                    } catch (Exception e) {
                        AppLogger.d(e.getMessage());
                        e.printStackTrace();
                    }
                }
                // Added only when the launcher query returned results and a dialer resolves.
                AppEntity phone = PriorityAppsHelper.getAppPhoneInfo(packageManager);
                // getAppPhoneInfo calls none of its setters when no dialer resolves, and this null
                // check keeps that empty entity out of the list.
                if (phone.getPackageName() != null) listApps.add(phone);
            }
            return listApps;
        } catch (Exception e) {
        }
        return listApps;
    }

    public final boolean existed(List<AppEntity> list, String input) {
        for (AppEntity app : list) {
            if (app.getPackageName().equals(input)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(ArrayList<AppEntity> appInfos) {
        super.onPostExecute(appInfos);
        // onPostExecute runs on the main thread, so the listener can update UI directly.
        if (mListener != null) {
            mListener.onGetAllAppsSuccess(appInfos);
        }
    }

    @Override
    public void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }

    public interface ItfGetInstalledAppListener {
        void onGetAllAppsSuccess(ArrayList<AppEntity> appInfos);
    }
}
