/*
 * Supplies the thread pools for track work. There are two database-insert pools, and getExecutor
 * picks between them once, the first time it is called, based on debugMode. There are also three
 * single-thread executors for queries, emitting and requests. Each pool gets its own thread
 * factory so its threads carry a recognisable name.
 */
package app.tracker2

import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object TrackExecutors {

    fun newEmitterThread(runnable: Runnable): Thread {
        return Thread(runnable, "track_circle_emiter_thread")
    }

    fun newDbInsertThread(runnable: Runnable): Thread {
        // Thread names carry the creation time in milliseconds, so two threads made in the same
        // millisecond share a name.
        return Thread(runnable, "track_db_insert_${System.currentTimeMillis()}")
    }

    private val threadNumber: AtomicInteger = AtomicInteger(1)

    fun newDbInsertThread2(runnable: Runnable): Thread {
        val canonicalName = "track_db_insert2"
        // The counter starts at 1 and is shared across all calls, giving names such as
        // track_db_insert2#1, then #2.
        return Thread(runnable, canonicalName + '#' + threadNumber.getAndIncrement())
    }

    fun newDbQueryThread(runnable: Runnable): Thread {
        return Thread(runnable, "track_db_query_thread")
    }

    fun newRequestThread(runnable: Runnable): Thread {
        return Thread(runnable, "track_request_thread")
    }

    private val CPU_COUNT = Runtime.getRuntime().availableProcessors()
    /**
     * The pool sizes follow the CPU count: with 4 processors, the core size is 5 and the maximum
     * is 9.
     */
    private val CORE_POOL_SIZE = CPU_COUNT + 1
    private val MAX_POOL_SIZE = CPU_COUNT * 2 + 1
    private const val KEEP_ALIVE_TIME = 10L
    var debugMode: Boolean = false

    private val dbInsertExecutor = ThreadPoolExecutor(
        CORE_POOL_SIZE,
        MAX_POOL_SIZE,
        KEEP_ALIVE_TIME,
        TimeUnit.SECONDS,
        LinkedBlockingDeque<Runnable>(),
        ::newDbInsertThread
    ).apply {
        // Idle core threads also stop after 10 seconds, so the pool can shrink to no threads while
        // it is idle.
        allowCoreThreadTimeOut(true)
    }

    private val dbInsertExecutor2 = ThreadPoolExecutor(
        5,
        10,
        60,
        TimeUnit.SECONDS,
        LinkedBlockingDeque<Runnable>(),
        ::newDbInsertThread2
    ).apply {
        allowCoreThreadTimeOut(true)
    }

    /**
     * Because the lazy value is cached, debugMode must be set before the first getExecutor call.
     * Changing it later has no effect.
     */
    private val executorLazy = lazy {
        if (debugMode)
            dbInsertExecutor2 else dbInsertExecutor
    }

    fun getExecutor() : ThreadPoolExecutor{
        return executorLazy.value
    }

    /**
     * Each of these executors runs one thread, so its tasks run one after another in submission
     * order.
     */
    val dbQueryExecutor = Executors.newFixedThreadPool(1, ::newDbQueryThread)
    val emitterExecutor = Executors.newFixedThreadPool(1, ::newEmitterThread)
    val requestExecutor = Executors.newFixedThreadPool(1, ::newRequestThread)

}
