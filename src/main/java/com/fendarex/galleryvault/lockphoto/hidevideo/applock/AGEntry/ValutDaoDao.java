/*
 * Stores ValutDao entities as rows of the VALUT_DAO SQLite table through greenDAO's AbstractDao,
 * using the ENCRYPT_PATH text column as the key. createTable and dropTable manage the schema.
 * bindValues writes an entity's 18 fields into a statement by 1-based parameter index, and the two
 * readEntity methods read them back by 0-based cursor column counted from an offset. Properties,
 * the CREATE TABLE text, bindValues and readEntity all work by position rather than by name, so
 * the column order must stay the same in all four. The key comes from the entity itself and never
 * from the SQLite row id.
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
 * The String type argument is the key type, matching the ENCRYPT_PATH column that getKey, readKey
 * and updateKeyAfterInsert return.
 */
public class ValutDaoDao extends AbstractDao<ValutDao, String> {

    /**
     * Table name as created and dropped below; it must match the quoted name in both SQL strings.
     */
    public static final String TABLENAME = "VALUT_DAO";

    /**
     * Properties of entity ValutDao.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its cursor column position, used by readEntity, and
         * its last argument is the SQL column name. Position 0 here is parameter 1 in bindValues.
         */
        public final static Property Path = new Property(0, String.class, "path", false, "PATH");
        public final static Property Parent = new Property(1, String.class, "parent", false, "PARENT");
        public final static Property Width = new Property(2, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(3, int.class, "height", false, "HEIGHT");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        /**
         * This is the only Property whose primary-key flag is true, so queries by key and the
         * table's PRIMARY KEY use encryptPath.
         */
        public final static Property EncryptPath = new Property(5, String.class, "encryptPath", true, "ENCRYPT_PATH");
        public final static Property Date = new Property(6, long.class, "date", false, "DATE");
        public final static Property Star = new Property(7, String.class, "star", false, "STAR");
        public final static Property Folder = new Property(8, String.class, "folder", false, "FOLDER");
        public final static Property OldFolderId = new Property(9, String.class, "oldFolderId", false, "OLD_FOLDER_ID");
        public final static Property SpaceIndex = new Property(10, int.class, "spaceIndex", false, "SPACE_INDEX");
        public final static Property Deletetimer = new Property(11, long.class, "deletetimer", false, "DELETETIMER");
        public final static Property FolderId = new Property(12, String.class, "folderId", false, "FOLDER_ID");
        public final static Property Url = new Property(13, String.class, "url", false, "URL");
        public final static Property DownState = new Property(14, int.class, "downState", false, "DOWN_STATE");
        public final static Property UploadState = new Property(15, int.class, "uploadState", false, "UPLOAD_STATE");
        public final static Property Encryption = new Property(16, int.class, "encryption", false, "ENCRYPTION");
        public final static Property FileType = new Property(17, String.class, "fileType", false, "FILE_TYPE");
    }


