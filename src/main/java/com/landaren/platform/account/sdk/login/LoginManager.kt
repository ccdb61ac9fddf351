/*
 * Runs the passport login and token requests and decides what happens after each answer. Most
 * public methods follow one pattern: fail early with -20001 when there is no application context,
 * -20002 when no account is logged in, or -20010 when no service can be built. Otherwise they
 * build a params map, sign it with RequestUtils.createSign, send the same map as the body, and
 * pass the answer to a handler object that holds the caller's callback. Successful login answers
 * go through afterLogin, afterGameTokenLogin or afterSTokenLogin, which choose between
 * reactivation, the real-name step and saving the account through PorteAccountManager. The shared
 * state is the login type recorded in PorteInfo before each login request and the per-number
 * action types in phoneActionTypeMap, which loginByMobileCaptcha reads.
 */
package com.landaren.platform.account.sdk.login

import android.app.Activity
import com.landaren.platform.account.sdk.PorteAccountManager
import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.PorteTokenManager
import com.landaren.platform.account.sdk.bean.Account
import com.landaren.platform.account.sdk.bean.ReactivateBaseInfo
import com.landaren.platform.account.sdk.callback.ICommonCallback
import com.landaren.platform.account.sdk.callback.ICrossLoginCallback
import com.landaren.platform.account.sdk.callback.IExchangeTokenCallback
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.callback.ILoginFlowErrorListener
import com.landaren.platform.account.sdk.callback.ILogoutCallback
import com.landaren.platform.account.sdk.callback.IRefreshTokenCallback
import com.landaren.platform.account.sdk.callback.ISendCaptchaCallback
import com.landaren.platform.account.sdk.config.LoginConfigUtils
import com.landaren.platform.account.sdk.constant.LoginType
import com.landaren.platform.account.sdk.constant.LogoutType
import com.landaren.platform.account.sdk.entity.GetTokenByOldTokenEntity
import com.landaren.platform.account.sdk.entity.LoginEntity
import com.landaren.platform.account.sdk.entity.SwitchConfig
import com.landaren.platform.account.sdk.network.CommonResponse
import com.landaren.platform.account.sdk.network.HttpUtils
import com.landaren.platform.account.sdk.network.NetworkProgress
import com.landaren.platform.account.sdk.network.RequestStage
import com.landaren.platform.account.sdk.network.RequestUtils
import com.landaren.platform.account.sdk.network.dispatchDefault
import com.landaren.platform.account.sdk.network.progressSubscribe
import com.landaren.platform.account.sdk.network.simpleSubscribe
import com.landaren.platform.account.sdk.report.PorteReportUtils
import com.landaren.platform.account.sdk.risk.ICheckRiskVerifiedCallback
import com.landaren.platform.account.sdk.risk.RiskManager
import com.landaren.platform.account.sdk.ui.PorteCustomUIHelper
import com.landaren.platform.account.sdk.utils.PorteH5logUtils
import com.landaren.platform.account.sdk.utils.RSAUtils
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import retrofit2.Response

/**
 * The passport login flows: password, SMS captcha, one-key (flash), game token and stoken login,
 * what follows a login (reactivation, real name, saving), verifying and refreshing the logged-in
 * account, logout, action tickets and web tokens. Each flow ends in exactly one call of its
 * callback.
 */
internal object LoginManager {

    /**
     * Paired with code -20010 whenever no service can be built or a login answer has no entity.
     * Also used as the fallback message when a failed answer carries none.
     */
    private const val NET_ERROR = "网络异常，请检查网络环境后再试"
    /**
     * Paired with code -20002 whenever a method needs PorteAccountManager.loggedAccount and it is
     * null.
     */
    private const val TOKEN_INVALID = "登录态失效，请重新登录"

    /** Told about errors of the login flows, for the host's reporting. */
    var loginFlowErrorListener: ILoginFlowErrorListener? = null

    /** The action type the server gave with the last captcha sent to each phone number. */
    val phoneActionTypeMap: MutableMap<String, String?> = ConcurrentHashMap()

    /**
     * Built from PorteInfo.loginBaseUrl on every call, so each request uses the current base URL.
     * A null result is treated as a network failure by almost every caller; logout and
     * fetchLoginConfig handle it their own way instead.
     */
    private fun service(): LoginApiService? = HttpUtils.create(LoginApiService::class.java, PorteInfo.loginBaseUrl)

