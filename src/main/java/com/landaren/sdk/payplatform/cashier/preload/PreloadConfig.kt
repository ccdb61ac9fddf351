/*
 * Keeps one process-wide H5 cashier WebView that can be created and set loading ahead of time.
 * startPreloadWebCashier builds it on the main thread with a transparent full-size layout and a
 * logging-only client, then loads the cashier URL. webviewEnable reports whether it is ready and
 * unattached, and clearPreloadWeb destroys it once it has no window. The three methods share the
 * view reference and the ready flag.
 */
package com.landaren.sdk.payplatform.cashier.preload

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import com.landaren.sdk.payplatform.LasionConfig
import com.landaren.sdk.payplatform.cashier.CashierConfig
import com.landaren.sdk.payplatform.cashier.webview.DefaultWebView
import com.landaren.sdk.payplatform.utils.LasionLog

internal object PreloadConfig {
    /**
     * Only this object assigns the view. It stays null until the posted preload block runs with
     * preloading allowed, and again after a clear.
     */
    var h5CashierWebView: DefaultWebView? = null
        private set
    /**
     * Set true only inside the posted preload block. It is reset to false at every start and every
     * successful clear, so webviewEnable is false in between.
     */
    private var h5CashierWebViewInitFinished = false

    /**
     * Read inside the posted block rather than at the call, so its value when the main thread runs
     * the block decides whether any WebView is created.
     */
    var webPreloadABResult = false

    fun clearPreloadWeb() {
        // An attached view has a non-null token and is left alone. A null view also passes this
        // check, and then only the flag and reference are reset.
        if (h5CashierWebView?.windowToken == null){
            LasionLog.d("onDetach clearPreloadWeb")
            h5CashierWebViewInitFinished = false
            h5CashierWebView?.stopLoading()
            h5CashierWebView?.removeAllViews()
            h5CashierWebView?.destroy()
            h5CashierWebView = null
        }else{
            LasionLog.w("clearPreloadWeb but window token not null")
        }
    }

    fun startPreloadWebCashier(context: Context) {
        // Cleared before posting, so webviewEnable reports not ready until the block below has
        // run.
        h5CashierWebViewInitFinished = false
        // WebView must be created and used on the UI thread, so setup runs on the main looper
        // whatever the calling thread.
        Handler(Looper.getMainLooper()).post {
            if (!CashierConfig.blockH5Cashier && webPreloadABResult) {
                // A repeated start reuses the existing view without reloading it and just marks it
                // ready.
                if (h5CashierWebView != null) {
                    LasionLog.v("startPreloadWebCashier duplicate init")
                    h5CashierWebViewInitFinished = true
                } else {
                    LasionLog.v("startPreloadWebCashier init webview")
                    // Built from the application context rather than the passed one, so the view
                    // keeps no reference to the caller's context.
                    h5CashierWebView = DefaultWebView(context.applicationContext)
                    val d = ColorDrawable(Color.TRANSPARENT)
                    h5CashierWebView?.setBackgroundColor(Color.TRANSPARENT)
                    h5CashierWebView?.background = d
                    h5CashierWebView?.background?.alpha = 0
                    h5CashierWebView?.layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                    )
                    // Every override only logs and then calls the default WebViewClient method, so
                    // loading and error behaviour are unchanged.
                    h5CashierWebView?.webViewClient = object : WebViewClient() {
                        override fun onPageFinished(view: WebView?, url: String?) {
                            LasionLog.v("onPageFinished $url")
                            super.onPageFinished(view, url)
                        }

                        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                            LasionLog.v("onPageStarted |$url")
                            super.onPageStarted(view, url, favicon)
                        }

                        override fun onReceivedError(
                            view: WebView?,
                            errorCode: Int,
                            description: String?,
                            failingUrl: String?
                        ) {
                            LasionLog.w("onReceivedError $errorCode | $description | $failingUrl")
                            super.onReceivedError(view, errorCode, description, failingUrl)
                        }

                        @RequiresApi(Build.VERSION_CODES.M)
                        override fun onReceivedError(
                            view: WebView?,
                            request: WebResourceRequest?,
                            error: WebResourceError?
                        ) {
                            LasionLog.w(
                                "onReceivedError ${request?.url} | ${request?.requestHeaders} | ${request?.method} | ${request?.isForMainFrame} | ${error?.errorCode} | ${error?.description}"
                            )
                            super.onReceivedError(view, request, error)
                        }

                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            url: String?
                        ): Boolean {
                            LasionLog.v("shouldOverrideUrlLoading url |$url")

                            return super.shouldOverrideUrlLoading(view, url)
                        }

                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            request: WebResourceRequest?
                        ): Boolean {
                            LasionLog.v("shouldOverrideUrlLoading request |$request")
                            return super.shouldOverrideUrlLoading(view, request)
                        }
                    }
                    h5CashierWebViewInitFinished = true
                    if (h5CashierWebView != null) {
                        // The domain URL from comboInterface is used when non-null. Otherwise
                        // String.format fills the environment's h5Url template with gameBiz.
                        val realUrl =
                            (LasionConfig.comboInterface?.getH5CashierDomainUrl() ?: String.format(
                                LasionConfig.currentNativeInnerEnv.h5Url, LasionConfig.gameBiz
                            ))
                        h5CashierWebView?.loadUrl(realUrl)
                    }
                    LasionLog.v("startPreloadWebCashier init finish")
                }
            } else {
                LasionLog.v("startPreloadWebCashier return ${CashierConfig.blockH5Cashier} | ${!webPreloadABResult}")
            }
        }
    }

    fun webviewEnable(): Boolean {
        LasionLog.v("webviewEnable $h5CashierWebViewInitFinished | ${h5CashierWebView != null} | ${h5CashierWebView?.windowToken == null}")
        // True only when setup has finished, a view exists and it has no window, so an attached or
        // cleared view is never reported available.
        return h5CashierWebViewInitFinished && h5CashierWebView != null && h5CashierWebView?.windowToken == null
    }
}
