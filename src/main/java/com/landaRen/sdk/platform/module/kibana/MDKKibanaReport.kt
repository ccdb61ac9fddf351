/*
 * Builds analytics payloads for the payment flow and for SDK API errors and passes them to
 * H5LogProxy. Payment events carry the current account and role, and error reports carry the login
 * lifecycle id. The constants name the payment stages passed as eventName.
 */
package com.landaRen.sdk.platform.module.kibana

import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaren.combo.trace.H5LogProxy
import com.landaren.platform.utilities.LifecycleIdHelper
import org.json.JSONObject

object MDKKibanaReport {

    // 支付日志分解

    // 调用支付最开始的回调
    const val PAY_BEGIN_CALL = "pay_begin_call"

    //收银台展示UI界面回调
    const val PAY_SHOW_UI = "pay_show_ui"

    //生成订单，成功或失败
    const val PAY_CREATE_ORDER = "pay_create_order"

    //三方支付宝成功或失败的回调
    const val PAY_THIRD_ALI = "pay_third_ali"

    //三方微信成功或失败的回调
    const val PAY_THIRD_WECHAT = "pay_third_wechat"

    //最终支付回调（成功或者失败）
    const val PAY_FINAL_CALLBACK = "pay_final_callback"

    //触发支付限制时的埋点
    const val PAY_LIMIT_NOTICE = "pay_limit_notice"

    //支付流程的日志收集上报
    const val PAY_PLATFORM_LOG = "pay_platform_log"

    //支付开始前的检测
    const val PAY_CHECK_BEFORE_START = "pay_check_before_start"

    /**
     * Each extra value is stored as its toString text, so a null value becomes the string "null".
     * tk_code is attached only for PAY_FINAL_CALLBACK, and it is -1 there when not passed.
     */
    fun payModuleKibanaReport(
        eventName: String,
        extraMsgObject: Map<String, Any?>?,
        tk_code: Int = -1,
        isPayPlatFormLog: Boolean = false
    ) {
        val paramsMap = hashMapOf<String, Any?>()
        paramsMap["module"] = "pay"
        paramsMap["event_name"] = eventName
        val jsonObject = JSONObject()
        extraMsgObject?.forEach {
            jsonObject.put(it.key, it.value.toString())
        }
        paramsMap["msg"] = jsonObject.toString()
        if (eventName == PAY_FINAL_CALLBACK) {
            paramsMap["tk_code"] = tk_code
        }
        if (isPayPlatFormLog) {
            paramsMap["pay_platform_log"] = true
        }
        // A missing account or game config produces empty strings rather than leaving fields out,
        // so account_info always has all five keys.
        val accountJson = JSONObject()
        accountJson.put("account_id", MDKAccountManager.getCurrentAccount()?.uid ?: "")
        accountJson.put("account_type", MDKAccountManager.getCurrentAccount()?.type ?: "")
        accountJson.put("account_name", MDKAccountManager.getCurrentAccount()?.name ?: "")
        accountJson.put("role_id", MDKConfig.getInstance().getGameConfig()?.roleId ?: "")
        accountJson.put("role_server", MDKConfig.getInstance().getGameConfig()?.region ?: "")
        paramsMap["account_info"] = accountJson.toString()
        H5LogProxy.recordEvent(paramsMap)
    }

    /**
     * 上报sdk的一些api接口请求的错误时的日志收集
     * @param [module]sdk sdk模块
     * @param [function]sdk接口
     * @param [code]错误码
     * @param [tkMessage]错误信息
     * @param [msgObject]拓展信息
     */
    fun report(
        module: String,
        function: String,
        code: Int = 0,
        tkMessage: String? = "",
        msgObject: Map<String, Any?>? = null,
    ) {
        val paramsMap = hashMapOf<String, Any?>()
        paramsMap["module"] = module
        paramsMap["function"] = function
        //login traceId
        paramsMap["login_trace_id"] = LifecycleIdHelper.loginLifecycleId
        // Entries in msgObject are added last and replace any of the three fixed keys that share
        // their name.
        if (!msgObject.isNullOrEmpty()) {
            paramsMap.putAll(msgObject)
        }
        // A null tkMessage is sent as an empty string.
        H5LogProxy.alarm(code, tkMessage ?: "", paramsMap)
    }
}
