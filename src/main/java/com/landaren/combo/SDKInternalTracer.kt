/*
 * Builds event records for SDK function calls, notifications, return values and callbacks, and
 * passes each one to H5LogProxy.recordEvent. Every public report method goes through
 * reportInternal. It drops all events during global auto test and for blacklisted function names.
 * Otherwise it fills a map with the module, event name, params, account JSON, stored role info,
 * SDK version and any caller extras. Role info is shared state: setGameRoleInfo sets it, and every
 * later report reads it.
 */
package com.landaren.combo

import android.text.TextUtils

import com.torvinor.framework.utils.ComboLog
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.ILaunchModuleInternal
import com.landaren.combo.trace.H5LogProxy

import org.json.JSONObject

object SDKInternalTracer {

    private var roleInfo: String? = null

    /**
     * Names here are compared exactly against funcName, and a match stops the report before any
     * map is built.
     */
    private val reportBlackList: List<String> = listOf(
        "report_report_event",
        "download_update_progress",
        "h5log_upload",
        "login_has_scan_func",
        "vox_update_self_position",
        "vox_get_send_audio_stream_level",
        "vox_get_recv_audio_stream_level",
        "update_self_position",
        "get_send_audio_stream_level",
        "get_recv_audio_stream_level",
    )

    /**
     * Returns null when there is no login data, so combo_account is left out of the event.
     * is_new_register is written only when isNewAccount is non-null.
     */
    private fun getAccountInfo(): String? {
        val accountChannelInternal = ComboInternal.accountChannelInternal()
        val data = accountChannelInternal.loginData ?: return null
        return JSONObject().apply {
            put("open_id", data.openId)
            put("account_type", data.accountType)
            put("data", data.data)
            put("guest", data.guest)
            val isNew = data.isNewAccount
            isNew?.let {
                put("is_new_register", it)
            }
        }.toString()
    }

    private fun reportInternal(
        actionName: String?,
        funcName: String?,
        invokeParams: String?,
        vararg extra: Pair<String, Any?>
    ) {
        // auto test
        val launchModuleInternal: ILaunchModuleInternal? = ComboInternal.launchInternal()
        // A null launch module counts as not auto test, so reporting goes on.
        if (launchModuleInternal?.isGlobalAutoTest() == true) {
            return
        }
        // 屏蔽不必要的回调
        funcName?.let {
            if (reportBlackList.contains(it)) {
                ComboLog.d("funcName in reportBlackList, actionName:$actionName funcName:$funcName invokeParams:$invokeParams extra:$extra")
                // 拦截屏蔽事件
                return
            }
        }

        val tmp = mutableMapOf<String, Any?>()
        tmp["module"] = actionName
        tmp["event_name"] = funcName
        invokeParams?.let {
            tmp["combo_param"] = it
            // For login_pay under an oversea config, amount and price_tier are removed. If parsing
            // fails, runCatching keeps the raw invokeParams already stored in combo_param.
            runCatching {
                if (TextUtils.equals(funcName, "login_pay")
                    && ConfigCenter.currentConfig().isOversea()
                ) {
                    val obj = Gson().fromJson(invokeParams, JsonObject::class.java)
                    obj.remove("amount")
                    obj.remove("price_tier")
                    tmp["combo_param"] = obj.toString()
                }
            }
        }
        getAccountInfo()?.let {
            tmp["combo_account"] = it
        }
        roleInfo?.let {
            tmp["combo_role"] = it
        }
        tmp["sdk_version"] = SDKInfo.getComboVersion()
        // Extras are applied last, so an extra whose key is "module" or "event_name" overwrites
        // the value set above.
        extra.forEach {
            tmp[it.first] = it.second
        }
        H5LogProxy.recordEvent(tmp)
    }

    /**
     * For example, reportInvoke(3, "login", "{}") records module "function", event_name "login",
     * combo_param "{}" and combo_index 3.
     */
    fun reportInvoke(index: Int, funcName: String, invokeParams: String) {
        reportInternal(
            "function",
            funcName,
            invokeParams,
            "combo_index" to index
        )
    }

    // 异步的数据回调处理
    fun reportNotify(notifyParam: String) {
        reportInternal("notify", "notify", notifyParam)
    }

    // 方法返回值的处理
    fun reportInvokeReturn(actionName: String?, funcName: String?, invokeReturn: String?) {
        reportInternal(
            "function",
            actionName,
            funcName,
            "combo_result" to invokeReturn
        )
    }

    // 异步的数据回调处理
    fun reportCallback(index: Int, funcName: String, callback: String) {
        reportInternal(
            "callback",
            funcName,
            null,
            "combo_index" to index,
            "combo_callback" to callback
        )
    }

    /**
     * Passing null clears the role, so later events carry no combo_role.
     */
    fun setGameRoleInfo(roleInfo: String?) {
        this.roleInfo = roleInfo
    }

    fun init() {

    }
}
