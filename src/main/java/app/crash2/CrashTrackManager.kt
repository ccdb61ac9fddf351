/*
 * Sends crash reports and events to the Monitor singleton, each with a freshly built map of app,
 * user, device and calling-thread fields from getCommonParams. One instance is reached through a
 * holder object. The short call forms all go through reportCrash, while reportFileSize builds its
 * own map around a size bucket from getSizeRange.
 */
package app.crash2

import android.annotation.SuppressLint
import com.landaren.astrolabe.core.Astrolabe
import com.landaren.astrolabe.core.common.Params
import com.landaren.astrolabe.monitor.monitor.Monitor
import app.common.DeviceInfo2
import java.io.File

@SuppressLint("StaticFieldLeak")
class CrashTrackManager private constructor() {

    companion object {
        const val TAG = "CrashTrackManager"

        /**
         * The JVM initializes Holder, and so creates INSTANCE, on the first getInstance call, and
         * class initialization makes that happen only once.
         */
        private object Holder {
            private val INSTANCE = CrashTrackManager()
            fun getInstance() = INSTANCE
        }

        @JvmStatic
        fun getInstance() = Holder.getInstance()

        /** The same instance, for the callers that read it as a property. */
        @get:JvmName("instance")
        val instance: CrashTrackManager
            get() = Holder.getInstance()
    }

    /**
     * The map is built anew on each call, so thread_id is the thread calling now, and
     * LinkedHashMap keeps the keys in insertion order.
     */
    fun getCommonParams(): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        map["plugin_name"] = "CrashPlugin"
        map["plugin_version"] = "2.4.9"
        map["compile_type"] = Params.App.compileType
        map["build_id"] = Params.App.buildId
        map["app_id"] = Params.App.appId
        map["lifecycle_id"] = Params.App.lifecycleId
        map["thread_id"] = Thread.currentThread().id.toString()
        map["UserDeviceId"] = Astrolabe.userDeviceId
        map["UserId"] = Astrolabe.userId
        map["Aid"] = Astrolabe.accountId
        map["DeviceId"] = DeviceInfo2.getDeviceId()
        return map
    }

    /**
     * Takes kilobytes, and the first matching range wins, so a boundary value gets the lower
     * label: 100 gives less_then_100kb, 1024 gives between_500kb_and_1mb and 3072 gives
     * between_1mb_and_3mb. Negative sizes match no range and get more_then_10mb.
     */
    fun getSizeRange(size: Long) = if (0 <= size && size < 101)
        "less_then_100kb"
    else if (100 <= size && size < 501)
        "between_100kb_and_500kb"
    else if (500 <= size && size < 1025)
        "between_500kb_and_1mb"
    else if (1024 <= size && size <= 3072)
        "between_1mb_and_3mb"
    else if (3072 <= size && size <= 5120)
        "between_3mb_and_5mb"
    else if (5120 <= size && size <= 10240)
        "between_5mb_and_10mb"
    else "more_then_10mb"

    fun reportCrash(reportTAG: String, e: Throwable? = null, message: String? = null) {
        Monitor.getInstance().monitor(reportTAG, e, message, getCommonParams())
    }

    // The short call forms of reportCrash the crash upload code uses.
    fun e(reportTAG: String, e: Throwable? = null) = reportCrash(reportTAG, e)

    /**
     * Only d passes a message; trackEvent sends neither a throwable nor a message.
     */
    fun d(reportTAG: String, e: Throwable?, message: String?) = reportCrash(reportTAG, e, message)

    fun trackEvent(reportTAG: String) = reportCrash(reportTAG)

    fun reportError(reportTAG: String, e: Throwable?) = reportCrash(reportTAG, e)

    fun reportFileSize(path: String, reportID: String) {
        val file = File(path)
        // A missing path or a directory reports nothing.
        if (file.exists() && file.isFile) {
            // Integer division truncates, so a 1500-byte file reports 1 and falls in the first
            // bucket.
            val fileLength = file.length() / 1024
            val map = hashMapOf<String, String>().apply {
                this["report_tag"] = "reportDeviceIdMappingWithFileSize"
                this["key_file_size_real"] = fileLength.toString()
                this["file_size_type"] = getSizeRange(fileLength)
                this["key_file_size_report_id"] = reportID
            }
            map.putAll(getCommonParams())
            Monitor.getInstance().monitor(map)
        }
    }
}
