package com.landaren.platform.account.sdk

import android.content.Context
import com.landaren.platform.account.sdk.bean.Account
import com.landaren.platform.account.sdk.constant.LoginType
import com.landaren.platform.account.sdk.db.AccountDao
import org.json.JSONArray

/**
 * The passport accounts of this device: the stored list (newest login first, at most
 * [accountNumberLimit]), the account of the session ([currentAccount]) and whether it is logged
 * in ([loginStatus], kept across starts).
 */
object PorteAccountManager {

    private const val PREFS = "porte_account"
    private const val KEY_LOGIN_STATUS = "login_status"
    private const val KEY_CURRENT_MID = "current_mid"

    private var env: PorteEnv = PorteEnv.PRODUCT

    /** How many accounts the list keeps; older ones are dropped when a login is saved. */
    var accountNumberLimit: Int = 10

    private var current: Account? = null

    private fun prefs() = PorteInfo.applicationContext?.getSharedPreferences("${PREFS}_$env", Context.MODE_PRIVATE)

    fun setEnv(env: PorteEnv) {
        this.env = env
        current = null
        AccountDao.reset()
    }

    /** Whether an account is logged in now. */
    var loginStatus: Boolean
        get() = prefs()?.getBoolean(KEY_LOGIN_STATUS, false) ?: false
        set(value) {
            prefs()?.edit()?.putBoolean(KEY_LOGIN_STATUS, value)?.apply()
        }

    /** The account of the session: the one set last, else the stored one marked current. */
    val currentAccount: Account?
        get() {
            current?.let { return it }
            val mid = prefs()?.getString(KEY_CURRENT_MID, null) ?: return null
            current = AccountDao.findByMid(mid)
            return current
        }

    /** The current account while it is logged in, else null. */
    val loggedAccount: Account?
        get() = if (loginStatus) currentAccount else null

    /** Makes [account] the session's account; with [save] it is also stored as the newest login. */
    fun setCurrentAccount(account: Account?, save: Boolean) {
        current = account
        prefs()?.edit()?.putString(KEY_CURRENT_MID, account?.mid)?.apply()
        if (save && account != null) {
            saveAccount(account)
        }
    }

    /** Stores [account] as the newest login, makes it current and logged in. */
    fun saveAccount(account: Account?) {
        account ?: return
        account.loginTime = System.currentTimeMillis()
        AccountDao.save(account)
        current = account
        prefs()?.edit()?.putString(KEY_CURRENT_MID, account.mid)?.apply()
        loginStatus = true
        trimToLimit()
    }

    private fun trimToLimit() {
        val all = AccountDao.all()
        if (all.size <= accountNumberLimit) return
        all.drop(accountNumberLimit).forEach { old ->
            old.mid?.let { AccountDao.delete(it, LoginType.UN_KNOWN.type) }
        }
    }

    /**
     * The stored accounts, newest login first, as many as the host keeps ([accountNumberLimit]).
     * The account SDK hands its "with anonymous accounts" flag in as [multiAccountEnable]; the
     * passport stores no anonymous account, so the flag leaves the list as it is.
     */
    @Suppress("UNUSED_PARAMETER")
    fun accounts(multiAccountEnable: Boolean): List<Account> = AccountDao.all()

    fun firstAccount(multiAccountEnable: Boolean): Account? = accounts(multiAccountEnable).firstOrNull()

    /** Nobody is logged in any more; the stored list stays. */
    fun clearCurrentAccount() {
        current = null
        prefs()?.edit()?.remove(KEY_CURRENT_MID)?.apply()
        loginStatus = false
    }

    /**
     * Removes the account [id] (mid or aid) of [loginType]; when it was the current one and
     * [clearCurrent] is set, nobody is logged in any more.
     */
    fun clearAccount(id: String?, loginType: Int, clearCurrent: Boolean) {
        if (id.isNullOrEmpty()) return
        val cur = currentAccount
        AccountDao.delete(id, loginType)
        if (clearCurrent && cur != null && (cur.mid == id || cur.aid == id)) {
            clearCurrentAccount()
        }
    }

    fun deleteByAid(aid: String, multiAccountEnable: Boolean) {
        val account = accounts(multiAccountEnable).firstOrNull { it.aid == aid } ?: return
        clearAccount(account.mid ?: aid, LoginType.UN_KNOWN.type, true)
    }

    /** Puts a new token on the stored account [aid]. */
    fun updateToken(aid: String, token: String) {
        val account = AccountDao.findByAid(aid) ?: return
        account.tokenStr = token
        AccountDao.save(account)
        if (current?.aid == aid) {
            current?.tokenStr = token
        }
    }

    /**
     * Takes over accounts kept by an older version: a JSON array of objects with aid, name,
     * mobile, email, nick_name, token, login_stamp, login_type, login_account, is_email_verify,
     * real_name and identity_card. With [loggedIn] the newest of them is logged in.
     */
    fun updateAccounts(value: String?, loggedIn: Boolean) {
        if (value.isNullOrEmpty()) return
        val array = try {
            JSONArray(value)
        } catch (e: Exception) {
            return
        }
        var newest: Account? = null
        for (i in 0 until array.length()) {
            val item = array.optJSONObject(i) ?: continue
            val aid = item.optString("aid")
            if (aid.isEmpty()) continue
            val account = Account(
                aid = aid,
                mid = item.optString("mid").ifEmpty { aid },
                accountName = item.optString("name"),
                mobile = item.optString("mobile"),
                email = item.optString("email"),
                isEmailVerify = item.optString("is_email_verify") == "1",
                tokenStr = item.optString("token"),
                realName = item.optString("real_name"),
                identityCode = item.optString("identity_card")
            )
            account.nickName = item.optString("nick_name")
            account.loginType = item.optInt("login_type")
            account.loginTime = item.optLong("login_stamp")
            AccountDao.save(account)
            if (newest == null || account.loginTime > newest.loginTime) {
                newest = account
            }
        }
        if (loggedIn && newest != null) {
            setCurrentAccount(newest, false)
            loginStatus = true
        }
    }
}
