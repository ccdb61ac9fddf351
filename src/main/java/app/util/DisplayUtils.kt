/*
 * Converts between sp, dp and pixels, hit-tests touches against views, and reports screen size,
 * status bar height and resource values with fallbacks. The context-free members use the system
 * display metrics, which are read once when the object is first used. The Context overloads read
 * the metrics of that context's own resources instead. findTouchedView recurses through view
 * groups and calls isTouchInView on each leaf. Both compare the event's raw screen coordinates
 * with each view's screen position.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat

object DisplayUtils {
    /**
     * Lets Java callers reach the object through a static getter.
     */
    @JvmStatic
    val instance: DisplayUtils get() = this

    /**
     * When this is null, the conversions use a scale of 1 and the screen sizes return 0.
     * getWidthInches is the exception.
     */
    private val displayMetrics: DisplayMetrics? = Resources.getSystem().displayMetrics

    /**
     * sp转px(像素)
     * @param sp 需要转换的以sp为单位的尺寸
     */
    @Deprecated("")
    fun sp2px(sp: Float): Int {
        val scaledDensity = displayMetrics?.scaledDensity ?: 1f
        // Adding 0.5 before truncation rounds positive values to the nearest pixel. For example,
        // 14 sp at a scaledDensity of 2.75 gives 38.5 + 0.5, which becomes 39.
        return (sp * scaledDensity + 0.5f).toInt()
    }

    /**
     * px(像素)转sp
     * @param pxValue 需要转换的以像素为单位的尺寸
     */
    @Deprecated("")
    fun px2sp(pxValue: Float): Int {
        val scaledDensity = displayMetrics?.scaledDensity ?: 1f
        // For example, 39 px at a scaledDensity of 2.75 gives 14.18 + 0.5, which becomes 14.
        return (pxValue / scaledDensity + 0.5f).toInt()
    }

    // Returns the first non-ViewGroup view under the touch point, searching children depth-first.
    fun findTouchedView(v: View?, ev: MotionEvent?): View? {
        v?: return null
        ev?: return null
        // Only leaf views are hit-tested. A ViewGroup is never returned itself, even when the
        // touch lands on it but on none of its children.
        if (v !is ViewGroup) {
            return if (isTouchInView(v, ev)) {
                v
            } else {
                null
            }
        }
        val childCount = v.childCount
        // Children are searched in index order, so when touched leaves overlap, the one with the
        // lower index wins.
        for (i in 0 until childCount) {
            val view = findTouchedView(v.getChildAt(i), ev)
            if (view != null) {
                return view
            }
        }
        return null
    }

    fun isTouchInView(v: View?, ev: MotionEvent?): Boolean {
        ev ?: return false
        v ?: return false
        // Only this view's own visibility is checked. A visible child inside a hidden parent is
        // judged by its own screen position.
        if (v.visibility != View.VISIBLE) {
            return false
        }
        val x = ev.rawX
        val y = ev.rawY
        val rect = RectF()
        val location = IntArray(2)
        v.getLocationOnScreen(location)
        val left = location[0].toFloat()
        val top = location[1].toFloat()
        rect.left = left
        rect.right = left + v.width
        rect.top = top
        rect.bottom = top + v.height
        // RectF.contains treats the left and top edges as inside and the right and bottom edges as
        // outside. A zero-width or zero-height view never matches.
        return rect.contains(x, y)
    }

    /**
     * 获取屏幕宽度 返回屏幕宽（px，像素）
     * @return 屏幕宽
     */
    fun getScreenWidth(): Int {
        return displayMetrics?.widthPixels ?:0
    }

    /**
     * 获取屏幕高度 返回屏幕高（px，像素）
     * @return 屏幕高
     */
    fun getScreenHeight(): Int {
        return displayMetrics?.heightPixels ?:0
    }

    /** dp to pixels at the system density, rounded to the nearest pixel. */
    fun dpToPx(dp: Int): Int {
        val density = displayMetrics?.density ?: 1f
        // For example, 16 dp at a density of 3 gives 48 + 0.5, which becomes 48.
        return (dp * density + 0.5f).toInt()
    }

    /** Width in pixels of the display the given context shows on. */
    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    /** Height in pixels of the display the given context shows on. */
    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    fun getDrawable(context: Context?, resId: Int): Drawable? {
        // A missing context or resources, or a negative id, yields an empty ColorDrawable rather
        // than null. Otherwise ContextCompat's result is returned, which may be null.
        return if (context == null || context.resources == null) ColorDrawable() else if (resId > -1) ContextCompat.getDrawable(context, resId) else ColorDrawable()
    }

    fun getColor(context: Context?, resId: Int): Int {
        // Returns 0 when the context or resources are missing or the id is negative. Otherwise the
        // color is resolved through ContextCompat.
        return if (context == null || context.resources == null || resId <= -1) 0 else resId.takeIf { it > -1 }?.let {
            ContextCompat.getColor(context, it)
        } ?: 0
    }

    fun getStatusBarHeight(context: Context): Int {
        // The platform dimen is looked up by name at run time, since it has no public resource
        // constant.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return context.resources.getDimensionPixelSize(resourceId)
    }

    // Screen width in inches, based on the horizontal dpi.
    fun getWidthInches(): Float {
        // Unlike the other members, this throws instead of falling back when the metrics are null.
        // For example, 1080 px at an xdpi of 420 gives about 2.57 inches.
        return getScreenWidth() / displayMetrics!!.xdpi
    }
}
