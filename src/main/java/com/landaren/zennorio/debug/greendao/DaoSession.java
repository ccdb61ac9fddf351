/*
 * Holds one greenDAO session over the debug track table. The constructor clones the
 * DebugTrackInfoDao config from the map that DaoMaster built, sets up an identity scope of the
 * given type on the copy, creates the DAO bound to this session and registers it for
 * TrackLogEntry. Sessions from the same DaoMaster share the database, but each has its own config
 * copy, so clear() empties only this session's cache.
 */
package com.landaren.zennorio.debug.greendao;

import app.debugtrack.TrackLogEntry;
import util.EmptyArgs;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    public static RuntimeDirector m__m;

    public final DaoConfig debugTrackInfoDaoConfig;

    public final DebugTrackInfoDao debugTrackInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope instead of one stored on the config
        // shared through daoConfigMap.
        debugTrackInfoDaoConfig = daoConfigMap.get(DebugTrackInfoDao.class).clone();
        debugTrackInfoDaoConfig.initIdentityScope(type);

        debugTrackInfoDao = new DebugTrackInfoDao(debugTrackInfoDaoConfig, this);

        // Registering under TrackLogEntry.class lets the session's generic entity calls find this
        // DAO by entity type.
        registerDao(TrackLogEntry.class, debugTrackInfoDao);
    }
    
    public void clear() {
        RuntimeDirector mainThreadHook = DaoSession.m__m;
        if (mainThreadHook != null && mainThreadHook.isRedirect("-51fe9627", 0)) {
            mainThreadHook.invocationDispatch("-51fe9627", 0, this, EmptyArgs.INSTANCE);
            return;
        }
        // Drops this session's cached entities, so later loads read rows from the database again.
        debugTrackInfoDaoConfig.clearIdentityScope();
    }

    public DebugTrackInfoDao getDebugTrackInfoDao() {
        RuntimeDirector mainThreadHook = DaoSession.m__m;
        if (mainThreadHook != null && mainThreadHook.isRedirect("-51fe9627", 1)) {
            return (DebugTrackInfoDao) mainThreadHook.invocationDispatch("-51fe9627", 1, this, EmptyArgs.INSTANCE);
        }
        return debugTrackInfoDao;
    }

}
