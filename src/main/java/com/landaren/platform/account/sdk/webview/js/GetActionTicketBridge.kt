/*
 * Bridge that fetches an action ticket through LoginManager. It returns the ticket data, or the
 * error code and message, to the page's JS callback.
 */
package com.landaren.platform.account.sdk.webview.js

import android.webkit.WebView
import com.landaren.platform.account.sdk.login.LoginManager
import com.landaren.platform.utilities.JsonHelper
import org.json.JSONObject

class GetActionTicketBridge : BaseCallbackBridge() {

    override fun invoke(view: WebView?, args: JSONObject?, callbackName: String?) {
        val actionType = args?.optString("actionType") ?: ""
        // sceneType stays null when the key is absent, while a missing actionType becomes an empty
        // string.
        val sceneType = args?.let {
            if (it.has("sceneType")) args.getString("sceneType") else null
        }
        LoginManager.actionTicket(actionType, sceneType, onSuccess = {
            val data = JsonHelper.toMaps<Any>("$it")
            callback(view, callbackName, 0, "", data)
        }, onError = { code, message ->
            callback(view, callbackName, code, message, null)
        })
    }
}
