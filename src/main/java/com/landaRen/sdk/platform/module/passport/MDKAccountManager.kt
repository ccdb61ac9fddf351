/*
 * Keeps one logged-in SDK account in sync between two stores: the passport platform when
 * `MDKInternal.isOpenPassport()` is true, and otherwise the local database plus `MDKConfig`'s
 * current account. Passport accounts are converted into the SDK's `Account` shape, and local
 * accounts are serialised into the passport's JSON form for migration or hand-over. The shared
 * state includes the "login_status" preference, which stores the inverse of the login flag (true
 * means logged out), and `MDKConfig.getInstance().currentAccount`. The account-state checks return
 * cached values first, then refresh the account through the passport or
 * `AccountService.autoLogin`.
 */
package com.landaRen.sdk.platform.module.passport

import android.text.TextUtils
import com.torvinor.module.platform.TokenInvalidAction
import com.torvinor.module.platform.http.SimpleSubscriber
import com.landaRen.sdk.platform.MDKInternal
import com.landaRen.sdk.platform.callback.CheckUserStateCallback
import com.landaRen.sdk.platform.common.http.AccountService
import com.landaRen.sdk.platform.common.utils.DBManager
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.Account
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.kibana.MDKKibanaReport
import com.landaRen.support.http.APIException
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.PreferenceTools
import com.landaren.combo.account.ComboLoginManager
import com.landaren.combo.account.LoginFlowTracker
import com.landaren.combo.utils.JSONHelper
import com.landaren.platform.account.sdk.bean.Account as PassportAccount
import com.landaren.platform.account.sdk.callback.ILoginCallback
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject

object MDKAccountManager {

    /**
     * Copies the passport bean field by field, and a null bean yields null. The passport's `aid`
     * becomes `uid`, and the boolean email-verify flag becomes the string "1" or "0", which is the
     * form `notNullEmailVerify` and `passportJson` carry.
     */
    fun accountFromPassport(account: PassportAccount?): Account? {
        if (account == null) {
            return null
        }
        val mdkAccount = Account()
        mdkAccount.email = account.email
        mdkAccount.emailVerify = if (account.isEmailVerify) "1" else "0"
        mdkAccount.identityCard = account.identity
        mdkAccount.mobile = account.mobile
        mdkAccount.name = account.accountName
        mdkAccount.realName = account.realName
        mdkAccount.token = account.tokenStr
        mdkAccount.uid = account.aid
        mdkAccount.loginTime = account.loginTime
        mdkAccount.type = account.loginType
        mdkAccount.nickName = account.nickName
        mdkAccount.accountType = account.accountType
        mdkAccount.mid = account.mid
        return mdkAccount
    }

    /**
     * Passes `loginStatus` straight to the passport's `accounts()`. A missing passport platform
     * gives an empty list, and beans that fail to convert are dropped rather than kept as nulls.
     */
    private fun accountListFromPassport(loginStatus: Boolean): List<Account> {
        val accountList: MutableList<Account> = mutableListOf()
        MDKInternal.passportPlatform()?.accounts(loginStatus)?.forEach {
            val acc = accountFromPassport(it)
            if (acc != null) {
                accountList.add(acc)
            }
        }
        return accountList

    }

    /**
     * 获取当前登录账号,若为匿名账号,直接返回配置中的当前账号
     */
    @JvmStatic
    fun getCurrentAccount(): Account? {
        // Until the combo login has been called, no account is reported, even if the database or
        // passport still holds one.
        if (!ComboLoginManager.loginCalled) {
            return null
        }
        // 匿名账号直接返回
        MDKConfig.getInstance().currentAccount?.let { current ->
            if (current.type == 3) {
                // A type 3 account held in the config wins over the passport, because the
                // passport's list is not where that account lives (see `getAllByLoginTime`).
                return current
            }
        }

        return if (MDKInternal.isOpenPassport()) {
            accountFromPassport(MDKInternal.passportPlatform()?.getCurrentAccount())
        } else {
            MDKConfig.getInstance()?.currentAccount
        }
    }

