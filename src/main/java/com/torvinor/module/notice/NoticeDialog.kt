/*
 * Shows an announcement web page in a dialog and reveals it only once loading has finished. The
 * init block builds an encrypted login cookie, creates the web view with its client and progress
 * callback, registers the JS bridges and starts loading the URL. Page and progress events then
 * drive a step-based runnable on the main handler, which shows a loading indicator, reveals the
 * page with an animation, or gives up after a timeout. A dialog created with isShow false keeps
 * loading but stays unrevealed, holding back red-point changes and report requests until reshow.
 * Detaching from the window unregisters the bridges and destroys the web view.
 */
package com.torvinor.module.notice

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.torvinor.framework.TorviNor
import com.torvinor.framework.base.SDKConfig
import com.torvinor.framework.utils.ComboLog
import com.torvinor.framework.view.ProgressViewUtils
import com.torvinor.module.notice.h5log.NoticeH5Log
import com.torvinor.module.notice.js.AnnounceImportantRedPointBridge
import com.torvinor.module.notice.js.AnnounceRedPointBridge
import com.torvinor.module.notice.js.AnnounceReqBridge
import com.torvinor.module.notice.js.CloseBridge
import com.torvinor.module.notice.js.ConsumeRedPointBridge
import com.torvinor.module.notice.js.PushAnnListBridge
import com.torvinor.module.notice.utils.NetUtils
import com.torvinor.module.notice.utils.NoticeUtils
import com.torvinor.module.notice.view.ExWebView
import com.torvinor.support.basewebview.WebViewChromeClient
import com.torvinor.support.basewebview.h5log.WebviewH5Log
import com.torvinor.support.basewebview.h5log.WebviewType
import com.torvinor.support.basewebview.joypad.JoyPadConfig
import com.torvinor.support.basewebview.js.JsBridge
import com.torvinor.support.basewebview.js.JsFactory
import com.torvinor.support.basewebview.js.notifyevent.JoyPadNotifyEvent
import com.torvinor.support.basewebview.js.notifyevent.WebViewWillAppearEvent
import com.torvinor.support.basewebview.track.FPSTimer
import com.torvinor.support.basewebview.track.WebViewTracker
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.RSAUtils
import com.landaRen.support.view.WebViewManager
import com.landaren.combo.MHYCombo
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.framework.InvokeNotify
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.INoticeModule
import com.landaren.combo.net.CommonCallback
import com.landaren.combo.net.NetClient
import com.landaren.platform.utilities.LogRetentionHelper
import org.json.JSONObject

/**
 * The isShow argument only seeds the private isShow field; when it is false the page still loads,
 * but startAni returns early until reshow sets the field to true.
 */
