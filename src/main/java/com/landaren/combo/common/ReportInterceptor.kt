/*
 * Sends a network alarm log for each reported call as an OkHttp interceptor. It passes the request
 * on, maps the HTTP status or the thrown exception to an alarm code and an error code, and gathers
 * the trace id, the region, a snapshot of the response body and the request body text. needReport
 * decides whether a call is reported at all, and assembleRequestBody and isPlaintext turn bodies
 * into loggable text. reportNetworkAlarm builds the log map, strips payment fields, lets
 * subclasses add entries through callbackReport, and hands the map to H5LogProxy.alarm. Every
 * method first checks the shared static director and, if it claims that method's index, returns
 * what invocationDispatch gives instead of running its own body.
 */
package com.landaren.combo.common


import com.torvinor.support.constants.KibanaAlarmCode
import com.torvinor.support.constants.NetworkErrCode
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.trace.H5LogProxy
import com.landaren.combo.trace.KibanaAlarmConfig
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.utilities.LogRetentionHelper

import java.io.EOFException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.RouteException

import okio.Buffer

import org.json.JSONException
import org.json.JSONObject

/**
 * Open so subclasses can override needReport and callbackReport to filter calls or add report
 * fields.
 */
open class ReportInterceptor : Interceptor {

    /**
     * Fallback charset used when the response Content-Type names no charset.
     */
    @JvmField
    val utf8 = Charset.forName("UTF-8")
    /**
     * Placeholder stored as the reported data when the response body does not look like text.
     */
    @JvmField
    val binaryTips = "binary content"