    /**
     * 更新账号凭证
     */
    @JvmStatic
    fun updateAccount(token: String) {
        // Runs nothing if nobody is logged in. Guest tokens are never persisted in either store.
        val account = getCurrentAccount() ?: return
        // 匿名账号直接返回，不存储
        if (account.type == Account.TYPE_GUEST) {
            return
        }

        if (MDKInternal.isOpenPassport()) {
            MDKInternal.passportPlatform()?.updateToken(account.uid, token)
        } else {
            // Local mode mutates the returned account object and then writes it back, so the
            // in-memory account and the database row share the new token.
            account.token = token
            DBManager.getInstance().saveOrUpdate(account)
        }
    }

    /** [account] as the passport's updateAccounts takes it. */
    private fun passportJson(account: Account): JSONObject = JSONObject().apply {
        // These keys are the inverse of `accountFromPassport`'s mapping, for example `uid` to
        // "aid" and `loginTime` to "login_stamp". Renaming one breaks what the passport reads
        // back.
        put("aid", account.uid)
        put("name", account.name)
        put("mobile", account.mobile)
        put("email", account.email)
        put("nick_name", account.nickName)
        put("token", account.token)
        put("login_stamp", account.loginTime)
        put("login_type", account.type)
        put("login_account", account.loginAccount)
        put("is_email_verify", account.emailVerify)
        put("real_name", account.realName)
        put("identity_card", account.identityCard)
    }

    /**
     * Makes [account], logged in by the SDK's own requests, the passport's logged-in account: the
     * passport's pages (the user centre) read the account from there.
     */
    fun handToPassport(account: Account) {
        // The `true` flag is the same logged-in argument that `accountListTransfer` passes, so the
        // handed account arrives as logged in.
        MDKInternal.passportPlatform()?.updateAccounts(JSONArray().put(passportJson(account)).toString(), true)
    }

    /**
     * 账号信息数据库转移内部方法
     * 已迁移过则直接返回
     */
    fun accountListTransfer() {
        // The passport's transfer flag makes this a one-time migration. Later calls return before
        // touching the database.
        if (MDKInternal.passportPlatform()?.getAccountsTransferStatus() == true) {
            return
        }
        MDKKibanaReport.report(module = "account", function = "transfer", msgObject = mapOf("stage" to "call"))
        var localAccountList: List<Account>? = null
        try {
            localAccountList = DBManager.getInstance().getAllByLoginTime(true)
        } catch (e: Exception) {
            // A database failure is reported rather than thrown. The list then stays null, so an
            // empty array is migrated and the transfer is still marked done below.
            MDKKibanaReport.report(module = "account", function = "transfer", code = -1, tkMessage = "${e.message}")
        }

        val jsonArray = JSONArray()
        localAccountList?.forEach { account ->
            jsonArray.put(passportJson(account))
        }

        // "login_status" holds true when logged out, so it is negated before being passed on as
        // the logged-in flag.
        val isLoggedOut = PreferenceTools.getBoolean(MDKConfig.getInstance()?.activity, "login_status")
        MDKInternal.passportPlatform()?.updateAccounts(jsonArray.toString(), !isLoggedOut)
        // This is set only after `updateAccounts`, so an exception in the lines above leaves the
        // transfer to be retried on the next call.
        MDKInternal.passportPlatform()?.setAccountsTransferStatus(true)

        MDKKibanaReport.report(module = "account", function = "transfer", msgObject = mapOf("stage" to "succeed"))
    }

