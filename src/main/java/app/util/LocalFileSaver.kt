/*
 * Stores byte blobs in an app-private folder and saves images to the device gallery, doing all
 * file work on one background thread that starts on first use. Blob reads and writes go through
 * postToWorker. A save writes a temporary file, renames it with a millisecond suffix and removes
 * older copies; a read tries a digit-suffixed copy before the bare name. Image saves write into an
 * image folder, copy the file to the gallery through MediaStore from API 29 or through a file copy
 * and media scan below it, then delete the local copy. Each caller's file name is checked with
 * isInsideDir, results reach callers through callbacks, and steps are reported to KibanaManager
 * and SoraLog.
 */
package app.util

import account.KibanaManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import android.text.TextUtils
import androidx.annotation.RequiresApi
import app.log.SoraLog
import com.landaren.zennorio.commonlib.manager.ZennoRioStep
import com.landaren.zennorio.commonlib.utils.deleteFilesByPattern
import com.landaren.zennorio.commonlib.utils.isAllDigits
import com.landaren.zennorio.commonlib.utils.listFilesWithPrefix
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel

/**
 * A singleton, so every caller shares one handler and therefore one worker thread.
 */
object LocalFileSaver {
    //异步线程处理的HandlerThread名称
    const val THREAD_NAME = "game_local_file_thread"

    //缓存数据的目录名称
    const val FILE_DIR_NAME = "game_local_file_name"

    //缓存图片的目录名称
    const val IMAGE_DIR_NAME = "game_local_image_name"

    /**
     * Marks a save in progress. saveFile renames it to a numeric suffix once the write is done.
     */
    const val TMP_SUFFIX = ".tmp"

    /**
     * Null until the first postToWorker call, which sets it to a handler on the started
     * HandlerThread's looper.
     */
    var handler: Handler? = null

    /**
     * 提交到工作线程执行。可用于进行耗时操作。
     * callback回调在工作线程内执行
     */
    fun postToWorker(callback: () -> Unit) {
        // The thread is created only once. Later calls reuse it, so posted tasks run one at a time
        // in the order they were posted.
        if (null == handler) {
            val handlerThread = HandlerThread(THREAD_NAME)
            handlerThread.start()

            handler = Handler(handlerThread.looper)
        }

        handler?.post {
            callback.invoke()
        }
    }

    /**
     * 从本地文件中获取byte数组
     * callback 的回调在主线程中执行
     *
     * @param context 上下文
     * @param fileName 文件名
     * @param callback 结果的字节流，作为回调内参数。
     *      如文件不存在，返回长度为0的字节流
     */
    @Throws(Exception::class)
    fun getFile(context: Context, fileName: String, callback: (ByteArray) -> Unit) {
        postToWorker {
            try {
                val fileDirPath = context.filesDir.absolutePath + File.separator + FILE_DIR_NAME
                // Canonical paths are compared, so a name such as "../x" that resolves outside the
                // folder is rejected before any listing or reading.
                if (!isInsideDir(File(fileDirPath), File(fileDirPath + File.separator + fileName))) {
                    throw IOException("invalid file name: $fileName")
                }
                // Looks for saved copies named "<fileName>.<something>" and keeps only the entries
                // that isAllDigits accepts. These are the timestamped files that saveFile
                // produces.
                val filesList = listFilesWithPrefix(fileDirPath, "$fileName.")
                    .filter { isAllDigits(it) }
                SoraLog.d("get $FILE_DIR_NAME: fileName = $fileName, filesList = $filesList")
                // With no timestamped copy, the bare name is used, such as a file written before
                // suffixes were added. If several copies exist, the first in the list is taken.
                val file = if (filesList.isEmpty()) {
                    File(fileDirPath + File.separator + fileName)
                } else {
                    File(filesList.first())
                }
                // Checked again because the chosen file now comes from the folder listing and not
                // from the caller's name.
                if (!isInsideDir(File(fileDirPath), file)) {
                    throw IOException("invalid file name: $fileName")
                }
                // A missing file is not an error here: the callback gets an empty array on the
                // main handler, just as it does on any exception.
                if (!file.exists()) {
                    getMainHandler().post {
                        callback.invoke("".toByteArray())
                    }
                    return@postToWorker
                }
                val readBytes: ByteArray = file.inputStream().use { it.readBytes() }

                SoraLog.d("get $FILE_DIR_NAME: bytes = $readBytes")
                getMainHandler().post {
                    callback.invoke(readBytes)
                    // Reported only after the callback has run, on the same main-handler task.
                    KibanaManager.getInstance().reportStep(
                        "mihoyo",
                        hashMapOf(
                            "function" to "GameLocalFileUtils.get",
                            "fileName" to fileName,
                            "contentSize" to readBytes.size
                        ),
                        ZennoRioStep.SEND_MSG_TO_GAME
                    )
                }
            } catch (e: Exception) {
                SoraLog.d("get $FILE_DIR_NAME error, e = ${e.message}")
                getMainHandler().post {
                    callback.invoke("".toByteArray())
                }
            }
        }
    }

