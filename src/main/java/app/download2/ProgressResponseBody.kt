/*
 * Wraps an OkHttp response body so that reading it reports download progress to a DownloadListener
 * as a percentage. Length and type pass straight through to the wrapped body. source() builds a
 * buffered source over a byte-counting forwarding source once, and then reuses it. Progress is
 * reported only when skipProgress is false and the content length is positive.
 */
package app.download2

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source
import java.io.IOException

class ProgressResponseBody(
    responseBody: ResponseBody,
    downloadListener: DownloadListener,
    skipProgress: Boolean
) :
    ResponseBody() {

    //实际的待包装响应体
    private var responseBody: ResponseBody? = null

    //进度回调接口
    private var progressListener: DownloadListener? = null

    //包装完成的BufferedSource
    private var bufferedSource: BufferedSource? = null


    // 是否跳过进度回调
    var skipProgress: Boolean = false


    init {
        this.responseBody = responseBody
        this.progressListener = downloadListener
        this.skipProgress = skipProgress
    }

    /** 重写调用实际的响应体的contentLength  */
    override fun contentLength(): Long {
        return responseBody!!.contentLength()
    }

    /** 重写调用实际的响应体的contentType  */
    override fun contentType(): MediaType? {
        return responseBody!!.contentType()
    }

    /** 重写进行包装source  */
    override fun source(): BufferedSource {
        // Built lazily and cached so every caller reads the same stream; a second wrap would start
        // a new counter at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(responseBody!!.source().wrapSource())
        }
        return bufferedSource!!
    }

    /** 包装source，统计已读取的字节数并回调进度  */
    private fun Source.wrapSource(): Source {
        return object : ForwardingSource(this) {

            //当前读取字节数
            var bytesRead = 0L

            @Throws(IOException::class)
            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytes = super.read(sink, byteCount)
                // At end of stream read returns -1, which must not be added to the running total.
                bytesRead += bytes.takeIf { it != -1L } ?: 0
                // An unknown (-1) or zero length skips the callback, which also keeps the division
                // below from dividing by zero.
                progressListener?.takeIf { bytes != -1L && !skipProgress && responseBody!!.contentLength() > 0 }?.let {
                    // Multiplying before dividing keeps integer precision, e.g. 512 of 2048 bytes
                    // gives 51200 / 2048 = 25.
                    val progress = (bytesRead * 100 / responseBody!!.contentLength()).toInt()
                    it.onProgress(progress)
                }
                return bytes
            }


        }
    }
}