    /**
     * Delivers email, mobile, ID card and email-verify state through `callback`, at most once per
     * path. Without a current account, the call only shows a toast and the callback is never
     * called.
     */
    fun checkUserState(callback: CheckUserStateCallback?) {
        val currentAccount = getCurrentAccount() ?: run {
            MDKTools.toastOrLog(MDKTools.getString("login_first"))
            return
        }

        // Without a uid or token, no request can be made, so the stored values are returned at
        // once and the anomaly is reported.
        if (TextUtils.isEmpty(currentAccount.uid) || TextUtils.isEmpty(currentAccount.token)) {
            callback?.onResult(
                currentAccount.notNullEmail,
                currentAccount.notNullMobile,
                currentAccount.notNullIdentityCard,
                currentAccount.notNullEmailVerify
            )
            MDKKibanaReport.report(module = "account", function = "check_user_state_async", code = -1, tkMessage = currentAccount.toString())
            return
        }

        val params = HashMap<String, String>()
        params["uid"] = currentAccount.uid
        params["token"] = currentAccount.token

        if (MDKInternal.isOpenPassport()) {
            MDKInternal.passportPlatform()?.refreshAccount(object : ILoginCallback {
                override fun onSuccess(account: PassportAccount?) {
                    // Each field falls back to the stored account when the passport returns null.
                    // Email-verify is the exception: with a null account it becomes "0" rather
                    // than the stored value.
                    val email = account?.email ?: currentAccount.notNullEmail
                    val mobile = account?.mobile ?: currentAccount.notNullMobile
                    val identityCard = account?.identity ?: currentAccount.notNullIdentityCard
                    val emailVerify = if (account?.isEmailVerify == true) "1" else "0"
                    callback?.onResult(email, mobile, identityCard, emailVerify)
                }

                override fun onFailed(code: Int, msg: String) {
                    callback?.onResult(
                        currentAccount.notNullEmail,
                        currentAccount.notNullMobile,
                        currentAccount.notNullIdentityCard,
                        currentAccount.notNullEmailVerify
                    )
                    LoginFlowTracker.passportResponseErrorReport(code, msg)
                }

                // A cancelled refresh leaves the callback uncalled.
                override fun onCancel(code: Int) {
                }
            })
            return
        }

        AccountService.autoLogin(params)
            .subscribe(object : SimpleSubscriber<PhoneLoginEntity>() {
                override fun onError(e: Throwable?) {
                    callback?.onResult(
                        currentAccount.notNullEmail,
                        currentAccount.notNullMobile,
                        currentAccount.notNullIdentityCard,
                        currentAccount.notNullEmailVerify
                    )
                }

                override fun call(phoneLoginEntity: PhoneLoginEntity?) {

                    phoneLoginEntity ?: return
                    // Nothing is saved or returned when there is no callback or the user has
                    // logged out since the request started.
                    if (callback == null || PreferenceTools.getBoolean(MDKConfig.getInstance()?.activity, "login_status")) {
                        //退出
                        return
                    }
                    val loginSuccessAccount = phoneLoginEntity.account.toAccount()
                    val nowAccount = getCurrentAccount()
                    //校验是否请求期间切换账号
                    val nowAccountId = nowAccount?.uid ?: ""
                    // The response is dropped if the current account changed during the request.
                    // For example, if the request was sent for uid "A" and the user is now "B", or
                    // nobody is logged in (giving ""), the comparison fails.
                    if (nowAccountId != loginSuccessAccount.uid) {
                        return
                    }
                    if (TextUtils.isEmpty(loginSuccessAccount.token)) {
                        return
                    }
                    // The server response lacks these local-only fields, so they are copied from
                    // the account the request was made for before saving.
                    loginSuccessAccount.loginAccount = currentAccount.loginAccount
                    loginSuccessAccount.nickName = currentAccount.nickName
                    loginSuccessAccount.type = currentAccount.type
                    //本地保存
                    val finalAccount = DBManager.getInstance().saveOrUpdate(loginSuccessAccount)
                    //设置全局账号
                    MDKConfig.getInstance().currentAccount = finalAccount

                    callback.onResult(
                        phoneLoginEntity.account.email,
                        phoneLoginEntity.account.mobile,
                        phoneLoginEntity.account.identityCard,
                        phoneLoginEntity.account.emailVerify
                    )
                }
            })
    }

