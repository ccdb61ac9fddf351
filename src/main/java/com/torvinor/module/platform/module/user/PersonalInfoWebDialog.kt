/*
 * Shows a full-screen dialog wrapping a CommonDialogWebView that loads the given URL through
 * PersonalInfoWebClient. Back presses and the joypad close event first step back through page
 * history. The close button closes at once. In every case the dialog closes with an exit animation
 * and then dismiss, and detaching the window notifies PersonalInfoViewUtils.onClose. Focus changes
 * are tracked so the host activity gets its focus callback again when the dialog regains focus.
 */
package com.torvinor.module.platform.module.user

import android.app.Activity
import com.torvinor.framework.TorviNor
import com.torvinor.framework.base.SDKConfig
import com.torvinor.support.basewebview.R
import com.torvinor.support.basewebview.common.view.BaseWebDialog
import com.torvinor.support.basewebview.common.view.CommonDialogWebView
import com.torvinor.support.basewebview.joypad.IJoyPadCloseEventProcessor
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 个资网页的Dialog
 */
class PersonalInfoWebDialog(
    activity: Activity,
    url: String
) : BaseWebDialog(activity), IJoyPadCloseEventProcessor {

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    private var contentWebView: CommonDialogWebView? = null

    private val webClient = PersonalInfoWebClient()
    /**
     * Starts true, so the first focus gain is not treated as a return of focus; only a change from
     * false to true triggers the resend in onWindowFocusChanged.
     */
    private var lastFocus = true // 记录上次焦点状态，避免重复回调

    init {
        prepareWindow()
        contentWebView = CommonDialogWebView(activity, webClient).apply {
            // Registering the dialog as the processor routes the joypad close event to
            // onJoyPadCloseEvent.
            setJoyPadCloseEventProcessor(this@PersonalInfoWebDialog)
        }

        contentWebView?.let {
            setContentView(it)
        }
        // 使用contentWebView内部的webView加载url
        contentWebView?.webView?.loadUrl(url)

        // Unlike onBackInvoked, the close button ignores page history.
        contentWebView?.setCloseOnClickListener {
            // 关闭时要执行退出动画，动画完成再调dismiss
            contentWebView?.closeAfterAnimation {
                dismiss()
            }
        }

        hideSystemUI()
    }

    override fun onBackInvoked() {
        val runtimeDirector = m__m
        if(runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            runtimeDirector.invocationDispatch(2, this, arrayOf<Any?>())
            return
        }
        val webView = contentWebView?.webView
        // With no history the dialog closes after the exit animation instead.
        if (webView?.canGoBack() == true) {
            webView.goBack()
        } else {
            // 关闭时要执行退出动画，动画完成再调dismiss
            contentWebView?.closeAfterAnimation {
                dismiss()
            }
        }
    }

    /**
     * 重写返回按钮设置
     */
    override fun onBackPressed() {
        val runtimeDirector = m__m
        if(runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            runtimeDirector.invocationDispatch(1, this, arrayOf<Any?>())
            return
        }

        onBackInvoked()
    }

    override fun onDetachedFromWindow() {
        val runtimeDirector = m__m
        if(runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            runtimeDirector.invocationDispatch(3, this, arrayOf<Any?>())
            return
        }

        // Runs on detach whichever path closed the dialog, so the close notice goes out for close
        // button, back and joypad alike.
        super.onDetachedFromWindow()
        // 通知关闭
        PersonalInfoViewUtils.onClose()
    }

    override fun onJoyPadCloseEvent(): Boolean {
        val runtimeDirector = m__m
        if(runtimeDirector != null && runtimeDirector.isRedirect(4)) {
            return runtimeDirector.invocationDispatch(4, this, arrayOf<Any?>()) as Boolean
        }
        onBackInvoked()
        // 消费该事件
        return true
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        val runtimeDirector = m__m
        if(runtimeDirector != null && runtimeDirector.isRedirect(5)) {
            runtimeDirector.invocationDispatch(5, this, arrayOf<Any?>(hasFocus))
            return
        }
        super.onWindowFocusChanged(hasFocus)
        // 重新获得焦点时补发Activity的焦点回调
        if (hasFocus && !lastFocus && activity == SDKConfig.instance.activity) {
            if (!TorviNor.fixResumeUnity()) {
                activity.onWindowFocusChanged(true)
            }
        }
        lastFocus = hasFocus
    }

    override fun show() {
        val runtimeDirector = m__m
        if(runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, arrayOf<Any?>())
            return
        }

        // Set on the window attributes before super.show() so it applies when the window appears.
        if (contentWebView?.webviewFadeInOutEnable() == true) {
            window?.attributes?.windowAnimations = R.style.webDialogAnimation
        }
        super.show()
    }
}
