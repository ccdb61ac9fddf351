/*
 * Maps WolfHttpLogInfo objects to rows of a SQLite table through greenDAO's AbstractDao, keyed by
 * a Long id. The Properties ordinals, the column order in createTable, the statement slots 1 to 14
 * in bindValues and the cursor offsets 0 to 13 in readEntity all follow one column order, so a
 * column change must be made in every one of them. A null field is left unbound and is stored as
 * NULL, and a NULL column reads back as null. After an insert, updateKeyAfterInsert writes the new
 * row id into the entity, and getKey and hasKey then report it as stored.
 */
package com.landaren.wolf.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landaren.wolf.base.entities.WolfHttpLogInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WOLF_HTTP_LOG_INFO".
 */
public class WolfHttpLogInfoDao extends AbstractDao<WolfHttpLogInfo, Long> {

    /**
     * The same name is written literally inside createTable and dropTable, so a rename must change
     * all three places.
     */
    public static final String TABLENAME = "WOLF_HTTP_LOG_INFO";

    /**
     * Properties of entity WolfHttpLogInfo, in column order.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, held in a column named "_id", which is the column name
         * Android's CursorAdapter requires.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, Long.class, "time", false, "TIME");
        public final static Property PageName = new Property(2, String.class, "pageName", false, "PAGE_NAME");
        public final static Property Host = new Property(3, String.class, "host", false, "HOST");
        public final static Property Path = new Property(4, String.class, "path", false, "PATH");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property RequestType = new Property(6, String.class, "requestType", false, "REQUEST_TYPE");
        /**
         * Each ordinal is both the column's position in createTable and its cursor offset; bind
         * slots start at 1, so ResponseCode at ordinal 7 is bound at slot 8 and read with
         * getInt(offset + 7).
         */
        public final static Property ResponseCode = new Property(7, Integer.class, "responseCode", false, "RESPONSE_CODE");
        public final static Property RequestHeaderStr = new Property(8, String.class, "requestHeaderStr", false, "REQUEST_HEADER_STR");
        public final static Property RequestParamsMapString = new Property(9, String.class, "requestParamsMapString", false, "REQUEST_PARAMS_MAP_STRING");
        public final static Property RequestBody = new Property(10, String.class, "requestBody", false, "REQUEST_BODY");
        public final static Property ResponseStr = new Property(11, String.class, "responseStr", false, "RESPONSE_STR");
        public final static Property CostTime = new Property(12, Long.class, "costTime", false, "COST_TIME");
        /**
         * SQLite has no boolean type, so this column is an INTEGER holding 0 or 1.
         */
        public final static Property IsExceptionRequest = new Property(13, Boolean.class, "isExceptionRequest", false, "IS_EXCEPTION_REQUEST");
    }

    /**
     * Builds the DAO without a session; the second constructor also hands the DaoSession to the
     * base class.
     */
    public WolfHttpLogInfoDao(DaoConfig config) {
        super(config);
    }

    public WolfHttpLogInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement leaves an existing table and its rows alone, so it
        // can run on every open.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WOLF_HTTP_LOG_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"+
                "\"TIME\" INTEGER ,"+
                "\"PAGE_NAME\" TEXT ,"+
                "\"HOST\" TEXT ,"+
                "\"PATH\" TEXT ,"+
                "\"URL\" TEXT ,"+
                "\"REQUEST_TYPE\" TEXT ,"+
                "\"RESPONSE_CODE\" INTEGER ,"+
                "\"REQUEST_HEADER_STR\" TEXT ,"+
                "\"REQUEST_PARAMS_MAP_STRING\" TEXT ,"+
                "\"REQUEST_BODY\" TEXT ,"+
                "\"RESPONSE_STR\" TEXT ,"+
                "\"COST_TIME\" INTEGER ,"+
                "\"IS_EXCEPTION_REQUEST\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite rejects the statement when the table is absent, and execSQL
        // fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WOLF_HTTP_LOG_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WolfHttpLogInfo entity) {
        // A null field is skipped, not bound, so without this clear a reused statement would keep
        // the previous entity's value in that slot.
        stmt.clearBindings();
        {
            // A null id leaves slot 1 as NULL, and on insert SQLite then assigns a fresh id for
            // the INTEGER PRIMARY KEY.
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
            String v = entity.getHost();
            if (v != null) {
                stmt.bindString(4, v);
            }
        }
        {
            String v = entity.getPath();
            if (v != null) {
                stmt.bindString(5, v);
            }
        }
        {
            String v = entity.getUrl();
            if (v != null) {
                stmt.bindString(6, v);
            }
        }
        {
            String v = entity.getRequestType();
            if (v != null) {
                stmt.bindString(7, v);
            }
        }
        {
            Integer v = entity.getResponseCode();
            if (v != null) {
                // The Integer widens to long because SQLite binds every integer as a 64-bit value.
                stmt.bindLong(8, v);
            }
        }
        {
            String v = entity.getRequestHeaderStr();
            if (v != null) {
                stmt.bindString(9, v);
            }
        }
        {
            String v = entity.getRequestParamsMapString();
            if (v != null) {
                stmt.bindString(10, v);
            }
        }
        {
            String v = entity.getRequestBody();
            if (v != null) {
                stmt.bindString(11, v);
            }
        }
        {
            String v = entity.getResponseStr();
            if (v != null) {
                stmt.bindString(12, v);
            }
        }
        {
            Long v = entity.getCostTime();
            if (v != null) {
                stmt.bindLong(13, v);
            }
        }
        {
            Boolean v = entity.isExceptionRequest();
            if (v != null) {
                // true is stored as 1 and false as 0; readEntity reads any nonzero value back as
                // true.
                stmt.bindLong(14, v ? 1L : 0L);
            }
        }
    }

    /**
     * Mirrors the DatabaseStatement version slot for slot, so any column change must be made in
     * both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WolfHttpLogInfo entity) {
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
            String v = entity.getHost();
            if (v != null) {
                stmt.bindString(4, v);
            }
        }
        {
            String v = entity.getPath();
            if (v != null) {
                stmt.bindString(5, v);
            }
        }
        {
            String v = entity.getUrl();
            if (v != null) {
                stmt.bindString(6, v);
            }
        }
        {
            String v = entity.getRequestType();
            if (v != null) {
                stmt.bindString(7, v);
            }
        }
        {
            Integer v = entity.getResponseCode();
            if (v != null) {
                stmt.bindLong(8, v);
            }
        }
        {
            String v = entity.getRequestHeaderStr();
            if (v != null) {
                stmt.bindString(9, v);
            }
        }
        {
            String v = entity.getRequestParamsMapString();
            if (v != null) {
                stmt.bindString(10, v);
            }
        }
        {
            String v = entity.getRequestBody();
            if (v != null) {
                stmt.bindString(11, v);
            }
        }
        {
            String v = entity.getResponseStr();
            if (v != null) {
                stmt.bindString(12, v);
            }
        }
        {
            Long v = entity.getCostTime();
            if (v != null) {
                stmt.bindLong(13, v);
            }
        }
        {
            Boolean v = entity.isExceptionRequest();
            if (v != null) {
                stmt.bindLong(14, v ? 1L : 0L);
            }
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; offset lets those columns start later in
        // a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WolfHttpLogInfo readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order, and each isNull check keeps SQL NULL as a
        // Java null rather than a primitive default.
        return new WolfHttpLogInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0
        );
    }

    /**
     * Overwrites every field of an existing entity, setting to null each field whose column is
     * NULL.
     */
    @Override
    public void readEntity(Cursor cursor, WolfHttpLogInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPageName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHost(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRequestType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setResponseCode(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setRequestHeaderStr(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRequestParamsMapString(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRequestBody(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setResponseStr(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCostTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setExceptionRequest(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(WolfHttpLogInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WolfHttpLogInfo entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WolfHttpLogInfo entity) {
        // There is no null check, so entity must not be null; a null id means the entity has not
        // been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities can be changed in place, which the
        // setter-based readEntity and updateKeyAfterInsert rely on.
        return true;
    }
}
