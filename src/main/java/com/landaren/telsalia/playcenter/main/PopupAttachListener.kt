/*
 * Shows the main activity's popup window once the anchor view is attached to a window, at the top
 * center with zero x and y offsets. The listener removes itself on first attach, so it acts once.
 */
package com.landaren.telsalia.playcenter.main

import android.view.Gravity
import android.view.View
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 视图观察者,主界面视图弹出窗口观察
 */
class PopupAttachListener(
    private val anchorView: View,
    private val activity: MainActivity
) : View.OnAttachStateChangeListener {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun onViewAttachedToWindow(v: View) {
        if (m__m?.isRedirect("-6c0afb28", 0) == true) {
            m__m?.invocationDispatch("-6c0afb28", 0, this, v)
            return
        }
        // Removing first keeps it one-shot; otherwise each later reattach of the anchor would show
        // the popup again.
        anchorView.removeOnAttachStateChangeListener(this)// 解绑一次性
        // showAtLocation uses v's window, which is why it waits for attach; a null popup from
        // getPopupWindow means nothing is shown.
        MainActivity.getPopupWindow(activity)?.showAtLocation(v, Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 0)
        // 主界面事件弹窗展示在顶部中央Gravity.TOP水平或Gravity.CENTER_HORIZONTAL居中显示
    }

    /**
     * Detach needs no work, since the listener is already gone after the first attach.
     */
    override fun onViewDetachedFromWindow(v: View) {
        if (m__m?.isRedirect("-6c0afb28", 1) == true) {
            m__m?.invocationDispatch("-6c0afb28", 1, this, v)
            return
        }
    }
}
