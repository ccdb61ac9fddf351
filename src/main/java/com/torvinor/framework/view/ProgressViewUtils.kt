/*
 * Shows and hides a full-screen loading indicator. When the current config is oversea, the
 * activity calls only ask the replaceable UI manager's "Common.Loading" event to show or close its
 * UI, logging any failure. Otherwise a lazily created FullScreenProgress, one for activity calls
 * and one for window calls, is attached to a decor view; show detaches it from any earlier parent
 * first, and hide removes it from whatever parent it has.
 */
package com.torvinor.framework.view

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import android.view.Window
import com.landaRen.support.utils.LogUtils
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.plugin.ui.ReplaceableUIManager

@SuppressLint("StaticFieldLeak")
object ProgressViewUtils {

    @JvmField
    var progressBar: FullScreenProgress? = null

    @JvmField
    var winProgressBar: FullScreenProgress? = null

    /**
     * Drops the reference without detaching the view; the next show(Window) builds a new one.
     */
    fun clearWinProgressBar() {
        winProgressBar = null
    }

    fun hide(activity: Activity?) {
        if (ConfigCenter.currentConfig().isOversea) {
            try {
                ReplaceableUIManager.getInterfaceEvent("Common.Loading").closeUI()
            } catch (tr: Throwable) {
                LogUtils.d("close loading error")
            }
            return
        }

        if (activity == null) return
        val bar = progressBar ?: return
        // The bar is removed from its current parent, which may be another activity's decor view
        // than the one passed in.
        activity.runOnUiThread {
            bar.apply {
                val decorView = activity.window.decorView
                if (decorView is ViewGroup && bar.parent != null) {
                    (parent as ViewGroup).let {
                        it.removeView(bar)
                    }
                }
            }
        }
    }

    fun show(activity: Activity?) {
        if (ConfigCenter.currentConfig().isOversea) {
            try {
                ReplaceableUIManager.getInterfaceEvent("Common.Loading").showUI()
            } catch (tr: Throwable) {
                LogUtils.d("show loading error")
            }
            return
        }

        if (activity == null) return
        activity.runOnUiThread {
            val decorView = activity.window.decorView
            if (decorView is ViewGroup) {
                // Built on the application context, so the shared view does not hold this
                // activity; after the first show it is reused for every later activity.
                val bar = progressBar ?: FullScreenProgress(activity.applicationContext).also {
                    progressBar = it
                }
                bar.apply {
                    // A view may have only one parent, so it is detached from an earlier decor
                    // view before addView.
                    if (parent != null) {
                        (parent as ViewGroup).let {
                            it.removeView(bar)
                        }
                    }
                    decorView.addView(this)
                }
            }
        }
    }


    /**
     * Unlike show(Activity), this ignores the oversea setting and runs on the calling thread, so
     * callers must already be on the UI thread.
     */
    fun show(window: Window?) {
        if (window == null) return
        window.decorView.let {
            if (it is ViewGroup) {
                val bar = winProgressBar ?: FullScreenProgress(window.context).also {
                    winProgressBar = it
                }
                bar.apply {
                    if (parent != null) {
                        (parent as ViewGroup).let {
                            it.removeView(bar)
                        }
                    }
                    it.addView(this)
                }
            }
        }
    }

    fun hide(window: Window?) {
        if (window == null) return
        val bar = winProgressBar ?: return
        bar.apply {
            window.decorView.let {
                if (it is ViewGroup && bar.parent != null) {
                    (parent as ViewGroup).let {
                        it.removeView(bar)
                    }
                }
            }
        }
    }
}
