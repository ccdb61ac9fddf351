package com.landaren.platform.account.sdk.webview

import android.net.Uri
import android.text.TextUtils
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.landaren.platform.account.sdk.utils.PorteLogUtils

abstract class ForgetPwdWebClient:PorteBaseWebClient() {


    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url.toString()
        // Only the text before '?' is logged, so the query carrying the username and password
        // stays out of the log.
        PorteLogUtils.d("shouldOverrideUrlLoading url :${url.substringBefore('?')}")
        // 处理UniWebView 的拦截请求 返回账号 密码信息

        if (!TextUtils.isEmpty(url) && url.startsWith(URL_KEY)) {
            val uri = Uri.parse(url)
            if ("login" == uri.authority) {
                onSuccess(uri.getQueryParameter(("username")), uri.getQueryParameter("password"))
                return true
            }
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        PorteLogUtils.d("shouldOverrideUrlLoading url :${url?.substringBefore('?')}")
        // 处理UniWebView 的拦截请求 返回账号 密码信息
        if (!url.isNullOrEmpty() && url.startsWith(URL_KEY)) {
            val uri = Uri.parse(url)
            if ("login" == uri.authority) {
                onSuccess(uri.getQueryParameter(("username")), uri.getQueryParameter("password"))
                return true
            }
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    /**
     * 登录成功
     * [account] 账号
     * [password] 密码
     */
    abstract fun onSuccess(account: String?, password: String?)

}
