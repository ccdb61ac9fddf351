package app.debugtrack

import com.landaren.sora.tracker.entities.TrackPointInfo

/**
 * A track point kept by the debug tools (debug builds only): its row id, when it was tracked and
 * the point itself.
 */
class TrackLogEntry(
    var id: Long? = null,
    var time: Long? = null,
    var trackPointInfo: TrackPointInfo? = null
) {
    /** Takes [info] and the current time; returns this entry. */
    fun copyFromTrack(info: TrackPointInfo): TrackLogEntry {
        time = System.currentTimeMillis()
        trackPointInfo = info
        return this
    }
}
