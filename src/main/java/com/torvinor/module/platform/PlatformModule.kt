/*
 * Loads one or more PlatformTemp implementations by reflection and keeps them in cacheTemp, each
 * keyed to the env ids it serves, then routes framework calls to them. attachBaseContext must run
 * first to fill cacheTemp; a later moduleCall with "set_env" picks mTemp, the temp whose env list
 * holds the current env. Until a temp is picked, activity callbacks go to every cached temp, and
 * afterwards only to mTemp. Game calls arrive through invoke and invokeReturn as a function name
 * plus a params string, which is either handled by a named case (often through PlatformHandler and
 * CallbackManager) or passed by reflection to a method on mTemp. Every method first offers its
 * call to m__m, which can take it over completely.
 */
package com.torvinor.module.platform

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.torvinor.framework.base.BaseModule
import com.torvinor.framework.base.FrameworkHandler
import com.torvinor.framework.base.SDKConfig
import com.torvinor.framework.trace.FrameworkTracker
import com.torvinor.framework.utils.ClassUtils
import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.platform.data.SDKData
import com.torvinor.module.platform.module.ai.AntiIndulgenceManagerV2
import com.torvinor.module.platform.trace.MDKTracker
import com.torvinor.module.platform.utils.PlatformTools
import com.torvinor.support.base.Icon
import com.torvinor.support.base.utils.ComboDataReportUtils
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.info.SDKInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.torvinor.module.platform.constants.PlatformConst
import java.lang.reflect.InvocationTargetException
import org.json.JSONObject

@Deprecated("直接使用ComboInternal")
object PlatformModule : BaseModule() {
    /**
     * Key under which invoke and invokeReturn store a params string that is not a JSON object, so
     * the target method still gets a map; e.g. params "abc" becomes {default_key=abc}.
     */
    const val DEFAULT_KEY = "default_key"
    const val RESULT_DATA = "result_data"

    /**
     * When this is non-null and isRedirect(n) is true for a method's index, that method passes its
     * arguments to invocationDispatch and returns what comes back, skipping its own body. Each
     * method here uses its own index, e.g. getGameResType 0, the mTemp getter 1 and its setter 2.
     */
    @JvmField
    var m__m: RuntimeDirector? = null

    /**
     * Maps each loaded temp to the env ids it serves. Only attachBaseContext fills it; findTemp
     * reads it to choose mTemp, and the lifecycle methods use its keys as the fan-out list while
     * mTemp is null. A temp whose class fails to load never appears here.
     */
    @JvmField
    val cacheTemp = HashMap<PlatformTemp, List<Int>>()

    /**
     * The temp chosen for the current env. Only moduleCall on "set_env" sets it, and it stays null
     * before that or when no cached temp lists the env. Most invoke cases reach it through ?., so
     * they do nothing while it is null.
     */
    var mTemp: PlatformTemp? = null
        get() {
            val director = m__m
            if (director != null && director.isRedirect(1)) {
                return director.invocationDispatch(1, this, arrayOf()) as PlatformTemp?
            }
            return field
        }
        set(mTemp) {
            val director = m__m
            if (director != null && director.isRedirect(2)) {
                director.invocationDispatch(2, this, arrayOf(mTemp))
                return
            }
            field = mTemp
        }

