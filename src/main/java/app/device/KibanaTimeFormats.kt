package app.device

import java.text.SimpleDateFormat
import java.util.Locale

/** The time formats of the Kibana records: when a record was made, and the upload timestamp. */
internal object KibanaTimeFormats {
    fun recordLogTimeFormat(): SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    fun timestampFormat(): SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
}
