/*
 * Web content view used inside dialogs, built on a WebView obtained from WebViewManager and
 * returned to it on detach. The given BaseWebClient reports page start, finish and error back
 * through the LoadUrlSubscriber callbacks. Those callbacks set isSuccess and drive the loading and
 * error cover views. A JS bridge is registered on the WebView for pages to call.
 */
package com.torvinor.support.basewebview.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.torvinor.support.basewebview.common.BaseWebClient
import com.torvinor.support.basewebview.h5log.WebviewType
import com.torvinor.support.basewebview.js.JsBridge
import com.torvinor.support.basewebview.track.WebViewTracker
import com.landaRen.support.view.WebViewManager

/**
 * @Desc：网页 WebView
 */
@SuppressLint("ViewConstructor")
class CommonDialogWebView(context: Context, private val webClient: BaseWebClient) :
    JoyPadContentWebView(context.applicationContext), BaseWebClient.LoadUrlSubscriber {
    // true 表示无网络异常，false 表示出现无网络异常
    var isSuccess = false

    /**
     * Called from the init block, which follows the isSuccess initializer, so isSuccess is already
     * false when the client subscriber is set.
     */
    private fun init() {
        // add web parent layout
        createWebParentView()
        initSetting()

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                updateNavigationView()
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                // 标题为链接时不更新
                if (!title.startsWith("http") && !title.startsWith("https")) {
                    updateTitle(title)
                }
                super.onReceivedTitle(view, title)
            }
        }

        val jsBridge = JsBridge(
            webView,
            WebviewType.WEBVIEW_TYPE_MDK_OR_CHANNEL,
            WebviewType.WEBVIEW_TYPE_MDK_OR_CHANNEL.webviewType
        )
        webView.addJavascriptInterface(jsBridge, "MiHoYoSDKInvoke")
    }

    private fun initSetting() {
        webClient.subscriber = this
        webView.webViewClient = webClient
        // The back button steps back through the WebView history and does nothing when there is
        // none.
        setBackOnClickListener {
            if (webView.canGoBack()) {
                webView.goBack()
            }
        }
    }

    override fun updateTitle(title: String?) {
    }

    override fun finish(view: WebView?, url: String?) {
        // A finish counts as a loaded page only when no error came after the last onStart and
        // progress is 100, e.g. a finish at progress 70 is ignored.
        if (isSuccess && view != null && view.progress == 100) {
            webLoadingFinish()
            WebViewTracker.performance(view, launchWebViewID, webViewTrackType)
        }
    }

    override fun initWebView(context: Context): WebView {
        return WebViewManager.getInstance().getWebView(context.applicationContext)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Hands the WebView back to the manager that supplied it in initWebView.
        WebViewManager.getInstance().onDestroy(webView)
    }

    override fun onError(url: String?) {
        // Only errors for http URLs show the error cover; a null, empty or non-http URL leaves the
        // page unchanged.
        if (!TextUtils.isEmpty(url) && url?.startsWith("http") == true) {
            loadingErrorAnimation()
            isSuccess = false
            webLoadingError(BaseContentWebView.CoverViewType.ERROR_TIP)
        }
    }

    override fun onStart() {
        // Reset at each page start so an earlier error cannot block the next finish.
        isSuccess = true
        if (isNavigationExist() && navigationBar.visibility == View.VISIBLE) {
            webLoadingStart()
        }
    }

    init {
        init()
    }
}
