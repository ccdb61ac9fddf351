/*
 * Creates the SQLite file combo_trace_record.db at version 1 with one table, report_module_record,
 * whose rows hold an auto-numbered _id and the event as text.
 */
package com.landaren.combo.tracer.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The database of tracking events waiting for upload: table report_module_record (_id, event).
 */
class TraceRecordDbHelper(context: Context) :
    SQLiteOpenHelper(context, "combo_trace_record.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // SQLiteOpenHelper calls onCreate only when the database file is first made; IF NOT EXISTS
        // keeps the statement harmless if the table is already there.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS report_module_record " +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT, event TEXT)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
