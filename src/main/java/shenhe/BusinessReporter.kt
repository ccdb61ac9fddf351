/*
 * Buffers event strings per business and uploads them in batches, with all storage and network
 * scheduling routed through one Handler on a supplied HandlerThread. enqueueContent posts
 * WHAT_SAVE messages, and the constructor posts WHAT_INIT and then a delayed WHAT_REPORT. The
 * callback handles these messages in queue order on the looper thread. Each report round asks
 * ShenheStorage for a batch and posts it as a JSON array to config.reportUrl; on success it
 * deletes the batch and refills the memory caches. Success, failure and an empty or offline round
 * each schedule the next WHAT_REPORT after config.timeInterval, so reporting runs as a
 * self-rescheduling loop.
 */
package shenhe

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import app.common.DeviceInfo2
import app.log2.RoutePathsHolder
import com.landaren.astrolabe.monitor.DBEvent
import com.landaren.astrolabe.monitor.Priority
import com.landaren.astrolabe.monitor.monitor.Monitor
import network.NetworkCallback
import network2.RequestManager
import org.json.JSONArray
import org.json.JSONObject

internal class BusinessReporter private constructor(
    private val context: Context,
    private val handlerThread: HandlerThread?,
    private val businessId: String,
    private val config: ShenheConfig
) {
    /**
     * Runs on the HandlerThread's looper, so the WHAT_INIT, WHAT_SAVE and WHAT_REPORT handlers
     * never overlap each other.
     */
    private val callback: Handler.Callback = Handler.Callback {
        when (it.what) {
            WHAT_INIT -> {
                // Posted first by init, so saves queued afterwards find storage set; the ?. calls
                // below only skip work while it is still null.
                storage = ShenheStorage(context, businessId, config)
            }
            WHAT_SAVE -> {
                (it.obj as? DBEvent)?.let {
                    storage?.saveData(it)
                }
            }
            WHAT_REPORT -> {
                try {
                    // Returns null unless enough events are cached. For example, with reportSize
                    // 10, no high-priority events and 7 normal ones, the result is null and this
                    // round only reschedules.
                    val realReadyDatas = storage?.queryData(config.reportSize)
                    RoutePathsHolder.instance.i(TAG, "readyDatas size: " + realReadyDatas?.size)
                    if (!realReadyDatas.isNullOrEmpty() && DeviceInfo2.isNetworkAvailable) {
                        val array = JSONArray()
                        realReadyDatas.forEach { item ->
                            try {
                                // Empty strings and items that fail JSON parsing are left out of
                                // the array but stay in realReadyDatas, so a successful upload
                                // deletes them too, as it does oversize ones.
                                if (item.content.isNotEmpty()) {
                                    // When enabled, items of 1 MB or more are skipped and reported to the monitor
                                    if (!(!config.enabled || item.content.length < 1024 * 1024)) {
                                        Monitor.getInstance().monitor("shenhe_report_size_oversize", exceptionMessage = "shenhe item content oversize:${item.content.length}")
                                        return@forEach
                                    }
                                    val tmp = JSONObject(item.content)
                                    array.put(tmp)
                                }
                            } catch (e: Throwable) {
                                RoutePathsHolder.instance.w(TAG, "shenhe jsonobject error: $e")
                            }
                        }

                        // The array can be empty if every item was skipped; it is still sent.
                        RequestManager.instance.enqueue2(config.reportUrl, array, object : NetworkCallback {
                            // Nothing is deleted here, so the same events are queried again in the
                            // next round.
                            override fun onFail(message: String, e: Exception?) {
                                RoutePathsHolder.instance.e(TAG, "shenhe report fail: " + message + ", " + e)
                                handler?.apply {
                                    sendMessageDelayed(Message.obtain(this, WHAT_REPORT, null), config.timeInterval)
                                }
                            }

                            override fun onSuccess(message: String) {
                                RoutePathsHolder.instance.i(TAG, "shenhe report businessId:" + businessId + " success: " + message)
                                try {
                                    storage?.let {
                                        // The uploaded batch is removed from both memory queues
                                        // and the database before the refill, so fillFromStorage
                                        // does not read these rows back.
                                        it.delData(realReadyDatas)
                                        it.fillFromStorage()
                                    }
                                } catch (e: Throwable) {
                                    Monitor.getInstance().monitor("delete_event_from_db_fail", e)
                                }

                                handler?.apply {
                                    sendMessageDelayed(Message.obtain(this, WHAT_REPORT, null), config.timeInterval)
                                }
                            }
                        })
                    } else {
                        handler?.apply {
                            sendMessageDelayed(Message.obtain(this, WHAT_REPORT, null), config.timeInterval)
                        }
                    }
                } catch (e: Throwable) {
                    RoutePathsHolder.instance.e(TAG, "handlerCallback WHAT_REPORT failed", e)
                    Monitor.getInstance().monitor("shenhe_looper_exception", e)
                }
            }
        }
        true
    }
    private var storage: ShenheStorage? = null
    private var handler: Handler? = null

    /**
     * With a null thread no handler is created, so enqueueContent and reporting do nothing for
     * this instance.
     */
    init {
        handlerThread?.let { thread ->
            handler = Handler(thread.looper, callback).apply {
                sendEmptyMessage(WHAT_INIT)
                // The first report waits one interval and runs after WHAT_INIT has been handled.
                sendMessageDelayed(Message.obtain(handler, WHAT_REPORT, null), config.timeInterval)
            }
        }
    }

    /**
     * Hands the content to the looper thread; the DBEvent's priority decides which memory queue
     * ShenheStorage puts it in.
     */
    fun enqueueContent(content: String, highPriority: Boolean) {
        handler?.apply {
            sendMessage(Message.obtain(this, WHAT_SAVE, DBEvent(content, if (highPriority) Priority.HIGH else Priority.NORMAL)))
        }
    }

    companion object {
        const val TAG = "Shenhe"

        const val WHAT_INIT = 0
        const val WHAT_SAVE = 1
        const val WHAT_REPORT = 2

        /**
         * Logs and returns null when reportUrl is empty. Otherwise it builds the reporter, which
         * starts its handler loop at once if thread is non-null.
         */
        fun create(context: Context, thread: HandlerThread?, businessID: String, config: ShenheConfig): BusinessReporter? {
            if (config.reportUrl.isEmpty()) {
                RoutePathsHolder.instance.e(TAG, "reportUrl not config, init failed")
                return null
            }
            return BusinessReporter(context, thread, businessID, config)
        }
    }
}
