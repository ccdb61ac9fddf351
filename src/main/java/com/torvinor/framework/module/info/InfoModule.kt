/*
 * Exposes SDK info and settings to the game through a singleton that reads and writes the shared
 * SDKInfo caller info and forwards other calls to clipboard, deep-link, web view, font and
 * language helpers. Many of those helpers are looked up through nullable ComboInternal accessors,
 * so a missing module turns a call into a no-op or a default value. The nested Dispatcher maps
 * function-name strings to these methods: invoke handles calls that return nothing or answer
 * through a callback, and invokeReturn handles calls that return a string. init sets up base info
 * and SDKInfo, and setEnvInfo or setEnvAndBizInfo then push the environment to config, every
 * registered module, telemetry and client config, after which isSetEnv freezes the domain prefix.
 */
package com.torvinor.framework.module.info

import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import com.torvinor.framework.AbnormalCheck
import com.torvinor.framework.base.SDKConfig
import com.torvinor.framework.toIntSafely
import com.torvinor.framework.utils.ClipboardUtils
import com.torvinor.openapi.ComboApplication
import com.torvinor.support.base.BaseInfo
import com.torvinor.support.base.EnvConfig2
import com.torvinor.support.base.utils.DeviceUtils
import com.landaRen.support.utils.FontNameUtils
import com.landaren.combo.base.IComboDispatcher
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.base.annotations.ComboDispatcher
import com.landaren.combo.base.annotations.ComboInvoke
import com.landaren.combo.base.annotations.ComboInvokeReturn
import com.landaren.combo.base.annotations.ComboModule
import com.landaren.combo.base.annotations.ComboParam
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.devicefingerprint.BranoMexProxy
import com.landaren.combo.font.ComboFontManager
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.framework.DefaultInvokeCallback
import com.landaren.combo.framework.ModulesManager
import com.landaren.combo.framework.extern.ExternModulesManager
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.IInfoModuleInternal
import com.landaren.combo.language.MultiLangManager
import com.landaren.combo.language.MultiRegionManager
import com.landaren.combo.telemetry.TelemetryReportWorker
import com.landaren.combo.trace.H5LogProxy
import com.landaren.combo.tracer.ComboTracker
import com.landaren.platform.sdk.branomex.IDeviceUniqueIdentifier
import org.json.JSONObject

@ComboModule(dispatchPath = "info", moduleName = "InfoModule")
object InfoModule : IInfoModuleInternal {

    /**
     * Set to true only by setEnvInternal, and never set back to false here. setDomainPrefix checks
     * it, so the domain prefix can change only before an environment has been applied.
     */
    @JvmField
    var isSetEnv = false

    /**
     * Both public env setters update SDKInfo before calling this, so every read of SDKInfo.envInfo
     * below sees the new value. The steps run in a fixed order: abnormal check, config and
     * EnvConfig2 env, the device-fingerprint init, then module, extern module and telemetry
     * propagation. The flag is set next, and the client config pull and H5 log start come after
     * it.
     */
    private fun setEnvInternal() {
        AbnormalCheck.init()
        //update config
        SDKInfo.apply {
            ConfigCenter.setEnv(envInfo.env, gameBiz())
            EnvConfig2.env = envInfo.env.toString()
            // The fingerprint provider can be null, and then its init is simply skipped.
            val branoMex: IDeviceUniqueIdentifier? = BranoMexProxy.getInstance()
            branoMex?.init(ComboApplication.getContext())
        }
        // Each registered module receives the numeric env. If InfoModule is itself in this list,
        // its no-op setEnvironment means nothing re-enters this method.
        ModulesManager.comboModules().forEach {
            it.setEnvironment(SDKInfo.envInfo.env)
        }

        ExternModulesManager.comboModules().forEach {
            it.setEnvironment(SDKInfo.envInfo.env)
        }


        TelemetryReportWorker.setEnv(ComboApplication.getContext(), SDKInfo.envInfo.env)
        isSetEnv = true
        // This runs after isSetEnv is already true, so a domain prefix sent from this point on is
        // ignored.
        ConfigCenter.prodConfig().pullClientConfig(ComboApplication.getContext(), SDKInfo.gameBiz())
        H5LogProxy.start()
    }

    @ComboInvoke(funcName = "check_pasteboard_text")
    override fun checkPasteBoardType(callback: IInvokeCallback) {
        ClipboardUtils.checkPasteBoardType(callback)
    }

    @ComboInvoke(funcName = "clear_deferred_deeplink")
    override fun clearDeferredDeeplink() {
        ComboInternal.rennotroInternal()?.clearDeferredDeeplink()
    }

