package printer

import app.log.LogConfig

/**
 * Where SoraLog's lines go.
 */
interface LogPrinter {
    /** [level] is an android.util.Log priority. */
    fun print(config: LogConfig, level: Int, tag: String, msg: String)
}
