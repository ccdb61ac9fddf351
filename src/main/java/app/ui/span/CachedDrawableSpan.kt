/*
 * Image span that draws its drawable vertically centred on the text line and keeps the drawable in
 * a WeakReference. getDrawable reads the cached drawable first and falls back to ImageSpan's own
 * lookup once it has been collected. getSize and draw both use getDrawable's bounds.
 */
package app.ui.span

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference

/**********
 *
 * <p>
 * className : CachedDrawableSpan
 * package : app.ui.span
 *
 **********/
class CachedDrawableSpan : ImageSpan {

    private var cachedDrawable: WeakReference<Drawable>? = null

    /**
     * Caches a separately loaded drawable sized to its intrinsic bounds. If loading returns null,
     * the cache stays empty.
     */
    constructor(context: Context, resourceId: Int) : super(context, resourceId) {
        ContextCompat.getDrawable(context, resourceId)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            cachedDrawable = WeakReference(this)
        }
    }

    constructor(mDrawable: Drawable) : super(mDrawable) {
        cachedDrawable = WeakReference(mDrawable)
    }

    /**
     * Unlike getDrawable, this re-caches the fallback so that later calls hit the WeakReference
     * again.
     */
    fun getCachedDrawable(): Drawable {
        return cachedDrawable?.get() ?: drawable.also {
            cachedDrawable = WeakReference(it)
        }
    }

    override fun getDrawable(): Drawable {
        return cachedDrawable?.get() ?: super.getDrawable()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val d = drawable
        val rect = d.bounds
        if (fm != null) {
            // 让 drawable 在文字行高内垂直居中
            val fmi = paint.fontMetricsInt
            // Example: ascent -20 and descent 5 give fontHeight 25 and centerY -8. A 30-pixel
            // drawable then sets ascent and top to -23, and bottom and descent to 7.
            val fontHeight = fmi.descent - fmi.ascent
            val drHeight = rect.height()
            val centerY = fmi.ascent + fontHeight / 2
            fm.ascent = centerY - drHeight / 2
            fm.top = centerY - drHeight / 2
            fm.bottom = centerY + drHeight / 2
            fm.descent = centerY + drHeight / 2
        }
        // The right edge equals the width only when bounds.left is 0.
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
        val d = drawable
        canvas.save()
        val fontMetricsInt = paint.fontMetricsInt
        val fontHeight = fontMetricsInt.descent - fontMetricsInt.ascent
        val drHeight = d.bounds.height()
        // Example: baseline y 100, descent 5 and fontHeight 25 give centerY 93. A 30-pixel
        // drawable then gives transY 78.
        val centerY = y + fontMetricsInt.descent - fontHeight / 2
        val transY = centerY - drHeight / 2 // y是以baseline为基准，转变为以drawable中心为基准
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }

}
