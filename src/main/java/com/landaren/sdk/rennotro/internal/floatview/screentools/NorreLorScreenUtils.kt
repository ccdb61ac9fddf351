/*
 * Works out where a screen notch sits, as a Rect in pixels, for the activity's current rotation.
 * getNotchRect is the entry point: on API 27 it runs the vendor checks (hasHuaweiNotch,
 * hasXiaomiNotch, hasVivoNotch, hasOppoNotch) in turn, and the first that returns true picks the
 * size source; on later releases it reads the cutout from the window insets. Every size source
 * ends in buildNotchRect, which places a width-by-height box against the edge that the rotation
 * turns into the top, using ScreenHelper for screen sizes and dp conversion. The vendor checks use
 * reflection or system features, and any failure makes them return false.
 */
package com.landaren.sdk.rennotro.internal.floatview.screentools

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.Surface

object NorreLorScreenUtils {
    /**
     * buildNotchRect uses these rotations to choose the edge the notch lies against.
     */
    enum class DisplayOrientation {
        PORTRAIT_0, PORTRAIT_180, LANDSCAPE_90, LANDSCAPE_270
    }

    /**
     * Maps the default display's Surface rotation onto DisplayOrientation; a null activity or a
     * rotation outside the four known values falls back to PORTRAIT_0.
     */
    fun getOrientation(activity: Activity?): DisplayOrientation {
        if (activity == null) {
            return DisplayOrientation.PORTRAIT_0
        }
        val rotation = activity.windowManager.defaultDisplay.rotation
        return when (rotation) {
            Surface.ROTATION_0 -> DisplayOrientation.PORTRAIT_0
            Surface.ROTATION_90 -> DisplayOrientation.LANDSCAPE_90
            Surface.ROTATION_180 -> DisplayOrientation.PORTRAIT_180
            Surface.ROTATION_270 -> DisplayOrientation.LANDSCAPE_270
            else -> DisplayOrientation.PORTRAIT_0
        }
    }

