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
     * [view]需要当前的webview
     * [callbackName] 和js约定好的回调函数名
     * [retcode] 0表示成功
     * [message] 错误信息 成功为空
     * [data] json数据
     */
    fun callback(view: WebView?, callbackName: String?, retcode: Int, message: String?, data: Map<String, Any?>?) {
        val jsonData = JSONObject().apply {
            put("retcode", retcode)
            put("message", if (message.isNullOrEmpty()) "" else message)
            put("data", checkData(data))
        }
        view?.post {
            val result = "$callbackName($jsonData)"
            PorteLogUtils.d("callback script：${result}")
            view.evaluateJavascript(result, null)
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
