/*
 * Exposes the passport SDK as one singleton whose methods mostly hand their arguments on to the
 * login, bind, real-name, web-page, QR and permission helpers. setup fills PorteInfo from the
 * config, which realName later reads for its base URL. It also loads the host's optional custom
 * module by reflection and starts a login-config fetch. Calls that need an account read
 * PorteAccountManager and report failure through the callback, before any request, when none is
 * found. The debug and auto-test properties forward each assignment to the helpers that read those
 * flags.
 */
package com.landaren.platform.account.sdk

import android.app.Activity
import android.content.Context
import android.webkit.CookieManager
import com.landaren.platform.account.sdk.callback.IActionTicketCallback
import com.landaren.platform.account.sdk.callback.IBindCallback
import com.landaren.platform.account.sdk.callback.ICheckRealNameCallback
import com.landaren.platform.account.sdk.callback.ICommonCallback
import com.landaren.platform.account.sdk.callback.ICrossLoginCallback
import com.landaren.platform.account.sdk.callback.IExchangeTokenCallback
import com.landaren.platform.account.sdk.callback.IFetchQRStatusCallback
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.callback.ILoginFindPasswordCallback
import com.landaren.platform.account.sdk.callback.ILoginFlowErrorListener
import com.landaren.platform.account.sdk.callback.ILogoutCallback
import com.landaren.platform.account.sdk.callback.IOneKeyLoginGetPhoneCallback
import com.landaren.platform.account.sdk.callback.IQRLoginCallback
import com.landaren.platform.account.sdk.callback.IRefreshTokenCallback
import com.landaren.platform.account.sdk.callback.ISendCaptchaCallback
import com.landaren.platform.account.sdk.constant.LogoutType
import com.landaren.platform.account.sdk.jiyan.JiyanUtils
import com.landaren.platform.account.sdk.login.LoginManager
import com.landaren.platform.account.sdk.login.OneKeyLoginAuthHandler
import com.landaren.platform.account.sdk.login.auth.AuthCaller
import com.landaren.platform.account.sdk.login.bind.BindManager
import com.landaren.platform.account.sdk.login.qr.PorteQRLoginManager
import com.landaren.platform.account.sdk.login.realname.FirstBindRealNameWebHelper
import com.landaren.platform.account.sdk.login.realname.RealNameApiService
import com.landaren.platform.account.sdk.login.realperson.IPorteRealPersonCallback
import com.landaren.platform.account.sdk.login.realperson.RealPersonType
import com.landaren.platform.account.sdk.login.realperson.web.RealPersonWebHelper
import com.landaren.platform.account.sdk.login.shanyan.ShanyanUtils
import com.landaren.platform.account.sdk.network.HttpUtils
import com.landaren.platform.account.sdk.network.RequestStage
import com.landaren.platform.account.sdk.network.RequestUtils
import com.landaren.platform.account.sdk.network.dispatchDefault
import com.landaren.platform.account.sdk.network.progressSubscribe
import com.landaren.platform.account.sdk.ui.IPorteCustomModule
import com.landaren.platform.account.sdk.ui.IPorteGeeVerifyEventListener
import com.landaren.platform.account.sdk.usercenter.IUserCenterCallback
import com.landaren.platform.account.sdk.usercenter.UserCenterWebHelper
import com.landaren.platform.account.sdk.utils.PorteLogUtils
import com.landaren.platform.account.sdk.utils.RSAUtils
import com.landaren.platform.account.sdk.webview.PorteWebViewHelper
import com.landaren.platform.utilities.permissions.XPermissionUtils

/**
 * The passport SDK's API: setup, the logins, the logged-in account's tokens and pages (bind,
 * real name, real person, user centre), QR login and logout.
 */
object Porte {

    /** The host's customisation of the SDK's screens, set up by [setup]. */
    private const val CUSTOM_MODULE = "com.rentezo.ui.custom.PorteCustomModule"
    /**
     * Null until setup creates the module, and stays null when the class cannot be loaded.
     */
    private var customModule: IPorteCustomModule? = null

    /**
     * Message sent with realName's network-side failures: when no service could be created, when
     * the request itself failed, or when the server sent no message.
     */
    private const val NET_ERROR = "网络异常，请检查网络环境后再试"

    /**
     * Each assignment is copied to PorteInfo and PorteLogUtils, so the three flags stay equal as
     * long as they are set through this property.
     */
    var debugEnable: Boolean = false
        set(value) {
            field = value
            PorteInfo.debugEnable = value
            PorteLogUtils.debugEnable = value
        }

