package app.crash

import com.landaren.astrolabe.crash_plugin.CrashType

/**
 * The host's hook into crash capture: told of each crash as it is caught (its log file and the
 * emergency text), and later of the fields parsed from that log before it is uploaded.
 */
interface CrashCallback {
    fun onCrash(crashType: CrashType, logPath: String, emergency: String)

    fun onTombstoneParsed(crashType: Enum<CrashType>, parsedMap: Map<String, String>)
}
