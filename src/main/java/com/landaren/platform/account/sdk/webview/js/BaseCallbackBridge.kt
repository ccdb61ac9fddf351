/*
 * Base for bridges that answer JavaScript. callback wraps a result code, a message and a data map
 * into one JSON object, then runs it as a call to the named JS function on the UI thread. jsReport
 * logs which host a bridge was called from and which host the page came from.
 */
package com.landaren.platform.account.sdk.webview.js

import android.webkit.WebView
import com.landaren.platform.account.sdk.utils.PorteH5logUtils
import com.landaren.platform.account.sdk.utils.PorteLogUtils
import java.net.URI
import org.json.JSONObject

abstract class BaseCallbackBridge : BaseBridge {


    /**
     * 符合js数据要求 适配处理null
     */
    private fun checkData(map: Map<String, Any?>?): JSONObject {
        // JSON values are never null here: a null map yields an empty object, and each null entry
        // becomes an empty string.
        val data = JSONObject()
        if (map != null) {
            map.keys.forEach { key ->
                if (map[key] == null) {
                    data.put(key, "")
                } else {
                    data.put(key, map[key])
                }
            }
        }
        return data
    }

    /**
     * js回调
     * [webView]需要当前的webview
     * [callback] 和js约定好的回调函数名
     * [code] 0表示成功
     * [doc] 错误信息 成功为空
     * [data] json数据
     */
    fun callback(webView: WebView?, callback: String?, code: Int, doc: String?, data: Map<String, Any?>?) {
        // For example, callback "cb" with code 0, doc null and data {a=null} produces
        // cb({"retcode":0,"message":"","data":{"a":""}}).
        val jsonData = JSONObject().apply {
            put("retcode", code)
            put("message", if (doc.isNullOrEmpty()) "" else doc)
            put("data", checkData(data))
        }
        // WebView methods must run on its UI thread, so the script is posted there. A null webView
        // sends nothing.
        webView?.post {
            val result = "$callback($jsonData)"
            PorteLogUtils.d("callback script：${result}")
            webView.evaluateJavascript(result, null)
        }


    }

    /**
     * 解析请求的host
     */
    private fun parseHost(url: String?): String {
        val result = ""
        if (url.isNullOrEmpty()) {
            return result
        }
        return try {
            // A URL without a host makes lowercase() throw, and the catch turns that into an empty
            // string as well.
            URI(url).host.lowercase()
        } catch (error: Exception) {
            result
        }
    }

    /**
     * 上报H5桥接验证信息
     * [reqType] 上报类型
     * * [url] 当前请求的url
     * [originUrl]本来该跳转的url
     */
    fun jsReport(reqType: String, url: String?, originUrl: String?, msg: String?) {
        val host = parseHost(url)
        val origin = parseHost(originUrl)
        PorteH5logUtils.report(
            logTag = "webview",
            widgetType = reqType,
            extra = mapOf("event" to "js_report", "msg" to msg, "tk_message" to "$origin -> $host")
        )
    }

}
