/*
 * Turns an OkHttp request and an optional response into a nested map for reporting, and passes
 * that map to KibanaManager. buildReport starts from the map built by buildRequestData. It adds
 * the response line, headers and body, then an elapsed time, and wraps everything under the single
 * key http_info. reportRetry then adds retry fields beside that key. Headers pass through
 * headersForReport, which masks credential values, and a body is read as text only after isEncoded
 * and isPrintable allow it.
 */
package app.report.http

import account.KibanaManager
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset
import java.util.HashMap

object HttpReportManager {
    val UTF_8 = Charset.forName("UTF-8")
    const val METHOD = "method"
    const val URL = "url"
    const val PROTOCOL = "protocol"

    const val REQUEST_LINE = "request_line"
    const val REQUEST_HEADERS = "request_headers"
    const val REQUEST_BODY = "request_body"

    const val HTTP_CODE = "http_code"
    const val RESPONSE_MESSAGE = "response_message"
    const val RESPONSE_LINE = "response_line"
    const val RESPONSE_HEADERS = "response_headers"
    const val RESPONSE_BODY = "response_body"
    const val EXCEPTION_MESSAGE = "exception_message"
    const val RECEIVED_RESPONSE_TIME = "received_response_time"

    const val BINARY_CONTENT = "binary content"
    const val RETRY_COUNT = "retry_count"
    const val RETRY_REASON = "retry_reason"

    /**
     * This is the only key of the outer map that buildReport returns; all request and response
     * fields sit in the inner map under it.
     */
    const val HTTP_INFO = "http_info"


    /**
     * 生成要上报的数据内容
     */
    @Throws(IOException::class)
    fun buildReport(requestTime: Long, request: Request, response: Response?): HashMap<String, Any> {
        // 构建上报数据
        val httpInfo = buildRequestData(request)
        // With a null response, as after a timeout, the report holds only the request data and the
        // elapsed time.
        response?.let {
            val responseLine = "{${PROTOCOL}: ${it.protocol()}, ${HTTP_CODE}: ${it.code()}, ${RESPONSE_MESSAGE}: ${it.message()}}"
            httpInfo[RESPONSE_LINE] = responseLine
            val responseHeaders = headersForReport(response.headers())
            if (responseHeaders.isNotEmpty()) {
                httpInfo[RESPONSE_HEADERS] = responseHeaders
            }
            val responseBody = response.body()
            val headers = response.headers()

            // A body with any Content-Encoding other than identity is not decoded; a marker string
            // is stored instead of its bytes.
            if (isEncoded(headers)) {
                httpInfo[RESPONSE_BODY] = "encoded body"
            } else if (responseBody != null) {
                val source = responseBody.source()
                source.request(Long.MAX_VALUE) // Buffer the entire body.
                // This buffer belongs to the response source, so the code below reads a clone of
                // it and leaves the body intact for whoever reads the response next.
                val buffer = source.buffer
                var charset = UTF_8
                val contentType = responseBody.contentType()
                if (contentType != null) {
                    // The charset falls back to UTF-8 when the content type names none.
                    charset = contentType.charset(UTF_8)
                }

                if (!isPrintable(buffer)) {
                    httpInfo[RESPONSE_BODY] = BINARY_CONTENT
                } else {
                    // contentLength is -1 when the length is unknown, so only a body declared
                    // empty is skipped; a body of unknown length is still read.
                    if (responseBody.contentLength() != 0L) {
                        httpInfo[RESPONSE_BODY] = charset?.let { buffer.clone().readString(it) }
                    }
                }
            }
        }
        // This is measured when the report is built, not when the response arrived, so it includes
        // the time spent buffering the body; for example, a requestTime of 1000 and a current time
        // of 1350 give 350 ms.
        httpInfo[RECEIVED_RESPONSE_TIME] = System.currentTimeMillis() - requestTime
        return hashMapOf(Pair(HTTP_INFO, httpInfo ))
    }


    /**
     * 构建request部分的数据
     */
    @Throws(IOException::class)
    fun buildRequestData(request: Request): MutableMap<String,Any?> {
        val httpMap = mutableMapOf<String, Any?>()
        // The protocol at the end is the URL scheme, such as https, unlike the HTTP protocol
        // version used in the response line.
        val requestLine = "{${METHOD}: ${request.method()}, ${URL}: ${request.url().url()}, ${PROTOCOL}: ${request.url().url().protocol}}"
        httpMap[REQUEST_LINE] = requestLine
        val requestHeaders = headersForReport(request.headers())
        if (requestHeaders.isNotEmpty()) {
            httpMap[REQUEST_HEADERS] = requestHeaders
        }
        // 获取请求体
        val requestBody = request.body()
        if (requestBody != null) {
            // The body is copied into a local buffer, so reading that buffer with readString does
            // not consume the request being sent.
            val requestBuffer = Buffer()
            requestBody.writeTo(requestBuffer)
            var charset = UTF_8
            val contentType = requestBody.contentType()
            if (contentType != null) {
                charset = contentType.charset(UTF_8)
            }

            if (isPrintable(requestBuffer)) {
                httpMap[REQUEST_BODY] = charset?.let { requestBuffer.readString(it) }
            } else {
                httpMap[REQUEST_BODY] = BINARY_CONTENT
            }
        }
        return httpMap
    }


    /**
     * 上报 HTTP 数据
     */
    fun report(datas: Map<String, Any>) {
        KibanaManager.getInstance().reportHttp(datas.toMutableMap())
    }

    @Throws(IOException::class)
    fun reportRetry(requestTime: Long, request: Request, response: Response?, retryCount: Int, retryReason: String) {
        val dataMap = buildReport(requestTime, request, response)
        // The retry fields go into the outer map beside http_info, not into the request and
        // response data.
        dataMap[RETRY_COUNT] = retryCount
        dataMap[RETRY_REASON] = retryReason
        KibanaManager.getInstance().reportHttpRetry(dataMap)
    }

    /**
     * These entries are matched against lowercased header names, so they must stay lowercase.
     */
    private val CREDENTIAL_HEADERS = setOf("authorization", "proxy-authorization", "cookie", "set-cookie")

    /**
     * 头部转为上报用的 Map，凭据类头部只保留名称
     */
    private fun headersForReport(headers: Headers): Map<String, List<String>> {
        // toMultimap groups repeated headers into one list per name; for a credential header, each
        // value becomes the same mask, so the number of values stays visible but their content
        // does not.
        return headers.toMultimap().mapValues { (name, values) ->
            if (name.lowercase() in CREDENTIAL_HEADERS) values.map { "██" } else values
        }
    }

    private fun isEncoded(headers: Headers): Boolean {
        var ret = false
        val contentEncoding = headers.get("Content-Encoding")
        if (contentEncoding != null && !contentEncoding.equals("identity", ignoreCase = true)) {
            ret = true
        }
        return ret
    }

    /**
     * 是否可读
     */
    private fun isPrintable(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            // Only the first 64 bytes are sampled, and at most 16 code points of them are checked.
            val byteCount = if (buffer.size() < 64) buffer.size() else 64
            buffer.copyTo(prefix, 0, byteCount)
            for (i in 0..15) {
                if (prefix.exhausted()) {
                    break
                }
                // A multi-byte character cut off at the 64-byte boundary makes this call throw
                // EOFException, which counts as not printable.
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            // An empty buffer reaches this point with no code points checked and counts as
            // printable.
            return true
        } catch (e: EOFException) {
            return false
        }
    }





}