    /**
     * The config carries the table and column metadata; the session is the one that owns this DAO.
     */
    public ValutDaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing; with false, SQLite raises an error in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Java int and long fields become INTEGER NOT NULL, and String fields become nullable
        // TEXT. ENCRYPT_PATH is TEXT PRIMARY KEY NOT NULL, so each row needs a distinct, non-null
        // encryptPath.
        db.execSQL("CREATE TABLE " + constraint + "\"VALUT_DAO\" (" + //
                "\"PATH\" TEXT," + // 0: path
                "\"PARENT\" TEXT," + // 1: parent
                "\"WIDTH\" INTEGER NOT NULL ," + // 2: width
                "\"HEIGHT\" INTEGER NOT NULL ," + // 3: height
                "\"TYPE\" TEXT," + // 4: type
                "\"ENCRYPT_PATH\" TEXT PRIMARY KEY NOT NULL ," + // 5: encryptPath
                "\"DATE\" INTEGER NOT NULL ," + // 6: date
                "\"STAR\" TEXT," + // 7: star
                "\"FOLDER\" TEXT," + // 8: folder
                "\"OLD_FOLDER_ID\" TEXT," + // 9: oldFolderId
                "\"SPACE_INDEX\" INTEGER NOT NULL ," + // 10: spaceIndex
                "\"DELETETIMER\" INTEGER NOT NULL ," + // 11: deletetimer
                "\"FOLDER_ID\" TEXT," + // 12: folderId
                "\"URL\" TEXT," + // 13: url
                "\"DOWN_STATE\" INTEGER NOT NULL ," + // 14: downState
                "\"UPLOAD_STATE\" INTEGER NOT NULL ," + // 15: uploadState
                "\"ENCRYPTION\" INTEGER NOT NULL ," + // 16: encryption
                "\"FILE_TYPE\" TEXT);"); // 17: fileType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true avoids an SQLite error when the table is already absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VALUT_DAO\"";
        db.execSQL(sql);
    }

    
    @Override
    public final void bindValues(DatabaseStatement stmt, ValutDao entity) {
        // Statements are reused across entities, so bindings are cleared first. Without this, a
        // null String here would keep the previous entity's value at that index instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // Null Strings are skipped and stay unbound after clearing, so they are stored as NULL in
        // the nullable TEXT column.
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(1, path);
        }
 
        String parent = entity.getParent();
        if (parent != null) {
            stmt.bindString(2, parent);
        }
        // Primitive fields are always bound, which satisfies their NOT NULL columns.
        stmt.bindLong(3, entity.getWidth());
        stmt.bindLong(4, entity.getHeight());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        // A null encryptPath leaves parameter 6 NULL, which the NOT NULL primary key column
        // rejects on insert.
        String encryptPath = entity.getEncryptPath();
        if (encryptPath != null) {
            stmt.bindString(6, encryptPath);
        }
        stmt.bindLong(7, entity.getDate());
 
        String star = entity.getStar();
        if (star != null) {
            stmt.bindString(8, star);
        }
 
        String folder = entity.getFolder();
        if (folder != null) {
            stmt.bindString(9, folder);
        }
 
        String oldFolderId = entity.getOldFolderId();
        if (oldFolderId != null) {
            stmt.bindString(10, oldFolderId);
        }
        stmt.bindLong(11, entity.getSpaceIndex());
        stmt.bindLong(12, entity.getDeletetimer());
 
        String folderId = entity.getFolderId();
        if (folderId != null) {
            stmt.bindString(13, folderId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(14, url);
        }
        stmt.bindLong(15, entity.getDownState());
        stmt.bindLong(16, entity.getUploadState());
        stmt.bindLong(17, entity.getEncryption());
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(18, fileType);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ValutDao entity) {
        stmt.clearBindings();
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(1, path);
        }
 
        String parent = entity.getParent();
        if (parent != null) {
            stmt.bindString(2, parent);
        }
        stmt.bindLong(3, entity.getWidth());
        stmt.bindLong(4, entity.getHeight());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String encryptPath = entity.getEncryptPath();
        if (encryptPath != null) {
            stmt.bindString(6, encryptPath);
        }
        stmt.bindLong(7, entity.getDate());
 
        String star = entity.getStar();
        if (star != null) {
            stmt.bindString(8, star);
        }
 
        String folder = entity.getFolder();
        if (folder != null) {
            stmt.bindString(9, folder);
        }
 
        String oldFolderId = entity.getOldFolderId();
        if (oldFolderId != null) {
            stmt.bindString(10, oldFolderId);
        }
        stmt.bindLong(11, entity.getSpaceIndex());
        stmt.bindLong(12, entity.getDeletetimer());
 
        String folderId = entity.getFolderId();
        if (folderId != null) {
            stmt.bindString(13, folderId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(14, url);
        }
        stmt.bindLong(15, entity.getDownState());
        stmt.bindLong(16, entity.getUploadState());
        stmt.bindLong(17, entity.getEncryption());
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(18, fileType);
        }
    }

    @Override
    public String getKey(ValutDao entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getEncryptPath();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ValutDao entity) {
        // Unlike getKey, this dereferences the entity directly, so it needs a non-null entity.
        return entity.getEncryptPath() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public ValutDao readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one row. The arguments follow the constructor's order, which is
        // the same as the Property positions. TEXT columns are checked with isNull so SQL NULL
        // becomes Java null. Example: if this table's columns start at offset 3 in a joined
        // cursor, encryptPath is read from column 8.
        ValutDao entity = new ValutDao( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // path
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // parent
            cursor.getInt(offset + 2), // width
            cursor.getInt(offset + 3), // height
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // encryptPath
            cursor.getLong(offset + 6), // date
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // star
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // folder
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // oldFolderId
            cursor.getInt(offset + 10), // spaceIndex
            cursor.getLong(offset + 11), // deletetimer
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // folderId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // url
            cursor.getInt(offset + 14), // downState
            cursor.getInt(offset + 15), // uploadState
            cursor.getInt(offset + 16), // encryption
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // fileType
        );
        // The caller owns the returned entity; nothing here caches it.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ValutDao entity, int offset) {
        // This overload refills an existing entity in place, using the same column positions and
        // null handling as the constructor-based readEntity.
        entity.setPath(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setParent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWidth(cursor.getInt(offset + 2));
        entity.setHeight(cursor.getInt(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEncryptPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDate(cursor.getLong(offset + 6));
        entity.setStar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFolder(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOldFolderId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSpaceIndex(cursor.getInt(offset + 10));
        entity.setDeletetimer(cursor.getLong(offset + 11));
        entity.setFolderId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDownState(cursor.getInt(offset + 14));
        entity.setUploadState(cursor.getInt(offset + 15));
        entity.setEncryption(cursor.getInt(offset + 16));
        entity.setFileType(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    @Override
    public final String updateKeyAfterInsert(ValutDao entity, long rowId) {
        // The key is the text encryptPath the entity already holds, so rowId is ignored and
        // nothing is assigned after insert.
        return entity.getEncryptPath();
    }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset + 5 is the ENCRYPT_PATH position (Property ordinal 5); it must move if the column
        // order changes.
        return cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }
}
