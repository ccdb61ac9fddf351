/*
 * Opens the in-app real-person verification page for a web request and maps its outcome to a
 * reply: 0 with action_type and action_ticket on success, -1 when the page reports a skip, -2 with
 * the message as doc on failure. The whole request JSON is logged before anything else runs.
 */
package com.landaren.platform.account.sdk.login.realperson.web

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.landaren.platform.account.sdk.login.realperson.IPorteRealPersonCallback
import com.landaren.platform.account.sdk.utils.PorteH5logUtils
import com.landaren.platform.account.sdk.webview.js.BaseCallbackBridge
import org.json.JSONObject

/**
 * 拉起RP形式验证（Client）
 */
class RealPersonClientBridge(private val activity: Activity) :
    BaseCallbackBridge() {

    override fun invoke(webView: WebView?, jsonObject: JSONObject?, callback: String?) {
        // Each field falls back to an empty string when the JSON object is null; optString also
        // yields an empty string for an absent key.
        val verifyType: String = jsonObject?.optString("verify_type") ?: ""
        val actionType: String = jsonObject?.optString("action_type") ?: ""
        val sceneType: String = jsonObject?.optString("scene_type") ?: ""
        PorteH5logUtils.report(
            "real_person",
            "real_person_client_bridge",
            hashMapOf(
                "stage" to "call",
                "msg" to (jsonObject?.toString())
            )
        )
        val realPersonCallback = object : IPorteRealPersonCallback {
            override fun onFailed(code: Int, msg: String) {
                callback(
                    webView = webView,
                    callback = callback,
                    code = -2,
                    doc = msg,
                    null
                )
            }

            override fun onSkip() {
                callback(
                    webView = webView,
                    callback = callback,
                    code = -1,
                    doc = "",
                    null
                )
            }

            override fun onSuccess(actionType: String?, actionTicket: String?) {
                this@RealPersonClientBridge.callback(
                    webView = webView,
                    callback = callback,
                    code = 0,
                    doc = "",
                    data = hashMapOf(
                        "action_type" to actionType,
                        "action_ticket" to actionTicket
                    )
                )
            }
        }
        // Opening the page is posted to the main looper so it runs on the UI thread whatever
        // thread invoke was called on; the reply therefore comes later, through
        // realPersonCallback.
        Handler(Looper.getMainLooper()).post {
            // A non-empty action_type selects the newer URL form with scene_type; otherwise
            // verify_type is used, e.g. {"verify_type":"1"} takes the else branch.
            if (actionType.isNotEmpty()) {
                RealPersonWebHelper.openWeb(activity, actionType, sceneType, realPersonCallback)
            } else {
                RealPersonWebHelper.openWeb(activity, verifyType, realPersonCallback)
            }
        }
    }
}
