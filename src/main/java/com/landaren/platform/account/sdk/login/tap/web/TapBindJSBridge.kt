/*
 * Receives the bind page's JSON callback and turns retcode 0 into success and anything else into
 * failure. The result goes to TapBindWebHelper on the main thread, and then the web view is
 * closed.
 */
package com.landaren.platform.account.sdk.login.tap.web

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.landaren.platform.account.sdk.webview.PorteWebViewHelper
import com.landaren.platform.account.sdk.webview.js.BaseCallbackBridge
import org.json.JSONObject

internal class TapBindJSBridge : BaseCallbackBridge() {
    override fun invoke(view: WebView?, json: JSONObject?, callbackId: String?) {
        // A null json, or a missing, empty or non-numeric retcode, becomes -1 and so counts as
        // failure.
        val code = json?.optString("retcode")?.ifEmpty {
            "-1"
        }?.toIntOrNull() ?: -1
        Handler(Looper.getMainLooper()).post {
            if (code == 0) {
                TapBindWebHelper.callbackSuccess()
            } else {
                TapBindWebHelper.callbackFailed(code)
            }
            PorteWebViewHelper.webCallClose()
        }
    }
}