    /** Marks every request as coming from automated tests. */
    var autoTestEnable: Boolean = false
        set(value) {
            field = value
            // Handed to RequestUtils.setAutoTest on every assignment, including a repeat of the
            // same value.
            RequestUtils.setAutoTest(value)
        }

    /** The web cookie token of the logged-in account, when one is kept. */
    val cookieToken: String?
        get() = PorteTokenManager.obtainCookieToken()

    /** Sets the SDK up for [config]'s app and environment and the host's screen customisation. */
    fun setup(context: Context, config: PorteConfig) {
        // Goes through the setter, so the config's flag replaces any value set before setup and
        // reaches PorteInfo and the logger before PorteInfo.setup runs.
        debugEnable = config.debugEnable
        PorteInfo.setup(context, config)
        // The module is created at most once; a failed load leaves it null, so a later setup call
        // tries again.
        if (customModule == null) {
            customModule = try {
                // Reflective no-arg construction; a missing class, a failing constructor and a
                // failed cast are all caught below as Throwable.
                Class.forName(CUSTOM_MODULE).getDeclaredConstructor().newInstance() as IPorteCustomModule
            } catch (e: Throwable) {
                PorteLogUtils.w("no custom module: ${e.message}")
                null
            }
            // init runs only right after a new instance is made, not on repeated setup calls.
            customModule?.init()
        }
        // The fetch is started with an empty callback, so setup neither waits for nor reacts to
        // its result.
        LoginManager.fetchLoginConfig { }
    }

    fun setLifeCycleId(id: String) {
        PorteInfo.lifecycleId = id
    }

    fun registerGeeVerifyEventListener(listener: IPorteGeeVerifyEventListener) {
        JiyanUtils.registerGeeVerifyEventListener(listener)
    }

    fun registerLoginFlowErrorListener(listener: ILoginFlowErrorListener?) {
        // Replaces any listener set before; null removes it.
        LoginManager.loginFlowErrorListener = listener
    }

    // ------------------------------------------------------------------ logins

    /** Password login. */
    fun login(activity: Activity, username: String, password: String, callback: ILoginCallback?) {
        LoginManager.loginByPassword(activity, null, username, password, callback)
    }

    /** Login with the captcha sent to the phone. */
    fun login(activity: Activity, areaCode: String, phoneNumber: String, phoneCaptcha: String, callback: ILoginCallback?) {
        LoginManager.loginByMobileCaptcha(activity, areaCode, phoneNumber, phoneCaptcha, callback)
    }

    /** Login with the stored account [aid]: its login is checked with the server first. */
    fun login(activity: Activity, aid: String, callback: ILoginCallback?) {
        // accounts(true) is searched for the first entry whose aid matches; with duplicates the
        // first one wins.
        val account = PorteAccountManager.accounts(true).firstOrNull { it.aid == aid }
        if (account == null) {
            // When no stored account has that aid, the callback gets -20003 with an empty message
            // and no switch is attempted; a null callback means nothing is reported.
            callback?.onFailed(-20003, "")
            return
        }
        LoginManager.switchAccount(activity, account, callback)
    }

    fun loginSendPhoneCaptcha(activity: Activity, areaCode: String, phoneNumber: String, callback: ISendCaptchaCallback?) {
        LoginManager.sendLoginCaptcha(activity, null, areaCode, phoneNumber, callback)
    }

    /** Checks that the logged-in account's login still holds. */
    fun loginCheck(activity: Activity, showLoading: Boolean, callback: ILoginCallback?) {
        val account = PorteAccountManager.loggedAccount
        if (account == null) {
            // With no logged-in account, the call fails with -20002 before any request is made.
            callback?.onFailed(-20002, "登录态失效，请重新登录")
            return
        }
        LoginManager.loginVerify(activity, account, callback)
    }

    fun loginByAuthTicket(activity: Activity, authTicket: String?, authAppId: String?, callback: ILoginCallback?) {
        AuthCaller.loginByAuthTicket(activity, authTicket, authAppId, callback)
    }

    fun loginFindPassword(activity: Activity, callback: ILoginFindPasswordCallback?) {
        PorteWebViewHelper.openFindPasswordWeb(activity, callback)
    }

    /** One-key login through the carrier (needs the carrier SDK and a SIM). */
    fun oneKeyLogin(activity: Activity, callback: ILoginCallback?) {
        // ShanyanUtils receives only the handler, which carries the activity and the callback.
        ShanyanUtils.loginAuth(OneKeyLoginAuthHandler(activity, callback))
    }

    fun oneKeyLoginGetPhone(callback: IOneKeyLoginGetPhoneCallback?, timeout: Int) {
        // Only the callback and the timeout are handed on; this step takes no activity.
        ShanyanUtils.init(callback, timeout)
    }

