/*
 * Opens account screens (personal info, forgot password and user center) and prepares the WebView
 * cookies they need. openPersonalInfo asks getCookieToken for a result code and cookie list. It
 * chooses by account state: with no account it fails, with a guest it succeeds with code 1 and no
 * cookies, in passport mode it exchanges a token on the passport platform, and otherwise it calls
 * AccountService. After a success with cookies, resetCookies empties any known session cookies and
 * syncCookies writes the new ones before the page opens. openUserCenter stores its caller in
 * mCallback, which the passport result handler and getUcCallback read later.
 */
package com.landaRen.sdk.platform.module.user

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.torvinor.module.passport.platform.IPassportPlatformModuleInternal
import com.torvinor.module.platform.TokenInvalidAction
import com.torvinor.module.platform.http.ProgressSubscriber
import com.torvinor.module.platform.module.user.PersonalInfoViewUtils
import com.torvinor.module.platform.utils.PlatformTools
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.MDKInternal
import com.landaRen.sdk.platform.common.http.AccountService
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.constants.MdkDomain
import com.landaRen.sdk.platform.entity.Account
import com.landaRen.sdk.platform.entity.GetCookieTokenEntity
import com.landaRen.sdk.platform.module.kibana.MDKKibanaReport
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.sdk.platform.module.passport.PassportBridge
import com.landaRen.sdk.platform.module.web.WebManager
import com.landaRen.support.utils.LogUtils
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.IAccountModule
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.platform.account.sdk.callback.IExchangeTokenCallback
import com.landaren.platform.account.sdk.callback.ILoginFindPasswordCallback
import com.landaren.platform.account.sdk.constant.TokenType
import com.landaren.platform.account.sdk.usercenter.IUserCenterCallback
import com.landaren.platform.account.sdk.usercenter.UserCenterCallbackType
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

@Suppress("DEPRECATION")
object UserManager {

    /**
     * Written as Max-Age by syncCookies, so it is in seconds: 2592000 / 86400 gives 30 days, and
     * the emptied cookies from resetCookies get the same age.
     */
    const val COOKIE_DEFAULT_AGE = 2592000
    /**
     * Domain attribute put on every cookie syncCookies writes, whatever host the uri has.
     */
    const val COOKIE_DOMAIN = "landaren.com"
    const val UNI_WEBVIEW = "uniwebview"

    /**
     * Replaced on every openUserCenter call, even when that call fails its checks; while null, the
     * passport results are dropped through the safe calls.
     */
    @JvmField
    var mCallback: IAccountModule.IUserCenterCallback? = null

