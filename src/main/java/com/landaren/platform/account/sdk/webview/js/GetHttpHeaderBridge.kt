/*
 * Bridge that returns the SDK's HTTP request headers to the page and logs which host the call came
 * from.
 */
package com.landaren.platform.account.sdk.webview.js

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.landaren.platform.account.sdk.network.RequestUtils
import org.json.JSONObject

class GetHttpHeaderBridge : BaseCallbackBridge() {
    override fun invoke(view: WebView?, args: JSONObject?, callbackName: String?) {
        // toMutableMap copies the shared headers, so forcing Content-Type here does not change
        // RequestUtils.header.
        val headers = RequestUtils.header.toMutableMap().apply {
            put("Content-Type", "application/json")
        }

        callback(view, callbackName, 0, "", headers)

        Handler(Looper.getMainLooper()).post {
            jsReport("GetHttpHeaderBridge", view?.url, view?.originalUrl, callbackName)
        }
    }
}
