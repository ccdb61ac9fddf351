/*
 * Shared pipeline for crash and ANR uploads. run parses the tombstone at logPath into a string map
 * and hands it, with the path, to the subclass's upload. It then passes a read-only view of the
 * map to the optional callback. Parsing rejects empty paths, missing files and zero-length files,
 * deleting only the last kind, and stamps each map with a ReportId. Subclasses use readDumpBytes
 * for the raw file and deleteFile once a report succeeds.
 */
package app.crash.upload

import app.crash.CrashCallback
import app.crash.CrashPlugin
import app.crash2.CrashTrackManager
import app.log2.RoutePathsHolder
import app.common.BaseUtils
import app.common.DeviceInfo2
import com.landaren.astrolabe.crash_plugin.CrashType
import xcrash.TombstoneManager
import xcrash.TombstoneParser
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone

abstract class BaseUploadTask(
    val plugin: CrashPlugin,
    val logPath: String?,
    val emergency: String?,
    val crashType: Enum<CrashType>,
    val callback: CrashCallback?
) : Runnable {
    companion object {
        private const val TAG = "BaseUploadTask"
        private const val EMPTY_STRING = ""
        private const val ZERO_LONG = 0L
        // One format per use: the upload tasks run at once on the reporter's pool, and a
        // SimpleDateFormat is not safe to share between threads.
        private val dateFormat get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH)

        /**
         * Returns the milliseconds from start to end, where both use the
         * yyyy-MM-dd'T'HH:mm:ss.SSSZ pattern; end is the value parsed into startDate. It yields 0
         * when either is null, end is earlier than start, or parsing fails. For example, start at
         * 10:00:00.000+0000 and end at 10:00:01.500+0000 on the same day give 1500.
         */
        fun timeDiff(start: String?, end: String?): Long {
            var timeDiff = 0L
            try {
                if (start != null && end != null) {
                    val startDate: Date? = dateFormat.parse(end)
                    val startMillisecond = startDate?.time
                    val endDate: Date? = dateFormat.parse(start)
                    val endMillisecond = endDate?.time
                    if (startMillisecond != null && endMillisecond != null && startMillisecond >= endMillisecond) {
                        timeDiff = startMillisecond - endMillisecond
                    }
                }
            } catch (e: ParseException) {
                e.printStackTrace()
                CrashTrackManager.instance.e("err_report_parse_error", e)
            }
            return timeDiff
        }

        /**
         * Reparses a zoned timestamp and writes the same instant in GMT with a literal Z suffix.
         * So 10:00:00.000+0800 comes out as 02:00:00.000Z, and the date moves back with it when
         * needed. Null, empty or unparseable input returns an empty string.
         */
        fun normalizeTime(time: String?): String {
            if (!time.isNullOrEmpty()) {
                try {
                    val startDate: Date? = dateFormat.parse(time)
                    if (startDate != null) {
                        val dateFormat = SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'", Locale.ENGLISH)
                        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
                        return dateFormat.format(startDate)
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                    CrashTrackManager.instance.e("err_report_parse_error", e)
                }
            }
            return ""
        }
    }

    override fun run() {
        RoutePathsHolder.getInstance().i(TAG, "BaseUploadTask start，running in thread: [${Thread.currentThread().name}], path: $logPath, emergency: $emergency")
        val parsedMap = parseTombstone(logPath, emergency)

        if (parsedMap != null) {
            // parseTombstone returns a map only for a non-empty path, so logPath is non-null here.
            // The callback runs after upload returns, whatever upload did with the map.
            upload(plugin, logPath!!, parsedMap)
            callback?.let {
                it.onTombstoneParsed(crashType, Collections.unmodifiableMap(parsedMap))
            }
        }
    }

    /**
     * Upload log, different for Java crash, Native crash and ANR
     */
    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    abstract fun upload(plugin: CrashPlugin, logPath: String, parsedMap: Map<String, String>)

    /**
     * Delete a specified file
     */
    fun deleteFile(path: String?) {
        // A null or empty path is only tracked as an error; nothing is deleted.
        if (!path.isNullOrEmpty()) {
            TombstoneManager.deleteTombstone(path)
        } else {
            CrashTrackManager.instance.e("err_delete_file_path_is_empty")
        }
    }

    /**
     * Convert file to byte array
     */
    fun readDumpBytes(logPath: String): ByteArray? {
        // Any exception while reading, including an IOException from readFileBytes, is logged and
        // tracked and becomes null, so callers only check for null.
        return try {
            readFileBytes(File(logPath))
        } catch (e: Exception) {
            RoutePathsHolder.getInstance().e(TAG, "file to byte array failed")
            CrashTrackManager.instance.e("err_report_file_to_byte_failed", e)
            null
        }
    }

    /**
     * Read the whole file, null if it does not exist or is empty
     */
    @Throws(IOException::class)
    fun readFileBytes(file: File): ByteArray? {
        if (!file.exists()) {
            return null
        }
        val stream = FileInputStream(file)
        // A zero-size file yields null rather than an empty array, the same as a missing file.
        if (stream.channel.size() == 0L) {
            stream.close()
            return null
        }
        val bytes = ByteArray(stream.available())
        stream.read(bytes)
        stream.close()
        return bytes
    }

    /**
     * Parse tombstone
     */
    fun parseTombstone(logPath: String?, emergency: String?): Map<String, String>? {

        if (logPath.isNullOrEmpty()) {
            RoutePathsHolder.getInstance().e(TAG, "logPath is empty: $logPath")
            CrashTrackManager.instance.e("err_parse_path_is_empty")
            return null
        }
        val logFile = File(logPath)
        if (!logFile.exists()) {
            RoutePathsHolder.getInstance().e(TAG, "file dose not exists: $logPath")
            CrashTrackManager.instance.e("err_parse_file_not_exist")
            return null
        }
        // A zero-length file is deleted now, so later scans do not meet it again.
        if (logFile.length() == ZERO_LONG) {
            RoutePathsHolder.getInstance().e(TAG, "file is empty: $logPath")
            CrashTrackManager.instance.e("err_parse_file_is_empty")
            deleteFile(logPath)
            return null
        }

        return try {
            // The parser's map is written to, so it must be mutable. ReportId hashes the device id
            // with the path, so the same file on the same device gets the same id on every
            // attempt.
            val parsedMap = TombstoneParser.parse(logPath, emergency)
            parsedMap["ReportId"] = BaseUtils.md5(DeviceInfo2.getDeviceId() + logPath)

            //检查sdk内部执行错误
            val errorInfo = parsedMap["xcrash error"]
            // A parser error entry is only recorded; the map is still returned and uploaded.
            if (errorInfo != null) {
                RoutePathsHolder.getInstance().e(TAG, "crash sdk internal error: $errorInfo")
                CrashTrackManager.instance.d("err_sdk_internal_error", null, errorInfo)
            }

            val buildId = parsedMap["BuildId"]
            // A missing or blank BuildId is tracked but does not stop the upload.
            if (buildId.isNullOrBlank()) {
                CrashTrackManager.instance.e("err_report_build_id_invalid")
            }
            parsedMap
        } catch (t: Throwable) {
            RoutePathsHolder.getInstance().e(TAG, "tombstone parser throwable occurs: $logPath")
            CrashTrackManager.instance.e("err_parse_tombstone_error", t)
            null
        }
    }
}
