/*
 * Exposes web view control to the game through a singleton that forwards loading, showing,
 * closing, user agent, volume and pad settings to helper objects. A nested dispatcher routes calls
 * made by string name to the same members. When the object is first created it registers an
 * activity observer that shows web views on resume and hides them on pause. Setup is split across
 * two hooks: init waits for the product config before starting tracking, and the game lifecycle
 * hooks start the link manager and notify preloading. Unknown call names produce error code -10.
 */
package com.landaRen.sdk

import android.app.Activity
import android.app.Application

import com.torvinor.framework.toIntSafely
import com.torvinor.support.basewebview.WebViewVolume
import com.torvinor.support.basewebview.autotest.AutoTestConfig
import com.torvinor.support.basewebview.joypad.JoyPadConfig
import com.torvinor.support.basewebview.track.WebViewTracker
import com.landaRen.sdk.inner.LinkInnerOpenManager
import com.landaRen.sdk.inner.WebViewActivityTracker
import com.landaRen.sdk.inner.utils.MemTools
import com.landaRen.sdk.webview.MiHoYoWebview
import com.landaRen.support.utils.LogUtils
import com.landaRen.sdk.webview.module.preload.PreloadManager
import com.landaren.combo.base.IComboDispatcher
import com.landaren.combo.base.annotations.ComboDispatcher
import com.landaren.combo.base.annotations.ComboInvoke
import com.landaren.combo.base.annotations.ComboInvokeReturn
import com.landaren.combo.base.annotations.ComboModule
import com.landaren.combo.config.ComboProdConfig
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.framework.ActivityStatus
import com.landaren.combo.framework.DefaultInvokeCallback
import com.landaren.combo.framework.LifecycleManager
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.IGameLifecycle
import com.landaren.combo.interf.IWebViewModuleInternal

import org.json.JSONObject

@ComboModule(moduleName = "webview", dispatchPath = "web")
object WebViewModule : IWebViewModuleInternal, IGameLifecycle {
    /**
     * Runs once, on first access to the object, so the resume/pause observer is registered exactly
     * once for the process.
     */
    init {

        // Client type 8 keeps the web views as they are across activity resume/pause
        LifecycleManager.registerActivityObserver { observable, o ->
            if (o == ActivityStatus.ON_RESUME) {
                LogUtils.d("WebViewModule ON_RESUME clientType = ${SDKInfo.getClientType()}")
                if (SDKInfo.getClientType() == 8) return@registerActivityObserver
                MiHoYoWebview.showDueToLifeCycle()
            } else if (o == ActivityStatus.ON_PAUSE) {
                LogUtils.d("WebViewModule ON_PAUSE clientType = ${SDKInfo.getClientType()}")
                if (SDKInfo.getClientType() == 8) return@registerActivityObserver
                MiHoYoWebview.hideDueToLifeCycle()
            }
        }
    }

    override fun init(context: Application) {
        ConfigCenter.prodConfig().registerConfigReadyCallback(object : ComboProdConfig.IConfigReadyCallback {
            override fun whenFail(config: Map<String, Any?>) {
            }

            // Tracker setup waits for the product config, and the callback then removes itself
            // (this is the anonymous callback), so the tracker starts once; whenFail leaves the
            // callback registered.
            override fun whenReady(config: Map<String, Any?>) {
                WebViewTracker.init()
                ConfigCenter.prodConfig().unregisterConfigReadyCallback(this)

            }
        })

    }

    override fun setWebViewVolume(volume: Int) {
        WebViewVolume.setWebViewVolume(volume)
    }

    override fun load(
        activity: Activity,
        url: String,
        name: String,
        userAgent: String,
        callback: ((String) -> Unit)?
    ) {
        // Listener and user agent are keyed by name, so the view is set up under that name first
        // and load runs last; an empty userAgent skips the override.
        MiHoYoWebview.init(activity, name)
        MiHoYoWebview.setUniWebViewListener(name, callback)
        if (userAgent.isNotEmpty())
            MiHoYoWebview.setUserAgentCloud(name, userAgent)
        MiHoYoWebview.load(name, url)
    }

    override fun show(name: String) {
        MiHoYoWebview.show(name)
    }

    override fun close(name: String) {
        MiHoYoWebview.close(name)
    }

    /*手柄*/

    @ComboInvoke(funcName = "set_joypad_close_button_type")
    override fun setJoYPadCloseButtonType(value: String?) {
        // A null value gives 1 and the parsed number is clamped to 0..3, with 1 passed as the
        // default to toIntSafely, so a parsed 7 becomes 3 and -2 becomes 0.
        JoyPadConfig.joyPadCloseButtonType = value?.toIntSafely(1)?.coerceIn(0x0, 0x3) ?: let { 1 }
    }

    override fun setJoYPadCloseEnable(value: Boolean) {
        JoyPadConfig.joyPadCloseEnable = value
    }

    @ComboInvoke(funcName = "set_joypad_enable")
    override fun setJoYPadEnable(value: String?) {
        // Null gives 0 and the parsed number is clamped to 0..1, so a parsed 5 becomes 1.
        JoyPadConfig.joyPadEnable = value?.toIntSafely(0)?.coerceIn(0x0, 0x1) ?: let { 0 }
    }

    @ComboInvoke(funcName = "set_joypad_exchange")
    override fun setJoYPadExchange(value: String?) {
        // Same rule as the enable switch: null gives 0 and the parsed number is clamped to 0..1.
        JoyPadConfig.joyPadExchange = value?.toIntSafely(0)?.coerceIn(0x0, 0x1) ?: let { 0 }
    }

