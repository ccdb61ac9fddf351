/*
 * Builds pay-module log payloads and hands them to H5LogProxy. payModuleKibanaReport records an
 * event with stringified message fields and the current account info, and report raises an alarm
 * tagged with the login trace id. Each method first asks m__m whether to redirect and, if so,
 * dispatches its arguments there instead.
 */
package com.landaren.combo.account.goods.h5log

import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.trace.H5LogProxy
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.utilities.LifecycleIdHelper
import org.json.JSONObject

object GoodsPlatH5Report {

    @JvmField
    var m__m: RuntimeDirector? = null

    const val PAY_GET_GOODS = "pay_get_goods"

    /***
     * @param eventName 事件名
     * @param msgParams 事件信息字段
     * @param isPayPlatformLog 是否属于支付平台的日志 如果是，会增加一个 pay_platform_log 字段
     *
     */
    fun payModuleKibanaReport(eventName: String, msgParams: Map<String, Any?>?, isPayPlatformLog: Boolean = false) {
        // Index 0 identifies this method. When redirected, the whole body below is skipped.
        if (m__m?.isRedirect(0) == true) {
            m__m?.invocationDispatch(0, this, arrayOf<Any?>( eventName, msgParams, isPayPlatformLog))
            return
        }
        val map = HashMap<String, Any?>()
        map["module"] = "pay"
        map["event_name"] = eventName
        val msgJson = JSONObject()
        // Values are stringified by template, so null becomes "null" and 5 becomes "5". A null
        // msgParams leaves msg as "{}".
        msgParams?.forEach { (key, value) ->
            msgJson.put(key, "$value")
        }
        map["msg"] = msgJson.toString()
        if (isPayPlatformLog) {
            map["pay_platform_log"] = true
        }
        val accountInfoJson = JSONObject()
        // JSONObject.put with a null value leaves that key out.
        accountInfoJson.put("account_id", ComboInternal.accountChannelInternal().accountId)
        accountInfoJson.put("account_type", ComboInternal.accountChannelInternal().accountType)
        accountInfoJson.put("account_name", ComboInternal.accountChannelInternal().accountName)
        accountInfoJson.put("role_id", ComboInternal.accountChannelInternal().roleId)
        accountInfoJson.put("role_server", ComboInternal.accountChannelInternal().serverId)
        map["account_info"] = accountInfoJson.toString()
        H5LogProxy.recordEvent(map)
    }

    /**
     * 报警
     */
    fun report(module: String, function: String, msgCode: Int = 0, message: String = "", bzMap: Map<String, Any?>? = null) {
        if (m__m?.isRedirect(1) == true) {
            m__m?.invocationDispatch(1, this, arrayOf<Any?>(module, function, msgCode, message, bzMap))
            return
        }
        val reportMap = HashMap<String, Any?>().apply {
            put("module", module)
            put("function", function)
            put("login_trace_id", LifecycleIdHelper.loginLifecycleId)
        }
        // Caller fields go in last, so a bzMap key such as "module" overwrites the value above.
        if (!bzMap.isNullOrEmpty()) {
            reportMap.putAll(bzMap)
        }
        H5LogProxy.alarm(
            msgCode,
            message,
            reportMap
        )
    }

}
