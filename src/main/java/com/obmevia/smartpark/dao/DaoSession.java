/*
 * Builds the HistoryDataDao for one session from the master's shared configuration and registers
 * it, so session-level entity calls for HistoryData reach it.
 */
package com.obmevia.smartpark.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the DAO of every entity for one session (greenDAO).
 */
public class DaoSession extends AbstractDaoSession {

    private final HistoryDataDao historyDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Cloned so that the identity scope set next belongs to this session only, and sessions do
        // not share cached entities.
        DaoConfig historyDataDaoConfig = daoConfigMap.get(HistoryDataDao.class).clone();
        historyDataDaoConfig.initIdentityScope(type);
        historyDataDao = new HistoryDataDao(historyDataDaoConfig, this);
        registerDao(HistoryData.class, historyDataDao);
    }

    public HistoryDataDao getHistoryDataDao() {
        return historyDataDao;
    }
}