    /**
     * Reports -20001 with an empty message and returns true, so the caller returns at once and
     * nothing else, not even setLoginType, runs.
     */
    private fun noContext(callback: ILoginCallback?): Boolean {
        if (PorteInfo.applicationContext == null) {
            callback?.onFailed(-20001, "")
            return true
        }
        return false
    }

    // ------------------------------------------------------------------ logins

    /**
     * Password login; [aigis] is the behaviour-check result when the server asked for one. The
     * account and password travel RSA-encrypted.
     */
    fun loginByPassword(activity: Activity, aigis: String?, username: String, password: String, callback: ILoginCallback?) {
        if (noContext(callback)) return
        // The login type is recorded before the request is sent, so it is already set when the
        // handlers and the real-name screen read it back through PorteInfo.obtainLoginType.
        PorteInfo.setLoginType(LoginType.PWD_LOGIN.type)
        // With a null callback, the safe call yields null and the Elvis gives Unit. Either way the
        // method returns without sending anything.
        val service = service() ?: return callback?.onFailed(-20010, NET_ERROR) ?: Unit
        // Account and password are encrypted before the map is signed. The sign and the body are
        // built from the same map, so any new key must be added before createSign runs.
        val params = hashMapOf<String, Any>(
            "account" to RSAUtils.encryptByPublicKey(username),
            "password" to RSAUtils.encryptByPublicKey(password)
        )
        // The challenge is null on a first attempt. It carries the behaviour-check result only
        // when the caller retries after the server asked for one.
        service.loginByPassword(
            challenge = aigis,
            ds = RequestUtils.createSign(params),
            body = RequestUtils.createBody(params)
        ).dispatchDefault().progressSubscribe(
            RequestStage.LOGIN.value,
            LoginByPasswordResult(activity, username, callback, password),
            LoginByPasswordError(callback)
        )
    }

    /** Sends a login captcha to [mobile]; [geeMsg] is the behaviour-check result when asked for. */
    fun sendLoginCaptcha(activity: Activity, geeMsg: String?, areaCode: String?, mobile: String, callback: ISendCaptchaCallback?) {
        // This repeats noContext inline because ISendCaptchaCallback is not an ILoginCallback.
        if (PorteInfo.applicationContext == null) {
            callback?.onFailed(-20001, "")
            return
        }
        val service = service() ?: return callback?.onFailed(-20010, NET_ERROR) ?: Unit
        // A null area code falls back to "+86" here and in loginByMobileCaptcha; keep the two
        // defaults in step.
        val params = hashMapOf<String, Any>(
            "area_code" to RSAUtils.encryptByPublicKey(areaCode ?: "+86"),
            "mobile" to RSAUtils.encryptByPublicKey(mobile)
        )
        // Uses the VERIFY progress stage rather than LOGIN, so the host's progress listener can
        // tell a captcha send from a login.
        service.sendLoginCaptcha(
            challenge = geeMsg,
            ds = RequestUtils.createSign(params),
            body = RequestUtils.createBody(params)
        ).dispatchDefault().progressSubscribe(
            RequestStage.VERIFY.value,
            CaptchaResponseHandler(activity, mobile, callback, areaCode),
            CaptchaErrorHandler(callback)
        )
    }

    /** Logs in with the captcha sent to [mobile]. */
    fun loginByMobileCaptcha(activity: Activity, areaCode: String?, mobile: String, captcha: String, callback: ILoginCallback?) {
        if (noContext(callback)) return
        PorteInfo.setLoginType(LoginType.SMS_LOGIN.type)
        val service = service() ?: return callback?.onFailed(-20010, NET_ERROR) ?: Unit
        // action_type is looked up by the raw mobile, without the area code. A number with no
        // entry, or a null value, sends "login". The captcha itself is sent unencrypted.
        val params = hashMapOf<String, Any>(
            "area_code" to RSAUtils.encryptByPublicKey(areaCode ?: "+86"),
            "mobile" to RSAUtils.encryptByPublicKey(mobile),
            "action_type" to (phoneActionTypeMap[mobile] ?: "login"),
            "captcha" to captcha
        )
        service.loginByMobileCaptcha(ds = RequestUtils.createSign(params), body = RequestUtils.createBody(params))
            .dispatchDefault().progressSubscribe(
                RequestStage.LOGIN.value,
                LoginByMobileCaptchaResult(activity, callback, mobile),
                LoginByMobileCaptchaError(callback)
            )
    }