    override fun setEnvironment(env: Int) {
        // do nothing
    }

    @ComboInvoke(funcName = "clear_pasteboard_text")
    override fun clearPasteBoardText() {
        ClipboardUtils.clearPasteBoardText()
    }

    @ComboInvokeReturn(funcName = "get_channel_id")
    override fun getChannelId(): String {
        return SDKInfo.channelId.toString()
    }

    @ComboInvokeReturn(funcName = "get_client_type")
    override fun getClientType(): String {
        return SDKInfo.clientType.toString()
    }

    @ComboInvokeReturn(funcName = "get_deferred_deeplink")
    override fun getDeferredDeeplink(): String {
        // Returns "{}" when the rennotro module is absent, so callers always get a JSON object
        // string.
        return ComboInternal.rennotroInternal()?.getDeferredDeeplink()
            ?: "{}"
    }

    @ComboInvokeReturn(funcName = "get_device_fingerprint")
    override fun getDeviceFingerprint(): String {
        val branoMex: IDeviceUniqueIdentifier? = BranoMexProxy.getInstance()
        // Returns an empty string when no fingerprint provider is available.
        return branoMex?.obtain() ?: ""
    }

    @ComboInvokeReturn(funcName = "get_device_id")
    override fun getDeviceId(): String {
        return SDKInfo.deviceId()
    }

    override fun getGame(): String {
        return SDKInfo.game()
    }

    override fun getGameBiz(): String {
        return SDKInfo.gameBiz()
    }

    override fun getGameTypeface(context: Context): Typeface? {
        return ComboFontManager.createTypeface(context)
    }

    @ComboInvokeReturn(funcName = "get_region_multiple_language")
    override fun getMultiRegionLang(key: String): String {
        return MultiRegionManager.getString(key)
    }

    /**
     * Not part of the interface, so in this file it is reached only through
     * Dispatcher.invokeReturn. JSONObject.put returns the same object, which lets the calls chain.
     * sdk_int is stored as a number and the other fields as strings.
     */
    @ComboInvokeReturn(funcName = "get_native_device_info")
    fun getNativeDeviceInfo(): String {
        val nativeDeviceInfo = JSONObject()
        nativeDeviceInfo.put("board", Build.BOARD)
            .put("bootloader", Build.BOOTLOADER)
            .put("brand", Build.BRAND)
            .put("device", Build.DEVICE)
            .put("display", Build.DISPLAY)
            .put("fingerprint", Build.FINGERPRINT)
            .put("id", Build.ID)
            .put("manufacturer", Build.MANUFACTURER)
            .put("model", Build.MODEL)
            .put("product", Build.PRODUCT)
            .put("sdk_int", Build.VERSION.SDK_INT)
            .put("type", Build.TYPE)
            .put("user", Build.USER)
        return nativeDeviceInfo.toString()
    }

    @ComboInvokeReturn(funcName = "get_oaid")
    override fun getOaid(): String {
        // Returns an empty string when the OAID module is absent.
        return ComboInternal.oaidInternal()?.getRawOaid() ?: ""
    }

    @ComboInvokeReturn(funcName = "get_output_port_type")
    override fun getOutputPortType(): String {
        // Falls back to "Speaker" when the headset/Bluetooth module is absent.
        return ComboInternal.headsetBlueToothModuleInternal()?.getOutputPortType() ?: "Speaker"
    }

    @ComboInvoke(funcName = "get_pasteboard_text")
    override fun getPasteBoardText(callback: IInvokeCallback) {
        ClipboardUtils.getPasteBoardText(callback)
    }

    @ComboInvokeReturn(funcName = "get_sub_channel_id")
    override fun getSubChannelId(): String {
        return SDKInfo.subChannelId().toString()
    }

    /**
     * Reads the flag that setWebviewAnimationEnable stores on InfoModuleHandler.instance.
     */
    override fun getWebviewAnimationEnable(): Boolean {
        return InfoModuleHandler.instance.webviewAnimationEnable
    }

    /**
     * BaseInfo is initialised before SDKInfo, and the tracker last. The setters below write into
     * SDKInfo.callerInfo, which SDKInfo.initSDKInfo sets up.
     */
    override fun init(application: Application) {
        BaseInfo.getInstance().init(application)
        SDKInfo.initSDKInfo(application)
        ComboTracker.init(application)
    }

    @ComboInvoke(funcName = "set_deferred_deeplink")
    override fun setDeferredDeeplink(deeplink: String?) {
        ComboInternal.rennotroInternal()?.setDeferredDeeplink(deeplink)
    }

