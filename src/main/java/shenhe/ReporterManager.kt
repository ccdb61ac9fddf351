/*
 * A process-wide registry maps business IDs to BusinessReporter instances that all share one
 * started HandlerThread, so every business's saves and uploads run in turn on that thread.
 * addBusiness registers a reporter under a lock, and reportContent looks it up under the same lock
 * before enqueuing.
 */
package shenhe

import android.content.Context
import android.os.HandlerThread
import app.log2.RoutePathsHolder
import com.landaren.astrolabe.monitor.monitor.Monitor

class ReporterManager private constructor() {

    private val reporters = HashMap<String, BusinessReporter?>()
    private var handlerThread: HandlerThread?

    init {
            handlerThread = HandlerThread(REPORTER_NAME).apply {
                start()
            }
            RoutePathsHolder.instance.v(TAG, "shenhe manager init")
    }

    @Synchronized
    fun addBusiness(context: Context, businessId: String?, config: ShenheConfig) {
        businessId?.let {
            RoutePathsHolder.instance.v(TAG, "add Shenhe businessId:$it")
            // Replaces any earlier entry for the same id. A null from create is stored too, so
            // later reportContent calls for that id do nothing.
            reporters[it] = BusinessReporter.create(context, handlerThread, it, config)
            Monitor.getInstance().monitor(mapOf("plugin_name" to REPORTER_NAME, "shenhe_business_id" to it, "report_tag" to "shenhe_init"))
        }
    }

    fun reportContent(businessId: String?, content: String, highPriority: Boolean) {
        businessId?.let {
            RoutePathsHolder.instance.v(TAG, "businessId:$businessId content:$content")
            synchronized(this) { reporters[businessId] }?.enqueueContent(content, highPriority)
        }
    }

    private object Holder {
        val holder = ReporterManager()
    }

    companion object {
        const val TAG = "Reporter"
        const val REPORTER_NAME = "Reporter"
        val instance: ReporterManager = Holder.holder
    }
}
