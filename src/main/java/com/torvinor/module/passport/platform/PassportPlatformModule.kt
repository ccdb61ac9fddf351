/*
 * Exposes the passport account features to the rest of the program as one module object registered
 * under the "passport" dispatch path. Nearly every override passes its arguments unchanged to the
 * account SDK entry points Porte, PorteAccountManager, PorteDouYinLoginManager or
 * PorteTapLoginManager. Module-level state such as the transfer flag, version and app id comes
 * from PassportPlatformHandler instead. Two small private adapters turn Kotlin lambdas into the
 * SDK callback interfaces for cross-token creation and cookie-token refresh. The nested Dispatcher
 * answers calls named by string, but each one ends in a -10 "no such method" reply.
 */
package com.torvinor.module.passport.platform

import android.app.Activity
import android.app.Application
import android.content.Context

import com.torvinor.framework.utils.ComboLog
import com.landaren.combo.base.IComboDispatcher
import com.landaren.combo.base.annotations.ComboDispatcher
import com.landaren.combo.base.annotations.ComboModule
import com.landaren.combo.framework.DefaultInvokeCallback
import com.landaren.combo.info.SDKInfo
import com.landaren.platform.account.sdk.Porte
import com.landaren.platform.account.sdk.PorteAccountManager
import com.landaren.platform.account.sdk.bean.Account
import com.landaren.platform.account.sdk.callback.ICrossLoginCallback
import com.landaren.platform.account.sdk.callback.IActionTicketCallback
import com.landaren.platform.account.sdk.callback.IBindCallback
import com.landaren.platform.account.sdk.callback.ICheckRealNameCallback
import com.landaren.platform.account.sdk.callback.ICommonCallback
import com.landaren.platform.account.sdk.callback.IExchangeTokenCallback
import com.landaren.platform.account.sdk.callback.IFetchQRStatusCallback
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.callback.ILoginFindPasswordCallback
import com.landaren.platform.account.sdk.callback.ILogoutCallback
import com.landaren.platform.account.sdk.callback.IOneKeyLoginGetPhoneCallback
import com.landaren.platform.account.sdk.callback.IQRLoginCallback
import com.landaren.platform.account.sdk.callback.IRefreshTokenCallback
import com.landaren.platform.account.sdk.callback.ISendCaptchaCallback
import com.landaren.platform.account.sdk.login.douyin.PorteDouYinLoginManager
import com.landaren.platform.account.sdk.login.realperson.IPorteRealPersonCallback
import com.landaren.platform.account.sdk.login.realperson.RealPersonType
import com.landaren.platform.account.sdk.login.tap.PorteTapLoginManager
import com.landaren.platform.account.sdk.usercenter.IUserCenterCallback

import org.json.JSONObject

/**
 * The nested Dispatcher carries the same dispatchPath and moduleName as this annotation.
 */
@ComboModule(dispatchPath = "passport", moduleName = "passport-platform")
public object PassportPlatformModule : IPassportPlatformModuleInternal {

    /**
     * The multiAccountEnable flag is passed through unchanged here, as it also is in firstAccount,
     * deleteAccountByAid and updateAccounts.
     */
    override fun accounts(multiAccountEnable: Boolean): List<Account> {
        return PorteAccountManager.accounts(multiAccountEnable)
    }

    override fun actionTicket(actionType: String, callback: IActionTicketCallback?) {
        Porte.actionTicket(actionType, callback)
    }

    override fun bindEmail(
        activity: Activity,
        callback: IBindCallback
    ) {
        Porte.bindEmail(activity, callback)
    }

    override fun bindMobile(
        activity: Activity,
        callback: IBindCallback
    ) {
        // Mobile binding is backed by Porte.bindPhone; only the name differs from the interface
        // method.
        Porte.bindPhone(activity, callback)
    }

    override fun bindRealName(
        activity: Activity,
        callback: ICheckRealNameCallback
    ) {
        Porte.bindRealName(activity, callback)
    }

    override fun cancelQRLogin(url: String) {
        Porte.cancelQRLogin(url)
    }

    override fun checkRealName(activity: Activity, callback: ICheckRealNameCallback?) {
        Porte.checkRealName(activity, callback)
    }

    override fun clearCurrentAccount() {
        PorteAccountManager.clearCurrentAccount()
    }

    override fun clearLoggedAccount() {
        Porte.clearLoggedAccount()
    }

    override fun confirmQRLogin(
        activity: Activity, url: String, scanApp: String?, callback: IQRLoginCallback?
    ) {
        Porte.confirmQRLogin(activity, url, scanApp, callback)
    }

