package com.landaren.platform.utilities.ui

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * dp to px with the system display density, for code that has no Context at hand.
 */
object ScreenTools {

    @JvmStatic
    fun getDp2px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    @get:JvmName("intDp2px")
    val Int.dp2px: Int
        get() = getDp2px(this)
}
