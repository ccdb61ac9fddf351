/*
 * Registers itself as a global layout listener on the activity's decor view from start to close,
 * and measures the soft keyboard on each layout pass. The height is the root view's height minus
 * the bottom of the window's visible frame, less the stable bottom inset from Android 6 on. Only a
 * change from the last reported height reaches the observer.
 */
package com.landaRen.sdk.webview.common.system.software.keyboard

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.ViewTreeObserver

/**
 * Measures the soft keyboard of [activity] from its window's visible frame and tells the observer
 * whenever its height changes, between [start] and [close].
 */
class KeyboardHeightProvider(private val activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {

    private var observer: OnKeyboardChangedListener? = null
    private var lastHeight = 0
    private var started = false

    fun setKeyboardHeightObserver(observer: OnKeyboardChangedListener?) {
        this.observer = observer
    }

    fun start() {
        // A second start without a close would otherwise add the same listener twice.
        if (started) return
        started = true
        activity.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(this)
    }

    fun close() {
        // lastHeight is not reset, so after a restart only a height different from the last one
        // seen is reported.
        started = false
        observer = null
        activity.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val decorView = activity.window?.decorView ?: return
        val visible = Rect()
        decorView.getWindowVisibleDisplayFrame(visible)
        val navigationBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.rootWindowInsets?.stableInsetBottom ?: 0
        } else {
            0
        }
        // Example: root 2400, visible bottom 1500, inset 120 gives 780; with the keyboard down the
        // visible bottom is 2280, giving 0. Any negative result is clamped to 0.
        val height = (decorView.rootView.height - visible.bottom - navigationBarHeight).coerceAtLeast(0)
        if (height == lastHeight) return
        lastHeight = height
        val orientation = activity.resources.configuration.orientation
        // The observer is always told 0 for the navigation height.
        observer?.onChange(height > 0, height, orientation, 0)
    }
}