    /**
     * Fills cacheTemp, then gives the context to every loaded temp and then to PlatformHandler. No
     * temp is chosen yet at this point, so every temp gets the context.
     */
    override fun attachBaseContext(context: Context, deviceId: String?) {
        val director = m__m
        if (director != null && director.isRedirect(3)) {
            director.invocationDispatch(3, this, arrayOf(context, deviceId))
            return
        }

        ComboLog.d("platform attach base context :$deviceId")
        // Sorts every configuration's env id by area, and any other area is logged and dropped;
        // e.g. (cn,1), (cn,2), (os,3) gives listCn [1,2] and listOs [3].
        val listCn = arrayListOf<Int>()
        val listOs = arrayListOf<Int>()
        ConfigCenter.configurations().forEach {
            when (it.area) {
                "cn" -> {
                    listCn.add(it.env)
                }
                "os" -> {
                    listOs.add(it.env)
                }
                else -> {
                    ComboLog.e("find unknown area '${it.area}' in runtime config")
                }
            }
        }
        // A jar_name extension in the runtime config replaces the two built-in class names: only
        // that class is loaded, and it serves the single env from the env extension instead of the
        // area lists. Without jar_name, both fixed classes are tried, and either one that fails to
        // load is simply left out of cacheTemp.
        val jarName = ConfigCenter.runtimeConfig().extensionValue("jar_name")
        if (jarName != null) {
            // A missing or non-numeric env, e.g. "dev", falls back to 0.
            val env = ConfigCenter.runtimeConfig().extensionValue("env")?.let {
                try {
                    it.toInt()
                } catch (e: Exception) {
                    0
                }
            } ?: 0
            loadPlatformTemp(jarName)?.let {
                cacheTemp[it] = listOf(env)
            }
        } else {
            //普通接
            loadPlatformTemp("com.torvinor.forMDK.PluginImpl")?.let {
                cacheTemp[it] = listCn
            }
            //国际接
            loadPlatformTemp("com.torvinor.forMDKOS.PluginImpl")?.let {
                cacheTemp[it] = listOs
            }
        }
        // Runs over every loaded temp, so with both built-in classes present each one is attached,
        // not only the one a later set_env will choose.
        cacheTemp.keys.forEach {
            it.attachBaseContext(context)
        }
        PlatformHandler.instance.attachBaseContext(context)
    }

    // Loads the class by name and returns the result of its static getInstance(), or null on any failure
    private fun loadPlatformTemp(className: String): PlatformTemp? {
        ComboLog.d("class loading className : $className,isKotlin : false")
        if (TextUtils.isEmpty(className)) {
            ComboLog.w("class name is null")
            return null
        }
        // A blank name has already returned null above, so only real lookup failures such as
        // ClassNotFoundException are caught here.
        val clazz = try {
            Class.forName(className)
        } catch (e: Exception) {
            ComboLog.w("class name can not for name to T ." + Log.getStackTraceString(e))
            return null
        }
        // getDeclaredMethod finds only a method declared on the class itself, not an inherited
        // one, and the call below passes a null receiver.
        val instanceMethod = try {
            clazz.getDeclaredMethod("getInstance")
        } catch (e: NoSuchMethodException) {
            ComboLog.w("$className NoSuchMethodException ,Failed to invoke, ignored")
            ComboLog.v("it can not find method 'getInstance'." + Log.getStackTraceString(e))
            return null
        }
        return try {
            instanceMethod.invoke(null) as PlatformTemp?
        } catch (e: IllegalAccessException) {
            ComboLog.w("$className IllegalAccessException,Failed to invoke, ignored")
            ComboLog.v(Log.getStackTraceString(e))
            null
        } catch (e: IllegalArgumentException) {
            ComboLog.w("$className IllegalArgumentException,Failed to invoke, ignored")
            ComboLog.v(Log.getStackTraceString(e))
            null
        } catch (e: InvocationTargetException) {
            ComboLog.w("$className InvocationTargetException,Failed to invoke, ignored")
            ComboLog.v(Log.getStackTraceString(e))
            null
        }
    }

    /**
     * Reads the target game from SDKInfo; moduleCall hands this value to the chosen temp on
     * "set_env".
     */
    fun getGameResType(): String {
        val director = m__m
        if (director != null && director.isRedirect(0)) {
            return director.invocationDispatch(0, this, arrayOf()) as String
        }
        return SDKInfo.targetGame()
    }

    /**
     * PlatformHandler is initialised before the temps, and every cached temp gets init, not only
     * mTemp.
     */
    override fun init() {
        val director = m__m
        if (director != null && director.isRedirect(8)) {
            director.invocationDispatch(8, this, arrayOf())
            return
        }

        PlatformHandler.instance.init()
        cacheTemp.keys.forEach {
            it.init()
        }
    }

    /**
     * Goes to every cached temp whether or not mTemp is set, unlike the activity callbacks further
     * down.
     */
    override fun appOnCreate(application: Application) {
        val director = m__m
        if (director != null && director.isRedirect(7)) {
            director.invocationDispatch(7, this, arrayOf(application))
            return
        }

        cacheTemp.keys.forEach {
            it.appOnCreate(application)
        }
    }

