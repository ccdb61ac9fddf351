/*
 * Stores DBEvent records in one SQLite table whose name is passed in, encrypting content with
 * CryptoUtils on save and decrypting it on query. init opens the writable database and creates the
 * table. Until init runs, db stays null, so queries return null, counts return 0, and saves,
 * deletes and expiry do nothing. All public methods are synchronized on the helper, so they never
 * overlap on the shared db field. Most failures are reported through Monitor or Log, but delData
 * and expiredData let exceptions propagate.
 */
package com.landaren.astrolabe.monitor

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.SystemClock
import android.util.Log

import com.landaren.astrolabe.crypto.CryptoUtils
import com.landaren.astrolabe.monitor.monitor.Monitor

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class DBHelper(
    context: Context?,
    name: String?,
    private val tableName: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : SQLiteOpenHelper(context, name, factory, version), IStorage {

    companion object {
        const val TAG = "DBHelper"

        const val DB_VERSION = 1
        const val MAX_QUERY_LIMIT = 200 // 最多查询的条数

        const val DB_NAME = "mihoyo-shenhe"
        const val COL_ID = "id"
        const val COL_CONTENT = "content"
        const val COL_CREATETIME = "createTime"
        const val COL_PRIORITY = "priority"
        const val COL_ISSENSITIVE = "isSensitive"
    }

    private var db: SQLiteDatabase? = null

    /**
     * Left empty because the table is created in init, using the table name given to this helper.
     */
    override fun onCreate(db: SQLiteDatabase?) {

    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

    }

    @Synchronized
    fun init() {
        try {
            db = writableDatabase
            val sql = """
            CREATE TABLE IF NOT EXISTS $tableName (
                $COL_ID TEXT PRIMARY KEY NOT NULL,
                $COL_CONTENT TEXT,
                $COL_CREATETIME TEXT,
                $COL_PRIORITY INTEGER,
                $COL_ISSENSITIVE INTEGER
            )
        """
            db?.execSQL(sql)
        } catch (e: Exception) {
            Monitor.getInstance().monitor("db_init_sql_exception", e)
        }
    }

    @Synchronized
    override fun queryData(queryCount: Int, priority: Priority): List<DBEvent>? {
        var result: MutableList<DBEvent>? = null
        try {
            result = queryDataReal(queryCount, priority)
        } catch (e: Throwable) {
            Monitor.getInstance().monitor("db_query_exception", e)
        }
        return result
    }

    /**
     * 获取按createTime字段倒序排列的事件，即越靠后的事件排在队列的头部
     * @param[queryCount] 查询的条数
     * @return[MutableList<DBEvent>?] 查询结果
     */
    private fun queryDataReal(queryCount: Int, priority: Priority): MutableList<DBEvent>? {
        // A zero or negative count returns null without touching the database. A null db, an empty
        // result or an exception caught in queryData gives the same null.
        if (queryCount <= 0) {
            Log.w(TAG, "【queryDataDB】: queryCount: $queryCount, return null")
            return null
        }

        val columns = arrayOf(COL_ID, COL_CONTENT, COL_CREATETIME, COL_PRIORITY, COL_ISSENSITIVE)
        val selection = "$COL_PRIORITY=?"
        val selectionArgs = arrayOf(priority.value.toString())
        // Example: a queryCount of 500 becomes limit 200, and a queryCount of 30 stays 30. Only
        // rows with exactly the requested priority are read.
        val orderBy = "$COL_CREATETIME DESC limit ${queryCount.coerceIn(1, MAX_QUERY_LIMIT)}"
        val cursor = db?.query(tableName, columns, selection,
            selectionArgs, null, null, orderBy)
        SystemClock.elapsedRealtimeNanos()
        val ret: MutableList<DBEvent> = ArrayList()
        cursor?.let {
            while (cursor.moveToNext()) {
                val dbEvent = DBEvent()
                dbEvent.id = cursor.getString(cursor.getColumnIndexOrThrow(COL_ID))
                // Content is read as a blob, turned into a String with the default charset and
                // decrypted. A null decryption result becomes an empty string, so the row is kept
                // rather than dropped.
                dbEvent.content = CryptoUtils.decryptRC4(
                    String(cursor.getBlob(cursor.getColumnIndexOrThrow(COL_CONTENT)))
                ) ?: ""
                dbEvent.createTime = cursor.getString(cursor.getColumnIndexOrThrow(COL_CREATETIME))
                dbEvent.priority = cursor.getInt(cursor.getColumnIndexOrThrow(COL_PRIORITY))
                dbEvent.isSensitive = cursor.getInt(cursor.getColumnIndexOrThrow(COL_ISSENSITIVE))
                ret.add(dbEvent)
            }
            cursor.close()
        }
        return ret.ifEmpty { null }
    }

    @Synchronized
    override fun saveData(event: DBEvent) {
        try {
            val contentValues = ContentValues()
            contentValues.put(COL_ID, event.id)
            contentValues.put(COL_CONTENT, CryptoUtils.encryptRC4(event.content))
            contentValues.put(COL_CREATETIME, event.createTime)
            contentValues.put(COL_PRIORITY, event.priority)
            contentValues.put(COL_ISSENSITIVE, event.isSensitive)
            // A duplicate id breaks the primary key, and SQLiteDatabase.insert then returns -1
            // instead of throwing. saveData does not check that result, so the event is simply not
            // stored.
            db?.insert(tableName, null, contentValues)
        } catch (e: Throwable) {
            Log.w(TAG, "【saveData】: save failed", e)
        }
    }

    @Synchronized
    override fun delData(datas: List<DBEvent>) {
        val ids = mutableListOf<String>()
        datas.forEach {
            ids.add(it.id)
        }
        // Each id is deleted in its own statement. An empty list performs no deletes, and ids that
        // are not in the table are ignored.
        ids.forEach {
            val whereArgs = arrayOf(it)
            db?.delete(tableName, "$COL_ID=?", whereArgs)
        }
    }

    /**
     * 删除过期的数据
     * @param timeInterval 过期数据的时间间隔
     */
    @Synchronized
    fun expiredData(timeInterval: Pair<Long, TimeUnit>) {
        val currentTime = System.currentTimeMillis()
        // Example: Pair(7, TimeUnit.DAYS) gives 604800000 ms. Rows whose createTime compares below
        // now minus that cutoff are removed, and expired_time reports 604800 seconds.
        val expiredTime = timeInterval.second.toMillis(timeInterval.first)
        val deleteTime = currentTime - expiredTime
        val whereArgs = arrayOf(deleteTime.toString())
        val delCount = db?.delete(tableName, "$COL_CREATETIME<?", whereArgs)
        // If db has not been opened, delCount is null and del_count is sent as the text null.
        val data = mapOf(
            "report_tag" to "expired_strategy",
            "del_count" to delCount.toString(),
            "expired_time" to (expiredTime / 1000).toString() // 单位秒
        )
        Monitor.getInstance().monitor(data)
    }

    @Synchronized
    fun hasData(): Boolean {
        // getCount returns 0 on any exception, so hasData reports false both on failure and on an
        // empty table.
        return getCount() != 0
    }


    @Synchronized
    fun getCount(): Int {
        try {
            // Counts every row regardless of priority. A null db reaches the elvis fallback and
            // gives 0.
            val result = db?.rawQuery("select count($COL_ID) from $tableName", null)
            result?.moveToFirst()
            val value = result?.getInt(0)
            result?.close()
            return value ?: 0
        } catch (e: Exception) {
            Monitor.getInstance().monitor("db_get_count_exception", e)
        }

        return 0
    }

    @Synchronized
    fun getCount(priority: Priority): Int {
        try {
            // The priority is the enum's Int, placed directly into the SQL text. It matches the
            // same column that queryData filters on.
            val result = db?.rawQuery("select count($COL_ID) from $tableName where $COL_PRIORITY = ${priority.value}", null)
            result?.moveToFirst()
            val value = result?.getInt(0)
            result?.close()
            return value ?: 0
        } catch (e: Exception) {
            Monitor.getInstance().monitor("db_get_count_priority_exception", e)
        }

        return 0
    }
}
