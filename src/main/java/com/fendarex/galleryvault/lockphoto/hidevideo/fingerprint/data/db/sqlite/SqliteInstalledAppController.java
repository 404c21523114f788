/*
 * Stores and reads a snapshot of installed apps as rows of name, package name, type and priority,
 * in a table of the shared database that SqliteDataController opens. getInstance hands out one
 * process-wide instance. Every read or write goes through getDatabase, which opens the connection
 * and creates the table if it is missing, so neither method relies on the table existing
 * beforehand. Reads turn rows back into AppEntity objects. Saves replace all rows in one
 * transaction, so after a successful save the table holds exactly that list.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.db.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.model.AppEntity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Cache of the installed-app list in the app list database of SqliteDataController. Icons are not
 * stored; the lists load them by package name.
 */
public class SqliteInstalledAppController {
    public static final String TABLE_INSTALLED_APPS = "installed_apps";
    public static SqliteInstalledAppController instance;
    public SqliteDataController mDataController;

    public static SqliteInstalledAppController getInstance(Context context) {
        // The instance is created on the first call; later calls return it whatever context they
        // pass.
        if (instance == null) {
            instance = new SqliteInstalledAppController(context);
        }
        return instance;
    }

    public SqliteInstalledAppController(Context context) {
        mDataController = SqliteDataController.getInstance(context);
    }

    /**
     * Opens the database and creates the table when the shipped file does not have it.
     */
    public final SQLiteDatabase getDatabase() {
        mDataController.openDatabase();
        SQLiteDatabase database = mDataController.getDatabase();
        // IF NOT EXISTS makes this a no-op after the first time, so it can run on every access.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_INSTALLED_APPS
                + " (name TEXT, package_name TEXT, app_type INTEGER, priority INTEGER)");
        return database;
    }

    /**
     * Empty when nothing is stored or the database cannot be read.
     */
    public List<AppEntity> getInstalledApps() {
        List<AppEntity> apps = new ArrayList<>();
        Cursor cursor = null;
        try {
            // This reads all columns with no filter or order, so rows come back in whatever order
            // SQLite returns them.
            cursor = getDatabase().query(TABLE_INSTALLED_APPS, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                AppEntity app = new AppEntity();
                // Values are looked up by column name, so the table's column order doesn't matter
                // here.
                app.setName(mDataController.getString(cursor, "name"));
                app.setPackageName(mDataController.getString(cursor, "package_name"));
                app.setAppType(mDataController.getInt(cursor, "app_type"));
                app.setPriority(mDataController.getInt(cursor, "priority"));
                apps.add(app);
            }
        } catch (Exception e) {
            // Any failure, including a database that won't open, is only logged, and the rows read
            // up to that point are returned.
            AppLogger.d("getInstalledApps error: " + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return apps;
    }

    /**
     * Replaces the stored list with the given one in a single transaction.
     */
    public void saveCacheApps(List<AppEntity> apps) {
        try {
            SQLiteDatabase database = getDatabase();
            database.beginTransaction();
            try {
                // The old rows are deleted inside the same transaction. If an exception is thrown
                // before setTransactionSuccessful, endTransaction rolls back and the previous list
                // stays.
                database.delete(TABLE_INSTALLED_APPS, null, null);
                // An empty list leaves the table empty. A null list throws here, and the delete is
                // rolled back before the outer catch logs the error.
                for (AppEntity app : apps) {
                    ContentValues values = new ContentValues();
                    values.put("name", app.getName());
                    values.put("package_name", app.getPackageName());
                    values.put("app_type", app.getAppType());
                    values.put("priority", app.getPriority());
                    database.insert(TABLE_INSTALLED_APPS, null, values);
                }
                database.setTransactionSuccessful();
            } finally {
                // Running this in finally ends the transaction on every path; without the success
                // mark, the changes are discarded.
                database.endTransaction();
            }
        } catch (Exception e) {
            AppLogger.d("saveCacheApps error: " + e.getMessage());
        }
    }
}
