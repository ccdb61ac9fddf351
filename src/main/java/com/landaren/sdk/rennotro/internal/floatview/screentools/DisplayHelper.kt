package com.landaren.sdk.rennotro.internal.floatview.screentools

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.util.DisplayMetrics

/**
 * Screen measures the launch-link back button lays itself out by: dp to pixels, the activity's
 * display size, the status bar's height and the cut-out (notch) area to keep clear of.
 */
object DisplayHelper {

    fun dp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun screenWidth(activity: Activity): Int = metrics(activity).widthPixels

    fun screenHeight(activity: Activity): Int = metrics(activity).heightPixels

    /** The system's status bar height, or 0 when the system names none. */
    fun statusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** The display cut-out the button must not cover, or null when the screen has none. */
    fun safeArea(activity: Activity): Rect? = NorreLorScreenUtils.getNotchRect(activity)

    private fun metrics(activity: Activity): DisplayMetrics {
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        activity.windowManager.defaultDisplay.getRealMetrics(metrics)
        return metrics
    }
}
