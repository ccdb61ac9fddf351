package com.torvinor.support.basewebview

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.torvinor.support.basewebview.h5log.WebviewH5Log
import com.torvinor.support.basewebview.h5log.WebviewType

/**
 * Chrome client of the SDK's web dialogs: passes the load progress to the owner's callback and
 * shows a page's full-screen video over [videoShowParentView] until the page ends it.
 */
class WebViewChromeClient(
    private val activity: Activity?,
    private val webView: WebView,
    private val webviewType: WebviewType,
    private val name: String
) : WebChromeClient() {

    private var progressCallback: ((WebView?, Int) -> Unit)? = null
    private var videoShowParentView: ViewGroup? = null
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    fun setProgressCallback(callback: (view: WebView?, newProgress: Int) -> Unit) {
        progressCallback = callback
    }

    /** Where a page's full-screen video is shown (the dialog's or activity's decor view). */
    fun setVideoShowParentView(parent: ViewGroup?) {
        videoShowParentView = parent
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        progressCallback?.invoke(view, newProgress)
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        val parent = videoShowParentView
        if (view == null || parent == null || customView != null) {
            callback?.onCustomViewHidden()
            return
        }
        customView = view
        customViewCallback = callback
        parent.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        webView.visibility = View.INVISIBLE
        WebviewH5Log.h5Report("webview_show_custom_view", name, hashMapOf(), webviewType)
    }

    override fun onHideCustomView() {
        val view = customView ?: return
        videoShowParentView?.removeView(view)
        customView = null
        webView.visibility = View.VISIBLE
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }
}
