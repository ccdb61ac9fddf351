/*
 * Base drawable for a layout's foreground: it reports a TRANSPARENT pixel format, reads stroke
 * state through a callback the layout attaches, and computes bounds inset for a visible stroke.
 */
package com.landaren.combo.widget.hkrpg.bg

import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

abstract class ForegroundDrawable : Drawable() {

    interface Callback {
        val strokeVisible: Boolean
        val strokeWidth: Float
    }

    internal var layoutCallback: Callback? = null

    fun buildBounds(width: Int, height: Int, borderWidth: Int, includeStroke: Boolean,
                    callback: (Int, Int, Int, Int) -> Unit) {
        // Integer halving makes odd borders uneven: border 5 on width 100 gives width 95 starting
        // at left 2, which leaves 3 pixels on the right.
        val halfBorder = borderWidth / 2
        // shrink the bounds by the border only when a stroke with a width is shown
        val inset = includeStroke && borderWidth > 0
        callback.invoke(
            if (inset) width - borderWidth else width,
            if (inset) height - borderWidth else height,
            if (inset) halfBorder else 0,
            if (inset) halfBorder else 0
        )
    }

    fun setVisible(visible: Boolean) {
        setVisible(visible, false)
    }

    @Deprecated("Deprecated in Java",
        ReplaceWith("PixelFormat.TRANSPARENT", "android.graphics.PixelFormat"))
    override fun getOpacity(): Int {
        return PixelFormat.TRANSPARENT
    }

    /**
     * These read false and 0f until a layout attaches layoutCallback.
     */
    val strokeVisible: Boolean
        get() = layoutCallback?.strokeVisible ?: false

    val strokeWidth: Float
        get() = layoutCallback?.strokeWidth ?: 0f
}
