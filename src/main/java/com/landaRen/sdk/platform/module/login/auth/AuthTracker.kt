/*
 * Holds the string constants used as source views and failure reasons on the auth-login screens,
 * and sends login trace events through MDKInternalTracker.traceLogin. Every trace method passes
 * the group value 10, an event code of its own and a small map of strings. Each getter and method
 * first asks m__m whether its index is redirected. If it is, invocationDispatch gets the call and
 * the local body is skipped. Otherwise the getter returns its backing field, or the method builds
 * the event map and traces it.
 */
package com.landaRen.sdk.platform.module.login.auth

import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaren.hotfix.runtime.patch.RuntimeDirector

object AuthTracker {

    /**
     * When null, every member runs its own body. When set, each member checks isRedirect with its
     * own index: 0 to 6 for the constants and 7 to 10 for the trace methods.
     */
    @JvmField
    var m__m: RuntimeDirector? = null

    val SOURCE_VIEW_ACCOUNT = "account"
        get() {
            if (m__m != null && m__m?.isRedirect(0) == true) {
                // The dispatch result is cast with as String, so a redirected getter must yield a
                // non-null String or the cast throws.
                return m__m?.invocationDispatch(0, this, arrayOf<Any>()) as String
            } else {
                return field
            }
        }

    val SOURCE_VIEW_CAPTCHA = "code"
        get() {
            if (m__m != null && m__m?.isRedirect(1) == true) {
                return m__m?.invocationDispatch(1, this, arrayOf<Any>()) as String
            } else {
                return field
            }
        }

    val SOURCE_VIEW_AUTH = "auth"
        get() {
            if (m__m != null && m__m?.isRedirect(2) == true) {
                return m__m?.invocationDispatch(2, this, arrayOf<Any>()) as String
            } else {
                return field
            }
        }

    /**
     * 授权登录失败原因
     */
    val FAIL_REASON_PULL = "pull_lab_fail"
        get() {
            // The failure reasons below reach the trace only through loginFailed, which sends them
            // under the fail_reason key.
            if (m__m != null && m__m?.isRedirect(3) == true) {
                return m__m?.invocationDispatch(3, this, arrayOf<Any>()) as String
            } else {
                return field
            }
        }

    // 没有安装授权应用
    val FAIL_REASON_NOT_INSTALL = "no_lab"
        get() {
            if (m__m != null && m__m?.isRedirect(4) == true) {
                return m__m?.invocationDispatch(4, this, arrayOf<Any>()) as String
            } else {
                return field
            }
        }

    // 授权登录失败
    val FAIL_REASON_TOKEN_REQUEST = "token_fail"
        get() {
            if (m__m != null && m__m?.isRedirect(5) == true) {
                return m__m?.invocationDispatch(5, this, arrayOf<Any>()) as String
            } else {
                return field
            }
        }

    // 取消授权
    val FAIL_REASON_CANCEL = "cancel"
        get() {
            if (m__m != null && m__m?.isRedirect(6) == true) {
                return m__m?.invocationDispatch(6, this, arrayOf<Any>()) as String
            } else {
                return field
            }
        }

    /**
     * Traces code 7's neighbour, code 5, with a one-entry map {source=sourceType}.
     * OldAuthLoginActivity calls it with SOURCE_VIEW_AUTH just after asking AuthLoginManager to
     * open the auth app.
     */
    fun clickAuth(sourceType: String) {
        if (m__m != null && m__m?.isRedirect(7) == true) {
            m__m?.invocationDispatch(7, this, arrayOf<Any>(sourceType))
            return
        } else {
            val map = mapOf("source" to sourceType)
            // 点击拉起授权
            MDKInternalTracker.traceLogin(
                10,
                5,
                map
            )
        }
    }

    /**
     * Traces code 6 using redirect index 9. A null ticket is sent as an empty string, so the map
     * always has both keys. For example, loginSucceed(null, "auth") traces {ticket="",
     * source="auth"}.
     */
    fun loginSucceed(ticket: String?, sourceType: String) {
        if (m__m != null && m__m?.isRedirect(9) == true) {
            m__m?.invocationDispatch(9, this, arrayOf<Any?>(ticket,sourceType))
            return
        } else {
            val map = mapOf("ticket" to (ticket ?: ""), "source" to sourceType)
            // 最终登录成功
            MDKInternalTracker.traceLogin(
                10,
                6,
                map
            )
        }
    }

    /**
     * Traces code 8 using redirect index 8, with the same null-ticket handling as loginSucceed.
     * OldAuthLoginActivity.authVerify calls it before it subscribes to the ticket login request.
     */
    fun tokenRequest(ticket: String?, sourceType: String) {
        if (m__m != null && m__m?.isRedirect(8) == true) {
            m__m?.invocationDispatch(8, this, arrayOf<Any?>(ticket,sourceType))
            return
        } else {
            val map = mapOf("ticket" to (ticket ?: ""), "source" to sourceType)
            // 第三方 Token 请求
            MDKInternalTracker.traceLogin(
                10,
                8,
                map
            )
        }
    }

    /**
     * Traces code 7 with three keys. For example, a null ticket on the auth view with
     * FAIL_REASON_TOKEN_REQUEST gives {ticket="", source="auth", fail_reason="token_fail"}.
     */
    fun loginFailed(ticket: String?, sourceType: String, reason: String) {
        if (m__m != null && m__m?.isRedirect(10) == true) {
            m__m?.invocationDispatch(10, this, arrayOf<Any?>(ticket,sourceType,reason))
            return
        } else {
            val map = mapOf("ticket" to (ticket ?: ""), "source" to sourceType, "fail_reason" to reason)
            // 登录失败
            MDKInternalTracker.traceLogin(
                10,
                7,
                map
            )
        }
    }
}