    /** One-key login with the carrier's [flashToken]. */
    fun loginByFlash(activity: Activity, flashToken: String, callback: ILoginCallback?) {
        if (noContext(callback)) return
        PorteInfo.setLoginType(LoginType.ONEKEY_LOGIN.type)
        val service = service() ?: return callback?.onFailed(-20010, NET_ERROR) ?: Unit
        // The carrier's flash token is sent as-is, with no RSA encryption, unlike the password and
        // SMS flows.
        val params = hashMapOf<String, Any>("flash_token" to flashToken)
        service.loginByFlash(ds = RequestUtils.createSign(params), body = RequestUtils.createBody(params))
            .dispatchDefault().progressSubscribe(
                RequestStage.LOGIN.value,
                LoginManagerLoginByFlashResult(activity, callback),
                LoginManagerLoginByFlashFailure(callback)
            )
    }

    /**
     * When [response] needs a risk verification, it runs and one of the three actions ends the
     * flow; returns true then. False means the caller goes on with the response.
     */
    fun processRisk(
        activity: Activity?,
        loginType: Int,
        account: String,
        response: Response<CommonResponse<LoginEntity>>,
        passedAction: (LoginEntity) -> Unit,
        failedAction: (Int, String) -> Unit,
        cancelAction: ((Int) -> Unit)?
    ): Boolean {
        // Without an activity no verification page can be shown, so false is returned and the
        // caller carries on as if no risk were needed.
        activity ?: return false
        // RiskCheckCallback routes the verification outcome to exactly one of the three actions;
        // the boolean from checkRisk tells the caller whether to stop.
        return RiskManager.checkRisk(activity, response, RiskCheckCallback(passedAction, failedAction, cancelAction))
    }

    /**
     * The risk step of an answer that is not a login (a scan-login confirmation): when the server
     * asks for a verification, the page is shown and [loginSuccess] runs once it is passed.
     */
    fun <T> processRisk(
        activity: Activity?,
        loginType: Int,
        extraHeardFields: String,
        loginResult: Response<CommonResponse<T>>,
        loginSuccess: () -> Unit,
        loginFailed: (Int, String) -> Unit,
        loginCancel: ((Int) -> Unit)?
    ): Boolean {
        activity ?: return false
        // Unlike the login overload, a passed check ignores the returned entity and just runs
        // loginSuccess.
        return RiskManager.checkRisk(activity, loginResult, object : ICheckRiskVerifiedCallback {
            override fun onSuccess(entity: LoginEntity?) {
                loginSuccess()
            }

            override fun onFailed(code: Int, msg: String) {
                loginFailed(code, msg)
            }

            override fun onCancel() {
                // A cancel is reported as -20034. When loginCancel is null, a cancelled
                // verification calls nothing.
                loginCancel?.invoke(-20034)
            }
        })
    }

