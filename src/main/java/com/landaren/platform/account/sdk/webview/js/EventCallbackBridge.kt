/*
 * Bridge through which the page reports events. A successful realName event updates and saves the
 * current account. Every event is turned into WebEventData, passed to the listener on the main
 * thread, and logged.
 */
package com.landaren.platform.account.sdk.webview.js

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.landaren.platform.account.sdk.PorteAccountManager
import com.landaren.platform.account.sdk.login.realname.RealNameEntity
import com.landaren.platform.account.sdk.utils.PorteH5logUtils
import com.landaren.platform.utilities.JsonHelper
import org.json.JSONObject

class EventCallbackBridge : BaseCallbackBridge() {

    private var eventListener: IEventCallback? = null

    override fun invoke(view: WebView?, args: JSONObject?, callbackName: String?) {
        val type = args?.optString("type")
        val retcode = args?.optString("retcode")
        val data = args?.optString("data")

        // Both values must match exactly. retcode is compared as the string "0", so a non-zero or
        // missing retcode skips the account update.
        if (retcode == "0" && type == "realName") {
            // 实名信息处理  直接更新
            val entity = JsonHelper.fromJSON(data, RealNameEntity::class.java)
            if (entity != null) {
                val currentAccount = PorteAccountManager.currentAccount
                // The update applies only when the event's user mid equals the signed-in account's
                // mid, so data for another user is ignored.
                if (currentAccount != null && currentAccount.mid == entity.userInfoEntity?.mid) {
                    currentAccount.update(
                        entity.needRealPerson,
                        tokenEntity = entity.tokenEntity,
                        userInfoEntity = entity.userInfoEntity,
                    )
                    PorteAccountManager.saveAccount(currentAccount)
                }
            }
        }

        // 格式化错误码
        var code = -1
        // A missing, empty or non-numeric retcode becomes -1. For example, "abc" gives -1 and "0"
        // gives 0.
        if (!retcode.isNullOrEmpty()) {
            code = retcode.toIntOrNull() ?: -1
        }
        val target = WebEventData(eventType = type, code = code, data = data)
        Handler(Looper.getMainLooper()).post {
            eventListener?.onEvent(target)
        }

        PorteH5logUtils.report(
            logTag = "webview",
            widgetType = "js_call_event_callback",
            extra = mapOf("data" to target.toString())
        )
    }

    fun setOnEventListener(callback: IEventCallback?) {
        this.eventListener = callback
    }
}
