package com.torvinor.support.basewebview.common

import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView
import com.torvinor.support.basewebview.h5log.WebviewH5Log
import com.torvinor.support.basewebview.h5log.WebviewType
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.web.BaseWebViewClient

open class BaseWebClient : BaseWebViewClient() {

    /**
     * Optional receiver of load events, and every callback skips it while it is null.
     */
    var subscriber: LoadUrlSubscriber? = null

    private var isFirst = true

    override fun onPageFinished(view: WebView?, url: String?) {
        subscriber?.let { subscriber ->
            subscriber.finish(view, url)
        }

        hashMapOf<String, String?>().apply {
            put("url", url)
        }.also {
            val webviewType = WebviewType.WEBVIEW_TYPE_MDK_OR_CHANNEL
            // Each report passes WEBVIEW_TYPE_MDK_OR_CHANNEL both as the type string and as the
            // type argument.
            WebviewH5Log.h5Report("webview_client_callback_page_finished", webviewType.webviewType, it, webviewType)
        }

        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, bitmap: Bitmap?) {
        subscriber?.let { subscriber ->
            subscriber.onStart()
        }

        hashMapOf<String, String?>().apply {
            put("url", url)
        }.also {
            val webviewType = WebviewType.WEBVIEW_TYPE_MDK_OR_CHANNEL
            WebviewH5Log.h5Report("webview_client_callback_page_started", webviewType.webviewType, it, webviewType)
        }

        super.onPageStarted(view, url, bitmap)
    }


    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        hashMapOf<String, String?>().apply {
            put("error_url", failingUrl)
            put("error_code", "$errorCode")
            put("error_description", description)
        }.also {
            val webviewType = WebviewType.WEBVIEW_TYPE_MDK_OR_CHANNEL
            WebviewH5Log.h5Report("webview_client_callback_received_error", webviewType.webviewType, it, webviewType)
        }

        // Fall back to the default handling only when nobody subscribed
        subscriber?.let { subscriber ->
            subscriber.onError(url = failingUrl)
        } ?: super.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        LogUtils.d("shouldOverrideUrlLoading url :$url")
        if (!TextUtils.isEmpty(url)) {
            if (url!!.startsWith(URL_KEY)) {
                val uri = Uri.parse(url)
                if ("title" == uri.authority) {
                    val title = uri.getQueryParameter("title")
                    subscriber?.let { subscriber ->
                        subscriber.updateTitle(title)
                    }
                }
                return true
            }
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    interface LoadUrlSubscriber {
        fun onStart()
        fun finish(view: WebView?, url: String?)
        fun updateTitle(title: String?)
        fun onError(url: String?)
    }

    companion object {
        val URL_KEY = "uniwebview://"
    }

}
