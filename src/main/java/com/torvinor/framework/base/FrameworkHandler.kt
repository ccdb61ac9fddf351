/*
 * Routes string-named calls from the host to modules, with one shared instance. A name such as
 * "user_get_info" is split at its first underscore: the prefix picks a dispatcher from
 * ModulesManager or an entry in `modules`, and the prefix "all" sends the call to every module and
 * dispatcher. `modules` must be assigned before `invoke`, which throws while it is null.
 * `attachBaseContext` must run before `moduleCallback`, because it creates the callback manager
 * and registers the modules map as it stands at that moment. Calls and results are reported
 * through ComboDataReportUtils, and host callbacks are posted to the main looper.
 */
package com.torvinor.framework.base

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.torvinor.framework.ComboCallback
import com.torvinor.framework.toIntSafely
import com.torvinor.framework.trace.FrameworkTracker
import com.torvinor.framework.utils.ComboLog
import com.torvinor.support.base.EnvConfig2
import com.torvinor.support.base.utils.ComboDataReportUtils
import com.landaRen.support.utils.AppStatusManager
import com.landaRen.support.utils.GsonUtils
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.framework.ModulesManager
import com.landaren.combo.framework.extern.ExternModulesManager
import com.landaren.combo.interf.IGameLifecycle
import com.landaren.combo.trace.H5LogProxy
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

@Deprecated("不建议使用")
class FrameworkHandler private constructor() {

    companion object {
        /**
         * The holder object creates the instance once, the first time FrameworkHolder is accessed.
         */
        private val instance: FrameworkHandler = FrameworkHolder.holder

        fun getInstance(): FrameworkHandler = instance

        const val MODULE_NAME = "module_name"
        const val FUNC_NAME = "func_name"

        const val ALL = "all"

        const val NEEDED_CHANGE_URL = "needed_change_url"
    }

