/*
 * Turns platform result codes into account-module listener calls or framework JSON callbacks, all
 * from one shared instance. Callers set the listener fields. Init, exit, logout and pay results go
 * to those listeners. Login, role-switch, price-tier, will-enter-game and notify results are
 * serialized by getResultJson and passed to FrameworkHandler under a fixed function name. Code 0
 * means success throughout, and on it the logout, role-switch and logout-notify paths clear
 * session state in SDKData and stop the fatigue reminder before delivering.
 */
package com.torvinor.module.platform

import com.torvinor.framework.base.FrameworkHandler
import com.torvinor.module.platform.data.SDKData
import com.torvinor.module.platform.module.ai.AntiIndulgenceManagerV2
import com.torvinor.module.platform.module.fatigue.FatigueRemindManager
import com.torvinor.module.platform.utils.PlatformTools
import com.landaRen.support.utils.GsonUtils
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.interf.IAccountModule
import android.text.TextUtils
import org.json.JSONObject

/**
 * Deprecated bridge that keeps per-flow listeners and reports each result either to a listener or
 * to FrameworkHandler, depending on the method called.
 */
@Deprecated("mdk中使用IInvokeCallback，只有渠道，渠道在过渡阶段可以使用该方法，已有的代码签名千万不能改动")
class CallbackManager {

    // 保存call back用的
    var initCallback: IAccountModule.IAccountModuleInitCallback? = null
    /**
     * Each listener is nullable and read only at delivery time. A result that arrives before its
     * listener is assigned is dropped without error, and assigning again replaces the earlier
     * listener.
     */
    var loginCallback: IAccountModule.ILoginCallback? = null
    var logoutCallback: IAccountModule.ILogoutCallback? = null
    var exitCallback: IAccountModule.IExitCallback? = null
    var payCallback: IAccountModule.IPayCallback? = null
    var notifyCallback: IAccountModule.IMiHoYoSDKNotifyCallback? = null

    /**
     * Parses the built result string. An empty string returns early, malformed JSON makes the
     * JSONObject constructor throw JSONException, and a missing ret reads as 0 through optInt.
     */
    private fun checkFailCallbackReport(json: String) {
        if (TextUtils.isEmpty(json)) {
            return
        }
        val dataJson = JSONObject(json)
        val resultCode = dataJson.optInt("ret")
        if (resultCode != 0) {
            val extraParams = mapOf(
                Pair("ret", dataJson.optInt("ret").toString()),
                Pair("msg", json)
            )
        }
    }

    /**
     * Acts only on success. Code 0 logs out the notice component, stops anti-indulgence and
     * fatigue reminders and empties gameData, and any other code does nothing.
     */
    private fun clearRole(code: Int) {
        if (code == 0) {
            ComboInternal.noticeInternal()?.logout()
            stopAnti()
            FatigueRemindManager.stop()
            SDKData.getInstance().gameData.clear()
        }
    }

    /**
     * Hides the ua component for every code. Only code 0 also runs clearRole and drops userData,
     * so user clearing covers role clearing.
     */
    private fun clearUser(code: Int) {
        ComboInternal.uaInternal()?.hide()
        if (code == 0) {
            clearRole(code)
            SDKData.getInstance().userData = null
        }
    }

    /**
     * Builds the framework payload. For example, (0, "ok", null) gives an object with ret 0, msg
     * "ok" and no data key, while a non-null data is serialized by Gson under data.
     */
    private fun getResultJson(
        code: Int,
        msg: String,
        data: Any? = null
    ): String {
        val resultMap = HashMap<String, Any>()
        resultMap["ret"] = code
        resultMap["msg"] = msg
        if (data != null) {
            resultMap["data"] = data
        }
        val resultStr = GsonUtils.toString(resultMap)
        // Every payload built here goes through the failure check before it is returned.
        checkFailCallbackReport(resultStr)
        return resultStr
    }

