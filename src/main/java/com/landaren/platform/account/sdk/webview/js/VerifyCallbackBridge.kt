package com.landaren.platform.account.sdk.webview.js

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import org.json.JSONObject

/**
 * The verification page's bridge ("verifyCallback"): the page reports whether the verification
 * passed, and the registered callback hears it on the main thread.
 */
class VerifyCallbackBridge : BaseCallbackBridge() {

    interface IWebVerifyCallback {
        fun onSuccess()

        fun onFailed(code: Int, msg: String)
    }

    override fun invoke(view: WebView?, args: JSONObject?, callbackName: String?) {
        val code = args?.optString("retcode")?.toIntOrNull() ?: args?.optInt("code", -1) ?: -1
        val message = args?.optString("message") ?: ""
        val target = callback
        Handler(Looper.getMainLooper()).post {
            if (code == 0) target?.onSuccess() else target?.onFailed(code, message)
        }
    }

    companion object {
        private var callback: IWebVerifyCallback? = null

        /** Makes [callback] hear the next verification result; the bridge is registered as well. */
        fun registerCallback(callback: IWebVerifyCallback?) {
            this.callback = callback
            JsFactory.register(JSConst.JSBRIDGE_VERIFY_CALLBACK_BRIDGE_NAME, VerifyCallbackBridge())
        }
    }
}