    override fun createCrossTokenByGameToken(
        baseUrl: String,
        onSuccess: (String?) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // Wraps the two lambdas in CreateCrossTokenByGameTokenCallback so the SDK's
        // ICrossLoginCallback reports straight into them; onSuccess can receive a null token
        // because the adapter forwards it as given.
        Porte.createCrossTokenByGameToken(
            baseUrl,
            CreateCrossTokenByGameTokenCallback(
                onSuccess,
                onFailed
            )
        )
    }

    override fun deleteAccountByAid(aid: String, multiAccountEnable: Boolean) {
        PorteAccountManager.deleteByAid(aid, multiAccountEnable)
    }

    override fun exchangeToken(
        fromGameId: Int,
        originMid: String,
        fromToken: String,
        toGameId: Int,
        exchangeTokenCallback: IExchangeTokenCallback?
    ) {
        Porte.exchangeToken(fromGameId, originMid, fromToken, toGameId, exchangeTokenCallback)
    }

    override fun fetchQRStatus(url: String, cbk: IFetchQRStatusCallback?) {
        Porte.fetchQRStatus(url, cbk)
    }

    override fun firstAccount(multiAccountEnable: Boolean): Account? {
        return PorteAccountManager.firstAccount(multiAccountEnable)
    }

    override fun gameLogout() {
        Porte.gameLogout()
    }

    /**
     * Reads the same PassportPlatformHandler.accountsTransferStatus property that
     * setAccountsTransferStatus writes, so this flag is held by the handler rather than by the
     * SDK.
     */
    override fun getAccountsTransferStatus(): Boolean {
        return PassportPlatformHandler.accountsTransferStatus
    }

    /**
     * Reads Porte.cookieToken directly and can return null; refreshCookieTokenCloud reads the same
     * property.
     */
    override fun getCookieToken(): String? {
        return Porte.cookieToken
    }

    override fun getCurrentAccount(): Account? {
        return PorteAccountManager.currentAccount
    }

    override fun getGameCodeByDouYinCloud(riskInfo: String, isCn: Boolean, callback: PorteDouYinLoginManager.GetGameCodeCallback) {
        PorteDouYinLoginManager.getGameCodeByDouYinCloud(riskInfo, isCn, callback)
    }

    /**
     * Shares PorteAccountManager.loginStatus with setLoginStatus.
     */
    override fun getLoginStatus(): Boolean {
        return PorteAccountManager.loginStatus
    }

    /**
     * Both the version here and passportAppId come from PassportPlatformHandler, not from Porte.
     */
    override fun getPortePlatformVersion(): String {
        return PassportPlatformHandler.portePlatformVersion
    }

    override fun isAuthConfirmed(url: String?): Boolean {
        return Porte.isAuthConfirmed(url)
    }

    override fun isEnabled(): Boolean = PassportPlatformHandler.isEnable()

    override fun isNewQRCode(url: String): Boolean {
        return Porte.isNewQRCode(url)
    }

    /**
     * First of three login overloads, told apart by parameter list: username and password here,
     * area code with phone number and captcha further down, and a stored aid last.
     */
    override fun login(
        activity: Activity,
        username: String,
        password: String,
        callback: ILoginCallback?
    ) {
        Porte.login(activity, username, password, callback)
    }

    override fun loginByAuthTicket(
        activity: Activity,
        authTicket: String?,
        authAppId: String?,
        callback: ILoginCallback?
    ) {
        Porte.loginByAuthTicket(activity, authTicket, authAppId, callback)
    }

    /**
     * The DouYin flash login and its pre-login step go to PorteDouYinLoginManager rather than to
     * Porte.
     */
    override fun loginByDouYinFlash(
        activity: Activity, douYinToken: String, callback: ILoginCallback?
    ) {
        PorteDouYinLoginManager.loginByDouYinFlash(activity, douYinToken, callback)
    }

    override fun loginCheck(activity: Activity, callback: ILoginCallback?) {
        // The second argument to Porte.loginCheck is fixed at false, so callers of this module
        // cannot choose that option.
        Porte.loginCheck(activity, false, callback)
    }

    override fun loginFindPassword(activity: Activity, callback: ILoginFindPasswordCallback?) {
        Porte.loginFindPassword(activity, callback)
    }

    override fun loginSendPhoneCaptcha(
        activity: Activity,
        areaCode: String,
        phoneNumber: String,
        callback: ISendCaptchaCallback?
    ) {
        Porte.loginSendPhoneCaptcha(activity, areaCode, phoneNumber, callback)
    }

