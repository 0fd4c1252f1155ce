package com.obmevia.smartpark.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the schema (version 1): creates the tables and opens sessions (greenDAO).
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed as the database version by both the master and OpenHelper.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Every entity table must be created here, or it is missing in a newly created database.
        HistoryDataDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering puts HistoryDataDao's config into daoConfigMap, which DaoSession reads.
        registerDaoClass(HistoryDataDao.class);
    }

    public DaoSession newSession() {
        // Session scope: within one session the same row is returned as the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the database and creates all tables the first time.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is enough because no table can exist yet when the database is first created.
            createAllTables(db, false);
        }
    }
}
