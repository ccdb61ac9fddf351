/*
 * Shows one confirmation dialog on the current activity and runs an optional callback when the
 * user confirms or closes it. The shared dialog field holds the latest dialog, so a new call first
 * dismisses one that is still showing before building the next. Every entry point first checks
 * m__m: when it reports a redirect for its index, the arguments go to invocationDispatch and the
 * local body is skipped.
 */
package com.torvinor.module.platform.utils

import com.torvinor.framework.view.EnsureTipsDialog
import com.torvinor.openapi.ComboApplication
import com.landaren.hotfix.runtime.patch.RuntimeDirector

object EnsureTipsDialogUtils {

    @JvmField
    var dialog: EnsureTipsDialog? = null
    @JvmField
    var m__m: RuntimeDirector? = null
    /**
     * 确认提示弹窗
     * [closable]是否可立即关闭，默认为true
     * [onEnsure]点击确定或关闭之后的回调
     */
    fun show(tips: String, onEnsure: (() -> Unit)? = null, closable: Boolean = true) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, EnsureTipsDialogUtils, arrayOf(tips, onEnsure, closable))
            return
        }

        try {
            dialog?.run {
                if (isShowing) {
                    dismiss()
                    dialog = null
                }
            }
            dialog = EnsureTipsDialog(ComboApplication.getCurrentActivity(), tips, PlatformTools.getString("combo_platform_ensure"))
            // With cancelable false the back key does not close the dialog, so it ends only
            // through the listeners below.
            dialog?.setCancelable(false)
            dialog?.show()

            dialog?.setEnsureListener {
                val ensureDirector = m__m
                if (ensureDirector != null && ensureDirector.isRedirect(1)) {
                    ensureDirector.invocationDispatch(1, null, arrayOf(onEnsure, it))
                    return@setEnsureListener
                }
                dialog?.dismiss()
                onEnsure?.invoke()
            }
            // When closable is false no close listener is attached, so confirming is the only path
            // that runs onEnsure; when true, closing runs it as well.
            if (closable) {
                dialog?.setCloseable(true)
                dialog?.setCloseListener {
                    val closeDirector = m__m
                    if (closeDirector != null && closeDirector.isRedirect(2)) {
                        closeDirector.invocationDispatch(2, null, arrayOf(onEnsure, it))
                        return@setCloseListener
                    }
                    dialog?.dismiss()
                    onEnsure?.invoke()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
