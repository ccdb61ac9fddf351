/*
 * Receives JSON messages posted by the cashier page's JavaScript and routes each one to a method
 * on the cashier view model. The page calls postMessage, which passes the raw text to
 * disPatchMessage. disPatchMessage parses it, reads the type, data and callback fields, and
 * chooses the view-model call by the type string. Text that fails to parse is logged and dropped,
 * and with a null view model every recognised type does nothing.
 */
package com.landaren.sdk.payplatform.cashier.webview

import android.webkit.JavascriptInterface
import com.landaren.sdk.payplatform.cashier.viewmodel.VMH5Cashier
import com.landaren.sdk.payplatform.utils.LasionLog
import org.json.JSONException
import org.json.JSONObject

public class CashierJsBridge(private val h5CashierVM: VMH5Cashier?) {

    private fun disPatchMessage(msg: String?) {
        try {
            LasionLog.v("disPatchMessage:$msg")
            // A null message becomes an empty string, which fails to parse and ends in the
            // JSONException handler, so the two helper parsers never receive null.
            val msgJson = JSONObject(msg ?: "")
            val type = msgJson.optString("type")
            // Each view-model method receives the message's data field as its first argument and
            // its callback field as its second; each helper reparses the whole message on its own.
            val callback = getData(msg)
            val dataString = getCallback(msg)
            // This check only logs, and dispatch below still runs with whatever values were read.
            if (type.isEmpty() || dataString.isNullOrEmpty() || callback == null) {
                LasionLog.w("disPatchMessage param error |$type |$dataString |$callback")
            }
            when (type) {
                "MiHoYoAlipay" -> h5CashierVM?.startAliPay(callback, dataString)
                "MiHoYoSdkPay" -> h5CashierVM?.startSDKPay(callback, dataString)
                "MiHoYoWXpay" -> h5CashierVM?.startWeChatPay(callback, dataString)
                "MiHoYoGetNativePayPlatforms" -> h5CashierVM?.getInstallPlatform(callback, dataString)
                "MiHoYoGetNativePayVersion" -> h5CashierVM?.getVersion(callback, dataString)
                "MiHoYoCloseWebView" -> h5CashierVM?.closeWebView(callback, dataString)
                "MiHoYoInterceptBackEvent" -> h5CashierVM?.interceptBackEvent(callback, dataString)
                "MiHoYoPayResult" -> h5CashierVM?.receivePayResult(callback, dataString)
                "MiHoYoSetStorageItem" -> h5CashierVM?.setStorageItem(callback, dataString)
                "MiHoYoGetStorageItem" -> h5CashierVM?.getStorageItem(callback, dataString)
                "MiHoYoRemoveStorageItem" -> h5CashierVM?.removeStorageItem(callback, dataString)
                "MiHoYoShowWebView" -> h5CashierVM?.showWebView(callback, dataString)
                "MiHoYoTrackEvent" -> h5CashierVM?.trackEvent(callback, dataString)
                else -> {
                    // Unknown types are logged at debug level and otherwise ignored.
                    LasionLog.d("CashierBridge postMessage,cant support type$type")
                }
            }
        } catch (e: JSONException) {
            LasionLog.w("disPatchMessage json error |$msg", e)
        }
    }

    /**
     * Returns the callback field, an empty string when the key is absent, or null when the text is
     * not valid JSON.
     */
    private fun getCallback(msg: String?): String? {
        return try {
            val msgJson = JSONObject(msg)
            msgJson.optString("callback")
        } catch (e: JSONException) {
            LasionLog.w("bridge get getCallback exception msg is $msg", e)
            null
        }
    }

    private fun getData(msg: String?): String? {
        return try {
            val msgJson = JSONObject(msg)
            msgJson.optString("data")
        } catch (e: JSONException) {
            LasionLog.w("bridge get data exception msg is $msg", e)
            null
        }
    }

    /**
     * postMessage 方法，供 js 调用，需添加 JavascriptInterface 注解
     */
    @JavascriptInterface
    fun postMessage(message: String?) {
        disPatchMessage(message)
    }

}
