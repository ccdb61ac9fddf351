package com.torvinor.support.basewebview

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.torvinor.support.basewebview.h5log.WebviewType

/**
 * The chrome client of the SDK's web pages: hands the loading progress to the page's owner and
 * shows a page's full-screen video over the given parent view until the page ends it.
 */
class WebViewChromeClient(
    activity: Activity?,
    private val webView: WebView,
    webviewType: WebviewType,
    webviewName: String
) : WebChromeClient() {

    private var progressCallback: ((WebView?, Int) -> Unit)? = null

    private var videoParent: ViewGroup? = null

    private var videoView: View? = null

    private var videoCallback: CustomViewCallback? = null

    fun setProgressCallback(callback: (WebView?, Int) -> Unit) {
        progressCallback = callback
    }

    /** The view the full-screen video is laid over (usually the window's decor view). */
    fun setVideoShowParentView(parent: ViewGroup?) {
        videoParent = parent
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        progressCallback?.invoke(view, newProgress)
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        val parent = videoParent
        // Without a parent, or while a video is already shown, the page is told to leave full
        // screen at once.
        if (view == null || parent == null || videoView != null) {
            callback?.onCustomViewHidden()
            return
        }
        videoView = view
        videoCallback = callback
        parent.addView(
            view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        webView.visibility = View.INVISIBLE
    }

    override fun onHideCustomView() {
        val view = videoView ?: return
        videoParent?.removeView(view)
        videoView = null
        webView.visibility = View.VISIBLE
        videoCallback?.onCustomViewHidden()
        videoCallback = null
    }
}
