/*
 * Manages a separate plain-SQLite database named SafeBox at version 4. It holds table_vault and,
 * from version 4, _table_PIN_, and it has helpers to read or delete a password from a named table.
 * getInstance keeps one shared helper. onCreate builds the base table and then replays every
 * upgrade step, so new and upgraded files end up with the same columns.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataHelper extends SQLiteOpenHelper {
    public static DataHelper _instance;
    private static final int VERSION = 4;

    /**
     * The first caller's context is kept; contexts passed in later calls are ignored.
     */
    public static synchronized DataHelper getInstance(Context context) {
        if (_instance == null) {
            _instance = new DataHelper(context);
        }
        return _instance;
    }

    public DataHelper(Context context) {
        super(context, "SafeBox", null, VERSION);
    }


    public void createTableVault(SQLiteDatabase db, String table_name) {
        // The table name is joined into the SQL, so it must be a plain identifier. These columns
        // lack star and folder, which the upgrade steps add to table_vault.
        db.execSQL("create table if not exists " + table_name + "(path TEXT, usedName TEXT, width INTEGER, height INTEGER, nowName TEXT, type TEXT, date INTEGER );");
    }

    /**
     * Returns the password of the first row only, or an empty string when the table is empty or
     * the query fails.
     */
    public String getPassword(SQLiteDatabase db, String tb) {
        String password = "";
        Cursor c = null;
        try {
            c = db.rawQuery("select password from " + tb, null);
            if (c != null && !c.isClosed()) {
                if (c.moveToFirst()) {
                    password = c.getString(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
                c = null;
            }
        }
        return password;
    }

    public void deletePassword(SQLiteDatabase db, String tb, String password) {
        try {
            // The password is bound as a parameter, and every row holding it is deleted.
            db.execSQL("delete from " + tb + " where password=?", new String[]{password});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        createTableVault(db, "table_vault");
        // Replaying from version 1 adds star and folder and creates _table_PIN_, giving a fresh
        // file the same shape as an upgraded one.
        onUpgrade(db, 1, VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Recreates table_vault first, so the ALTER steps below have a table to change.
        if (!tableIsExist(db, "table_vault")) {
            createTableVault(db, "table_vault");
        }

        // Applies one step per version: going from 2 to 4 runs updateVersionTo3 and then
        // updateVersionTo4. Each step runs once because oldVersion advances by one on every pass.
        while (oldVersion < newVersion) {
            if (oldVersion == 1) {
                updateVersionTo2(db);
            } else if (oldVersion == 2) {
                updateVersionTo3(db);
            } else if (oldVersion == 3) {
                updateVersionTo4(db);
            }
            oldVersion++;
        }


    }
    /**
     * Adds the column star to table_vault.
     */
    public final void updateVersionTo2(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE table_vault ADD COLUMN star" + " TEXT");
    }

    /**
     * Adds the column folder to table_vault.
     */
    public final void updateVersionTo3(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE table_vault ADD COLUMN folder" + " TEXT");
    }
    /**
     * Creates the table _table_PIN_ if it is missing.
     */
    public final void updateVersionTo4(SQLiteDatabase db) {
        if(!tableIsExist(db, "_table_PIN_")){
            // Created with star and folder already present, so no ALTER step applies to this
            // table.
            db.execSQL("create table if not exists _table_PIN_(path TEXT, usedName TEXT, width INTEGER, height INTEGER, nowName TEXT, type TEXT, date INTEGER, star TEXT, folder TEXT );");
        }

    }

    /**
     * Checks sqlite_master for a table with the trimmed name; a null name gives false, and so does
     * a query error.
     */
    public boolean tableIsExist(SQLiteDatabase db, String table) {
        boolean flag = false;
        if (table == null) {
            return flag;
        }
        Cursor cursor = null;
        try {
            String sql = "select count(*) as KeepOnLineService from sqlite_master where type ='table' and name =? ";
            cursor = db.rawQuery(sql, new String[]{table.trim()});
            if (cursor != null && cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return flag;
    }


}
