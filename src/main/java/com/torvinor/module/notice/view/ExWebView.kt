package com.torvinor.module.notice.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.torvinor.module.notice.BaseWebClient
import com.torvinor.support.base.UIConfigCenter
import com.landaRen.support.utils.ScreenUtils

/**
 * The notice page's web container: a [webView] driven by [client], with the navigation header
 * (back and close, told to the [Action]) when [type] is 1, and a cover over the page while it
 * failed to load. The notice dialog uses type 2: the page brings its own close button.
 */
@SuppressLint("ViewConstructor", "SetJavaScriptEnabled")
class ExWebView(
    context: Context,
    private val type: Int,
    title: String,
    private val client: BaseWebClient
) : LinearLayout(context), BaseWebClient.LoadUrlSubscriber {

    /** What the header's buttons do. */
    interface Action {
        fun onBack()
        fun onClose()
    }

    val webView: WebView = WebView(context)
    private val header: SimpleHeaderView? = if (type == 1) SimpleHeaderView(context, title) else null
    private val cover: TextView = TextView(context)
    private var action: Action? = null

    init {
        orientation = VERTICAL
        header?.let {
            it.backListener = { action?.onBack() }
            it.closeListener = { action?.onClose() }
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.getDesignPx(context, 88)))
        }
        val page = FrameLayout(context)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.setBackgroundColor(Color.TRANSPARENT)
        client.subscriber = this
        webView.webViewClient = client
        page.addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        cover.gravity = Gravity.CENTER
        cover.setBackgroundColor(UIConfigCenter.Colors.MODULE_FILL)
        cover.setTextColor(UIConfigCenter.Colors.BODY_TEXT)
        cover.text = "Failed to load"
        cover.visibility = View.GONE
        page.addView(cover, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        addView(page, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun setAction(action: Action?) {
        this.action = action
    }

    /** Takes the failure cover off the page (before going back to the previous page). */
    fun hideCover() {
        cover.visibility = View.GONE
    }

    override fun finish(url: String?) {
    }

    override fun onError() {
        cover.visibility = View.VISIBLE
    }

    override fun updateTitle(title: String?) {
        header?.setHeader(title.orEmpty())
    }
}
