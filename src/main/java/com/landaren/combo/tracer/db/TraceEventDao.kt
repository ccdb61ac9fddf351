/*
 * Stores string events in the report_module_record table through one shared SQLite handle, and
 * reads, counts and deletes them. init must run first. While db is null, insert and
 * deleteOldestEvents do nothing, count returns 0 and queryCountEvents returns an empty list. Every
 * method first hands control to m__m through invocationDispatch when its index is redirected. SQL
 * exceptions are printed and swallowed, so callers never see them.
 */
package com.landaren.combo.tracer.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.landaren.hotfix.runtime.patch.RuntimeDirector

object TraceEventDao {

    // Set by the hotfix runtime to redirect calls to a patch
    @JvmField
    var m__m: RuntimeDirector? = null
    /**
     * Stays null until init succeeds, and every other method reaches it only through a safe call,
     * so nothing throws before init.
     */
    private var db: SQLiteDatabase? = null

    /**
     * Synchronized so that two threads calling init at once cannot both see db as null and each
     * store a handle.
     */
    @Synchronized
    fun init(context: Context) {
        val director = m__m
        if (director != null && director.isRedirect(0)) {
            director.invocationDispatch(0, this, arrayOf<Any?>(context))
            return
        }
        val dbHelper = TraceRecordDbHelper(context)
        if (db == null) db = dbHelper.writableDatabase
    }

    fun insert(event: String) {
        val director = m__m
        if (director != null && director.isRedirect(1)) {
            director.invocationDispatch(1, this, arrayOf<Any?>(event))
            return
        }
        try {
            val values = ContentValues()
            values.put("event", event)
            db?.insert("report_module_record", null, values)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun count(): Int {
        val director = m__m
        if (director != null && director.isRedirect(2)) return director.invocationDispatch(2, this, arrayOf<Any?>()) as Int
        return try {
            db?.query(
                "report_module_record",
                null,
                null,
                null,
                null,
                null,
                null
            )?.use {
                // The return inside use leaves count directly with the cursor's row count, after
                // use has closed the cursor; for example, 12 stored events give 12.
                return it.count
            } ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
    }

    fun queryCountEvents(count: Int): ArrayList<String> {
        val director = m__m
        if (director != null && director.isRedirect(4)) return director.invocationDispatch(4, this, arrayOf<Any?>(count)) as ArrayList<String>
        try {
            // count becomes the LIMIT clause, so count 5 over 12 rows yields 5 event strings and
            // count 0 yields an empty list.
            return db?.query(
                "report_module_record",
                null,
                null,
                null,
                null,
                null,
                null,
                count.toString()
            )?.use {
                if (it.count == 0) return ArrayList()
                else {
                    val eventColumnIndex = it.getColumnIndex("event")
                    val cacheEventList = ArrayList<String>()
                    while (it.moveToNext()) {
                        cacheEventList.add(it.getString(eventColumnIndex))
                    }
                    return cacheEventList
                }
            } ?: ArrayList()
        } catch (e: Exception) {
            e.printStackTrace()
            return ArrayList()
        }
    }

    fun deleteOldestEvents(e: Int){
        val director = m__m
        if (director != null && director.isRedirect(3)) {
            director.invocationDispatch(3, this, arrayOf<Any?>(e))
            return
        }
        try {
            // The subquery selects up to e rows by _id for deletion; for example, e = 5 with only
            // 3 stored rows deletes all 3.
            db?.execSQL("DELETE from report_module_record where _id IN (Select _id from report_module_record limit $e)")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
