/*
 * Stores report events as strings in the report_module_record SQLite table through one shared
 * database handle, so they can be counted, read in batches and trimmed. init must run first; until
 * then db is null and each call does nothing, returning 0 or an empty list. Each access method is
 * @Synchronized on the object, and exceptions are printed and forwarded to H5LogProxy instead of
 * thrown.
 */
package com.torvinor.framework.module.report.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.landaren.combo.trace.H5LogProxy
import kotlin.io.use

object ReportEventDao {

    private var db: SQLiteDatabase? = null

    fun init(context: Context) {
        // A helper is built on every call, but only the first call's writable database is kept.
        val helper: SQLiteOpenHelper = ReportRecordDbHelper(context)
        if (db == null) {
            db = helper.writableDatabase
        }
    }

    @Synchronized
    fun insert(event: String) {
        try {
            val values = ContentValues()
            values.put("event", event)
            db?.insert("report_module_record", null, values)
        } catch (e: Exception) {
            e.printStackTrace()
            reportException(e.stackTraceToString())
        }
    }


    @Synchronized
    fun count(): Int {
        try {
            // Loads every row only to read the cursor's row count; use closes the cursor.
            val cursor = db?.query("report_module_record", null, null, null, null, null, null)
            cursor?.use {
                return it.count
            }
        } catch (e: Exception) {
            e.printStackTrace()
            reportException(e.stackTraceToString())
        }
        return 0
    }

    @Synchronized
    fun deleteOldestEvents(size: Int) {
        try {
            // Removes up to size rows picked by the unordered LIMIT subquery; size 50 on 30 rows
            // deletes all 30.
            val sql =
                "DELETE from report_module_record where _id IN (Select _id from report_module_record" +
                        " limit $size)"
            db?.execSQL(sql)
        } catch (e: Exception) {
            e.printStackTrace()
            reportException(e.stackTraceToString())
        }
    }

    @Synchronized
    fun queryCountEvents(count: Int): ArrayList<String> {
        try {
            val cursor = db?.query(
                "report_module_record",
                null,
                null,
                null,
                null,
                null,
                null,
                count.toString()
            )
            // Returns at most count event strings; count 20 on 5 stored rows yields 5, and an
            // empty table yields an empty list.
            return cursor?.use {
                if (it.count == 0) {
                    return ArrayList()
                } else {
                    val columnEvent = it.getColumnIndex("event")
                    val result: ArrayList<String> = ArrayList()
                    while (it.moveToNext()) {
                        result.add(it.getString(columnEvent))
                    }
                    return@use result
                }
            } ?: ArrayList()
        } catch (e: Exception) {
            e.printStackTrace()
            reportException(e.stackTraceToString())
        }

        return ArrayList()
    }

    private fun reportException(msg: String) {
        val errEvent: HashMap<String, String> = HashMap()
        // The same error_type label is sent for every exception routed here.
        errEvent["error_type"] = "report sqlite database locked."
        errEvent["message"] = msg
        H5LogProxy.recordEvent(errEvent)
    }
}
