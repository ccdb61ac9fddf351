/*
 * Routes calls named by a string to module dispatchers, sends their results back over a transfer
 * bridge as JSON, and gives typed access to modules that ModulesManager loads by name. An
 * asynchronous call goes through invoke: it may be answered by the launch module's auto-test mock,
 * or else it is parsed into an InvokePath and wrapped in an Invocation that starts at the first
 * entry of invokeInterceptors. The built-in dispatching interceptor is kept last in that list, and
 * registered interceptors are inserted before it. The built-in callback interceptor is likewise
 * kept last and does the JSON formatting and sending. invokeReturn is the synchronous path and
 * does not use either interceptor list.
 */
package com.landaren.combo.framework

import com.landaRen.support.utils.GsonUtils
import com.landaRen.support.utils.LogUtils
import com.landaren.combo.base.ICallbackInterceptor
import com.landaren.combo.base.IInvokeInterceptor
import com.landaren.combo.base.Invocation
import com.landaren.combo.base.InvokePath
import com.landaren.combo.base.InvokeResult
import com.landaren.combo.bridge.ITransferBridge
import com.landaren.combo.bridge.TransferBridgeFactory
import com.landaren.combo.framework.extern.ExternModulesManager
import com.landaren.combo.interf.IAdReportInternal
import com.landaren.combo.interf.IAttributionModuleInternal
import com.landaren.combo.interf.IChannelModule
import com.landaren.combo.interf.IComboOAIDModuleInternal
import com.landaren.combo.interf.IDnsModuleInternal
import com.landaren.combo.interf.IGoogleGameServiceInternal
import com.landaren.combo.interf.IHeadsetBluetoothModuleInternal
import com.landaren.combo.interf.IRennoTroModuleInternal
import com.landaren.combo.interf.IHotfixModuleInternal
import com.landaren.combo.interf.IInfoModuleInternal
import com.landaren.combo.interf.IInitDispatchModule
import com.landaren.combo.interf.IInstallationModuleInternal
import com.landaren.combo.interf.ILaunchModuleInternal
import com.landaren.combo.interf.INoticeInternal
import com.landaren.combo.interf.IPassportPlatformModule
import com.landaren.combo.interf.IPassportPlatformOSModule
import com.landaren.combo.interf.IPayPlatformModuleInternal
import com.landaren.combo.interf.IPerformanceReportModuleInternal
import com.landaren.combo.interf.IPushModuleInternal
import com.landaren.combo.interf.IShareModule
import com.landaren.combo.interf.IUAModuleInternal
import com.landaren.combo.interf.IVoxModuleInternal
import com.landaren.combo.interf.IWaterMarkModuleInternal
import com.landaren.combo.interf.IWebViewModuleInternal
import com.landaren.combo.interf.IWidgetModuleInternal
import org.json.JSONObject

object ComboInternal {

    // region Invoke
    private val invokeInterceptors: ArrayList<IInvokeInterceptor> = arrayListOf(
        object : IInvokeInterceptor {
            // Built-in last stage of the invoke chain. It looks the module name up among the
            // built-in dispatchers and calls the method with the params and index, or logs an
            // error when no built-in dispatcher exists.
            override fun intercept(invocation: Invocation) {
                val invokePath = invocation.invokePath
                val dispatcher = ModulesManager.dispatchers()[invokePath.moduleName]
                dispatcher?.run {
                    invoke(
                        invokePath.methodName,
                        invokePath.params,
                        invocation.invokePath.index
                    )
                } ?: LogUtils.e("combo_invoke cannot found module:${invokePath.moduleName}")
                // extern modules are only used when no built-in module handles the name
                val externDispatcher = ExternModulesManager.dispatchers()[invokePath.moduleName]
                if (externDispatcher != null && dispatcher == null) {
                    externDispatcher.invoke(
                        invokePath.methodName,
                        invokePath.params,
                        invocation.invokePath.index
                    )
                } else if (dispatcher == null) {
                    // Neither lookup found the module, so a second error is logged; no response is
                    // sent to the bridge from here.
                    LogUtils.e("combo_invoke cannot found extern module:${invokePath.moduleName}")
                }
            }
        }
    )

