/*
 * Uploads an ANR tombstone once the base task has parsed it. The parsed fields and the raw file
 * bytes are wrapped in an AnrEvent and passed to the plugin's special report path. The file is
 * deleted only from the success callback. A failed, skipped or unreadable upload leaves it on
 * disk, where the next local dump scan finds it again.
 */
package app.crash.upload

import app.crash.CrashCallback
import app.crash.CrashPlugin
import app.apm.event.AnrEvent
import app.log2.RoutePathsHolder
import app.crash2.CrashTrackManager
import com.landaren.astrolabe.core.event.BaseCallback
import com.landaren.astrolabe.crash_plugin.CrashType
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

/**
 * Upload task for ANR
 */
internal class AnrUploadTask(
    plugin: CrashPlugin,
    logPath: String?,
    emergency: String?,
    type: Enum<CrashType>,
    callback: CrashCallback?
) : BaseUploadTask(plugin, logPath, emergency, type, callback) {

    companion object {
        private const val TAG2 = "AnrUploadTask"
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    override fun upload(plugin: CrashPlugin, logPath: String, parsedMap: Map<String, String>) {
        // An empty map returns before the file is read, and the file is kept.
        if (parsedMap.isEmpty()) {
            RoutePathsHolder.getInstance().e(TAG2, "upload file, parsedMap is null or empty")
            //上报一条空文件正在上传
            CrashTrackManager.instance.e("err_report_params_map_is_empty")
            return
        }

        val byteArray = readDumpBytes(logPath)

        if (byteArray != null) {
            plugin.onReportSpecial(
                AnrEvent(plugin, parsedMap, byteArray,
                    BaseCallback({
                        RoutePathsHolder.getInstance().i(TAG2, "anr upload success, delete tombstone file")
                        // Deletion waits for report success; on failure the tombstone stays on
                        // disk for a later scan.
                        deleteFile(logPath)
                    }) { meseage: String, e: Exception? ->
                        RoutePathsHolder.getInstance().e(TAG2, "anr upload failed: meseage: $meseage, exception: $e")
                        CrashTrackManager.instance.e("err_report_all_retry_failed", e)
                    })
            )
        } else {
            // Null bytes mean the file was missing, empty or unreadable; it is not deleted here.
            CrashTrackManager.instance.e("err_report_anr_get_file_dump_null")
        }
    }
}
