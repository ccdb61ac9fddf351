/*
 * Maps WolfExceptionInfo to the WOLF_EXCEPTION_INFO table for greenDAO. It creates and drops the
 * table, binds the entity's seven fields to statement slots 1 to 7 for inserts and updates, and
 * turns cursor rows back into entities. The column order in Properties must match the CREATE
 * TABLE, both bindValues methods and both readEntity methods. After an insert, the new row id is
 * written back into the entity.
 */
package com.landaren.wolf.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landaren.wolf.base.entities.WolfExceptionInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WOLF_EXCEPTION_INFO".
 */
public class WolfExceptionInfoDao extends AbstractDao<WolfExceptionInfo, Long> {

    public static final String TABLENAME = "WOLF_EXCEPTION_INFO";

    /**
     * Properties of entity WolfExceptionInfo, in column order.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property and maps to "_id". Each ordinal is the column's
         * position, which the read methods add to the cursor offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, Long.class, "time", false, "TIME");
        public final static Property PageName = new Property(2, String.class, "pageName", false, "PAGE_NAME");
        public final static Property ExceptionName = new Property(3, String.class, "exceptionName", false, "EXCEPTION_NAME");
        public final static Property SimpleMessage = new Property(4, String.class, "simpleMessage", false, "SIMPLE_MESSAGE");
        public final static Property ThreadName = new Property(5, String.class, "threadName", false, "THREAD_NAME");
        public final static Property CrashTraceStr = new Property(6, String.class, "crashTraceStr", false, "CRASH_TRACE_STR");
    }

    public WolfExceptionInfoDao(DaoConfig config) {
        super(config);
    }

    public WolfExceptionInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is; DaoMaster's helper passes
        // false on first creation.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, an insert with slot 1 unbound gets a
        // new rowid that is not reused after deletes. No column is NOT NULL, so null fields are
        // stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WOLF_EXCEPTION_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"+
                "\"TIME\" INTEGER ,"+
                "\"PAGE_NAME\" TEXT ,"+
                "\"EXCEPTION_NAME\" TEXT ,"+
                "\"SIMPLE_MESSAGE\" TEXT ,"+
                "\"THREAD_NAME\" TEXT ,"+
                "\"CRASH_TRACE_STR\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WOLF_EXCEPTION_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WolfExceptionInfo entity) {
        // Bindings are cleared first because statements are reused. Otherwise a null field, which
        // is skipped below, would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        {
            // A null id leaves slot 1 unbound, that is NULL, so SQLite picks the key on insert; an
            // id that is set is written as given.
            Long v = entity.getId();
            if (v != null) {
                stmt.bindLong(1, v);
            }
        }
        {
            Long v = entity.getTime();
            if (v != null) {
                stmt.bindLong(2, v);
            }
        }
        {
            String v = entity.getPageName();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        {
            String v = entity.getExceptionName();
            if (v != null) {
                stmt.bindString(4, v);
            }
        }
        {
            String v = entity.getSimpleMessage();
            if (v != null) {
                stmt.bindString(5, v);
            }
        }
        {
            String v = entity.getThreadName();
            if (v != null) {
                stmt.bindString(6, v);
            }
        }
        {
            String v = entity.getCrashTraceStr();
            if (v != null) {
                stmt.bindString(7, v);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WolfExceptionInfo entity) {
        // Same slot order and null handling as the DatabaseStatement version above; the two must
        // change together.
        stmt.clearBindings();
        {
            Long v = entity.getId();
            if (v != null) {
                stmt.bindLong(1, v);
            }
        }
        {
            Long v = entity.getTime();
            if (v != null) {
                stmt.bindLong(2, v);
            }
        }
        {
            String v = entity.getPageName();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        {
            String v = entity.getExceptionName();
            if (v != null) {
                stmt.bindString(4, v);
            }
        }
        {
            String v = entity.getSimpleMessage();
            if (v != null) {
                stmt.bindString(5, v);
            }
        }
        {
            String v = entity.getThreadName();
            if (v != null) {
                stmt.bindString(6, v);
            }
        }
        {
            String v = entity.getCrashTraceStr();
            if (v != null) {
                stmt.bindString(7, v);
            }
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Gives null for a NULL key column rather than the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WolfExceptionInfo readEntity(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the row, 0 for a plain query. A
        // stored NULL TIME comes back as null, not as the field's default of 0L.
        return new WolfExceptionInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)
        );
    }

    @Override
    public void readEntity(Cursor cursor, WolfExceptionInfo entity, int offset) {
        // Overwrites every field, with null where the column is NULL, so no value from before the
        // refresh survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPageName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExceptionName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSimpleMessage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setThreadName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCrashTraceStr(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(WolfExceptionInfo entity, long rowId) {
        // Writes the SQLite rowid back, since for this table the rowid is _id. For example, the
        // first insert into a new empty table gives id 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WolfExceptionInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WolfExceptionInfo entity) {
        // A null id marks an unsaved entity; unlike getKey, this method does not check the entity
        // itself for null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
