/*
 * Writes display metrics of an activity and the layout size of one view to the debug log,
 * converting pixel sizes to dp by dividing by displayMetrics.density. Every value is computed
 * while the message strings are built, before LasionLog.d checks its flags, so the work happens
 * even when nothing is printed.
 */
package com.landaren.sdk.payplatform.utils

import android.app.Activity
import android.view.View

object UiSizeUtils {

    private fun getDensity(activity: Activity): Float {
        return activity.resources.displayMetrics.density
    }

    private fun getDpi(activity: Activity): Int {
        // densityDpi is the bucketed density, while xdpi and ydpi below are the physical pixels
        // per inch reported for each axis.
        return activity.resources.displayMetrics.densityDpi
    }

    private fun getWidth(activity: Activity): Int {
        return activity.resources.displayMetrics.widthPixels
    }

    private fun getWidthDpi(activity: Activity): Float {
        return activity.resources.displayMetrics.xdpi
    }

    private fun getHeight(activity: Activity): Int {
        return activity.resources.displayMetrics.heightPixels
    }

    private fun getHeightDpi(activity: Activity): Float {
        return activity.resources.displayMetrics.ydpi
    }

    private fun getWidthDp(activity: Activity): Float {
        // For example, 1080 px at density 2.75 gives about 392.7 dp.
        return (activity.resources.displayMetrics.widthPixels / activity.resources.displayMetrics.density)
    }

    private fun getHeightDp(activity: Activity): Float {
        return (activity.resources.displayMetrics.heightPixels / activity.resources.displayMetrics.density)
    }

    private fun getViewWidthDp(activity: Activity, view: View): Float {
        // The view must already have layout params; MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
        // divided like real sizes, so at density 2 they log -0.5 and -1.0.
        return (view.layoutParams.width / activity.resources.displayMetrics.density)
    }


    private fun getViewHeightDp(activity: Activity, view: View): Float {
        return (view.layoutParams.height / activity.resources.displayMetrics.density)
    }

    fun logUiInfo(activity: Activity, view: View) {
        LasionLog.d("getDensity ${getDensity(activity)}")
        LasionLog.d("getDpi ${getDpi(activity)}")
        LasionLog.d("getWidth ${getWidth(activity)}")
        LasionLog.d("getWidthDpi ${getWidthDpi(activity)}")
        LasionLog.d("getHeight ${getHeight(activity)}")
        LasionLog.d("getHeightDpi ${getHeightDpi(activity)}")
        LasionLog.d("getWidthDp ${getWidthDp(activity)}")
        LasionLog.d("getHeightDp ${getHeightDp(activity)}")
        LasionLog.d("getViewWidth ${view.layoutParams.width}")
        LasionLog.d("getViewWidthDp ${getViewWidthDp(activity, view)}")
        LasionLog.d("getViewHeight ${view.layoutParams.height}")
        LasionLog.d("getViewHeightDp ${getViewHeightDp(activity, view)}")
    }

}
