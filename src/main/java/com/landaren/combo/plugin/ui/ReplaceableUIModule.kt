/*
 * Exposes a UI plugin module to the combo framework: Dispatcher parses each call's JSON parameters
 * and routes the two invoke names to registerPluginUIForInvoke or doActionForInvoke. Registration
 * wraps an event name in a BridgeProxyUIEvent held by ReplaceableUIManager, and do-action looks
 * that registration up again by name and forwards the index, params and callback to it. The init
 * block installs a callback interceptor the first time the object is accessed; it sends DO_ACTION
 * results to Unity as JSON over the transfer bridge and passes all other results on unchanged.
 * init(context) routes back-press and activity-result events to the activity on top of UIStack.
 */
package com.landaren.combo.plugin.ui

import android.app.Application
import android.text.TextUtils
import com.landaRen.support.utils.GsonUtils
import com.landaRen.support.utils.LogUtils
import com.landaren.combo.base.IComboDispatcher
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.base.annotations.ComboDispatcher
import com.landaren.combo.base.annotations.ComboInvoke
import com.landaren.combo.base.annotations.ComboModule
import com.landaren.combo.base.annotations.ComboParam
import com.landaren.combo.bridge.TransferBridgeFactory
import com.landaren.combo.framework.ActivityStatus
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.framework.DefaultInvokeCallback
import com.landaren.combo.framework.LifecycleManager
import com.landaren.combo.interf.IComboModuleInterfaceRoot
import java.util.Observable
import org.json.JSONObject

@ComboModule(dispatchPath = "ui", moduleName = "ui-interface")
object ReplaceableUIModule : IComboModuleInterfaceRoot {


    /**
     * Forwards back presses and activity results to the activity on top of UIStack; when the stack
     * is empty nothing happens.
     */
    private fun onActivityEvent(observable: Observable?, arg: Any?) {
        if (arg == ActivityStatus.ON_BACK_PRESSED) {
            UIStack.peek()?.let {
                it.onBackPressed()
            }
        } else if (arg == ActivityStatus.ON_ACTIVITY_RESULT) {
            // The safe cast gives the result data carried by the status, and the forward is
            // skipped if either that data or the top activity is null.
            val data = (arg as? ActivityStatus)?.activityResultData
            val activity = UIStack.peek()
            if (data != null && activity != null) {
                activity.onActivityResult(data.requestCode, data.resultCode, data.data)
            }
        }
    }

    /**
     * Keys read from the JSON parameters; DO_ACTION reuses the event-name key to find the
     * registration.
     */
    object ParamsConst {
        // 用于注册 plugin ui event 的参数名
        const val REGISTER_PLUGIN_UI_NAME = "event_name"

        // 用于 do action 的参数名
        const val DO_ACTION_INDEX = "action_index"
        const val DO_ACTION_PARAMS = "action_params"
    }

    object InvokeName {
        const val REGISTER_PLUGIN_UI = "plugin_register"
        const val DO_ACTION = "plugin_do_action"
    }

    init {
        ComboInternal.registerCallbackInterceptor {
            // Only DO_ACTION results are rewritten; every other result goes to process with its
            // fields unchanged.
            if (it.invokeName != InvokeName.DO_ACTION) {
                it.process(
                    it.invokeIndex,
                    it.invokeName,
                    it.returnCode,
                    it.returnMessage,
                    it.data,
                    it.errMsg
                )
            } else {
                val invokeResultObj = JSONObject()
                val returnObj = HashMap<String, Any>()
                returnObj["retcode"] = it.returnCode
                returnObj["msg"] = it.returnMessage
                // A null result still yields a "data" key, which Gson writes as an empty object.
                returnObj["data"] = it.data ?: Any()
                // err_msg is added only when non-empty.
                if (it.errMsg.isNotEmpty()) {
                    returnObj["err_msg"] = it.errMsg
                }

                invokeResultObj.putOpt("index", it.invokeIndex)
                // The map is serialized to a string and stored as a string value, e.g.
                // {"index":3,"data":"{\"retcode\":0,...}"}, so the receiver parses twice.
                invokeResultObj.putOpt("data", GsonUtils.toString(returnObj))

                TransferBridgeFactory.loadITransferBridge().sendMessage(
                    "MiHoYoSDK",
                    "OnGetInvokeResponse",
                    invokeResultObj.toString()
                )
            }
        }
    }

