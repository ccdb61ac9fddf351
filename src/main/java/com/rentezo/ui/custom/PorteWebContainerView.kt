/*
 * Hosts a login web page in a container view, connecting the WebView and WebViewClient supplied by
 * the listener to the base class's loading, error and navigation UI. Construction builds the web
 * parent view, registers a load subscriber, installs the client, and then installs a chrome
 * client. That chrome client opens pop-up links in a separate web view. The isSuccess flag is set
 * when a page starts and cleared on an HTTP error, and it decides whether a finished load ends the
 * loading state. Each method first checks the static m__m; when it reports a redirect for that
 * method's index, the call and its arguments go to invocationDispatch instead of the local body.
 */
package com.rentezo.ui.custom

import android.annotation.SuppressLint
import android.content.Context
import android.os.Message
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.torvinor.support.basewebview.common.view.BaseContentWebView
import com.torvinor.support.basewebview.common.view.JoyPadContentWebView
import com.landaren.combo.account.LoginFlowTracker
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.account.sdk.ui.IPorteWebEventListener
import com.landaren.platform.account.sdk.webview.PorteBaseWebClient
import com.landaren.platform.account.sdk.webview.PorteWebViewHelper

@SuppressLint("ViewConstructor")
internal class PorteWebContainerView(context: Context, eventListener: IPorteWebEventListener) : JoyPadContentWebView(context) {

    /**
     * Listener taken from the constructor; it supplies both the WebView, through initWebView, and
     * the WebViewClient that initSetting installs.
     */
    private var eventListener = eventListener

    /**
     * Stays true from onStart until an HTTP load error; finish ends loading only while it is true,
     * so an errored page keeps its error cover.
     */
    private var isSuccess = false

    /** 初始化相关事件接入*/
    init {
        // The web view must exist before initSetting runs, because initSetting assigns the
        // WebViewClient to webView.
        createWebParentView()
        initSetting()
        // Set after initSetting, so the chrome client is attached to the same webView that already
        // has the client.
        webView.webChromeClient = object : WebChromeClient() {
            /**
             * 添加新页面
             */
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                    return runtimeDirector.invocationDispatch(
                        1,
                        this,
                        arrayOf(view, isDialog, isUserGesture, resultMsg)
                    ) as Boolean
                } else {
                    // requestFocusNodeHref fills the message's data bundle with the focused link,
                    // and its "url" entry is read back; without a handler the message is null, so
                    // url is null.
                    val url = run {
                        val isHandlerExist = view?.handler != null
                        val obtainMessage = view?.takeIf { isHandlerExist }
                            ?.handler
                            ?.obtainMessage()
                        view?.requestFocusNodeHref(obtainMessage)
                        obtainMessage?.data?.getString("url")
                    }
                    // A null or empty link opens nothing, and an https link opens in a separate
                    // web view; the method returns true in both cases.
                    url?.takeIf { it.isNotEmpty() }?.let {
                        PorteWebViewHelper.openMultiWebView(context, it)
                    }
                    return true
                }
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                    runtimeDirector.invocationDispatch(
                        0, this, arrayOf(
                            view,
                            newProgress
                        )
                    )
                } else {
                    updateNavigationView()
                }
            }
        }
    }

    private fun initSetting() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            runtimeDirector.invocationDispatch(1, this, emptyArray<Any?>())
            return
        }

        // The subscriber is registered on this client before it is installed on webView at the end
        // of the method.
        val webViewClient = eventListener.getWebViewClient()
        resources.getInteger(android.R.integer.config_mediumAnimTime)
        webViewClient.registerSubscriber(object : PorteBaseWebClient.LoadUrlSubscriber {

            override fun finish(view: WebView?, url: String?) {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                    runtimeDirector.invocationDispatch(1, this, arrayOf(view, url))
                    return
                }
                // A null view counts as progress 0, so finish is ignored unless the page is at 100
                // and no error occurred since onStart; at progress 80, for example, loading stays
                // shown.
                val progress = view?.progress ?: 0
                if (isSuccess && progress == 100) {
                    webLoadingFinish()
                }
            }

            override fun onError(url: String?) {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
                    runtimeDirector.invocationDispatch(3, this, arrayOf(url))
                    return
                }
                // Only http and https urls show the error UI; null, empty or other schemes such as
                // file return early and leave isSuccess unchanged.
                if (url.isNullOrEmpty()) {
                    return
                }
                if (!url.startsWith("http")) {
                    return
                }
                // Clearing isSuccess keeps a later finish callback from replacing the error cover;
                // the failing url is also reported to LoginFlowTracker.
                isSuccess = false
                loadingErrorAnimation()
                webLoadingError(BaseContentWebView.CoverViewType.ERROR_TIP)
                LoginFlowTracker.openWebError(url, "porte web load error")
            }

            override fun onStart() {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                    runtimeDirector.invocationDispatch(0, this, emptyArray<Any?>())
                } else {
                    isSuccess = true
                    // The loading state is shown only when a navigation bar exists and is visible.
                    if (isNavigationExist() && navigationBar.visibility == View.VISIBLE) {
                        webLoadingStart()
                    }
                }
            }

            override fun updateTitle(title: String?) {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
                    runtimeDirector.invocationDispatch(2, this, arrayOf(title))
                }
            }
        })
        webView.webViewClient = webViewClient
    }

    /**
     * Returns the listener's WebView instead of creating one, so the caller decides the view type
     * and its setup.
     */
    override fun initWebView(context: Context): WebView {
        val runtimeDirector = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            runtimeDirector.invocationDispatch(2, this, arrayOf(context)) as WebView
        } else {
            eventListener.getWebView(context)
        }

    }

    /**
     * 加载Url
     */
    fun loadUrl(url: String) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, arrayOf(url))
        } else {
            // Start, finish and error for this load arrive through the subscriber registered in
            // initSetting.
            webView.loadUrl(url)
        }
    }

    /**
     * Shared by every instance and by the anonymous clients; while it is null, every method runs
     * its local body.
     */
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
