/*
 * Holds one DAO for each of the tool's two entities. Each DAO is built from a per-session copy of
 * the config DaoMaster registered, so every session keeps its own identity scope over the shared
 * database.
 */
package com.landaren.wolf.base.greendao;

import com.landaren.wolf.base.entities.WolfExceptionInfo;
import com.landaren.wolf.base.entities.WolfHttpLogInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The developer tool's DAOs, sharing one database.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig wolfHttpLogInfoDaoConfig;
    private final DaoConfig wolfExceptionInfoDaoConfig;

    private final WolfHttpLogInfoDao wolfHttpLogInfoDao;
    private final WolfExceptionInfoDao wolfExceptionInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloned so that initIdentityScope and clearIdentityScope change only this session's copy,
        // not the master's config or other sessions.
        wolfHttpLogInfoDaoConfig = daoConfigMap.get(WolfHttpLogInfoDao.class).clone();
        wolfHttpLogInfoDaoConfig.initIdentityScope(type);

        wolfExceptionInfoDaoConfig = daoConfigMap.get(WolfExceptionInfoDao.class).clone();
        wolfExceptionInfoDaoConfig.initIdentityScope(type);

        wolfHttpLogInfoDao = new WolfHttpLogInfoDao(wolfHttpLogInfoDaoConfig, this);
        wolfExceptionInfoDao = new WolfExceptionInfoDao(wolfExceptionInfoDaoConfig, this);

        // Registering by entity class lets the base session's generic insert, load and delete
        // calls pick the matching DAO for an entity.
        registerDao(WolfHttpLogInfo.class, wolfHttpLogInfoDao);
        registerDao(WolfExceptionInfo.class, wolfExceptionInfoDao);
    }

    /**
     * Empties both identity scopes, so later loads build fresh objects from the database instead
     * of reusing cached ones. Stored rows are untouched.
     */
    public void clear() {
        wolfHttpLogInfoDaoConfig.clearIdentityScope();
        wolfExceptionInfoDaoConfig.clearIdentityScope();
    }

    public WolfHttpLogInfoDao getWolfHttpLogInfoDao() {
        return wolfHttpLogInfoDao;
    }

    public WolfExceptionInfoDao getWolfExceptionInfoDao() {
        return wolfExceptionInfoDao;
    }
}
