/*
 * Maps annotated entity classes onto SQLite tables by reflection. create opens the database and
 * runs the version check. Every read and delete first asks tableIsExist, so a table that was never
 * written gives 0 rows or no deletion rather than an error. saveOrUpdateAll builds the table from
 * the first entity's fields, then writes each entity in one transaction. Rows are built with
 * putValue and read back with readInto. Table and column names are always wrapped in double quotes
 * in SQL, and SQLite and reflection failures surface as DbException.
 */
package com.landaRen.support.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.landaRen.support.db.annotation.Column;
import com.landaRen.support.db.annotation.Id;
import com.landaRen.support.db.annotation.Table;
import com.landaRen.support.db.annotation.Unique;
import com.landaRen.support.db.sqlite.Selector;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A small object store on SQLite: each entity class is a table, each field marked with
 * {@link Column} a column, the {@link Id} field the primary key. A table is created on the first
 * save; reading a table that does not exist yet gives no rows.
 */
public class DbUtils {

    /** Called once when the stored database has another version than the one asked for. */
    public interface DbUpgradeListener {
        /**
         * The listener gets this DbUtils, so it can run SQL on the old schema before the new
         * version number is written.
         */
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Opens (or creates) the database named {@code dbName}. A database stored under an older or
     * newer version is handed to the listener before it is marked with {@code dbVersion}; a new
     * database is just marked.
     */
    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        SQLiteDatabase database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        DbUtils db = new DbUtils(database);
        // A new database reports version 0, so it skips the listener and is only marked. Example:
        // stored 2 and asked 3 calls onUpgrade(db, 2, 3) and then stores 3; a higher stored
        // version reaches the listener the same way.
        int oldVersion = database.getVersion();
        if (oldVersion != dbVersion) {
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(db, oldVersion, dbVersion);
            }
            database.setVersion(dbVersion);
        }
        return db;
    }

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        Cursor cursor = execQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                tableName(entityType));
        try {
            // An empty cursor makes moveToFirst false, which reads as "no such table".
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    public Cursor execQuery(String sql) throws DbException {
        return execQuery(sql, new String[0]);
    }

    public void execNonQuery(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public long count(Class<?> entityType) throws DbException {
        if (!tableIsExist(entityType)) {
            return 0;
        }
        // The name is quoted because the default table name comes from a class name.
        Cursor cursor = execQuery("SELECT COUNT(*) FROM \"" + tableName(entityType) + "\"");
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        // The cast is unchecked, so the caller's T must match the selector's entity type or the
        // error shows up later, where the list is used.
        Class<T> entityType = (Class<T>) selector.getEntityType();
        List<T> result = new ArrayList<>();
        if (!tableIsExist(entityType)) {
            return result;
        }
        Cursor cursor = execQuery("SELECT * FROM \"" + tableName(entityType) + "\"" + selector.toSqlTail());
        try {
            while (cursor.moveToNext()) {
                // Each entity class needs a no-argument constructor. Any reflection failure
                // becomes a DbException, and finally still closes the cursor.
                T entity = entityType.getDeclaredConstructor().newInstance();
                for (Field field : columns(entityType)) {
                    // A column missing from the result gives index -1 and leaves the field at its
                    // constructor value.
                    int index = cursor.getColumnIndex(field.getAnnotation(Column.class).column());
                    if (index >= 0) {
                        readInto(entity, field, cursor, index);
                    }
                }
                result.add(entity);
            }
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    /** Inserts each entity whose key is unset (storing the new key in it) and replaces the others. */
    public void saveOrUpdateAll(List<?> entities) throws DbException {
        // A null or empty list returns before any table is created.
        if (entities == null || entities.isEmpty()) {
            return;
        }
        // Only the first entity's class gets its table created here.
        createTableIfNotExist(entities.get(0).getClass());
        // A DbException from any entity skips setTransactionSuccessful, so endTransaction rolls
        // back every write in the batch.
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                saveOrUpdate(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void delete(Object entity) throws DbException {
        if (entity == null) {
            return;
        }
        // idField throws a DbException when the class has no @Id column.
        Field id = idField(entity.getClass());
        try {
            deleteById(entity.getClass(), id.get(entity));
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null) {
            return;
        }
        for (Object entity : entities) {
            delete(entity);
        }
    }

    public void deleteById(Class<?> entityType, Object id) throws DbException {
        if (id == null || !tableIsExist(entityType)) {
            return;
        }
        try {
            // The id is bound as its string form, which SQLite compares with the key column's
            // stored value.
            database.delete("\"" + tableName(entityType) + "\"",
                    "\"" + idField(entityType).getAnnotation(Column.class).column() + "\" = ?",
                    new String[]{String.valueOf(id)});
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private Cursor execQuery(String sql, String... args) throws DbException {
        try {
            return database.rawQuery(sql, args);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private void saveOrUpdate(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        Field id = idField(type);
        try {
            ContentValues values = new ContentValues();
            for (Field field : columns(type)) {
                // An unset key is left out so SQLite picks the next key. A set key is written, and
                // REPLACE then overwrites the row that has this key, or that conflicts on a UNIQUE
                // column.
                if (field.equals(id) && isUnsetKey(field.get(entity))) {
                    continue;
                }
                putValue(values, field.getAnnotation(Column.class).column(), field.get(entity));
            }
            long rowId = database.replaceOrThrow("\"" + tableName(type) + "\"", null, values);
            // Example: a new entity with id 0 inserted as row 7 gets id 7 back. An int key
            // receives the row id narrowed by the cast.
            if (isUnsetKey(id.get(entity))) {
                if (id.getType() == long.class || id.getType() == Long.class) {
                    id.set(entity, rowId);
                } else {
                    id.set(entity, (int) rowId);
                }
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private void createTableIfNotExist(Class<?> entityType) throws DbException {
        if (tableIsExist(entityType)) {
            return;
        }
        // Columns follow the order that getDeclaredFields returns.
        StringBuilder sql = new StringBuilder("CREATE TABLE \"").append(tableName(entityType)).append("\" (");
        List<Field> fields = columns(entityType);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            sql.append(i == 0 ? "" : ", ").append('"').append(field.getAnnotation(Column.class).column()).append("\" ")
                    .append(columnType(field.getType()));
            // @Id wins over @Unique on the same field. Only an integer key gets AUTOINCREMENT.
            if (field.isAnnotationPresent(Id.class)) {
                sql.append(isIntegerType(field.getType()) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            } else if (field.isAnnotationPresent(Unique.class)) {
                sql.append(" UNIQUE");
            }
        }
        execNonQuery(sql.append(')').toString());
    }

    private static String tableName(Class<?> entityType) {
        Table table = entityType.getAnnotation(Table.class);
        // Without @Table, a class named a.b.User becomes the table a_b_User.
        return table != null ? table.name() : entityType.getName().replace('.', '_');
    }

    private static List<Field> columns(Class<?> entityType) {
        List<Field> fields = new ArrayList<>();
        // Only fields declared on the class itself count, not inherited ones. setAccessible lets
        // private fields be read and set.
        for (Field field : entityType.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> entityType) throws DbException {
        for (Field field : columns(entityType)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
        }
        throw new DbException(entityType.getName() + " has no @Id column");
    }

    private static boolean isIntegerType(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    private static boolean isUnsetKey(Object key) {
        // A numeric key of 0 counts as unset, so an entity with key 0 is stored as a new row with
        // a fresh key.
        return key == null || (key instanceof Number && ((Number) key).longValue() == 0);
    }

    private static String columnType(Class<?> type) {
        // Booleans are stored as INTEGER 0 or 1, and anything neither numeric nor boolean is
        // stored as TEXT.
        if (isIntegerType(type) || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Float || value instanceof Double) {
            // A Float is widened to double, matching the REAL column.
            values.put(column, ((Number) value).doubleValue());
        } else {
            values.put(column, value.toString());
        }
    }

    private static void readInto(Object entity, Field field, Cursor cursor, int index) throws IllegalAccessException {
        Class<?> type = field.getType();
        // SQL NULL sets an object field to null but leaves a primitive field at its constructor
        // value.
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(entity, null);
            }
        } else if (type == int.class || type == Integer.class) {
            field.set(entity, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(entity, cursor.getLong(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(entity, cursor.getInt(index) != 0);
        } else if (type == float.class || type == Float.class) {
            field.set(entity, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(entity, cursor.getDouble(index));
        } else {
            // Any remaining field type gets the column's string, so it must accept a String, or
            // findAll fails with a DbException.
            field.set(entity, cursor.getString(index));
        }
    }
}