    @ComboInvokeReturn(funcName = "get_runtime_mem")
    override fun getRuntimeMem(): String = LinkInnerOpenManager.getRuntimeMem()

    /** Whether pad keys drive the SDK's web pages (the box config's switch). */
    val joyPadComboEnable: Boolean get() = JoyPadConfig.joyPadComboEnable

    @ComboInvoke(funcName = "set_joypad_type")
    override fun setJoYPadType(value: String?) {
        // Null gives 0 and the parsed number is clamped to 0..3.
        JoyPadConfig.joyPadType = value?.toIntSafely(0)?.coerceIn(0x0, 0x3) ?: let { 0 }
    }

    @ComboInvoke(funcName = "begin_test")
    override fun beginTest() {
        // Records baseline figures for a test run: available system memory, the remaining Java
        // heap and the start time; any exception is printed rather than thrown.
        runCatching {
            val memTools = MemTools
            val info = memTools.getSysMemInfo()
            AutoTestConfig.INSTANCE.beginMemory = info.sysAvailMem
            val runtime: Runtime = Runtime.getRuntime()
            // Integer division gives whole megabytes, so a 536870912-byte maximum becomes 512.
            val maxMemory = runtime.maxMemory() / (1024 * 1024)
            val memInfo = memTools.getAppMemInfo()
            AutoTestConfig.INSTANCE.beginJavaHeapMemory =
                (maxMemory - memInfo.javaHeap).toInt()
            AutoTestConfig.INSTANCE.beginTime = System.currentTimeMillis()
        }.onFailure {
            it.printStackTrace()
        }
    }

    override fun canOpenUseInnerWebView(url: String?): Boolean {
        // A null or empty url is allowed without asking the link manager and without tracking.
        if (url.isNullOrEmpty()) return true
        val abTestOpen = LinkInnerOpenManager.accessOne(url, "ab_test")
        val canOpenInnerWebView = LinkInnerOpenManager.access(url)

        // The decision is traced before returning, and the memory_limit config is requested only
        // when the ab_test check passes for this url.
        WebViewActivityTracker.traceActivityPageBeforeOpen(url, canOpenInnerWebView, abTestOpen)
        if (abTestOpen) LinkInnerOpenManager.requestConfig("memory_limit")

        return canOpenInnerWebView
    }

    override fun setLanguage(lang: String) {
    }

    override fun setEnvironment(env: Int) {
        // The env argument is ignored.
        LinkInnerOpenManager.setEnv()
    }

    override fun setGlobalUserAgentAppend(name: String) {
        MiHoYoWebview.setGlobalUserAgentAppend(name)
    }

    override fun appendUserAgent(name: String, content: String) {
        MiHoYoWebview.appendUserAgent(name, content)
    }

    override fun appendGlobalUserAgent(name: String) {
        MiHoYoWebview.appendGlobalUserAgent(name)
    }

    override  fun setGameVolumes(jsonVolumesStr: String) {
        WebViewVolume.setGameVolumes(jsonVolumesStr)
    }

    override fun onGameInitStart() {
        // The link manager is initialised as soon as game initialisation starts.
        LinkInnerOpenManager.init()
    }

    override fun onGameInitSuccess() {

    }
    override fun onGameReconnection() {
    }
    override fun onGameEnter(userId: String, region: String) {
        // Preloading is told the player entered the game; userId and region are not used.
        PreloadManager.notifyEnterGame()
    }

    override fun onGameExit() {
    }

    @ComboDispatcher(moduleName = "webview",dispatchPath = "web")
    object Dispatcher : IComboDispatcher {
        /**
         * A null params becomes an empty string, and text that is not valid JSON yields an empty
         * JSONObject. The setters receive the raw string p, not the parsed object.
         */
        override fun invoke(functionName: String, params: String?, callbackId: Int) {
            val p = params ?: ""
            val functionParams: JSONObject = try {
                JSONObject(p)
            } catch (er: Exception) {
                JSONObject()
            }
            when (functionName) {
                // 手柄
                "set_joypad_type" -> setJoYPadType(p)
                "set_joypad_enable" -> setJoYPadEnable(p)
                "set_joypad_exchange" -> setJoYPadExchange(p)
                "set_joypad_close_button_type" -> setJoYPadCloseButtonType(p)
                "begin_test" -> beginTest()
                else -> {
                    // A negative callbackId means the caller expects no reply, so an unknown name
                    // is dropped silently.
                    if (callbackId < 0) return
                    // Replies to the caller's callbackId with code -10 and a message naming the
                    // missing function.
                    DefaultInvokeCallback(
                        callbackId,
                        "",
                        ""
                    ).callback(
                        -10,
                        "no such method: $functionName found in combo."
                    )
                }
            }
        }

        /**
         * Unknown names return a JSON string whose ret is the string "-10" and whose message
         * carries this dispatcher's class name.
         */
        override fun invokeReturn(functionName: String, params: String?): String {
            val p = params ?: ""
            val functionParams: JSONObject = try {
                JSONObject(p)
            } catch (er: Exception) {
                JSONObject()
            }
            return when (functionName) {
                "get_runtime_mem" -> getRuntimeMem().toString()
                else -> {
                    "{\"ret\":\"-10\",\"msg\":\"no such method: $functionName found in ${this::class.java.name}\"}"
                }
            }
        }
    }

}
