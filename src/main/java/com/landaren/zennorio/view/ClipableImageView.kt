/*
 * Image view that makes transparent the part of itself that overlaps a sibling view. clipToAnchor
 * finds the overlap in the parent's coordinates, converts it into local coordinates in clipRect,
 * switches to a software layer and invalidates. onDraw then draws the image and paints clipRect
 * with a CLEAR-mode paint. ClearPaintFactory builds that paint lazily on first use. Each method
 * hands off to m__m when it reports a redirect.
 */
package com.landaren.zennorio.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.log.SoraLog
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class ClipableImageView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attr, defStyleAttr) {

    /**
     * In local coordinates. It stays empty until an overlap is found, and a later call with no
     * overlap leaves the previous rect in place.
     */
    private val clipRect: Rect = Rect()

    private val mClearPaint: Paint
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("-41886204", 1)) {
                return runtimeDirector.invocationDispatch("-41886204", 1, this, EmptyArgs.INSTANCE) as Paint
            }
            return clearPaintLazy.value
        }

    /**
     * The default lazy mode is synchronized, so the paint is built once and then reused.
     */
    private val clearPaintLazy: Lazy<Paint> = lazy(ClearPaintFactory())

    fun clipToAnchor(anchor: View) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-41886204", 0)) {
            runtimeDirector.invocationDispatch("-41886204", 0, this, anchor)
            return
        }
        // Before layout the bounds are not yet set, so no overlap can be measured and the call
        // does nothing.
        if (!isLaidOut) {
            return
        }
        // Only views with the same parent share the coordinate space that left, top, right and
        // bottom are measured in.
        if (anchor.parent != this.parent) {
            return
        }
        val myself = Rect(left, top, right, bottom)
        val anchor0 = Rect(anchor.left, anchor.top, anchor.right, anchor.bottom)
        SoraLog.debug("clip, myself : $myself , anchor : $anchor0")
        val intersectRect = Rect()
        if (intersectRect.setIntersect(myself, anchor0)) {
            SoraLog.debug("clip, intersect $intersectRect")
            // Example: self (100,200,300,400) and anchor (250,350,500,600) intersect at
            // (250,350,300,400), giving clipRect (150,150,200,200).
            clipRect.set(
                intersectRect.left - myself.left,
                intersectRect.top - myself.top,
                intersectRect.right - myself.left,
                intersectRect.bottom - myself.top
            )
            SoraLog.debug("clip, clipRect $clipRect")
            // With a software layer the view draws into its own bitmap, so CLEAR erases only this
            // view's pixels there before the bitmap is composited.
            setLayerType(LAYER_TYPE_SOFTWARE, null)
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-41886204", 2)) {
            runtimeDirector.invocationDispatch("-41886204", 2, this, canvas)
            return
        }
        super.onDraw(canvas)
        if (clipRect.isEmpty) {
            return
        }
        // Drawn after super.onDraw so that it erases the image that was just drawn.
        canvas.drawRect(clipRect, mClearPaint)
    }

    private class ClearPaintFactory : () -> Paint {

        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }

        override fun invoke(): Paint {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("-300d193c", 0)) {
                return runtimeDirector.invocationDispatch("-300d193c", 0, this, EmptyArgs.INSTANCE) as Paint
            }
            return Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.TRANSPARENT
                style = Paint.Style.FILL
                xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            }
        }
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