    /**
     * The map is keyed by the module prefix used in method names. It stays null until it is
     * assigned from outside this class.
     */
    var modules: Map<String, BaseModule>? = null
    /**
     * This is assigned only in attachBaseContext, so calling moduleCallback before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var moduleCallbackManager: ModuleCallbackManager
    fun attachBaseContext(context: Context) {
        H5LogProxy.init(context)
        ComboLog.init(context, "TorviNor")
        ConfigCenter.init(context)
        moduleCallbackManager = ModuleCallbackManager()
        moduleCallbackManager.register(modules)
    }

    fun init(activity: Activity, callback: ComboCallback) {
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.AppStatus.STATUS_NORMAL)
        SDKConfig.getInstance().init(activity, callback)
    }

    operator fun invoke(methodName: String, jsonParam: String?, type: Int) {
        if (modules == null)
            throw RuntimeException("Improper initialization of framework, modules not loaded!")

        //上报所有的调用
        ComboDataReportUtils.report("invoke", methodName, jsonParam)

        var realMethodName = methodName
        // Both entry names notify lifecycle listeners with role_id and server_id from the JSON
        // payload. Modules from ModulesManager are notified only if they implement IGameLifecycle;
        // every extern module is notified.
        if (realMethodName == "login_enter_game" || realMethodName == "login_will_enter_game") {
            ModulesManager.comboModules().forEach {
                if (it is IGameLifecycle) {
                    val jsonObj = JSONObject(jsonParam)
                    val roleId = jsonObj.optString("role_id") ?: ""
                    val serverId = jsonObj.optString("server_id") ?: ""
                    it.onGameEnter(roleId, serverId)
                }
            }
            ExternModulesManager.comboModules().forEach {
                val jsonObj = JSONObject(jsonParam)
                val roleId = jsonObj.optString("role_id") ?: ""
                val serverId = jsonObj.optString("server_id") ?: ""
                it.onGameEnter(roleId, serverId)
            }
        }
        // `replace` swaps every "login" for "all", so "login_level_up" becomes "all_level_up" and
        // later goes to every module.
        if (listOf("login_enter_game", "login_create_role", "login_level_up").contains(realMethodName)) {
            realMethodName = realMethodName.replace("login", "all")
        }
        // The name is renamed to "info_set_env" so that it reaches only the info target rather
        // than every module. A non-numeric payload makes toInt throw NumberFormatException, which
        // this method does not catch.
        if (realMethodName == "all_set_env") {
            realMethodName = realMethodName.replace("all", "info")
            if (jsonParam == null) return
            ConfigCenter.setEnv(jsonParam.toInt())
            EnvConfig2.env = jsonParam
        }
        // Both "env" and "game_biz" are required. If either is missing, the JSONException is
        // logged and the call returns before any dispatch.
        if (realMethodName == "all_set_env_and_gamebiz") {
            try {
                val jsonObj = JSONObject(jsonParam)
                val env = jsonObj.getString("env")
                realMethodName = realMethodName.replace("all", "info")
                val envString = jsonObj.getString("env")
                val gameBiz = jsonObj.getString("game_biz")
                val envCode = envString.toIntSafely()
                ConfigCenter.setEnv(envCode, gameBiz)
                EnvConfig2.env = env
            } catch (e: JSONException) {
                ComboLog.w("all_set_env_and_gamebiz  param is not the type of json", e)
                return
            }
        }
        val funcMap = parseFuncName(realMethodName)
        // This value is the payload given to modules. For all_set_language it is the caller's
        // value, or "en" when empty, on oversea configs, and it is always "zh-cn" otherwise. For
        // every other method it is jsonParam unchanged.
        val language = when {
            realMethodName == "all_set_language" -> {
                when {
                    ConfigCenter.currentConfig().isOversea -> {
                        if (TextUtils.isEmpty(jsonParam)) {
                            "en"
                        } else {
                            jsonParam
                        }
                    }
                    else -> "zh-cn"
                }
            }
            else -> {
                jsonParam
            }
        }
        // Game-init success is signalled to lifecycle modules before the call itself is sent to
        // every module below.
        if ("all_game_init" == realMethodName) {
            FrameworkTracker.log(FrameworkTracker.COMBO_INIT)
            if (ALL == funcMap?.get(MODULE_NAME)) {
                ModulesManager.comboModules().forEach {
                    if (it is IGameLifecycle) {
                        it.onGameInitSuccess()
                    }
                }
                ExternModulesManager.comboModules().forEach {
                    it.onGameInitSuccess()
                }
            }
        }
        if ("all_set_volume" == realMethodName) {
            ComboInternal.noticeInternal()?.setVolume(jsonParam)
        }
        when {
            // Each module receives the name with its own key in place of "all", so module "user"
            // gets "user_level_up" for "all_level_up". After that, every dispatcher receives only
            // the part after the prefix ("level_up") with -1.
            ALL == funcMap?.get(MODULE_NAME) -> {
                modules?.forEach { (oneModuleName, module) ->
                    module.invoke(realMethodName.replaceFirst(ALL, oneModuleName), language)
                }
                splitInvokeFunc(realMethodName)?.let {
                    ModulesManager.dispatchers().values.forEach { dispatcher ->
                        dispatcher.invoke(it.second, language, -1)
                    }
                }
            }
            else -> {
                // A name without an underscore is dropped here. A dispatcher registered for the
                // prefix takes precedence and receives the raw jsonParam.
                val invokeFunc = splitInvokeFunc(realMethodName) ?: return
                ModulesManager.dispatchers()[invokeFunc.first]?.let { dispatcher ->
                    dispatcher.invoke(invokeFunc.second, jsonParam, -1)
                    return
                }
                val moduleName = funcMap?.get(MODULE_NAME)
                // The module fallback receives the full name, prefix included. If neither a
                // dispatcher nor a module matches, the call is dropped without a log.
                if (modules?.containsKey(moduleName)!!) {
                    val module: BaseModule = modules!!.get(moduleName)!!
                    module.invoke(realMethodName, language)
                    return
                }
            }
        }
    }

    /**
     * 返回执行结果，为JSON字符串，结构如下：
     * ret:      返回结果码
     * msg:      返回结果描述
     * funcName: 返回funcName
     * data:     具体的返回数据
     */
    fun invokeReturn(methodName: String, jsonParam: String?): String? {
        //上报所有的调用
        var resultJson: String? = null
        // Lookup order matches invoke: first a dispatcher for the prefix, then a module in
        // `modules`, then an error result.
        splitInvokeFunc(methodName)?.let {
            ModulesManager.dispatchers()[it.first]?.let { dispatcher ->
                val result = dispatcher.invokeReturn(it.second, jsonParam)
                ComboDataReportUtils.report("callback", methodName, jsonParam, result)
                return result
            }
        }
        ComboDataReportUtils.report("invokeReturn", methodName, jsonParam)
        val funcMap = parseFuncName(methodName)
        if (modules?.containsKey(funcMap?.get(MODULE_NAME))!!) {
            val module: BaseModule = modules!!.get(funcMap?.get(MODULE_NAME))!!
            resultJson = module.invokeReturn(methodName, jsonParam)
            ComboDataReportUtils.report("callback", methodName, jsonParam, resultJson)
            return resultJson
        }

        // The result is, for example, {"ret":-10,"msg":"no such method foo_bar"}.
        resultJson = getResultJson(-10, "no such method $methodName")
        ComboDataReportUtils.report("callback", methodName, jsonParam, resultJson)
        return resultJson
    }

    /**
     * 模块间相互调用(前面是通过外部调用模块，此处是在模块内部模块间互相调用)
     */
    fun moduleCall(fromModuleName: String, moduleName: String? = "", funcName: String?, params: String?) {
        // An empty or omitted moduleName sends the call to every module. A name that is not in the
        // map is dropped silently.
        ComboLog.i("module call fromModuleName-->$fromModuleName,moduleName-->$moduleName,funcName-->$funcName,params-->$params")
        if (modules != null) {
            if (funcName != null) {
                if (TextUtils.isEmpty(moduleName)) {
                    modules?.values?.forEach { module->
						module.moduleCall(fromModuleName, funcName, params)
                    }
                } else if (modules!!.containsKey(moduleName)) {
                    val module: BaseModule = modules!!.get(moduleName)!!
                    module.moduleCall(fromModuleName, funcName, params)
                }
            } else {
                ComboLog.e("funcName is null")
            }
        } else {
            ComboLog.w("modules is empty")
        }
    }

