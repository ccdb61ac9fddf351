/*
 * Exposes the headset module to the combo framework under the dispatch path "headset". The
 * interface methods pass straight through to HeadsetBluetoothHandler, and the init, environment
 * and language hooks do nothing beyond their redirect check. Dispatcher receives calls by function
 * name but handles no name, so every call gets a -10 "no such method" result, either through a
 * callback or as a returned JSON string.
 */
package com.torvinor.module.headset.bluetooth

import android.app.Application
import com.landaren.combo.base.IComboDispatcher
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.base.annotations.ComboDispatcher
import com.landaren.combo.base.annotations.ComboModule
import com.landaren.combo.framework.DefaultInvokeCallback
import com.landaren.combo.interf.IHeadsetBluetoothModuleInternal
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject
import util.EmptyArgs

@ComboModule(dispatchPath = "headset", moduleName = "headset-bluetooth")
object HeadsetBluetoothModule : IHeadsetBluetoothModuleInternal {

    /**
     * The same redirect hook as in HeadsetBluetoothHandler, using indexes 0 to 5 here. The handler
     * checks its own hook again inside each delegated call.
     */
    @JvmField
    var m__m: RuntimeDirector? = null

    /**
     * [SPEAKER] 扬声器
     * [HEAD_PHONES] 耳机
     * @see HeadSetType
     */
    override fun getOutputPortType(): String {
        val m__m = m__m
        if (m__m != null && m__m.isRedirect(0)) {
            return m__m.invocationDispatch(0, this, EmptyArgs.EMPTY) as String
        }

        // This also registers HeadsetStatusReceiver when the permission is granted, so the first
        // call starts change notifications.
        return HeadsetBluetoothHandler.getOutputPortType()
    }

    /**
     * Android12(SDK 31)之前默认有权限
     */
    override fun headSetBluetoothPermissionOpen(): Boolean {
        val m__m = m__m
        if (m__m != null && m__m.isRedirect(1)) {
            return m__m.invocationDispatch(1, this, EmptyArgs.EMPTY) as Boolean
        }

        return HeadsetBluetoothHandler.headSetBluetoothPermissionOpen()
    }

    /**
     * 请求耳机外设权限
     */
    override fun requestHeadSetPermission(callback: IInvokeCallback) {
        val m__m = m__m
        if (m__m != null && m__m.isRedirect(2)) {
            m__m.invocationDispatch(2, this, arrayOf(callback))
            return
        }

        // The answer arrives through callback: "0" when granted or on Android 11 and below, and
        // "2" on failure.
        HeadsetBluetoothHandler.requestHeadSetPermission(callback)
    }

    /**
     * Nothing is set up here apart from the redirect. The receiver is registered later, by
     * getOutputPortType.
     */
    override fun init(context: Application) {
        val m__m = m__m
        if (m__m != null && m__m.isRedirect(3)) {
            m__m.invocationDispatch(3, this, arrayOf(context))
            return
        }
    }

    override fun setEnvironment(environment: Int) {
        val m__m = m__m
        if (m__m != null && m__m.isRedirect(4)) {
            m__m.invocationDispatch(4, this, arrayOf(environment))
            return
        }
    }

    override fun setLanguage(lang: String) {
        val m__m = m__m
        if (m__m != null && m__m.isRedirect(5)) {
            m__m.invocationDispatch(5, this, arrayOf(lang))
            return
        }
    }

    @ComboDispatcher(dispatchPath = "headset", moduleName = "headset-bluetooth")
    object Dispatcher : IComboDispatcher {

        @JvmField
        var m__m: RuntimeDirector? = null

        override fun invoke(functionName: String, params: String?, callbackId: Int) {
            val m__m = m__m
            if (m__m != null && m__m.isRedirect(0)) {
                m__m.invocationDispatch(0, this, arrayOf(functionName, params, callbackId))
                return
            }

            // Null, empty or malformed params become an empty JSONObject instead of an exception
            // reaching the caller.
            val paramsJSONObject = try {
                JSONObject(params ?: "")
            } catch (e: Exception) {
                JSONObject()
            }

            when (functionName) {
                else -> {
                    // Only a non-negative callbackId gets the -10 error reply; a negative id gets
                    // no reply at all.
                    if (callbackId >= 0) {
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
        }

        override fun invokeReturn(functionName: String, params: String?): String {
            val m__m = m__m
            if (m__m != null && m__m.isRedirect(1)) {
                return m__m.invocationDispatch(1, this, arrayOf(functionName, params)) as String
            }

            val paramsJSONObject = try {
                JSONObject(params ?: "")
            } catch (e: Exception) {
                JSONObject()
            }

            // Every name falls to else, which returns JSON with ret "-10" and a message ending in
            // this Dispatcher's class name. For example, functionName "foo" gives a msg that names
            // "foo" and that class.
            return when (functionName) {
                else -> {
                    "{\"ret\":\"-10\",\"msg\":\"no such method: $functionName found in ${Dispatcher::class.java.name}\"}"
                }
            }
        }
    }
}