    /**
     * Anti-indulgence is stopped only when the current config is oversea; otherwise nothing
     * happens.
     */
    private fun stopAnti() {
        if (ConfigCenter.currentConfig().isOversea) {
            AntiIndulgenceManagerV2.instance.stop()
        }
    }

    /**
     * Code 0 goes to onSuccess, and any other code goes to onFailed with msg wrapped in a
     * RuntimeException.
     */
    fun callExitResult(code: Int, msg: String) {
        if (code == 0) {
            exitCallback?.onSuccess(msg)
        } else {
            exitCallback?.onFailed(code, RuntimeException(msg))
        }
    }

    /**
     * The kibana report runs before delivery, so it is sent even when initCallback is null.
     */
    fun callInitResult(code: Int, msg: String) {
        PlatformTools.kibanaReport(mapOf(
                Pair("type", "init_callback"),
                Pair("func_name", "init"),
                Pair("code", code),
                Pair("msg", msg)
        ))
        if (code == 0) {
            initCallback?.onSuccess(msg)
        } else {
            initCallback?.onFailed(code, RuntimeException(msg))
        }
    }

    /**
     * Only a nonzero code reaches loginCallback.onFailed, and code 0 is reported without notifying
     * any listener. A two-argument call resolves here because Kotlin prefers the candidate that
     * needs no default argument.
     */
    fun callLoginResult(code: Int, msg: String) {
        PlatformTools.kibanaReport(mapOf(
                Pair("type", "login_callback"),
                Pair("func_name", "login"),
                Pair("code", code),
                Pair("msg", msg)
        ))
        if (code != 0) {
            loginCallback?.onFailed(code, RuntimeException(msg))
        }
    }

    /**
     * The result goes to the framework as JSON under login_login_with_account, with map as data
     * when it is non-null.
     */
    fun callLoginWithAccountResult(code: Int, msg: String, map: Map<String, Any?>? = null) {
        PlatformTools.kibanaReport(mapOf(
                Pair("type", "login_callback"),
                Pair("func_name", "login"),
                Pair("code", code),
                Pair("msg", msg),
                Pair("data", map)
        ))
        FrameworkHandler.getInstance().callback("login_login_with_account", getResultJson(code, msg, map))
    }

    /**
     * clearUser runs before the listener, so on code 0 the session is already cleared when
     * onSuccess fires. A code of -101 takes the same failure path as any other nonzero code.
     */
    fun callLogoutResult(code: Int, msg: String) {
        clearUser(code)
        ComboInternal.uaInternal()?.hide()
        when (code) {
            0 -> {
                logoutCallback?.onSuccess(msg)
            }
            -101 -> {
                logoutCallback?.onFailed(code, RuntimeException(msg))
            }
            else -> {
                logoutCallback?.onFailed(code, RuntimeException(msg))
            }
        }
    }

    /**
     * Clears state like callLogoutResult but sends the result to the framework instead of
     * logoutCallback.
     */
    fun callLogoutWithoutConfirm(code: Int, msg: String) {
        clearUser(code)
        FrameworkHandler.getInstance().callback("login_logout_without_confirm", getResultJson(code, msg))
    }

    fun callNotifyResult(funcName: String, code: Int, msg: String) {
        // A null argument resolves to the Map overload, since Map<String, Any?>? is more specific
        // than Any?.
        callNotifyResult(funcName, code, msg, null)
    }

    /**
     * Builds the same shape as getResultJson but without the failure check.
     */
    fun callOtherResult(funcName: String, code: Int, msg: String, data: Any? = null) {
        val resultMap = HashMap<String, Any>()
        resultMap["ret"] = code
        resultMap["msg"] = msg
        if (data != null) {
            resultMap["data"] = data
        }
        FrameworkHandler.getInstance().callback(funcName, GsonUtils.toString(resultMap))
    }