    override fun intercept(chain: Interceptor.Chain): Response {
        // Index 0 of the director hook; indexes 1 to 7 belong to the other methods of this class.
        director?.apply {
            if (isRedirect(0)) {
                return invocationDispatch(0, this@ReportInterceptor, arrayOf(chain)) as Response
            }
        }
        val request = chain.request()
        // Defaults describe a successful call; the catch path below overwrites them when proceed
        // or body handling throws.
        var responseError = NetworkErrCode.NO_ERROR
        var responseCode: Int = KibanaAlarmCode.CODE_SUCCESS.code
        var error: Exception? = null
        var data: Any? = null
        // These stay empty, or "0" for statusCode, in the exception report unless the failure
        // happened after they were filled from a response.
        var requestId = ""
        var region = ""
        var statusCode = "0"
        var url = ""
        var requestBodyString = ""
        // Keeps the response outside the try so the catch can close its body when a later step
        // throws.
        var obtained: Response? = null
        try {
            // Read before proceed so the request body text is captured even when the call then
            // fails.
            requestBodyString = assembleRequestBody(request)
            val response = chain.proceed(request).also { obtained = it }
            // An unreported call returns the untouched response and skips all body buffering
            // below.
            if (!needReport(request, response, null)) {
                return response
            }
            url = request.url().url().toString()
            statusCode = response.code().toString()
            // Only exactly 200 counts as success: a 204 or a 302 maps to CODE_NET_OTHER, and a 404
            // maps to CODE_NET_4XX.
            responseCode = when (response.code()) {
                200 -> KibanaAlarmCode.CODE_SUCCESS.code
                in 400..499 -> KibanaAlarmCode.CODE_NET_4XX.code
                in 500..599 -> KibanaAlarmCode.CODE_NET_5XX.code
                else -> KibanaAlarmCode.CODE_NET_OTHER.code
            }
            val errorMsg = if (responseCode != KibanaAlarmCode.CODE_SUCCESS.code) {
                "status_code:$statusCode,url:$url"
            } else ""
            // toMultimap yields lists, so requestId and region hold a list's string form, e.g.
            // "[abc123]" for a single header value.
            val headers = response.headers().toMultimap()
            if (headers.containsKey("x-trace-id")) {
                requestId = headers["x-trace-id"].toString()
            }
            if(headers.containsKey("x-rpc-ma_passport_region")){
                region = headers["x-rpc-ma_passport_region"].toString()
            }
            val body = response.body()
            // A body with any Content-Encoding other than identity, such as gzip, is not read, and
            // data stays null.
            if(!bodyEncoded(response.headers()) && body != null){
                val source = body.source().also {
                    // Buffers the whole body into the source's buffer without consuming it, so the
                    // caller can still read the response normally.
                    it.request(java.lang.Long.MAX_VALUE)
                }
                val buffer = source.buffer
                val contentType = body.contentType()
                var charset: Charset? = utf8
                contentType?.let {
                    // Returns the charset declared in Content-Type, or utf8 when none is declared.
                    val tempCharset: Charset? = it.charset(utf8)
                    tempCharset?.let {
                        charset = tempCharset
                    }
                }

                val contentLength = body.contentLength()
                // Only a declared length of 0 gives null; an unknown length of -1 still goes
                // through the text check.
                if(contentLength == 0L){
                    data = null
                }else if(!isPlaintext(buffer)){
                    data = binaryTips
                }else{
                    try {
                        // Reads from a clone so the shared buffer, and therefore the caller's
                        // body, keeps every byte.
                        data = JSONObject(buffer.clone().readString(charset!!))
                    }catch (jsonException: JSONException){
                        // A text body that is not a JSON object is reported as {"json_error":
                        // message} rather than failing the call.
                        data = JSONObject().also { obj ->
                            obj.put("json_error", jsonException.message)
                        }
                    }
                }
            }
            // The request body was already read at the start; this header only keeps it out of the
            // report.
            if ("true" == request.header("skip_report_request")) {
                requestBodyString = ""
            }
            // The success path passes the send and receive timestamps and the request body, which
            // the exception report below leaves at their defaults.
            reportNetworkAlarm(
                responseCode,
                errorMsg,
                requestId,
                url,
                region,
                statusCode,
                responseError.code,
                data,
                response.sentRequestAtMillis(),
                response.receivedResponseAtMillis(),
                requestBodyString
            )
            return response
        } catch (e: Exception) {
            // Any exception is caught here, including those thrown by needReport or by body
            // parsing after a response arrived.
            error = e
            obtained?.body()?.close()
        }

        // Called with a null response, so the filter decides from the request and the exception
        // alone.
        if (needReport(request, null, error)) {
            // Order matters: the specific IOException subtypes must be tested before the general
            // IOException branch.
            if (error is RouteException) {
                responseError = NetworkErrCode.ROUTE_EXCEPTION
            } else if (error is UnknownHostException) {
                responseError = NetworkErrCode.HOST_EXCEPTION
            } else if (error is SocketTimeoutException) {
                responseError = NetworkErrCode.TIMEOUT_EXCEPTION
            } else if (error is IOException) {
                responseError = NetworkErrCode.IO_EXCEPTION
            } else {
                responseError = NetworkErrCode.UNKONOWN_EXCEPTION
            }
            responseCode = if (responseError == NetworkErrCode.NO_ERROR) {
                responseCode
            }else{
                KibanaAlarmCode.CODE_NET_EXCEPTION.code
            }
            url = request.url().url().toString()
            // The message is the exception's message text, and becomes the string "null" when the
            // exception has none.
            reportNetworkAlarm(
                responseCode,
                error!!.message.toString(),
                requestId,
                url,
                region,
                statusCode,
                responseError.code,
                data
            )
        }
        // The original exception is always rethrown, reported or not, so callers see the same
        // failure they would without this interceptor.
        throw error!!
    }

    private fun assembleRequestBody(request: Request): String {
        director?.apply {
            if (isRedirect(1)) {
                return invocationDispatch(1, this@ReportInterceptor, arrayOf(request)) as String
            }
        }
        // Returns "" for no body, an encoding other than identity or gzip, and duplex or one-shot
        // bodies, since writing those here would consume what the call itself must send.
        val body = request.body() ?: return ""
        if (bodyHasUnknownEncoding(request.headers())) {
            return ""
        }
        return when {
            body.isDuplex() -> {
                ""
            }
            body.isOneShot() -> {
                ""
            }
            else -> {
                // The body is written into a fresh Buffer, so the request still holds its own
                // content for chain.proceed.
                val buffer = Buffer()
                body.writeTo(buffer)
                val contentType = body.contentType()
                val charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
                // A gzip body passes the encoding check but is tested here as raw bytes.
                if (isPlaintext(buffer)) {
                    buffer.readString(charset)
                } else {
                    ""
                }
            }
        }
    }

