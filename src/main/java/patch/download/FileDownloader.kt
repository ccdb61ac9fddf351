/*
 * Downloads a URL into a file named fileName inside a "selronex" folder under patchCacheDir and
 * returns that file, or null when the URL is malformed or any I/O step fails. Errors are printed,
 * not thrown, and both streams are closed in the finally block however the copy ends.
 */
package patch.download

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL

object FileDownloader {
    fun downloadFile(fileUrl: String, patchCacheDir: File, fileName: String): File? {
        val selronexDir = File(patchCacheDir, "selronex/")
        // mkdir creates only this one level, so patchCacheDir must already exist; its result is
        // ignored, and a failure surfaces when the output stream is opened.
        selronexDir.mkdir()
        val apkFile = File(selronexDir, fileName)
        if (apkFile.exists()) {
            apkFile.delete()
        }
        var inputStream: InputStream? = null
        var fos: FileOutputStream? = null
        try {
            val url = URL(fileUrl)
            val conn = url.openConnection()
            inputStream = conn.getInputStream()
            // contentLength is -1 when the server gives no length, which puts the loop below into
            // read-until-end mode.
            val length = conn.contentLength
            fos = FileOutputStream(apkFile)
            val buffer = ByteArray(4096)
            var len: Int
            var total = 0
            // Copy exactly the advertised content length, or up to end of stream when none is given
            while (length < 0 || total < length) {
                len = inputStream.read(buffer)
                if (len == -1) {
                    if (length < 0) break
                    // With a known length, an early end of stream counts as an error: receiving
                    // 3000 of 5000 bytes returns null rather than the file.
                    throw IOException("Connection closed before content was fully read")
                }
                fos.write(buffer, 0, len)
                total += len
            }
            return apkFile
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return null
    }
}
