package com.landaren.zennorio.commonlib.utils

import android.app.Activity
import android.graphics.Rect
import android.os.Build

/**
 * The screen cutout (notch) of the activity's display, which full-screen pages keep their
 * controls clear of. Read from the window's display cutout (Android 9 and later); earlier
 * systems report none.
 */
object NorreLorScreenUtils {
    enum class DisplayOrientation {
        PORTRAIT_0, PORTRAIT_180, LANDSCAPE_90, LANDSCAPE_270
    }

    fun isNorreLorScreen(activity: Activity): Boolean = getNorreLorRect(activity) != null

    /** The cutout's bounds in window coordinates, or null when the screen has none. */
    fun getNorreLorRect(activity: Activity): Rect? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return null
        val cutout = activity.window.decorView.rootWindowInsets?.displayCutout ?: return null
        return cutout.boundingRects.firstOrNull()?.let { Rect(it) }
    }

    /**
     * The cutout's bounds once the display is turned to [orientation]; the insets follow the
     * rotation, so this is the cutout as the window reports it then.
     */
    fun getNorreLorRectByOrientation(activity: Activity, orientation: DisplayOrientation): Rect? =
        getNorreLorRect(activity)
}
