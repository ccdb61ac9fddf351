/*
 * Holds one stored record: a random UUID id, the creation time as millisecond text, an integer
 * priority and a sensitivity flag. Two events are equal when their ids match.
 */
package com.landaren.astrolabe.monitor

import java.util.UUID

class DBEvent(var content: String = "", priority_: Priority = Priority.NORMAL) {
    var id: String = UUID.randomUUID().toString()
    var createTime: String = System.currentTimeMillis().toString()
    var priority: Int = priority_.value
    var isSensitive: Int = 0    // 是否是敏感数据

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is DBEvent)
            return false
        return this.id == other.id
    }

    fun isHighPriority(): Boolean {
        return priority == Priority.HIGH.value
    }

    override fun toString(): String {
        return " id='$id, createTime='$createTime;"
    }
}