    /**
     * What follows a successful login answer: reactivation of an account being deleted, the real
     * name when the server asks for it, then saving the account and reporting success.
     */
    fun afterLogin(
        activity: Activity?,
        loginType: LoginType,
        entity: LoginEntity?,
        callback: ILoginCallback?,
        username: String? = null,
        nickName: String? = null,
        haveBindPhone: Boolean = false
    ) {
        // A success answer without an entity counts as a network failure and is also reported as a
        // failed login finish for this login type.
        if (entity == null) {
            callback?.onFailed(-20010, NET_ERROR)
            PorteReportUtils.reportLoginFinishFailed(loginType.type)
            return
        }
        val account = entity.toAccount()
        account.loginType = loginType.type
        // Nickname order: the given nickName, else the username typed for a password login, else
        // the server's account name. For example, an SMS login with no nickName and no username
        // gets accountName.
        account.nickName = nickName ?: username ?: account.accountName
        // Recorded again here so the stored type matches the flow that actually finished, since
        // afterLogin can be reached from other callers.
        PorteInfo.setLoginType(loginType.type)
        // Reactivation needs an activity. Without one, an account pending deletion falls through
        // to the real-name and save steps. When taken, ReactivateManager owns the callback from
        // here on.
        if (entity.reactivateInfoEntity?.required == true && activity != null) {
            ReactivateManager.dealReactiveProcess(
                activity, loginType, ReactivateBaseInfo(loginType.type, account.accountType, account.nickName),
                entity, callback
            )
            return
        }
        val realName = entity.realNameInfoEntity
        if (realName != null && realName.required) {
            // The account is made current (with false as the second argument) before the real-name
            // step. LoginManagerAfterLogin2 continues once that step passes, the same action the
            // normal path gives checkSwitchAccountMys.
            PorteAccountManager.setCurrentAccount(account, false)
            if (PorteCustomUIHelper.isLoginRealNameEnable && activity != null) {
                loginRealName(activity, null, realName.actionType, realName.actionTicket, callback,
                    LoginManagerAfterLogin2(account, callback))
            } else {
                // Without the real-name UI or an activity, the login fails with a code from
                // realNameErrorCode and the action ticket in the message slot.
                callback?.onFailed(realNameErrorCode(realName.actionType), realName.actionTicket ?: "")
            }
            // Reported in both real-name branches, whether the screen was shown or the login
            // failed.
            PorteH5logUtils.report("login", "after_login", mapOf("msg" to "need realname", "action_type" to realName.actionType))
            return
        }
        checkSwitchAccountMys(account, LoginManagerAfterLogin2(account, callback), LoginManagerAfterLogin3(callback))
    }

    /**
     * Example: "add_realname" gives -20023, "update_realname" gives -20024, and null or any other
     * value gives -20000.
     */
    private fun realNameErrorCode(actionType: String?) = when (actionType) {
        "add_realname" -> -20023
        "update_realname" -> -20024
        else -> -20000
    }

    /** Login by a game token: the old account [accountId] is replaced by the one the token gives. */
    fun afterGameTokenLogin(
        activity: Activity?, accountId: String, loginType: Int?, accountType: Int?, nickName: String?,
        entity: GetTokenByOldTokenEntity?, callback: ILoginCallback?
    ) {
        if (entity == null) {
            callback?.onFailed(-20010, NET_ERROR)
            return
        }
        val account = entity.toAccount()
        // A missing login type becomes UN_KNOWN (0) and a missing account type becomes 0.
        account.loginType = loginType ?: LoginType.UN_KNOWN.type
        account.accountType = accountType ?: 0
        account.nickName = nickName
        val realName = entity.realNameInfoEntity
        // All four conditions must hold for the real-name screen. When any fails, the account is
        // saved and the flow finishes even if the server required real name.
        if (realName != null && realName.required && activity != null && PorteCustomUIHelper.isLoginRealNameEnable) {
            PorteAccountManager.setCurrentAccount(account, false)
            loginRealName(activity, null, realName.actionType, realName.actionTicket, callback,
                LoginManagerAfterGameTokenLogin4(accountId, loginType, callback))
            return
        }
        // On this path the account is saved before LoginManagerAfterGameTokenLogin4 runs. On the
        // real-name path that action runs only after the screen succeeds.
        PorteAccountManager.saveAccount(account)
        LoginManagerAfterGameTokenLogin4(accountId, loginType, callback).invoke()
    }

    /** Login by an stoken: the account the new token gives is saved and reported. */
    fun afterSTokenLogin(loginType: Int?, accountType: Int?, entity: GetTokenByOldTokenEntity?, callback: ILoginCallback?) {
        if (entity == null) {
            callback?.onFailed(-20010, NET_ERROR)
            return
        }
        // There is no reactivation or real-name check here: the account is saved, the callback
        // gets it, then success is reported.
        val account = entity.toAccount()
        account.loginType = loginType ?: LoginType.UN_KNOWN.type
        account.accountType = accountType ?: 0
        PorteAccountManager.saveAccount(account)
        callback?.onSuccess(account)
        PorteReportUtils.reportLoginFinish(true)
    }