    /**
     * 保存字节数组到文件
     *
     * @param context 上下文
     * @param fileName 文件名
     * @param bytes 文件的字节流
     */
    @Throws(Exception::class)
    fun saveFile(context: Context, fileName: String, bytes: ByteArray) {
        postToWorker {
            try {
                val fileDirPath = context.filesDir.absolutePath + File.separator + FILE_DIR_NAME
                // Writes go to "<fileName>.tmp" first, so a read never picks up a half-written
                // file: getFile only considers digit suffixes and the bare name.
                val fileTmp = File("$fileDirPath${File.separator}$fileName$TMP_SUFFIX")
                if (!isInsideDir(File(fileDirPath), fileTmp)) {
                    throw IOException("invalid file name: $fileName")
                }
                SoraLog.d("save $FILE_DIR_NAME fileName = $fileName, file = ${fileTmp.name}")

                // Creates the private folder on the first save; FileOutputStream below would fail
                // if the parent were missing.
                if (!fileTmp.exists()) {
                    if (!fileTmp.parentFile.exists()) {
                        fileTmp.parentFile.mkdirs()
                    }
                    fileTmp.createNewFile()
                }

                FileOutputStream(fileTmp).use { it.write(bytes) }

                // The current millisecond time becomes the version suffix, for example "slot"
                // saved at 1700000000000 becomes "slot.1700000000000".
                val time = System.currentTimeMillis()
                fileTmp.renameTo(File("$fileDirPath${File.separator}$fileName.$time"))

                // 删除除最新保存的文件以外的同名文件
                fileDirPath.deleteFilesByPattern("^${Regex.escape(fileName)}(?!\\.${time}$)(\\.\\d+|${Regex.escape(TMP_SUFFIX)})?$")

                KibanaManager.getInstance().reportStep(
                    "mihoyo",
                    hashMapOf(
                        "function" to "GameLocalFileUtils.save",
                        "fileName" to fileName,
                        "contentSize" to bytes.size
                    ),
                    ZennoRioStep.GAME_SEND_MSG_TO_APP
                )
            } catch (e: Exception) {
                SoraLog.d("save $FILE_DIR_NAME error, e = ${e.message}")
            }
        }
    }

    /**
     * 保存图片字节数组到文件并插入相册
     * 文件已存在时 callback 在工作线程中执行，否则在主线程中执行
     *
     * @param context 上下文
     * @param fileName 图片文件名
     * @param bytes 图片的字节流
     * @param callback 是否成功及字节长度
     */
    fun saveFileWithCallback(context: Context, fileName: String, bytes: ByteArray, callback: (Boolean, Long) -> Unit) {
        postToWorker {
            try {
                // The image is staged in the image folder of external app storage, or internal
                // storage when that is unavailable.
                val file = File(getImagePath(context, fileName))
                // getImagePath with an empty name gives the image folder itself, which serves as
                // the base for the containment check.
                if (!isInsideDir(File(getImagePath(context, "")), file)) {
                    throw IOException("invalid file name: $fileName")
                }

                SoraLog.d("save file:${file.absolutePath}")

                if (!file.exists()) {
                    if (!file.parentFile.exists()) {
                        file.parentFile.mkdirs()
                    }
                    file.createNewFile()
                } else if (file.length() > 0) {
                    callback.invoke(true, file.length())
                    return@postToWorker
                }

                FileOutputStream(file).use { it.write(bytes) }

                // Must come before the delete: both gallery paths read the staged file, through
                // originalFile below API 29 and through getImagePath from API 29.
                val saveImage = saveImage(context, file, fileName)
                file.delete()

                KibanaManager.getInstance().send(
                    hashMapOf(
                        "module" to "SaveImageToGallery",
                        "method" to "insertImage2Media",
                        "params" to "file:${file.absolutePath}, filename:$fileName",
                        "result" to saveImage
                    )
                )

                SoraLog.d("图片插入相册结果：$saveImage")

                // The callback reports success and the byte count even when saveImage returned
                // false. Only an exception gives false.
                getMainHandler().post {
                    callback.invoke(true, bytes.size.toLong())
                }
            } catch (e: Exception) {
                getMainHandler().post {
                    callback.invoke(false, bytes.size.toLong())
                }
            }
        }
    }

