/*
 * Each draw rebuilds a rounded-rect path from the view's current size, clips the canvas to it
 * between save and restore, and lets the base class draw inside it.
 */
package com.landaren.zennorio.commonlib.view.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image view whose picture is clipped to a circle: the home page's round buttons. */
class RoundImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val clip = Path()
    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        // A 100 by 60 view gets radius 30, which is a circle only when width equals height and a
        // pill shape otherwise.
        val radius = minOf(width, height) / 2f
        clip.reset()
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restore()
    }
}