    override fun init(context: Application) {
        LifecycleManager.registerActivityObserver { observable, arg -> onActivityEvent(observable, arg) }
    }

    override fun setEnvironment(type: Int) {
    }

    override fun setLanguage(lang: String) {
    }


    @ComboInvoke(funcName = InvokeName.REGISTER_PLUGIN_UI)
    fun registerPluginUIForInvoke(@ComboParam(paramName = ParamsConst.REGISTER_PLUGIN_UI_NAME) pluginUIEventName: String?) {
        // Through Dispatcher the name comes from optString, so a missing key arrives as an empty
        // string and passes this check.
        if (pluginUIEventName == null) {
            LogUtils.e("ui_event didn't receive ui event name from unity")
            return
        }
        ReplaceableUIManager.registerInterfaceImpl(BridgeProxyUIEvent(pluginUIEventName))
    }

    @ComboInvoke(funcName = InvokeName.DO_ACTION)
    fun doActionForInvoke(
        @ComboParam(paramName = ParamsConst.REGISTER_PLUGIN_UI_NAME) pluginUIEventName: String?,
        @ComboParam(paramName = ParamsConst.DO_ACTION_INDEX) actionIndex: Int,
        @ComboParam(paramName = ParamsConst.DO_ACTION_PARAMS) actionParams: String?,
        @ComboParam callback: IInvokeCallback
    ) {
        if (pluginUIEventName == null) {
            LogUtils.e("ui_event didn't receive ui event name from unity")
            return
        }
        // optInt yields 0 for a missing or non-numeric index, which this check rejects; accepted
        // indices start at 1.
        if (actionIndex <= 0) {
            LogUtils.e("ui_event action index <= 0, skip invoke")
            return
        }
        // A lookup or cast failure is logged and reported through the callback.
        runCatching {
            // A missing registration or one that is not a BridgeProxyUIEvent throws inside
            // runCatching; empty or null params are sent as "{}".
            val event = ReplaceableUIManager.getInterfaceEvent(pluginUIEventName)
            (event as BridgeProxyUIEvent).invokeWithActionIndex(
                actionIndex,
                if (TextUtils.isEmpty(actionParams)) "{}" else actionParams!!,
                callback
            )
        }.onFailure {
            LogUtils.e("ui_event do_action error", it)
            // -10 is the same error code Dispatcher returns for unknown methods.
            callback.callback(-10, "ui_event do_action error: ${it.message}")
        }
    }

    @ComboDispatcher(
        dispatchPath = "ui",
        moduleName = "ui-interface"
    )
    object Dispatcher : IComboDispatcher {
        override fun invoke(functionName: String, params: String?, callback: Int) {
            // Null or malformed params fall back to an empty object, so the handlers see every key
            // as missing.
            val paramsObj = try {
                JSONObject(params ?: "")
            } catch (e: Exception) {
                JSONObject()
            }
            if (functionName == InvokeName.REGISTER_PLUGIN_UI) {
                registerPluginUIForInvoke(paramsObj.optString(ParamsConst.REGISTER_PLUGIN_UI_NAME))
            } else if (functionName == InvokeName.DO_ACTION) {
                doActionForInvoke(
                    paramsObj.optString(ParamsConst.REGISTER_PLUGIN_UI_NAME),
                    paramsObj.optInt(ParamsConst.DO_ACTION_INDEX),
                    paramsObj.optString(ParamsConst.DO_ACTION_PARAMS),
                    DefaultInvokeCallback(
                        callback,
                        InvokeName.DO_ACTION,
                        "ui"
                    )
                )
            } else if (callback >= 0) {
                // Unknown names get an error reply only when the callback id is non-negative;
                // otherwise the call is silently dropped.
                DefaultInvokeCallback(callback, "", "").callback(
                    -10,
                    "no such method: $functionName found in combo."
                )
            }
        }

        /**
         * No synchronous functions are handled here, so every call returns the -10 error JSON
         * naming this dispatcher class, with "ret" as a string.
         */
        override fun invokeReturn(functionName: String, params: String?): String {
            val paramsObj = try {
                JSONObject(params ?: "")
            } catch (e: Exception) {
                JSONObject()
            }
            return """{"ret":"-10","msg":"no such method: $functionName found in ${Dispatcher::class.java.name}"}"""
        }
    }
}
