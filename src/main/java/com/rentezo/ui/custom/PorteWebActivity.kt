package com.rentezo.ui.custom

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.view.DisplayCutout
import android.view.WindowInsets
import android.view.WindowManager
import androidx.annotation.RequiresApi
import com.torvinor.framework.base.SDKConfig
import com.torvinor.openapi.ComboApplication
import com.torvinor.support.basewebview.common.utils.ScreenUtils
import com.torvinor.support.basewebview.joypad.IJoyPadCloseEventProcessor
import com.landaRen.sdk.platform.MDKInternal
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.module.BaseActivity
import com.landaRen.sdk.platform.module.kibana.MDKKibanaReport
import com.landaRen.support.utils.ActivityManager
import com.landaRen.support.utils.NorreLorScreenUtils
import com.landaRen.support.utils.LogUtils
import com.landaren.combo.account.LoginFlowTracker
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.framework.InvokeNotify
import com.landaren.platform.account.sdk.ui.IPorteWebEventListener
import com.landaren.platform.account.sdk.webview.IWebJSCallback
import java.util.HashMap

/**
 * 一个统一的界面容器类，用于显示任意URL
 */
class PorteWebActivity(sdkActivity: SdkActivity, intent: Intent) :
    BaseActivity(sdkActivity, intent) {
    override fun comboUIEvent() = true
    private var url: String = ""
    private lateinit var contentView: PorteWebContainerView
    private var eventListener: IPorteWebEventListener? = null
    /**
     * Set to true once the close notification has been sent, so that onDestroy only sends it when
     * no other path has.
     */
    private var hasNotifiedClose = false
    /**
     * Kept as a field because the same instance goes to the listener's onCreate and later to its
     * onDestroy.
     */
    private var jsCloseCallback: IWebJSCallback? = null

    /**
     * When webview animation is enabled, the screen exits with a fade-out and no enter animation;
     * otherwise the base transition is used.
     */
    override fun onExitAnim() {
        if (ComboInternal.info().webviewAnimationEnable)
            sdkActivity.overridePendingTransition(0, android.R.anim.fade_out)
        else super.onExitAnim()
    }

    override fun onCreate() {
        super.onCreate()
        val url = intent.getStringExtra("web_url")
        // The listener only exists if openWeb registered this exact URL. A missing extra or an
        // unregistered URL reports the error and closes the screen straight away.
        val listener = webListeners[url]
        if (listener == null || url == null) {
            MDKKibanaReport.report(
                "passport",
                "open_web",
                -1,
                msgObject = mapOf("msg" to "porte web param error, url: $url")
            )
            sdkActivity.finish()
            // Set before onDestroy runs so that the close notification below is sent only once.
            hasNotifiedClose = true
            InvokeNotify.notify("uniwebview", "uniwebview://close")
            LoginFlowTracker.openWebError(url, "porte web param error")
            return
        }
        this.eventListener = listener
        this.url = url
        contentView = PorteWebContainerView(sdkActivity, listener).apply {
            // A joypad close is handled like a system back and returns true to mark the event as
            // consumed.
            setJoyPadCloseEventProcessor(object : IJoyPadCloseEventProcessor {
                override fun onJoyPadCloseEvent(): Boolean {
                    sdkActivity.onBackInvoked()
                    return true
                }
            })
        }

        sdkActivity.setContentView(contentView)
        contentView.loadUrl(url)
        NorreLorScreenUtils.deal(sdkActivity, true)
        setKeyBoard()
        // Back hands the WebView to the listener together with a callback that closes the screen,
        // so the listener chooses between navigating the page and closing.
        contentView.setBackOnClickListener {
            eventListener?.onBackButtonClick(contentView.webView) {
                onCloseClick()
            }
        }

        contentView.setCloseOnClickListener {
            // When the page has history, close acts at once. When it has none, it goes through the
            // listener the same way the back button does.
            if (contentView.webView.canGoBack()) {
                onCloseClick()
            } else {
                eventListener?.onBackButtonClick(contentView.webView) {
                    onCloseClick()
                }
            }
        }

        jsCloseCallback = object : IWebJSCallback {
            // For a button-initiated close, the listener hears about it before the animation runs.
            // The isFinishing check stops repeated close requests from finishing the shell twice.
            override fun onClose(fromButton: Boolean) {
                if (fromButton) {
                    eventListener?.onCloseButtonClick()
                }
                contentView.closeAfterAnimation {
                    if (!sdkActivity.isFinishing) {
                        sdkActivity.finish()
                        // activity已经finish
                        hasNotifiedClose = true
                        InvokeNotify.notify(
                            "uniwebview",
                            "uniwebview://close"
                        )
                    }
                }
            }
        }
        eventListener?.onCreate(sdkActivity, jsCloseCallback)
    }

    /**
     * The back and gesture flags are ignored. Without a listener, back does nothing here.
     */
    override fun onBackPressed(back: Boolean, gesture: Boolean) {
        if (eventListener != null) {
            eventListener?.onBackButtonClick(contentView.webView) {
                onCloseClick()
            }
        }
    }

    override fun onDestroy() {
        // On a configuration-change recreation this returns early, so the URL stays in
        // webListeners and the recreated instance's onCreate can find its listener again.
        if (sdkActivity != null && sdkActivity.isChangingConfigurations && !sdkActivity.isFinishing) {
            LogUtils.w("activity destroy because isChangingConfigurations")
            return
        }
        eventListener?.onDestroy(jsCloseCallback)
        // Removes this URL's listener and resets the static show flag.
        onClose(url)
        if (!hasNotifiedClose) {
            InvokeNotify.notify(
                "uniwebview",
                "uniwebview://close"
            )
        }
        ActivityManager.getInstance().onDestroy(
            PorteWebActivity::class.java.name, mSdkActivity
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        MDKInternal.passportPlatform()?.onActivityResult(sdkActivity, requestCode, resultCode)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        MDKInternal.passportPlatform()?.onRequestPermissionsResult(
            sdkActivity,
            requestCode,
            permissions,
            grantResults
        )
    }

    /**
     * Unlike the JS close path, onCloseButtonClick is reported after the animation, and it is
     * reported even if the shell was already finishing.
     */
    private fun onCloseClick() {
        contentView.closeAfterAnimation {
            if (!sdkActivity.isFinishing) {
                sdkActivity.finish()
                // activity已经finish
                hasNotifiedClose = true
                InvokeNotify.notify("uniwebview", "uniwebview://close")
            }
            eventListener?.onCloseButtonClick()
        }
    }

    /**
     * On API 30 and above, the root gets bottom padding equal to the IME inset. For example, an
     * 800 px keyboard gives 800 px of padding, and the padding is 0 when the keyboard is hidden.
     * Older versions rely on adjustResize, with the keyboard initially hidden.
     */
    private fun setKeyBoard() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            sdkActivity.window?.decorView?.fitsSystemWindows = false
            contentView.rootView.setOnApplyWindowInsetsListener { v, insets ->
                val navigationHigh = insets.getInsets(WindowInsets.Type.ime()).bottom
                contentView.rootView.setPadding(0, 0, 0, navigationHigh)
                processCompat(insets)
                insets
            }
        } else {
            sdkActivity.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }
    }

    private fun processCompat(windowInsets: WindowInsets) {
        val window = sdkActivity.window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The navigation bar is adapted for a notch only when the window draws into short-edge
            // cutouts and the SDK activity is locked to portrait.
            if (window.attributes.layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                && SDKConfig.instance.activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            ) {
                val cutout = windowInsets.displayCutout
                if (cutout == null) {
                    LogUtils.e("cutout==null, is not notch screen")
                } else {
                    val rects = cutout.boundingRects
                    if (rects.isEmpty()) {
                        LogUtils.d("不支持刘海")
                    } else {
                        for (rect in rects) {
                            adaptNorrelor(cutout)
                        }
                    }
                }
            }
        }
    }


    /**
     * Sets the navigation bar height to 88 converted by ScreenUtils.getPx plus the cutout's top
     * safe inset, and pads its top by that inset. For example, an inset of 100 gives a height of
     * getPx(88) + 100 and a top padding of 100. The change is posted to the view's queue rather
     * than applied immediately.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    private fun adaptNorrelor(cutout: DisplayCutout) {
        contentView.navigationBar.let {
            it.post {
                it.layoutParams.height =
                    ScreenUtils.getPx(sdkActivity, 88) + cutout.safeInsetTop
                it.setPadding(0, cutout.safeInsetTop, 0, 0)
            }
        }
    }

    companion object {
        /**
         * Set to true by openWeb and false by onClose. It is one global flag, not a per-URL one.
         */
        private var show = false
        /**
         * Keyed by URL. Opening the same URL twice replaces the earlier listener, and closing
         * either screen removes the shared entry.
         */
        private val webListeners = HashMap<String, IPorteWebEventListener>()

        fun openWeb(url: String, eventListener: IPorteWebEventListener) {
            show = true
            webListeners[url] = eventListener
            // The intent is built from the current activity but started through MDKConfig's
            // activity. NEW_TASK is set on the intent.
            val intent = Intent(
                ComboApplication.getCurrentActivity(),
                SdkActivity::class.java
            )
            intent.putExtra("model", "com.rentezo.ui.custom.PorteWebActivity")
            intent.putExtra("web_url", url)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            MDKConfig.getInstance().activity.startActivity(intent)
        }

        fun isShow(): Boolean {
            return show
        }

        /**
         * Called by onDestroy, and also callable from outside to unregister a URL.
         */
        fun onClose(url: String) {
            webListeners.remove(url)
            show = false
        }
    }
}
