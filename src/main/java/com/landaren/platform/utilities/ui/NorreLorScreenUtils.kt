/*
 * Finds the screen notch of an Activity as a Rect in pixels. getNotchRect picks its source by API
 * level: below 27 it returns null, on 27 it tries the vendor checks in a fixed order, and above 27
 * it reads the window's display cutout. The vendor checks use reflection, system features or
 * resources. They log under TAG and catch their errors, so a failed check counts as no notch. Each
 * vendor size goes through computeNotchRect, which centres a notch of the given width and height
 * on the screen edge chosen by the rotation.
 */
package com.landaren.platform.utilities.ui

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.Surface
import app.util.DisplayUtils
import java.lang.reflect.Method

internal object NorreLorScreenUtils {

    private const val TAG = "NotchKit"

    /**
     * The rotation chosen here decides which screen edge computeNotchRect puts the notch on.
     */
    enum class DisplayOrientation {
        PORTRAIT_0, // homebutton at bottom
        PORTRAIT_180, // homebutton at top
        LANDSCAPE_90, // homebutton at right
        LANDSCAPE_270 // homebutton at left
    }

    /**
     * 获取刘海及刘海屏大小
     *
     * @param activity
     * @param displayOritation
     * @return Rect 刘海或刘海屏大小 (left, top, right, bottom)
     */
    fun getHuaweiNotchRect(
        activity: Activity,
        displayOritation: DisplayOrientation,
    ): Rect? {
        // ret starts as {0, 0}, so if the reflective call fails, the fallback below still returns
        // a Rect, centred on its edge but with zero width and height.
        var ret = intArrayOf(0, 0)
        try {
            val cl: ClassLoader = activity.classLoader
            val cls = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val get: Method = cls.getMethod("getNotchSize")
            ret = get.invoke(cls) as IntArray
            return computeNotchRect(activity, ret[0], ret[1], displayOritation)
        } catch (e: ClassNotFoundException) {
            Log.e(TAG, "getNotchSize ClassNotFoundException")
        } catch (e: NoSuchMethodException) {
            Log.e(TAG, "getNotchSize NoSuchMethodException")
        } catch (e: Exception) {
            Log.e(TAG, "getNotchSize Exception")
        }
        return computeNotchRect(activity, ret[0], ret[1], displayOritation)
    }

