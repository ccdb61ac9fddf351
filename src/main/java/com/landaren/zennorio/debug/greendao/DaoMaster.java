/*
 * Sets up the greenDAO schema, at version 1000, for a database with one DAO, DebugTrackInfoDao.
 * The constructor registers that DAO class, createAllTables and dropAllTables forward to its table
 * helpers, and newSession builds DaoSession objects from the registered config map. OpenHelper
 * creates the table when the database is first made, while DevOpenHelper handles an upgrade by
 * dropping and recreating the table, which loses stored rows. newDevSession ties these together:
 * it opens a writable database through DevOpenHelper, wraps it in a DaoMaster and returns a
 * session. Each method other than the constructors first checks m__m; if isRedirect is true for
 * its index, the arguments go to invocationDispatch and the local body is skipped.
 */
package com.landaren.zennorio.debug.greendao;

import util.EmptyArgs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    public static RuntimeDirector m__m;

    /**
     * Passed to AbstractDaoMaster and to both OpenHelper constructors; when a stored database has
     * a lower version, DevOpenHelper.onUpgrade runs, so raising this value discards existing rows.
     */
    public static final int SCHEMA_VERSION = 1000;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        RuntimeDirector mainThreadHook = DaoMaster.m__m;
        if (mainThreadHook != null && mainThreadHook.isRedirect("-5faf3141", 0)) {
            mainThreadHook.invocationDispatch("-5faf3141", 0, null, new Object[]{db, ifNotExists});
            return;
        }
        // With ifNotExists false, CREATE TABLE fails if the table already exists.
        DebugTrackInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(final Database db, final boolean ifExists) {
        RuntimeDirector mainThreadHook = DaoMaster.m__m;
        if (mainThreadHook != null && mainThreadHook.isRedirect("-5faf3141", 1)) {
            mainThreadHook.invocationDispatch("-5faf3141", 1, null, new Object[]{db, ifExists});
            return;
        }
        // With ifExists true the drop succeeds even when the table was never created, which
        // onUpgrade relies on.
        DebugTrackInfoDao.dropTable(db, ifExists);
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static DaoSession newDevSession(final Context context, final String name) {
        RuntimeDirector mainThreadHook = DaoMaster.m__m;
        if (mainThreadHook != null && mainThreadHook.isRedirect("-5faf3141", 2)) {
            return (DaoSession) mainThreadHook.invocationDispatch("-5faf3141", 2, null, new Object[]{context, name});
        }
        // Using DevOpenHelper means a later schema version bump drops the table on open instead of
        // migrating it.
        DatabaseOpenHelper helper = new DevOpenHelper(context, name);
        // getWritableDb opens or creates the file, which runs onCreate or onUpgrade before the
        // session is built.
        Database db = helper.getWritableDb();
        return (new DaoMaster(db)).newSession();
    }

    public DaoMaster(final SQLiteDatabase db) {
        // Wraps the raw Android SQLiteDatabase in greenDAO's StandardDatabase, so both
        // constructors end in the Database one.
        this(new StandardDatabase(db));
    }

    public DaoMaster(final Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession's constructor looks this entry up in daoConfigMap and clones it, so it must
        // be registered here.
        registerDaoClass(DebugTrackInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        RuntimeDirector mainThreadHook = DaoMaster.m__m;
        if (mainThreadHook != null && mainThreadHook.isRedirect("-5faf3141", 3)) {
            return (DaoSession) mainThreadHook.invocationDispatch("-5faf3141", 3, this, EmptyArgs.INSTANCE);
        }
        // Uses the Session identity scope by default; the overload below lets callers choose
        // another scope, such as None, to skip entity caching.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(final IdentityScopeType type) {
        RuntimeDirector mainThreadHook = DaoMaster.m__m;
        if (mainThreadHook != null && mainThreadHook.isRedirect("-5faf3141", 4)) {
            return (DaoSession) mainThreadHook.invocationDispatch("-5faf3141", 4, this, new Object[]{type});
        }
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link DaoMaster#createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public static RuntimeDirector m__m;

        public OpenHelper(final Context context, final String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(final Context context, final String name, final SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(final Database db) {
            RuntimeDirector mainThreadHook = OpenHelper.m__m;
            if (mainThreadHook != null && mainThreadHook.isRedirect("267395bd", 0)) {
                mainThreadHook.invocationDispatch("267395bd", 0, this, new Object[]{db});
                return;
            }
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Called by the helper only when the database file is first created, so ifNotExists is
            // false because no table can exist yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public static RuntimeDirector m__m;

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            RuntimeDirector mainThreadHook = DevOpenHelper.m__m;
            if (mainThreadHook != null && mainThreadHook.isRedirect("-50ff14b8", 0)) {
                mainThreadHook.invocationDispatch("-50ff14b8", 0, this, new Object[]{db, oldVersion, newVersion});
                return;
            }
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS first, and then onCreate rebuilds the table; every row is lost,
            // so an upgrade from 999 to 1000 leaves the table empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
