/*
 * Copies an image file into the shared MediaStore image collection and reads byte ranges from
 * files or streams. insertImage first creates a MediaStore row from the target name and the
 * sniffed MIME type, then streams the source bytes into that row's output stream; trySaveImage
 * reduces the result to success or failure. The two chunk readers seek or skip to an offset and
 * return at most maxLength bytes, a shorter copy when fewer were read, or null at end of data.
 */
package app.appcontext

import android.content.ContentValues
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.RandomAccessFile

object MediaStoreCopier {

    fun trySaveImage(context: Context, source: File, to: File): Boolean {
        return insertImage(context, source, to) != null
    }

    fun insertImage(context: Context, source: File, to: File): Uri? {
        val contentResolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, to.name)
            put(MediaStore.Images.Media.DESCRIPTION, to.name)
            put(MediaStore.Images.Media.MIME_TYPE, getImageMimeType(source.absolutePath))
            // On Q and later the row is placed by RELATIVE_PATH, so an absolute parent under
            // external storage, such as its Pictures/App folder, becomes Pictures/App; older
            // versions store the full path in DATA.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, to.parentFile?.let { if (it.isAbsolute) it.toRelativeString(Environment.getExternalStorageDirectory()) else it.path })
            } else {
                put(MediaStore.Images.Media.DATA, to.absolutePath)
            }
        }
        return try {
            // If insert yields no row, or openOutputStream below yields null, the function returns
            // null, and any exception during the copy also yields null.
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
            BufferedInputStream(FileInputStream(source.absolutePath)).use { input ->
                contentResolver.openOutputStream(uri)?.use { out ->
                    val buffer = ByteArray(8 * 1024)
                    var bytesRead: Int
                    while (input.read(buffer).also { bytesRead = it } != -1) {
                        out.write(buffer, 0, bytesRead)
                    }
                    out.flush()
                    uri
                } ?: return null
            }
        } catch (e: Exception) {
            null
        }
    }

    fun getImageMimeType(filePath: String): String? {
        val bmpFactoryOptions = BitmapFactory.Options()
        // With inJustDecodeBounds set, only the header is decoded, so outMimeType is filled
        // without allocating pixels; it stays null for files BitmapFactory cannot read.
        bmpFactoryOptions.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, bmpFactoryOptions)
        return bmpFactoryOptions.outMimeType
    }

    fun readChunk(file: File, offset: Long, maxLength: Int): ByteArray? {
        val buffer = ByteArray(maxLength)
        return RandomAccessFile(file, "r").use { randomAccessFile ->
            randomAccessFile.seek(offset)
            // A single read may return fewer than maxLength bytes: a 100-byte file with offset 90
            // and maxLength 32 gives c = 10 and a 10-byte copy.
            val c = randomAccessFile.read(buffer)
            when {
                c == -1 -> null
                c != maxLength -> {
                    val tail = ByteArray(c)
                    System.arraycopy(buffer, 0, tail, 0, c)
                    tail
                }
                else -> buffer
            }
        }
    }

    fun readChunkFromStream(fileInputStream: InputStream, offset: Long, maxLength: Int): ByteArray? {
        val buffer = ByteArray(maxLength)
        var skip: Long = offset
        // skip may move fewer bytes than asked, so the loop repeats until the whole offset is
        // consumed.
        while (skip > 0) {
            var s = fileInputStream.skip(skip)
            if (s == -1L) {
                return null
            }
            if (s == 0L) {
                // skip() reports 0 at end of stream; probe with a single read
                if (fileInputStream.read() == -1) {
                    return null
                }
                s = 1L
            }
            skip -= s
        }
        val c = fileInputStream.read(buffer)
        return when {
            c == -1 -> null
            c != maxLength -> {
                val tail = ByteArray(c)
                System.arraycopy(buffer, 0, tail, 0, c)
                tail
            }
            else -> buffer
        }
    }
}
