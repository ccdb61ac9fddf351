/*
 * Fetches the user's real-name record through RealPersonManager and relays it to the calling page.
 * Failures pass the manager's code and message through unchanged, while success replies with code
 * 0 and five fields under snake_case keys.
 */
package com.landaren.platform.account.sdk.login.realperson.web

import android.webkit.WebView
import com.landaren.platform.account.sdk.login.realperson.IGetRealnameInfoCallback
import com.landaren.platform.account.sdk.login.realperson.RealPersonManager
import com.landaren.platform.account.sdk.login.realperson.RealnameInfoEntity
import com.landaren.platform.account.sdk.webview.js.BaseCallbackBridge
import org.json.JSONObject

class GetRealnameInfoBridge : BaseCallbackBridge() {

    override fun invoke(webView: WebView?, jsonObject: JSONObject?, callback: String?) {
        RealPersonManager.getUserRealnameInfo(
            object : IGetRealnameInfoCallback {
                override fun onFailed(code: Int, msg: String) {
                    this@GetRealnameInfoBridge.callback(webView, callback, code, msg, null)
                }

                // A null entity still counts as success: every value in the map is then null, so
                // the page sees code 0 with null fields rather than an error.
                override fun onSuccess(entity: RealnameInfoEntity?) {
                    this@GetRealnameInfoBridge.callback(
                        webView, callback, 0, "", hashMapOf(
                            "identity_card" to entity?.identityCard,
                            "name" to entity?.name,
                            "realname_status" to entity?.realnameStatus,
                            "realp_status" to entity?.realpStatus,
                            "realname_modified" to entity?.realnameModified
                        )
                    )
                }
            }
        )
    }
}