    /**
     * Returns whatever status AuthCaller.openMYSAuth gives, unchanged.
     */
    fun openMYSAuth(
        context: Context, authKey: String, packageName: String, appSign: String,
        bbsPackageName: String, bbsSupportMinVersion: String
    ): Int = AuthCaller.openMYSAuth(context, authKey, packageName, appSign, bbsPackageName, bbsSupportMinVersion)

    fun isAuthConfirmed(url: String?): Boolean = AuthCaller.isAuthConfirmed(url)

    fun refreshAccount(callback: ILoginCallback?) {
        LoginManager.refresh(callback)
    }

    fun exchangeToken(fromGameId: Int, originMid: String, fromToken: String, toGameId: Int, callback: IExchangeTokenCallback?) {
        LoginManager.exchangeToken(fromGameId, originMid, fromToken, toGameId, callback)
    }

    fun createCrossTokenByGameToken(baseUrl: String, callback: ICrossLoginCallback) {
        LoginManager.createCrossTokenByGameToken(baseUrl, callback)
    }

    // ------------------------------------------------------------------ tokens and logout

    fun refreshCookieToken(callback: IRefreshTokenCallback?) {
        LoginManager.getCookieTokenBySToken(callback)
    }

    fun refreshLToken(callback: IRefreshTokenCallback?) {
        LoginManager.getLTokenBySToken(callback)
    }

    fun actionTicket(actionType: String, callback: IActionTicketCallback?) {
        // On success only the "action_ticket" field of the result is passed on; on failure the
        // code and message pass through as they are.
        LoginManager.actionTicket(actionType, null, {
            callback?.onSuccess(it.optString("action_ticket"))
        }, { code, msg ->
            callback?.onFailed(code, msg)
        })
    }

    /** Logs the player out; with [clearSysCookie] the web pages' cookies go as well. */
    fun logout(callback: ILogoutCallback?, clearSysCookie: Boolean) {
        if (clearSysCookie) {
            // Cookie-removal errors are logged and caught, so the logout below runs either way.
            try {
                // removeAllCookies is given no completion callback, so logout does not wait for
                // the removal to finish.
                CookieManager.getInstance().removeAllCookies(null)
            } catch (e: Exception) {
                PorteLogUtils.w("clear cookies failed: ${e.message}")
            }
        }
        // Logs out whichever account is logged in at this moment, passing null if there is none,
        // as a user logout.
        LoginManager.logout(LogoutType.USER, PorteAccountManager.loggedAccount, callback)
    }

    /** The game ended the session: the account is logged out, its record stays. */
    fun gameLogout() {
        // Same path as logout, but with GAME_LOGOUT and no callback.
        LoginManager.logout(LogoutType.GAME_LOGOUT, PorteAccountManager.loggedAccount, null)
    }

    fun clearLoggedAccount() {
        // Only calls PorteAccountManager.clearCurrentAccount; unlike logout, it goes through no
        // LoginManager call.
        PorteAccountManager.clearCurrentAccount()
    }

    // ------------------------------------------------------------------ pages of the account

    fun bindEmail(activity: Activity, callback: IBindCallback) {
        // bindEmail and bindPhone share this flow and differ only in the action type, "bind_email"
        // here and "bind_mobile" in bindPhone.
        BindManager.getActionTicketBeforeBind(activity, callback, "bind_email", null, null)
    }

    fun bindPhone(activity: Activity, callback: IBindCallback) {
        BindManager.getActionTicketBeforeBind(activity, callback, "bind_mobile", null, null)
    }

    fun bindRealName(activity: Activity, callback: ICheckRealNameCallback) {
        // Opens the real-name page directly, without the account check that checkRealName does
        // first.
        FirstBindRealNameWebHelper.startRealName(activity, callback)
    }

    /** Opens the real-name page when the logged-in account has no real name yet. */
    fun checkRealName(activity: Activity, callback: ICheckRealNameCallback?) {
        val account = PorteAccountManager.loggedAccount
        if (account == null) {
            callback?.onFailed(-20002, "登录态失效，请重新登录")
            return
        }
        // Succeeds at once only when both realName and identityCode are non-empty; if either is
        // null or empty, the page is opened.
        if (!account.realName.isNullOrEmpty() && !account.identityCode.isNullOrEmpty()) {
            callback?.onSuccess()
            return
        }
        FirstBindRealNameWebHelper.startRealName(activity, callback)
    }

