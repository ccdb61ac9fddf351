/*
 * Declares the account operations that sit beyond IPassportPlatformModule: several login flows,
 * token refresh and exchange, real-name checks, binding, and management of the stored account
 * list. Most operations hand their result to a callback object passed in rather than returning it,
 * while a few getters return state directly. Many callback parameters are nullable, so callers may
 * pass none.
 */
package com.torvinor.module.passport.platform

import android.app.Activity
import android.content.Context
import com.landaren.combo.interf.IPassportPlatformModule
import com.landaren.platform.account.sdk.bean.Account
import com.landaren.platform.account.sdk.callback.IActionTicketCallback
import com.landaren.platform.account.sdk.callback.IBindCallback
import com.landaren.platform.account.sdk.callback.ICheckRealNameCallback
import com.landaren.platform.account.sdk.callback.ICommonCallback
import com.landaren.platform.account.sdk.callback.IExchangeTokenCallback
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.callback.ILoginFindPasswordCallback
import com.landaren.platform.account.sdk.callback.ILogoutCallback
import com.landaren.platform.account.sdk.callback.IOneKeyLoginGetPhoneCallback
import com.landaren.platform.account.sdk.callback.IRefreshTokenCallback
import com.landaren.platform.account.sdk.callback.ISendCaptchaCallback
import com.landaren.platform.account.sdk.login.realperson.IPorteRealPersonCallback
import com.landaren.platform.account.sdk.login.realperson.RealPersonType
import com.landaren.platform.account.sdk.usercenter.IUserCenterCallback

interface IPassportPlatformModuleInternal : IPassportPlatformModule {

    fun loginCheck(activity: Activity, loginCallback: ILoginCallback?)

    fun getCurrentAccount(): Account?

    fun getCookieToken(): String?

    fun refreshAccount(loginCallback: ILoginCallback?)

    fun clearCurrentAccount()

    fun updateAccounts(aid: String?, hasRealName: Boolean)

    /**
     * Kotlin does not let overriding functions declare their own defaults, so this true applies to
     * every call that omits keepToken.
     */
    fun logout(callback: ILogoutCallback?, keepToken: Boolean = true)

    fun exchangeToken(
        fromType: Int,
        aid: String,
        token: String,
        toType: Int,
        callback: IExchangeTokenCallback?
    )

    /**
     * Three login overloads are told apart by their parameters: account with password, account
     * alone, and area code with phone and captcha.
     */
    fun login(
        activity: Activity,
        account: String,
        password: String,
        callback: ILoginCallback?
    )

    fun login(activity: Activity, account: String, callback: ILoginCallback?)

    /**
     * Sends the captcha that the five-argument login below then takes.
     */
    fun loginSendPhoneCaptcha(
        activity: Activity,
        areaCode: String,
        phone: String,
        callback: ISendCaptchaCallback?
    )

    fun login(
        activity: Activity,
        areaCode: String,
        phone: String,
        captcha: String,
        callback: ILoginCallback?
    )

    fun oneKeyLogin(activity: Activity, callback: ILoginCallback?)

    fun loginFindPassword(activity: Activity, callback: ILoginFindPasswordCallback?)
    fun refreshCookieToken(callback: IRefreshTokenCallback?)

    fun refreshLToken(callback: IRefreshTokenCallback?)
    
    /**
     * Paired with setLoginStatus as a plain read and write of one login flag.
     */
    fun getLoginStatus(): Boolean
    
    fun setLoginStatus(loginStatus: Boolean)

    fun updateToken(aid: String, token: String)

    /**
     * Forwards only the request and result codes; no Intent data is passed on.
     */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int)
    /**
     * Both the permissions array and the grant results may be null.
     */
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String>?, grantResults: IntArray?)

    /**
     * Omitting retryCount passes 4.
     */
    fun oneKeyLoginGetPhone(callback: IOneKeyLoginGetPhoneCallback?, retryCount: Int = 4)

    fun realName(name: String, idCard: String, callback: ICommonCallback?, behavior: String? = null)

    fun actionTicket(action: String, callback: IActionTicketCallback?)

    fun checkRealName(activity: Activity, callback: ICheckRealNameCallback?)

    /**
     * Unlike checkRealName, the callback here is required.
     */
    fun bindRealName(activity: Activity, callback: ICheckRealNameCallback)

    fun openUserCenter(activity: Activity, callback: IUserCenterCallback?, servicePhone: String?)

    fun taptapInit()

    fun taptapVerify(activity: Activity, callback: ILoginCallback)

    fun getAccountsTransferStatus(): Boolean

    fun setAccountsTransferStatus(status: Boolean)

    fun deleteAccountByAid(aid: String, refreshAccount: Boolean)

    fun clearLoggedAccount()

    fun setDebugEnable(debug: Boolean)

    fun setAccountNumberLimit(limit: Int)

    fun registerABTestResponseListener(responseListener: IPassportABTestResponseListener)

    fun loginByAuthTicket(activity: Activity, ticket: String?, aid: String?, callback: ILoginCallback?)

    /**
     * Reports through lambdas: onSuccess receives a nullable string, and onFailed receives an
     * integer and a message string.
     */
    fun createCrossTokenByGameToken(
        token: String,
        onSuccess: (String?) -> Unit,
        onFailed: (Int, String) -> Unit
    )

    /**
     * The flag chooses which accounts are listed; firstAccount takes the same flag.
     */
    fun accounts(isActive: Boolean): List<Account>

    fun isAuthConfirmed(authId: String?): Boolean

    fun realPerson(activity: Activity, type: RealPersonType, callback: IPorteRealPersonCallback?)

    fun firstAccount(isActive: Boolean): Account?

    fun loginByDouYinFlash(activity: Activity, authCode: String, callback: ILoginCallback?)

    fun bindMobile(activity: Activity, callback: IBindCallback)

    fun bindEmail(activity: Activity, callback: IBindCallback)

    /**
     * 游戏侧注销
     * */
    fun gameLogout()

    /**
     * extra defaults to null when omitted.
     */
    fun rebindRealName(activity: Activity, callback: ICommonCallback?, extra: String? = null)

    /**
     * Returns an integer directly instead of reporting through a callback.
     */
    fun openMYSAuth(
        context: Context,
        appID: String,
        scope: String,
        redirectUri: String,
        responseType: String,
        extraDataBySDK: String
    ): Int
}
