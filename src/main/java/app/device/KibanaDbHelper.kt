/*
 * Keeps report entries in one SQLite table, whose name is passed in, so they persist until they
 * can be sent. Callers must call openDatabase before anything else. Until then `database` is null:
 * count returns 0, loadEntries returns an empty list, and inserts and deletes do nothing. Every
 * read and write locks on the helper instance, so the one-at-a-time inserts, the newest-first page
 * reads and the deletes by id cannot interleave.
 */
package app.device

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.device.KibanaReporter.ReportEntry

class KibanaDbHelper(
    context: Context?,
    name: String?,
    private val tableName: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int,
    private val pageLimit: Int = DEFAULT_LIMIT
) : SQLiteOpenHelper(context, name, factory, version) {
    /**
     * Stays null until openDatabase runs, and every query below checks it before touching SQLite.
     */
    var database: SQLiteDatabase? = null

    fun openDatabase() {
        database = this.writableDatabase
    }

    fun hasRecords(): Boolean {
        synchronized(this) {
            return count != 0
        }
    }

    /**
     * Runs select count(id) and reads the single result cell; a null database or a null cursor
     * leaves the result at 0.
     */
    val count: Int
        get() {
            synchronized(this) {
                var cursor: Cursor? = null
                var cnt = 0
                try {
                    cursor =
                        if (database == null) null else database!!.rawQuery(
                            "select count(" + COLUMN_ID + ") from " + tableName,
                            null
                        )
                    if (cursor != null) {
                        cursor.moveToFirst()
                    }
                    if (cursor != null) {
                        cnt = cursor.getInt(0)
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close()
                    }
                }
                return cnt
            }
        }

    fun loadEntries(): List<ReportEntry> {
        synchronized(this) {
            val columns = arrayOf(
                COLUMN_ID,
                KibanaDbHelper.COLUMN_DATA
            )
            // The page size is clamped to the range 1 to DEFAULT_LIMIT, so a pageLimit of 50 reads
            // 20 rows and a pageLimit of 0 reads 1.
            val limit = pageLimit.coerceIn(1, DEFAULT_LIMIT)
            // The limit clause is appended to the orderBy argument so the newest ids come first,
            // e.g. ids 1 to 30 with a limit of 20 return 30 down to 11.
            val orderBy = KibanaDbHelper.COLUMN_ID + " DESC limit " + limit
            val datas = ArrayList<ReportEntry>()
            var cursor: Cursor? = null
            try {
                cursor = if (database == null) null else database!!.query(
                    tableName,
                    columns,
                    null,
                    null,
                    null,
                    null,
                    orderBy
                )
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        val entry = ReportEntry()
                        entry.id = cursor.getInt(cursor.getColumnIndexOrThrow(KibanaDbHelper.COLUMN_ID))
                        entry.data = cursor.getString(cursor.getColumnIndexOrThrow(KibanaDbHelper.COLUMN_DATA))
                        datas.add(entry)
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close()
                }
            }
            return datas
        }
    }

    /**
     * Runs one delete per entry, matching id as a bound string argument; an id that no longer
     * exists deletes 0 rows, and an empty list deletes nothing.
     */
    fun deleteByIds(datas: List<ReportEntry>) {
        synchronized(this) {
            val ids = ArrayList<String>()
            for (entry in datas) {
                ids.add(entry.id.toString() + "")
            }
            for (id in ids) {
                val row = database?.delete(
                    tableName,
                    KibanaDbHelper.Companion.COLUMN_ID + "=?",
                    arrayOf(id)
                )
                KibanaLog.debug("删除的 rows：$row")
            }
        }
    }

    /**
     * Only the data column is written, so the entry's own id is ignored and SQLite assigns the
     * next rowid.
     */
    fun insertEntry(kibanaEntity: ReportEntry) {
        synchronized(this) {
            val values = ContentValues()
            values.put(KibanaDbHelper.COLUMN_DATA, kibanaEntity.data)
            val row = database?.insert(tableName, null, values)
            KibanaLog.debug("保存 row：$row")
        }
    }

    override fun onCreate(db: SQLiteDatabase?) {
        // Declaring id as INTEGER PRIMARY KEY makes it the rowid alias, which is what lets
        // insertEntry leave it out.
        val sql =
            "CREATE TABLE " + tableName + " (" + KibanaDbHelper.COLUMN_ID + " INTEGER PRIMARY KEY, " + KibanaDbHelper.COLUMN_DATA + " TEXT" +
                    ")"
        db?.execSQL(sql)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {}

    companion object {
        const val DEFAULT_LIMIT: Int = 20
        private const val COLUMN_ID = "id"
        private const val COLUMN_DATA = "data"
    }
}
