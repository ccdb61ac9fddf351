/*
 * Connects a WebView's JavaScript to native handlers and back. postMessage is exposed to page
 * scripts: it parses the raw message for its data and callback, lets JsFactory pick a handler by
 * type and invokes it, then reports the raw message. The two event methods work the other way,
 * publishing an event to a page-side function and optionally passing the script's result to a
 * JSCallback.
 */
package com.torvinor.support.basewebview.js

import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.torvinor.framework.utils.ComboLog
import com.torvinor.support.basewebview.h5log.WebviewH5Log
import com.torvinor.support.basewebview.h5log.WebviewType
import com.torvinor.support.basewebview.js.notifyevent.EventData
import com.torvinor.support.basewebview.js.notifyevent.JSCallback
import com.torvinor.support.basewebview.js.notifyevent.MiHoYoGameJSEvent
import com.landaRen.support.utils.LogUtils
import org.json.JSONObject

class JsBridge(val webView: WebView,
               private val webviewType: WebviewType,
               private val webviewName: String) {

    /**
     * Page script can call this method. Such calls arrive on a WebView background thread, not the
     * main thread, so handlers post their view work to the main thread.
     */
    @JavascriptInterface
    fun postMessage(message: String?) {
        LogUtils.d("js bridge post message : $message")
        // The message is parsed here, in getData and in getCallback. An unknown type or bad JSON
        // skips invoke, yet the raw message is still reported below.
        JsFactory.create(message)?.let {
            it.invoke(webView, getData(message), getCallback(message), webviewType, webviewName)
        }
        val map = HashMap<String, String?>().apply {
            put("raw_msg", message)
        }
        WebviewH5Log.h5Report(
            "webview_js_call_combo_post_message",
            webviewName,
            map,
            webviewType
        )
    }

    private fun getData(message: String?): JSONObject? {
        if (TextUtils.isEmpty(message)) return null
        try {
            val json = JSONObject(message)
            // A missing data field, or one that is not an object, gives null rather than an error.
            return json.optJSONObject("data")
        } catch (e: Exception) {
            LogUtils.e("get data error,msg : $message , e : $e")
        }
        return null
    }

    private fun getCallback(message: String?): String? {
        if (TextUtils.isEmpty(message)) return null
        try {
            val json = JSONObject(message)
            // optString returns "" for a missing key, and that is turned into null so handlers can
            // skip replying.
            return json.optString("callback").takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            LogUtils.e("get callback error,msg : $message , e : $e")
        }
        return null
    }

    /**
     * 发送消息给H5
     */
    fun <T : EventData> callMiHoYoGameJS(event: MiHoYoGameJSEvent<T>?) {
        callMiHoYoGameJS(event, null)
    }

    /**
     * 发送消息给H5，可获取H5执行结果
     */
    fun <T : EventData> callMiHoYoGameJS(event: MiHoYoGameJSEvent<T>?, callback: JSCallback?) {
        if (event == null) {
            ComboLog.w("callMiHoYoGameJS but event is null!")
            return
        }
        // The event's JSON is spliced in as an object-literal argument to the page's publish
        // function.
        val script = "javascript:miHoYoGameJSSDK.publish(" + event.toJSONString() + ")"
        // evaluateJavascript must run on the WebView's thread, so callers on other threads have to
        // post first. The callback receives the script's result as JSON text.
        webView.evaluateJavascript(script) { value -> callback?.onResult(value) }

        val map = HashMap<String, String>().apply {
            put("js_event", event.toJSONString())
        }
        WebviewH5Log.h5Report(
            "webview_combo_send_to_js",
            webviewName,
            map,
            webviewType
        )
    }
}
