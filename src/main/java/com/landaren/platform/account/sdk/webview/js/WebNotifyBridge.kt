package com.landaren.platform.account.sdk.webview.js

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import org.json.JSONObject

/**
 * The result bridge of an account page: the page calls it with {type, retcode, message, data}
 * and the result goes to [callback] on the main thread.
 */
class WebNotifyBridge(private val callback: IWebNotifyCallback?) : BaseCallbackBridge() {

    override fun invoke(view: WebView?, args: JSONObject?, callbackName: String?) {
        val payload = args?.optJSONObject("payload") ?: args
        val dataObject = payload?.optJSONObject("data")
        val notify = WebNotifyData(
            type = payload?.optString("type"),
            code = payload?.optString("retcode")?.toIntOrNull() ?: payload?.optInt("code", -1) ?: -1,
            message = payload?.optString("message"),
            responseData = dataObject?.toString() ?: payload?.optString("data"),
            actionType = dataObject?.optString("action_type"),
            actionTicket = dataObject?.optString("action_ticket"),
            scene = dataObject?.optString("scene")
        )
        Handler(Looper.getMainLooper()).post {
            callback?.onNotify(notify)
        }
    }
}
