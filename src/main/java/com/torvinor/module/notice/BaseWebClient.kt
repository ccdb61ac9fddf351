package com.torvinor.module.notice

import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView
import com.torvinor.framework.utils.ComboLog
import com.landaRen.support.web.BaseWebViewClient
import com.landaren.combo.framework.InvokeNotify
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

open class BaseWebClient : BaseWebViewClient() {
    interface LoadUrlSubscriber {
        fun finish(url: String?)
        fun onError()
        fun updateTitle(title: String?)
    }

    @JvmField
    var subscriber: LoadUrlSubscriber? = null

    @JvmField
    var isFirst = true

    fun getSubscriber(): LoadUrlSubscriber? {
        val director = runtimeDirector
        if (director != null && director.isRedirect(0)) {
            return director.invocationDispatch(0, this, EmptyArgs.emptyArgs) as LoadUrlSubscriber?
        }
        return subscriber
    }

    fun setSubscriber(subscriber: LoadUrlSubscriber?) {
        val director = runtimeDirector
        if (director != null && director.isRedirect(1)) {
            director.invocationDispatch(1, this, arrayOf<Any?>(subscriber))
            return
        }
        this.subscriber = subscriber
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val director = runtimeDirector
        if (director != null && director.isRedirect(2)) {
            return director.invocationDispatch(2, this, arrayOf<Any?>(view, url)) as Boolean
        }
        ComboLog.d("shouldOverrideUrlLoading url1 :$url")
        if (!TextUtils.isEmpty(url) && url!!.startsWith(URL_KEY)) {
            val uri = Uri.parse(url)
            val host = uri.authority
            return if ("title" == host) {
                val title = uri.getQueryParameter("title")
                // With no subscriber the title is dropped, but the link is still reported as
                // handled.
                subscriber?.updateTitle(title)
                true
            } else {
                InvokeNotify.notify("uniwebview", url)
                true
            }
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        val director = runtimeDirector
        if (director != null && director.isRedirect(3)) {
            director.invocationDispatch(3, this, arrayOf<Any?>(view, url))
            return
        }
        // The subscriber is told before super.onPageFinished runs.
        subscriber?.finish(url)
        super.onPageFinished(view, url)
    }

    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null

        @JvmField
        var companionRuntimeDirector: RuntimeDirector? = null

        @JvmField
        val URL_KEY: String = "uniwebview://"

        /**
         * shouldOverrideUrlLoading reads URL_KEY directly, so a redirected value from this getter
         * does not change which links are intercepted.
         */
        fun getURL_KEY(): String {
            val director = companionRuntimeDirector
            if (director != null && director.isRedirect(0)) {
                return director.invocationDispatch(0, this, EmptyArgs.emptyArgs) as String
            }
            return URL_KEY
        }
    }
}
