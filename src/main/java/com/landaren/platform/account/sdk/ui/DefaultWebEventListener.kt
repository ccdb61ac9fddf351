package com.landaren.platform.account.sdk.ui

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import com.landaren.platform.account.sdk.webview.IWebJSCallback
import com.landaren.platform.account.sdk.webview.PorteBaseWebClient
import com.landaren.platform.account.sdk.webview.PorteWebViewHelper
import com.landaren.platform.account.sdk.webview.js.JsFactory

/**
 * The SDK's usual page behaviour: a WebView with the SDK's JS bridges and client, back goes back
 * in the page history before it closes, and the page's close request closes the container.
 */
open class DefaultWebEventListener : IPorteWebEventListener {

    override fun onCreate(context: Context, callback: IWebJSCallback?) {
        PorteWebViewHelper.setCloseCallback(callback)
    }

    override fun onDestroy(callback: IWebJSCallback?) {
        PorteWebViewHelper.setCloseCallback(null)
    }

    override fun onCloseButtonClick() {
        PorteWebViewHelper.unRegisterJSBridge()
    }

    override fun onBackButtonClick(webView: WebView?, finish: () -> Unit) {
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    override fun getWebViewClient(): PorteBaseWebClient = PorteBaseWebClient()

    @SuppressLint("SetJavaScriptEnabled")
    override fun getWebView(context: Context): WebView {
        val webView = WebView(context)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        PorteWebViewHelper.attachJsBridge(webView)
        return webView
    }
}
