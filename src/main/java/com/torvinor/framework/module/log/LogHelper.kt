/*
 * An unbounded in-memory buffer: offer appends, loop replays items in insertion order, and clear
 * empties it.
 */
package com.torvinor.framework.module.log

class LogHelper<T> {
    private val logList = arrayListOf<T>()

    fun offer(s : T) {
        logList.add(s)
    }

    fun loop(action : (T)->Unit) {
        logList.forEach { item ->
            action(item)
        }
    }

    fun clear() {
        logList.clear()
    }
}
