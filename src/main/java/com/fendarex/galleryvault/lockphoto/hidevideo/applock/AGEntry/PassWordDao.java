/*
 * Maps PassWord objects to the PASS_WORD table for greenDAO, keyed by the password text. The
 * columns, Properties ordinals, bind indices 1 to 3 and cursor offsets 0 to 2 share one order, so
 * any change must touch all of them. Because the key is the password string, which is a primary
 * key, two entries with the same text cannot both be stored. createTable and dropTable take flags
 * that add IF NOT EXISTS or IF EXISTS so repeated calls do not fail.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PASS_WORD".
 */
public class PassWordDao extends AbstractDao<PassWord, String> {

    public static final String TABLENAME = "PASS_WORD";

    /**
     * Properties of entity PassWord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Password = new Property(0, String.class, "password", true, "PASSWORD");
        public final static Property SpaceIndex = new Property(1, int.class, "spaceIndex", false, "SPACE_INDEX");
        public final static Property Vesion = new Property(2, int.class, "vesion", false, "VESION");
    }


    public PassWordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PASS_WORD\" (" +
                "\"PASSWORD\" TEXT PRIMARY KEY NOT NULL ," + // 0: password
                "\"SPACE_INDEX\" INTEGER NOT NULL ," + // 1: spaceIndex
                "\"VESION\" INTEGER NOT NULL );"); // 2: vesion
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PASS_WORD\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, PassWord entity) {
        // Clearing first leaves parameter 1 as NULL when password is null, instead of a value left
        // from the previous bind.
        stmt.clearBindings();

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(1, password);
        }
        // spaceIndex and vesion are primitives, so they are always bound, as 0 when never set by a
        // constructor.
        stmt.bindLong(2, entity.getSpaceIndex());
        stmt.bindLong(3, entity.getVesion());
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, PassWord entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; keep
        // both in step.
        stmt.clearBindings();

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(1, password);
        }
        stmt.bindLong(2, entity.getSpaceIndex());
        stmt.bindLong(3, entity.getVesion());
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PassWord readEntity(Cursor cursor, int offset) {
        // Offsets 0 to 2 follow the Properties ordinals; only password can be NULL, the two
        // integers are NOT NULL columns.
        PassWord entity = new PassWord( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // password
                cursor.getInt(offset + 1), // spaceIndex
                cursor.getInt(offset + 2) // vesion
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PassWord entity, int offset) {
        // Refills an existing entity field by field with the same offsets as the constructor-based
        // readEntity.
        entity.password = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.spaceIndex = cursor.getInt(offset + 1);
        entity.vesion = cursor.getInt(offset + 2);
    }

    @Override
    public boolean hasKey(PassWord entity) {
        // An entity has a key only once its password text is set.
        return entity.getPassword() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final String updateKeyAfterInsert(PassWord entity, long rowId) {
        // rowId is ignored since the key is the password text the entity already carries.
        return entity.getPassword();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(PassWord entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getPassword();
        } else {
            return null;
        }
    }

}