    /**
     * 获取通行证相关的cookie
     * 增加优先级： 临时游客 > 通行证模式 > 普通模式
     * @param succeedAction 成功action
     * @param failedAction 失败action
     */
    private fun getCookieToken(succeedAction: ((Int, List<String>?) -> Unit)?, failedAction: (() -> Unit)?) {
        val account: Account? = MDKAccountManager.getCurrentAccount()
        // With no account the flow reports stage "failed" with code 0, shows the toast and runs
        // only failedAction.
        if (account == null) {
            ReplaceableUIManager.showToast(PlatformTools.getString("list_token_request_fail"))
            // Kibana 参数
            MDKKibanaReport.report("web", "open_personal_info", 0, null, mapOf(
                    "stage" to "failed",
                    "reason" to "no account"
            ))
            failedAction?.invoke()
            return
        }
        if (account.type == Account.TYPE_GUEST) {
            // Guests get code 1 and null cookies, so openPersonalInfo skips the cookie reset and
            // sync and puts 1 into the URL.
            succeedAction?.invoke(1, null)
            return
        }
        if (MDKInternal.isOpenPassport()) {
            val passportPlatform: IPassportPlatformModuleInternal? = MDKInternal.passportPlatform()
            // When passport mode is on but no platform instance is returned, this branch ends
            // without running either action.
            if (passportPlatform != null) {
                // Exchanges the account's stoken for a cookie token; a null mid is sent as an
                // empty string.
                passportPlatform.exchangeToken(
                    TokenType.TOKEN_TYPE_COOKIE_TOKEN.type,
                    account.mid ?: "",
                    account.token,
                    TokenType.TOKEN_TYPE_STOKEN.type,
                    object : IExchangeTokenCallback {
                        override fun onFailed(code: Int, message: String) {
                            MDKKibanaReport.report("web", "open_personal_info", -1, null, mapOf(
                                    "stage" to "failed",
                                    "reason" to "exchange token",
                                    "code" to code,
                                    "msg" to message
                            ))
                            ReplaceableUIManager.showToast(PlatformTools.getString("list_token_request_fail"))
                            failedAction?.invoke()
                        }

                        override fun onSuccess(account: com.landaren.platform.account.sdk.bean.Account?) {
                            // Passport success yields the three v2 cookie names, which
                            // resetCookies also knows how to empty.
                            val cookie = listOf("account_id_v2=" + account?.aid, "account_mid_v2=" + account?.mid, "cookie_token_v2=" + account?.tokenStr)
                            succeedAction?.invoke(0, cookie)
                        }

                    }
                )
            }
        } else {
            // Non-passport path: the uid string is parsed to Int, and a non-numeric uid is sent as
            // null.
            AccountService.getCookieToken(account.uid?.toIntOrNull(), account.token).subscribe(object : ProgressSubscriber<GetCookieTokenEntity?>() {
                override fun getAPIExceptionShow(): String {
                    return PlatformTools.getString("list_token_request_fail")
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    MDKKibanaReport.report("web", "open_personal_info", -1, null, mapOf(
                            "stage" to "failed",
                            "reason" to "exchange token",
                            "msg" to e?.message
                    ))
                    // failedAction runs only after the base subscriber's onError and the report.
                    failedAction?.invoke()
                }

                override fun call(getCookieTokenEntity: GetCookieTokenEntity?) {
                    val uid = getCookieTokenEntity?.uid
                    val cookieToken = getCookieTokenEntity?.cookieToken
                    // Both uid and cookie token are required; if either is missing the failure is
                    // the same as having no account, minus the report.
                    if (cookieToken != null && uid != null) {
                        // Unversioned names, matching the first two entries that resetCookies
                        // checks for.
                        val cookies = listOf("account_id=$uid", "cookie_token=$cookieToken")
                        succeedAction?.invoke(0, cookies)
                    } else {
                        ReplaceableUIManager.showToast(PlatformTools.getString("list_token_request_fail"))
                        failedAction?.invoke()
                    }
                }
            })
        }
    }

    /**
     * 打开游戏个人信息界面
     */
    @JvmStatic
    fun openPersonalInfo() {
        MDKKibanaReport.report("web", "open_personal_info", 0, null, mapOf("stage" to "call"))
        getCookieToken({ code, cookies ->
            val clientType = PlatformTools.clientTypeStr(SDKInfo.clientType)
            // Placeholders are filled in this order: language, game biz, game, region (empty
            // without a game config), client type, channel id, then the code (0 when cookies
            // exist, 1 for guests).
            val url = String.format(
                MdkDomain.webPersonalInfo,
                SDKInfo.callerInfo.language,
                SDKInfo.gameBiz(),
                SDKInfo.game(),
                MDKConfig.getInstance().gameConfig?.region ?: "",
                clientType,
                SDKInfo.channelId,
                code
            )
            if (cookies != null) {
                // Reset runs first so cookies from the other naming scheme are blanked. For
                // example, a stored "account_id_v2=5; cookie_token_v2=x" is emptied before
                // account_id and cookie_token are written.
                resetCookies(url)
                syncCookies(url, cookies)
            }
            PersonalInfoViewUtils.open(url)
            MDKKibanaReport.report("web", "open_personal_info", 0, null, mapOf(
                    "stage" to "succeed",
                    "url" to url
            ))
        }, {
            // On any failure path the personal info view is told to close instead of opening.
            PersonalInfoViewUtils.onClose()
        })
    }

