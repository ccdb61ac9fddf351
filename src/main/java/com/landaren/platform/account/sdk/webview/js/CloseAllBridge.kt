/*
 * Bridge that closes the web flow. It ignores its arguments and callback, and posts to the main
 * thread to unregister the JS bridge and then call PorteWebViewHelper.webCallClose.
 */
package com.landaren.platform.account.sdk.webview.js

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.landaren.platform.account.sdk.webview.PorteWebViewHelper
import org.json.JSONObject

class CloseAllBridge : BaseCallbackBridge() {


    override fun invoke(view: WebView?, args: JSONObject?, callbackName: String?) {

        Handler(Looper.getMainLooper()).post {
            PorteWebViewHelper.unRegisterJSBridge()
            PorteWebViewHelper.webCallClose()
        }
    }



}
