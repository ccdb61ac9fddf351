package com.landaren.sdk.payplatform.utils

import android.content.Context
import android.content.res.Resources

object ScreenUtils {

    /** The shorter side of the screen in pixels; the system metrics serve when there is no context. */
    fun getMinScreenPx(context: Context?): Int {
        val metrics = (context?.resources ?: Resources.getSystem()).displayMetrics
        return minOf(metrics.widthPixels, metrics.heightPixels)
    }
}
