/*
 * Tells the page which share channels are usable. It asks the share module for a channel list
 * string, returns it under platforms with retcode 0, then reports that list. When the module is
 * absent or returns null, the JSON text of an empty array, "[]", is sent instead, so platforms is
 * never null.
 */
package com.torvinor.support.basewebview.js

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.torvinor.support.basewebview.h5log.WebviewH5Log
import com.torvinor.support.basewebview.h5log.WebviewType
import com.landaren.combo.framework.ComboInternal
import org.json.JSONArray
import org.json.JSONObject

class GetShareChannelBridge : BaseCallbackBridge() {
    override fun invoke(
        view: WebView?,
        data: JSONObject?,
        callback: String?,
        webviewType: WebviewType?,
        webviewName: String?
    ) {
        // Without a callback name neither the reply nor the share report is made; only the
        // main-looper report below runs.
        callback?.let { callback ->
            ComboInternal.shareInternal()?.let { shareModule ->
                val shareChannelData = shareModule.usableShareChannel() ?: JSONArray().toString()
                val map = mapOf(
                    "platforms" to shareChannelData
                )
                super.callback(view, callback, 0, "", map, webviewType, webviewName)
                val h5ReportMap = HashMap<String, String>()
                h5ReportMap["share_channel"] = shareChannelData
                WebviewH5Log.h5Report(
                    "webview_js_call_combo_get_share_channel_callback",
                    webviewName,
                    h5ReportMap,
                    webviewType
                )
            } ?: kotlin.run {
                val shareChannelData: String = JSONArray().toString()
                val map = mapOf(
                    "platforms" to shareChannelData
                )
                super.callback(view, callback, 0, "", map, webviewType, webviewName)
                val h5ReportMap = HashMap<String, String>()
                h5ReportMap["share_channel"] = shareChannelData
                WebviewH5Log.h5Report(
                    "webview_js_call_combo_get_share_channel_callback",
                    webviewName,
                    h5ReportMap,
                    webviewType
                )
            }
        }
        Handler(Looper.getMainLooper()).post {
            WebviewH5Log.jsReport("GetShareChannelBridge", view?.url, view?.originalUrl, callback)
        }
    }
}
