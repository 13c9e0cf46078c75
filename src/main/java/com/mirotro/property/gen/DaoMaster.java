/*
 * Holds the database schema for the eight entity DAOs. It creates or drops their tables together,
 * registers each DAO class so the base class builds its config, and hands out DaoSession objects
 * built from those configs. The create, drop and register lists name the same eight DAOs. A DAO
 * missing from registerDaoClass has no config, and the DaoSession constructor would fail when it
 * looks that config up. DevOpenHelper opens the database at SCHEMA_VERSION and creates every table
 * on first open.
 */
package com.mirotro.property.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 4): knows all DAOs.
 * Version 3 and 4 are the upgrade steps of greendao/MyDevOpenHelper.onUpgrade (i == 2, i == 3).
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the superclass and the open helper. Raising it makes an existing database go
     * through the helper's onUpgrade.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        SysParamBeanDao.createTable(db, ifNotExists);
        CallRecordBeanDao.createTable(db, ifNotExists);
        MessageNumBeanDao.createTable(db, ifNotExists);
        NotifyRepairBeanDao.createTable(db, ifNotExists);
        NotifyComplaintBeanDao.createTable(db, ifNotExists);
        NotifyChargeFeeBeanDao.createTable(db, ifNotExists);
        NotifyHouseAuditBeanDao.createTable(db, ifNotExists);
        NotifyOrderBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        SysParamBeanDao.dropTable(db, ifExists);
        CallRecordBeanDao.dropTable(db, ifExists);
        MessageNumBeanDao.dropTable(db, ifExists);
        NotifyRepairBeanDao.dropTable(db, ifExists);
        NotifyComplaintBeanDao.dropTable(db, ifExists);
        NotifyChargeFeeBeanDao.dropTable(db, ifExists);
        NotifyHouseAuditBeanDao.dropTable(db, ifExists);
        NotifyOrderBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface and delegates to the
        // other constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(SysParamBeanDao.class);
        registerDaoClass(CallRecordBeanDao.class);
        registerDaoClass(MessageNumBeanDao.class);
        registerDaoClass(NotifyRepairBeanDao.class);
        registerDaoClass(NotifyComplaintBeanDao.class);
        registerDaoClass(NotifyChargeFeeBeanDao.class);
        registerDaoClass(NotifyHouseAuditBeanDao.class);
        registerDaoClass(NotifyOrderBeanDao.class);
    }

    public DaoSession newSession() {
        // With the Session identity scope, loading the same row twice in one session returns the
        // same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables on first open. Subclasses (greendao/MyDevOpenHelper) override onUpgrade.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // A new database has no tables, so plain CREATE TABLE without IF NOT EXISTS is enough.
            createAllTables(db, false);
        }
    }

}