    /**
     * Reports the call, turns params into a map, then handles the named functions below. Any other
     * name is mapped by getFuncName to a method name and invoked on mTemp by reflection. If that
     * call reports false, the caller gets a "no such method" result through SDKConfig's callback
     * under the same funcName.
     */
    override fun invoke(funcName: String, params: String?) {
        val director = m__m
        if (director != null && director.isRedirect(12)) {
            director.invocationDispatch(12, this, arrayOf(funcName, params))
            return
        }

        ComboLog.i("invoke funcName $funcName params $params")
        PlatformTools.kibanaReport(
            mapOf(
                Pair("type", "invoke"),
                Pair("func_name", funcName),
                Pair("params", params)
            )
        )
        // A JSON object string becomes a map through getMap. Other non-empty text, e.g. "42" or
        // "[1]", becomes {default_key=text}. Null or empty params leaves paramsMap null.
        var paramsMap: Map<String, Any>? = null
        try {
            val paramsJson = JSONObject(params)
            paramsMap = FrameworkHandler.getInstance().getMap(paramsJson)
        } catch (e: Exception) {
            ComboLog.d("params is not the type of json")
            if (!TextUtils.isEmpty(params)) {
                paramsMap = HashMap()
                paramsMap[DEFAULT_KEY] = params!!
            } else {
                ComboLog.d("params is null")
            }
        }
        // Each named case returns by itself, so only names not listed here reach the reflective
        // call after the when.
        when (funcName) {
            "login_login" -> {
                FrameworkTracker.log(FrameworkTracker.GAME_CALL_LOGIN)
                PlatformHandler.instance.login(mTemp)
                return
            }

            "login_exit" -> {
                PlatformHandler.instance.exit(mTemp)
                return
            }
            "login_logout_without_confirm" -> {
                mTemp?.run {
                    // Logout is skipped when the temp's logoutType is OPEN_DIALOG, but the success
                    // callback below is still sent.
                    if (logoutType != PlatformConst.LogoutInfo.LOGOUT_TYPE_OPEN_DIALOG) {
                        logout()
                    }
                }
                CallbackManager.instance.callLogoutWithoutConfirm(0, "logout with confirm success")
                return
            }
            "login_switch_role" -> {
                // The temp's own method for this name runs first. Only when ClassUtils.invoke
                // reports false does the fallback run: logout unless the temp uses the dialog
                // logout type, then a success callback with code 0.
                val funcName = FrameworkHandler.getInstance().getFuncName(funcName)!!
                // 如果子渠道没有传就走兜底流程
                if (!ClassUtils.invoke(mTemp, funcName, paramsMap)) {
                    mTemp?.run {
                        if (logoutType != PlatformConst.LogoutInfo.LOGOUT_TYPE_OPEN_DIALOG) {
                            logout()
                        }
                    }
                    CallbackManager.instance.callSwitchRoleResult(0, "switch role success")
                }
                return
            }
            "login_enter_game" -> {
                // The raw params string goes to ComboDataReportUtils, and the parsed map goes to
                // map2extData. The temp then receives SDKData's gameData, and
                // PlatformHandler.enterGame runs after the temp's onEnterGame.
                ComboDataReportUtils.setRole(params)
                PlatformHandler.instance.map2extData(paramsMap)
                mTemp?.onEnterGame(SDKData.getInstance().gameData)
                PlatformHandler.instance.enterGame()
                FrameworkTracker.log(FrameworkTracker.GAME_ENTER_GAME)
                return
            }
            "login_create_role" -> {
                PlatformHandler.instance.map2extData(paramsMap)
                mTemp?.onCreateRole(SDKData.getInstance().gameData)
                return
            }
            "login_will_enter_game" -> {
                // Overseas configs hand the call and map to PlatformHandler. Otherwise the success
                // callback is sent at once, and the temp's onEnterGame runs after it.
                ComboDataReportUtils.setRole(params)
                PlatformHandler.instance.map2extData(paramsMap)
                FrameworkTracker.log(FrameworkTracker.GAME_ENTER_GAME)
                if (ConfigCenter.currentConfig().isOversea) {
                    PlatformHandler.instance.willEnterGame(mTemp, paramsMap)
                } else {
                    CallbackManager.instance.callWillEnterGameResult(0, "willEnterGame success")
                    mTemp?.onEnterGame(SDKData.getInstance().gameData)
                }
                return
            }
            "login_level_up" -> {
                // The temp gets gameData after map2extData has been given the map, and the notice
                // module, when there is one, is told of the level-up with an empty string.
                PlatformHandler.instance.map2extData(paramsMap)
                mTemp?.onLevelUp(SDKData.getInstance().gameData)
                ComboInternal.noticeInternal()?.levelUp("")
                return
            }

            "login_exit_game" -> {
                mTemp?.exitGame()
                return
            }
            "login_pay" -> {
                // The pay trace is logged before PlatformHandler gets the call; mTemp is passed
                // even when it is null.
                MDKTracker.tracePay(0, 4)
                PlatformHandler.instance.pay(mTemp, paramsMap)
                return
            }
            "login_get_product_list" -> {
                PlatformHandler.instance.getProductList(mTemp, paramsMap)
                return
            }
            "login_get_price_tier" -> {
                // Unlike its neighbours, this gets the raw params string, not the parsed map.
                PlatformHandler.instance.getPriceTier(params)
                return
            }

            "login_open_user_center" -> {
                mTemp?.openUserCenter()
                return
            }
            "login_logout" -> {
                PlatformHandler.instance.logout(mTemp)
                return
            }
            "login_open_customer_service" -> {
                mTemp?.openCustomerService()
                return
            }
            "login_open_forum" -> {
                mTemp?.openForum()
                return
            }
            "login_set_device_id" -> {
                // Goes to every cached temp, not only mTemp, so the device id reaches the temps
                // even before set_env has chosen one.
                cacheTemp.entries.forEach { entry ->
                    val key = entry.key
                    val funcName = FrameworkHandler.getInstance().getFuncName(funcName)!!
                    ClassUtils.invoke(key, funcName, paramsMap)
                }
                return
            }
            "login_scan_code" -> {
                // Accepted and ignored here, so this name never reaches the reflective fallback or
                // its error callback.
                return
            }
            "login_set_language" -> {
                PlatformHandler.instance.setLanguage(mTemp, paramsMap)
                return
            }
            "login_set_server_id" -> {
                // The raw params string itself is the server id, stored in gameData and passed to
                // the notice module; null or empty params changes nothing.
                if (!TextUtils.isEmpty(params)) {
                    SDKData.getInstance().gameData.serverId = params!!
                    ComboInternal.noticeInternal()?.setServerID(params)
                }
                return
            }

        }
        // The !! throws if getFuncName returns null for this name.
        val methodName = FrameworkHandler.getInstance().getFuncName(funcName)!!
        if (!ClassUtils.invoke(mTemp, methodName, paramsMap)) {
            SDKConfig.getInstance().callback(
                funcName, FrameworkHandler.getInstance().getResultJson(
                    -10, "no such method $funcName", funcName
                )
            )
        }
    }