    /**
     * 华为刘海屏
     */
    fun getHuaweiNotchRect(
        activity: Activity,
        displayOritation: DisplayOrientation
    ): Rect? {
        // Starts at zero size, so a failed lookup still yields a rect of zero width and height at
        // the edge, not null.
        var ret = intArrayOf(0, 0)
        try {
            val classLoader = activity.classLoader
            val HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val get = HwNotchSizeUtil.getMethod("getNotchSize")
            // The first element becomes the notch width and the second its height; a result that
            // is not an IntArray ends in the generic Exception branch.
            ret = get.invoke(HwNotchSizeUtil) as IntArray
        } catch (e: ClassNotFoundException) {
            Log.e("RennoTro", "getNotchSize ClassNotFoundException")
        } catch (e: NoSuchMethodException) {
            Log.e("RennoTro", "getNotchSize NoSuchMethodException")
        } catch (e: Exception) {
            Log.e("RennoTro", "getNotchSize Exception")
        }
        return buildNotchRect(activity, ret[0], ret[1], displayOritation)
    }
    fun getNotchRect(
        activity: Activity
    ): Rect? {
        // Below API 27 no notch is ever reported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            return null
        }
        // Only API 27 uses the vendor checks, and their order matters: the first that returns true
        // decides the size source, and a device that none of them recognizes gets null.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            val displayOritation = getOrientation(activity)
            // Vendor-specific detection
            if (hasHuaweiNotch(activity)) {
                return getHuaweiNotchRect(activity, displayOritation)
            } else if (hasXiaomiNotch(activity)) {
                return getResourceNotchRect(activity, displayOritation)
            } else if (hasVivoNotch(activity)) {
                return getDpNotchRect(activity, displayOritation)
            } else if (hasOppoNotch(activity)) {
                return getDefaultNotchRect(activity, displayOritation)
            }
        } else {
            // Newer systems report the cutout through the window insets
            val windowInsets = activity.window.decorView.rootWindowInsets
            // Missing insets, a null cutout or an empty list of bounding rects all fall through to
            // null; when there are several cutouts, only the first rect is returned.
            if (windowInsets != null) {
                val displayCutout = windowInsets.displayCutout
                if (displayCutout != null) {
                    val rects = displayCutout.boundingRects
                    if (rects.size > 0) {
                        return rects.get(0)
                    }
                }
            }
        }
        return null
    }
    /**
     * OPPO刘海屏
     */
    fun hasOppoNotch(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        var ret = false
        try {
            // Answers from a declared system feature rather than from reflection; any exception
            // leaves the result false.
            ret = context.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
            Log.i("RennoTro", "oppo hasNotchInScreen:$ret")
        } catch (e: Exception) {
            Log.e("RennoTro", "oppo hasNotchInScreen Exception")
        }
        Log.e("RennoTro", "is oppo ret:$ret")
        return ret
    }

    /**
     * 各形状刘海屏的包围矩形，默认值，使用前请酌情检查适配
     */
    fun getDefaultNotchRect(
        activity: Activity,
        displayOritation: DisplayOrientation
    ): Rect {
        // The size is in raw pixels and is not scaled by density, so the box has the same pixel
        // size on every screen.
        return buildNotchRect(activity, 324, 80, displayOritation)
    }

    /**
     * VIVO刘海屏
     */
    fun hasVivoNotch(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        var ret = false
        try {
            val classLoader = context.classLoader
            val ftFeature = classLoader.loadClass("android.util.FtFeature")
            val method = ftFeature.getMethod(
                "isFeatureSupport",
                Int::class.javaPrimitiveType
            )
            // The feature id is passed as a primitive int to the static isFeatureSupport; a
            // missing class or method, or a result that is not a Boolean, leaves ret false.
            ret = method.invoke(ftFeature, 0x00000020) as Boolean
            Log.i("RennoTro", "vivo hasNotchInScreen:$ret")
        } catch (e: ClassNotFoundException) {
            Log.e("RennoTro", "vivo hasNotchInScreen ClassNotFoundException")
        } catch (e: NoSuchMethodException) {
            Log.e("RennoTro", "vivo hasNotchInScreen NoSuchMethodException")
        } catch (e: Exception) {
            Log.e("RennoTro", "vivo hasNotchInScreen Exception")
        }
        Log.i("RennoTro", "is vivo ret:$ret")
        return ret
    }
    fun getDpNotchRect(
        activity: Activity,
        displayOritation: DisplayOrientation
    ): Rect {
        // Both sides go through dpToPx; at density 2.75, 100 dp becomes 275 px and 27 dp becomes
        // 74 px after rounding.
        return buildNotchRect(
            activity,
            ScreenHelper.dpToPx(100),
            ScreenHelper.dpToPx(27),
            displayOritation
        )
    }
    /**
     * Centers the notch along the edge that the rotation places on top and uses height as its
     * depth into the screen; in landscape the two axes swap, so width runs along the screen
     * height.
     */
    fun buildNotchRect(
        activity: Activity,
        width: Int,
        height: Int,
        displayOritation: DisplayOrientation?
    ): Rect {
        val ret = Rect()
        // A null orientation is filled in from the activity's current rotation.
        val displayOrientation = displayOritation ?: getOrientation(activity)
        if (displayOrientation === DisplayOrientation.PORTRAIT_0) {
            // Uses integer halves: with a screen width of 1080, width 324 and height 80, left is
            // 540 - 162 = 378, right 702, top 0 and bottom 80; an odd width such as 101 loses one
            // pixel, because 101 / 2 is 50.
            ret.left = ScreenHelper.screenWidth(activity) / 2 - width / 2
            ret.right = ScreenHelper.screenWidth(activity) / 2 + width / 2
            ret.top = 0
            ret.bottom = height
        } else if (displayOrientation === DisplayOrientation.PORTRAIT_180) {
            ret.left = ScreenHelper.screenWidth(activity) / 2 - width / 2
            ret.right = ScreenHelper.screenWidth(activity) / 2 + width / 2
            // Upside down, the notch covers the last height pixels at the bottom edge.
            ret.top = ScreenHelper.screenHeight(activity) - height
            ret.bottom = ScreenHelper.screenHeight(activity)
        } else if (displayOrientation === DisplayOrientation.LANDSCAPE_90) {
            // At 90 degrees the notch lies against the left edge, with height as its horizontal
            // depth.
            ret.left = 0
            ret.right = height
            ret.top = ScreenHelper.screenHeight(activity) / 2 - width / 2
            ret.bottom = ScreenHelper.screenHeight(activity) / 2 + width / 2
        } else if (displayOrientation === DisplayOrientation.LANDSCAPE_270) {
            // At 270 degrees it lies against the right edge instead.
            ret.left = ScreenHelper.screenWidth(activity) - height
            ret.right = ScreenHelper.screenWidth(activity)
            ret.top = ScreenHelper.screenHeight(activity) / 2 - width / 2
            ret.bottom = ScreenHelper.screenHeight(activity) / 2 + width / 2
        }
        return ret
    }
    /**
     * 小米刘海屏
     */
    fun hasXiaomiNotch(activity: Activity?): Boolean {
        if (activity == null) {
            return false
        }
        var result = 0
        try {
            val classLoader = activity.classLoader
            val spClass = classLoader.loadClass("android.os.SystemProperties")
            val getMethod = spClass.getMethod(
                "getInt",
                String::class.java,
                Int::class.javaPrimitiveType
            )
            // Reads the integer property ro.miui.notch through SystemProperties.getInt, loaded by
            // reflection, with a default of 0. An absent property or any reflection failure counts
            // as no notch, and only the exact value 1 returns true.
            result = getMethod.invoke(spClass, "ro.miui.notch", 0) as Int
            Log.i("RennoTro", "xiaomi hasNotchInScreen:$result")
        } catch (e: Exception) {
            Log.e("RennoTro", "xiaomi hasNotchInScreen Exception：$e")
        }
        Log.i("RennoTro", "is xiaomi ret:$result")
        return result == 1
    }
    fun getResourceNotchRect(
        activity: Activity,
        displayOritation: DisplayOrientation
    ): Rect? {
        try {
            val resources = activity.resources
            // getIdentifier returns 0 when the framework has no dimen of that name, so a missing
            // value becomes a side of 0 rather than null; the status bar height serves as the
            // notch depth and notch_width as its width.
            var resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else 0
            resourceId = resources.getIdentifier("notch_width", "dimen", "android")
            val notchWidth = if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else 0
            return buildNotchRect(activity, notchWidth, statusBarHeight,displayOritation)
        } catch (e: Throwable) {
            return null
        }
    }
    fun hasHuaweiNotch(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        var ret = false
        try {
            val classLoader = context.classLoader
            val HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val get = HwNotchSizeUtil.getMethod("hasNotchInScreen")
            // Uses the same class as getHuaweiNotchRect but calls hasNotchInScreen; every failure
            // path leaves false, so getNotchRect moves on to the next vendor check.
            ret = get.invoke(HwNotchSizeUtil) as Boolean
            Log.i("RennoTro", "huawei hasNotchInScreen:$ret")
        } catch (e: ClassNotFoundException) {
            Log.e("RennoTro", "huawei hasNotchInScreen ClassNotFoundException")
        } catch (e: NoSuchMethodException) {
            Log.e("RennoTro", "huawei hasNotchInScreen NoSuchMethodException")
        } catch (e: Exception) {
            Log.e("RennoTro", "huawei hasNotchInScreen Exception")
        }
        Log.i("RennoTro", "is huawei ret:$ret")
        return ret
    }

}

/** The screen sizes these rectangles are made from (the device's display, in pixels). */
private object ScreenHelper {
    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel; the density comes
     * from the system resources, not from any given context.
     */
    fun dpToPx(dp: Int): Int = (dp * android.content.res.Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun screenWidth(context: android.content.Context): Int = com.landaRen.support.utils.ScreenUtils.getScreenWidth(context)

    fun screenHeight(context: android.content.Context): Int = com.landaRen.support.utils.ScreenUtils.getScreenHeight(context)
}
