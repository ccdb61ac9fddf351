/*
 * Keeps a bounded, newest-first list under the instance lock. offer adds at the head and drops the
 * tail at capacity, addAll prepends only absent items, and takeLatest copies a head slice. Each
 * operation logs and swallows its own failure.
 */
package app.common

import android.util.Log
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

class LimitQueue<E>(/**\u2003队列最大长度*/private val capacity: Int) {
    /**\u2003队列数据，队首为最新元素*/
    private val items: LinkedList<E> = LinkedList()

    /**\u2003将队列中尚不存在的元素逐个加到队首*/
    fun addAll(e: List<E>) {
        synchronized (this) {
            runCatching {
                for (i in e) {
                    // Items are prepended in list order, so the last new one ends at the head: [a]
                    // plus [b, c] gives [c, b, a].
                    if (!items.contains(i))
                        items.offerFirst(i)
                }
            }.onFailure { Log.e(TAG, "addAll failed", it) }
        }
    }

    /**\u2003删除数据*/
    fun removeAll(list: List<E>) {
        synchronized (this) {
            runCatching { items.removeAll(list) }.onFailure { Log.e(TAG, "delData failed", it) }
        }
    }

    /**\u2003获取队首最多buffer个元素的副本*/
    fun takeLatest(buffer: Int): List<E> {
        synchronized (this) {
            runCatching {
                if (!items.isNullOrEmpty()) {
                    // Copies min(size, buffer) items from the head; with 5 items and buffer 3, the
                    // newest three are copied. A negative buffer throws in subList and ends as an
                    // empty list.
                    val size = if (items.size <= buffer) items.size else buffer
                    return CopyOnWriteArrayList(items.subList(0, size))
                } else return emptyList()
            }.onFailure { Log.e(TAG, "fillData failed", it) }
            return emptyList()
        }
    }

    /**\u2003添加元素到队首，达到容量时先移除队尾元素*/
    fun offer(item: E) {
        synchronized (this) {
            runCatching {
                if (items.size >= capacity)
                    // With capacity 3 and [c, b, a], offer(d) drops a, giving [d, c, b].
                    items.removeLast()
                items.offerFirst(item) }.onFailure { Log.e(TAG, "offer failed", it) }
        }
    }

    val size: Int get() = synchronized (this) { items.size }

    companion object {
        const val TAG = "LimitQueue"
    }
}