    fun setDeviceId(deviceId: String?) {
        // A null id falls back to DeviceUtils.getDeviceID, which is given the activity held by
        // SDKConfig.
        SDKInfo.callerInfo.deviceId = deviceId ?: DeviceUtils.getDeviceID(SDKConfig.getInstance().activity)
    }

    @ComboInvoke(funcName = "set_domain_prefix")
    override fun setDomainPrefix(prefix: String?) {
        // After setEnvInternal has run, a new prefix is dropped without any error. Before that, a
        // null prefix is stored as "".
        if (!isSetEnv) {
            SDKInfo.callerInfo.domainPrefix = prefix ?: ""
        }
    }

    fun setEnvAndBizInfo(env: Int, gameBiz: String) {
        SDKInfo.updateWithEnvAndGameBiz(env, gameBiz)
        // SDKInfo is updated first, because setEnvInternal reads env and gameBiz back from it.
        setEnvInternal()
    }

    fun setEnvInfo(env: String?) {
        // The env string is converted with toIntSafely before SDKInfo is updated.
        val envEnum = env.toIntSafely()
        SDKInfo.updateWithEnv(envEnum)
        setEnvInternal()
    }

    @ComboInvoke(funcName = "set_game_parameters")
    override fun setGameParams(
        @ComboParam game: String?,
        @ComboParam(paramName = "game_biz") gameBiz: String?
    ) {
        // Inside run, the parameters shadow callerInfo's properties, so this. is needed to assign
        // the properties. Without it, the code would try to reassign the read-only parameters.
        SDKInfo.callerInfo.run {
            this.game = game ?: ""
            this.gameBiz = gameBiz ?: ""
        }
    }

    @ComboInvoke(funcName = "set_game_version")
    override fun setGameVersion(gameVersion: String?) {
        SDKInfo.callerInfo.gameVersion = gameVersion ?: ""
    }

    /**
     * Shares the funcName of setGameVersion, but Dispatcher routes "set_game_version" to
     * setGameVersion. This method is therefore reached only by a direct call.
     */
    @ComboInvoke(funcName = "set_game_version")
    fun setGameVersions(gameVersion: String?) {
        SDKInfo.callerInfo.gameVersion = gameVersion ?: ""
    }

    @ComboInvoke(funcName = "set_game_volume")
    override fun setGameVolumes(volume: String?) {
        // A null volume is passed on as "", and nothing happens when the web view module is
        // absent.
        ComboInternal.webViewInternal()?.setGameVolumes(volume ?: "")
    }

    @ComboInvoke(funcName = "web_view_animation_enable")
    override fun setWebviewAnimationEnable(enable: String?) {
        // Only the exact string "true" enables it. "TRUE", "1" and null all store false.
        InfoModuleHandler.instance.webviewAnimationEnable = enable == "true"
    }

    @ComboInvoke(funcName = "web_view_joypad_close_enable")
    override fun setWebviewJoyPadCloseEnable(enable: String?) {
        // Uses the same exact-"true" rule. Nothing happens when the web view module is absent.
        ComboInternal.webViewInternal()?.setJoYPadCloseEnable(enable == "true")
    }

    @ComboInvoke(funcName = "set_language")
    override fun updateLanguage(language: String?) {
        // The fallback language depends on whether the current config is oversea: "en" if so,
        // "zh-cn" otherwise.
        val defaultLanguage = if (ConfigCenter.currentConfig().isOversea()) "en" else "zh-cn"
        val lang = language ?: defaultLanguage

        // callerInfo stores the internal name produced by FontNameUtils. The language managers
        // below receive the raw string instead.
        SDKInfo.callerInfo.language = FontNameUtils.getInternalLangName(lang)

        // A null language only records the default in callerInfo and starts no language download.
        if (language != null) {
            // Once the language manager reports back, widgets are refreshed with the
            // "LANG_DOWNLOAD" reason; the callback's arguments are ignored.
            MultiLangManager.setLanguage(ComboApplication.getContext(), language) { _, _ ->
                ComboInternal.widgetModuleInternal()?.refreshInternal("LANG_DOWNLOAD")
            }

            // Region-specific strings are loaded only for oversea configs, and their completion
            // callback does nothing.
            if (ConfigCenter.currentConfig().isOversea()) {
                MultiRegionManager.setLanguage(ComboApplication.getContext(), language) { _, _ ->
                    // do nothing
                }
            }
        }
    }

    @ComboInvoke(funcName = "set_full_game_version")
    override fun setFullGameVersion(fullGameVersion: String?) {
        // do nothing
    }

    override fun setLanguage(lang: String) {
        // do nothing
    }


