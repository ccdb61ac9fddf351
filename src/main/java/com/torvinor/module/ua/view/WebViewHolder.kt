/*
 * Holds one shared instance that creates WebViews on the application context with a common set of
 * settings. getWebView returns a new configured view on each call, and the caller owns it and can
 * release it through onDestroy. init creates a throwaway view, loads about:blank, and destroys
 * that view when the page finishes.
 */
package com.torvinor.module.ua.view

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.web.JoyPadWebViewClient

class WebViewHolder private constructor() {
    object Holder {
        val holder = WebViewHolder()
    }

    companion object {
        /**
         * Reading Holder.holder initializes the nested object, and this creates the single
         * instance.
         */
        val instance = Holder.holder
    }

    fun getWebView(context: Context): WebView {
        LogUtils.d("getWebView thread:${Thread.currentThread()}")
        // Uses the application context, so the view keeps no reference to the passed-in context.
        return initSetting(WebView(context.applicationContext))
    }

    fun init(context: Context) {
        val webView = initSetting(WebView(context.applicationContext))
        webView.webViewClient = object : JoyPadWebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Destroys the view this client belongs to, captured from init.
                onDestroy(webView)
            }
        }
        webView.loadUrl("about:blank")
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initSetting(view: WebView): WebView {
        val webSettings = view.getSettings()
        webSettings.javaScriptEnabled = true
        webSettings.blockNetworkImage = false
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.saveFormData = true
        webSettings.savePassword = false
        // CookieManager is process-wide, so each call sets cookie acceptance for every WebView.
        CookieManager.getInstance().setAcceptCookie(true)
        webSettings.setSupportMultipleWindows(true)
        webSettings.databaseEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.pluginState = WebSettings.PluginState.ON_DEMAND
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        return view
    }

    /**
     * Accepts null as a no-op. It stops loading and removes children before destroy, and the view
     * must not be used after destroy.
     */
    fun onDestroy(view: WebView?) {
        view?.stopLoading()
        view?.removeAllViews()
        view?.destroy()
    }
}