    open fun needReport(request: Request, response: Response?, e: Exception?): Boolean {
        director?.apply {
            if (isRedirect(2)) {
                return invocationDispatch(2, this@ReportInterceptor, arrayOf(request, response, e)) as Boolean
            }
        }

        // The skip_report header set to exactly "true" turns reporting off for that request in
        // both branches.
        if ("true" == request.header("skip_report")) {
            return false
        }

        // Overseas configurations filter by URL prefix and the lrsag response header; other
        // configurations defer to KibanaAlarmConfig.
        if (ConfigCenter.currentConfig().isOversea()) {
            // 手动过滤掉不上报的登录相关地址，其他地址根据服务器header上的lrsag字段是否MINOR判定
            try {
                // Query strings are cut from the configured URLs so that prefix matching ignores
                // their parameters.
                val noReportUrls = setOf(
                    ConfigCenter.currentConfig().url("loginUrl").substringBefore("?"),
                    ConfigCenter.currentConfig().url("tokenVerify").substringBefore("?"),
                    ConfigCenter.currentConfig().url("loginByThirdparty").substringBefore("?")
                )
                val requestUrl = request.url().url().toString()
                noReportUrls.forEach {
                    if(requestUrl.startsWith(it)){
                        return false
                    }
                }
            }catch (e:Throwable){
                // When the configured URLs cannot be read, the call is not reported rather than
                // risking a report on a login address.
                return false
            }
            val lrsagToString = response?.headers()?.get("lrsag")
            // Only a MINOR value stops the report; in the exception path the response is null, so
            // the header value passed is null.
            return LogRetentionHelper.Lrsag.fromString(lrsagToString) != LogRetentionHelper.Lrsag.MINOR
        } else {
            // The status code is null when no response exists, and KibanaAlarmConfig.needReport
            // receives that null together with the full URL.
            return response?.code().let {
                return@let KibanaAlarmConfig.needReport(
                    it,
                    request.url().url().toString()
                )
            }
        }
    }

    private fun isPlaintext(buffer: Buffer): Boolean {
        director?.apply {
            if (isRedirect(5)) {
                return invocationDispatch(5, this@ReportInterceptor, arrayOf(buffer)) as Boolean
            }
        }
        try {
            val prefix = Buffer()
            // Samples at most the first 64 bytes, then checks at most 16 code points from them; an
            // empty buffer passes as text.
            val byteCount = if (buffer.size() < 64L) buffer.size() else 64L
            // Copies rather than reads, so the caller's buffer keeps every byte.
            buffer.copyTo(prefix, 0, byteCount)
            for (i in 0..15) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                // A NUL byte fails here, while tab, newline and carriage return pass because they
                // count as whitespace.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            // A multibyte UTF-8 sequence cut off by the 64-byte limit ends in EOFException and is
            // treated as binary.
            return false
        }
    }

    private fun bodyEncoded(headers: Headers): Boolean {
        director?.apply {
            if (isRedirect(6)) {
                return invocationDispatch(6, this@ReportInterceptor, arrayOf(headers)) as Boolean
            }
        }
        val contentEncoding: String? = headers["Content-Encoding"]
        // Used for responses: any encoding except identity, gzip included, counts as encoded.
        return contentEncoding != null && !contentEncoding.equals("identity", ignoreCase = true)
    }
    private fun bodyHasUnknownEncoding(headers: Headers): Boolean {
        director?.apply {
            if (isRedirect(7)) {
                return invocationDispatch(7, this@ReportInterceptor, arrayOf(headers)) as Boolean
            }
        }
        val contentEncoding = headers["Content-Encoding"] ?: return false
        // Used for requests: identity and gzip are both accepted, and the comparison ignores case.
        return (!contentEncoding.equals("identity", ignoreCase = true) &&
                !contentEncoding.equals("gzip", ignoreCase = true))
    }

    companion object {
        /**
         * When this is null, every method runs its own logic; a non-null director is consulted on
         * every call of every method.
         */
        @JvmField
        var director: RuntimeDirector? = null
    }

