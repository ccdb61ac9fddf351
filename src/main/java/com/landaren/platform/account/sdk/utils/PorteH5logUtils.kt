package com.landaren.platform.account.sdk.utils

import com.landaren.platform.account.sdk.PorteEnv
import com.landaren.platform.account.sdk.PorteInfo
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * Event and alarm log of the passport flows, posted as JSON to the data upload endpoint of the
 * environment. Nothing is sent before init or when the environment has no upload endpoint;
 * failures to send are dropped.
 */
object PorteH5logUtils {

    private var env: PorteEnv? = null
    private val json: MediaType? = MediaType.parse("application/json; charset=utf-8")
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()
    }

    fun init(env: PorteEnv) {
        this.env = env
    }

    /** A normal event: which module, which step, and details. */
    fun report(logTag: String, widgetType: String, extra: Map<String, Any?>? = null) {
        send(event("report", logTag, widgetType, 0, "", extra))
    }

    /** A failure: which module, which request, the code and the URL or message it concerns. */
    fun alarm(logTag: String, reqType: String, code: Int, url: String, extra: Map<String, Any?>? = null) {
        send(event("alarm", logTag, reqType, code, url, extra))
    }

    /** A request that got no answer from the server. */
    fun alarmLocalNetworkError(functionName: String, errMsg: String?) {
        alarm("network", functionName, -1, "", mapOf("msg" to (errMsg ?: "")))
    }

    private fun event(
        kind: String, logTag: String, type: String, code: Int, url: String, extra: Map<String, Any?>?
    ): JSONObject {
        val body = JSONObject()
        body.put("kind", kind)
        body.put("module", logTag)
        body.put("function", type)
        body.put("code", code)
        body.put("url", url)
        body.put("app_id", PorteInfo.appId)
        body.put("game_biz", PorteInfo.gameBiz)
        body.put("device_id", PorteInfo.deviceID)
        body.put("lifecycle_id", PorteInfo.lifecycleId)
        body.put("time", System.currentTimeMillis())
        extra?.forEach { (k, v) -> body.put(k, v?.toString() ?: "") }
        return body
    }

    private fun send(event: JSONObject) {
        PorteLogUtils.d("event: $event")
        if (env == null) {
            return
        }
        val url = PorteInfo.dataUploadUrl
        if (url.isEmpty()) {
            return
        }
        try {
            val request = Request.Builder().url(url)
                .post(RequestBody.create(json, event.toString()))
                .build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                }

                override fun onResponse(call: Call, response: Response) {
                    response.close()
                }
            })
        } catch (e: Exception) {
            // a malformed upload URL: nothing is sent
        }
    }
}
