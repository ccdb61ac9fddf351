/*
 * Helpers for finding an Activity's root layouts and checking whether a view is fully shown on
 * screen. getCurrentActivity delegates to TopActivityHolder, and the two layout lookups return the
 * decor or content FrameLayout, or null if the cast or lookup throws. isNotFullyVisible climbs
 * from a view through its ViewGroup ancestors and uses getChildIndex to find the later siblings
 * that could cover it. setMargins only changes views whose layout params support margins.
 */
package bravilin.log

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.topactivity.TopActivityHolder

fun getCurrentActivity(): Activity? {
    return TopActivityHolder.getTopActivity()
}

fun Activity.getDecorLayout(): FrameLayout? {
    return try {
        // The cast throws if decorView is not a FrameLayout, and the catch turns that into null.
        window.decorView as FrameLayout
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun Activity.findContentLayout(): FrameLayout? {
    return try {
        window.decorView.findViewById<FrameLayout>(android.R.id.content)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * 返回此 view 在父布局[parent]中的位置, 找不到时返回子 view 数量
 */
fun View.getChildIndex(parent: ViewGroup): Int {
    // Linear scan. If the view is not a child, index ends at childCount (3 for three children), so
    // a loop starting at index + 1 does nothing.
    var index = 0
    val childCount = parent.childCount
    while (index < childCount) {
        if (parent.getChildAt(index) == this) {
            break
        }
        index++
    }
    return index
}

/**
 * Returns false only if this view is completely on screen, every ancestor is visible
 * and no later sibling of it or of an ancestor overlaps it; otherwise true.
 */
fun View.isNotFullyVisible(): Boolean {
    val rect = Rect()
    val globalVisible = getGlobalVisibleRect(rect) // 获取可见 Rect
    // A view measured 100 px tall but showing only 60 px fails this check and returns true below.
    val isHeightVisible = (rect.bottom - rect.top) >= measuredHeight
    val isWidthVisible = (rect.right - rect.left) >= measuredWidth
    val totalViewVisible = globalVisible && isHeightVisible && isWidthVisible

    if (!totalViewVisible) return true

    var childView = this
    while (childView.parent is ViewGroup) {
        val currentParent = childView.parent as ViewGroup
        if (currentParent.visibility != View.VISIBLE) return true

        // Only children after this one are checked, since they are drawn on top of it.
        for (i in childView.getChildIndex(currentParent) + 1 until currentParent.childCount) {
            val viewRect = Rect()
            // This is always the original view's rect, so at higher levels it is tested against
            // the ancestor's later siblings.
            getGlobalVisibleRect(viewRect)

            val otherView = currentParent.getChildAt(i)
            val otherViewRect = Rect()
            otherView.getGlobalVisibleRect(otherViewRect)

            if (Rect.intersects(viewRect, otherViewRect)) return true
        }

        childView = currentParent
    }
    return false
}

/**
 * Sets the margins.
 */
fun ViewGroup.setMargins(
    left: Int, top: Int,
    right: Int,
    bottom: Int
) {
    val layoutParams = this.layoutParams
    // Params without margin support leave the view unchanged, with no error.
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        layoutParams.leftMargin = left
        layoutParams.topMargin = top
        layoutParams.rightMargin = right
        layoutParams.bottomMargin = bottom
        // Assigning the params back makes the view apply the new margins.
        this.layoutParams = layoutParams
    }
}
