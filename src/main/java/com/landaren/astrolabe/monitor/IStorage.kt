/*
 * Declares the query, save and delete operations that DBHelper implements over its table.
 */
package com.landaren.astrolabe.monitor

interface IStorage {
    fun queryData(queryCount: Int, priority: Priority = Priority.NORMAL): List<DBEvent>?
    fun saveData(event: DBEvent)
    fun delData(datas: List<DBEvent>)
}