    override fun logout(callback: ILogoutCallback?, clearSysCookie: Boolean) {
        Porte.logout(callback, clearSysCookie)
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int) {
        Porte.onActivityResult(activity, requestCode, resultCode)
    }

    override fun onGameEnter(userId: String, region: String) {
        ComboLog.d("onGameEnter")
    }

    override fun onGameExit() {

    }

    override fun onGameInitStart() {
        // The handler's start step runs only when SDKInfo reports channel id 1; for any other
        // channel this hook does nothing.
        if (SDKInfo.getChannelId() == 1) {
            PassportPlatformHandler.onGameInitStart()
        }
    }

    override fun onGameInitSuccess() {
        ComboLog.d("onGameInitSuccess")
    }

    override fun onGameReconnection() {

    }

    override fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String>?,
        grantResults: IntArray?
    ) {
        // The cast only makes the element type nullable so the array matches the SDK signature;
        // the same array, or null, is passed on.
        Porte.onRequestPermissionsResult(activity, requestCode, permissions as Array<String?>?, grantResults)
    }

    override fun oneKeyLogin(activity: Activity, callback: ILoginCallback?) {
        Porte.oneKeyLogin(activity, callback)
    }

    override fun oneKeyLoginGetPhone(callback: IOneKeyLoginGetPhoneCallback?, timeout: Int) {
        Porte.oneKeyLoginGetPhone(callback, timeout)
    }

    override fun openMYSAuth(
        context: Context,
        authKey: String,
        packageName: String,
        appSign: String,
        bbsPackageName: String,
        bbsSupportMinVersion: String
    ): Int {
        // The Int result is whatever Porte.openMYSAuth returns; this module adds no mapping of its
        // own.
        return Porte.openMYSAuth(
            context,
            authKey,
            packageName,
            appSign,
            bbsPackageName,
            bbsSupportMinVersion
        )
    }

    override fun openUserCenter(
        activity: Activity,
        callback: IUserCenterCallback?,
        name: String?
    ) {
        Porte.openUserCenter(activity, callback, name)
    }

    override fun passportAppId(): String {
        return PassportPlatformHandler.passportAppId()
    }

    override fun preLoginByDouYinFlash(
        douYinToken: String, callback: PorteDouYinLoginManager.PreLoginCallback
    ) {
        PorteDouYinLoginManager.preLoginByDouYinFlash(douYinToken, callback)
    }

    override fun realName(
        name: String,
        identity: String,
        callback: ICommonCallback?,
        gt_cn: String?
    ) {
        Porte.realName(name, identity, callback, gt_cn)
    }

    override fun realPerson(
        activity: Activity,
        type: RealPersonType,
        callback: IPorteRealPersonCallback?
    ) {
        Porte.realPerson(activity, type, callback)
    }

    override fun rebindRealName(activity: Activity, callback: ICommonCallback?, filedCn: String?) {
        Porte.rebindRealName(activity, callback, filedCn)
    }

    override fun refreshAccount(cb: ILoginCallback?) {
        Porte.refreshAccount(cb)
    }

    override fun refreshCookieToken(callback: IRefreshTokenCallback?) {
        Porte.refreshCookieToken(callback)
    }

    /**
     * When a cached token exists, it is handed to resultCallback at once and a refresh is still
     * started with a null callback, so that refresh's result never reaches the caller. When the
     * cached value is null or empty, the refresh is started with RefreshCookieTokenCloudCallback,
     * which later delivers the new token or an empty string.
     */
    override fun refreshCookieTokenCloud(resultCallback: (String) -> Unit) {
        val cookieToken = Porte.cookieToken
        // Null is folded into the empty string so one isNotEmpty check covers both a null and an
        // empty token.
        val tempCookieToken = cookieToken ?: ""
        if (tempCookieToken.isNotEmpty()) {
            resultCallback.invoke(tempCookieToken)
            // The refresh starts only after resultCallback has run, so the caller receives the old
            // cached token, not the refreshed one.
            Porte.refreshCookieToken(null)
        } else {
            Porte.refreshCookieToken(
                RefreshCookieTokenCloudCallback(
                    resultCallback
                )
            )
        }
    }

    override fun refreshLToken(callback: IRefreshTokenCallback?) {
        Porte.refreshLToken(callback)
    }

    override fun registerABTestResponseListener(listener: IPassportABTestResponseListener) {
        PassportPlatformHandler.registerABTestResponseListener(listener)
    }

    /**
     * The value goes straight into PorteAccountManager.accountNumberLimit; no range check is made
     * here.
     */
    override fun setAccountNumberLimit(accountNumberLimit: Int) {
        PorteAccountManager.accountNumberLimit = accountNumberLimit
    }

    override fun setAccountsTransferStatus(status: Boolean) {
        PassportPlatformHandler.accountsTransferStatus = status
    }

    override fun setAutoTestEnable(enable: Boolean) {
        Porte.autoTestEnable = enable
    }

    override fun setDebugEnable(enable: Boolean) {
        Porte.debugEnable = enable
    }

    override fun setEnvironment(environment: Int) {
    }

    override fun setLanguage(lang: String) {
    }

    override fun setLoginStatus(status: Boolean) {
        PorteAccountManager.loginStatus = status
    }

    override fun taptapInit() {
    }

    override fun taptapVerify(activity: Activity, callback: ILoginCallback) {
        // init runs on every verify, so verification does not depend on taptapInit having been
        // called first.
        PorteTapLoginManager.init()
        PorteTapLoginManager.verify(activity, callback)
    }

    override fun updateAccounts(value: String?, multiAccountEnable: Boolean) {
        PorteAccountManager.updateAccounts(value, multiAccountEnable)
    }

    override fun updateToken(aid: String, token: String) {
        PorteAccountManager.updateToken(aid, token)
    }

    override fun init(context: Application) {
    }

    override fun login(
        activity: Activity,
        areaCode: String,
        phoneNumber: String,
        phoneCaptcha: String,
        callback: ILoginCallback?
    ) {
        Porte.login(activity, areaCode, phoneNumber, phoneCaptcha, callback)
    }

    override fun login(activity: Activity, aid: String, callback: ILoginCallback?) {
        Porte.login(activity, aid, callback)
    }

    @ComboDispatcher(dispatchPath = "passport", moduleName = "passport-platform")
    public object Dispatcher : IComboDispatcher {
        /**
         * A negative callbackId gets no reply at all; a non-negative id gets a single failure
         * callback with code -10 and a message naming the requested function.
         */
        override fun invoke(functionName: String, args: String?, callbackId: Int) {
            // Arguments are parsed, but no method is dispatched here
            @Suppress("UNUSED_VARIABLE")
            val argObject = try {
                // A null args becomes the empty string, which JSONObject rejects, so both null and
                // malformed input end up as the empty object from the catch block.
                JSONObject(args ?: "")
            } catch (e: Exception) {
                JSONObject()
            }
            if (callbackId >= 0) {
                // DefaultInvokeCallback is built with empty strings for its other two arguments;
                // the integer -10 is the error code sent back.
                DefaultInvokeCallback(callbackId, "", "").callback(
                    -10, "no such method: $functionName found in combo."
                )
            }
        }

        override fun invokeReturn(functionName: String, args: String?): String {
            // Arguments are parsed, but no method is dispatched here
            @Suppress("UNUSED_VARIABLE")
            val argObject = try {
                JSONObject(args ?: "")
            } catch (e: Exception) {
                JSONObject()
            }
            // The synchronous reply is a JSON string whose ret is the string "-10", not a number,
            // and whose msg gives the JVM class name of this Dispatcher.
            return "{\"ret\":\"-10\",\"msg\":\"no such method: $functionName found in ${Dispatcher::class.java.name}\"}"
        }
    }

    /**
     * Adapter that lets createCrossTokenByGameToken take plain lambdas; each ICrossLoginCallback
     * method passes its arguments unchanged to the matching lambda.
     */
    private class CreateCrossTokenByGameTokenCallback(
        private val onSuccess: (String?) -> Unit,
        private val onFailed: (Int, String) -> Unit
    ) : ICrossLoginCallback {

        override fun onFailed(code: Int, msg: String) {
            onFailed.invoke(code, msg)
        }

        override fun onSuccess(token: String?) {
            onSuccess.invoke(token)
        }
    }

    /**
     * Adapter used by refreshCookieTokenCloud so resultCallback receives one string for each SDK
     * callback: the new token on success, an empty string on failure.
     */
    private class RefreshCookieTokenCloudCallback(
        private val resultCallback: (String) -> Unit
    ) : IRefreshTokenCallback {

        /**
         * The code and msg are dropped; an empty string is the only failure signal, the same empty
         * value refreshCookieTokenCloud treats as having no token.
         */
        override fun onFailed(code: Int, msg: String) {
            resultCallback.invoke("")
        }

        override fun onSuccess(token: String) {
            resultCallback.invoke(token)
        }
    }
}
