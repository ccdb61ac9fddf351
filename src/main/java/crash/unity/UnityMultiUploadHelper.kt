/*
 * Decides whether a parsed crash log should skip upload because the same Unity crash was also
 * captured as a native crash. handleMultiUpload parses the start and crash times, stores a
 * shared-preferences record keyed by crash type and start second, and only then examines java
 * crashes whose stack shows signal markers. A crash from the current run is skipped outright. A
 * crash from a previous run is skipped when a native record with the same start second exists; in
 * that case its tombstone is deleted and the deletion is reported. A return value of true means
 * the caller should not upload the log.
 */
package crash.unity

import app.common.ActivityTracker
import app.crash2.CrashTrackManager
import app.log.SoraLog
import xcrash.TombstoneManager
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object UnityMultiUploadHelper {

    private const val TAG = "UnityMultiUploadLogic"

    private const val JAVA_TYPE = "java"
    private const val NATIVE_TYPE = "native"

    /**
     * Each record is stored as "<crash type>_<start seconds>" mapped to the crash seconds as a
     * string.
     */
    private const val PREFS_NAME = "crash_record"

    /**
     * 崩溃记录的最大记录数
     */
    private const val MAX_RECORDS = 10

    /**
     * 当转换后的java崩溃堆栈中包含信号崩溃类的特征时，就判定当前崩溃是Unity特殊处理后的崩溃
     */
    private fun isSignalCrash(crashSignal: String): Boolean {
        // Both "signal" and a signal name must appear as case-sensitive substrings: "signal 11
        // (SIGSEGV)" matches, but "SIGSEGV" alone does not.
        return crashSignal.contains("signal") && (
                crashSignal.contains("SIGABRT")
                        || crashSignal.contains("SIGBUS")
                        || crashSignal.contains("SIGFPE")
                        || crashSignal.contains("SIGILL")
                        || crashSignal.contains("SIGSEGV")
                        || crashSignal.contains("SIGTRAP")
                        || crashSignal.contains("SIGSYS")
                        || crashSignal.contains("SIGSTKFLT"))
    }

    /**
     * 是否已经存在native崩溃记录，检查这次java崩溃是否已经在native中被记录过了
     */
    private fun hasNativeRecord(startTime: Long): Boolean {
        // Missing preferences count as no native record.
        val prefs = ActivityTracker.getSharedPreferencesByKey(PREFS_NAME)
        return prefs != null && prefs.contains("${NATIVE_TYPE}_$startTime")
    }

    /**
     * doUnityMultiUploadLogic Unity 原生崩溃 native、java 重复上传的问题
     *
     * @param isUploadingPrevious 是否在上传历史崩溃，区分当前用户是否在崩溃的那段时间内运行
     */
    fun handleMultiUpload(logPath: String, parsedMap: Map<String, String?>, isUploadingPrevious: Boolean): Boolean {
        // Both times are in seconds; -1 means the field was missing or could not be parsed, and
        // then nothing is recorded and false is returned.
        val startTime = parseTimeSeconds(parsedMap["Start time"])
        val crashTime = parseTimeSeconds(parsedMap["Crash time"])
        val crashType = parsedMap["Crash type"]
        //一定要有开始时间、崩溃时间才可往下走
        if (startTime != -1L && crashTime != -1L) {
            //保存一条崩溃记录，用于匹配java、native的上传
            val prefs = ActivityTracker.getSharedPreferencesByKey(PREFS_NAME)
            if (prefs != null) {
                SoraLog.getInstance().i(TAG, "doUnityMultiUploadLogic: sava crashType: $crashType, startTime: $startTime, crashTime: $crashTime")
                // For example, type "native" with start 12345 stores the key "native_12345"; a
                // missing crash type produces a key beginning with "null_".
                prefs.edit().putString("${crashType}_$startTime", crashTime.toString()).apply()
            }
            //无论是native还是java只要记录了，都可以继续走上传
            if (parsedMap["Crash type"] != JAVA_TYPE) {
                // Non-java crashes are recorded but never skipped, so a native crash always
                // uploads and leaves the record a later java log can match.
                return false
            }
            val javaStacktrace = parsedMap["java stacktrace"]
            if (javaStacktrace.isNullOrEmpty()) {
                return false
            }
            // Only java stacks carrying signal markers are treated as native crashes converted to
            // java.
            val isSignalCrash = isSignalCrash(javaStacktrace)
            if (!isUploadingPrevious) {
                //不是在上传历史崩溃，就是这次生命周期里的崩溃，可以确定用户已经在崩溃现场了，所以可以跳过这次上传
                if (isSignalCrash) {
                    SoraLog.getInstance().w(TAG, "doUnityMultiUploadLogic: this crash is Unity special logic (native cover to java) , skip this upload when crashing")
                    //跳过这次上传
                    return true
                }
                return false
            } else {
                //在上传历史崩溃文件
                if (isSignalCrash && hasNativeRecord(startTime)) {
                    SoraLog.getInstance().w(TAG, "doUnityMultiUploadLogic: find double case, delete this tombstones $logPath")
                    //该 tombstones 记录过了，所以直接删除，不再上传
                    TombstoneManager.deleteTombstone(logPath)
                    // The deletion is reported so that skipped duplicates can be counted.
                    CrashTrackManager.getInstance().reportCrash("err_delete_unity_multi_crash")
                    //删除了历史崩溃上传，就不再走历史崩溃上传的逻辑了
                    return true
                }
            }
            SoraLog.getInstance().i(TAG, "doUnityMultiUploadLogic: nothing happened")
        }
        // false lets the caller continue with the normal upload.
        return false
    }

    /**
     * 解析日期并输出秒级时间戳，解析失败时返回 -1
     *
     * @param date 时间串，格式：yyyy-MM-dd'T'HH:mm:ss.SSSZ
     */
    private fun parseTimeSeconds(date: String?): Long {
        if (date == null) {
            return -1
        }
        // A new formatter is built for each call, so no formatter state is shared between threads;
        // Z expects a numeric offset such as -0700.
        val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH)
        try {
            val getDate = sdf.parse(date)
            if (getDate != null) {
                // Milliseconds are divided by 1000 with truncation, so 12345999 ms becomes 12345
                // s.
                return getDate.time / 1000
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            // Only ParseException is caught; the error is reported and the method falls through to
            // -1.
            CrashTrackManager.getInstance().reportError("err_report_parse_error", e)
        }
        return -1
    }

}