    /** Logs in again with a game token of [accountId]. */
    fun loginByGameToken(
        activity: Activity?, accountId: Int, gameToken: String, loginType: Int?, accountType: Int?,
        nickName: String?, callback: ILoginCallback?
    ) {
        // Unlike the password, SMS and flash logins, this does not call PorteInfo.setLoginType.
        // The given loginType is passed on to afterGameTokenLogin instead.
        if (noContext(callback)) return
        val service = service() ?: return callback?.onFailed(-20010, NET_ERROR) ?: Unit
        val params = hashMapOf<String, Any>("account_id" to accountId, "game_token" to gameToken)
        service.getTokenByGameToken(ds = RequestUtils.createSign(params), body = RequestUtils.createBody(params))
            .dispatchDefault().progressSubscribe(
                RequestStage.LOGIN.value,
                LoginManagerLoginByGameTokenResult(activity, accountId, loginType, accountType, nickName, callback),
                LoginManagerLoginByGameTokenFailure(callback)
            )
    }

    /** Logs in again with the stoken of [stuid]. */
    fun loginBySToken(stuid: String, stoken: String, mid: String, loginType: Int?, accountType: Int?, callback: ILoginCallback?) {
        if (noContext(callback)) return
        val service = service() ?: return callback?.onFailed(-20010, NET_ERROR) ?: Unit
        // The credentials travel only in the Cookie header. There is no signed body, and mid is
        // sent as given.
        service.getTokenBySToken(cookie = "stuid=$stuid;stoken=$stoken;mid=$mid")
            .dispatchDefault().progressSubscribe(
                RequestStage.LOGIN.value,
                LoginBySTokenResultHandler(stuid, loginType, accountType, callback),
                LoginBySTokenErrorHandler(callback)
            )
    }

    /** Shows the real-name screen a login needs; [successAction] goes on once it is done. */
    fun loginRealName(
        activity: Activity, notice: String?, actionType: String?, actionTicket: String?,
        callback: ILoginCallback?, successAction: () -> Unit
    ) {
        // With no real-name view registered, the login fails with the mapped code. The message is
        // the action ticket, else the notice, else empty.
        val handler = PorteCustomUIHelper.realNameViewHandler
        if (handler == null) {
            callback?.onFailed(realNameErrorCode(actionType), actionTicket ?: notice ?: "")
            return
        }
        // The login type comes from PorteInfo.obtainLoginType through LoginType.of, so a number
        // with no matching entry shows the screen as UN_KNOWN.
        handler.invoke(activity, LoginType.of(PorteInfo.obtainLoginType()), LoginRealNameListener(callback, actionTicket, successAction))
    }

    /**
     * A switch to a community-app account needs no confirmation in this client: the login goes
     * on at once.
     */
    fun checkSwitchAccountMys(account: Account?, successProcess: () -> Unit, failedProcess: () -> Unit) {
        val check = LoginManagerCheckSwitchAccountMys1(successProcess, failedProcess)
        // Only the aid is checked. A null account or an empty aid takes failedProcess; any other
        // account goes straight to successProcess.
        if (account?.aid.isNullOrEmpty()) {
            check.onFailed()
        } else {
            check.onSuccess()
        }
    }

    fun loginRequestErrorReport(baseUrl: String, path: String, msg: String) {
        // The alarm uses code -1 and the full URL (baseUrl + path). The host listener gets the
        // same URL and message.
        PorteH5logUtils.alarm("network", "login_request", -1, baseUrl + path, mapOf("msg" to msg))
        loginFlowErrorListener?.onHttpRequestError(baseUrl + path, msg)
    }

    // ------------------------------------------------------------------ the logged-in account

    /** Checks with the server that [account]'s login still holds, and takes what it answers. */
    fun loginVerify(activity: Activity, account: Account, callback: ILoginCallback?) {
        if (noContext(callback)) return
        val service = service() ?: return callback?.onFailed(-20010, NET_ERROR) ?: Unit
        val params = tokenParams(account)
        // Sent with the VERIFY stage. switchAccount calls the same endpoint with the LOGIN stage
        // and switch handlers.
        service.loginVerify(ds = RequestUtils.createSign(params), body = RequestUtils.createBody(params))
            .dispatchDefault().progressSubscribe(
                RequestStage.VERIFY.value,
                LoginVerifyResponseHandler(account, callback, activity),
                LoginVerifyErrorHandler(callback)
            )
    }