    /**
     * Answers from the temp synchronously. With no mTemp it returns an error JSON before any case
     * is checked, so getAccountName and hasNickName can rely on mTemp. The named cases answer
     * before params is parsed. Any other name is invoked on mTemp by reflection with the parsed
     * map, and a null result becomes a "no such method" JSON.
     */
    override fun invokeReturn(funcName: String, params: String?): String? {
        val director = m__m
        if (director != null && director.isRedirect(9)) {
            return director.invocationDispatch(9, this, arrayOf(funcName, params)) as String?
        }

        ComboLog.i("invokeReturn funcName $funcName params $params")
        PlatformTools.kibanaReport(
            mapOf(
                Pair("type", "invokeReturn"),
                Pair("func_name", funcName),
                Pair("params", params)
            )
        )
        if (mTemp == null) {
            return FrameworkHandler.getInstance().getResultJson(-10, "没有找到实体接入代码")
        }
        var paramsMap: Map<String, Any>? = null
        when (funcName) {
            "login_has_user_center" -> {
                return mTemp!!.hasUserCenter().toString()
            }
            "login_has_forum" -> {
                return mTemp!!.hasForum().toString()
            }
            "login_has_customer_service" -> {
                return mTemp!!.hasCustomerService().toString()
            }
            "login_has_scan_func" -> {
                // True only when QR is enabled and either the channel id is not 1 or the user is
                // not marked guest. E.g. qrEnabled with channelId 1 and guest true gives "false",
                // and the same with channelId 2 gives "true".
                var result = false
                if (SDKData.getInstance().initData.qrEnabled) {
                    result = SDKInfo.channelId != 1 ||
                            SDKData.getInstance().userData?.getDataByKey("guest") != true
                }
                return result.toString()
            }
            "login_get_account_name" -> {
                return getAccountName()
            }
            "login_get_asterisk_name" -> {
                // The temp's own method is tried with an empty map. If it returns null, the name
                // is built from getAccountName and hasNickName; e.g. an empty temp accountName
                // with openId "123" gives hasNickName false and account name "123".
                val funcName = FrameworkHandler.getInstance().getFuncName(funcName)!!
                val result = ClassUtils.invokeReturn(mTemp, funcName, HashMap<String, Any>())
                PlatformTools.kibanaReport(
                    mapOf(
                        Pair("result", result?.toString())
                    )
                )
                return result?.toString() ?: PlatformTools.getAsteriskName(getAccountName(), hasNickName())
            }
        }
        // Parsed the same way as in invoke: a JSON object becomes a map, other non-empty text goes
        // under DEFAULT_KEY, and empty params gives null.
        try {
            val paramsJson = JSONObject(params)
            paramsMap = FrameworkHandler.getInstance().getMap(paramsJson)
        } catch (e: Exception) {
            ComboLog.d("params is not the type of json")
            if (!TextUtils.isEmpty(params)) {
                paramsMap = HashMap()
                paramsMap[DEFAULT_KEY] = params!!
            } else {
                ComboLog.d("params is null")
            }
        }
        val result = ClassUtils.invokeReturn(mTemp, FrameworkHandler.getInstance().getFuncName(funcName)!!, paramsMap)
        return result?.toString() ?: FrameworkHandler.getInstance().getResultJson(
            -10, "no such method $funcName"
        )
    }

