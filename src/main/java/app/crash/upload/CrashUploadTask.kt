/*
 * Uploads Java and native crash tombstones after parsing. The parsed fields and raw bytes are
 * wrapped in a CrashEvent for the plugin's special report path. Before reading the file, it drops
 * tombstones whose stack is missing. When the current config enables memory, it may hand the file
 * to the Unity multi-upload helper instead. The tombstone is deleted on report success or when its
 * stack is missing; every other early exit keeps it.
 */
package app.crash.upload

import app.crash.CrashCallback
import app.crash.CrashPlugin
import app.apm.event.CrashEvent
import app.crash2.CrashTrackManager
import app.log2.RoutePathsHolder
import com.landaren.astrolabe.core.event.BaseCallback
import com.landaren.astrolabe.crash_plugin.CrashType
import crash.unity.UnityMultiUploadHelper
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

/**
 * Upload task for Crash
 */
open class CrashUploadTask constructor(
    plugin: CrashPlugin,
    logPath: String?,
    emergency: String?,
    type: Enum<CrashType>,
    private val unityMode: Boolean,
    callback: CrashCallback?
) : BaseUploadTask(plugin, logPath, emergency, type, callback) {

    companion object {
        private const val TAG3 = "CrashUploadTask"
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    override fun upload(plugin: CrashPlugin, logPath: String, parsedMap: Map<String, String>) {
        if (parsedMap.isEmpty()) {
            RoutePathsHolder.getInstance().e(TAG3, "upload file, parsedMap is null or empty")
            //上报一条空文件正在上传
            CrashTrackManager.instance.e("err_report_params_map_is_empty")
            return
        }

        //判断是不是java stack
        val crashType = parsedMap["Crash type"]
        // Only "java" and "native" crash types are checked for a stack; any other value, or none,
        // goes straight on.
        if (crashType == "java") {
            val javaStackTrace = parsedMap["java stacktrace"]
            //如果 java stack 为空则直接return不再上传
            if (javaStackTrace.isNullOrBlank()) {
                RoutePathsHolder.getInstance().e(TAG3, "the java stack does not exist in the java tombstone")
                CrashTrackManager.instance.e("err_report_java_stack_strace_not_found")
                //删除不符合预期的文件
                deleteFile(logPath)
                return
            }
        } else if (crashType == "native") {
            val nativeStackTrace = parsedMap["backtrace"]
            //如果 native stack 为空则直接return不再上传
            if (nativeStackTrace.isNullOrBlank()) {
                RoutePathsHolder.getInstance().e(TAG3, "the native stack does not exist in the native tombstone")
                CrashTrackManager.instance.e("err_report_native_stack_strace_not_found")
                //删除不符合预期的文件
                deleteFile(logPath)
                return
            }
        }
        // A null config counts as disabled. When the helper returns true, this pipeline stops and
        // leaves the file as it is. If the helper throws, the error is tracked and the normal
        // upload still runs.
        if (plugin.getCurrentAccConfig()?.isEnableMemory == true) {
            try {
                val uploadInfo = UnityMultiUploadHelper.handleMultiUpload(logPath, parsedMap, unityMode)
                if (uploadInfo) {
                    RoutePathsHolder.getInstance().w(TAG3,"doUnityMultiUploadLogic, skip this pipeline")
                    return
                }
            } catch (t: Throwable) {
                RoutePathsHolder.getInstance().e(TAG3, "doUnityMultiUploadLogic failed $t")
                CrashTrackManager.instance.e("err_report_do_unity_multi_upload_logic", t)
            }
        }
        val byteArray = readDumpBytes(logPath)


        if (byteArray != null) {
            plugin.onReportSpecial(
                CrashEvent(
                    plugin, parsedMap, byteArray,
                    BaseCallback({
                        RoutePathsHolder.getInstance().i(TAG3, "crash upload success, delete tombstone file")
                        // The file is deleted only after the report succeeds; a failure leaves it
                        // for a later scan.
                        deleteFile(logPath)
                    }) { meseage: String, e: Exception? ->
                        RoutePathsHolder.getInstance().e(TAG3, "crash upload failed: meseage: $meseage, exception: $e")
                        CrashTrackManager.instance.e("err_report_all_retry_failed", e)
                    })
            )
        } else {
            CrashTrackManager.instance.e("err_report_crash_get_file_dump_null")
        }
    }
}