    /** Switches to the stored [account]: its login is verified first. */
    fun switchAccount(activity: Activity, account: Account, callback: ILoginCallback?) {
        if (noContext(callback)) return
        val service = service() ?: return callback?.onFailed(-20010, NET_ERROR) ?: Unit
        val params = tokenParams(account)
        service.loginVerify(ds = RequestUtils.createSign(params), body = RequestUtils.createBody(params))
            .dispatchDefault().progressSubscribe(
                RequestStage.LOGIN.value,
                LoginSwitchResponseHandler(account, activity, callback),
                LoginSwitchErrorHandler(callback)
            )
    }

    /** Fetches the logged-in account's user info again. */
    fun refresh(callback: ILoginCallback?) {
        if (noContext(callback)) return
        // Works on the logged-in account, not an argument. simpleSubscribe is used, so no progress
        // stage is shown.
        val account = PorteAccountManager.loggedAccount ?: return callback?.onFailed(-20002, TOKEN_INVALID) ?: Unit
        val service = service() ?: return callback?.onFailed(-20010, NET_ERROR) ?: Unit
        val params = tokenParams(account)
        service.getUserInfo(ds = RequestUtils.createSign(params), body = RequestUtils.createBody(params))
            .dispatchDefault().simpleSubscribe(LoginRefreshResultHandler(callback), LoginRefreshErrorHandler(callback))
    }

    /**
     * A missing aid, mid or token is sent as an empty string. The token goes nested as {token,
     * token_type}, matching TokenEntity's field names.
     */
    private fun tokenParams(account: Account): HashMap<String, Any> = hashMapOf(
        "aid" to (account.aid ?: ""),
        "mid" to (account.mid ?: ""),
        "token" to hashMapOf("token" to (account.tokenStr ?: ""), "token_type" to account.tokenType)
    )

    /**
     * Logs [account] out on the server. A token or delete logout also drops the account here;
     * any logout of the current account ends its session at once.
     */
    fun logout(type: LogoutType, account: Account?, callback: ILogoutCallback?) {
        // Every exit below reports through the wrapper, never the raw callback.
        val wrapped = LogoutCallbackWrapper(callback)
        // A null account counts as a successful logout and no request is made.
        if (account == null) {
            wrapped.onSuccess()
            return
        }
        val current = PorteAccountManager.currentAccount
        // The session ends locally before the server answers, matched by mid, so a failed request
        // still leaves the current account logged out.
        if (current != null && current.mid == account.mid) {
            PorteAccountManager.loginStatus = false
        }
        // Web tokens kept for this mid are dropped up front, whatever the logout type or the
        // server's answer.
        account.mid?.let { PorteTokenManager.clearWebTokens(it) }
        // Only DELETE and TOKEN remove the stored account; USER and GAME_LOGOUT keep it for a
        // later switch.
        val deleteAccount = type == LogoutType.DELETE || type == LogoutType.TOKEN
        val service = service()
        // With no service or context, the logout still succeeds locally: the account is dropped
        // only for DELETE or TOKEN, and no request is sent.
        if (service == null || PorteInfo.applicationContext == null) {
            if (deleteAccount) PorteAccountManager.clearAccount(account.mid, account.loginType, true)
            wrapped.onSuccess()
            return
        }
        val params = tokenParams(account)
        service.logout(ds = RequestUtils.createSign(params), body = RequestUtils.createBody(params))
            .dispatchDefault().simpleSubscribe(
                LogoutServerResponseHandler(deleteAccount, account.mid ?: "", account.loginType, wrapped),
                LogoutServerErrorHandler(wrapped)
            )
    }