    /**
     * Only "set_env" is acted on; any other call is just logged. The order matters: mTemp is
     * chosen from cacheTemp first, so the game type, PlatformHandler's env and the temp's env all
     * apply to the new choice. The temp's setEnv is skipped for empty params.
     */
    override fun moduleCall(fromModuleName: String, funcName: String, params: String?) {
        val director = m__m
        if (director != null && director.isRedirect(14)) {
            director.invocationDispatch(14, this, arrayOf(fromModuleName, funcName, params))
            return
        }

        ComboLog.i("module call , from module name -> $fromModuleName,func name -> $funcName,params -> $params")
        if (funcName == "set_env") {
            mTemp = findTemp()
            mTemp?.setGameResType(getGameResType())
            PlatformHandler.instance.setEnv(params)
            if (!TextUtils.isEmpty(params)) {
                mTemp?.setEnv(params!!)
            }
        }
    }

    /**
     * Answers other modules from SDKData, PlatformTools and Icon; unknown names give "".
     * has_login_info is "true" only when both serverId and roleId are non-empty, e.g. a serverId
     * with an empty roleId gives "false". get_icon_path gives "" for empty params.
     */
    override fun moduleCallReturn(funcName: String, params: String?): String? {
        val director = m__m
        if (director != null && director.isRedirect(15)) {
            return director.invocationDispatch(15, this, arrayOf(funcName, params)) as String?
        }

        return when (funcName) {
            "get_string" -> PlatformTools.getString(params.orEmpty())
            "get_combo_token" -> SDKData.getInstance().userData?.token
            "get_open_id" -> SDKData.getInstance().userData?.openId
            "get_region" -> SDKData.getInstance().gameData.serverId
            "get_role_id" -> SDKData.getInstance().gameData.roleId
            "get_level" -> SDKData.getInstance().gameData.roleLevel
            "get_icon_path" -> if (TextUtils.isEmpty(params)) "" else Icon.getIcon(params!!)
            "get_account_type" -> SDKData.getInstance().userData?.accountType?.toString()
            "has_login_info" -> (TextUtils.isEmpty(SDKData.getInstance().gameData.serverId)
                    || TextUtils.isEmpty(SDKData.getInstance().gameData.roleId)).not().toString()

            else -> ""
        }
    }

