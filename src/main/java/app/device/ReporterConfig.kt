package app.device

/**
 * What KibanaReporter needs from its owner: the names its store and records carry, how a batch is
 * sent, and how large a batch may be.
 */
interface ReporterConfig {
    /** Names the reporter's database and table. */
    fun getAppName(): String

    fun getDeviceId(): String?

    fun getEnv(): String

    /** Sends one batch; the server's answer, or null/empty when it failed. */
    fun post(map: Map<String, Any>?, headers: Map<String, String>?): String?

    /** The largest record, in bytes; 0 or less for no limit. */
    fun getMaxBodySize(): Long

    /** How many records go in one batch. */
    fun getBatchCount(): Int

    /** The reporter thread's name; empty for the reporter's own. */
    fun getHandlerThreadName(): String = ""
}
