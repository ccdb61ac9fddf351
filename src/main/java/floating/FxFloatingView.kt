package floating

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

/**
 * The floating window over the app's screens: a small frame kept at one edge of the activity it
 * is attached to. [direction] tells on which side of it a tip goes (0 right, 1 below, 2 left,
 * 3 above): the side facing the middle of the screen.
 */
class FxFloatingView(context: Context) : FrameLayout(context) {

    /** Where tips beside the window go: to its left when it sits in the right half, else to its right. */
    val direction: Int get() = if (x > (parent as? View)?.width?.div(2) ?: 0) 2 else 0

    /** The size of what the window floats over, as {width, height}. */
    fun getRootPosition(): IntArray {
        val root = parent as? View ?: return intArrayOf(width, height)
        return intArrayOf(root.width, root.height)
    }

    fun placeIn(parent: FrameLayout) {
        (this.parent as? FrameLayout)?.removeView(this)
        parent.addView(
            this,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.CENTER_VERTICAL)
        )
    }
}
