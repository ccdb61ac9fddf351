/*
 * Keeps the MainKV folder under the app's files directory at three files and builds paths for
 * entries stored there. trimMainKvFiles works on the list from listFilesByModified. The two
 * getters only build File objects from an md5 name and create nothing.
 */
package app.startup

import app.log.SoraLog
import app.util.isDebugPanelEnabled
import com.landaren.zennorio.commonlib.utils.deleteFile
import com.landaren.zennorio.commonlib.utils.listFilesByModified
import android.content.Context
import java.io.File

object MainKvFiles {
    fun trimMainKvFiles(context: Context, removeFileCallback: (String) -> Unit) {
        SoraLog.debug("checkMainKV begin")
        // Any exception ends the trim silently, and files not yet reached stay in place.
        try {
            val mainKvFilePath = context.filesDir.absolutePath + File.separator + "MainKV"
            val sortedFiles = File(mainKvFilePath).listFilesByModified()
            if (context.isDebugPanelEnabled()) {
                for (file in sortedFiles) {
                    SoraLog.debug("checkMainKV: fileCount = ${sortedFiles.size}, fileName = ${file.name}")
                }
            }

            val maxKeptKvFileCount = 3
            // With five files, the first two in the sorted list are removed and the last three
            // kept. The callback gets each name before its file is deleted.
            if (sortedFiles.size > maxKeptKvFileCount) {
                SoraLog.debug("checkMainKV: kvFile count > 3, remove old file")
                val oldFileCount = sortedFiles.size - maxKeptKvFileCount
                repeat(oldFileCount) {
                    val removeFileName = sortedFiles[it].name
                    removeFileCallback(removeFileName)
                    deleteFile(sortedFiles[it])
                }
            }
        } catch (e: Exception) {
        }
    }

    fun getMainKvFile(context: Context, md5: String): File {
        val mainKvPath = context.filesDir.absolutePath + File.separator + "MainKV"
        return File(mainKvPath, md5)
    }

    fun getBlurFile(context: Context, md5: String): File {
        val mainKvPath = context.filesDir.absolutePath + File.separator + "MainKV" +
            File.separator + "blur"
        return File(mainKvPath, md5)
    }
}
