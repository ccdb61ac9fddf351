package com.landaren.platform.account.sdk

import android.content.Context

/**
 * The web tokens (cookie token, ltoken) of the logged-in account, kept per account mid, so the
 * account pages can be opened without asking the server each time.
 */
object PorteTokenManager {

    private var env: PorteEnv = PorteEnv.PRODUCT

    private fun prefs() =
        PorteInfo.applicationContext?.getSharedPreferences("porte_token_$env", Context.MODE_PRIVATE)

    fun setEnv(env: PorteEnv) {
        this.env = env
    }

    /** The cookie token of the logged-in account, or null when none is kept. */
    fun obtainCookieToken(): String? {
        val mid = PorteAccountManager.loggedAccount?.mid ?: return null
        return prefs()?.getString("cookie_token_$mid", null)
    }

    fun saveCookieToken(mid: String, token: String) {
        prefs()?.edit()?.putString("cookie_token_$mid", token)?.apply()
    }

    fun obtainLToken(): String? {
        val mid = PorteAccountManager.loggedAccount?.mid ?: return null
        return prefs()?.getString("ltoken_$mid", null)
    }

    fun saveLToken(mid: String, token: String) {
        prefs()?.edit()?.putString("ltoken_$mid", token)?.apply()
    }

    /** Forgets the web tokens of the account [mid]. */
    fun clearWebTokens(mid: String) {
        prefs()?.edit()?.remove("cookie_token_$mid")?.remove("ltoken_$mid")?.apply()
    }
}
