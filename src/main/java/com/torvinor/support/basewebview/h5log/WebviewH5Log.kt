/*
 * Builds webview log events and hands them to H5LogProxy: h5Report flattens a caller map into a
 * JSON string with each value stringified, jsReport reduces two URLs to an origin-to-target host
 * pair, and alarm forwards its arguments unchanged. Each method first checks m__m and, when
 * isRedirect is true for its own index, passes its arguments to invocationDispatch and skips the
 * rest of its body.
 */
package com.torvinor.support.basewebview.h5log

import com.landaren.combo.trace.H5LogProxy
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject
import java.net.URI
import java.util.LinkedHashMap
import java.util.Locale

object WebviewH5Log {
    @JvmField
    var m__m: RuntimeDirector? = null

    private fun parseHost(urlString: String?): String {
        m__m?.let {
            if (it.isRedirect(3)) return it.invocationDispatch(3, this, arrayOf(urlString)) as String
        }
        var host = ""
        if (!urlString.isNullOrEmpty()) {
            try {
                host = URI(urlString).host.lowercase(Locale.ROOT)
            } catch (e: Exception) {
            }
        }
        return host
    }

    fun h5Report(
        eventName: String,
        webviewName: String?,
        map: Map<String, Any?>? = LinkedHashMap(),
        type: WebviewType? = WebviewType.WEBVIEW_TYPE_ACTIVITY,
    ) {
        m__m?.let {
            if (it.isRedirect(0)) {
                it.invocationDispatch(0, this, arrayOf(eventName, webviewName, map, type))
                return
            }
        }
        val valueObject = JSONObject()
        if (map != null) {
            // Every value goes through toString(), so a null value is stored as the text "null"; a
            // url entry whose processing throws is left out of the JSON entirely.
            map.entries.forEach {
                if (it.key == "url") {
                    val urlString = it.value.toString()
                    try {
                        val query = if (urlString.contains("ticket=") || urlString.contains("token=")) {
                            val start = 0
                            val end = urlString.indexOf("?").takeIf { i -> i >= 0 }
                                ?: urlString.indexOf("#").takeIf { i -> i >= 0 }
                                ?: listOf("ticket=", "token=").map { m -> urlString.indexOf(m) }
                                    .filter { i -> i >= 0 }.minOrNull() ?: 0
                            urlString.substring(start, end)
                        } else {
                            urlString
                        }
                        valueObject.put(it.key, query)
                    } catch (e: Exception) {
                        //do nothing
                    }
                } else {
                    valueObject.put(it.key, it.value.toString())
                }
            }
        }
        // Written after the map entries, so it replaces any webview_name the caller supplied; a
        // null or empty name is stored as empty text.
        valueObject.put("webview_name", if (webviewName.isNullOrEmpty()) "" else webviewName)
        val param = HashMap<String, String>()
        param["module"] = "webview"
        param["event"] = eventName
        param["webview_type"] = type?.webviewType ?: ""
        param["combo_param"] = valueObject.toString()
        H5LogProxy.recordEvent(param)
    }

    fun jsReport(type: String, url: String?, originUrl: String?, msg: String?) {
        m__m?.let {
            if (it.isRedirect(2)) {
                it.invocationDispatch(2, this, arrayOf(type, url, originUrl, msg))
                return
            }
        }
        val host = parseHost(url)
        val originHost = parseHost(originUrl)
        val tk = "$originHost -> $host"
        val param = HashMap<String, String?>()
        param["module"] = "webview"

        param["event"] = "js_report"
        param["function"] = type
        param["msg"] = msg
        param["tk_message"] = tk
        H5LogProxy.recordEvent(param)
    }

    fun alarm(code: Int, tkMessage: String, param: Map<String, Any?>?) {
        m__m?.let {
            if (it.isRedirect(1)) {
                it.invocationDispatch(1, this, arrayOf(code, tkMessage, param))
                return
            }
        }
        H5LogProxy.alarm(code, tkMessage, param)
    }
}
