/*
 * Exposes internal SDK values to callers that name functions by string: role and server ids,
 * environment, configured URLs, the game business string, language and box config. It also offers
 * an event-reporting hook. Dispatcher is the entry point. Its invoke handles calls with no return
 * value, which here is only event reporting, and its invokeReturn maps each getter name to its
 * method and returns a String. Event reporting parses a JSON payload, merges an optional extension
 * map, adds account details when present and hands the event to ComboTracker. The lifecycle
 * overrides only log.
 */
package com.torvinor.framework

import android.app.Application
import com.torvinor.framework.utils.ComboLog
import com.google.gson.reflect.TypeToken
import com.landaren.combo.MHYCombo
import com.landaren.combo.base.IComboDispatcher
import com.landaren.combo.base.annotations.ComboDispatcher
import com.landaren.combo.base.annotations.ComboInvoke
import com.landaren.combo.base.annotations.ComboInvokeReturn
import com.landaren.combo.base.annotations.ComboModule
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.framework.DefaultInvokeCallback
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.IComboModuleInterfaceRoot
import com.landaren.combo.tracer.ComboTraceEvent
import com.landaren.combo.tracer.ComboTracker
import com.landaren.combo.utils.JSONHelper
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * 内置模块
 */
@ComboModule(moduleName = "inner", dispatchPath = "inner")
object InnerModule : IComboModuleInterfaceRoot {

    /**
     * Callers pass the string values, not the constant names, as functionName to Dispatcher; this
     * one returns the role id although its value says user id.
     */
    const val SDK_INNER_GET_ROLE_ID = "sdk_inner_get_user_id"
    const val SDK_INNER_GET_ENV = "sdk_inner_get_env"
    const val SDK_INNER_GET_URL = "sdk_inner_get_url"
    const val SDK_INNER_GET_REGION = "sdk_inner_get_region"
    const val SDK_INNER_GET_BIZ = "sdk_inner_get_gamebiz"
    const val SDK_INNER_GET_LANG = "sdk_inner_get_lang"
    const val SKD_INNER_GET_BOX_CONFIG = "sdk_inner_get_box_config"
    const val SDK_INNER_REPORT_EVENT = "sdk_inner_report_event"

    /**
     * Only logs; the module holds no state, so no other method depends on init having run first.
     */
    override fun init(application: Application) {
        ComboLog.d("InnerModule.init called")
    }

    override fun setEnvironment(env: Int) {
        ComboLog.d("InnerModule.setEnvironment env=${env}")
    }

    override fun setLanguage(lang: String) {
        ComboLog.d("InnerModule.setLanguage lang=${lang}")
    }

    @ComboInvokeReturn(funcName = SDK_INNER_GET_ROLE_ID)
    fun sdkInnerGetRoleID(): String {
        return ComboInternal.accountChannelInternal().roleId
    }

    @ComboInvokeReturn(funcName = SDK_INNER_GET_REGION)
    fun sdkInnerGetRegion(): String {
        return ComboInternal.accountChannelInternal().serverId
    }

    @ComboInvokeReturn(funcName = SDK_INNER_GET_ENV)
    fun sdkInnerGetEnv(): String {
        return SDKInfo.envInfo.env.toString()
    }

    @ComboInvokeReturn(funcName = SDK_INNER_GET_URL)
    fun sdkInnerGetUrl(key: String): String {
        // A missing URL key yields an empty string instead of null, so callers always receive a
        // String.
        return ConfigCenter.currentConfig().optUrl(key) ?: ""
    }

    @ComboInvokeReturn(funcName = SDK_INNER_GET_BIZ)
    fun sdkInnerGetGameBiz(): String {
        return SDKInfo.gameBiz()
    }

    @ComboInvokeReturn(funcName = SDK_INNER_GET_LANG)
    fun sdkInnerGetLang(): String {
        return SDKInfo.callerInfo.language
    }

    @ComboInvokeReturn(funcName = SKD_INNER_GET_BOX_CONFIG)
    fun sdkInnerGetBoxConfig(key: String): String {
        // Reads the production config, not currentConfig as sdkInnerGetUrl does, and returns the
        // stored value serialized to JSON text.
        return JSONHelper.toJSONString(ConfigCenter.prodConfig().config[key])
    }