    /**
     * Result handlers; the built-in entry serializes an InvokeResult and sends it to the bridge,
     * and registration keeps it last.
     */
    internal val callbackInterceptors: ArrayList<ICallbackInterceptor> = arrayListOf(
        object : ICallbackInterceptor {
            override fun intercept(result: InvokeResult) {
                // The message always carries the call's index, so the receiver can match the
                // response to its invoke call.
                val message = JSONObject().apply {
                    putOpt("index", result.invokeIndex)
                    // A returnCode of Int.MIN_VALUE selects raw mode, where data is sent as is, or
                    // as "" when it is null, without the ret and msg wrapper.
                    if (result.returnCode == Int.MIN_VALUE) {
                        putOpt("data", result.data ?: "")
                    } else {
                        HashMap<String, Any>().apply {
                            put("ret", result.returnCode)
                            put("msg", result.returnMessage)
                            // A null data is replaced by a bare Any() so the "data" key is still
                            // present in the map.
                            put("data", (result.data ?: Any()))
                            if (result.errMsg.isNotEmpty()) {
                                put("err_msg", result.errMsg)
                            }
                        }.also {
                            // The map is serialized to a string first, so "data" holds JSON text
                            // nested as a string, not as an object.
                            putOpt("data", GsonUtils.toString(it))
                        }
                    }
                }
                // The bridge is fetched on each callback, not cached.
                val bridge: ITransferBridge = TransferBridgeFactory.loadITransferBridge()
                bridge.sendMessage(
                    "MiHoYoSDK",
                    "OnGetInvokeResponse",
                    message.toString()
                )
            }
        }
    )

    /**
     * 外部注册一个Invoke的拦截器
     */
    fun registerInvokeInterceptor(interceptor: IInvokeInterceptor) {
        // Inserting at size - 1 keeps the built-in dispatching interceptor last, and registered
        // ones keep registration order. Example: [builtin] plus A gives [A, builtin]; then B is
        // inserted at index 1, giving [A, B, builtin]. The list must not be empty, or the index
        // would be -1.
        val internalIndex = invokeInterceptors.size - 1
        invokeInterceptors.add(internalIndex, interceptor)
    }

    /**
     * 外部注册一个Invoke的拦截器
     */
    fun registerInvokeInterceptor(interceptor: (Invocation) -> Unit) {
        // Same insertion rule as the interface overload; the lambda is wrapped in an
        // IInvokeInterceptor.
        val internalIndex = invokeInterceptors.size - 1
        invokeInterceptors.add(internalIndex, object : IInvokeInterceptor {
            override fun intercept(invocation: Invocation) {
                interceptor(invocation)
            }
        })
    }

    /**
     * 外部注册一个Callback的拦截器
     */
    fun registerCallbackInterceptor(interceptor: ICallbackInterceptor) {
        // Same size - 1 rule, so the built-in sender stays the last callback interceptor.
        val internalIndex = callbackInterceptors.size - 1
        callbackInterceptors.add(internalIndex, interceptor)
    }

    /**
     * 外部注册一个Callback的拦截器
     */
    fun registerCallbackInterceptor(interceptor: (InvokeResult) -> Unit) {
        // Lambda form of callback registration, wrapped and inserted just before the built-in
        // sender.
        val internalIndex = callbackInterceptors.size - 1
        callbackInterceptors.add(internalIndex, object : ICallbackInterceptor {
            override fun intercept(result: InvokeResult) {
                interceptor(result)
            }
        })
    }