    /**
     * 打开忘记密码
     */
    @JvmStatic
    fun openForgetPassword() {
        // Passport mode uses the platform's find-password flow, and the data it returns is handed
        // straight to a username login. Otherwise the web page opens.
        if (MDKInternal.isOpenPassport()) {
            val passportPlatform: IPassportPlatformModuleInternal? = MDKInternal.passportPlatform()
            if (passportPlatform != null) {
                passportPlatform.loginFindPassword(ComboApplication.getCurrentActivity(), object : ILoginFindPasswordCallback {
                    override fun onSuccess(data: String?) {
                        ReplaceableUIManager.showToast(MDKTools.getString("change_password_success"), "positive")
                        LoginManager.getInstance().accountLoginWithUsername(data)
                    }

                    override fun onClosed() {}

                })
            }
        } else {
            LoginManager.getInstance().showWeb(MdkDomain.webForgetPwd)
        }
    }

    /**
     * Opens the passport user center for the activity held in MDKConfig. It maps each result type
     * to a label passed to mCallback.onSuccess, failures included. Only switch-account and
     * unregister also clear the login. A password change refreshes the cookie token at once and
     * shows its toast 500 ms later on the main looper. For invalid-account and failure results
     * with an empty message and a code, the text comes from PassportBridge.toastMessage.
     * Invalid-account reports to mCallback only inside TokenInvalidAction's completion block. Any
     * other type is ignored.
     */
    private fun openUserCenterFromPassport() {
        val passportPlatform: IPassportPlatformModuleInternal? = MDKInternal.passportPlatform()
        if (passportPlatform != null) {
            val activity: Activity = MDKConfig.getInstance().activity
            val userCenterCallback = object : IUserCenterCallback {
                override fun onResult(type: UserCenterCallbackType, code: Int?, message: String) {
                    when (type) {
                        UserCenterCallbackType.SWITCH_ACCOUNT -> {
                            mCallback?.onSuccess("switch account")
                            userCenterClearAccount()
                        }
                        UserCenterCallbackType.UNREGISTER -> {
                            mCallback?.onSuccess("unregister")
                            userCenterClearAccount()
                        }
                        UserCenterCallbackType.CHANGE_PWD -> {
                            Handler(Looper.getMainLooper()).postDelayed({
                                ReplaceableUIManager.showToast(MDKTools.getString("change_password_success"), "positive")
                            }, 500)
                            passportPlatform.refreshCookieToken(null)
                            mCallback?.onSuccess("change password")
                        }
                        UserCenterCallbackType.USER_CLOSE -> {
                            mCallback?.onSuccess("user close")
                        }
                        UserCenterCallbackType.ACCOUNT_INVALID -> {
                            TokenInvalidAction.invoke(activity, if (message.isEmpty() && code != null) {
                                PassportBridge.toastMessage(code, message)
                            } else {
                                message
                            }) {
                                mCallback?.onSuccess("token invalid")
                            }
                        }
                        UserCenterCallbackType.FAILED -> {
                            val toast = if (message.isEmpty() && code != null) {
                                PassportBridge.toastMessage(code, message)
                            } else {
                                message
                            }
                            Handler(Looper.getMainLooper()).postDelayed({
                                ReplaceableUIManager.showToast(toast, "positive")
                            }, 500)
                            mCallback?.onSuccess("other failure")
                        }
                        else -> {

                        }
                    }
                }
            }
            passportPlatform.openUserCenter(activity, userCenterCallback, "${SDKInfo.getEnvInfo().appId}")
        }
    }


    /**
     * 打开用户中心
     *
     * @param callback IUserCenterCallback
     */
    @JvmStatic
    fun openUserCenter(callback: IAccountModule.IUserCenterCallback?) {
        // Stored before the checks, so an early return still replaces the previous callback.
        mCallback = callback
        // Both early exits report through onFailed with -1, unlike later results, which all go
        // through onSuccess.
        if (MDKTools.isActivityEmpty()) {
            LogUtils.e("please init first")
            callback?.onFailed(-1, "open failed, not init")
            return
        }
        if (MDKAccountManager.getCurrentAccount() == null) {
            ReplaceableUIManager.showToast(MDKTools.getString("login_first"))
            callback?.onFailed(-1, "open failed, not login")
            return
        }

        val currentAccount = MDKAccountManager.getCurrentAccount()
        // && binds tighter than ||, so a guest, or any account with passport off, gets the old web
        // center. Only a non-guest with passport on reaches the passport center.
        if (currentAccount != null && currentAccount.type == Account.TYPE_GUEST || !MDKInternal.isOpenPassport()) {
            openOldUserCenter()
        } else {
            openUserCenterFromPassport()
        }

    }

