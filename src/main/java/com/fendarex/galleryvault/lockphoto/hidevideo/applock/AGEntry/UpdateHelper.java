/*
 * Migrates a greenDAO database for the DAO classes handed to migrate, keeping their rows while
 * DaoMaster rebuilds the schema. tableExists decides which tables get a temporary copy, and
 * getColumns reads the copy's column names, which decide what is copied back.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;

/**
 * Keeps the rows across a schema version change: each table is copied to a temporary table, all
 * tables are dropped and created anew, then the columns both versions share are copied back. A
 * new primitive (NOT NULL) column gets 0, any other new column stays null.
 */
public class UpdateHelper {

    public UpdateHelper() {
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // Tables that got a temp copy; a class whose table did not exist yet is skipped when
        // copying back, so its table starts empty.
        ArrayList<String> copied = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            if (tableExists(db, table)) {
                db.execSQL("DROP TABLE IF EXISTS \"" + table + "_TEMP\"");
                // SELECT * copies every row and column; a TEMPORARY table lives only on this
                // connection.
                db.execSQL("CREATE TEMPORARY TABLE \"" + table + "_TEMP\" AS SELECT * FROM \"" + table + "\"");
                copied.add(table);
            }
        }

        // Only tables of the classes passed in get their rows back afterwards.
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, false);

        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            if (!copied.contains(config.tablename)) {
                continue;
            }
            String temp = config.tablename + "_TEMP";
            ArrayList<String> oldColumns = getColumns(db, temp);
            StringBuilder into = new StringBuilder();
            StringBuilder select = new StringBuilder();
            // E.g. old columns _id, NAME and new properties _id, NAME, COUNT (int), NOTE (String)
            // give INSERT INTO T ("_id","NAME","COUNT") SELECT "_id","NAME",0 FROM T_TEMP, leaving
            // NOTE null.
            for (Property property : config.properties) {
                String value;
                if (oldColumns.contains(property.columnName)) {
                    value = "\"" + property.columnName + "\"";
                } else if (property.type.isPrimitive()) {
                    value = "0";
                } else {
                    continue;
                }
                // A comma goes only between entries, never before the first.
                if (into.length() > 0) {
                    into.append(",");
                    select.append(",");
                }
                into.append("\"").append(property.columnName).append("\"");
                select.append(value);
            }
            // With no column in common nothing is inserted, but the temp table is still dropped.
            if (into.length() > 0) {
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + into + ") SELECT " + select + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    public static boolean tableExists(Database db, String table) {
        // The name is bound as a parameter, so any table name works without quoting.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    public static ArrayList<String> getColumns(Database db, String table) {
        ArrayList<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