    /**
     * Fire-and-forget entry point: nothing is returned, and results reach the caller only as
     * bridge messages. The index travels with the call so the response can be paired with it.
     */
    fun invoke(name: String?, params: String?, index: Int) {

        // A null name is logged and dropped; the caller gets no response.
        if (name == null) {
            LogUtils.e("combo_invoke invoke name == null")
            return
        }

        // 判断当前是否启动了自动测试的功能
        if (name != "launch_enable_all_auto_test") {
            val launchInternal = launchInternal()
            // With no launch module loaded, mocking is off and the call goes on normally.
            val needMockFunction = launchInternal?.needMockFunction(name) ?: false
            if (needMockFunction) {
                val resultWrap = StringBuilder().also {
                    // The launch module is looked up again here; if it is null, an empty message
                    // is sent.
                    launchInternal()?.run {
                        // The third argument is false here and true in invokeReturn.
                        val result: String? = mockFunctionDueAutoTest(name, index, false)
                        it.append(result ?: "")
                    }
                }
                val bridge = TransferBridgeFactory.loadITransferBridge()
                // The mock response goes straight to the bridge and skips both interceptor chains,
                // so callback interceptors never see it.
                bridge.sendMessage(
                    "MiHoYoSDK",
                    "OnGetInvokeResponse",
                    resultWrap.toString()
                )
                return
            }
        }

        // A null params string is replaced by "" before parsing.
        val invokePath = InvokePath.fromPath(name, params ?: "", index = index)
        LogUtils.d("combo_invoke invoke: $name[$params] $index")
        Invocation(
            invokePath,
            invokeInterceptors,
            0
        ).run {
            // The chain starts at position 0, the earliest registered interceptor, or the built-in
            // one when none is registered.
            invokeInterceptors[0].intercept(this)
        }
    }

    /**
     * Synchronous call: the module's answer is returned as a string, and errors are returned as
     * JSON with ret "-10".
     */
    fun invokeReturn(name: String?, params: String?): String {
        if (name == null) {
            LogUtils.e("combo_invoke invoke name == null")
            // With a null name the template prints "null" in the message.
            return "{\"ret\":\"-10\",\"msg\":\"no such method: $name found in combo.\"}"
        }

        // 判断当前是否启动了自动测试的功能
        if (name != "launch_enable_all_auto_test") {
            val launchInternal = launchInternal()
            val needMockFunction = launchInternal?.needMockFunction(name) ?: false
            if (needMockFunction) {
                val resultWrap = StringBuilder().also {
                    launchInternal()?.run {
                        // No index is passed through on this path, so 0 is used.
                        val result: String? = mockFunctionDueAutoTest(name, 0, true)
                        it.append(result ?: "")
                    }
                }
                return resultWrap.toString()
            }
        }

        // Unlike invoke, params is passed on as is, including null, and the default index is used.
        val invokePath = InvokePath.fromPath(name, params)
        // A built-in dispatcher wins over an extern one with the same name. The inner return
        // leaves invokeReturn directly, so the fallbacks run only when the lookup itself gives
        // null.
        return ModulesManager.dispatchers()[invokePath.moduleName]?.run {
            return invokeReturn(
                invokePath.methodName,
                invokePath.params,
            )
        } ?: ExternModulesManager.dispatchers()[invokePath.moduleName]?.run {
            return invokeReturn(
                invokePath.methodName,
                invokePath.params,
            )
        } ?: run {
            // Reached only when both dispatcher maps lack the module; the error JSON names the
            // module.
            LogUtils.e("combo_invoke cannot found module:${invokePath.moduleName}")
            "{\"ret\":\"-10\",\"msg\":\"no such method: $name found in combo.cannot found module ${invokePath.moduleName}\"}"
        }
    }
    // endregion

    // region Account
    fun accountChannelInternal(): IChannelModule {
        // Hard cast: if the "login" module is missing or of another type, this throws instead of
        // returning null.
        return ModulesManager.loadModule("login") as IChannelModule
    }

    // endregion

    // region ad
    fun adReportInternal(): IAdReportInternal? {
        // The safe cast returns null when the "ad" module is missing or does not implement the
        // interface.
        return ModulesManager.loadModule("ad") as? IAdReportInternal
    }

    // endregion

    // region Attribution
    fun attributionInternal(): IAttributionModuleInternal? {
        // A nullable cast: a missing module gives null, but a module of another type throws.
        return ModulesManager.loadModule("attribution") as IAttributionModuleInternal?
    }

    // endregion

    // region DNS
    fun dnsInternal(): IDnsModuleInternal? {
        return ModulesManager.loadModule("net") as? IDnsModuleInternal
    }

    // endregion

    // region GPGS
    fun googleGameServiceModule(): IGoogleGameServiceInternal? {
        return ModulesManager.loadModule("pgs") as? IGoogleGameServiceInternal
    }

    // endregion

    // region HeadSet
    fun headsetBlueToothModuleInternal(): IHeadsetBluetoothModuleInternal? {
        return ModulesManager.loadModule(
            "headset"
        ) as IHeadsetBluetoothModuleInternal?
    }

