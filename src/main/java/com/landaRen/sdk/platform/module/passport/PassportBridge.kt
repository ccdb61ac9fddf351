/*
 * Adapts passport account results for the SDK. onLogin stamps the login lifecycle id and installs
 * the real-name view handler when passport is enabled. toastMessage and the is* checks turn
 * passport status codes into user text or flags, and the getters pick the app id and the agreement
 * pages. Every member first asks m__m: when it is set and isRedirect returns true for that
 * member's index, the arguments go to invocationDispatch, and its result is returned instead of
 * running the body below.
 */
package com.landaRen.sdk.platform.module.passport

import com.landaRen.sdk.platform.MDKInternal
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.constants.MdkDomain
import com.landaRen.sdk.platform.module.kibana.MDKKibanaReport
import com.landaRen.sdk.platform.module.realname.RealNameManager
import com.landaren.combo.language.MultiLangManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.account.sdk.Porte
import com.landaren.platform.account.sdk.constant.ErrorCode
import com.landaren.platform.account.sdk.ui.PorteCustomUIHelper
import com.landaren.platform.utilities.LifecycleIdHelper
import util.EmptyArgs

/**
 * passport api 扩展
 */
object PassportBridge {
    const val AREA_CODE = "+86"

    /**
     * Null by default, so every method runs its own body. Each member checks its own fixed index,
     * 0 to 8 here, so the indices must stay unique per member.
     */
    @JvmField
    var m__m: RuntimeDirector? = null

    /**
     * 流程入口
     */
    fun onLogin() {
        val director = m__m
        if (director != null && director.isRedirect(0)) {
            director.invocationDispatch(0, this, EmptyArgs.instance)
            return
        }
        if (MDKInternal.isOpenPassport()) {
            // The lifecycle id is set before the handler is registered. The empty notice and the
            // true flag mark this as the login path.
            Porte.setLifeCycleId(LifecycleIdHelper.loginLifecycleId)
            registerRealNameView("", true)
        }
    }

    fun registerRealNameView(notice: String, isLogin: Boolean) {
        val director = m__m
        if (director != null && director.isRedirect(8)) {
            director.invocationDispatch(8, this, arrayOf(notice, isLogin))
            return
        }
        // The handler ignores its first argument. It forwards loginType and eventListener to
        // RealNameManager, together with the notice and isLogin captured by this call.
        PorteCustomUIHelper.registerRealNameViewHandler { _, loginType, eventListener ->
            RealNameManager.getInstance()
                .passportOpenRealName(loginType, notice, isLogin, eventListener)
        }
    }

    fun isTokenInvalid(status: Int): Boolean {
        val director = m__m
        if (director != null && director.isRedirect(3)) {
            return director.invocationDispatch(3, this, arrayOf(status)) as Boolean
        }
        return ErrorCode.isTokenInvalid(status)
    }

    fun getAppId(): String {
        val director = m__m
        if (director != null && director.isRedirect(1)) {
            return director.invocationDispatch(1, this, EmptyArgs.instance) as String
        }
        // Returns an empty string when there is no passport platform or it gives no app id.
        return MDKInternal.passportPlatform()?.passportAppId() ?: ""
    }

    fun toastMessage(status: Int, message: String): String {
        val director = m__m
        if (director != null && director.isRedirect(2)) {
            return director.invocationDispatch(2, this, arrayOf(status, message)) as String
        }
        // 429 is tested first because it also falls inside 400..499. Other 4xx and 5xx codes get
        // the generic text with the code appended; for example, 503 gives the 5xx text followed by
        // "(503)".
        if (status == 429) return MultiLangManager.getString("status_code_429")
        else if (status in 400..499) return "${MultiLangManager.getString(
            "status_code_4xx"
        )}($status)"
        else if (status in 500..599) return "${MultiLangManager.getString(
            "status_code_5xx"
        )}($status)"
        // Codes outside the HTTP ranges are mapped here. Any code not listed returns the caller's
        // message unchanged.
        return when (status) {
            -20010 -> MultiLangManager.getString("http_unknow_host")
            -20016 -> MultiLangManager.getString("http_time_out")
            -100 -> {
                MDKTools.getString("token_invalid")
            }

            -20001, -20002,
            -20003 -> {
                // These three codes are reported before the re-login text is returned, so each
                // such toast also sends one report carrying the status and the original message.
                MDKKibanaReport.report(
                    "passport",
                    "",
                    -2,
                    "porte internal error",
                    mapOf("code" to status, "msg" to message)
                )
                MDKTools.getString("re_login")
            }

            -20052 -> MDKTools.getString("login_jiyan_error")
            -20017, -20015,
            -20018 -> {
                MultiLangManager.getString("http_unknow_host")
            }

            -20022 -> if (message.isNotEmpty())
                MDKTools.getString("change_password_success") else message

            -22002 -> MDKTools.getString("login_failed")
            else -> message
        }
    }

    /**
     * 重置密码 -20022
     */
    fun isResetPassword(status: Int, message: String): Boolean {
        val director = m__m
        if (director != null && director.isRedirect(4)) {
            return director.invocationDispatch(4, this, arrayOf(status, message)) as Boolean
        }
        return status == -20022 && message.isNotEmpty()
    }

    /**
     * 极验失败 -20052
     */
    fun isGeeTestError(status: Int): Boolean {
        val director = m__m
        if (director != null && director.isRedirect(5)) {
            return director.invocationDispatch(5, this, arrayOf(status)) as Boolean
        }
        return status == -20052
    }

    fun getUserAgreementUrl(): String {
        val director = m__m
        if (director != null && director.isRedirect(6)) {
            return director.invocationDispatch(6, this, EmptyArgs.instance) as String
        }
        // With passport open, a fixed agreement page is used; otherwise the address comes from
        // MdkDomain. getPrivacyAgreementUrl makes the same choice.
        return if (MDKInternal.isOpenPassport()) "https://user.account.example/?hideTitle=true#/agreement?hideBack=true"
        else MdkDomain.userAgreement
    }

    fun getPrivacyAgreementUrl(): String {
        val director = m__m
        if (director != null && director.isRedirect(7)) {
            return director.invocationDispatch(7, this, EmptyArgs.instance) as String
        }
        return if (MDKInternal.isOpenPassport()) "https://user.account.example/?hideTitle=true#/privacyAgreement?hideBack=true"
        else MdkDomain.privacyAgreement
    }
}