    /**
     * An action ticket for a sensitive [actionType] of the logged-in account; [onSuccess] gets the
     * answer's data ({action_ticket, verify_info...}).
     */
    fun actionTicket(
        actionType: String,
        sceneType: String?,
        onSuccess: (JSONObject) -> Unit,
        onError: (Int, String) -> Unit
    ) {
        // onError gets -20002 when no account is logged in and -20010 when no service exists,
        // before any progress starts.
        val account = PorteAccountManager.loggedAccount ?: return onError(-20002, TOKEN_INVALID)
        val service = service() ?: return onError(-20010, NET_ERROR)
        val params = tokenParams(account)
        // action_type and the optional scene_type are added before createSign, so the sign covers
        // them; scene_type is left out when null.
        params["action_type"] = actionType
        sceneType?.let { params["scene_type"] = it }
        // simpleSubscribe shows no progress itself, so start and stop are paired here by hand, and
        // stop runs in both branches before the handler.
        NetworkProgress.listener?.onNetworkStart(RequestStage.VERIFY.value)
        service.createActionTicketByToken(ds = RequestUtils.createSign(params), body = RequestUtils.createBody(params))
            .dispatchDefault().simpleSubscribe({
                NetworkProgress.listener?.onNetworkStop()
                LoginManagerActionTicket1(onSuccess, onError).invoke(it)
            }, {
                NetworkProgress.listener?.onNetworkStop()
                LoginManagerActionTicket2(onError).invoke(it)
            })
    }

    /** Fetches the login switches (which login ways are on) and keeps them. */
    fun fetchLoginConfig(successAction: (SwitchConfig?) -> Unit) {
        // With no service or a failed request, the locally kept switches from
        // LoginConfigUtils.obtain are passed on, so successAction is called on every path.
        val service = service() ?: return successAction(LoginConfigUtils.obtain())
        // The sign is sent empty and the platform is fixed; only the app id varies.
        service.getSwitchStatus(ds = "", aid = PorteInfo.appId, platform = 2)
            .dispatchDefault().simpleSubscribe(LoginManagerFetchLoginConfig1(successAction), {
                successAction(LoginConfigUtils.obtain())
            })
    }

    /** The web cookie token of the logged-in account, fetched with its token and kept. */
    fun getCookieTokenBySToken(callback: IRefreshTokenCallback?, showLoading: Boolean = false) {
        val account = PorteAccountManager.loggedAccount ?: return callback?.onFailed(-20002, TOKEN_INVALID) ?: Unit
        val service = service() ?: return callback?.onFailed(-20010, NET_ERROR) ?: Unit
        // Progress starts only when showLoading is true, and both branches stop it under the same
        // condition.
        if (showLoading) NetworkProgress.listener?.onNetworkStart(RequestStage.VERIFY.value)
        service.getCookieAccountInfoBySToken(cookie = stokenCookie(account))
            .dispatchDefault().simpleSubscribe({ response ->
                if (showLoading) NetworkProgress.listener?.onNetworkStop()
                val body = response.body()
                val token = body?.data?.cookieToken
                // Success needs both isSuccess and a non-empty token. An empty token counts as a
                // failure with the server's retCode, or the HTTP code when there is no body.
                if (body?.isSuccess == true && !token.isNullOrEmpty()) {
                    // The cookie token is kept under the mid and also set on the in-memory
                    // account.
                    account.mid?.let { PorteTokenManager.saveCookieToken(it, token) }
                    account.cookieToken = token
                    callback?.onSuccess(token)
                } else {
                    callback?.onFailed(body?.retCode ?: response.code(), body?.message ?: NET_ERROR)
                }
            }, {
                if (showLoading) NetworkProgress.listener?.onNetworkStop()
                // A transport error raises a local alarm first. The code comes from
                // CommonResponse.clientNetErrCode and the message is always NET_ERROR.
                PorteH5logUtils.alarmLocalNetworkError("getCookieAccountInfoBySToken", it.message)
                callback?.onFailed(CommonResponse.clientNetErrCode(it), NET_ERROR)
            })
    }

    /** The web ltoken of the logged-in account, fetched with its token and kept. */
    fun getLTokenBySToken(callback: IRefreshTokenCallback?) {
        val account = PorteAccountManager.loggedAccount ?: return callback?.onFailed(-20002, TOKEN_INVALID) ?: Unit
        val service = service() ?: return callback?.onFailed(-20010, NET_ERROR) ?: Unit
        service.getLTokenBySToken(cookie = stokenCookie(account))
            .dispatchDefault().simpleSubscribe({ response ->
                val body = response.body()
                val token = body?.data?.lToken
                if (body?.isSuccess == true && !token.isNullOrEmpty()) {
                    // The ltoken is kept under the mid only; unlike the cookie token, it is not
                    // set on the account object.
                    account.mid?.let { PorteTokenManager.saveLToken(it, token) }
                    callback?.onSuccess(token)
                } else {
                    callback?.onFailed(body?.retCode ?: response.code(), body?.message ?: NET_ERROR)
                }
            }, LoginManagerGetLTokenBySTokenV1Failure(callback))
    }

