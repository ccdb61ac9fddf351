/*
 * Builds a dynamic proxy over the interfaces the wrapped object's class directly implements, and
 * answers every call with a fixed default instead of reaching that object. invoke picks the answer
 * from the method's declared return type name. For any other type it completes the known callback
 * arguments at once and returns null. Both proxyInstance and invoke defer to m__m when it
 * redirects their index.
 */
package com.landaren.combo

import com.landaren.combo.interf.IAccountModule
import com.landaren.combo.interf.IChannelModule
import com.landaren.combo.interf.IShareModule
import com.landaren.combo.interf.IUAModule
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * AutoTest函数自动构造类
 */
class AutoTestInvocationHandler(mObject: Any) : InvocationHandler {

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null

    }

    @JvmField
    val mObject: Any

    init {
        this.mObject = mObject
    }

    /**
     * A new proxy is created on each read; interfaces declared only on superclasses of mObject's
     * class are not covered.
     */
    val proxyInstance: Any get() {
        val runtimeDirector: RuntimeDirector? = m__m
        return if (runtimeDirector?.isRedirect(0) == true) {
            runtimeDirector.invocationDispatch(0, this, arrayOf<Any>())
        } else {
            Proxy.newProxyInstance(
                mObject.javaClass.classLoader,
                mObject.javaClass.interfaces,
                this
            )
        }
    }

    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?): Any? {
        val runtimeDirector: RuntimeDirector? = m__m
        return if (runtimeDirector?.isRedirect(1) == true) {
            runtimeDirector.invocationDispatch(1, this, arrayOf(proxy, method, args))
        } else {
            // Matching is by exact class name, so boxed and primitive types are separate cases; a
            // method returning boolean gets false, one returning a Map gets an empty map.
            when (method?.returnType?.name) {
                "java.lang.Boolean" -> false
                "boolean" -> false
                "java.lang.String" -> ""
                "float" -> 0.0f
                "long" -> 0L
                "java.lang.Integer" -> 0
                "com.landaren.combo.interf.IChannelModule\$LogoutType" -> IChannelModule.LogoutType.LOGOUT_TYPE_OPEN_DIALOG
                "com.landaren.combo.interf.IChannelModule\$ExitType" -> IChannelModule.ExitType.EXIT_TYPE_OPEN_DIALOG
                "java.util.Map" -> emptyMap<Any, Any>()
                else -> {
                    // Example: a void method receiving an IShareModule.IShareCallback gets
                    // onShareResult(0, "share succeed") on the caller's thread before null is
                    // returned.
                    args?.forEach {
                        when (it) {
                            is IAccountModule.IResultCallback -> {
                                it.onResult("")
                            }
                            is IUAModule.IUACallback -> {
                                it.onSkip("autotest")
                            }
                            is IShareModule.IShareCallback -> {
                                it.onShareResult(0, "share succeed")
                            }
                        }
                    }
                    null
                }
            }
        }
    }
}
