/*
 * Hands out one ThreadPoolExecutor per pool name from a singleton map and creates it on first use.
 * execute2, clearQueue and removeFromQueue all go through that lookup, so they also create a
 * missing pool. shutdown stops a pool and forgets its name, so later use builds a new one.
 */
package app.common

import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ThreadPoolManager private constructor() {
    private val executors = HashMap<String, ThreadPoolExecutor>()

    fun clearQueue(tag: String) { getOrCreateExecutor(pool = tag).queue?.clear() }
    @Synchronized
    fun getOrCreateExecutor(pool: String): ThreadPoolExecutor {
        // Runs two core threads, then fills a 64-slot queue, then adds threads up to twice the
        // CPUs plus one. On 4 CPUs, 9 tasks may run and 64 wait before execute is rejected, and
        // idle threads, core ones included, end after 3 s.
        return executors[pool] ?: ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, ArrayBlockingQueue(QUEUE_CAPACITY), Executors.defaultThreadFactory()).apply {
            allowCoreThreadTimeOut(true)
            executors[pool] = this
        }
    }

    fun removeFromQueue(pool: String, task: Runnable) { getOrCreateExecutor(pool).queue?.remove(task) }
    @Synchronized
    fun shutdown(pool: String) { executors[pool]?.run { shutdownNow(); executors.remove(pool) } }

    fun execute2(tag: String, task: Runnable) { getOrCreateExecutor(tag).execute(task) }

    companion object {
        val instance: ThreadPoolManager get() = Holder.instance

        private object Holder {
            val instance = ThreadPoolManager()
        }

        private val CPU_COUNT = Runtime.getRuntime().availableProcessors()
        private val CORE_POOL_SIZE = 2
        private val MAX_POOL_SIZE = CPU_COUNT * 2 + 1
        private val KEEP_ALIVE_SECONDS = 3L
        private val QUEUE_CAPACITY = 64
    }
}
