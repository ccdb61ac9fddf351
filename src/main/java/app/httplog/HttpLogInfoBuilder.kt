package app.httplog

import com.landaren.wolf.base.entities.WolfHttpLogInfo
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject
import wolf.monitor.WolfMonitor

/**
 * Turns one HTTP call into the developer tool's network-log record: where it went, what it sent,
 * what came back and how long it took.
 */
object HttpLogInfoBuilder {
    /** Bodies longer than this are cut; the tool shows them, it does not keep downloads. */
    private const val MAX_BODY_BYTES = 256 * 1024L

    fun buildLogInfo(request: Request, response: Response, startNs: Long): WolfHttpLogInfo =
        fromRequest(request).apply {
            responseCode = response.code()
            responseStr = response.peekBody(MAX_BODY_BYTES).string()
            responseContentType = response.body()?.contentType()?.subtype() ?: ""
            costTime = (System.nanoTime() - startNs) / 1_000_000
        }

    fun buildErrorLogInfo(request: Request, e: Exception): WolfHttpLogInfo =
        fromRequest(request).apply {
            isExceptionRequest = true
            responseStr = e.toString()
        }

    private fun fromRequest(request: Request): WolfHttpLogInfo {
        val url = request.url()
        return WolfHttpLogInfo().apply {
            time = System.currentTimeMillis()
            pageName = WolfMonitor.currentActivityName
            host = url.host()
            path = url.encodedPath()
            this.url = url.toString()
            requestType = request.method()
            requestHeaderStr = JSONObject().apply {
                request.headers().names().forEach { put(it, request.header(it)) }
            }.toString()
            requestParamsMapString = if (url.querySize() == 0) "" else JSONObject().apply {
                url.queryParameterNames().forEach { put(it, url.queryParameter(it)) }
            }.toString()
            requestBody = request.body()?.let { body ->
                val buffer = Buffer()
                body.writeTo(buffer)
                buffer.readUtf8(minOf(buffer.size(), MAX_BODY_BYTES))
            } ?: ""
        }
    }
}