    /**
     * Like each activity callback below, this goes only to mTemp once one is chosen, and to every
     * cached temp while none is.
     */
    override fun onRestart() {
        val director = m__m
        if (director != null && director.isRedirect(18)) {
            director.invocationDispatch(18, this, arrayOf())
            return
        }

        if (mTemp != null) {
            mTemp?.onRestart()
        } else {
            cacheTemp.entries.forEach { entry -> entry.key.onRestart() }
        }
    }

    override fun onStart() {
        val director = m__m
        if (director != null && director.isRedirect(16)) {
            director.invocationDispatch(16, this, arrayOf())
            return
        }

        if (mTemp != null) {
            mTemp?.onStart()
        } else {
            cacheTemp.entries.forEach { entry -> entry.key.onStart() }
        }
    }

    /**
     * When no temp is chosen, every cached temp is resumed, not just the one a later set_env would
     * pick.
     */
    override fun onResume() {
        val director = m__m
        if (director != null && director.isRedirect(17)) {
            director.invocationDispatch(17, this, arrayOf())
            return
        }

        if (mTemp != null) {
            mTemp?.onResume()
        } else {
            cacheTemp.entries.forEach { entry -> entry.key.onResume() }
        }
    }

    override fun onPause() {
        val director = m__m
        if (director != null && director.isRedirect(19)) {
            director.invocationDispatch(19, this, arrayOf())
            return
        }

        if (mTemp != null) {
            mTemp?.onPause()
        } else {
            cacheTemp.entries.forEach { entry -> entry.key.onPause() }
        }
    }

    override fun onStop() {
        val director = m__m
        if (director != null && director.isRedirect(20)) {
            director.invocationDispatch(20, this, arrayOf())
            return
        }

        if (mTemp != null) {
            mTemp?.onStop()
        } else {
            cacheTemp.entries.forEach { entry -> entry.key.onStop() }
        }
    }

