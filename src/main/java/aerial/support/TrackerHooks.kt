/*
 * Process-wide holder of one optional tracker function and one start-time value, both plain fields
 * read and written through the accessors.
 */
package aerial.support

import com.landaren.aerial.core.bean.MDKTrackerEvent

/**
 * The host app's stage tracker, and when the attribution start began.
 */
object TrackerHooks {
    private var trackerCallback: ((MDKTrackerEvent, Map<String, String>?) -> Unit)? = null
    /**
     * Stays 0 until setInitStartTime is called.
     */
    private var initStartTime = 0L

    fun setTrackerCallback(callback: ((MDKTrackerEvent, Map<String, String>?) -> Unit)?) {
        trackerCallback = callback
    }

    fun getTrackerCallback(): ((MDKTrackerEvent, Map<String, String>?) -> Unit)? = trackerCallback

    /**
     * Returns the same stored function as getTrackerCallback.
     */
    fun getTracker(): ((MDKTrackerEvent, Map<String, String>?) -> Unit)? = trackerCallback

    fun getInitStartTime(): Long = initStartTime

    fun setInitStartTime(time: Long) {
        initStartTime = time
    }
}
