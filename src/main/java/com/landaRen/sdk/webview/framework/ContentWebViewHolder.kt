package com.landaRen.sdk.webview.framework

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inspector.WindowInspector
import android.widget.FrameLayout
import com.landaRen.sdk.webview.MiHoYoWebview
import com.landaRen.sdk.webview.common.view.ContentWebView
import com.torvinor.openapi.ComboApplication
import org.json.JSONObject

/**
 * One named web view the game drives (load, show over its screen at a frame, hide, close): holds
 * the page and the settings the game gave it. Frames come in the game's own coordinates
 * (unityWidth x unityHeight) and are scaled to the screen.
 */
class ContentWebViewHolder @JvmOverloads constructor(
    activity: Activity?,
    val name: String,
    animOption: Int = 3
) {
    private val activity: Activity? = activity ?: ComboApplication.getCurrentActivity()

    val contentWebView: ContentWebView =
        ContentWebView((this.activity ?: ComboApplication.getContext()) as Context, name, animOption)

    private var hidden = true
    private var hiddenDueToLifeCycle = false
    private var backEnabled = true
    private var frame: IntArray? = null

    init {
        contentWebView.setActivity(this.activity)
        // The page's close mark closes it.
        contentWebView.setCloseOnClickListener { close() }
        // The back key closes the open page (on its release) while its back is enabled, before its window sees the key.
        contentWebView.onBackKey = { (!hidden && backEnabled).also { on -> if (on && it.action == KeyEvent.ACTION_UP) close() } }
    }

    var userAgent: String
        get() = contentWebView.webView.settings.userAgentString ?: ""
        set(value) {
            contentWebView.webView.settings.userAgentString = value
        }

    fun load(url: String?) {
        if (!url.isNullOrEmpty()) {
            contentWebView.webView.loadUrl(url)
        }
    }

    /** Lays the page over the game's screen (at the last frame set, or the whole screen), above what it has open. */
    fun show() {
        hidden = false
        hiddenDueToLifeCycle = false
        if (contentWebView.parent == null) {
            val root = topWindow() ?: return
            root.addView(contentWebView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        applyFrame()
        contentWebView.visibility = View.VISIBLE
    }

    /** The activity's top window: the last shown of its own and its dialogs' (listed from Android 10), else its own. */
    private fun topWindow(): ViewGroup? {
        val token = activity?.window?.attributes?.token
        val windows = if (token != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) WindowInspector.getGlobalWindowViews() else emptyList()
        return (windows.lastOrNull { it.isShown && (it.layoutParams as? WindowManager.LayoutParams)?.token === token } ?: activity?.window?.decorView) as? ViewGroup
    }

    fun hide() {
        hidden = true
        contentWebView.visibility = View.GONE
    }

    fun isHide(): Boolean = hidden

    /** Hidden because the game went to the background; shown again when it comes back. */
    fun hideDueToLifeCycle() {
        hide()
        hiddenDueToLifeCycle = true
    }

    fun isHideDueToLifeCycle(): Boolean = hiddenDueToLifeCycle

    fun close() {
        hidden = true
        contentWebView.closeAfterAnimation { contentWebView.destroy() }
        MiHoYoWebview.listener?.onClose(name)
    }

    fun setFrame(x: Int, y: Int, width: Int, height: Int, unityWidth: Int, unityHeight: Int) {
        frame = intArrayOf(x, y, width, height, unityWidth, unityHeight)
        applyFrame()
    }

    /** As [setFrame]; the game's dpi does not change the scaling to the screen. */
    fun setFrameSupportDynamicDpi(x: Int, y: Int, width: Int, height: Int, unityWidth: Int, unityHeight: Int, dpi: Float) {
        setFrame(x, y, width, height, unityWidth, unityHeight)
    }

    private fun applyFrame() {
        val f = frame ?: return
        val screen = screenSize()
        val scaleX = if (f[4] > 0) screen.first.toFloat() / f[4] else 1f
        val scaleY = if (f[5] > 0) screen.second.toFloat() / f[5] else 1f
        contentWebView.x = f[0] * scaleX
        contentWebView.y = f[1] * scaleY
        val params = contentWebView.layoutParams ?: ViewGroup.LayoutParams(0, 0)
        params.width = (f[2] * scaleX).toInt()
        params.height = (f[3] * scaleY).toInt()
        contentWebView.layoutParams = params
    }

    private fun screenSize(): Pair<Int, Int> {
        val metrics = (activity ?: ComboApplication.getContext()).resources.displayMetrics
        return metrics.widthPixels to metrics.heightPixels
    }

    fun setZoomEnable(enable: Boolean) {
        contentWebView.webView.settings.setSupportZoom(enable)
        contentWebView.webView.settings.builtInZoomControls = enable
        contentWebView.webView.settings.displayZoomControls = false
    }

    fun setBouncesEnabled(enable: Boolean) {
        contentWebView.webView.overScrollMode = if (enable) View.OVER_SCROLL_ALWAYS else View.OVER_SCROLL_NEVER
    }

    fun setBackEnabled(enable: Boolean) {
        backEnabled = enable
    }

    fun isBackEnabled(): Boolean = backEnabled

    fun hideNavigationBar(hide: Boolean) {
        if (contentWebView.isNavigationExist()) {
            contentWebView.navigationBar.visibility = if (hide) View.GONE else View.VISIBLE
        }
    }

    /** The screen as the page sees it: size in pixels and density. */
    @SuppressLint("DefaultLocale")
    fun getNativeScreenInfo(): String {
        val metrics = (activity ?: ComboApplication.getContext()).resources.displayMetrics
        return JSONObject()
            .put("width", metrics.widthPixels)
            .put("height", metrics.heightPixels)
            .put("density", metrics.density.toDouble())
            .toString()
    }
}
