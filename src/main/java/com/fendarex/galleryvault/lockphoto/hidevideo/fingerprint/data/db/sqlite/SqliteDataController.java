/*
 * SQLiteOpenHelper subclass that uses a ready-made database file, named by DB_NAME, shipped in the
 * app assets. isCreatedDatabase checks whether the file exists under DB_PATH and, if it does not,
 * copies the asset there. openDatabase opens the file read-write into a static handle shared by
 * every caller, and getDatabase returns that handle. onCreate and onUpgrade are empty, so the
 * tables come only from the asset. Callers run isCreatedDatabase and then openDatabase before they
 * use getDatabase.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.db.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SqliteDataController extends SQLiteOpenHelper {
    public final String TAG = getClass().getSimpleName();

    public static String DB_NAME = "cache_list_app.sqlite";
    public static SQLiteDatabase mDatabase;
    public static String DB_PATH = "//data//data//%s//databases//";
    public static SqliteDataController instance;
    public Context context;
    public Gson gson;

    public static SqliteDataController getInstance(Context context) {
        if (instance == null) {
            instance = new SqliteDataController(context.getApplicationContext());
        }
        return instance;
    }

    public SqliteDataController(Context context) {
        super(context, DB_NAME, null, 1);
        // DB_PATH is static and is rewritten here: "//data//data//%s//databases//" gets the fixed
        // package name in place of %s. A second construction would format a string that has no %s
        // left, so the path stays the same.
        DB_PATH = String.format(DB_PATH, "com.fendarex.galleryvault.lockphoto.hidevideo.applock");
        this.context = context;
        this.gson = new Gson();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * Unlike getInt there is no fallback, so any error from the cursor reaches the caller.
     */
    public String getString(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    public int getInt(Cursor cursor, String columnName) {
        int result;
        try {
            // Any exception, such as an unknown column, yields 0 and a log line, so callers cannot
            // tell it apart from a stored 0.
            result = cursor.getInt(cursor.getColumnIndex(columnName));
        } catch (Exception ex) {
            result = 0;
            AppLogger.d("getInt Error: " + columnName + "|" + ex.getMessage());
        }
        return result;
    }

    /**
     * Checks the fixed DB_PATH location, not context.getDatabasePath; any exception while checking
     * counts as not existing.
     */
    public final boolean checkExistDataBase() {
        boolean result = false;
        try {
            String ApplicationPath = DB_PATH + DB_NAME;
            File file = new File(ApplicationPath);
            result = file.exists();
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Does nothing, so the static handle from openDatabase stays open.
     */
    public void closeDatabase() {

    }

    /**
     * Copies in 1024-byte chunks, and each I/O step catches and prints its own exception. For
     * example, a 2500-byte asset is read as 1024, 1024 and 452 bytes, then -1 ends the loop. A
     * read error sets length to 0 and also ends it. If the asset fails to open, the stream stays
     * null and the first read throws a NullPointerException, which reaches isCreatedDatabase.
     */
    public final void copyDatabaseFromAsset() {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = context.getAssets().open(DB_NAME);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fileOutputStream = new FileOutputStream(DB_PATH + DB_NAME);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        byte[] buffer = new byte[1024];
        int length = 0;
        try {
            length = inputStream.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        while (length > 0) {
            try {
                fileOutputStream.write(buffer, 0, length);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                length = inputStream.read(buffer);
            } catch (IOException e) {
                e.printStackTrace();
                length = 0;
            }
        }
        try {
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Synchronized so that concurrent callers do not open the static handle twice; an already-open
     * handle is kept as is. The corruption handler only logs.
     */
    public synchronized void openDatabase() {
        String path = context.getDatabasePath(DB_NAME).getPath();
        if (mDatabase != null && mDatabase.isOpen()) {
            AppLogger.d("openDatabase : db is already opened");
            return;
        }
        mDatabase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE, new DatabaseErrorHandler() {
            @Override
            public void onCorruption(SQLiteDatabase dbObj) {
                AppLogger.d("openDatabase error onCorruption");
            }
        });
        AppLogger.d("openDatabase ");
    }

    /**
     * Returns null, with only a log line, until openDatabase has succeeded.
     */
    public SQLiteDatabase getDatabase() {
        if (mDatabase == null) {
            AppLogger.d("SqliteDataController getDatabase failed, mDatabase is null");
        }
        return mDatabase;
    }

    public boolean isCreatedDatabase() {
        boolean isExist = checkExistDataBase();
        if (!isExist) {
            // Makes the helper create its own database file, which also creates the databases
            // directory, before the asset bytes are written to DB_PATH + DB_NAME.
            this.getReadableDatabase();
            try {
                copyDatabaseFromAsset();
            } catch (Exception e) {
                AppLogger.d("isCreatedDatabase %s", "Error copying mDatabase: ");
                // True means the file already existed or the copy threw; false means it was just
                // copied. On a first launch this returns false, and on later launches true.
                return true;
            }
            return false;
        }
        return true;
    }
}
