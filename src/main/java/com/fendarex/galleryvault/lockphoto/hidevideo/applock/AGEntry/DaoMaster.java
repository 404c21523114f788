/*
 * Binds the three entity DAOs (folders, passwords, vault items) to one database at schema version
 * 4 and hands out sessions over it. OpenHelper creates all three tables on a fresh database. Each
 * DaoMaster registers the DAO classes, so newSession can build a DaoSession from the shared config
 * map.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // OpenHelper passes false here, which works because onCreate only runs on a new, empty
        // database.
        FolderDao.createTable(db, ifNotExists);
        PassWordDao.createTable(db, ifNotExists);
        ValutDaoDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        FolderDao.dropTable(db, ifExists);
        PassWordDao.dropTable(db, ifExists);
        ValutDaoDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // SQLite compares this 4 with the file's version to decide between onCreate and
            // onUpgrade; it is kept equal to the 4 the master passes below.
            super(context, name, factory, 4);
        }

        @Override
        public void onCreate(Database db) {
            DaoMaster.createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, 4);
        registerDaoClass(FolderDao.class);
        registerDaoClass(PassWordDao.class);
        registerDaoClass(ValutDaoDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so the same row returns the same
        // object until clear is called.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static class DevOpenHelper extends  OpenHelper  {
        protected DevOpenHelper() {
            super(null, null, null);
        }

    }
}
