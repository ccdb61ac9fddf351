/*
 * Copies single files and asset trees onto local storage, and turns Uris into file-system paths.
 * copyFile copies a source file to a directory-plus-name string through FileChannel transfer and
 * reports success as a Boolean. copyAssetsRecursive walks an asset folder, making directories for
 * folders and streaming file contents. resolvePath handles document Uris from the media and
 * downloads providers, other content Uris and file Uris; it passes queries to getDataColumn, which
 * reads the _data column of the first row. joinPathUri checks that a path exists before it builds
 * a file Uri string.
 */
package utils

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.widget.Toast
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel

object FileHelper {

    /**
     * 拷贝文件
     *
     * @param src：源文件
     * @param destPath：目标地址
     * @param destFileName：目标文件名
     */
    fun copyFile(src: File?, destPath: String?, destFileName: String): Boolean {
        Logger.debugAny("copyFile src:${src?.absolutePath} destPath+destFileName:${destPath}${destFileName}")
        if (src == null || destPath == null) {
            Logger.debugAny("copyFile src or destPath is null")
            return false
        }

        // destPath is joined directly to destFileName, so it needs a trailing separator: "/a/b"
        // and "c.txt" give "/a/bc.txt".
        val dest = File("$destPath$destFileName")

        val srcFileDir = File(destPath)
        if (!srcFileDir.exists()) {
            srcFileDir.mkdirs()
        }

        // An existing destination file is deleted and recreated, so the copy replaces it rather
        // than adding to it.
        if (dest.exists()) {
            dest.delete()
        }

        // If createNewFile fails, the error is only logged; the FileOutputStream below still tries
        // to open the file.
        try {
            dest.createNewFile()
        } catch (ioExc: IOException) {
            ioExc.printStackTrace()
        }

        var inchannel: FileChannel? = null
        var outchannel: FileChannel? = null
        try {
            inchannel = FileInputStream(src).channel
            outchannel = FileOutputStream(dest).channel
            // Copies the whole source, measured by size() at this moment, into the destination
            // channel, starting at position 0.
            inchannel.transferTo(0, inchannel.size(), outchannel)
        } catch (exc: FileNotFoundException) {
            exc.printStackTrace()
            closeQuietly(inchannel)
            closeQuietly(outchannel)
            return false
        } catch (exc: IOException) {
            exc.printStackTrace()
            closeQuietly(inchannel)
            closeQuietly(outchannel)
            return false
        }

        // An error while closing after a successful transfer is only logged, and the copy still
        // counts as a success.
        try {
            inchannel?.close()
            outchannel?.close()
        } catch (exc: IOException) {
            exc.printStackTrace()
        }

        Logger.debugAny("copyFile suc")
        return true
    }

    private fun closeQuietly(channel: FileChannel?) {
        try {
            channel?.close()
        } catch (exc: IOException) {
            exc.printStackTrace()
        }
    }

    @Suppress("NestedBlockDepth")
    fun copyAssetsToFilesDir(context: Context, folder: String) {
        val outDir = context.filesDir
        copyAssetsRecursive(context, folder, "${outDir.path}/$folder")
    }

    @Suppress("NestedBlockDepth")
    fun copyAssetsRecursive(context: Context, oldPath: String, newPath: String) {
        try {
            // AssetManager.list returns no entries for a file and returns its children for a
            // directory, which is how files are told apart from folders. An empty asset directory
            // therefore goes down the file branch, where open throws and the exception is logged.
            val files = context.assets.list(oldPath)!!
            if (files.isEmpty()) {
                val inStream = context.assets.open(oldPath)
                inStream.use {
                    val outStream = FileOutputStream(File(newPath))
                    outStream.use {
                        val buffer = ByteArray(1024)
                        var byteRead: Int
                        // Copies in 1024-byte chunks until read returns -1 at the end of the
                        // stream.
                        while (inStream.read(buffer).also { byteRead = it } != -1) {
                            outStream.write(buffer, 0, byteRead)
                        }
                        outStream.flush()
                    }
                }
            } else {
                // mkdirs also creates any missing parent directories, so the top-level target
                // directory is created even when its parents do not exist yet.
                val file = File(newPath)
                file.mkdirs()
                for (fileName in files) {
                    copyAssetsRecursive(
                        context, "$oldPath/$fileName", "$newPath/$fileName"
                    )
                }
            }
            // The toast runs after every successful file or folder copy, including each recursive
            // call, so copying one tree shows one toast per entry.
            var toast1 = Toast.makeText(context, "拷贝成功~~~", Toast.LENGTH_SHORT)
            toast1.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Get the value of the data column for this Uri. This is useful for
     * MediaStore Uris, and other file-based ContentProviders.
     *
     * @param context The context.
     * @param uri The Uri to query.
     * @param selection (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the _data column, which is typically a file path.
     */
    private fun getDataColumn(
        context: Context, uri: Uri, selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        var cursor: Cursor? = null
        var result: String? = null
        val column = "_data"
        val projection = arrayOf(column)
        try {
            cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
            // Only the first row is read; a null cursor or an empty result leaves the result null.
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the provider has no _data column; the catch
                // below turns that into a null result.
                val columnIndex = cursor.getColumnIndexOrThrow(column)
                result = cursor.getString(columnIndex)
            }
        } catch (e: Exception) {
            // a failed query leaves the result null
        } finally {
            cursor?.close()
        }
        return result
    }

    @Suppress("unused")
    fun getPathFromUri(context: Context, uri: Uri): String? {
        return resolvePath(context, uri)
    }

    /**
     * Get a file path from a Uri. This will get the the path for Storage Access
     * Framework Documents, as well as the _data field for the MediaStore and
     * other file-based ContentProviders.
     *
     * @param context The context.
     * @param uri The Uri to query.
     */
    @SuppressLint("NewApi")
    private fun resolvePath(context: Context, uri: Uri): String? {
        // DocumentProvider
        return if (DocumentsContract.isDocumentUri(context, uri)) {
            // Media document ids have the form type:id, so "video:42" selects the row with _id 42
            // in the video table.
            val docId = DocumentsContract.getDocumentId(uri)
            // MediaProvider
            // DownloadsProvider
            when {
                isMediaDocument(uri) -> {
                    val split = docId.split(":".toRegex()).toTypedArray()
                    // Picks the table from the type prefix; other prefixes use the images table.
                    val contentUri = when (split[0]) {
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                    val selection = "_id=?"
                    val selectionArgs = arrayOf(
                        split[1]
                    )
                    getDataColumn(context, contentUri, selection, selectionArgs)
                }
                isDownloadsDocument(uri) -> {
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        docId.toLongOrNull() ?: return null
                    )
                    getDataColumn(context, contentUri, null, null)
                }
                else -> null
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            // Content Uris that are not documents are queried directly for their _data column.
            getDataColumn(context, uri, null, null)
        } else if ("file" == uri.scheme) {
            // Unlike the content check, this comparison is case-sensitive, so a scheme of "FILE"
            // falls through to null.
            uri.path
        } else {
            null
        }
    }

    private fun getDataColumnForUri(context: Context, uri: Uri): String? {
        return getDataColumn(context, uri, null, null)
    }

    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    fun joinPathUri(sourcePath: String?, fileName: String?): String? {
        // Plain string joining, as in copyFile: sourcePath needs a trailing separator, and a null
        // argument becomes the text "null" in the path.
        val file = File(sourcePath + fileName)

        // A missing file yields a null reference.
        return (if (file.exists()) Uri.fromFile(file) else null)?.toString()
    }
}