    // endregion

    // region Hotfix
    fun hotfixInternal(): IHotfixModuleInternal? {
        return ModulesManager.loadModule("hotfix") as IHotfixModuleInternal?
    }

    // endregion

    // region RennoTro
    fun rennotroInternal(): IRennoTroModuleInternal? {
        return ModulesManager.loadModule("rennotro") as? IRennoTroModuleInternal
    }

    // endregion

    // region Info
    fun info(): IInfoModuleInternal {
        // Hard cast; callers get a non-null module or an exception.
        return ModulesManager.loadModule("info") as IInfoModuleInternal
    }

    // endregion

    // region Init
    fun initDispatchModule(): IInitDispatchModule {
        // The init dispatcher is registered under "all"; the hard cast throws if it is absent.
        return ModulesManager.loadModule("all") as IInitDispatchModule
    }

    // endregion

    // region Installation
    fun installationInternal(): IInstallationModuleInternal? {
        return ModulesManager.loadModule("installation") as? IInstallationModuleInternal
    }

    // endregion

    // region Launch
    fun launchInternal(): ILaunchModuleInternal? {
        // Also used by invoke and invokeReturn to decide auto-test mocking, so a null here turns
        // mocking off.
        return ModulesManager.loadModule("launch") as ILaunchModuleInternal?
    }

    // endregion

    // region Notice
    fun noticeInternal(): INoticeInternal? {
        return ModulesManager.loadModule("notice") as INoticeInternal?
    }

    // endregion

    // region OAID
    fun oaidInternal(): IComboOAIDModuleInternal? {
        return ModulesManager.loadModule("oaid") as IComboOAIDModuleInternal?
    }

    // endregion

    // region Push
    fun pushInternal(): IPushModuleInternal? {
        return ModulesManager.loadModule("push") as IPushModuleInternal?
    }

    // endregion

    // region Share
    fun shareInternal(): IShareModule? {
        return ModulesManager.loadModule("share") as IShareModule?
    }

    // endregion

    // region UA
    fun uaInternal(): IUAModuleInternal? {
        return ModulesManager.loadModule("user_agreement") as IUAModuleInternal?
    }

    // endregion

    // region VOX
    fun voxInternal(): IVoxModuleInternal? {
        return ModulesManager.loadModule("vox") as? IVoxModuleInternal
    }

    // endregion

    // region Watermark
    fun waterMarkModuleInternal(): IWaterMarkModuleInternal? {
        return ModulesManager.loadModule("watermark") as IWaterMarkModuleInternal?
    }

    // endregion

    // region Webview
    fun webViewInternal(): IWebViewModuleInternal? {
        return ModulesManager.loadModule("web") as IWebViewModuleInternal?
    }
    // endregion

    // region Pay
    fun payPlatformInternal(): IPayPlatformModuleInternal? {
        return ModulesManager.loadModule("pay") as IPayPlatformModuleInternal?
    }
    // endregion

    // region Passport Platform
    fun passportPlatformInternal(): IPassportPlatformModule? {
        // Any Throwable from loading or casting is turned into null, so a failure to load
        // "passport" cannot escape to callers.
        return try {
            ModulesManager.loadModule("passport") as IPassportPlatformModule?
        } catch (e: Throwable) {
            null
        }
    }
    // endregion

    // region Passport Platform OS
    fun passportPlatformOSInternal(): IPassportPlatformOSModule? {
        return try {
            // Same catch-all as the passport accessor: any failure gives null.
            ModulesManager.loadModule("passport-os") as IPassportPlatformOSModule?
        } catch (e: Throwable) {
            null
        }
    }
    // endregion

    // region Widget
    fun widgetModuleInternal(): IWidgetModuleInternal? {
        return try {
            // Any Throwable while loading "widget" gives null.
            ModulesManager.loadModule("widget") as IWidgetModuleInternal?
        } catch (e: Throwable) {
            null
        }
    }
    // endregion

    // region PERFORMANCE
    fun performanceModule(): IPerformanceReportModuleInternal? {
        // The safe cast gives null when the "performanceReport" module is missing or of another
        // type.
        return ModulesManager.loadModule("performanceReport") as? IPerformanceReportModuleInternal
    }
    // endregion
}