    /**
     * Returns stored values as a JSON string right away. The refresh below runs in the background
     * and can only update storage or trigger the token-invalid flow, never this return value.
     * Without an account, all four keys are "".
     */
    fun checkUserState(): String {
        val resultMap = HashMap<String, String>()
        resultMap["email"] = ""
        resultMap["mobile"] = ""
        resultMap["idcard"] = ""
        resultMap["is_email_verify"] = ""

        // For a missing account, the empty-string defaults above are what gets serialised.
        val currentAccount = getCurrentAccount() ?: run {
            MDKTools.toastOrLog(MDKTools.getString("login_first"))
            return JSONHelper.toJSONString(resultMap)
        }
        resultMap["email"] = currentAccount.notNullEmail
        resultMap["mobile"] = currentAccount.notNullMobile
        resultMap["idcard"] = currentAccount.notNullIdentityCard
        resultMap["is_email_verify"] = currentAccount.notNullEmailVerify

        if (TextUtils.isEmpty(currentAccount.uid) || TextUtils.isEmpty(currentAccount.token)) {
            MDKKibanaReport.report(module = "account", function = "check_user_state_sync", code = -1, tkMessage = currentAccount.toString())
            return JSONHelper.toJSONString(resultMap)
        }
        val params = HashMap<String, String>()
        params["uid"] = currentAccount.uid
        params["token"] = currentAccount.token

        if (MDKInternal.isOpenPassport()) {
            MDKInternal.passportPlatform()?.refreshAccount(object : ILoginCallback {
                override fun onSuccess(account: PassportAccount?) {
                }

                override fun onFailed(code: Int, msg: String) {
                    // Only token-invalid failures, as judged by `PassportBridge.isTokenInvalid`,
                    // start the token-invalid flow. Every failure is still reported to the login
                    // tracker.
                    if (PassportBridge.isTokenInvalid(code)) {
                        LogUtils.d("check user state failed,code:$code message:$msg")
                        TokenInvalidAction.invoke(MDKConfig.getInstance().activity, msg, null)
                    }
                    LoginFlowTracker.passportResponseErrorReport(code, msg)
                }

                override fun onCancel(code: Int) {
                }
            })
            return JSONHelper.toJSONString(resultMap)
        }

        AccountService.autoLogin(params)
            .subscribe(object : SimpleSubscriber<PhoneLoginEntity>() {
                override fun onError(e: Throwable?) {
                    if (e is APIException) {
                        val code = e.code
                        val message = e.describe
                        // In local mode, API code -210 triggers the same token-invalid flow as the
                        // passport branch. Other errors are ignored.
                        if (code == -210) {
                            LogUtils.d("check user state failed,code:$code message:$message")
                            TokenInvalidAction.invoke(MDKConfig.getInstance().activity, message, null)
                        }
                    }
                }

                // Follows the same guards and merge as the async variant, but without a callback,
                // so a refresh that passes them only updates the database and the global account.
                override fun call(phoneLoginEntity: PhoneLoginEntity?) {

                    phoneLoginEntity ?: return
                    if (PreferenceTools.getBoolean(MDKConfig.getInstance()?.activity, "login_status")) {
                        //退出
                        return
                    }
                    val loginSuccessAccount = phoneLoginEntity.account.toAccount()
                    val nowAccount = getCurrentAccount()
                    //校验是否请求期间切换账号
                    val nowAccountId = nowAccount?.uid ?: ""
                    if (nowAccountId != loginSuccessAccount.uid) {
                        return
                    }
                    if (TextUtils.isEmpty(loginSuccessAccount.token)) {
                        return
                    }
                    loginSuccessAccount.loginAccount = currentAccount.loginAccount
                    loginSuccessAccount.nickName = currentAccount.nickName
                    loginSuccessAccount.type = currentAccount.type
                    //本地保存
                    val finalAccount = DBManager.getInstance().saveOrUpdate(loginSuccessAccount)
                    //设置全局账号
                    MDKConfig.getInstance().currentAccount = finalAccount
                }
            })
        return JSONHelper.toJSONString(resultMap)
    }

