/*
 * Maps TrackLogEntry objects to rows of the DEBUG_TRACK_INFO table, which has three columns: an
 * autoincrement _id, an integer TIME and a text TRACK_POINT_INFO. Writes go through bindValues,
 * which binds each non-null field by position and turns the TrackPointInfo into text with
 * trackPointInfoConverter. Reads go through readEntity, which reads the columns at the cursor
 * offset plus 0, 1 and 2 and converts the text back. After an insert, updateKeyAfterInsert stores
 * the new row id on the entity, and getKey and hasKey later report that id. Each method other than
 * the constructors is handed to m__m's invocationDispatch when isRedirect is true for its index,
 * which skips the local body.
 */
package com.landaren.zennorio.debug.greendao;

import app.debugtrack.TrackLogEntry;
import util.EmptyArgs;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import com.landaren.sora.tracker.entities.TrackPointInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DEBUG_TRACK_INFO".
*/
public class DebugTrackInfoDao extends AbstractDao<TrackLogEntry, Long> {
    public static RuntimeDirector m__m;

    public static final String TABLENAME = "DEBUG_TRACK_INFO";

    /**
     * Properties of entity TrackLogEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match the column order in createTable, the bind positions 1 to 3 and the
         * cursor offsets +0 to +2; reordering one set without the others misaligns reads and
         * writes.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, Long.class, "time", false, "TIME");
        /**
         * Typed as String because the column stores the converted text, not the TrackPointInfo
         * object.
         */
        public final static Property TrackPointInfo = new Property(2, String.class, "trackPointInfo", false, "TRACK_POINT_INFO");
    }

    /**
     * One converter per DAO instance, used in both directions: convertToDatabaseValue on write and
     * convertToEntityProperty on read.
     */
    public final TrackPointInfo.PointConverter trackPointInfoConverter = new TrackPointInfo.PointConverter();


    public DebugTrackInfoDao(DaoConfig config) {
        super(config);
    }
    
    public DebugTrackInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        RuntimeDirector mainThreadHook = DebugTrackInfoDao.m__m;
        if (mainThreadHook != null && mainThreadHook.isRedirect("-7e9bbea9", 0)) {
            mainThreadHook.invocationDispatch("-7e9bbea9", 0, null, new Object[]{db, ifNotExists});
            return;
        }
        // True puts IF NOT EXISTS before the table name; false leaves the clause out, so SQLite
        // raises an error if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEBUG_TRACK_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" INTEGER," + // 1: time
                "\"TRACK_POINT_INFO\" TEXT);"); // 2: trackPointInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        RuntimeDirector mainThreadHook = DebugTrackInfoDao.m__m;
        if (mainThreadHook != null && mainThreadHook.isRedirect("-7e9bbea9", 1)) {
            mainThreadHook.invocationDispatch("-7e9bbea9", 1, null, new Object[]{db, ifExists});
            return;
        }
        // With ifExists false the drop fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEBUG_TRACK_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, TrackLogEntry entity) {
        RuntimeDirector mainThreadHook = DebugTrackInfoDao.m__m;
        if (mainThreadHook != null && mainThreadHook.isRedirect("-7e9bbea9", 2)) {
            mainThreadHook.invocationDispatch("-7e9bbea9", 2, this, new Object[]{stmt, entity});
            return;
        }
        // Clearing is needed because the statement is reused: a null field skips its bind and
        // would otherwise keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves position 1 unbound, so SQLite assigns the next autoincrement value
            // on insert.
            stmt.bindLong(1, id);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(2, time);
        }
 
        TrackPointInfo trackPointInfo = entity.getTrackPointInfo();
        if (trackPointInfo != null) {
            // Stored as the converter's text form; a null TrackPointInfo leaves the column NULL.
            stmt.bindString(3, trackPointInfoConverter.convertToDatabaseValue(trackPointInfo));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, TrackLogEntry entity) {
        RuntimeDirector mainThreadHook = DebugTrackInfoDao.m__m;
        if (mainThreadHook != null && mainThreadHook.isRedirect("-7e9bbea9", 3)) {
            mainThreadHook.invocationDispatch("-7e9bbea9", 3, this, new Object[]{stmt, entity});
            return;
        }
        // Same binding as the DatabaseStatement overload above, for the raw Android statement
        // type; the two must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(2, time);
        }
 
        TrackPointInfo trackPointInfo = entity.getTrackPointInfo();
        if (trackPointInfo != null) {
            stmt.bindString(3, trackPointInfoConverter.convertToDatabaseValue(trackPointInfo));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        RuntimeDirector mainThreadHook = DebugTrackInfoDao.m__m;
        if (mainThreadHook != null && mainThreadHook.isRedirect("-7e9bbea9", 4)) {
            return (Long) mainThreadHook.invocationDispatch("-7e9bbea9", 4, this, new Object[]{cursor, offset});
        }
        // Reads only the _id column at the start of this entity's columns; offset allows other
        // columns to come before them in the same cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TrackLogEntry readEntity(Cursor cursor, int offset) {
        RuntimeDirector mainThreadHook = DebugTrackInfoDao.m__m;
        if (mainThreadHook != null && mainThreadHook.isRedirect("-7e9bbea9", 5)) {
            return (TrackLogEntry) mainThreadHook.invocationDispatch("-7e9bbea9", 5, this, new Object[]{cursor, offset});
        }
        TrackLogEntry entity = new TrackLogEntry(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // time
            cursor.isNull(offset + 2) ? null : trackPointInfoConverter.convertToEntityProperty(cursor.getString(offset + 2)) // trackPointInfo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TrackLogEntry entity, int offset) {
        RuntimeDirector mainThreadHook = DebugTrackInfoDao.m__m;
        if (mainThreadHook != null && mainThreadHook.isRedirect("-7e9bbea9", 6)) {
            mainThreadHook.invocationDispatch("-7e9bbea9", 6, this, new Object[]{cursor, entity, offset});
            return;
        }
        // Overwrites all three fields of an existing entity in place, so a NULL column clears the
        // field instead of keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTrackPointInfo(cursor.isNull(offset + 2) ? null : trackPointInfoConverter.convertToEntityProperty(cursor.getString(offset + 2)));
     }
    
    @Override
    public final Long updateKeyAfterInsert(TrackLogEntry entity, long rowId) {
        RuntimeDirector mainThreadHook = DebugTrackInfoDao.m__m;
        if (mainThreadHook != null && mainThreadHook.isRedirect("-7e9bbea9", 7)) {
            return (Long) mainThreadHook.invocationDispatch("-7e9bbea9", 7, this, new Object[]{entity, rowId});
        }
        // The rowId from SQLite becomes the entity's id; inserting into a new empty table sets id
        // to 1 and returns 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TrackLogEntry entity) {
        RuntimeDirector mainThreadHook = DebugTrackInfoDao.m__m;
        if (mainThreadHook != null && mainThreadHook.isRedirect("-7e9bbea9", 8)) {
            return (Long) mainThreadHook.invocationDispatch("-7e9bbea9", 8, this, new Object[]{entity});
        }
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(TrackLogEntry entity) {
        RuntimeDirector mainThreadHook = DebugTrackInfoDao.m__m;
        if (mainThreadHook != null && mainThreadHook.isRedirect("-7e9bbea9", 9)) {
            return (Boolean) mainThreadHook.invocationDispatch("-7e9bbea9", 9, this, new Object[]{entity});
        }
        // True once the entity has an id, whether set by the caller or assigned by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        RuntimeDirector mainThreadHook = DebugTrackInfoDao.m__m;
        if (mainThreadHook != null && mainThreadHook.isRedirect("-7e9bbea9", 10)) {
            return (Boolean) mainThreadHook.invocationDispatch("-7e9bbea9", 10, this, EmptyArgs.INSTANCE);
        }
        // Fixed to true, so existing TrackLogEntry instances can be refilled through the in-place
        // readEntity above.
        return true;
    }
    
}
