/*
 * Opens a web page either in the game's in-app web view or through an external view intent,
 * optionally first asking the passport module to attach a cross-login token to the URL.
 * openUrlWithLoginStatus records the original query parameters, asks for the tokened URL, merges
 * back any original parameters the returned URL lacks, and hands the result to handleOpenUrl.
 * Disabled passport, token failure and a thrown error each log an event through
 * h5logReportCrossLogin and open the original URL unchanged.
 */
package com.landaren.combo.account

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.passport.platform.IPassportPlatformModuleInternal
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.MDKInternal
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.trace.H5LogProxy

/**
 * 跨端登录的h5页面的采用跨端的token
 */
object CrossTokenWebHandler {

    /**
     * handleOpenUrl only compares against ACTION_TYPE_GAME_WEBVIEW, so this value and any other
     * unknown value take the external intent path.
     */
    const val ACTION_TYPE_BROWSER = "1"
    const val ACTION_TYPE_GAME_WEBVIEW = "0"

    /**
     * 如果存在queryName参数，不做替换
     * @return 一定不为null
     */
    private fun addNewQuery(url: String, queryParams: Map<String, String>): String {

        val uri: Uri = Uri.parse(url)
        val newUri = uri.buildUpon().apply {
            for (queryItem in queryParams) {
                if (!uri.queryParameterNames.contains(queryItem.key) && !queryItem.value.isNullOrEmpty()) {
                    appendQueryParameter(queryItem.key, queryItem.value)
                }
            }
        }.build().toString()
        return newUri
    }

    private fun getAllQuery(url: String): Map<String, String> {

        // A null or empty url yields an empty map, so nothing is merged back later.
        if (TextUtils.isEmpty(url)) {
            return mutableMapOf()
        }
        val uri: Uri = Uri.parse(url)
        val queryParamsMap: MutableMap<String, String> = mutableMapOf()

        // For a name repeated in the query, getQueryParameter returns only its first value.
        for (queryName in uri.queryParameterNames) {
            queryParamsMap[queryName] = uri.getQueryParameter(queryName)
        }
        return queryParamsMap
    }

    /** 上报跨端登录事件
     */
    private fun h5logReportCrossLogin(msg: String) {

        // Every outcome reports under the same module and function; only msg tells success,
        // failure and fallback apart.
        H5LogProxy.recordEvent(
            hashMapOf(
                "module" to "login",
                "function" to "open_url_with_login_status",
                "msg" to msg
            ),
        )
    }

    private fun handleOpenUrl(url: String, actionType: String) {

        // The web view path needs the web view module; when it is null, the code falls through to
        // the external intent.
        if (actionType == ACTION_TYPE_GAME_WEBVIEW) {
            val webViewModule = ComboInternal.webViewInternal()
            if (webViewModule != null) {
                val activity = ComboApplication.getCurrentActivity()
                webViewModule.load(activity, url, "open_url_with_login_status", googleCallback = null)
                webViewModule.show("open_url_with_login_status")
                return
            }
        }
        val uri: Uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // A failure to start the intent, such as no activity to handle it, is only logged and not
        // passed to the caller.
        try {
            ComboApplication.getCurrentActivity().startActivity(intent)
        } catch (e: Exception) {
            ComboLog.e("open chrome error", e)
        }
    }

    /**
     * 根据当前的登录状态，生成跨端登录的url
     * @param baseUrl 原始的url
     * @param actionType 页面跳转的方式
     */
    fun openUrlWithLoginStatus(baseUrl: String, actionType: String) {
        try {
            val passportModule: IPassportPlatformModuleInternal? = MDKInternal.passportPlatform()
            if (!MDKInternal.isOpenPassport()) {
                h5logReportCrossLogin("invalid_passport_platform_open_directly")
                handleOpenUrl(baseUrl, actionType)
            } else {
                // Captured from baseUrl before the token request so that its parameters can be put
                // back onto the URL the passport module returns.
                val allQuery = getAllQuery(baseUrl)
                passportModule?.createCrossTokenByGameToken(baseUrl, { url ->
                    h5logReportCrossLogin("create_cross_token_by_game_token success")
                    // A null URL from the passport module opens the original URL without a token.
                    val targetUrl = if (url == null) {
                        baseUrl
                    } else {
                        addNewQuery(url, allQuery)
                    }

                    handleOpenUrl(targetUrl, actionType)
                }, { code, msg ->
                    h5logReportCrossLogin("create_cross_token_by_game_token failed: $code $msg")
                    handleOpenUrl(baseUrl, actionType)
                })
            }
        } catch (t: Throwable) {
            // Falls back to opening the original URL so the user still reaches the page.
            h5logReportCrossLogin("error_fallback_open_directly: ${t.message}")
            handleOpenUrl(baseUrl, actionType)
        }
    }
}
