/*
 * Persists events for one business in its own table through DBHelper and keeps two in-memory
 * caches, one for high and one for normal priority, from which upload batches are drawn.
 * Construction opens the table, purges expired rows when the strategy asks for it, reads the row
 * count and preloads both caches. saveData writes to the matching cache and the database, and
 * queryData builds a batch that prefers high-priority events. After an upload, delData and
 * fillFromStorage remove the batch and top the caches up from the database. Public operations are
 * synchronized on the instance.
 */
package shenhe

import android.content.Context
import app.common.DeviceInfo2
import app.common.LimitQueue
import app.log2.RoutePathsHolder
import com.landaren.astrolabe.monitor.DBEvent
import com.landaren.astrolabe.monitor.DBHelper
import com.landaren.astrolabe.monitor.IStorage
import com.landaren.astrolabe.monitor.Priority
import com.landaren.astrolabe.monitor.monitor.Monitor
import com.landaren.astrolabe.shenhe.ExpiredStrategy

class ShenheStorage(
    context: Context, businessID: String,
    private val config: ShenheConfig
) : IStorage {
    /**
     * The row count starts from the count read at startup, rises with each accepted save and falls
     * with each delete; it is not re-read from the database.
     */
    @Volatile
    private var dbCurCount: Int = 0
    private val maxDbCount: Int
    private val dbHelper: DBHelper
    private val highPriorityQueue = LimitQueue<DBEvent>(config.memoryCacheSize)
    private val normalPriorityQueue = LimitQueue<DBEvent>(config.memoryCacheSize)
    /**
     * Ensures the over-limit monitor event is sent at most once per instance.
     */
    private var monitorReported = false

    init {
        maxDbCount = config.dbMaxCount
        dbHelper = DBHelper(context, "examplecorp-shenhe", "shenhe_$businessID", null, 1)
        dbHelper.init()
        if (config.expiredStrategy == ExpiredStrategy.EXPIRED) {
            dbHelper.expiredData(config.expiredTime)
        }
        dbCurCount = dbHelper.getCount()
        RoutePathsHolder.instance.i(TAG, "dbCurCount: " + dbCurCount)
        // Runs last, after any expired rows are purged, so purged rows are not preloaded.
        fillInitialCache()
    }

    private fun fillInitialCache() {
        dbHelper.queryData(config.memoryCacheSize, Priority.HIGH)?.let {
            highPriorityQueue.addAll(it.toList())
        }
        dbHelper.queryData(config.memoryCacheSize, Priority.NORMAL)?.let {
            normalPriorityQueue.addAll(it.toList())
        }
    }

    @Synchronized
    internal fun fillFromStorage() {
        // The high-priority cache is refilled only once it is fully drained, so needFillSize
        // equals memoryCacheSize, for example 30 rows.
        if (highPriorityQueue.size == 0) {
            highPriorityQueue?.let {
                val needFillSize = config.memoryCacheSize - it.size 
                if (needFillSize <= 0) {
                    return@let
                } else {
                    val dbEvents = dbHelper.queryData(needFillSize, Priority.HIGH)
                    dbEvents?.let { data -> 
                        RoutePathsHolder.instance.i(TAG, "【fillWithStorage】: highPriorityQueue currentSize: ${it.size}: needGetFromDB: $needFillSize, realGetFromDB: ${data.size}")
                        it.addAll(data.toList()) 
                    }
                }
            }
        }
        normalPriorityQueue.let {
            // Normal events are refilled whenever fewer than one batch remain. For example,
            // memoryCacheSize 30, reportSize 10 and 4 cached events ask the database for 26 more.
            if (it.size < config.reportSize) {
                RoutePathsHolder.instance.i(TAG, "【fillWithStorage】:normalPriorityQueue current size is ${it.size}, less then reportSize: ${config.reportSize}, try to get from db")
                val needFillSize = config.memoryCacheSize - it.size
                if (needFillSize <= 0) {
                    return@let
                } else {
                    val dbEvents = dbHelper.queryData(needFillSize, Priority.NORMAL)
                    dbEvents?.let { data -> 
                        RoutePathsHolder.instance.i(TAG, "【fillWithStorage】: normalPriorityQueue currentSize: ${it.size}: needGetFromDB: $needFillSize, realGetFromDB: ${data.size}")
                        it.addAll(data.toList())
                    }
                }
            }
        }
    }

    @Synchronized
    override fun delData(datas: List<DBEvent>) {
        // The list can mix priorities, so it is removed from both caches.
        dbCurCount -= datas.size
        RoutePathsHolder.instance.i(TAG, "delData success, dbCurCount: $dbCurCount")

        highPriorityQueue.removeAll(datas)
        normalPriorityQueue.removeAll(datas)
        dbHelper.delData(datas)
    }

    @Synchronized
    override fun queryData(count: Int, priority: Priority): List<DBEvent>? {
        // A batch is returned only when high-priority events exist or at least count normal ones
        // do. For example, with count 10, 0 high and 7 normal events give null; 12 high give
        // takeLatest(10) from the high cache; 3 high are joined by normal ones.
        return when {
            highPriorityQueue.size <= 0 -> {
                if (normalPriorityQueue.size < count) {
                    RoutePathsHolder.instance.i(
                        TAG,
                        "【queryData】skip : queryCount: $count, highPriorityQueue size ${highPriorityQueue.size}, normalPriorityQueue size: ${normalPriorityQueue.size}"
                    )
                    null
                } else {
                    RoutePathsHolder.instance.i(
                        TAG,
                        "【queryData】fill normal event : queryCount: $count, highPriorityQueue size ${highPriorityQueue.size}, normalPriorityQueue size: ${normalPriorityQueue.size}"
                    )
                    normalPriorityQueue.takeLatest(count)
                }
            }
            highPriorityQueue.size >= count -> {
                RoutePathsHolder.instance.i(
                    TAG,
                    "【queryData】fill high event : queryCount: $count, highPriorityQueue size ${highPriorityQueue.size}, normalPriorityQueue size: ${normalPriorityQueue.size}"
                )
                highPriorityQueue.takeLatest(count)
            }
            else -> {
                RoutePathsHolder.instance.i(
                    TAG,
                    "【queryData】fill mix event : queryCount: $count, highPriorityQueue size ${highPriorityQueue.size}, normalPriorityQueue size: ${normalPriorityQueue.size}"
                )
                val highPriorityItems = highPriorityQueue.takeLatest(count)
                // The normal share is sized from how many high-priority items were actually
                // returned.
                val remainCount = count - highPriorityItems.size
                val normalPriorityItems = normalPriorityQueue.takeLatest(remainCount)
                highPriorityItems + normalPriorityItems
            }
        }
    }

    @Synchronized
    override fun saveData(event: DBEvent) {
        // Uses >, so saves are accepted while the count is at most maxDbCount. For example, with
        // 2000 the count can reach 2001 before later saves are dropped.
        if (dbCurCount > maxDbCount) {
            RoutePathsHolder.instance.w(
                TAG,
                "saveData failed, db count over limit, dbCurCount: $dbCurCount, dbMaxCount: $maxDbCount，skip: $event"
            )
            if (!monitorReported) {
                monitorReported = true
                Monitor.getInstance().monitor(
                    mapOf(
                        "report_tag" to "db_count_limit",
                        "device_id" to DeviceInfo2.deviceId
                    )
                )
                RoutePathsHolder.instance.w(TAG, "monitor db count over limit")
            }
            return
        }
        // The count rises before the database write. The event is cached in its priority's queue,
        // so the next queryData can include it without a database read.
        dbCurCount++
        RoutePathsHolder.instance.i(TAG, "saveData success, dbCurCount: $dbCurCount")
        if (event.isHighPriority()) {
            highPriorityQueue.offer(event)
        } else {
            normalPriorityQueue.offer(event)
        }
        dbHelper.saveData(event)
    }

    companion object {
        private const val TAG = "ShenheStorage"
    }

}
