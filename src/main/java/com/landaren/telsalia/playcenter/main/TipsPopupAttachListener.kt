/*
 * Like PopupAttachListener, shows the activity's popup at the top center once the anchor attaches
 * and then stops listening. Before showing, it logs a debug line and tags the popup's content view
 * with the given tag.
 */
package com.landaren.telsalia.playcenter.main

import android.view.Gravity
import android.view.View
import app.log.SoraLog
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 界面弹出窗口观察者,用于指定绑定至界面的弹窗对象
 */
class TipsPopupAttachListener(
    private val anchorView: View,
    private val activity: MainActivity,
    private val tag: Long
) : View.OnAttachStateChangeListener {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun onViewAttachedToWindow(v: View) {
        if (m__m?.isRedirect("23d3aada", 0) == true) {
            m__m?.invocationDispatch("23d3aada", 0, this, v)
            return
        }
        // Removed before showing so a later reattach cannot show the popup again.
        anchorView.removeOnAttachStateChangeListener(this)// 解绑一次性
        SoraLog.instance.debug("topTipsPopupWindow showAtLocation")
        // The tag is set before the show, so the content view carries it while visible; a null
        // popup skips both tag and show, a null content view skips only the tag.
        MainActivity.getPopupWindow(activity)?.contentView?.setTag(tag)
        MainActivity.getPopupWindow(activity)?.showAtLocation(
            v,
            Gravity.TOP or Gravity.CENTER_HORIZONTAL,
            0,
            0
        )// 主界面事件弹窗展示在顶部中央Gravity.TOP水平或Gravity.CENTER_HORIZONTAL居中显示
    }

    /**
     * Nothing to undo on detach, since the listener removed itself on attach.
     */
    override fun onViewDetachedFromWindow(v: View) {
        if (m__m?.isRedirect("23d3aada", 1) == true) {
            m__m?.invocationDispatch("23d3aada", 1, this, v)
            return
        }
    }
}