    /**
     * Code 0 succeeds with an empty string and an empty map, -108 is a user cancel, and every
     * other code is a failure.
     */
    fun callPayResult(code: Int, msg: String) {
        PlatformTools.kibanaReport(mapOf(
                Pair("type", "pay_callback"),
                Pair("func_name", "pay"),
                Pair("code", code),
                Pair("msg", msg))
        )
        when (code) {
            0 -> {
                payCallback?.onSuccess(msg, "", HashMap())
            }
            -108 -> {
                // 用户取消支付
                payCallback?.onCancel(msg)
            }
            else -> {
                payCallback?.onFailure(code, RuntimeException(msg))
            }
        }
    }

    fun callPriceTierResult(code: Int, msg: String, data: Any? = null) {
        FrameworkHandler.getInstance().callback("login_get_price_tier", getResultJson(code, msg, data))
    }

    /**
     * clearRole runs first, so on code 0 gameData is already empty when the game receives the
     * result.
     */
    fun callSwitchRoleResult(code: Int, msg: String) {
        clearRole(code)
        FrameworkHandler.getInstance().callback("login_switch_role", getResultJson(code, msg))
    }

    fun callWillEnterGameResult(code: Int, msg: String, map: Map<String, Any?>? = null) {
        FrameworkHandler.getInstance().callback("login_will_enter_game", getResultJson(code, msg, map))
    }

    /**
     * A successful login_notify_logout clears user and game data and stops the fatigue reminder
     * before onAccountSwitch and the framework callback. Other names or codes only forward the
     * result.
     */
    fun callNotifyResult(funcName: String, code: Int, msg: String, map: Map<String, Any?>? = null) {
        if (funcName == "login_notify_logout" && code == 0) {
            FatigueRemindManager.stop()
            SDKData.getInstance().run {
                userData = null
                gameData.clear()
            }
            notifyCallback?.onAccountSwitch()
        }
        FrameworkHandler.getInstance().callback(funcName, getResultJson(code, msg, map))
    }

    /**
     * Forwards json unchanged, including null, without wrapping it.
     */
    fun callOtherResult(funcName: String, json: String?) {
        FrameworkHandler.getInstance().callback(funcName, json)
    }

    /**
     * Reached only when a map argument is passed, and sends the result to the framework under
     * login_login.
     */
    fun callLoginResult(code: Int, msg: String, map: Map<String, Any?>? = null) {
        PlatformTools.kibanaReport(mapOf(
                Pair("type", "login_callback"),
                Pair("func_name", "login"),
                Pair("code", code),
                Pair("msg", msg),
                Pair("data", map)))
        FrameworkHandler.getInstance().callback("login_login", getResultJson(code, msg, map))
    }

    /**
     * Same handling as the Map overload; calls whose data is not a Map land here.
     */
    fun callNotifyResult(funcName: String, code: Int, msg: String, data: Any? = null) {
        if (funcName == "login_notify_logout" && code == 0) {
            FatigueRemindManager.stop()
            SDKData.getInstance().run {
                userData = null
                gameData.clear()
            }
            notifyCallback?.onAccountSwitch()
        }
        FrameworkHandler.getInstance().callback(funcName, getResultJson(code, msg, data))
    }

    /**
     * Like the two-argument version, but onSuccess receives map, or an empty HashMap when map is
     * null.
     */
    fun callPayResult(code: Int, msg: String, map: Map<String, Any?>? = null) {

        PlatformTools.kibanaReport(mapOf(
            Pair("type", "pay_callback"),
            Pair("func_name", "pay"),
            Pair("code", code),
            Pair("msg", msg),
            Pair("data", map)))
        when (code) {
            0 -> {
                payCallback?.onSuccess(msg, "", map ?: HashMap())
            }
            -108 -> {
                // 用户取消支付
                payCallback?.onCancel(msg)
            }
            else -> {
                payCallback?.onFailure(code, RuntimeException(msg))
            }
        }
    }

    /**
     * Holds the single shared CallbackManager exposed as instance, so every listener field lives
     * on this one object.
     */
    object CallbackManagerHolder {
        val holder = CallbackManager()
    }

    companion object {
        val instance = CallbackManagerHolder.holder
    }
}
