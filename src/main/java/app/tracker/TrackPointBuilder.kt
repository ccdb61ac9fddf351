/*
 * Builds a TrackPointInfo from the tracker's config and cached device, user and version info, plus
 * an optional log payload set through the chainable setLogInfo.
 */
package app.tracker

import com.landaren.sora.tracker.entities.LogInfo
import com.landaren.sora.tracker.entities.TrackPointInfo
import com.landaren.sora.tracker.entities.UploadContentInfo

class TrackPointBuilder internal constructor(private val tracker: Tracker) {

    private var logInfo: LogInfo<*>? = null

    internal fun build(): TrackPointInfo {
        val pointInfo = TrackPointInfo()
        val config = tracker.trackConfig
        // Without a trackConfig, build returns an empty TrackPointInfo and any log payload is not
        // used.
        if (config != null) {
            pointInfo.applicationId = config.reportApplication.applicationId
            pointInfo.applicationName = config.reportApplication.applicationName
            pointInfo.eventId = config.eventType.eventTypeId
            pointInfo.eventName = config.eventType.eventTypeName
            val content = UploadContentInfo()
            content.deviceInfo = tracker.commonInfoCache.deviceInfo
            content.userInfo = tracker.commonInfoCache.userInfo
            content.versionInfo = tracker.commonInfoCache.versionInfo
            pointInfo.uploadContent = content
            content.logInfo = logInfo
        }
        return pointInfo
    }

    fun setLogInfo(logInfo: LogInfo<*>) : TrackPointBuilder{
        this.logInfo = logInfo
        return this
    }
}