    @ComboInvoke(funcName = SDK_INNER_REPORT_EVENT)
    fun sdkInnerReportEvent(logInfo: String?) {
        // Null or empty payloads are logged and dropped before parsing, so no event is tracked for
        // them.
        if (logInfo.isNullOrEmpty()) {
            ComboLog.d("InnerModule.sdkInnerReportEvent called with empty logInfo")
            return
        }
        try {
            ComboLog.d("InnerModule.sdkInnerReportEvent raw: $logInfo")
            val json = JSONObject(logInfo)
            // Absent fields fall back to defaults: actionId and type -1, stage 0, actionName
            // empty; e.g. {"actionId":5} tracks actionId 5, type -1, stage 0.
            val actionId = json.optInt("actionId", -1)
            val actionName = json.optString("actionName", "")
            val stage = json.optInt("stage", 0)
            val type = json.optInt("type", -1)

            ComboLog.d("InnerModule.sdkInnerReportEvent parsed fields -> actionId=$actionId, actionName=$actionName, stage=$stage, type=$type")

            // 解析扩展参数 cbody
            val extParams: HashMap<String, Any> = HashMap()
            // Both spellings are accepted, and cbody wins when both exist; its value may be a
            // nested object or a JSON-encoded string, and either is parsed into the same map type.
            if (json.has("cbody") || json.has("cBody")) {
                val cbodyObj: Any = if (json.has("cbody")) json.get("cbody") else json.get("cBody")
                // TypeToken keeps the generic HashMap<String, Any> type at runtime so the JSON
                // parser can build a typed map.
                val mapType: Type = object : TypeToken<HashMap<String, Any>>() {}.type
                when (cbodyObj) {
                    is JSONObject -> {
                        val parsed = JSONHelper.fromJSON<HashMap<String, Any>>(cbodyObj.toString(), mapType)
                        if (parsed != null) extParams.putAll(parsed)
                    }
                    is String -> {
                        val parsed = JSONHelper.fromJSON<HashMap<String, Any>>(cbodyObj, mapType)
                        if (parsed != null) extParams.putAll(parsed)
                    }
                    else -> {
                        // 其他类型忽略
                    }
                }
            }
            ComboLog.d("InnerModule.sdkInnerReportEvent extParams size: ${extParams.size}")

            // 获取用户信息（可能为空）
            val userId = MHYCombo.accountModule()?.roleId ?: ""
            val accountType = MHYCombo.accountModule()?.accountType ?: ""
            val accountId = MHYCombo.accountModule()?.accountId ?: ""

            // An anonymous subclass is needed to instantiate ComboTraceEvent here.
            val event = object : ComboTraceEvent(actionId, actionName, type, stage) {}
            // An empty extension map is sent as null, not as an empty map.
            ComboTracker.log(event, userId, accountType, accountId, if (extParams.isEmpty()) null else extParams)

            ComboLog.d("InnerModule.sdkInnerReportEvent tracked: actionId=$actionId, actionName=$actionName, stage=$stage, type=$type, extParamsSize=${extParams.size}, userIdPresent=${userId.isNotEmpty()}")
        } catch (e: Exception) {
            ComboLog.d("InnerModule.sdkInnerReportEvent parse/track exception", e)
        }
    }

    @ComboDispatcher(
            moduleName = "inner",
            dispatchPath = "inner"
    )
    object Dispatcher : IComboDispatcher {

        override fun invoke(functionName: String, args: String?, callbackId: Int) {
            val jsonArgs = args.orEmpty()

            val json = try {
                JSONObject(jsonArgs)
            } catch (e: Exception) {
                JSONObject()
            }

            when (functionName) {
                // The raw argument string, not a parsed object, is forwarded as the event payload.
                SDK_INNER_REPORT_EVENT -> sdkInnerReportEvent(jsonArgs)
                else -> if (callbackId >= 0) {
                    val callback = DefaultInvokeCallback(callbackId, "", "")
                    val notFound = "no such method: $functionName found in combo."
                    callback.callback(-10, notFound)
                }
            }
        }

        override fun invokeReturn(functionName: String, args: String?): String {
            val jsonArgs = args.orEmpty()

            val json = try {
                JSONObject(jsonArgs)
            } catch (e: Exception) {
                JSONObject()
            }

            return when (functionName) {
                SDK_INNER_GET_REGION -> sdkInnerGetRegion()
                SDK_INNER_GET_ENV -> sdkInnerGetEnv()
                // The whole argument string is used as the URL key.
                SDK_INNER_GET_URL -> sdkInnerGetUrl(jsonArgs)
                SDK_INNER_GET_BIZ -> sdkInnerGetGameBiz()
                SDK_INNER_GET_ROLE_ID -> sdkInnerGetRoleID()
                SDK_INNER_GET_LANG -> sdkInnerGetLang()
                SKD_INNER_GET_BOX_CONFIG -> sdkInnerGetBoxConfig(jsonArgs)
                else -> "{\"ret\":\"-10\",\"msg\":\"no such method: $functionName found in ${Dispatcher::class.java.name}\"}"
            }.toString()
        }
    }
}
