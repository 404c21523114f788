/*
 * Maps Folder objects to the FOLDER table for greenDAO, keyed by the text id column. createTable
 * and dropTable run the DDL, the two bindValues overloads write an entity's fields to statement
 * parameters 1 to 7 in column order, and the readEntity methods read them back from a cursor
 * starting at a given offset. The Properties ordinals, the CREATE TABLE column order, the bind
 * indices and the cursor offsets all follow one sequence, so adding or moving a column means
 * changing all four together.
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
 * DAO for table "FOLDER".
 */
public class FolderDao extends AbstractDao<Folder, String> {

    public static final String TABLENAME = "FOLDER";

    /**
     * Properties of entity Folder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with pk true makes id the primary key; each ordinal equals the cursor offset
         * used in readEntity.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * The field index is stored in a column named current_index, not INDEX, so raw SQL must
         * use that column name.
         */
        public final static Property Index = new Property(2, int.class, "index", false, "current_index");
        public final static Property Count = new Property(3, int.class, "count", false, "COUNT");
        public final static Property SpaceIndex = new Property(4, int.class, "spaceIndex", false, "SPACE_INDEX");
        public final static Property FirstPicPath = new Property(5, String.class, "firstPicPath", false, "FIRST_PIC_PATH");
        public final static Property FolderPic = new Property(6, String.class, "folderPic", false, "FOLDER_PIC");
    }


    public FolderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a call on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOLDER\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"current_index\" INTEGER NOT NULL ," + // 2: index
                "\"COUNT\" INTEGER NOT NULL ," + // 3: count
                "\"SPACE_INDEX\" INTEGER NOT NULL ," + // 4: spaceIndex
                "\"FIRST_PIC_PATH\" TEXT," + // 5: firstPicPath
                "\"FOLDER_PIC\" TEXT);"); // 6: folderPic
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLDER\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, Folder entity) {
        // Null fields are skipped below, so clearing first leaves those slots NULL instead of
        // keeping a previous entity's value in a reused statement.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        // getName returns an empty string for a null name, so NAME is written as an empty string
        // in that case.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getIndex());
        // getCount queries DaoManager for the folder's count, so each bind does that lookup
        // instead of writing the cached field.
        stmt.bindLong(4, entity.getCount());
        stmt.bindLong(5, entity.getSpaceIndex());

        String firstPicPath = entity.getFirstPicPath();
        if (firstPicPath != null) {
            stmt.bindString(6, firstPicPath);
        }

        String folderPic = entity.getFolderPic();
        if (folderPic != null) {
            stmt.bindString(7, folderPic);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Folder entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; keep
        // both in step.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getIndex());
        stmt.bindLong(4, entity.getCount());
        stmt.bindLong(5, entity.getSpaceIndex());

        String firstPicPath = entity.getFirstPicPath();
        if (firstPicPath != null) {
            stmt.bindString(6, firstPicPath);
        }

        String folderPic = entity.getFolderPic();
        if (folderPic != null) {
            stmt.bindString(7, folderPic);
        }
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
    public Folder readEntity(Cursor cursor, int offset) {
        // Text columns are checked with isNull so NULL becomes null; the integer columns are NOT
        // NULL in the schema and read with getInt directly.
        Folder entity = new Folder( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.getInt(offset + 2), // index
                cursor.getInt(offset + 3), // count
                cursor.getInt(offset + 4), // spaceIndex
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // firstPicPath
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // folderPic
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Folder entity, int offset) {
        // Fills an existing entity through its public fields, so count holds the stored column
        // value until getCount is next called.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.index = cursor.getInt(offset + 2);
        entity.count = cursor.getInt(offset + 3);
        entity.spaceIndex = cursor.getInt(offset + 4);
        entity.firstPicPath = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.folderPic = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
    }

    @Override
    public boolean hasKey(Folder entity) {
        // Keyed only once id is set; callers set it, for example with Folder.createId, before
        // inserting, since the NOT NULL text key is not filled in by the table.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final String updateKeyAfterInsert(Folder entity, long rowId) {
        // The SQLite rowId is ignored because the key is the text id already on the entity.
        return entity.getId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(Folder entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

}