    @Deprecated("请直接使用ComboInternal进行模块间的交互")
    fun moduleCallReturn(moduleName: String?, funcName: String?, params: String? = ""): String? {
        ComboLog.i("module call return moduleName-->$moduleName,funcName-->$funcName,params-->$params")
        if (modules != null) {
            if (funcName != null) {
                if (modules!!.containsKey(moduleName)) {
                    val module: BaseModule = modules!!.get(moduleName)!!
                    return module.moduleCallReturn(funcName, params)
                }
            } else {
                ComboLog.e("funcName is null")
            }
        } else {
            ComboLog.w("modules is empty")
        }
        return ""
    }

    fun moduleCallback(callbackName: String?, callbackData: String?) {
        moduleCallbackManager.callback(callbackName, callbackData)
    }
    /**
     * 在主线程回调结果并上报
     */
    fun callback(funcName: String?, result: String?) {
        // Posting the work makes the host's onResult run on the main thread whichever thread
        // called this method. The report is sent after onResult and only when funcName is
        // non-null.
        mMainHandler.post {
            SDKConfig.getInstance().callback?.onResult(funcName, result)
            funcName?.let {
                ComboDataReportUtils.report("callback", it, null, result)
            }
        }
    }

    val mMainHandler = Handler(Looper.getMainLooper())

    @Deprecated("通过ComboParam 注解的IInvokeCallback进行回调")
    fun getResultJson(ret: Int, msg: String, funcName: String? = null, data: Map<String?, Any?>? = null): String {
        // The "funcName" and "data" keys are included only when they are non-null.
        // getResultJson(0, "ok") yields only "ret" and "msg", and because the map is a HashMap,
        // the key order in the JSON is not fixed.
        val resultMap = HashMap<String, Any?>().apply {
            set("ret", ret)
            set("msg", msg)
            funcName?.let {
                set("funcName", it)
            }
            data?.let {
                set("data", it)
            }
        }
        return GsonUtils.toString(resultMap)
    }

    fun getFuncName(funcName: String): String? {
        return parseFuncName(funcName)?.get(FUNC_NAME)
    }

    /**
     * The module part is everything before the first underscore, and the rest is converted to
     * camel case. For example, "user_get_user_info" gives module "user" and func "getUserInfo".
     * Null is returned for an empty name or a name with no underscore.
     */
    fun parseFuncName(funcName: String): Map<String, String>? {
        if (TextUtils.isEmpty(funcName))
            return null
        if (!"_".toRegex().containsMatchIn(funcName))
            return null
        val map = HashMap<String, String>()
        map[MODULE_NAME] = funcName.substring(0, funcName.indexOf("_"))
        map[FUNC_NAME] = standardFuncName(funcName.substring(funcName.indexOf("_") + 1, funcName.length))
        return map
    }

    private fun standardFuncName(funcName: String): String {
        if (!funcName.contains("_"))
            return funcName
        // Only trailing empty segments are dropped, so "get_info_" becomes ["get", "info"] and
        // then "getInfo". The first segment keeps its original case.
        val funcArray = funcName.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (i in 1 until funcArray.size) {
            funcArray[i] = captureName(funcArray[i])
        }
        val builder = StringBuilder()
        for (oneStr in funcArray) {
            builder.append(oneStr)
        }
        return builder.toString()
    }

    /**
     * 首字母大写
     */
    private fun captureName(name: String): String {
        val cs = name.toCharArray()
        // Shifts the first character down by 32 when it is a lowercase ASCII letter, which turns
        // it into its capital ('e', 101, becomes 'E', 69). An empty segment such as the middle one in "a__b"
        // throws here, because only trailing empty segments are dropped before this call.
        if (cs[0] in 'a'..'z') cs[0] -= 32
        return String(cs)
    }

    /**
     * The name is split at the first underscore without any case conversion, so
     * "user_get_user_info" gives ("user", "get_user_info").
     */
    private fun splitInvokeFunc(funcStr: String): Pair<String, String>? {
        if (TextUtils.isEmpty(funcStr))
            return null
        if (!"_".toRegex().containsMatchIn(funcStr))
            return null
        return Pair(funcStr.substring(0, funcStr.indexOf("_")), funcStr.substring(funcStr.indexOf("_") + 1, funcStr.length))
    }

    /**
     * Only top-level entries are copied, and nested JSONObject or JSONArray values are stored as
     * they are. A key whose lookup throws is logged and skipped, not included.
     */
    fun getMap(jsonObj: JSONObject): Map<String, Any> {
        val map = HashMap<String, Any>()
        val keyset = jsonObj.keys()
        while (keyset.hasNext()) {
            val jsonKey = keyset.next() as String
            try {
                val value = jsonObj.get(jsonKey)
                map.put(jsonKey, value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return map
    }

    object FrameworkHolder {
        val holder = FrameworkHandler()
    }

}
