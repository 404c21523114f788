/*
 * Owns the greenDAO handles for two SQLite databases: a main one on external storage holding vault
 * items (ValutDao) and folders, and an app-private cache one holding PassWord rows. The shared
 * instance is set up by init for the main database and by initFromApp for the cache database.
 * getDaoSession and getDaoSessionCache lazily open sessions on those masters, and every query,
 * insert, update and delete below goes through one of them. Folder repair and the two recycle-bin
 * sweeps combine folder lookups by name with item queries by folder id, and the sweeps remove
 * encrypted files through Crypto before dropping rows.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.Util;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia.Crypto;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.SharedpreferencesUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class DaoManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null; the instance still
     * has no database until init or initFromApp runs.
     */
    public static volatile DaoManager manager = new DaoManager();
    public DaoMaster.DevOpenHelper sHelper;
    /**
     * sDaoMaster wraps the external-storage database used for vault items and folders;
     * sDaoMasterCache wraps the app-private one used for passwords.
     */
    public DaoMaster sDaoMaster, sDaoMasterCache;
    public DaoSession sDaoSession, sDaoSessionCache;
    public Context context;

    //returns the shared manager instance
    public static DaoManager getInstance() {
        return manager;
    }

    /**
     * Rebuilds the folder table when space 0 has no visible folders or has no folder named main.
     * Each name from folderFromeSQL that has no row yet is inserted with its list position as
     * index: main, video, important, remarkable and a stored name trip get indexes 0 to 4. Then
     * recycleBin (index 999) and fake_recycleBin (index 998) are added if absent. Existing rows
     * are never changed, so repeated calls add nothing once every name has a row.
     */
    public void FixFolder() {

        boolean needFix = false;
        /**make sure folder must be created.*/
        if (getInstance().queryAllFolder(0).size() == 0) {
            needFix = true;

        } else if (getInstance().queryFolderWithName("main") == null) {
            needFix = true;

        }
        if (needFix) {

            ArrayList<String> mainFoldersNames = getInstance().folderFromeSQL();
            for (int i = 0; i < mainFoldersNames.size(); i++) {
                String NAME = mainFoldersNames.get(i);

                if (getInstance().queryFolderWithName(NAME) == null) {
                    Folder folder = new Folder(Folder.createId(), NAME,
                            i, 0, 0,
                            "", "");
                    getInstance().insertFolder(folder);

                }
            }
            // This check only skips the bin when a vault item already uses that folder name; in
            // that case the loop above has inserted it with its list position as index.
            if (!mainFoldersNames.contains("recycleBin")) {

                Folder recycleFolder = new Folder(Folder.createId(), "recycleBin",
                        999, 0, 0,
                        "", "");
                if ((getInstance().queryFolderWithName(recycleFolder.getName())) == null) {
                    getInstance().insertFolder(recycleFolder);

                }
            }
            if (!mainFoldersNames.contains("fake_recycleBin")) {

                // Differs from recycleBin only by index 998 and a fifth constructor argument of 1
                // instead of 0.
                Folder pinRecycleFolder = new Folder(Folder.createId(), "fake_recycleBin",
                        998, 0, 1,
                        "", "");
                if ((getInstance().queryFolderWithName(pinRecycleFolder.getName())) == null) {
                    getInstance().insertFolder(pinRecycleFolder);

                }
            }
            // Clears the same DATA_CHANGE_FILES preference that initDaoMaster clears when it picks
            // a database path.
            SharedpreferencesUtil.putValue("DATA_CHANGE_FILES", false);

        }
    }

    /**
     * Sweeps the recycleBin folder. An item with deletetimer 0 is stamped with the current time,
     * so its one-week countdown starts at the first sweep that sees it. An item stamped more than
     * a week ago has its encrypted file deleted, and its row is removed only when that succeeds.
     * Returns false when anything throws, for example when no folder is named recycleBin and getId
     * is called on null.
     */
    public boolean MainSysDeleteRecyle() {
        try {
            ArrayList<String> paths = new ArrayList();
            String recycleId = queryFolderWithName("recycleBin").getId();

            List<ValutDao> recycleData = queryDataByFolderID(recycleId);
            for (ValutDao item : recycleData) {
                if (item.getDeletetimer() == 0) {
                    item.setDeletetimer(System.currentTimeMillis());
                    updateData(item);
                }
                // 1000 * 3600 * 24 * 7 = 604,800,000 ms, which fits in an int before widening to
                // long. An item stamped at time t is removed by the first sweep after t +
                // 604,800,000.
                long timerWeek = 1000 * 3600 * 24 * 7;
                if (System.currentTimeMillis() > item.getDeletetimer() + timerWeek) {
                    if (Crypto.deleteFile(item.encryptPath)) {
                        deleteData(item);
                        paths.add(item.folder + "/" + item.getFileName());
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same one-week sweep as MainSysDeleteRecyle, applied to the fake_recycleBin folder.
     */
    public boolean PinSysDeleteRecyle() {
        try {
            String recycleId = queryFolderWithName("fake_recycleBin").getId();
            List<ValutDao> recycleData = queryDataByFolderID(recycleId);
            for (ValutDao item : recycleData) {
                if (item.getDeletetimer() == 0) {
                    item.setDeletetimer(System.currentTimeMillis());
                    updateData(item);
                }
                long timerWeek = 1000 * 3600 * 24 * 7;
                if (System.currentTimeMillis() > item.getDeletetimer() + timerWeek) {
                    if (Crypto.deleteFile(item.encryptPath)) {
                        deleteData(item);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //Setup the database
    public void init(Context context) {
        // Must run before the first query on the main database; getDaoSession calls this itself,
        // with the application context, when sDaoMaster is null.
        this.context = context;
        initDaoMaster();
    }

    //closing the connection
    public void closeConnection() {
        // Drops the helper, the main session and both masters, and clears the cache session's
        // identity scope. sDaoSessionCache itself stays set, so getDaoSessionCache keeps returning
        // it.
        closeHelper();
        closeDaoSession();
        if (sDaoSessionCache != null) {
            sDaoSessionCache.clear();
            sDaoMasterCache = null;
        }

        if (sDaoMaster != null) {
            sDaoMaster = null;
        }
    }

    //close OpenHelper
    public void closeHelper() {
        // Only drops the reference; no database is closed here.
        if (sHelper != null) {
            sHelper = null;
        }
    }

    //close session
    public void closeDaoSession() {
        if (sDaoSession != null) {
            // Clearing empties the session's identity scopes, so cached entities are not reused
            // after reconnecting.
            sDaoSession.clear();
            sDaoSession = null;
        }
    }

    //create the database
    public final void initDaoMaster() {
        // Chooses between the older file under picture/.safeBox and the newer file under the
        // package-named folder. The older file is used only when it exists and the newer one does
        // not, or when neither file exists but the picture/.safeBox folder does; every other case
        // uses the newer path. DATA_CHANGE_FILES is set to false whenever the newer file does not
        // exist yet.
        if (sDaoMaster == null) {
            File DBFile = new File(Environment.getExternalStorageDirectory(), "picture/.safeBox/notes-db-hidevideo.applock");
            File DBFile_NEW = new File(Environment.getExternalStorageDirectory(), "com.fendarex.galleryvault.lockphoto.hidevideo.applock/.safeBox/notes-db-hidevideo.applock");
            if (Util.fileIsExists(DBFile) || Util.fileIsExists(DBFile_NEW)
                    || !Util.fileIsExists(new File(Environment.getExternalStorageDirectory(), "picture/.safeBox"))) {
                if (!Util.fileIsExists(DBFile) || Util.fileIsExists(DBFile_NEW)) {
                    DBFile = DBFile_NEW;
                }
                if (!Util.fileIsExists(DBFile_NEW)) {
                    SharedpreferencesUtil.putValue("DATA_CHANGE_FILES", false);
                }
            } else {
                SharedpreferencesUtil.putValue("DATA_CHANGE_FILES", false);
            }
            // Creates the folder chain so SQLite can create the file at an absolute path on first
            // open.
            DBFile.getParentFile().mkdirs();

            // getWritableDatabase opens or creates the file and runs onCreate or onUpgrade against
            // schema version 4 before the master is built.
            sDaoMaster = new DaoMaster(new MigrationHelper(context, DBFile.getAbsolutePath(), null).getWritableDatabase());
        }
    }
    /**
     * Opens only the cache database, using the application context. Passwords go through this
     * database, so this must run before getDaoSessionCache first needs a session.
     */
    public void initFromApp() {
        this.context = BaseApplication.getInstance();
        initCacheDaoMaster();
    }


    public final void initCacheDaoMaster() {
        if (sDaoMasterCache == null) {

            // A bare file name makes the helper place this database in the app's private databases
            // directory, unlike the absolute external path used in initDaoMaster.
            sDaoMasterCache = new DaoMaster(new MigrationHelper(context, "notes-db-hidevideo.applock", null).getWritableDatabase());
        }
    }

    //open helper that migrates the tables on upgrade
    public class MigrationHelper extends DaoMaster.OpenHelper {
        public MigrationHelper(Context context, String name,
                               SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onCreate(Database db) {
            super.onCreate(db);
        }

        /**
         * Both databases open through this class, so any upgrade of either one hands all three DAO
         * classes to UpdateHelper.migrate.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            new UpdateHelper().migrate(db, ValutDaoDao.class, FolderDao.class, PassWordDao.class);
        }
    }

    //get the DaoSession manager
    public final DaoSession getDaoSession() {
        // If the main master is missing, the whole manager is reset through closeConnection, which
        // also nulls the cache master. The main database is then reopened with the application
        // context before a session is made.
        if (sDaoSession == null) {
            if (sDaoMaster == null) {
                closeConnection();
                init(BaseApplication.getInstance());
            }
            sDaoSession = sDaoMaster.newSession();
        }

        return sDaoSession;
    }

    public final DaoSession getDaoSessionCache() {
        // Needs sDaoMasterCache from initFromApp or initCacheDaoMaster whenever the session does
        // not exist yet.
        if (sDaoSessionCache == null) {
            sDaoSessionCache = sDaoMasterCache.newSession();
        }
        return sDaoSessionCache;
    }

    //check whether data with the same encrypted path exists
    public boolean haveDate(ValutDao data) {
        // Counts rows whose encryptPath equals this item's path; any matching row makes the result
        // true, not only the item's own row.
        boolean have = false;

        QueryBuilder<ValutDao> qb = manager.getDaoSession().queryBuilder(ValutDao.class);
        qb.where(ValutDaoDao.Properties.EncryptPath.eq(data.encryptPath));

        if ((int) qb.count() > 0) {
            have = true;
        }
        return have;
    }

    //insert method
    public boolean insertData(ValutDao data) {
        // Treats a returned row id of -1 as failure. Exceptions from insert are not caught here,
        // unlike in insertFolder.
        boolean result = false;
        long v2 = manager.getDaoSession().getValutDaoDao().insert(data);
        if (v2 != -1) {
            result = true;
        }

        return result;
    }

    //collect the default folder names and the folders used in the database
    public ArrayList<String> folderFromeSQL() {

        // Starts with the four built-in names in fixed order, so FixFolder gives them indexes 0 to
        // 3. It then appends each distinct folder value stored on vault rows, skipping null, empty
        // or already listed names. If the query fails, the four defaults are still returned.
        ArrayList<String> ll = new ArrayList();
        ll.add(0, "main");
        ll.add(1, "video");
        ll.add(2, "important");
        ll.add(3, "remarkable");

        Cursor c = null;
        try {
            Database dd = getDaoSession().getDatabase();

            StringBuilder sbSql = new StringBuilder();
            sbSql.append("select distinct folder");
            sbSql.append(" from ");
            sbSql.append("\"VALUT_DAO\"");
            sbSql.append(" order by ");
            sbSql.append("date");
            sbSql.append(" DESC");
            c = dd.rawQuery(sbSql.toString(), null);
            if (c != null && !c.isClosed()) {
                while (c.moveToNext()) {
                    String folder = c.getString(0);
                    if (folder == null) {
                        continue;
                    }
                    if (folder.equals("")) {
                        continue;
                    }
                    if (!ll.contains(folder)) {
                        ll.add(folder);
                    }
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

        return ll;
    }

    //insert folder method
    public boolean insertFolder(Folder data) {
        boolean result = false;
        try {

            long v2 = manager.getDaoSession().getFolderDao().insert(data);
            if (v2 != -1) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return result;

    }

    //delete data
    public boolean deleteData(ValutDao data) {
        // Removes the row first and then the encrypted file. The result reflects only the file
        // deletion, and it is also false when the row delete throws.
        boolean v2 = false;
        try {
            manager.getDaoSession().delete(data);
            v2 = Crypto.deleteFile(data.encryptPath);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return v2;
    }
    /**
     * Looks the row up through getPasswordByIndex, which may first collapse duplicate rows of the
     * space, then deletes it from the cache database.
     */
    public boolean deletePassword(int spaceIndex) {
        boolean v2 = false;
        try {
            PassWord data = getPasswordByIndex(spaceIndex);
            if (data == null) return false;
            manager.getDaoSessionCache().delete(data);
            v2 = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return v2;
    }
    /**
     * Removes only the row; unlike deleteData, the encrypted file stays on disk.
     */
    public boolean deleteValut(ValutDao data) {
        boolean s = false;
        try {

            manager.getDaoSession().delete(data);
            s = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }
    public void deleteFolder(Folder data) {
        try {
            manager.getDaoSession().delete(data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The sweeps and removeToRecyle use this to save deletetimer and folderId changes; it returns
     * false if the update throws.
     */
    public boolean updateData(ValutDao data) {
        boolean result = false;
        try {

            manager.getDaoSession().update(data);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    //query the folders of one space
    public ArrayList<Folder> queryAllFolder(final int spaceIndex) {

        // Keeps folders of one space with index 0 or more, in ascending index order, and leaves
        // out the two recycle bins by name.
        List<Folder> cc = manager.getDaoSession().queryBuilder(Folder.class).where(FolderDao.Properties.Index.ge(0)).where(FolderDao.Properties.SpaceIndex.eq(spaceIndex)).orderAsc(FolderDao.Properties.Index).build().list();
        ArrayList<Folder> news = new ArrayList<>();
        for (Folder g : cc) {
            if (!g.getName().equals("recycleBin") && !g.getName().equals("fake_recycleBin")) {
                news.add(g);
            }
            if (g.getName().equals("main") && g.getName().equals("pin_main")) {
                news.add(0, g);
            }
        }
        return news;
    }

    //query all folder data
    public ArrayList<Folder> queryAllFolder() {

        // Same filter as the per-space version, but across every space.
        List<Folder> cc = manager.getDaoSession().queryBuilder(Folder.class).where(FolderDao.Properties.Index.ge(0)).orderAsc(FolderDao.Properties.Index).build().list();
        ArrayList<Folder> news = new ArrayList<>();
        for (Folder g : cc) {
            if (!g.getName().equals("recycleBin") && !g.getName().equals("fake_recycleBin")) {
                news.add(g);
            }
        }
        return news;
    }
    public void updateFolder(Folder data){

        try {

            manager.getDaoSession().update(data);

        } catch (Exception e) {
            e.printStackTrace();

        }

    }
    /**
     * insertPassword also deletes the space's existing row, so the new password ends up as the
     * only row written for its space.
     */
    public boolean updatePassWord(PassWord password){

        try {
            deletePassword(password.spaceIndex);
            return insertPassword(password);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return false;
    }

    public Folder queryFolderWithName(String name) {

        Folder g = null;
        try {
            // When several folders share a name, the one with the lowest index is returned. Only
            // constraint errors are caught; other exceptions reach the caller.
            List<Folder> cc = manager.getDaoSession().queryBuilder(Folder.class).where(FolderDao.Properties.Name.eq(name)).orderAsc(FolderDao.Properties.Index).build().list();
            if (cc != null && cc.size() > 0) {
                g = cc.get(0);
            }
        } catch (SQLiteConstraintException e) {
            e.printStackTrace();
        }
        return g;
    }
    public Folder queryFolderWithId(String id) {

        Folder g = null;
        try {
            List<Folder> cc = manager.getDaoSession().queryBuilder(Folder.class).where(FolderDao.Properties.Id.eq(id)).orderAsc(FolderDao.Properties.Index).build().list();
            if (cc != null && cc.size() > 0) {
                g = cc.get(0);
            }
        } catch (SQLiteConstraintException e) {
            e.printStackTrace();
        }
        return g;
    }
    public boolean insertPassword(PassWord data) {
        boolean result = false;
        try {
            // Deleting first means each insert through here leaves a single row for the space,
            // which lets getPasswordByIndex use unique().
            deletePassword(data.spaceIndex);
            long v2 = manager.getDaoSessionCache().getPassWordDao().insert(data);
            if (v2 != -1) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * unique() throws when a space has more than one row. In that case the last row with a
     * non-null password is taken, all rows of the space are deleted, and it is written back
     * through insertPassword.
     */
    public  PassWord getPasswordByIndex(int spaceIndex) {

        PassWord g = null;
        try {

            g = manager.getDaoSessionCache().queryBuilder(PassWord.class).where(PassWordDao.Properties.SpaceIndex.eq(spaceIndex)).build().unique();
            if (g == null) {
               // A space with no row gets a new, unsaved PassWord with a null password. Null is
               // returned only from the catch path, when no row of the space has a password.
               g = new PassWord(null, spaceIndex);}

        } catch (Exception e) {
            List<PassWord> list = manager.getDaoSessionCache().queryBuilder(PassWord.class).where(PassWordDao.Properties.SpaceIndex.eq(spaceIndex)).build().list();
            for (int i = list.size() - 1; i >=0; i--) {
                if (list.get(i).getPassword()!=null){
                    g = list.get(i);
                    break;
                }
            }

            if (g != null) {
                PassWord passWord = new PassWord(g.getPassword(), g.getSpaceIndex(), g.getVesion());
                manager.getDaoSessionCache().getPassWordDao().deleteInTx(list);
                insertPassword(passWord);
                return passWord;
            }
        }

        return g;
    }

    //query all data
    public List<ValutDao> queryAllData() {

        return manager.getDaoSession().loadAll(ValutDao.class);
    }
    //query certain data
    public List<ValutDao> queryData(String encryptPath) {

        // Returns every row with exactly this encrypted path, or an empty list.
        return manager.getDaoSession().queryBuilder(ValutDao.class).where(ValutDaoDao.Properties.EncryptPath.eq(encryptPath)).build().list();
    }
    public int countOfFolder(String folderId) {
        // Counts vault items whose folderId equals the given id.
        QueryBuilder _queryBuilder = manager.getDaoSession().queryBuilder(ValutDao.class).where(ValutDaoDao.Properties.FolderId.eq(folderId));
        return (int) _queryBuilder.count();

    }

    public ArrayList<ValutDao> queryDataByFolderID(String id) {

        ArrayList<ValutDao> list = null;
        try {
            // Sorted newest first by date. A constraint error leaves the result null, so the
            // sweeps then end in their catch and return false.
            list = (ArrayList<ValutDao>) manager.getDaoSession().queryBuilder(ValutDao.class).where(ValutDaoDao.Properties.FolderId.eq(id)).orderDesc(ValutDaoDao.Properties.Date).build().list();
        } catch (SQLiteConstraintException e) {
            e.printStackTrace();
        }
        return list;
    }

    //query the videos of a folder with date descending
    public List<ValutDao> queryVideoDataByFolderId(String id) {

        List<ValutDao> list = null;
        try {
            // Type is matched against the exact string video. A constraint error is rethrown as a
            // new SQLiteConstraintException with the same message.
            list = manager.getDaoSession().queryBuilder(ValutDao.class).where(ValutDaoDao.Properties.FolderId.eq(id)).where(ValutDaoDao.Properties.Type.eq("video")).orderDesc(ValutDaoDao.Properties.Date).build().list();
        } catch (SQLiteConstraintException e) {
            throw new SQLiteConstraintException(e.getMessage());
        }
        return list;
    }

    /**
     * Moves an item into the recycle bin of its space, recycleBin for space 0 and fake_recycleBin
     * otherwise. It stamps deletetimer with the current time, so the one-week sweep counts from
     * the move. For space 0, a missing bin makes it return false before the item is touched.
     */
    public boolean removeToRecyle(ValutDao mdata, int spaceIndex) {
        if (spaceIndex == 0) {
            try {
                String idFolderRecylce = (queryFolderWithName("recycleBin")).getId();
                mdata.folderId = idFolderRecylce;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String idFolderRecylce = (queryFolderWithName("fake_recycleBin")).getId();
            mdata.folderId = idFolderRecylce;
        }
        mdata.deletetimer = System.currentTimeMillis();
        manager.updateData(mdata);
        return true;
    }

}
