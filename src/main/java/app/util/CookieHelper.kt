/*
 * Copies the stored login tokens into the WebView cookie store so that web pages see the native
 * login. syncLoginCookie reads five values from shared preferences and passes them through
 * buildCookieMap. It writes each entry as a "key=value;" string to two cookie domains, then reads
 * one domain back to report success. clearCookies uses the same map with every value empty.
 * syncCookieToken updates just the cookie_token on one domain.
 */
package app.util

import android.content.Context
import android.text.TextUtils
import android.webkit.CookieManager
import app.log.SoraLog

object CookieHelper {

    fun isHttpUrl(url: String?): Boolean {
        return if (TextUtils.isEmpty(url)) {
            false
        } else url!!.startsWith("http://") || url.startsWith("https://")
    }

    /**
     * Always yields seven entries. The single ltuid argument fills three keys (ltuid, stuid and
     * account_id), so those cookies always carry the same value.
     */
    private fun buildCookieMap(
        stoken: String,
        ltoken: String,
        ltuid: String,
        cookieToken: String,
        loginTicket: String
    ): Map<String, String> {
        val cookieMap: MutableMap<String, String> = HashMap()
        cookieMap["stoken"] = stoken
        cookieMap["ltoken"] = ltoken
        cookieMap["ltuid"] = ltuid
        cookieMap["stuid"] = ltuid
        cookieMap["account_id"] = ltuid
        cookieMap["cookie_token"] = cookieToken
        cookieMap["login_ticket"] = loginTicket
        SoraLog.debugWithTag("web", "cookie --> ltuid:$ltuid account_id:$ltuid")
        return cookieMap
    }

    /**
     * No escaping is done, so a value containing ";" or "=" is written as is. For example,
     * ("ltuid", "42") gives "ltuid=42;".
     */
    fun formatCookie(key: String, value: String): String {
        return "$key=$value;"
    }

    // Overwrites the login cookies with empty values.
    fun clearCookies() {
        val cookieManager = CookieManager.getInstance()
        // Passing empty strings keeps the key set identical to syncLoginCookie, so every key it
        // writes gets an empty value here.
        val cookieMap = buildCookieMap("", "", "", "", "")
        for (entry in cookieMap.entries) {
            val cookie = formatCookie(entry.key, entry.value)
            // Both domains receive the same cookie, matching what syncLoginCookie sets.
            cookieManager.setCookie(".gamestudio-alt.example", cookie)
            cookieManager.setCookie(".gamestudio.example", cookie)
        }
    }

    fun syncLoginCookie(context: Context): Boolean {
        val cookieManager = CookieManager.getInstance()
        // Missing keys fall back to "", so a user who has never logged in still gets all seven
        // cookies, with empty values.
        val preferences = context.getSharedPreferences("mihoyo_login", Context.MODE_PRIVATE)
        val ltoken = preferences.getString("login_ltoken", "")
        val stoken = preferences.getString("login_stoken", "")
        val ltuid = preferences.getString("account_uid", "")
        val cookieToken = preferences.getString("sp_cookie_token", "")
        val loginTicket = preferences.getString("login_ticket", "")
        val cookieMap = buildCookieMap(stoken!!, ltoken!!, ltuid!!, cookieToken!!, loginTicket!!)
        for (entry in cookieMap.entries) {
            val cookie = formatCookie(entry.key, entry.value)
            cookieManager.setCookie(".gamestudio-alt.example", cookie)
            cookieManager.setCookie(".gamestudio.example", cookie)
        }
        // Only the second domain is read back. The result shows that some cookie string exists for
        // it, not which keys or values it holds.
        val newCookie = cookieManager.getCookie(".gamestudio.example")
        SoraLog.debugWithTag("kkkkkkkk", "syncCookie hasCookie:${!TextUtils.isEmpty(newCookie)}")
        return !TextUtils.isEmpty(newCookie)
    }

    /**
     * Touches only cookie_token and only on one domain, leaving the other domain's copy unchanged.
     * The read-back result is logged but not returned.
     */
    fun syncCookieToken(cookieToken: String) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setCookie(".gamestudio.example", formatCookie("cookie_token", cookieToken))
        val newCookie = cookieManager.getCookie(".gamestudio.example")
        SoraLog.debugWithTag("kkkkkkkk", "syncCookie hasCookie:${!TextUtils.isEmpty(newCookie)}")
    }

    /**
     * A single-method callback that receives a cookie token string.
     */
    interface CookieTokenCallback {
        fun onCookieToken(cookieToken: String)
    }
}