    /** Opens the real-name page again (to correct it). */
    fun rebindRealName(activity: Activity, callback: ICommonCallback?, filedCn: String?) {
        // Adapts the page's ICheckRealNameCallback to an ICommonCallback.
        FirstBindRealNameWebHelper.startRealName(activity, object : ICheckRealNameCallback {
            // The start event has no counterpart in ICommonCallback and is dropped.
            override fun onStart() {
            }

            override fun onSuccess() {
                callback?.onSuccess()
            }

            override fun onCancel() {
                // Closing the page counts as a failure, with -20041 and an empty message.
                callback?.onFailed(-20041, "")
            }

            override fun onFailed(code: Int, msg: String) {
                callback?.onFailed(code, msg)
            }
        })
    }

    /**
     * Sends the real name and identity number entered (RSA-encrypted) with [actionTicket]; the
     * account is updated with the answer.
     */
    fun realName(name: String, identity: String, callback: ICommonCallback?, actionTicket: String?) {
        // A null service ends the call and the callback gets -20010 with NET_ERROR; when the
        // callback is null, the elvis yields Unit so the early return still type-checks.
        val service = HttpUtils.create(RealNameApiService::class.java, PorteInfo.loginBaseUrl)
            ?: return callback?.onFailed(-20010, NET_ERROR) ?: Unit
        // A null action ticket is sent as an empty string; name and identity are each encrypted
        // with the RSA public key before they go into the map.
        val params = hashMapOf<String, Any>(
            "action_ticket" to (actionTicket ?: ""),
            "realname" to RSAUtils.encryptByPublicKey(name),
            "identity_card" to RSAUtils.encryptByPublicKey(identity)
        )
        // The same params map feeds both the signature and the body, so the two describe the same
        // content.
        service.addRealName(x_rpc_device_id = RequestUtils.createSign(params), body = RequestUtils.createBody(params))
            .dispatchDefault().progressSubscribe(RequestStage.VERIFY.value, { response ->
                if (response.isSuccess) {
                    // Uses currentAccount, not loggedAccount, and updates it only when both it and
                    // the response data exist; the callback still reports success when nothing was
                    // updated.
                    val account = PorteAccountManager.currentAccount
                    val entity = response.data
                    if (account != null && entity != null) {
                        account.update(entity.needRealPerson, entity.tokenEntity, entity.userInfoEntity)
                        // Saved after the update so the stored account carries the new tokens and
                        // user info.
                        PorteAccountManager.saveAccount(account)
                    }
                    callback?.onSuccess()
                } else {
                    // A server-side failure forwards its retCode; a null message is replaced by
                    // NET_ERROR.
                    callback?.onFailed(response.retCode, response.message ?: NET_ERROR)
                }
            }, {
                // A transport error gets its code from CommonResponse.clientNetErrCode applied to
                // the throwable.
                callback?.onFailed(com.landaren.platform.account.sdk.network.CommonResponse.clientNetErrCode(it), NET_ERROR)
            })
    }

    fun realPerson(activity: Activity, type: RealPersonType, callback: IPorteRealPersonCallback?) {
        // Only the enum's verifyType is passed on when the web page is opened.
        RealPersonWebHelper.openWeb(activity, type.verifyType, callback)
    }

    fun openUserCenter(activity: Activity, callback: IUserCenterCallback?, name: String?) {
        // Always opens with the address shown and without the game theme.
        UserCenterWebHelper.openWeb(activity, callback, name, isHideAddress = false, useGameTheme = false)
    }

    // ------------------------------------------------------------------ QR login

    fun isNewQRCode(url: String): Boolean = PorteQRLoginManager.isSupportQRCode(url)

    fun fetchQRStatus(url: String, callback: IFetchQRStatusCallback?) {
        // The QR calls are keyed by the scanned url and pass straight through to
        // PorteQRLoginManager.
        PorteQRLoginManager.fetchQRStatus(url, callback)
    }

    fun confirmQRLogin(activity: Activity, url: String, scanApp: String?, callback: IQRLoginCallback?) {
        PorteQRLoginManager.confirmQRLogin(activity, url, scanApp, callback)
    }

    fun cancelQRLogin(url: String) {
        PorteQRLoginManager.cancelQRLogin(url)
    }

    // ------------------------------------------------------------------ activity results

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int) {
        // Passes null as the result data, so only the codes reach XPermissionUtils.
        XPermissionUtils.onActivityResult(activity, requestCode, resultCode, null)
    }

    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String?>?, grantResults: IntArray?) {
        // Null entries are dropped from permissions, e.g. ["a", null, "b"] becomes ["a", "b"]; a
        // null array stays null, and grantResults is passed on unchanged.
        XPermissionUtils.onRequestPermissionsResult(
            activity, requestCode, permissions?.filterNotNull()?.toTypedArray(), grantResults
        )
    }
}
