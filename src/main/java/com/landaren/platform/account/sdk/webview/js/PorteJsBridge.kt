package com.landaren.platform.account.sdk.webview.js

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import org.json.JSONObject

/** The object the account pages call (PorteJSBridge): postMessage({type, args, callback}). */
class PorteJsBridge(private val webView: WebView) {

    @JavascriptInterface
    fun postMessage(message: String?) {
        val bridge = JsFactory.create(message) ?: return
        val json = try {
            JSONObject(message ?: "")
        } catch (e: Exception) {
            return
        }
        mainHandler.post {
            bridge.invoke(webView, json.optJSONObject("args") ?: json, json.optString("callback"))
        }
    }

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())

        /** The page's function to run before the page is left by back, as the page set it. */
        var backConfirmMethod: String = ""
    }
}
