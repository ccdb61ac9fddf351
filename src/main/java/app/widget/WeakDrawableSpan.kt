/*
 * An ImageSpan that holds its drawable through a WeakReference and, once that reference is
 * cleared, takes the drawable from getDrawable again and re-caches it. getSize and draw use the
 * same rule to centre the drawable on the middle of the font's ascent and descent, so the reported
 * line metrics match where the image is painted. Both read its size from bounds.right and
 * bounds.bottom, so bounds are expected to start at 0, 0, as the resource constructor sets them.
 */
package app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import app.util.DisplayUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import java.lang.ref.WeakReference
import util.EmptyArgs

class WeakDrawableSpan : ImageSpan {
    private var drawableRef: WeakReference<Drawable>? = null

    constructor(d: Drawable) : super(d) {
        drawableRef = WeakReference(d)
    }

    constructor(context: Context, resourceId: Int) : super(context, resourceId) {
        val d = DisplayUtils.getDrawable(context, resourceId)
        if (d != null) {
            // Bounds at intrinsic size from the origin, as getSize and draw expect. If the lookup
            // gives null the reference stays null and cachedDrawable falls back to getDrawable.
            d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
            drawableRef = WeakReference(d)
        }
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        if (m__m?.isRedirect("-3772faa5", 0) == true) {
            return m__m?.invocationDispatch("-3772faa5", 0, this, paint, text, start, end, fm) as Int
        }
        val d = cachedDrawable
        val rect = d.bounds
        if (fm != null) {
            val fmPaint = paint.fontMetricsInt
            val drHeight = rect.bottom
            // Example: ascent -40 and descent 10 give a centre of -15; a drawable 30 high then
            // reports ascent and top -30, descent and bottom 0, relative to the baseline.
            var centerY = (fmPaint.descent + fmPaint.ascent) / 2

            fm.ascent = centerY- drHeight / 2
            fm.top = fm.ascent
            fm.bottom = centerY + drHeight / 2
            fm.descent = fm.bottom
        }
        // The advance width is the right edge of the bounds.
        return rect.right
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        if (m__m?.isRedirect("-3772faa5", 1) == true) {
            m__m?.invocationDispatch("-3772faa5", 1, this, canvas, text, start, end, x, top, y, bottom, paint);
            return
        }
        val b = cachedDrawable
        // save and restore keep the translation out of later drawing on the same canvas.
        canvas.save()
        y.let {
            val fmPaint = paint.fontMetricsInt
            val drHeight = b.bounds.bottom
            // y is the baseline, so with the numbers from getSize and y at 100 the drawable spans
            // 70 to 100, matching the reported metrics.
            var tranY = it + (fmPaint.descent + fmPaint.ascent) / 2 - drHeight / 2
            canvas.translate(x, tranY.toFloat())
        }
        b.draw(canvas)
        canvas.restore()
    }

    override fun getDrawable(): Drawable {
        if (m__m?.isRedirect("-3772faa5", 2) == true) {
            return m__m?.invocationDispatch("-3772faa5", 2, this, *EmptyArgs.EMPTY) as Drawable
        }
        // Prefers the weakly held drawable and falls back to the base ImageSpan drawable once it
        // is cleared; unlike cachedDrawable it does not store the fallback.
        var d: Drawable? = null
        if (drawableRef != null) {
            d = drawableRef!!.get()
        }
        if (d == null) {
            d = super.getDrawable()
        }
        return d
    }

    val cachedDrawable: Drawable
        get() {
            if (m__m?.isRedirect("-3772faa5", 3) == true) {
                return m__m?.invocationDispatch("-3772faa5", 3, this, *EmptyArgs.EMPTY) as Drawable
            }
            var d: Drawable? = null
            if (drawableRef != null) {
                d = drawableRef!!.get()
            }
            if (d == null) {
                // drawable resolves through the getDrawable override above, and the result is
                // wrapped again so later calls reuse it while it stays reachable.
                d = drawable
                drawableRef = WeakReference(d)
            }
            return d
        }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
