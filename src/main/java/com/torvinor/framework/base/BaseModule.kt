/*
 * Defines the contract each feature module implements: entry points for init, base-context
 * attachment and application creation, string-based forwarding of open API and cross-module calls,
 * and hooks for foreground, background and window events whose defaults only log. A module may
 * also hold one ModuleCallback, which ModuleCallbackManager reads when modules are registered.
 */
package com.torvinor.framework.base

import android.app.Application
import android.content.Context
import com.torvinor.framework.utils.ComboLog
import com.torvinor.framework.utils.FrameworkTools

abstract class BaseModule : AppLifecycle {
    /**
     * ModuleCallbackManager.register copies this value when it runs, so a callback set afterwards
     * is not seen there until register runs again.
     */
    private var moduleCallback: ModuleCallback? = null
    /**
     * 模块初始化入口
     */
    abstract fun init()

    abstract fun attachBaseContext(context: Context, enable: String?)

    abstract fun appOnCreate(application: Application)

    /**
     * openAPI接口转发
     * funcName: 方法名
     * params: 参数
     */
    abstract fun invoke(funcName: String,params: String?)

    /**
     * Variant of invoke that returns a result, which may be null.
     */
    abstract fun invokeReturn(funcName: String, params: String?): String?

    abstract fun moduleCall(moduleName: String,funcName: String,params: String?)

    abstract fun moduleCallReturn(funcName: String, params: String?): String?


    @Deprecated("deprecated since 1.5.0")
    open fun setOsParams(context: Context, gameAppId: String?) = ComboLog.i("setOsParams")

    @Deprecated("deprecated since 1.5.0")
    open fun setOsDevParams(gameAppId: String?) = ComboLog.i("setOsDevParams")

    @Deprecated("deprecated since 1.5.0")
    abstract fun setDevParams(cfg: String)

    /**
     * Unless overridden, comes from FrameworkTools.getSdkVersion with "1.0.0" passed as the
     * default.
     */
    open val moduleVersion: String
        get() = FrameworkTools.getSdkVersion(defaultVersion = "1.0.0")

    open fun onAppForward() = ComboLog.i("onAppForward")

    open fun onAppBackground() = ComboLog.i("onAppBackground")

    open fun onAttachedToWindow() = ComboLog.i("onAttachedToWindow")

    open fun onDetachedFromWindow() = ComboLog.i("onDetachedFromWindow")

    fun getModuleCallback(): ModuleCallback? {
      return  moduleCallback
    }

    fun setModuleCallback(callback: ModuleCallback?) {
        moduleCallback = callback
    }


}