    /**
     * The account's aid is sent as stuid. A missing aid, token or mid leaves an empty value in the
     * cookie.
     */
    private fun stokenCookie(account: Account) =
        "stuid=${account.aid ?: ""};stoken=${account.tokenStr ?: ""};mid=${account.mid ?: ""}"

    /** Checks a web page's cookie token with the server. */
    fun verifyCookieToken(cookie: String, callback: ICommonCallback?) {
        // The cookie comes from the web page and is forwarded unchanged; neither a logged-in
        // account nor the context is checked.
        val service = service() ?: return callback?.onFailed(-20010, NET_ERROR) ?: Unit
        service.getUserAccountInfoByCookieToken(cookie = cookie).dispatchDefault().simpleSubscribe(
            LoginManagerGetUserAccountInfoByCookieTokenSuccess(callback),
            LoginManagerGetUserAccountInfoByCookieTokenFailure(callback)
        )
    }

    /** Checks a web page's ltoken with the server. */
    fun verifyLToken(cookie: String, callback: ICommonCallback?) {
        val service = service() ?: return callback?.onFailed(-20010, NET_ERROR) ?: Unit
        service.getUserAccountInfoByLToken(cookie = cookie).dispatchDefault().simpleSubscribe(
            LoginManagerGetUserAccountInfoByLTokenSuccess(callback),
            LoginManagerGetUserAccountInfoByLTokenFailure(callback)
        )
    }

    /** Logs in with a token exchanged from another game. */
    fun exchangeToken(fromGameId: Int, originMid: String, fromToken: String, toGameId: Int, callback: IExchangeTokenCallback?) {
        // Neither the context nor a logged-in account is checked, and the params are signed but
        // not encrypted.
        val service = service() ?: return callback?.onFailed(-20010, NET_ERROR) ?: Unit
        val params = hashMapOf<String, Any>(
            "from_game_id" to fromGameId, "mid" to originMid, "token" to fromToken, "to_game_id" to toGameId
        )
        service.exchangeToken(ds = RequestUtils.createSign(params), body = RequestUtils.createBody(params))
            .dispatchDefault().simpleSubscribe(LoginManagerExchangeToken1(callback), LoginManagerExchangeToken2(callback))
    }

    /** A cross-login token for [baseUrl]'s site, made from the logged-in account's token. */
    fun createCrossToken(baseUrl: String, callback: ICrossLoginCallback) {
        // The callback is non-null, so failures are reported directly. The site URL goes in the
        // signed body and the account's stoken in the cookie.
        val account = PorteAccountManager.loggedAccount ?: return callback.onFailed(-20002, TOKEN_INVALID)
        val service = service() ?: return callback.onFailed(-20010, NET_ERROR)
        val params = hashMapOf<String, Any>("url" to baseUrl)
        service.createCrossLoginToken(ds = RequestUtils.createSign(params), cookie = stokenCookie(account),
            body = RequestUtils.createBody(params))
            .dispatchDefault().simpleSubscribe(LoginManagerCreateCrossToken1(callback), LoginManagerCreateCrossToken2(callback))
    }

    /** As [createCrossToken], from the game token. */
    fun createCrossTokenByGameToken(baseUrl: String, callback: ICrossLoginCallback) {
        // Same as createCrossToken except for the endpoint and the two handlers.
        val account = PorteAccountManager.loggedAccount ?: return callback.onFailed(-20002, TOKEN_INVALID)
        val service = service() ?: return callback.onFailed(-20010, NET_ERROR)
        val params = hashMapOf<String, Any>("url" to baseUrl)
        service.createCrossLoginTokenByGameToken(ds = RequestUtils.createSign(params), cookie = stokenCookie(account),
            body = RequestUtils.createBody(params))
            .dispatchDefault().simpleSubscribe(
                LoginManagerCreateCrossTokenByGameToken1(callback), LoginManagerCreateCrossTokenByGameToken2(callback)
            )
    }
}