    /**
     * 旧版用户中心
     */
    private fun openOldUserCenter() {
        // Empty defaults stay in place for guests, so their URL carries empty token and uid.
        var token: String? = ""
        var uid: String? = ""

        val currentAccount = MDKAccountManager.getCurrentAccount()
        if (currentAccount == null || currentAccount.type != Account.TYPE_GUEST) {
            token = MDKAccountManager.getCurrentAccount()?.token
            uid = MDKAccountManager.getCurrentAccount()?.uid
        }

        //webview 请求用户中心需要 appid 在url链接上
        var webUrl: String = MdkDomain.webUserCenter
        val currentAccount2 = MDKAccountManager.getCurrentAccount()
        // TapTap accounts get the extra query parameter appended to the template before
        // formatting, so the format arguments still fill only the base placeholders.
        if (currentAccount2 != null && currentAccount2.type == Account.TYPE_TAPTAP) {
            webUrl += "&plat=taptap"
        }
        // Placeholders in order: passport app id, token, uid, combo id, game key.
        val url = String.format(webUrl, ConfigCenter.currentConfig().passportAppId, token, uid, MDKConfig.getInstance().gameConfig.comboId, MDKConfig.getInstance().gameConfig.gameKey)
        WebManager.getInstance().load(url, null, null, 8, MDKTools.getString("user_center"))
    }

    /**
     * 重置用户cookies
     * @param uri 链接
     */
    internal fun resetCookies(uri: String) {
        // Each name keeps its trailing '=' so matching against the cookie header is a plain
        // substring test, and the entry doubles as an empty cookie value.
        val presetCookieNames: List<String> = listOf("account_id=", "cookie_token=", "account_id_v2=", "account_mid_v2=", "cookie_token_v2=")

        if (uri.isNotEmpty()) {
            val cookieManager: android.webkit.CookieManager = android.webkit.CookieManager.getInstance()
            // If the WebView holds no cookies for this uri, nothing is changed.
            val cookies = cookieManager.getCookie(uri) ?: return
            val cookieNames: MutableList<String> = mutableListOf()
            // Each preset name found is passed on bare, so syncCookies writes it with an empty
            // value over the stored one.
            presetCookieNames.map {
                if (cookies.contains(it)) {
                    cookieNames.add(it)
                }
            }
            syncCookies(uri, cookieNames)
        }
    }

    /**
     * 完成cookies的修改和添加
     * @param uri 链接
     * @param cookieNames List<String>
     */
    internal fun syncCookies(uri: String, cookieNames: List<String>) {
        // Each entry is a complete name=value string; path, domain and age are appended to it
        // unchanged.
        val cookieDomain = COOKIE_DOMAIN

        val cookieManager: android.webkit.CookieManager = android.webkit.CookieManager.getInstance()
        // Cookie acceptance is switched on before writing so the setCookie calls below take
        // effect.
        cookieManager.setAcceptCookie(true)
        cookieNames.map {
            cookieManager.setCookie(uri, "$it; Path=/; Domain=$cookieDomain; Max-Age=$COOKIE_DEFAULT_AGE")
        }
        // Flushes so the written cookies are persisted to storage.
        cookieManager.flush()
    }

    /**
     * 清除登录信息，并通知账号切换
     */
    internal fun userCenterClearAccount() {
        // Login status is set to false before the listeners are told, so each onAccountSwitch
        // handler sees the account as logged out.
        MDKAccountManager.setLoginStatus(false)
        LoginManager.getInstance().notifyCallbacks.map {
            it.onAccountSwitch()
        }
    }

    /**
     * 获取UserCenter的回调
     */
    @JvmStatic
    fun getUcCallback(): IAccountModule.IUserCenterCallback? {
        // Returns whatever the last openUserCenter call stored, which may be null.
        return mCallback
    }
}
