/*
 * Gives the default pattern for lists, builds a formatter in the device locale, and formats epoch
 * milliseconds with it.
 */
package helper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates as the lists show them. */
object TimeUtils {
    fun defaultPattern() = "yyyy-MM-dd HH:mm"

    fun createDateFormat(pattern: String) = SimpleDateFormat(pattern, Locale.getDefault())

    fun formatTime(millis: Long, format: SimpleDateFormat): String = format.format(Date(millis))
}
