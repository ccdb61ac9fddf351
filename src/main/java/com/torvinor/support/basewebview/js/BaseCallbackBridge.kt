/*
 * Gives handlers one shared way to answer the page. callback wraps a code, a message and a map
 * into a single JSON object, then runs the named JavaScript function with it on the view's thread.
 */
package com.torvinor.support.basewebview.js

import android.webkit.WebView
import com.torvinor.support.basewebview.h5log.WebviewType
import com.landaRen.support.utils.LogUtils
import org.json.JSONObject

abstract class BaseCallbackBridge : BaseBridge {

    fun callback(
        view: WebView?,
        callbackName: String?,
        retcode: Int,
        message: String?,
        data: Map<String, Any?>?,
        webviewType: WebviewType?,
        webviewName: String?
    ) {
        val callbackData = JSONObject().apply {
            put("retcode", retcode)
            put("message", if (message.isNullOrEmpty()) "" else message)
            put("data", checkData(data))
        }
        // When view is null nothing is posted and the page gets no reply; posting keeps
        // evaluateJavascript on the WebView's own thread.
        view?.post {
            // The JSON object's text becomes the call argument, e.g.
            // cb({"retcode":0,"message":"","data":{}}).
            val script = "$callbackName($callbackData)"
            LogUtils.d("callback script：$script")
            view.evaluateJavascript(script, null)
        }
    }

    /**
     * A null map gives an empty object, so data is never null in the reply.
     */
    private fun checkData(map: Map<String, Any?>?): JSONObject {
        val result = JSONObject()
        map?.forEach { (key, value) ->
            // null 值以空字符串写入
            if (value == null) {
                result.put(key, "")
            } else {
                result.put(key, value)
            }
        }
        return result
    }

}