    /**
     * 获取刘海或刘海屏大小
     */
    fun getNotchRect(activity: Activity): Rect? {
        // Callers must treat null as no notch or unknown; below API 27 it is always null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            // no notch support below 27
            return null
        }
        // On API 27 exactly, the checks run in this order and the first true one wins. If none
        // matches, control falls through to return null.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            val displayOrientation = getDisplayOrientation(activity)
            when {
                hasHuaweiNotch(activity) -> {
                    return getHuaweiNotchRect(activity, displayOrientation)
                }
                hasXiaomiNotch(activity) -> {
                    return getNotchRectFromResources(activity, displayOrientation)
                }
                hasVivoNotch(activity) -> {
                    return getVivoNotchRect(activity, displayOrientation)
                }
                hasOppoNotch(activity) -> {
                    return getFixedNotchRect(activity, displayOrientation)
                }
            }
        } else {
            // rootWindowInsets is null until the decor view is attached, so a call made too early
            // also returns null. Only the first bounding rect is returned, even when the cutout
            // has several.
            val rootWindowInsets = activity.window.decorView.rootWindowInsets
            val displayCutout = rootWindowInsets?.displayCutout
            if (displayCutout != null && displayCutout.boundingRects.size > 0) {
                return displayCutout.boundingRects[0]
            }
        }
        return null
    }

    /**
     * A null activity and an unrecognised rotation both give PORTRAIT_0.
     */
    fun getDisplayOrientation(activity: Activity?): DisplayOrientation {
        if (activity == null) {
            return DisplayOrientation.PORTRAIT_0
        }
        val display = activity.windowManager.defaultDisplay
        return when (display.rotation) {
            Surface.ROTATION_0 -> DisplayOrientation.PORTRAIT_0
            Surface.ROTATION_90 -> DisplayOrientation.LANDSCAPE_90
            Surface.ROTATION_180 -> DisplayOrientation.PORTRAIT_180
            Surface.ROTATION_270 -> DisplayOrientation.LANDSCAPE_270
            else -> DisplayOrientation.PORTRAIT_0
        }
    }

    /**
     * 判断是否为华为刘海屏
     */
    fun hasHuaweiNotch(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        var ret = false
        // A missing class or method on other devices is caught and logged, and leaves ret false.
        try {
            val cl: ClassLoader = context.classLoader
            val cls = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val get: Method = cls.getMethod("hasNotchInScreen")
            ret = get.invoke(cls) as Boolean
            Log.i(TAG, "huawei hasNotchInScreen:$ret")
        } catch (e: ClassNotFoundException) {
            Log.e(TAG, "huawei hasNotchInScreen ClassNotFoundException")
        } catch (e: NoSuchMethodException) {
            Log.e(TAG, "huawei hasNotchInScreen NoSuchMethodException")
        } catch (e: Exception) {
            Log.e(TAG, "huawei hasNotchInScreen Exception")
        }
        Log.i(TAG, "is huawei ret:$ret")
        return ret
    }

    fun hasOppoNotch(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        var ret = false
        try {
            // Uses a system feature flag instead of reflection; an exception leaves ret false.
            ret = context.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
            Log.i(TAG, "oppo hasNotchInScreen:$ret")
        } catch (e: Exception) {
            Log.e(TAG, "oppo hasNotchInScreen Exception")
        }
        Log.e(TAG, "is oppo ret:$ret")
        return ret
    }

    /**
     * The size is a fixed 324 by 80 pixels whatever the density. For PORTRAIT_0 on a 1080-wide
     * screen this gives left 378, right 702, top 0 and bottom 80.
     */
    fun getFixedNotchRect(
        activity: Activity,
        displayOritation: DisplayOrientation,
    ): Rect {
        val notchWidth = 324
        val notchHeight = 80
        return computeNotchRect(activity, notchWidth, notchHeight, displayOritation)
    }

    fun hasVivoNotch(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        var ret = false
        try {
            val cl: ClassLoader = context.classLoader
            val cls = cl.loadClass("android.util.FtFeature")
            // The method is looked up with a primitive int parameter, so the Int passed below must
            // match that signature; any failure leaves ret false.
            val get: Method = cls.getMethod(
                "isFeatureSupport",
                Int::class.javaPrimitiveType
            )
            ret = get.invoke(cls, 0x00000020) as Boolean
            Log.i(TAG, "vivo hasNotchInScreen:$ret")
        } catch (e: ClassNotFoundException) {
            Log.e(TAG, "vivo hasNotchInScreen ClassNotFoundException")
        } catch (e: NoSuchMethodException) {
            Log.e(TAG, "vivo hasNotchInScreen NoSuchMethodException")
        } catch (e: Exception) {
            Log.e(TAG, "vivo hasNotchInScreen Exception")
        }
        Log.i(TAG, "is vivo ret:$ret")
        return ret
    }

    fun getVivoNotchRect(
        activity: Activity,
        displayOritation: DisplayOrientation,
    ): Rect {
        // Sizes are given in dp and converted with DisplayUtils.dpToPx, unlike getFixedNotchRect,
        // which uses raw pixels.
        val notchWidth = DisplayUtils.dpToPx(100)
        val notchHeight = DisplayUtils.dpToPx(27)
        return computeNotchRect(activity, notchWidth, notchHeight, displayOritation)
    }

    /**
     * 按屏幕方向计算刘海区域
     */
    private fun computeNotchRect(
        activity: Activity,
        notchWidth: Int,
        notchHeight: Int,
        displayOritation: DisplayOrientation?,
    ): Rect {
        val rect = Rect()
        // A null orientation falls back to the activity's current rotation.
        val orientation = displayOritation ?: getDisplayOrientation(activity)
        when (orientation) {
            DisplayOrientation.PORTRAIT_0 -> {
                // Integer division halves notchWidth, so an odd width loses a pixel: 325 halves to
                // 162, and the rect is 324 wide.
                rect.left = DisplayUtils.getScreenWidth(activity) / 2 - notchWidth / 2
                rect.right = DisplayUtils.getScreenWidth(activity) / 2 + notchWidth / 2
                rect.top = 0
                rect.bottom = notchHeight
            }
            DisplayOrientation.PORTRAIT_180 -> {
                rect.left = DisplayUtils.getScreenWidth(activity) / 2 - notchWidth / 2
                rect.right = DisplayUtils.getScreenWidth(activity) / 2 + notchWidth / 2
                rect.top = DisplayUtils.getScreenHeight(activity) - notchHeight
                rect.bottom = DisplayUtils.getScreenHeight(activity)
            }
            // In landscape the notch lies along a side edge, so notchHeight becomes its horizontal
            // extent and notchWidth is centred on the screen height. LANDSCAPE_90 uses the left
            // edge and LANDSCAPE_270 the right.
            DisplayOrientation.LANDSCAPE_90 -> {
                rect.left = 0
                rect.right = notchHeight
                rect.top = DisplayUtils.getScreenHeight(activity) / 2 - notchWidth / 2
                rect.bottom = DisplayUtils.getScreenHeight(activity) / 2 + notchWidth / 2
            }
            DisplayOrientation.LANDSCAPE_270 -> {
                rect.left = DisplayUtils.getScreenWidth(activity) - notchHeight
                rect.right = DisplayUtils.getScreenWidth(activity)
                rect.top = DisplayUtils.getScreenHeight(activity) / 2 - notchWidth / 2
                rect.bottom = DisplayUtils.getScreenHeight(activity) / 2 + notchWidth / 2
            }
            else -> {
            }
        }
        return rect
    }

    fun hasXiaomiNotch(activity: Activity?): Boolean {
        if (activity == null) {
            return false
        }
        var ret = 0
        try {
            // Reads a system property by reflection, with a default of 0. Only the exact value 1
            // counts as a notch, so 0, any other number or a failed lookup all return false.
            val cls = activity.classLoader.loadClass("android.os.SystemProperties")
            val hideMethod = cls.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
            ret = hideMethod.invoke(cls, "ro.miui.notch", 0) as Int
            Log.i(TAG, "xiaomi hasNotchInScreen:$ret")
        } catch (e: Exception) {
            Log.e(TAG, "xiaomi hasNotchInScreen Exception：$e")
        }
        Log.i(TAG, "is xiaomi ret:$ret")
        return ret == 1
    }

    fun getNotchRectFromResources(
        activity: Activity,
        displayOritation: DisplayOrientation,
    ): Rect {
        var notchHeight = 0
        // The status_bar_height dimension is used as the notch height. getIdentifier returns 0
        // when it is absent, which leaves the height at 0.
        val resourceId: Int = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            notchHeight = activity.resources.getDimensionPixelSize(resourceId)
        }
        // get notch width
        var notchWidth = 0
        // If the notch_width dimension does not exist, the width stays 0 and the rect has no
        // width.
        val resourceId2: Int = activity.resources.getIdentifier("notch_width", "dimen", "android")
        if (resourceId2 > 0) {
            notchWidth = activity.resources.getDimensionPixelSize(resourceId2)
        }
        return computeNotchRect(activity, notchWidth, notchHeight, displayOritation)
    }
}