    @ComboDispatcher(dispatchPath = "info", moduleName = "InfoModule")
    object Dispatcher : IComboDispatcher {
        /**
         * A null params becomes "", and text that fails to parse becomes an empty JSONObject, so
         * paramsObj is never null. Most branches pass the raw params text (jsonObj) as the single
         * argument; only set_game_parameters reads fields from it.
         */
        override fun invoke(functionName: String, params: String?, callbackId: Int) {
            val jsonObj = params ?: ""
            val paramsObj = try {
                JSONObject(jsonObj)
            } catch (e: Exception) {
                JSONObject()
            }

            when (functionName) {
                "check_pasteboard_text" -> {
                    // The clipboard helper answers later through this callback, which carries the
                    // callbackId, the function name and the "info" path.
                    val callback = DefaultInvokeCallback(callbackId, "check_pasteboard_text", "info")
                    InfoModule.checkPasteBoardType(callback)
                    return
                }
                "clear_deferred_deeplink" -> {
                    InfoModule.clearDeferredDeeplink()
                    return
                }
                "clear_pasteboard_text" -> {
                    InfoModule.clearPasteBoardText()
                    return
                }
                "get_pasteboard_text" -> {
                    val callback = DefaultInvokeCallback(callbackId, "get_pasteboard_text", "info")
                    InfoModule.getPasteBoardText(callback)
                    return
                }
                "set_deferred_deeplink" -> {
                    InfoModule.setDeferredDeeplink(jsonObj)
                    return
                }
                "set_domain_prefix" -> {
                    InfoModule.setDomainPrefix(jsonObj)
                    return
                }
                "set_full_game_version" -> {
                    InfoModule.setFullGameVersion(jsonObj)
                    return
                }
                "set_game_parameters" -> {
                    // optString yields "" for a missing key, so the null fallbacks in
                    // setGameParams are not reached from here. For example, {"game":"x"} gives
                    // game "x" and gameBiz "".
                    InfoModule.setGameParams(paramsObj.optString("game"), paramsObj.optString("game_biz"))
                    return
                }
                "set_game_version" -> {
                    InfoModule.setGameVersion(jsonObj)
                    return
                }
                "set_game_volume" -> {
                    InfoModule.setGameVolumes(jsonObj)
                    return
                }
                "web_view_animation_enable" -> {
                    InfoModule.setWebviewAnimationEnable(jsonObj)
                    return
                }
                "web_view_joypad_close_enable" -> {
                    InfoModule.setWebviewJoyPadCloseEnable(jsonObj)
                    return
                }
                "set_language" -> {
                    InfoModule.updateLanguage(jsonObj)
                    return
                }
            }

            // Unknown names are reported only when callbackId is 0 or more; otherwise the call is
            // dropped without a reply. The callback is built with an empty name and path and sends
            // code -10 with a message naming the function.
            if (callbackId >= 0) {
                val callback = DefaultInvokeCallback(callbackId, "", "")
                callback.callback(-10, "no such method: $functionName found in combo.")
            }
        }

        /**
         * Parses params the same way as invoke. get_region_multiple_language receives the whole
         * params text as its key, and each result is a String, so toString returns it as-is.
         */
        override fun invokeReturn(functionName: String, params: String?): String {
            val jsonObj = params ?: ""
            val paramsObj = try {
                JSONObject(jsonObj)
            } catch (e: Exception) {
                JSONObject()
            }

            when (functionName) {
                "get_region_multiple_language" -> {
                    return InfoModule.getMultiRegionLang(jsonObj).toString()
                }
                "get_sub_channel_id" -> {
                    return InfoModule.getSubChannelId().toString()
                }
                "get_device_fingerprint" -> {
                    return InfoModule.getDeviceFingerprint().toString()
                }
                "get_output_port_type" -> {
                    return InfoModule.getOutputPortType().toString()
                }
                "get_deferred_deeplink" -> {
                    return InfoModule.getDeferredDeeplink().toString()
                }
                "get_device_id" -> {
                    return InfoModule.getDeviceId().toString()
                }
                "get_client_type" -> {
                    return InfoModule.getClientType().toString()
                }
                "get_native_device_info" -> {
                    return InfoModule.getNativeDeviceInfo().toString()
                }
                "get_channel_id" -> {
                    return InfoModule.getChannelId().toString()
                }
                "get_oaid" -> {
                    return InfoModule.getOaid().toString()
                }
            }

            // An unknown name returns a JSON-formatted string whose ret field is the string "-10".
            // Its message names the function and this Dispatcher class.
            return "{\"ret\":\"-10\",\"msg\":\"no such method: $functionName found in ${Dispatcher::class.java.name}\"}"
        }
    }
}