class NoticeDialog(
    activity: Activity,
    private val url: String,
    isShow: Boolean = true,
    private val announcementParams: Map<String, String>?,
    private val eventHandler: INoticeModule.IAnnouncementHandler?,
    invokeCallback: IInvokeCallback?
) : BaseDialog(activity) {
    /**
     * The listener is kept in a field so that the same lambda instance can be unsubscribed in
     * onStop after it was subscribed in init.
     */
    private val mOnJoyPadConfigChange: () -> Unit = { notifyWebJoyPadConfig() }

    /**
     * Sends the current joypad settings to the page only when all of these hold: joypad combo
     * support is on, the config entry is not "false", and the dialog is showing with its page
     * finished. A missing config entry counts as "true".
     */
    private fun notifyWebJoyPadConfig() {
        if (JoyPadConfig.joyPadComboEnable) {
            val tmp = ConfigCenter.prodConfig().config["enable_notice_joypad"] ?: "true"
            if (tmp.toString() != "false") {
                if (isShowing && isPageFinsh) {
                    LogUtils.i(
                        "enable_joypad_control on NoticeDialog notify joypad config: joyPadEnable: ${JoyPadConfig.joyPadEnable}, " +
                                "joyPadType: ${JoyPadConfig.joyPadType}, " +
                                "joyPadExchange: ${JoyPadConfig.joyPadExchange}, " +
                                "joyPadCloseButtonType: ${JoyPadConfig.joyPadCloseButtonType}, " +
                                "joyPadCloseEnable: ${JoyPadConfig.joyPadCloseEnable}"
                    )
                    // The close-button fields that are logged above are not part of the event;
                    // only enable, type and exchange reach the page.
                    noticeJsBridge?.callMiHoYoGameJS(
                        JoyPadNotifyEvent(
                            JoyPadConfig.joyPadEnable,
                            JoyPadConfig.joyPadType,
                            JoyPadConfig.joyPadExchange
                        )
                    )
                    // Focus moves to the web view so that later input lands in the page after the
                    // config has been sent.
                    webView.requestFocus()
                }
            }
        }
    }

    /**
     * Tells the page it is about to appear, which is only useful once it is both visible and
     * loaded. Any exception from the bridge is printed and swallowed so that showing or finishing
     * the page is not interrupted.
     */
    private fun notifyWebviewWillAppear() {
        if (isShowing && isPageFinsh) {
            try {
                noticeJsBridge?.callMiHoYoGameJS(WebViewWillAppearEvent())
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    /**
     * The main-thread handler that runs the loading-step runnable; every schedule and cancel of
     * that runnable goes through this one handler.
     */
    val mMainHandler = Handler(Looper.getMainLooper())
    /**
     * Assigned in init before any page callback can use it, so reading it in client callbacks or
     * lifecycle methods is fine once construction has completed.
     */
    lateinit var webView: ExWebView
    /**
     * Set after the reveal starts, so startAni never runs the reveal twice for this dialog.
     */
    var isAniShow = false
    private val webClient: BaseWebClient
    /**
     * The same id is passed to every tracker and FPS timer call, which ties all the performance
     * records to this dialog instance.
     */
    val launchWebViewID: String = WebViewTracker.generateWebViewId()
    @JvmField
    var webViewTrackType = 1
    /**
     * Started on each show and closed on each dismiss.
     */
    var fpsTimer: FPSTimer? = null

    companion object {
        /**
         * These six names are the keys under which init registers the bridges in JsFactory and
         * under which onDetachedFromWindow removes them.
         */
        const val CONSUME_RED_POINT = "consumeRedPoint"
        const val PUSH_ANN_LIST = "pushAnnList"
        const val ANNOUNCE_IMPORTANT_RED_POINT = "announceImportantRedPoint"
        const val ANNOUNCE_RED_POINT = "announceRedPoint"
        const val ANNOUNCE_REQUEST = "announceRequest"
        const val CLOSE = "close"

        //加载步骤: 初始, 显示loading, 等待超时
        const val STEP_ONE = 1
        const val STEP_TWO = 2
        const val STEP_THREE = 3
        const val WAIT_TIME: Long = 1000
        const val LOADING_TIME: Long = 500
        const val LONGEST_TIME: Long = 15000
        /**
         * Duration in milliseconds of the fade and scale reveal in startAni.
         */
        const val ANI_TIME: Long = 300
        /**
         * Public key used in init to encrypt the login cookie value.
         */
        const val PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArzCajZY2W4+t+96j9JM6\nos6RtMTappWyuE3Wc3OWE2mmsZA/fiKL2WGPAv+qhb25fzjQNGoxpziTF19KQp8u\nclL1/PhW/ofGdg2x81z/vxppvlMrrHweouY+wCOwl43LCCYDuf+4T1y2Q50oNf15\nBCTxbDQXh4xeH3uDwju8iAk6SLNZ4WPbCqx1FZfI+VZgLq6XB2HXa+M0ANBPTpMA\nUMxE+i8HjI/4l4L/GK5l+Fqq3oNx1ZxgwvEg3D77PMsCd1XmtX7C8U7vTPOGWDkq\n7XAmtDVRQp5RGw9EVvX5wGCf4DSrLhWZqQYrG85UvxSHUn+XnGeEljOfO150LLsT\newIDAQAB"

    }

    /**
     * Starts as true, so a focus gain is only forwarded to the activity after the dialog has first
     * seen a focus loss.
     */
    private var lastFocus = true

    /**
     * Each focus gain resends the joypad config, since notifyWebJoyPadConfig checks showing and
     * page state on its own.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) {
            notifyWebJoyPadConfig()
        }

        // only update state for current activity on focus changed event
        if (hasFocus && !lastFocus && activity == SDKConfig.getInstance().activity && !TorviNor.fixResumeUnity()) {
            activity.onWindowFocusChanged(hasFocus)
        }
        lastFocus = hasFocus
    }

    /**
     * Written by the web client callbacks and read by the runnable and the progress callback, so
     * it is marked volatile.
     */
    @Volatile
    private var isPageFinsh = false

    @Volatile
    var isProgressFinish = false
    var noticeJsBridge: JsBridge? = null
    private var isError = false

    /**
     * The reveal state machine. In STEP_ONE it shows the loader and reschedules. In STEP_TWO it
     * reveals the page if both the page and the progress have finished, otherwise it moves to
     * STEP_THREE. In STEP_THREE it treats the load as timed out.
     */
    private val callback = object : Runnable {
        override fun run() {
            when {
                step == STEP_ONE -> {
                    ProgressViewUtils.show(window) //显示loading
                    step = STEP_TWO
                    setCallback(WAIT_TIME)
                }

                step == STEP_TWO -> {
                    // Example: the page finishes at 1200 ms while step is STEP_TWO. The finish
                    // handlers do not reveal during STEP_TWO, so the page is revealed here at 1500
                    // ms, which keeps the loader visible for at least one second.
                    if (isPageFinsh && isProgressFinish) {
                        startAni()    //开始动画
                    } else {
                        step = STEP_THREE
                        setCallback(LONGEST_TIME)
                    }
                }

                step == STEP_THREE -> {
                    // The toast only appears for a dialog meant to be visible; the report, the
                    // failure callback and the dismiss happen either way.
                    if (this@NoticeDialog.isShow) {
                        NoticeUtils.showToast("combo_notice_auth_key_failed")
                    }
                    val hashMap = HashMap<String,String>()
                    hashMap["notice_dialog_url"] = url
                    hashMap["dialog_is_show"] = this@NoticeDialog.isShow.toString()
                    NoticeH5Log.h5Report("notice_webview_load_over_time", hashMap)
                    invokeCallback?.callback(-1, "open notice failed")
                    ProgressViewUtils.hide(window) // 超时隐藏loading
                    dismiss()
                }
            }
        }
    }

    /**
     * During STEP_TWO this only records the flag and leaves the reveal to the pending runnable. In
     * the other steps, if the page has also finished, the timer is cancelled and the reveal starts
     * at once.
     */
    private fun progressFinish() {
        isProgressFinish = true
        if (step != STEP_TWO) {
            if (isPageFinsh) {
                mMainHandler.removeCallbacks(callback)
                startAni()
            }
        }
    }

    private fun setCallback(time: Long) {
        mMainHandler.postDelayed(callback, time)
    }

    /**
     * Stays 0 until the end of init. It is reset to STEP_ONE at each distinct page start.
     */
    private var step = 0
    /**
     * Report URLs that the page asked for while the dialog was hidden; reshow sends them and then
     * clears the list.
     */
    val cacheReportUrlFromH5: MutableList<String> = mutableListOf()
    private var isShow = isShow

    /**
     * Set when a "false" red-point change arrives while the dialog is hidden, so that reshow can
     * forward it.
     */
    var isDisMissRedPoint = false
    var isImportantRedPointDismissed = false


    /**
     * Even with a null or empty array, cookies are still enabled and flushed; each entry is set on
     * the given domain in order.
     */
    private fun syncCookie(domain: String, cookies: Array<String>?) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        if (cookies != null && cookies.isNotEmpty()) {
            for (cookie in cookies) {
                cookieManager.setCookie(domain, cookie)
            }
        }
        cookieManager.flush()
    }

    /**
     * The notification is sent before the dialog is hidden so that listeners observe it while the
     * dialog is still up.
     */
    override fun dismiss() {
        // dismiss 前发送通知
        InvokeNotify.notify("before_hide_notice", "")

        super.dismiss()
        fpsTimer?.closeTimer()
    }

    //重新显示公告
    fun reshow() {
        if (isError) {
            ComboLog.d("load cache login url failed")
            return
        }
        isShow = true
        if (isDisMissRedPoint) {
            InvokeNotify.notify("notice_red_point", "false")
        }
        if (isImportantRedPointDismissed) {
            InvokeNotify.notify("notice_important_red_point", "false")
        }
        if (cacheReportUrlFromH5.isNotEmpty()) {
            for (url in cacheReportUrlFromH5) {
                // Queued reports carry the common headers plus one header per announcement
                // parameter. For example, a parameter "lang" with value "en" becomes the header
                // x-rpc-lang: en.
                NetClient.Builder().build().url(url).withRequestConfig {
                    ComboNetClient.fullCommonHeader(it)
                    announcementParams?.forEach { (key, value) ->     //设置网络请求的headers
                        it.header("x-rpc-" + key, value)
                    }
                    it
                }.enqueue(CommonCallback.EMPTY)
            }
            cacheReportUrlFromH5.clear()
        }
        show()
        if (isPageFinsh && isProgressFinish) {
            startAni()
        }
    }

    /**
     *   重点红点状态改变
     */
    fun importantRedPointStateChange(state: String?) {
        if ("false" == state) {
            if (isShowing) {
                InvokeNotify.notify("notice_important_red_point", "false")
            } else {
                isImportantRedPointDismissed = true
            }
        } else {
            InvokeNotify.notify("notice_important_red_point", "true")
        }
        val hashMap = HashMap<String, String?>()
        hashMap["notice_dialog_url"] = url
        hashMap["dialog_is_showing"] = isShowing.toString()
        hashMap["dialog_is_dismiss_important_red_point"] = isImportantRedPointDismissed.toString()
        hashMap["dialog_important_red_point_change_state"] = state
        NoticeH5Log.h5Report("notice_important_red_point_change", hashMap)
    }

    /**
     *   普通红点状态改变
     */
    fun redPointChange(state: String?) {
        if ("false" == state) {
            if (isShowing) {
                InvokeNotify.notify("notice_red_point", "false")
            } else {
                isDisMissRedPoint = true
            }
        } else {
            InvokeNotify.notify("notice_red_point", "true")
        }
        val hashMap = HashMap<String, String?>()
        hashMap["notice_dialog_url"] = url
        hashMap["dialog_is_showing"] = isShowing.toString()
        hashMap["dialog_is_dismiss_red_point"] = isDisMissRedPoint.toString()
        hashMap["dialog_red_point_change_state"] = state
        NoticeH5Log.h5Report("notice_red_point_change", hashMap)
    }

    override fun onBackPressed() {
        // Back first walks the page's history and hides the cover; it only closes the dialog once
        // there is no history left.
        if (webView.webView.canGoBack()) {
            webView.hideCover()
            webView.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Key-up events whose source carries every bit of this mask are consumed here and never
        // reach the dialog's default handling.
        if (event.source and 1025 == 1025) {
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Final teardown. It hides the loader, cancels the pending step, drops the dialog from the
     * handler's cache and unregisters all six bridge names so that a later dialog can register its
     * own. It then clears progress bars, sends the close notice, destroys the web view and calls
     * onClose on each listener.
     */
    override fun onDetachedFromWindow() {
        ProgressViewUtils.hide(window)
        super.onDetachedFromWindow()
        mMainHandler.removeCallbacks(callback)
        if (NoticeHandler.instance.dialogCache.keys.contains(this)) {
            NoticeHandler.instance.dialogCache.remove(this)
        }
        JsFactory.remove(ANNOUNCE_REQUEST)
        JsFactory.remove(ANNOUNCE_RED_POINT)
        JsFactory.remove(ANNOUNCE_IMPORTANT_RED_POINT)
        JsFactory.remove(CLOSE)
        JsFactory.remove(PUSH_ANN_LIST)
        JsFactory.remove(CONSUME_RED_POINT)
        ProgressViewUtils.clearWinProgressBar()
        InvokeNotify.notify("uniwebview", "uniwebview://close")
        WebViewManager.getInstance().onDestroy(webView.webView)
        for (onAnnouncementEvent in NoticeModule.onAnnouncementEvents) {
            onAnnouncementEvent.onClose()
        }
    }

    /**
     * Removes the watermark that show adds and stops joypad config updates that were subscribed in
     * init.
     */
    override fun onStop() {
        super.onStop()
        val dialogWindow = window
        if (dialogWindow != null) {
            val internalModule = ComboInternal.waterMarkModuleInternal()
            internalModule?.removeWaterMark(dialogWindow)
        }
        JoyPadConfig.unsubscribeWebviewOnConfigChange(mOnJoyPadConfigChange)
    }

    init {
        //组装cookie string
        val json = JSONObject()
        json.put("app_id", ConfigCenter.currentConfig().appId)
        json.put("channel_id", SDKInfo.channelId)
        val account = MHYCombo.accountModule()?.loginData
        //登录数据
        json.put("open_id", account?.openId ?: "")
        json.put("combo_token", account?.token ?: "")
        val cookieCipher = RSAUtils.encryptByPublicKey(json.toString(), PUBLIC_KEY)

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)

        // The window is prepared before the web view is created and set as content.
        prepareWindow()
        // Page callbacks feed the loading state machine and, on errors, stop the load.
        webClient = object : BaseWebClient() {
            private var currentUrl: String? = null
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                ComboLog.d("shouldOverrideUrlLoading url :$url")
                val hashMap = HashMap<String, String?>()
                hashMap["url"] = url
                WebviewH5Log.h5Report(
                    "webview_client_callback_should_override_url_loading",
                    WebviewType.WEBVIEW_TYPE_NOTICE.webviewType,
                    hashMap,
                    WebviewType.WEBVIEW_TYPE_NOTICE
                )
                // Only URLs with the client's key prefix are treated as commands: each one is
                // passed to the event handler and then dispatched by its authority. Authorities
                // not matched here, and every other URL, fall through to the base client.
                if (!TextUtils.isEmpty(url) && url!!.startsWith(BaseWebClient.URL_KEY)) {
                    eventHandler?.onEvent(url)
                    val data = Uri.parse(url)
                    when (data.authority) {
                        "close" -> {
                            invokeCallback?.callback(0, "user close notice")
                            dismiss()
                            //关闭时检查红点是否需要消除
                            NoticeHandler.instance.checkRedPointText()
                            return true
                        }

                        "remove_close" -> {
                        }

                        "load_url" -> {
                        }

                        "announcement_red_point" -> {
                            val status = data.getQueryParameter("state")
                            //红点消除
                            redPointChange(status)
                        }

                        "announce_req" -> {
                            val serverUrl = data.getQueryParameter("url")
                            // Only an address on the notice page's host, as the app configured it, is requested or kept
                            // for the later report with the headers
                            if (Uri.parse(serverUrl.orEmpty()).host != Uri.parse(NoticeUtils.getAnnounceUrl(context).orEmpty()).host) {
                                return true
                            }
                            // A visible dialog sends the request now without the x-rpc headers; a
                            // hidden one queues any non-empty URL so that reshow can send it with
                            // those headers.
                            if (isShowing && serverUrl != null) {
                                NetClient.Builder().build().url(serverUrl).enqueue(CommonCallback.EMPTY)
                            } else {
                                if (!TextUtils.isEmpty(serverUrl)) {
                                    cacheReportUrlFromH5.add(serverUrl!!)
                                }
                            }
                            return true
                        }
                    }
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                ComboLog.d("onPageStarted:$url")
                val hashMap = HashMap<String, String?>()
                hashMap["url"] = url
                WebviewH5Log.h5Report(
                    "webview_client_callback_page_started",
                    WebviewType.WEBVIEW_TYPE_NOTICE.webviewType,
                    hashMap,
                    WebviewType.WEBVIEW_TYPE_NOTICE
                )
                // A repeat start for the same URL leaves the running load state and timer
                // untouched.
                if (url == currentUrl) {
                    return
                }
                ComboLog.d("onPageStarted1:$url")
                currentUrl = url
                // A new URL resets every flag, returns to STEP_ONE and restarts the timer, so the
                // loader only appears if loading takes more than LOADING_TIME.
                isError = false
                isProgressFinish = false
                isPageFinsh = false
                step = STEP_ONE
                super.onPageStarted(view, url, favicon)
                mMainHandler.removeCallbacks(callback)
                mMainHandler.postDelayed(callback, LOADING_TIME)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                ComboLog.d("onPageFinished:$url")
                val hashMap = HashMap<String, String?>()
                hashMap["url"] = url
                WebviewH5Log.h5Report(
                    "webview_client_callback_page_finished",
                    WebviewType.WEBVIEW_TYPE_NOTICE.webviewType,
                    hashMap,
                    WebviewType.WEBVIEW_TYPE_NOTICE
                )
                // A failed load never sets the page as finished, so it can never be revealed.
                if (isError) {
                    return
                }
                isPageFinsh = true
                // This follows the same rule as progressFinish: during STEP_TWO the reveal waits
                // for the pending runnable.
                if (step != STEP_TWO) {
                    if (isProgressFinish) {
                        mMainHandler.removeCallbacks(callback)
                        startAni()      //开始动画
                    }
                }
                notifyWebJoyPadConfig()
                // The will-appear event is only sent when progress has reached 100; a finish that
                // arrives at a lower progress skips it here.
                if ((view?.progress ?: 0) == 100) {
                    notifyWebviewWillAppear()
                }
                WebViewTracker.performance(view, launchWebViewID, webViewTrackType)
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                val errorUrl = request?.url?.toString()
                val networkErr = !NetUtils.isNetworkAvailable(view?.context)
                ComboLog.d("onReceivedHttpError:$request,$errorResponse")
                val hashMap = HashMap<String, String?>()
                hashMap["error_url"] = request?.url?.toString()
                hashMap["network_ava"] = (!networkErr).toString()
                hashMap["error_code"] = errorResponse?.statusCode.toString()
                WebviewH5Log.h5Report(
                    "webview_client_callback_received_http_error",
                    WebviewType.WEBVIEW_TYPE_NOTICE.webviewType,
                    hashMap,
                    WebviewType.WEBVIEW_TYPE_NOTICE
                )
                // An error stops the load if the network is unavailable, the request is for the
                // main frame, or a css or js file whose URL contains bundle_ or vendors_ fails.
                // For example, a failing vendors_app.js stops the load, while a failing image is
                // ignored.
                if (networkErr || request != null && request.isForMainFrame || (errorUrl?.endsWith("css") == true || errorUrl?.endsWith(
                        "js"
                    ) == true) && (errorUrl?.contains("bundle_") == true || errorUrl?.contains("vendors_") == true)
                ) {
                    // The flag blocks the reveal in onPageFinished and makes reshow return early.
                    // A hidden dialog is not dismissed here.
                    isError = true
                    invokeCallback?.callback(-1, "network error")
                    if (isShowing) {
                        NoticeUtils.showToast("combo_notice_auth_key_failed")
                        mMainHandler.removeCallbacks(callback)
                        dismiss()
                    }
                }
            }

            // Uses the same failure rule as onReceivedHttpError, but also reports the error
            // description.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                val errorUrl = request?.url?.toString()
                val networkErr = !NetUtils.isNetworkAvailable(view?.context)
                ComboLog.w("onReceivedError:${request?.url},${request?.isForMainFrame},${!networkErr}")
                val hashMap = HashMap<String, String?>()
                hashMap["error_url"] = request?.url?.toString()
                hashMap["network_ava"] = (!networkErr).toString()
                hashMap["error_code"] = error?.errorCode.toString()
                hashMap["error_description"] = error?.description?.toString()
                WebviewH5Log.h5Report(
                    "webview_client_callback_received_error",
                    WebviewType.WEBVIEW_TYPE_NOTICE.webviewType,
                    hashMap,
                    WebviewType.WEBVIEW_TYPE_NOTICE
                )
                if (networkErr || request != null && request.isForMainFrame || (errorUrl?.endsWith("css") == true || errorUrl?.endsWith(
                        "js"
                    ) == true) && (errorUrl?.contains("bundle_") == true || errorUrl?.contains("vendors_") == true)
                ) {
                    isError = true
                    invokeCallback?.callback(-1, "network error")
                    if (isShowing) {
                        NoticeUtils.showToast("combo_notice_auth_key_failed")
                        mMainHandler.removeCallbacks(callback)
                        dismiss()
                    }
                }
            }
        }

        WebViewTracker.beforeWebViewClick(launchWebViewID, webViewTrackType)
        val applicationContext = activity.applicationContext
        webView =
            ExWebView(applicationContext, 2, "", webClient)
        WebViewTracker.webViewCreated(launchWebViewID, webViewTrackType)
        fpsTimer = FPSTimer(webView.webView, launchWebViewID, webViewTrackType)
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.visibility = View.INVISIBLE
        webView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(webView)
        // The area decides which domain receives the encrypted cookie. Only the "os" area also
        // sets the extra retention, region and age-gate cookies for the URL.
        if (ConfigCenter.currentConfig().area == "os") {
            syncCookie(".hoyoverse.com", arrayOf("announcement_combo_info=$cookieCipher"))
            LogRetentionHelper.setLrsagCookie(url)
            ComboInternal.passportPlatformOSInternal()?.setBoxAndRegionCookie(url)
            ComboInternal.passportPlatformOSInternal()?.setAgeGateCountryCookie(url)
        } else {
            syncCookie(".landaren.com", arrayOf("announcement_combo_info=$cookieCipher"))
        }
        ComboLog.d("load url $url")
        // Remote debugging of web content is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        webView.webView.loadUrl(url)    //加载具体的url
        val client = WebViewChromeClient(
            SDKConfig.getInstance().activity,
            webView.webView,
            WebviewType.WEBVIEW_TYPE_NOTICE,
            WebviewType.WEBVIEW_TYPE_NOTICE.webviewType
        )
        client.setProgressCallback { view: WebView?, newProgress: Int ->
            ComboLog.d("onProgressChanged:$newProgress")
            // Progress counts as finished at 70 or more once the page has finished, or at 100 even
            // before that. For example, a callback at 80 before the finish does nothing, and a
            // later one at 100 completes progress.
            if (newProgress >= 70 && isPageFinsh) {
                progressFinish()
            } else if (newProgress >= 100 && !isProgressFinish) {
                progressFinish()
            }
        }
        // The decor view is cast without a null check, so the window must already exist at this
        // point, which prepareWindow is called for above.
        client.setVideoShowParentView(window?.decorView as ViewGroup)
        webView.webView.webChromeClient = client

        webView.setAction(object : ExWebView.Action {
            override fun onBack() {
                onBackPressed()
            }

            override fun onClose() {
                dismiss()
            }
        })
        // Registered by name in a shared factory. Creating a second dialog before the first
        // detaches overwrites these entries, and detaching removes them by name.
        JsFactory.register(ANNOUNCE_REQUEST, AnnounceReqBridge(this, announcementParams))
        JsFactory.register(ANNOUNCE_RED_POINT, AnnounceRedPointBridge(this))
        JsFactory.register(ANNOUNCE_IMPORTANT_RED_POINT, AnnounceImportantRedPointBridge(this))
        JsFactory.register(CLOSE, CloseBridge(this))
        JsFactory.register(PUSH_ANN_LIST, PushAnnListBridge())
        JsFactory.register(CONSUME_RED_POINT, ConsumeRedPointBridge())
        val bridge = JsBridge(
            webView.webView,
            WebviewType.WEBVIEW_TYPE_NOTICE,
            WebviewType.WEBVIEW_TYPE_NOTICE.webviewType
        )
        noticeJsBridge = bridge
        // The bridge is exposed to the page under this name and is also kept in noticeJsBridge for
        // calls from native code into the page.
        webView.webView.addJavascriptInterface(bridge, "MiHoYoSDKInvoke")
        setCanceledOnTouchOutside(false)

        hideSystemUI()
        JoyPadConfig.subscribeWebviewOnConfigChange(mOnJoyPadConfigChange)
        // Marks the first step so that the state is consistent before onPageStarted schedules the
        // runnable.
        step = STEP_ONE
    }

    /**
     * Returns if the dialog is meant to be hidden or the web view is already visible. Otherwise it
     * cancels the step timer and hides the loader before the isAniShow guard, so a second call
     * still clears them. It then either shows the view directly or fades and scales it in over
     * ANI_TIME.
     */
    fun startAni() {
        ComboLog.d("startAni")
        if (!isShow) {
            return
        }
        if (webView.visibility == View.VISIBLE) {
            return  // startAni has been started already
        }
        mMainHandler.removeCallbacks(callback)
        ProgressViewUtils.hide(window) // 提前公告加载完成动画执行 隐藏loading
        if (isAniShow) {
            return
        }
        if (NoticeModule.announcementShowWithoutAnimator) {
            webView.visibility = View.VISIBLE
        } else {
            val alphaAnimator = ObjectAnimator.ofFloat(webView, "alpha", 0f, 1f)
            // Both scales start at 0.9, so the page grows to full size while fading from
            // transparent to opaque.
            val scaleXAnimator = ObjectAnimator.ofFloat(webView, "scaleX", 0.9f, 1f)
            val scaleYAnimator = ObjectAnimator.ofFloat(webView, "scaleY", 0.9f, 1f)
            val set = AnimatorSet()
            set.duration = ANI_TIME
            set.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator)
            set.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // Visibility is switched on only when the animation starts, so the view is
                    // never seen at full size before the animation begins.
                    webView.visibility = View.VISIBLE
                }
            })
            set.start()
        }
        isAniShow = true
    }

    /**
     * Does nothing without a window or decor view, or when the activity is finishing or destroyed.
     */
    override fun show() {
        val dialogWindow = window ?: return
        if (dialogWindow.decorView == null) {
            return
        }
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        //显示期间暂时设置FLAG_NOT_FOCUSABLE
        dialogWindow.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        // The system UI is hidden while the window still cannot take focus, and focusability is
        // restored afterwards.
        super.show()
        hideSystemUI()
        //显示后清除FLAG_NOT_FOCUSABLE
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        // After showing, it starts FPS tracking, resends the joypad config and the will-appear
        // event (both are no-ops until the page has finished), and covers the window with the
        // watermark.
        fpsTimer?.startTimer()
        notifyWebJoyPadConfig()
        notifyWebviewWillAppear()
        val internalModule = ComboInternal.waterMarkModuleInternal()
        internalModule?.coverWaterMark(dialogWindow)
    }
}
