/*
 * Builds the JSON request body and the RPC headers sent with API calls. completeBody serialises
 * the parameter map with Gson. completeHeader reads cashier, client, trade and device values from
 * CashierConfig, LasionConfig, CallerInfo and DeviceParams at call time, and URL-encodes most of
 * them as UTF-8.
 */
package com.landaren.sdk.payplatform.network

import com.google.gson.Gson
import com.landaren.sdk.payplatform.LasionConfig
import com.landaren.sdk.payplatform.caller.CallerInfo
import com.landaren.sdk.payplatform.cashier.CashierConfig
import com.landaren.sdk.payplatform.constant.RemoteTradeType
import com.landaren.sdk.payplatform.utils.DeviceParams
import com.landaren.sdk.payplatform.utils.LasionLog
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.LinkedHashMap
import okhttp3.MediaType
import okhttp3.RequestBody

internal object NetRequestComplete {
    fun completeBody(params: Map<String, Any?>): RequestBody {
        LasionLog.d("completeBody $params")
        // If serialisation throws, the error is logged and a body with no content is sent instead
        // of propagating the failure.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), try {
            Gson().toJson(params)
        } catch (e: Exception) {
            e.printStackTrace()
            LasionLog.w(e.message ?: "")
            ""
        })
    }

    @Throws(UnsupportedEncodingException::class)
    fun completeHeader(): MutableMap<String, String> {
        LasionLog.d("completeHeader")
        val taskMap = LinkedHashMap<String, String>()

        taskMap["X-Rpc-Cashier_ID"] = URLEncoder.encode(CashierConfig.cashierModelId, "utf-8")
        val clientType = LasionConfig.customPayInfo?.clientType
        // A null or empty custom client type falls back to CallerInfo.gameClientType as text, so
        // null gives gameClientType.toString().
        taskMap["X-Rpc-Client_Type"] = if (clientType.isNullOrEmpty()) CallerInfo.gameClientType.toString() else clientType
        taskMap["X-Rpc-Trade_Type"] = RemoteTradeType.ANDROID.value

        DeviceParams.let {
            taskMap["X-Rpc-Device_ID"] = URLEncoder.encode(it.deviceId, "utf-8")
            // This fingerprint is the only device value set without URL encoding.
            taskMap["X-Rpc-Device_Fp"] = it.branoMex
            taskMap["X-Rpc-Device_Name"] = URLEncoder.encode(it.deviceName, "utf-8")
            taskMap["X-Rpc-Device_Model"] = URLEncoder.encode(it.deviceProduct, "utf-8")
            taskMap["X-rpc-Sys_Info"] = URLEncoder.encode(it.androidVersionName, "utf-8")
            taskMap["X-rpc-Sys_Version"] = URLEncoder.encode(it.apiLevel, "utf-8")
        }

        // The version and language headers are constants and are not read from configuration.
        taskMap["X-Rpc-Sdk_Version"] = "2.54.0"
        taskMap["x-rpc-language"] = "zh-cn"
        taskMap["x-rpc-payment_version"] = "2.54.0"
        return taskMap
    }
}
