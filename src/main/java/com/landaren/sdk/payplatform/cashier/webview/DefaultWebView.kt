/*
 * Defines a WebView that applies one fixed configuration whichever constructor is used, since each
 * calls its superclass constructor and then init. init removes scroll bars and overscroll effects,
 * and enables JavaScript, DOM and database storage, file and content access, and pinch zoom
 * without on-screen controls. It also sets wide-viewport layout, accepts cookies, and turns on
 * remote content debugging only when the host app is built debuggable.
 */
package com.landaren.sdk.payplatform.cashier.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.AttributeSet
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

class DefaultWebView : WebView {

    @SuppressLint("SetJavaScriptEnabled")
    private fun init(context: Context) {
        this.isVerticalScrollBarEnabled = false
        this.isHorizontalScrollBarEnabled = false
        this.overScrollMode = View.OVER_SCROLL_NEVER

        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            allowContentAccess = true
            allowFileAccess = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            blockNetworkImage = false
            loadsImagesAutomatically = true
            // Compatibility mode lets an HTTPS page load some insecure subresources, such as
            // images, while the platform still blocks others.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            loadWithOverviewMode = true
            useWideViewPort = true
            saveFormData = true
            savePassword = true
        }

        // CookieManager is process-wide, so accepting cookies here affects every WebView in the
        // app.
        CookieManager.getInstance().run {
            setAcceptCookie(true)
        }
        if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

}
