/*
 * Holds one optional caller callback per account operation (init, login, logout, pay, exit,
 * account-switch notification) and turns channel result codes into calls on them, with code 0
 * meaning success. Init, login and pay results are first reported through
 * PlatformTools.kibanaReport, then the callback method is chosen by code. Logout results and the
 * logout notification also clear user, role and anti-addiction state held in SDKData and
 * FatigueRemindManager. Every accessor and method checks m__m first, and when it is set and
 * isRedirect returns true for that member's index, invocationDispatch runs instead of the local
 * body. A callback left null silently drops its result.
 */
package com.landaren.combo.account

import util.EmptyArgs
import com.torvinor.module.platform.data.SDKData
import com.torvinor.module.platform.module.fatigue.FatigueRemindManager
import com.torvinor.module.platform.utils.PlatformTools
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.interf.IAccountModule
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 方案废弃，不再使用
 *
 * 将渠道回调结果派发给调用方传入的回调接口
 */
@Deprecated("方案废弃，不再使用")
object ChannelCallBackDispatch {

    /**
     * The getter uses redirect index 0 with empty arguments, and the setter uses index 1 with the
     * new value wrapped in an array. When neither is redirected, they read or write the backing
     * field directly.
     */
    var initCallback: IAccountModule.IAccountModuleInitCallback? = null
        get() {
            val runtimeDirector = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                // The dispatched result is cast to the nullable callback type, so a redirected
                // getter may also return null.
                runtimeDirector.invocationDispatch(0, this, EmptyArgs.arg) as IAccountModule.IAccountModuleInitCallback?
            } else {
                field
            }
        }
        set(initCallback) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                runtimeDirector.invocationDispatch(1, this, arrayOf(initCallback))
            } else {
                field = initCallback
            }
        }

    var loginCallback: IAccountModule.ILoginCallback? = null
        get() {
            val runtimeDirector = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
                runtimeDirector.invocationDispatch(2, this, EmptyArgs.arg) as IAccountModule.ILoginCallback?
            } else {
                field
            }
        }
        set(loginCallback) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
                runtimeDirector.invocationDispatch(3, this, arrayOf(loginCallback))
            } else {
                field = loginCallback
            }
        }

    var logoutCallback: IAccountModule.ILogoutCallback? = null
        get() {
            val runtimeDirector = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
                runtimeDirector.invocationDispatch(4, this, EmptyArgs.arg) as IAccountModule.ILogoutCallback?
            } else {
                field
            }
        }
        set(logoutCallback) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
                runtimeDirector.invocationDispatch(5, this, arrayOf(logoutCallback))
            } else {
                field = logoutCallback
            }
        }

    /**
     * The redirect indices here are 8 and 9, while exitCallback below uses 6 and 7, so the indices
     * do not follow declaration order.
     */
    var payCallback: IAccountModule.IPayCallback? = null
        get() {
            val runtimeDirector = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(8)) {
                runtimeDirector.invocationDispatch(8, this, EmptyArgs.arg) as IAccountModule.IPayCallback?
            } else {
                field
            }
        }
        set(payCallback) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(9)) {
                runtimeDirector.invocationDispatch(9, this, arrayOf(payCallback))
            } else {
                field = payCallback
            }
        }

    var exitCallback: IAccountModule.IExitCallback? = null
        get() {
            val runtimeDirector = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
                runtimeDirector.invocationDispatch(6, this, EmptyArgs.arg) as IAccountModule.IExitCallback?
            } else {
                field
            }
        }
        set(exitCallback) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(7)) {
                runtimeDirector.invocationDispatch(7, this, arrayOf(exitCallback))
            } else {
                field = exitCallback
            }
        }

    /**
     * Only callNotifyResult uses this callback, and only for a successful login_notify_logout.
     */
    var notifyCallback: IAccountModule.IMiHoYoSDKNotifyCallback? = null
        get() {
            val runtimeDirector = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(10)) {
                runtimeDirector.invocationDispatch(10, this, EmptyArgs.arg) as IAccountModule.IMiHoYoSDKNotifyCallback?
            } else {
                field
            }
        }
        set(notifyCallback) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(11)) {
                runtimeDirector.invocationDispatch(11, this, arrayOf(notifyCallback))
            } else {
                field = notifyCallback
            }
        }

    /**
     * After the report, code 0 calls onSuccess(msg) and any other code calls onFailed with msg
     * wrapped in a RuntimeException. For example, code -1 with msg "timeout" gives onFailed(-1,
     * RuntimeException("timeout")).
     */
    fun callInitResult(code: Int, msg: String) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(12)) {
            runtimeDirector.invocationDispatch(12, this, arrayOf(code, msg))
        } else {
            // The report is sent before the callback check, so it goes out even when initCallback
            // is null.
            PlatformTools.kibanaReport(
                hashMapOf(
                    "type" to "init_callback",
                    "func_name" to "init",
                    "code" to code,
                    "msg" to msg
                )
            )
            if (code == 0) {
                initCallback?.onSuccess(msg)
            } else {
                initCallback?.onFailed(code, RuntimeException(msg))
            }
        }
    }

    fun callLoginResult(code: Int, msg: String) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(13)) {
            runtimeDirector.invocationDispatch(13, this, arrayOf(code, msg))
        } else {
            PlatformTools.kibanaReport(
                hashMapOf(
                    "type" to "login_callback",
                    "func_name" to "login",
                    "code" to code,
                    "msg" to msg
                )
            )
            if (code == 0) {
                initCallback?.onSuccess(msg)
            } else {
                //未知异常，视为登录失败
                loginCallback?.onFailed(code, RuntimeException(msg))
            }
        }
    }

    /**
     * Clears state before notifying: clearUser hides the floating ball, and only for code 0 does
     * it clear role and user data. The callback is then chosen by code. Code -101 and every other
     * nonzero code both reach onFailed, so 0 is the only success.
     */
    fun callLogoutResult(code: Int, msg: String) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(14)) {
            runtimeDirector.invocationDispatch(14, this, arrayOf(code, msg))
        } else {
            clearUser(code)
            // hide() has already run inside clearUser, so it is called twice for each logout
            // result.
            ComboInternal.uaInternal()?.hide() // 隐藏悬浮球组件
            when (code) {
                0 -> {
                    logoutCallback?.onSuccess(msg)
                }
                -101 -> {
                    logoutCallback?.onFailed(code, RuntimeException(msg))
                }
                else -> {
                    logoutCallback?.onFailed(code, RuntimeException(msg))//异常情况，直接认为没有切换登出信息
                }
            }

        }

    }

    /**
     * Acts only for funcName "login_notify_logout" with code 0. Any other name or code is ignored
     * and nothing is reported.
     */
    fun callNotifyResult(funcName: String, code: Int, msg: String) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(17)) {
            runtimeDirector.invocationDispatch(17, this, arrayOf(funcName, code, msg))
        } else {
            when (funcName) {
                "login_notify_logout" -> {
                    if (code == 0) {
                        FatigueRemindManager.stop() // 防沉迷停止计时
                        // User and game data are emptied before onAccountSwitch, so the callback
                        // runs with no current user or role data left in SDKData.
                        SDKData.getInstance().userData = null
                        SDKData.getInstance().gameData.clear()
                        notifyCallback?.onAccountSwitch()
                    }
                }
                else -> {
                    //do nothing ，not listen
                }
            }
        }
    }

    /**
     * Kotlin resolves a call with only code and msg to this overload, because it needs no default
     * argument. The three-argument version therefore runs only when httpCodeInfo is passed
     * explicitly.
     */
    fun callPayResult(code: Int, msg: String) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(18)) {
            runtimeDirector.invocationDispatch(18, this, arrayOf(code, msg))
        } else {
            PlatformTools.kibanaReport(
                hashMapOf(
                    "type" to "pay_callback",
                    "func_name" to "pay",
                    "code" to code,
                    "msg" to msg
                )
            )
            when (code) {
                // Success passes an empty string as the second argument and a new empty map as the
                // extra data. Code -108 goes to onCancel, and every other nonzero code goes to
                // onFailure.
                0 -> {
                    //成功
                    payCallback?.onSuccess(msg, "", hashMapOf())
                }
                -108 -> {
                    //取消
                    payCallback?.onCancel(msg)
                }
                else -> {
                    payCallback?.onFailure(code, RuntimeException(msg))
                }
            }
        }
    }

    /**
     * Uses the same code mapping as init but sends no report: 0 goes to onSuccess and anything
     * else goes to onFailed with a RuntimeException(msg).
     */
    fun callExitResult(code: Int, msg: String) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(20)) {
            runtimeDirector.invocationDispatch(20, this, arrayOf(code, msg))
        } else {
            if (code == 0) {
                exitCallback?.onSuccess(msg)
            } else {
                exitCallback?.onFailed(code, RuntimeException(msg))
            }
        }
    }

    /**
     * Maps codes the same way as the two-argument form. httpCodeInfo is also added to the report
     * under "data" and, on success, handed to onSuccess, with an empty map used when it is null.
     */
    fun callPayResult(code: Int, msg: String, httpCodeInfo: Map<String, Any?>?= null) {

        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(19)) {
            runtimeDirector.invocationDispatch(19, this, arrayOf(code, msg, httpCodeInfo))
        } else {
            PlatformTools.kibanaReport(
                hashMapOf(
                    "type" to "pay_callback",
                    "func_name" to "pay",
                    "code" to code,
                    "msg" to msg,
                    "data" to httpCodeInfo,
                )
            )
            // For example, code -108 calls onCancel(msg) and drops httpCodeInfo, while code 2
            // calls onFailure(2, RuntimeException(msg)) and also drops it.
            when (code) {
                0 -> {
                    //成功
                    payCallback?.onSuccess(msg, "", httpCodeInfo ?: hashMapOf())
                }
                -108 -> {
                    //取消
                    payCallback?.onCancel(msg)
                }
                else -> {
                    payCallback?.onFailure(code, RuntimeException(msg))
                }
            }
        }
    }

    /**
     * hide() runs for every code, but data is cleared only for code 0: role data goes first
     * through clearRole, then userData is set to null.
     */
    private fun clearUser(code: Int) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(15)) {
            runtimeDirector.invocationDispatch(15, this, arrayOf(code))
        } else {
            ComboInternal.uaInternal()?.hide() // 隐藏悬浮球组件
            // clearRole repeats this check, so calling it with a nonzero code clears nothing.
            if (code == 0) {
                clearRole(code)
                SDKData.getInstance().userData = null
            }
        }
    }

    /**
     * For code 0 this tells the notice module to log out, stops fatigue timing and clears
     * gameData. Unlike callNotifyResult, it calls no account callback.
     */
    private fun clearRole(code: Int) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(16)) {
            runtimeDirector.invocationDispatch(16, this, arrayOf(code))
        } else {
            if (code == 0) {
                ComboInternal.noticeInternal()?.logout() // 处理角色数据清空
                FatigueRemindManager.stop() // 防沉迷停止计时
                SDKData.getInstance().gameData.clear()
            }
        }
    }

    @JvmField
    var m__m: RuntimeDirector? = null
}
