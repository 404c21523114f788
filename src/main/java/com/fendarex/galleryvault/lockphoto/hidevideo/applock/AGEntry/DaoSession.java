/*
 * Gives each session its own access to the folder, password and vault-item DAOs. Each DAO gets a
 * clone of the master's config, so its identity scope belongs to this session only. Registering
 * each DAO under its entity class lets generic calls used by DaoManager, such as delete, update,
 * queryBuilder and loadAll, find the matching DAO.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    public final DaoConfig folderDaoConfig;
    public final DaoConfig passWordDaoConfig;
    public final DaoConfig valutDaoDaoConfig;

    public final FolderDao folderDao;
    public final PassWordDao passWordDao;
    public final ValutDaoDao valutDaoDao;


    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache separate from other sessions built from the
        // same master map.
        folderDaoConfig = daoConfigMap.get(FolderDao.class).clone();
        folderDaoConfig.initIdentityScope(type);

        passWordDaoConfig = daoConfigMap.get(PassWordDao.class).clone();
        passWordDaoConfig.initIdentityScope(type);

        valutDaoDaoConfig = daoConfigMap.get(ValutDaoDao.class).clone();
        valutDaoDaoConfig.initIdentityScope(type);

        folderDao = new FolderDao(folderDaoConfig, this);
        passWordDao = new PassWordDao(passWordDaoConfig, this);
        valutDaoDao = new ValutDaoDao(valutDaoDaoConfig, this);

        registerDao(Folder.class, folderDao);
        registerDao(PassWord.class, passWordDao);
        registerDao(ValutDao.class, valutDaoDao);
    }
    
    public FolderDao getFolderDao() {
        return folderDao;
    }

    public PassWordDao getPassWordDao() {
        return passWordDao;
    }

    public ValutDaoDao getValutDaoDao() {
        return valutDaoDao;
    }

    /**
     * Empties the three identity scopes so later loads read fresh rows; DaoManager calls this
     * before it drops a session.
     */
    public void clear() {
        folderDaoConfig.clearIdentityScope();
        passWordDaoConfig.clearIdentityScope();
        valutDaoDaoConfig.clearIdentityScope();
    }

}
