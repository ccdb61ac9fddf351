package app.wolf

import java.text.SimpleDateFormat
import java.util.Date

/** The time of a developer-tool record as its rows show it (month/day and time of day). */
object TimeFormatter {
    fun format(time: Long?): String = SimpleDateFormat("MM/dd HH:mm:ss").format(Date(time ?: 0L))
}
