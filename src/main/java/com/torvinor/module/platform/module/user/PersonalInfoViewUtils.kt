/*
 * Opens the personal-info web page in a PersonalInfoWebDialog over the current activity, and sends
 * the close notice on the "uniwebview" channel. The dialog calls onClose when its window detaches.
 * Each method first checks m__m with its own index (0 for open, 1 for onClose). If that redirects,
 * the call is dispatched there and the body is skipped.
 */
package com.torvinor.module.platform.module.user

import com.torvinor.openapi.ComboApplication
import com.landaren.combo.framework.InvokeNotify
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 个资网页的工具
 *
 */
object PersonalInfoViewUtils {
    const val UNI_WEBVIEW: String = "uniwebview"

    const val UNI_WEBVIEW_CLOSE: String = "uniwebview://close"

    @JvmField
    var m__m: RuntimeDirector? = null

    /**
     * 打开webview
     *
     * @param url 网页跳转地址
     */
    fun open(url: String) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, arrayOf<Any?>(url))
            return
        }
        PersonalInfoWebDialog(ComboApplication.getCurrentActivity(), url).show()
    }

    /**
     * 关闭时调用此方法，用于回调通知
     */
    fun onClose() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            runtimeDirector.invocationDispatch(1, this, arrayOf<Any?>())
            return
        }
        InvokeNotify.notify(UNI_WEBVIEW, UNI_WEBVIEW_CLOSE)
    }
}
