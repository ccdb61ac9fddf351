// Stand-in for the overseas attribution tracker (a vendor SDK that is not available here): it
// only logs the events an overseas build would send.
package app.oversea

import app.log.SoraLog

object OverseaTracker {
    fun track(event: String, params: Map<String, Any?>?) {
        SoraLog.i("OverseaTracker: $event ${params ?: emptyMap<String, Any?>()}")
    }
}
