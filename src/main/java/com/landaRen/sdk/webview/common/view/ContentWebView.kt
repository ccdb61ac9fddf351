package com.landaRen.sdk.webview.common.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.DisplayCutout
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.landaRen.sdk.webview.common.system.software.broswer.OnMenuShareBridge
import com.landaRen.sdk.webview.common.system.software.keyboard.OnKeyboardChangedListener
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.view.WebViewManager
import com.torvinor.support.basewebview.WebViewChromeClient
import com.torvinor.support.basewebview.common.view.BaseContentWebView
import com.torvinor.support.basewebview.common.view.JoyPadContentWebView
import com.torvinor.support.basewebview.h5log.WebviewType
import com.torvinor.support.basewebview.js.JsBridge

/**
 * The page of a named web view the game opens: the SDK's web container (navigation, loading and
 * failure covers, pad keys) around one WebView. "uniwebview://" links are not loaded but handed to
 * the listener the game set; the page's height shrinks while the soft keyboard is up.
 */
@SuppressLint("ViewConstructor")
class ContentWebView(
    context: Context,
    val name: String,
    animOption: Int
) : JoyPadContentWebView(context) {

    private var activity: Activity? = null
    private var uniWebViewListener: ((String) -> Unit)? = null
    private val chromeClient: WebViewChromeClient

    /** Answers the page's share request with the share's result. */
    val onMenuShareBridge = OnMenuShareBridge(name)

    private val keyboardChangedListener = object : OnKeyboardChangedListener {
        override fun onChange(visible: Boolean, height: Int, orientation: Int, navigationHeight: Int) {
            setPadding(paddingLeft, paddingTop, paddingRight, if (visible) height else 0)
        }
    }

    init {
        createWebParentView(false, animOption)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null && url.startsWith(URL_KEY)) {
                    uniWebViewListener?.invoke(url)
                    return true
                }
                return false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                webLoadingStart()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                webLoadingFinish()
                updateNavigationView()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Only the page itself failing shows the failure cover, not one of its resources.
                if (request?.isForMainFrame == true) {
                    webLoadingError(BaseContentWebView.CoverViewType.ERROR_TIP)
                }
            }
        }
        chromeClient = WebViewChromeClient(activity, webView, WebviewType.WEBVIEW_TYPE_ACTIVITY, name)
        webView.webChromeClient = chromeClient
        webView.addJavascriptInterface(
            JsBridge(webView, WebviewType.WEBVIEW_TYPE_ACTIVITY, name),
            "MiHoYoSDKInvoke"
        )
    }

    override fun initWebView(context: Context): WebView =
        WebViewManager.getInstance().getWebView(context.applicationContext)

    /** The activity now hosting this page (the game's, or the web activity). */
    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    /** Where the page's full-screen video is shown. */
    fun setVideoShowParentView(parent: ViewGroup?) {
        chromeClient.setVideoShowParentView(parent)
    }

    fun setUniWebViewListener(listener: ((String) -> Unit)?) {
        uniWebViewListener = listener
    }

    /** Answers the back key while the page has it; true keeps the key from the window under the page. */
    var onBackKey: ((KeyEvent) -> Boolean)? = null

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean =
        (event?.keyCode == KeyEvent.KEYCODE_BACK && onBackKey?.invoke(event) == true) || super.dispatchKeyEvent(event)

    fun getKeyboardChangedListener(): OnKeyboardChangedListener = keyboardChangedListener

    /** Keeps the page clear of a notch: pads by the cutout's safe insets. */
    fun adaptNorrelor(cutout: DisplayCutout) {
        LogUtils.d("adaptNorrelor $name: ${cutout.safeInsetLeft},${cutout.safeInsetTop},${cutout.safeInsetRight}")
        setPadding(cutout.safeInsetLeft, cutout.safeInsetTop, cutout.safeInsetRight, paddingBottom)
    }

    /** Drops the page: it leaves its parent and its WebView goes back to the manager. */
    fun destroy() {
        (parent as? ViewGroup)?.removeView(this)
        WebViewManager.getInstance().onDestroy(webView)
    }

    companion object {
        const val URL_KEY = "uniwebview://"
    }
}
