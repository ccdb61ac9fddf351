package com.landaren.platform.account.sdk.webview

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.landaren.platform.account.sdk.utils.PorteH5logUtils

open class PorteBaseWebClient : WebViewClient() {
    /**
     * There is a single listener, so a later registerSubscriber call replaces the earlier one.
     */
    private var subscriber: LoadUrlSubscriber? = null

    companion object {
        val URL_KEY = "uniwebview://"
        val SMS_KEY = "sms:"
    }

    /**
     * Opens the messaging app with the sms: URI through ACTION_SENDTO. A null context does
     * nothing, and any launch failure is logged as an alarm with code -1 instead of crashing.
     */
    private fun sendSms(sms: String, context: Context?) {
        try {
            val uri = Uri.parse(sms)
            val intent = Intent(Intent.ACTION_SENDTO, uri)
            context?.startActivity(intent)
        } catch (e: Exception) {
            PorteH5logUtils.alarm(
                logTag = "porte",
                reqType = "send_sms",
                code = -1,
                url = sms,
                extra = mapOf("msg" to "${e?.message}")
            )
        }

    }

    interface LoadUrlSubscriber {
        /**
         * 设置标题
         *
         * [title]
         */
        fun updateTitle(title: String?)

        /**
         * 开始加载显示loading
         *
         */
        fun onStart()

        /**
         * 加载失败
         * [errMsg] 失败信息
         */
        fun onError(errMsg: String?)

        /**
         * 完成加载
         * [view] 当前的webview
         */
        fun finish(view: WebView?, url: String?)
    }

    override fun onPageFinished(webView: WebView?, url: String?) {

        PorteH5logUtils.report(
            logTag = "webview",
            widgetType = "page_finish",
            extra = mapOf("url" to url)
        )
        subscriber?.finish(webView, url)
        super.onPageFinished(webView, url)
    }

    override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {

        PorteH5logUtils.report(
            logTag = "webview",
            widgetType = "page_start",
            extra = mapOf("url" to url)
        )
        subscriber?.onStart()
        super.onPageStarted(webView, url, favicon)
    }


    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Failures on sub-resources, such as a missing image, go only to the default handling and
        // never reach the subscriber.
        if (request?.isForMainFrame == false) return super.onReceivedError(view, request, error)
        // onError returns Unit, so the elvis branch runs the default handling only when no
        // subscriber is registered.
        subscriber?.onError("${request?.url}") ?: super.onReceivedError(view, request, error)

    }

    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // Unlike the request-based overload, this legacy path also raises an alarm with the error
        // code and description.
        PorteH5logUtils.alarm(
            logTag = "webview",
            reqType = "page_error",
            code = -1,
            url = failingUrl ?: "",
            extra = mapOf("code" to errorCode, "msg" to description)
        )
        subscriber?.onError(failingUrl) ?: super.onReceivedError(view, errorCode, description, failingUrl)
    }

    fun registerSubscriber(subscriber: LoadUrlSubscriber) {
        this.subscriber = subscriber
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = "${request?.url}"

        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith(URL_KEY)) {
                val uri = Uri.parse(url)
                if ("title" == uri.authority) {
                    val title = uri.getQueryParameter("title")
                    subscriber?.updateTitle(title)
                }
                return true
            } else if (url.startsWith(SMS_KEY)) {
                // sms: links are handed to sendSms instead of being loaded in the page.
                sendSms(url, view?.context)
                return true
            }
        }
        return super.shouldOverrideUrlLoading(view, request)

    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (!url.isNullOrEmpty()) {
            if (url.startsWith(URL_KEY)) {
                val uri = Uri.parse(url)
                if ("title" == uri.authority) {
                    val title = uri.getQueryParameter("title")
                    subscriber?.updateTitle(title)
                }
                return true
            } else if (url.startsWith(SMS_KEY)) {
                sendSms(url, view?.context)
                return true
            }
        }
        return super.shouldOverrideUrlLoading(view, url)
    }


}