    /**
     * Adding the separator rejects the folder itself and siblings that share its prefix. For
     * example, ".../game_local_file_name2/a" does not start with ".../game_local_file_name/".
     * canonicalFile can throw IOException, which the callers' catch blocks turn into a failure
     * result.
     */
    private fun isInsideDir(dir: File, file: File): Boolean {
        val basePath = dir.canonicalFile.path
        val targetPath = file.canonicalFile.path
        return targetPath.startsWith(basePath + File.separator)
    }

    /**
     * Only builds a path string and creates nothing. An empty fileName gives the folder path with
     * a trailing separator.
     */
    fun getImagePath(context: Context, fileName: String): String {
        val path: String

        if (context.getExternalFilesDir("") == null) {
            path = context.filesDir.absolutePath
        } else {
            path = context.getExternalFilesDir("")!!.absolutePath
        }

        return "$path${File.separator}$IMAGE_DIR_NAME${File.separator}$fileName"
    }

    /**
     * 保存文件到相册
     *
     * @param originalFile 原始文件
     * @param filename 文件的名字
     */
    private fun saveImage(context: Context, originalFile: File, filename: String): Boolean {
        val outPath: String

        when {
            // The brand check is case-sensitive for "xiaomi" but case-insensitive for Huawei. Each
            // outPath ends in "/" because copyFile joins path and name without adding a separator.
            Build.BRAND == "xiaomi" -> // 小米系列机型
                outPath = Environment.getExternalStorageDirectory().path + "/DCIM/Camera/"
            // 华为系列机型
            Build.BRAND.startsWith("Huawei", true) -> outPath =
                Environment.getExternalStorageDirectory().path + "/DCIM/Camera/"
            else -> //其他
                outPath = Environment.getExternalStorageDirectory().path + "/DCIM/"
        }

        // From API 29 the image goes through MediaStore into "DCIM/", and the brand-based outPath
        // above is not used. Here the method returns saveUp29Image's result.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            KibanaManager.getInstance().send(
                hashMapOf(
                    "module" to "SaveImageToGallery",
                    "method" to "saveUp29Image",
                    "params" to "bitName:$filename"
                )
            )
            saveUp29Image(context, filename, getImagePath(context, filename))
        } else {
            SoraLog.d("saveBitmap brand" + Build.BRAND)
            // Below API 29 the gallery copy gets a ".jpg" extension added to the given name.
            saveImageLegacy(context, "$filename.jpg", outPath, originalFile)
        }
    }

    //适配安卓10 以上
    @RequiresApi(Build.VERSION_CODES.Q)
    fun saveUp29Image(context: Context, filePath: String, originalPath: String): Boolean {
        try {
            val values = ContentValues()
            // The DISPLAY_NAME comes from the filePath parameter, which saveImage fills with the
            // bare file name, not a path.
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, filePath)
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/")
            //RELATIVE_PATH是相对路径不是绝对路径
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/JPEG")
            //执行insert操作，向系统文件夹中添加图片
            val uri = context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
            )
            if (uri != null) {
                //添加图片到系统数据库成功
                val outputStream = context.contentResolver.openOutputStream(uri)
                if (null != outputStream) {
                    outputStream.use {
                        // Reads the whole staged file into memory and writes it to the MediaStore
                        // stream, so the file must still exist at this point.
                        it.write(File(originalPath).readBytes())
                        it.flush()
                    }
                    // True is returned only when both the insert URI and its output stream were
                    // obtained and written without throwing.
                    return true
                }
            }
        } catch (e: Exception) {
            SoraLog.d("saveUp29Image error:${e.message}")
            e.printStackTrace()
        }

        // Reached when an exception was thrown or when no uri or stream was obtained.
        return false
    }

    fun saveImageLegacy(context: Context, bitName: String, outFilePath: String, originalFile: File): Boolean {
        var sumBol = false
        // 封装保存到本地的文件

        try {
            KibanaManager.getInstance().send(
                hashMapOf(
                    "module" to "SaveImageToGallery",
                    "method" to "saveDown29Image",
                    "params" to "bitName:$bitName, outPath:$outFilePath. originalFile:${originalFile.absolutePath}"
                )
            )
            // android10以下使用 先把图片保存到本地，再进行扫描
            val result = copyFile(
                originalFile,
                outFilePath, bitName
            )
            // Reports the copy result separately from the earlier call, so the two log records
            // separate a failed copy from a failed call.
            KibanaManager.getInstance().send(
                hashMapOf(
                    "module" to "SaveImageToGallery",
                    "method" to "saveDown29Image-copyFile",
                    "result" to result
                )
            )
            if (result) {
                // Set before the scan. scanMediaFile catches its own errors, so a failed scan does
                // not change the result.
                sumBol = true
                // 最后通知图库更新
                val file = File(outFilePath, bitName)
                scanMediaFile(context, file)
            }
        } catch (e: Exception) {
            SoraLog.e("Exception:${e.message}")
            e.printStackTrace()
            KibanaManager.getInstance().send(
                hashMapOf(
                    "module" to "SaveImageToGallery",
                    "method" to "saveDown29Image",
                    "exception" to e
                )
            )
        }

        return sumBol
    }

    /**
     * 复制文件
     *
     * @param sourceFile 原始文件
     * @param newPath 新文件路径
     * @param filename 文件名
     * @return 是否成功
     */
    private fun copyFile(sourceFile: File?, newPath: String, filename: String): Boolean {
        if (sourceFile == null) {
            return false
        }
        // A null source or an empty target folder gives false before anything is touched on disk.
        if (TextUtils.isEmpty(newPath)) {
            return false
        }

        val newFileDir = File(newPath)
        if (!newFileDir.exists()) {
            try {
                newFileDir.mkdirs()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // The name is appended directly to newPath, which must therefore end with a separator, as
        // saveImage's paths do.
        val saveFile = File(newPath + filename)
        // An existing target is deleted and not recreated here. The FileOutputStream below creates
        // it again, so the copy replaces old content.
        if (saveFile.exists()) {
            saveFile.delete()
        } else {
            try {
                saveFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

        var inputChannel: FileChannel? = null
        var outputChannel: FileChannel? = null
        try {
            inputChannel = FileInputStream(sourceFile).channel
            outputChannel = FileOutputStream(saveFile).channel
            // Copies from offset 0 for the source's full size, measured when the call is made.
            inputChannel!!.transferTo(0, inputChannel.size(), outputChannel)

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            // On failure both channels are closed without throwing, and a null channel, for
            // example when the input failed to open, is skipped by closeQuietly.
            closeQuietly(inputChannel)
            closeQuietly(outputChannel)
            return false
        } catch (e: IOException) {
            e.printStackTrace()
            closeQuietly(inputChannel)
            closeQuietly(outputChannel)
            return false
        }

        // A close failure after a completed transfer is only printed, and the copy still counts as
        // successful.
        try {
            inputChannel!!.close()
            outputChannel!!.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return true
    }

    private fun closeQuietly(channel: FileChannel?) {
        try {
            channel?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 保存文件后通知图库更新
     *
     * @param file 新文件
     */
    private fun scanMediaFile(context: Context, file: File) {
        try {
            //扫描该新文件
            MediaScannerConnection.scanFile(context.applicationContext, arrayOf(file.absolutePath), null
            ) { _, _ -> }
            //发送广播更新文件
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            // The broadcast is also sent, with the absolute path parsed as the intent's data. Any
            // exception from either step is caught and only printed.
            intent.data = Uri.parse(file.absolutePath)
            context.sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
