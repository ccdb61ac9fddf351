package com.landaren.platform.account.sdk.ui

import android.content.Context
import android.webkit.WebView
import com.landaren.platform.account.sdk.webview.IWebJSCallback
import com.landaren.platform.account.sdk.webview.PorteBaseWebClient

/**
 * What the host's web page container asks the SDK: the WebView and client to use, and what to do
 * on back, on close, when the page opens and when it goes away.
 */
interface IPorteWebEventListener {
    fun onCreate(context: Context, callback: IWebJSCallback?)

    fun onDestroy(callback: IWebJSCallback?)

    fun onCloseButtonClick()

    /** Back: [finish] closes the container. */
    fun onBackButtonClick(webView: WebView?, finish: () -> Unit)

    fun getWebViewClient(): PorteBaseWebClient

    fun getWebView(context: Context): WebView
}
