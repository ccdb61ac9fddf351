package app.download2

import android.os.Handler
import android.os.Looper
import com.landaren.zennorio.commonlib.utils.SPUtils
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

/**
 * Downloads one file at a time over HTTP into a given path. A download from a breakpoint asks
 * the server for the bytes from [range] on; the file is kept at its full length and the count of
 * bytes written so far is saved under the URL (download table), so a later run can resume there
 * and a finished file is recognised by that count reaching the file's length. Events reach the
 * listener on the main thread.
 */
class HttpDownloader {

    private var listener: DownloadListener? = null
    private val interceptor = DownloadProgressInterceptor(ForwardingProgress())
    private val client: OkHttpClient = OkHttpClient.Builder().addInterceptor(interceptor).build()
    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var call: Call? = null

    @Volatile
    private var downloading = false

    fun setListener(listener: DownloadListener?): HttpDownloader {
        this.listener = listener
        return this
    }

    fun isDownloading(): Boolean = downloading

    fun cancel() {
        call?.cancel()
    }

    fun download(url: String, path: String, fromBreakpoint: Boolean = false, range: Long = 0L) {
        if (downloading) return
        downloading = true
        post { it.onStart() }
        val start = if (fromBreakpoint) range.coerceAtLeast(0L) else 0L
        val request = Request.Builder().url(url).apply {
            if (start > 0) header("Range", "bytes=$start-")
        }.build()
        // Progress counts the bytes of this response; a resumed run's percent is worked out here.
        interceptor.setEnabled(start > 0)
        val newCall = client.newCall(request)
        call = newCall
        Thread({ run(newCall, url, path, start) }, "http-downloader").start()
    }

    private fun run(call: Call, url: String, path: String, start: Long) {
        val prefs = SPUtils.getPreferences(SPUtils.SpName.SP_TABLE_DOWNLOAD)
        try {
            call.execute().use { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    throw IOException("HTTP ${response.code()}")
                }
                // A server that ignores the range sends the whole file again.
                val offset = if (response.code() == 206) start else 0L
                val total = offset + body.contentLength()
                val file = File(path)
                file.parentFile?.mkdirs()
                RandomAccessFile(file, "rw").use { out ->
                    if (total > 0) out.setLength(total)
                    out.seek(offset)
                    var written = offset
                    val buffer = ByteArray(64 * 1024)
                    body.byteStream().use { input ->
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            out.write(buffer, 0, read)
                            written += read
                            prefs.edit().putLong(url, written).apply()
                            if (offset > 0 && total > 0) {
                                val percent = (written * 100 / total).toInt()
                                post { it.onProgress(percent) }
                            }
                        }
                    }
                    if (total <= 0) out.setLength(written)
                }
            }
            downloading = false
            post { it.onComplete(url, path) }
        } catch (e: IOException) {
            downloading = false
            post { it.onError(url, e.message ?: e.toString(), false) }
        }
    }

    private fun post(event: (DownloadListener) -> Unit) {
        val target = listener ?: return
        mainHandler.post { event(target) }
    }

    /** Hands the interceptor's progress on to the current listener. */
    private inner class ForwardingProgress : DownloadListener {
        override fun onStart() {}

        override fun onProgress(percent: Int) = post { it.onProgress(percent) }

        override fun onComplete(url: String, path: String) {}

        override fun onError(url: String, errorInfo: String, usedCache: Boolean) {}
    }
}