    /**
     * Called by intercept on both the success and the exception path; the last three parameters
     * default to 0, 0 and "" for the exception report.
     */
    private fun reportNetworkAlarm(code: Int, message: String, requestId: String, url: String, region: String, statusCode: String, errorCode: String, data: Any?, sentRequestMillis:Long = 0, receiveResponseMillis:Long = 0, requestBody: String = "") {
        director?.apply {
            if (isRedirect(4)) {
                invocationDispatch(4, this@ReportInterceptor, arrayOf(code, message, requestId, url, region, statusCode, errorCode, data, sentRequestMillis, receiveResponseMillis, requestBody))
                return
            }
        }

        var finalCode = code
        var finalErrorCode = errorCode

        // A URL containing neither domain fragment is reported as a domain error whatever its
        // status, e.g. a 200 from another host becomes CODE_NET_EXCEPTION with DOMAIN_EXCEPTION.
        if(!url.contains("examplecorp") && !url.contains("examplegames")) {
            finalCode = KibanaAlarmCode.CODE_NET_EXCEPTION.code
            finalErrorCode = NetworkErrCode.DOMAIN_EXCEPTION.code
        }

        val logMap = mutableMapOf<String, Any>(
            "tk_request_id" to requestId,
            "network_url" to url,
            "network_status_code" to statusCode,
            "network_error_code" to finalErrorCode,
            "network_data" to data.toString()
        )
        if (region.isNotEmpty()) {
            logMap.put("network_response_region", region)
        }

        // 海外支付相关接口去除金额信息
        try{
            if(ConfigCenter.currentConfig().isOversea()){
                if(url.startsWith(ConfigCenter.currentConfig().url("createOrder").substringBefore("?"))||
                    url.startsWith(ConfigCenter.currentConfig().url("firstPayment").substringBefore("?"))){
                    // Parses the data string again with Gson; if parsing throws, the catch below
                    // leaves network_data as first set.
                    val dataJsonData = Gson().fromJson<JsonObject>(data.toString(), JsonObject::class.java)
                    val dataElement = dataJsonData.get("data")
                    if(dataElement is JsonObject){
                        dataElement.remove("amount")
                        dataElement.remove("price_tier")
                    }

                    logMap.put("network_data", dataJsonData.toString())
                }

            }
        }catch (throwable: Throwable){
            //ignore should not perform any operation at present
        }

        // Timestamps are formatted in GMT with a literal Z, e.g. 1000 ms becomes
        // 1970-01-01T00:00:01.000Z.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").also {
            it.timeZone = TimeZone.getTimeZone("GMT")
        }

        // Zero, the default on the exception path, omits both the millis and time entries.
        if (sentRequestMillis > 0) {
            Date(sentRequestMillis).also {
                logMap["sent_request_millis"] = sentRequestMillis.toString()
                logMap["sent_request_time"] = sdf.format(it)
            }
        }
        if (receiveResponseMillis > 0) {
            Date(receiveResponseMillis).also {
                logMap["receive_response_millis"] = receiveResponseMillis.toString()
                logMap["receive_response_time"] = sdf.format(it)
            }
        }

        if(requestBody.isNotEmpty()){
            logMap["net_request_body"] = requestBody

            try {
                if(ConfigCenter.currentConfig().isOversea()){
                        // For createOrder the amount fields sit inside the nested order object,
                        // while for firstPayment they are removed from the top level.
                        if((url.startsWith(ConfigCenter.currentConfig().url("createOrder").substringBefore("?")))){
                            val dataJsonData = Gson().fromJson(requestBody, JsonObject::class.java)
                            val orderElement = dataJsonData.get("order")
                            if(orderElement is JsonObject){
                                orderElement.remove("amount")
                                orderElement.remove("price_tier")
                            }

                            logMap["net_request_body"] = dataJsonData.toString()
                        }

                        if(url.startsWith(ConfigCenter.currentConfig().url("firstPayment").substringBefore("?"))){
                            val dataJsonData = Gson().fromJson(requestBody, JsonObject::class.java)
                            dataJsonData.remove("amount")
                            dataJsonData.remove("price_tier")

                            logMap["net_request_body"] = dataJsonData.toString()
                        }

                        // The receipt is removed only when subChannelId() is 4 and the URL matches
                        // verifyReceipt.
                        if(SDKInfo.subChannelId() == 4){
                            if(url.startsWith(ConfigCenter.currentConfig().url("verifyReceipt").substringBefore("?"))){
                                val dataJsonData = Gson().fromJson(requestBody, JsonObject::class.java)
                                dataJsonData.remove("receipt")

                                logMap["net_request_body"] = dataJsonData.toString()
                            }
                        }
                    }
            }catch (throwable: Throwable){
                //ignore should not perform any operation at present
            }
        }

        // Runs before module is set, so a subclass value under the module key is always replaced
        // with "network".
        callbackReport(logMap)
        logMap["module"] = "network"
        H5LogProxy.alarm(finalCode, message, logMap)
    }

    // 供子类扩展上报数据
    open fun callbackReport(reportDataMap: MutableMap<String, Any>) {
        director?.apply {
            if (isRedirect(3)) {
                invocationDispatch(3, this@ReportInterceptor, arrayOf(reportDataMap))
                return
            }
        }
    }
}
