/*
 * Receives initialization settings (device id, environment, game business, language and volume)
 * and pushes them into InfoModule and the other combo modules. The same methods are reached in two
 * ways: typed calls through IInitDispatchModule, and string calls through the nested Dispatcher.
 * The Dispatcher routes a function name and its raw parameter string to the matching method.
 * Unknown names get a -10 error through a callback, but only when the callback id is non-negative.
 * invokeReturn answers every name with the same -10 JSON error.
 */
package com.torvinor.framework

import android.app.Application
import com.torvinor.framework.module.info.InfoModule
import com.torvinor.framework.utils.ComboLog
import com.landaRen.support.utils.FontNameUtils
import com.landaren.combo.base.IComboDispatcher
import com.landaren.combo.base.annotations.ComboDispatcher
import com.landaren.combo.base.annotations.ComboInvoke
import com.landaren.combo.base.annotations.ComboModule
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.framework.DefaultInvokeCallback
import com.landaren.combo.framework.ModulesManager
import com.landaren.combo.framework.extern.ExternModulesManager
import com.landaren.combo.interf.IInitDispatchModule
import org.json.JSONException
import org.json.JSONObject

@ComboModule(dispatchPath = "all", moduleName = "dispatch-module")
object DispatchModule : IInitDispatchModule {

    @ComboInvoke(funcName = "set_device_id")
    override fun setDeviceId(deviceId: String?) {
        InfoModule.setDeviceId(deviceId)
    }

    @ComboInvoke(funcName = "set_env")
    override fun setEnvironmentForInit(env: String?) {
        // The timing is bracketed by onActionStart and onActionEnd under the same "SET_ENV" key.
        // The performance module is looked up again at the end, and if it is absent either call is
        // skipped.
        val performanceModuleInternal = ComboInternal.performanceModule()
        performanceModuleInternal?.onActionStart("SET_ENV", "LOCAL")
        InfoModule.setEnvInfo(env)
        ComboInternal.performanceModule()?.onActionEnd("SET_ENV")
    }

    @ComboInvoke(funcName = "set_env_and_gamebiz")
    fun setEnvironmentAndGameBizForInvoke(params: String?) {
        try {
            // A null params becomes "", which JSONObject rejects with JSONException, so it is
            // logged like malformed JSON. A missing "env" or "game_biz" key also throws and ends
            // up in the same catch.
            val jo = JSONObject(params ?: "")
            val env = jo.getString("env")
            val gameBiz = jo.getString("game_biz")
            InfoModule.setEnvAndBizInfo(env.toIntSafely(), gameBiz)
        } catch (e: JSONException) {
            ComboLog.e("info_set_env_and_gamebiz is not the type of json", e)
        }
    }

    /**
     * Takes values that are already typed, unlike the string-based invoke variant that parses
     * JSON.
     */
    override fun setEnvironmentAndGameBizForInit(env: Int, gameBiz: String) {
        InfoModule.setEnvAndBizInfo(env, gameBiz)
    }

    @ComboInvoke(funcName = "set_language")
    override fun setLanguageForInit(lang: String?) {
        // A null language changes nothing. Otherwise the converted name is stored in InfoModule
        // first and then pushed to every module from both managers.
        if (lang == null) return
        val convertedLangStr = FontNameUtils.getInternalLangName(lang)
        InfoModule.updateLanguage(convertedLangStr)
        ModulesManager.comboModules().forEach {
            it.setLanguage(convertedLangStr)
        }
        ExternModulesManager.comboModules().forEach {
            it.setLanguage(convertedLangStr)
        }
    }

    @ComboInvoke(funcName = "set_volume")
    override fun setVolume(volume: String?) {
        ComboInternal.noticeInternal()?.setVolume(volume)
        // The same raw string goes unchanged to the notice module and is converted to an int for
        // the web view.
        ComboInternal.webViewInternal()?.setWebViewVolume(volume.toIntSafely())
    }

    override fun init(context: Application) {
        // 默认init方法内为空
    }

    override fun setEnvironment(env: Int) {
        //默认setEnvironment方法内为空
    }

    override fun setLanguage(lang: String) {
        //默认setLanguage方法内为空
    }


    @ComboDispatcher(dispatchPath = "all", moduleName = "dispatch-module")
    object Dispatcher : IComboDispatcher {
        override fun invoke(functionName: String, params: String?, callbackId: Int) {
            // Each branch below passes the raw string. For example, set_device_id stores params
            // exactly as given, not a field read from a JSON object.
            val args = params ?: ""
            val jo = try {
                JSONObject(args)
            } catch (e: Exception) {
                JSONObject()
            }

            when (functionName) {
                "set_device_id" -> DispatchModule.setDeviceId(args)
                "set_env" -> DispatchModule.setEnvironmentForInit(args)
                "set_env_and_gamebiz" -> DispatchModule.setEnvironmentAndGameBizForInvoke(args)
                "set_language" -> DispatchModule.setLanguageForInit(args)
                "set_volume" -> DispatchModule.setVolume(args)
                else -> if (callbackId >= 0) {
                    DefaultInvokeCallback(callbackId,"","").callback(
                        -10,
                        "no such method: $functionName found in combo."
                    )
                }
            }
        }

        override fun invokeReturn(functionName: String, params: String?): String {
            val jo = try {
                JSONObject(params ?: "")
            } catch (e: Exception) {
                JSONObject()
            }
            // Every name yields this same error JSON naming the Dispatcher class, with ret given
            // as the string "-10".
            return """{"ret":"-10","msg":"no such method: $functionName found in ${Dispatcher::class.java.name}"}"""
        }
    }
}
