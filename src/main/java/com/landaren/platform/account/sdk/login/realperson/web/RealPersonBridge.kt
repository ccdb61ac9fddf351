/*
 * Starts the face-verification SDK with a token supplied by the page and reports the outcome back
 * to it. Each stage (call, success, failure) is tracked through RealPersonTracking and logged
 * through PorteH5logUtils, with failure raised as an alarm instead of a report. The reply is sent
 * from inside the SDK's verify callback, so the page hears nothing until the SDK calls back.
 */
package com.landaren.platform.account.sdk.login.realperson.web

import android.content.Context
import android.webkit.WebView
import com.alipay.face.api.ZIMFacadeBuilder
import com.landaren.platform.account.sdk.login.realperson.RealPersonTracking
import com.landaren.platform.account.sdk.utils.PorteH5logUtils
import com.landaren.platform.account.sdk.webview.js.BaseCallbackBridge
import org.json.JSONObject

/**
 * 拉起RP形式验证（impl）
 */
class RealPersonBridge(private val context: Context) :
    BaseCallbackBridge() {
    override fun invoke(webView: WebView?, jsonObject: JSONObject?, callback: String?) {
        // A missing JSON object or token key leaves the token empty, and it is still passed to
        // verify.
        val token: String = jsonObject?.optString("token") ?: ""
        RealPersonTracking.realPersonCallRPSDK()
        PorteH5logUtils.report(
            "real_person",
            "rp_verify",
            hashMapOf(
                "stage" to "call",
                "msg" to token
            )
        )
        // Extra options handed to verify ask for the permission toast with a duration value of
        // "10000"; both values are strings because the map is String to String.
        val metaInfos: HashMap<String, String> = HashMap()
        metaInfos["params_key_need_permission_toast"] = "true"
        metaInfos["params_key_need_permission_toast_duration"] = "10000"
        val zimFacade = ZIMFacadeBuilder.create(context)
        zimFacade.verify(token, false, metaInfos) { response ->
            if (response != null) {
                val resultCode = response.code
                // Only result code 1000 counts as a pass; any other code takes the failure branch.
                if (resultCode == 1000) {
                    // rp验证成功
                    RealPersonTracking.realPersonRPVerifySucceed()
                    callback(
                        webView = webView,
                        callback = callback,
                        code = 0,
                        doc = "",
                        data = hashMapOf("isRealPerson" to true)
                    )
                    PorteH5logUtils.report(
                        "real_person",
                        "rp_verify",
                        hashMapOf(
                            "stage" to "success"
                        )
                    )
                } else {
                    // 验证失败
                    RealPersonTracking.realPersonRPVerifyFailed(resultCode.toString())
                    // A failed verification is still answered with code 0, so the page must read
                    // isRealPerson to tell the outcome, e.g. {isRealPerson: false, failReason:
                    // <code>, message: <reason>}.
                    callback(
                        webView = webView,
                        callback = callback,
                        code = 0,
                        doc = "",
                        data = hashMapOf(
                            "isRealPerson" to false,
                            "failReason" to response.code,
                            "message" to response.reason
                        )
                    )
                    PorteH5logUtils.alarm(
                        "real_person",
                        "rp_verify",
                        -1,
                        response.code.toString(),
                        hashMapOf(
                            "stage" to "failed",
                            "code" to response.code,
                            "msg" to response.reason
                        )
                    )
                }
            }
            // The lambda returns true for every response, including null, for which no reply is
            // sent to the page.
            true
        }
    }
}
