/*
 * Scans all local tombstones, trims them to a count and size limit, and submits an upload task for
 * each remaining file on the single executor. checkTombstones first deletes files beyond the count
 * cap, then files over the size cap. It then sorts what is left by path, trims the crash_record
 * preferences and submits native, Java and ANR tasks in three passes. schedule runs one check
 * after a delay. run catches every throwable, so a failed check is only printed and tracked.
 */
package app.crash.upload

import app.crash.CrashPlugin
import app.common.ActivityTracker
import app.log2.RoutePathsHolder
import app.crash2.CrashTrackManager
import com.landaren.astrolabe.core.common.executor
import com.landaren.astrolabe.core.common.singleExecutor
import com.landaren.astrolabe.crash_plugin.CrashType
import xcrash.TombstoneManager
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 检测本地的tombstone日志是否需要上传，并负责上传动作
 */
internal class LocalDumpCheckTask(
    private val plugin: CrashPlugin
) : Runnable {
    companion object {
        private const val TAG = "LocalDumpCheckTask"
        //最大保存10个tombstone文件
        private const val MAX_FILE_COUNT = 10
        //文件大小限制[十MB]，超过限制大小丢弃日志
        private const val MAX_FILE_SIZE = 1024 * 1024 * 10L

        /**
         * delay is in milliseconds; each call schedules one separate check.
         */
        fun schedule(plugin: CrashPlugin, delay: Long) {
            executor.schedule(LocalDumpCheckTask(plugin), delay, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * tombstone文件超过 MAX_FILE_COUNT 个时，从列表头部开始删除多余的文件
     */
    private fun trimTombstones(tombstone: Array<File>): List<File> {
        val files = tombstone.toMutableList()
        RoutePathsHolder.getInstance().d(TAG, "Tombstone file size = ${tombstone.size}")

        if (tombstone.size <= MAX_FILE_COUNT) {
            return files
        }
        //记录一条tombstone文件个数超过限制的track
        CrashTrackManager.instance.e("err_file_count_out_of_limit")
        //裁剪文件个数，只保留一定数量的tombstone文件
        var surplusFileCount = tombstone.size - MAX_FILE_COUNT

        // Files are removed from the front, in the order getAllTombstones returned them, so 13
        // files lose their first 3. A file leaves the list only after its delete returns. An
        // exception stops trimming and returns the files still listed.
        val iter = files.listIterator()
        try {
            while (surplusFileCount > 0 && iter.hasNext()) {
                TombstoneManager.deleteTombstone(iter.next()) //执行删除操作
                iter.remove() //同步列表
                surplusFileCount--
            }
        } catch (e: Exception) {
            RoutePathsHolder.getInstance().e(TAG, "deleteOlderFileIfNeed failed", e)
        }
        return files
    }

    /**
     * 裁剪大小超过 MAX_FILE_SIZE 的 tombstone 文件
     */
    private fun filterOversized(files: List<File>): List<File> {
        val allowedFiles = files.toMutableList()
        val iter = allowedFiles.listIterator()
        while (iter.hasNext()) {
            val file = iter.next() //当前的file
            try {
                val fileSize = file.length()
                // Only regular files over 10 MiB (10,485,760 bytes) are deleted; a file of exactly
                // that size stays. An exception for one file leaves it in the list and moves on to
                // the next.
                if (file.isFile  and  (fileSize > MAX_FILE_SIZE)) {
                    RoutePathsHolder.getInstance().w(TAG, "find over size file，delete it : size: $fileSize, path: ${file.absolutePath}")
                    TombstoneManager.deleteTombstone(file)
                    CrashTrackManager.instance.e("err_file_size_out_of_limit")
                    iter.remove()
                }
            } catch (e: Exception) {
                RoutePathsHolder.getInstance().e(TAG, "deleteOverLimitSizeFile failed", e)
            }
        }
        return allowedFiles
    }

    private fun trimCrashRecord() {
        // Runs only when the current config enables memory; a null config skips it.
        if (plugin.getCurrentAccConfig()?.isEnableMemory == true) {
            //按记录值降序只保留前 MAX_FILE_COUNT 条crash_record
            try {
                val preference = ActivityTracker.getSharedPreferencesByKey("crash_record")
                if (preference != null && preference.all.size > MAX_FILE_COUNT) {
                    val recordList: ArrayList<Pair<String, Long>> = arrayListOf()
                    preference.all.forEach {
                        runCatching {
                            // Values that do not parse as a Long are skipped, so they are neither
                            // ranked nor removed.
                            recordList.add(Pair(it.key, it.value.toString().toLong()))
                        }
                    }
                    recordList.sortByDescending { it.second }
                    // Entries past the first MAX_FILE_COUNT of the descending list are removed, so
                    // with 12 numeric entries the two smallest go.
                    recordList.subList(MAX_FILE_COUNT, recordList.size).forEach{
                        RoutePathsHolder.getInstance().i(TAG, "updateCrashRecord remove: $it");
                        preference.edit().remove(it.first).apply()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 对所有已经存在的tombstone日志文件列表的检测和上传
     */
    private fun checkTombstones() {

        val tombstone = TombstoneManager.getAllTombstones()
        // With no tombstones, crash_record is not trimmed either.
        if (tombstone.isEmpty()) {
            RoutePathsHolder.getInstance().i(TAG, "local tombstones file is empty, skip task")
            return
        }
        //先裁剪再过滤
        //1 裁剪掉一定数量的tombstone文件
        //2 裁剪掉文件大小不满足要求的tombstone文件
        val trimTombstones = filterOversized(trimTombstones(tombstone))

        (trimTombstones as MutableList<File>).sort()

        // The files were just sorted by path, through a cast that relies on filterOversized
        // returning a mutable list. crash_record is trimmed before any upload task is queued.
        trimCrashRecord()

        //native crash
        trimTombstones.forEach {
            // Every task gets a null emergency, unityMode true and no callback. Native files are
            // submitted first, then Java, then ANR.
            if (TombstoneManager.isNativeCrash(it)) {
                singleExecutor.submit(
                    CrashUploadTask(
                        plugin,
                        it.absolutePath.toString(),
                        null,
                        CrashType.NATIVE,
                        true,
                        null
                    )
                )
            }
        }

        //java crash
        trimTombstones.forEach {
            if (TombstoneManager.isJavaCrash(it)) {
                singleExecutor.submit(
                    CrashUploadTask(
                        plugin,
                        it.absolutePath.toString(),
                        null,
                        CrashType.JAVA,
                        true,
                        null
                    )
                )
            }
        }

        //anr crash
        trimTombstones.forEach {
            if (TombstoneManager.isAnr(it)) {
                singleExecutor.submit(
                    AnrUploadTask(
                        plugin, it.absolutePath.toString(),
                        null, CrashType.ANR, null
                    )
                )
            }
        }

    }

    /**
     * 执行本类的核心逻辑，会对所有的本地的tombstone文件进行检测和上传
     */
    override fun run() {
        RoutePathsHolder.getInstance().i(
            TAG,
            "DumpCheckTask start,  running on thread: [" + Thread.currentThread().name + "]"
        )
        try {
            checkTombstones()
        } catch (t: Throwable) {
            t.printStackTrace()
            CrashTrackManager.instance.e("err_local_dump_check_root_task", t)
        }
    }
}
