/*
 * Prints straight to logcat when the message fits in MAX_LENGTH characters; longer messages go out
 * as consecutive pieces under the same tag and level.
 */
package printer

import android.util.Log
import app.log.LogConfig

/**
 * Writes log lines to logcat, split into pieces logcat does not cut (4000 characters).
 */
open class ConsolePrinter : LogPrinter {

    override fun print(config: LogConfig, level: Int, tag: String, msg: String) {
        val safeTag = tag.ifEmpty { DEFAULT_TAG }
        if (msg.length <= MAX_LENGTH) {
            Log.println(level, safeTag, msg)
            return
        }
        var start = 0
        while (start < msg.length) {
            // For 9000 characters the pieces are 0–4000, 4000–8000 and 8000–9000, the last one
            // shorter.
            val end = minOf(start + MAX_LENGTH, msg.length)
            Log.println(level, safeTag, msg.substring(start, end))
            start = end
        }
    }

    companion object {
        const val MAX_LENGTH = 4000
        const val DEFAULT_TAG = "SoraLog"
    }
}
