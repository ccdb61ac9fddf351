/*
 * Hosts a child-holding layout that owns one clip foreground drawable and a lazily made stroke
 * paint. Assigning the drawable hooks it to this view as both callback and layout callback and
 * sizes it to the view. Each layout pass resizes it again. The state, hotspot, jump and visibility
 * hooks are passed on to it. Stroke setters change the shared paint, then invalidate.
 */
package com.landaren.combo.widget.hkrpg.bg

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Base clip layout with a stroke paint and a clip foreground drawable.
 */
abstract class BaseClipLayout<T : ForegroundDrawable>(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr), ForegroundDrawable.Callback {

    var clipForegroundDrawable: T? = null
        set(new) {
            // The old drawable is fully detached: hidden if attached, unscheduled, and both
            // callbacks cleared, so it can no longer redraw this view.
            field?.run {
                if (isAttachedToWindow) {
                    setVisible(false, false)
                }
                unscheduleDrawable(this)
                callback = null
                layoutCallback = null
            }
            field = new?.apply {
                callback = this@BaseClipLayout
                layoutCallback = this@BaseClipLayout
            }
            // Before the first layout, width and height are 0, so the drawable stays 0x0 until
            // onLayout resizes it.
            field?.setBounds(0, 0, width, height)
        }

    val strokePaint by lazy {
        Paint().apply {
            isDither = true
            isAntiAlias = true
            style = Paint.Style.STROKE
        }
    }

    override var strokeVisible = true
        set(value) {
            field = value
            invalidate()
        }

    fun setStrokeColor(value: Int) {
        strokePaint.color = value
        invalidate()
    }

    override val strokeWidth: Float
        get() {
            return strokePaint.strokeWidth
        }

    /**
     * Whole-pixel input becomes the paint's float width, e.g. 3 gives 3.0.
     */
    open fun setStrokeWidth(value: Int) {
        strokePaint.strokeWidth = value.toFloat()
        invalidate()
    }

    fun setStrokeShader(new: Shader?) {
        strokePaint.shader = new
        invalidate()
    }

    /**
     * Nothing in this class calls this; it draws at the drawable's current bounds and does nothing
     * when none is set.
     */
    fun drawClipForeground(canvas: Canvas) {
        clipForegroundDrawable?.draw(canvas)
    }

    override fun verifyDrawable(dr: Drawable): Boolean {
        // Without this match, invalidation and scheduling requests from the drawable would be
        // ignored.
        return super.verifyDrawable(dr) || dr == clipForegroundDrawable
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        val state = drawableState
        clipForegroundDrawable?.run {
            // Repaints only when the new state changed the drawable.
            if (isStateful && setState(state)) {
                invalidate()
            }
        }
    }

    override fun drawableHotspotChanged(x: Float, y: Float) {
        super.drawableHotspotChanged(x, y)
        clipForegroundDrawable?.setHotspot(x, y)
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        clipForegroundDrawable?.jumpToCurrentState()
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        clipForegroundDrawable?.run {
            // Passes visibility only on change, without restarting animations.
            if (this.isVisible != isVisible) {
                setVisible(isVisible, false)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        clipForegroundDrawable?.setBounds(0, 0, width, height)
    }
}
