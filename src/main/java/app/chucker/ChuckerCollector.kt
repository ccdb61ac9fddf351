/*
 * Collector that accepts the usual constructor options but has no behaviour; only showNotification
 * is kept, and context and retentionPeriod are dropped.
 */
package app.chucker

import android.content.Context
import com.chuckerteam.chucker.api.RetentionManager

/**
 * No-op implementation.
 */
class ChuckerCollector @JvmOverloads constructor(
    context: Context,
    var showNotification: Boolean = true,
    retentionPeriod: RetentionManager.Period = RetentionManager.Period.ONE_WEEK,
) {
    @Deprecated(
        "This fun will be removed in 4.x release as part of Throwable functionality removal.",
        replaceWith = ReplaceWith(""),
        level = DeprecationLevel.WARNING)
    /**
     * The body is empty, so a throwable passed here is neither stored nor reported.
     */
    fun logThrowable(throwable: Any?, tag: Any?) { }
}
