/*
 * Answers a web page's request with the face-verification library's meta info, sent under
 * "metaInfo" with code 0 and an empty doc.
 */
package com.landaren.platform.account.sdk.login.realperson.web

import android.content.Context
import android.webkit.WebView
import com.alipay.face.api.ZIMFacade
import com.landaren.platform.account.sdk.webview.js.BaseCallbackBridge
import org.json.JSONObject

class GetRealPersonMetaInfoBridge(private val context: Context) :
    BaseCallbackBridge() {
    override fun invoke(webView: WebView?, jsonObject: JSONObject?, callback: String?) {
        // Both installs run on every call, before getMetaInfos reads from the facade; there is no
        // failure path, so the reply carries code 0.
        ZIMFacade.install(context)
        ZIMFacade.installIPv6(context)

        callback(
            webView = webView,
            callback = callback,
            code = 0,
            doc = "",
            data = hashMapOf(
                "metaInfo" to (ZIMFacade.getMetaInfos(context))
            )
        )
    }
}