    /**
     * Guests are always deleted from the local database, even in passport mode. Other accounts are
     * deleted from whichever store is active.
     */
    fun deleteAccount(account: Account) {
        if (account.type == Account.TYPE_GUEST) {
            DBManager.getInstance().deleteGuest()
        } else {
            if (MDKInternal.isOpenPassport()) {
                MDKInternal.passportPlatform()?.deleteAccountByAid(account.uid, true)
            } else {
                DBManager.getInstance().deleteById(account.id)
            }
        }
    }

    /**
     * 按登录时间从大到小排列所有账号
     * @param containAnonymous true 包含匿名账号
     */
    fun getAllByLoginTime(containAnonymous: Boolean): List<Account>? {
        // In passport mode, the type 3 account is kept in the local database, so it is merged into
        // the passport list. The combined list is re-sorted so that the order stays newest first.
        return if (MDKInternal.isOpenPassport()) {
            val guestAccount = DBManager.getInstance().getFirstByType(3)
            if (guestAccount == null) {
                accountListFromPassport(containAnonymous)
            } else {
                val accountList = accountListFromPassport(containAnonymous) + guestAccount
                // For example, with passport login times 300 and 100 and a guest at 200, the
                // result is 300, 200, 100.
                accountList.sortedByDescending {
                    it.loginTime
                }.toMutableList()
            }
        } else {
            DBManager.getInstance().getAllByLoginTime(containAnonymous)
        }
    }

    /**
     * 获取时间最近的一个账号
     * @param containAnonymous 是否包含匿名账号
     *        true 包含匿名账号
     *        false account表不包含匿名账号
     */
    fun getFirstAccount(containAnonymous: Boolean): Account? {
        // Picks the newer of the passport's first account and the locally stored type 3 account.
        // On a tie, the passport account wins because the comparison uses `<=`.
        return if (MDKInternal.isOpenPassport()) {
            val passportAccount =
                accountFromPassport(MDKInternal.passportPlatform()?.firstAccount(containAnonymous))
            val guestAccount = DBManager.getInstance().getFirstByType(3)
            // 如果没有匿名账号 或 匿名账号更新时间小于等于用户账号
            if (guestAccount == null || guestAccount.loginTime <= (passportAccount?.loginTime
                    ?: 0L)
            ) {
                passportAccount
            } else {
                guestAccount
            }
        } else {
            // Local mode delegates to the database, choosing between its first account overall and
            // its first account under `firstNotTapTap`.
            if (containAnonymous) DBManager.getInstance().first else DBManager.getInstance()
                .firstNotTapTap
        }
    }

    /** getLoginStatus()/setLoginStatus() in the property form most callers use. */
    @get:JvmName("loginStatusProperty")
    @set:JvmName("loginStatusPropertySet")
    var loginStatus: Boolean
        get() = getLoginStatus()
        set(value) = setLoginStatus(value)

    fun getLoginStatus(): Boolean {
        return if (MDKInternal.isOpenPassport()) {
            MDKInternal.passportPlatform()?.getLoginStatus() ?: false
        } else {
            // The preference is inverted, so an unset preference (false) reads as logged in here.
            !PreferenceTools.getBoolean(MDKConfig.getInstance()?.activity, "login_status")
        }
    }

    /**
     * The inverted preference is written in both modes, because `accountListTransfer` and both
     * `checkUserState` variants read it regardless of passport mode. The passport's own flag is
     * updated only when the passport is active.
     */
    fun setLoginStatus(loginStatus: Boolean) {
        PreferenceTools.saveBoolean(
            MDKConfig.getInstance()?.activity,
            "login_status",
            !loginStatus
        )
        if (MDKInternal.isOpenPassport()) {
            MDKInternal.passportPlatform()?.setLoginStatus(loginStatus)
        }
    }
}
