/*
 * Maps DbTrackPointInfo entities to the two-column SQLite table DB_TRACK_POINT_INFO, which has an
 * autoincrement "_id" key and a TEXT column. The TEXT column holds a TrackPointInfo turned into
 * text by PointConverter. On writes, bindValues fills statement slot 1 with the id and slot 2 with
 * the converted text. On reads, readKey and readEntity take columns starting at a cursor offset
 * and convert the text back. After an insert, updateKeyAfterInsert copies the new row id into the
 * entity.
 */
package com.landaren.sora.tracker.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landaren.sora.tracker.entities.TrackPointInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DB_TRACK_POINT_INFO".
 */
public class DbTrackPointInfoDao extends AbstractDao<DbTrackPointInfo, Long> {

    public static final String TABLENAME = "DB_TRACK_POINT_INFO";
    /**
     * One converter per DAO, used by both bindValues overloads and both readEntity overloads, so
     * the text format is the same in both directions.
     */
    private final TrackPointInfo.PointConverter trackPointInfoConverter = new TrackPointInfo.PointConverter();
    /**
     * Properties of entity DbTrackPointInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. It lines up with cursor column offset + 0 and bind index
         * 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as String because the column stores the converter's text, so query conditions
         * on it compare against converted text, not a TrackPointInfo.
         */
        public final static Property TrackPointInfo = new Property(1, String.class, "trackPointInfo", false, "TRACK_POINT_INFO");
    }


    public DbTrackPointInfoDao(DaoConfig config) {
        super(config);
    }

    public DbTrackPointInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists = true produces CREATE TABLE IF NOT EXISTS
        // "DB_TRACK_POINT_INFO" (...), which does nothing if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_TRACK_POINT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TRACK_POINT_INFO\" TEXT);"); // 1: trackPointInfo
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_TRACK_POINT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DbTrackPointInfo entity) {
        // Clearing first makes any slot left unbound below bind NULL, rather than a value left
        // from an earlier row that used the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so the AUTOINCREMENT primary key assigns the id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        TrackPointInfo trackPointInfo = entity.getTrackPointInfo();
        // A null TrackPointInfo is stored as SQL NULL, and the converter is never called with
        // null.
        if (trackPointInfo != null) {
            stmt.bindString(2, trackPointInfoConverter.convertToDatabaseValue(trackPointInfo));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the Android SQLiteStatement type. Change
     * both together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DbTrackPointInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        TrackPointInfo trackPointInfo = entity.getTrackPointInfo();
        if (trackPointInfo != null) {
            stmt.bindString(2, trackPointInfoConverter.convertToDatabaseValue(trackPointInfo));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor. For example, offset 3
        // reads the id from column 3 and the text from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DbTrackPointInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity. A NULL text column gives a null TrackPointInfo without calling the
        // converter.
        DbTrackPointInfo entity = new DbTrackPointInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : trackPointInfoConverter.convertToEntityProperty(cursor.getString(offset + 1)) // trackPointInfo
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DbTrackPointInfo entity, int offset) {
        // Fills an existing entity in place, with the same null handling as the constructing
        // overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTrackPointInfo(cursor.isNull(offset + 1) ? null : trackPointInfoConverter.convertToEntityProperty(cursor.getString(offset + 1)));
    }

    @Override
    public final Long updateKeyAfterInsert(DbTrackPointInfo entity, long rowId) {
        // Because "_id" is an INTEGER PRIMARY KEY, the SQLite row id returned by the insert is the
        // id itself.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DbTrackPointInfo entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbTrackPointInfo entity) {
        // Unlike getKey, this dereferences the entity, so it must be non-null.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