    override fun onDestroy() {
        val director = m__m
        if (director != null && director.isRedirect(21)) {
            director.invocationDispatch(21, this, arrayOf())
            return
        }

        if (mTemp != null) {
            mTemp?.onDestroy()
        } else {
            cacheTemp.entries.forEach { entry -> entry.key.onDestroy() }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        val director = m__m
        if (director != null && director.isRedirect(22)) {
            director.invocationDispatch(22, this, arrayOf(intent))
            return
        }

        if (mTemp != null) {
            mTemp?.onNewIntent(intent)
        } else {
            cacheTemp.entries.forEach { entry -> entry.key.onNewIntent(intent) }
        }
    }

    /**
     * The arrays are passed on unchanged; when no temp is chosen, every cached temp sees the same
     * result.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>?,
        grantResults: IntArray?
    ) {
        val director = m__m
        if (director != null && director.isRedirect(23)) {
            director.invocationDispatch(
                23,
                this,
                arrayOf(requestCode, permissions, grantResults)
            )
            return
        }

        if (mTemp != null) {
            mTemp?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        } else {
            cacheTemp.entries.forEach { entry ->
                entry.key.onRequestPermissionsResult(
                    requestCode,
                    permissions,
                    grantResults
                )
            }
        }
    }

    /**
     * With no chosen temp, each cached temp receives the same request and result codes and the
     * same Intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val director = m__m
        if (director != null && director.isRedirect(24)) {
            director.invocationDispatch(
                24,
                this,
                arrayOf(requestCode, resultCode, data)
            )
            return
        }

        if (mTemp != null) {
            mTemp?.onActivityResult(requestCode, resultCode, data)
        } else {
            cacheTemp.entries.forEach { entry -> entry.key.onActivityResult(requestCode, resultCode, data) }
        }
    }

    /**
     * With no chosen temp, all cached temps write into the same outState bundle.
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        val director = m__m
        if (director != null && director.isRedirect(25)) {
            director.invocationDispatch(25, this, arrayOf(outState))
            return
        }

        if (mTemp != null) {
            mTemp?.onSaveInstanceState(outState)
        } else {
            cacheTemp.entries.forEach { entry -> entry.key.onSaveInstanceState(outState) }
        }
    }

    /**
     * super runs first, then PlatformHandler. The anti-indulgence manager is restarted only for
     * overseas configs, and the temps are told last.
     */
    override fun onAppForward() {
        val director = m__m
        if (director != null && director.isRedirect(6)) {
            director.invocationDispatch(6, this, arrayOf())
            return
        }

        super.onAppForward()
        PlatformHandler.instance.onAppForward()
        if (ConfigCenter.currentConfig().isOversea) {
            AntiIndulgenceManagerV2.instance.restart()
        }
        if (mTemp != null) {
            mTemp?.onAppForward()
        } else {
            cacheTemp.entries.forEach { entry -> entry.key.onAppForward() }
        }
    }

    /**
     * Mirrors onAppForward: super, then PlatformHandler, then the anti-indulgence stop for
     * overseas configs only, and the temps last.
     */
    override fun onAppBackground() {
        val director = m__m
        if (director != null && director.isRedirect(5)) {
            director.invocationDispatch(5, this, arrayOf())
            return
        }

        super.onAppBackground()
        PlatformHandler.instance.onAppBackground()
        if (ConfigCenter.currentConfig().isOversea) {
            AntiIndulgenceManagerV2.instance.stop()
        }
        if (mTemp != null) {
            mTemp?.onAppBackground()
        } else {
            cacheTemp.entries.forEach { entry -> entry.key.onAppBackground() }
        }
    }

    override fun onBackPressed() {
        val director = m__m
        if (director != null && director.isRedirect(27)) {
            director.invocationDispatch(27, this, arrayOf())
            return
        }

        if (mTemp != null) {
            mTemp?.onBackPressed()
        } else {
            cacheTemp.entries.forEach { entry -> entry.key.onBackPressed() }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        val director = m__m
        if (director != null && director.isRedirect(26)) {
            director.invocationDispatch(26, this, arrayOf(newConfig))
            return
        }

        if (mTemp != null) {
            mTemp?.onConfigurationChanged(newConfig)
        } else {
            cacheTemp.entries.forEach { entry -> entry.key.onConfigurationChanged(newConfig) }
        }
    }

    override fun setDevParams(params: String) {
        val director = m__m
        if (director != null && director.isRedirect(4)) {
            director.invocationDispatch(4, this, arrayOf(params))
            return
        }
    }

    /**
     * Returns the first cached temp whose env list contains SDKInfo's current env, or null when
     * none does. HashMap iteration order is unspecified, so if two temps list the same env, this
     * code does not fix which one is returned.
     */
    private fun findTemp(): PlatformTemp? {
        val director = m__m
        if (director != null && director.isRedirect(13)) {
            return director.invocationDispatch(13, this, arrayOf()) as PlatformTemp?
        }

        cacheTemp.entries
            .asSequence()
            .find {
                it.value.contains(SDKInfo.envInfo.env)
            }?.run {
                return key
            }
        return null
    }

    /**
     * Requires mTemp to be non-null; invokeReturn returns earlier when it is null. An empty temp
     * accountName falls back to the user's openId, or to "" when there is no user data.
     */
    private fun getAccountName(): String {
        val director = m__m
        if (director != null && director.isRedirect(10)) {
            return director.invocationDispatch(10, this, arrayOf()) as String
        }

        var accountName: String? = mTemp!!.accountName
        if (TextUtils.isEmpty(accountName)) {
            accountName = if (SDKData.getInstance().userData == null) "" else SDKData.getInstance().userData!!.openId
        }
        return accountName!!
    }

    /**
     * True only when the temp supplies its own non-empty accountName; the openId fallback in
     * getAccountName does not count.
     */
    private fun hasNickName(): Boolean {
        val director = m__m
        if (director != null && director.isRedirect(11)) {
            return director.invocationDispatch(11, this, arrayOf()) as Boolean
        }

        return TextUtils.isEmpty(mTemp!!.accountName).not()
    }

    /**
     * True only for the strings "2" and "3"; null or any other text gives false.
     */
    private fun isOs(area: String?): Boolean {
        val director = m__m
        if (director != null && director.isRedirect(28)) {
            return director.invocationDispatch(28, this, arrayOf(area)) as Boolean
        }
        return area == "2" || area == "3"
    }

    /**
     * True only for the strings "1" and "3"; null or any other text gives false.
     */
    private fun isDev(msdkEnv: String?): Boolean {
        val director = m__m
        if (director != null && director.isRedirect(29)) {
            return director.invocationDispatch(29, this, arrayOf(msdkEnv)) as Boolean
        }
        return msdkEnv == "1" || msdkEnv == "3"
    }
}
