/*
 * Draws an ImageView's drawable with rounded corners and an optional border by rendering it into
 * an offscreen ARGB_8888 bitmap and then drawing that bitmap onto the view's canvas. draw() is the
 * entry point. It works out the content rectangle for the view's scale type, and
 * renderRoundedBitmap() then clears a bitmap from obtainBitmap() and paints the mask, the source
 * and the border into it, in that order, through one shared Paint and Path. The last drawable, the
 * view size and a weak reference to the result are kept so later draws can skip rendering, and the
 * radius, stroke and color setters drop the recorded drawable so the next draw renders again.
 * Drawables other than bitmaps and plain colors bypass all of this.
 */
package aerial.view

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import app.util.DisplayUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.ColorInt
import java.lang.ref.WeakReference
import kotlin.math.max

class RoundedImageRenderer constructor(private val imageView: ImageView) {

    companion object {
        // Hotfix hook, looked up by name; every method first checks whether a patch redirects it.
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    private val TAG: String = RoundedImageRenderer::class.java.simpleName

    /**
     * Drawable the cached bitmap was rendered from. Setting it to null is how the setters force a
     * fresh render.
     */
    private var lastDrawable: Drawable? = null
    /**
     * Weak, so the GC may reclaim the bitmap. draw() then renders again and obtainBitmap()
     * allocates a new one.
     */
    private var cachedBitmap: WeakReference<Bitmap>? = null
    /**
     * View size at the time of the last render. A mismatch in draw() means the cached bitmap is
     * stale.
     */
    private var lastWidth = 0
    private var lastHeight = 0

    private var strokeWidth = 0

    private var borderColor = Color.WHITE

    /**
     * Four x/y pairs in Path.addRoundRect order: top-left, top-right, bottom-right, bottom-left.
     * By default every corner has radius 10 except bottom-left, which has 5.
     */
    private val cornerRadii = FloatArray(8) {
        10.0f
    }.also {
        it[6] = 5.0f
        it[7] = 5.0f
    }
    /**
     * Shared by the mask, source and border passes. Each pass sets the xfermode, style and color
     * it needs, so the order in which they run decides the state each one sees.
     */
    private val paint = Paint().also {
        it.isAntiAlias = true
        it.color = borderColor
        it.strokeWidth = strokeWidth.toFloat()
    }
    private val path = Path()

    /**
     * Optional Glide pool. Without it, obtainBitmap() allocates with Bitmap.createBitmap.
     */
    private var bitmapPool: BitmapPool? = null

    fun getImageView(): ImageView {
        val director = m__m
        if (director != null && director.isRedirect("57f59114", 0)) {
            return director.invocationDispatch("57f59114", 0, this, *EmptyArgs.EMPTY) as ImageView
        }
        return imageView
    }

    fun getStrokeWidth(): Int {
        val director = m__m
        if (director != null && director.isRedirect("57f59114", 9)) {
            return director.invocationDispatch("57f59114", 9, this, *EmptyArgs.EMPTY) as Int
        }
        return strokeWidth
    }

    fun setBitmapPool(pool: BitmapPool) {
        val director = m__m
        if (director != null && director.isRedirect("57f59114", 15)) {
            director.invocationDispatch("57f59114", 15, this, pool)
            return
        }
        bitmapPool = pool
    }

    /**
     * Nothing here invalidates the view. Clearing lastDrawable only makes the next draw() render
     * again instead of reusing the cached bitmap.
     */
    fun setStrokeWidth(width: Int) {
        val director = m__m
        if (director != null && director.isRedirect("57f59114", 10)) {
            director.invocationDispatch("57f59114", 10, this, width)
            return
        }
        strokeWidth = width
        paint.strokeWidth = strokeWidth.toFloat()
        lastDrawable = null
    }

    /**
     * Uses the same cache reset as setStrokeWidth. drawBorder also sets the paint color back to
     * borderColor before each stroke, because drawMask changes it.
     */
    fun setBorderColor(@ColorInt color: Int) {
        val director = m__m
        if (director != null && director.isRedirect("57f59114", 12)) {
            director.invocationDispatch("57f59114", 12, this, color)
            return
        }
        borderColor = color
        paint.color = borderColor
        lastDrawable = null
    }

    fun getBorderColor(): Int {
        val director = m__m
        if (director != null && director.isRedirect("57f59114", 11)) {
            return director.invocationDispatch("57f59114", 11, this, *EmptyArgs.EMPTY) as Int
        }
        return borderColor
    }

    /**
     * Sets all eight values, so every corner becomes circular with the same radius.
     */
    fun setCornerRadius(radius: Int) {
        val director = m__m
        if (director != null && director.isRedirect("57f59114", 13)) {
            director.invocationDispatch("57f59114", 13, this, radius)
            return
        }
        cornerRadii.fill(radius.toFloat())
        lastDrawable = null
    }

    /**
     * Parameters arrive as top-left, top-right, bottom-left, bottom-right, but they are stored in
     * the clockwise order Path expects. So bottomRight goes to slots 4 and 5, and bottomLeft goes
     * to slots 6 and 7.
     */
    fun setCornerRadii(topLeft: Int, topRight: Int, bottomLeft: Int, bottomRight: Int) {
        val director = m__m
        if (director != null && director.isRedirect("57f59114", 14)) {
            director.invocationDispatch("57f59114", 14, this, topLeft, topRight, bottomLeft, bottomRight)
            return
        }
        cornerRadii[0] = topLeft.toFloat()
        cornerRadii[1] = topLeft.toFloat()
        cornerRadii[2] = topRight.toFloat()
        cornerRadii[3] = topRight.toFloat()
        cornerRadii[4] = bottomRight.toFloat()
        cornerRadii[5] = bottomRight.toFloat()
        cornerRadii[6] = bottomLeft.toFloat()
        cornerRadii[7] = bottomLeft.toFloat()
        lastDrawable = null
    }

    /**
     * Returns the size the drawable occupies in the view. FIT_* types scale by the larger of the
     * two ratios so both sides fit. For example, a 400x100 drawable in a 200x100 view gives ratios
     * 2 and 1, so the result is 200x50.
     */
    fun computeScaledSize(viewWidth: Int, viewHeight: Int, drawableWidth: Int, drawableHeight: Int): Point {
        val director = m__m
        if (director != null && director.isRedirect("57f59114", 3)) {
            return director.invocationDispatch(
                "57f59114",
                3,
                this,
                viewWidth,
                viewHeight,
                drawableWidth,
                drawableHeight
            ) as Point
        }
        // Starting value, returned unchanged for scale types not matched below, such as FIT_XY or
        // CENTER_CROP.
        val point = Point(viewWidth, viewHeight)
        when (imageView.scaleType) {
            ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_END, ImageView.ScaleType.FIT_START -> {
                val max = max(drawableWidth.toFloat() / viewWidth.toFloat(), drawableHeight.toFloat() / viewHeight.toFloat())
                point.set((drawableWidth / max).toInt(), (drawableHeight / max).toInt())
            }

            // CENTER_INSIDE only shrinks. A 50x40 drawable in a 200x100 view keeps 50x40, and
            // larger drawables go through the same fit as the FIT_* types.
            ImageView.ScaleType.CENTER_INSIDE -> {
                if (drawableWidth <= viewWidth && drawableHeight <= viewHeight) {
                    point.set(drawableWidth, drawableHeight)
                } else {
                    val max = max(drawableWidth.toFloat() / viewWidth.toFloat(), drawableHeight.toFloat() / viewHeight.toFloat())
                    point.set((drawableWidth / max).toInt(), (drawableHeight / max).toInt())
                }
            }

            // CENTER does not scale; the drawable is cut to the view, so 300x40 in a 200x100 view
            // gives 200x40.
            ImageView.ScaleType.CENTER -> point.set(
                Math.min(viewWidth, drawableWidth),
                Math.min(viewHeight, drawableHeight)
            )

            else -> Unit
        }
        return point
    }

    fun getImageMatrix(): Matrix? {
        val director = m__m
        if (director != null && director.isRedirect("57f59114", 8)) {
            return director.invocationDispatch("57f59114", 8, this, *EmptyArgs.EMPTY) as Matrix?
        }
        return imageView.imageMatrix
    }

    /**
     * Strokes the rounded outline of rect in borderColor, and does nothing when strokeWidth is 0
     * or less.
     */
    fun drawBorder(canvas: Canvas, rect: Rect) {
        val director = m__m
        if (director != null && director.isRedirect("57f59114", 7)) {
            director.invocationDispatch("57f59114", 7, this, canvas, rect)
            return
        }
        if (strokeWidth <= 0) {
            return
        }
        val rectF =
            RectF(rect)
        // saveLayer captures the paint as it is now, before the xfermode below is set, and applies
        // it when restore() composites the layer back. After drawSourceInto, that paint carries
        // SRC_ATOP. The stroke is centered on rect's edge, so half of strokeWidth lies outside
        // rect.
        canvas.saveLayer(rectF, paint)
        paint.xfermode =
            PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)
        paint.color = borderColor
        path.reset()
        path.addRoundRect(rectF, cornerRadii, Path.Direction.CW)
        paint.style = Paint.Style.STROKE
        canvas.drawPath(path, paint)
        canvas.restore()
    }

    /**
     * Fills rect's rounded shape with opaque white (-1 is 0xFFFFFFFF) and no xfermode. The later
     * SRC_ATOP and SRC_IN draws keep pixels only where this mask has alpha, which is what rounds
     * the corners.
     */
    fun drawMask(canvas: Canvas, rect: Rect) {
        val director = m__m
        if (director != null && director.isRedirect("57f59114", 6)) {
            director.invocationDispatch("57f59114", 6, this, canvas, rect)
            return
        }
        path.reset()
        paint.xfermode = null
        paint.color = -1
        val rectF = RectF(rect)
        path.addRoundRect(rectF, cornerRadii, Path.Direction.CW)
        paint.style = Paint.Style.FILL
        path.fillType = Path.FillType.EVEN_ODD
        canvas.drawPath(path, paint)
    }

    /**
     * Must run after drawMask, because SRC_ATOP paints the source only over pixels the mask
     * already covered. Anything outside the rounded rect therefore stays transparent.
     */
    fun drawSourceInto(drawable: Drawable, canvas: Canvas) {
        val director = m__m
        if (director != null && director.isRedirect("57f59114", 5)) {
            director.invocationDispatch("57f59114", 5, this, drawable, canvas)
            return
        }
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap ?: return
            // For scale types other than FIT_XY, the view's image matrix positions the bitmap,
            // matching what computeContentRect measured. With no matrix, or with FIT_XY, the whole
            // bitmap is stretched over the whole view.
            if (imageView.scaleType != ImageView.ScaleType.FIT_XY) {
                val matrix = getImageMatrix()
                if (matrix == null) {
                    canvas.drawBitmap(
                        bitmap,
                        Rect(0, 0, bitmap.width, bitmap.height),
                        Rect(0, 0, imageView.width, imageView.height),
                        paint
                    )
                } else {
                    canvas.drawBitmap(bitmap, matrix, paint)
                }
            } else {
                canvas.drawBitmap(
                    bitmap,
                    Rect(0, 0, bitmap.width, bitmap.height),
                    Rect(0, 0, imageView.width, imageView.height),
                    paint
                )
            }
        } else if (drawable is ColorDrawable) {
            // SRC_IN keeps the color only where the mask is opaque, which gives a rounded block of
            // that color.
            canvas.drawColor(drawable.color, PorterDuff.Mode.SRC_IN)
        }
    }

    fun draw(canvas: Canvas) {
        val director = m__m
        if (director != null && director.isRedirect("57f59114", 1)) {
            director.invocationDispatch("57f59114", 1, this, canvas)
            return
        }
        // With no drawable, nothing is drawn.
        val drawable = imageView.drawable ?: return
        // Drawables that report a zero intrinsic width or height are skipped entirely. A
        // ColorDrawable usually reports -1 and passes this check.
        if (drawable.intrinsicWidth != 0 && drawable.intrinsicHeight != 0) {
            // Other drawable types are drawn as they are, without rounding
            if (drawable !is BitmapDrawable && drawable !is ColorDrawable) {
                // The image matrix is applied here because this path draws the drawable directly
                // instead of through ImageView's own drawing.
                val matrix = getImageMatrix()
                if (matrix == null) {
                    drawable.draw(canvas)
                } else {
                    canvas.save()
                    canvas.concat(matrix)
                    drawable.draw(canvas)
                    canvas.restore()
                }
                return
            }
            // Reuse the last rendered bitmap while the drawable is unchanged
            val bitmap: Bitmap? = if (drawable == lastDrawable) {
                val cached = cachedBitmap?.get()
                // The cached bitmap is reused only if the GC has not reclaimed it, it is not
                // recycled, and the view size has not changed since it was rendered. Otherwise it
                // is rendered again.
                if (cached != null && !cached.isRecycled && lastWidth == imageView.width && lastHeight == imageView.height) {
                    cachedBitmap?.get()
                } else {
                    renderRoundedBitmap(drawable, computeContentRect())
                }
            } else {
                renderRoundedBitmap(drawable, computeContentRect())
            }
            // A failed render, from a zero-size view or no bitmap, leaves this frame empty.
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, null)
            }
        }
    }

    // Bounds of the drawable's content inside the view for the current scale type.
    fun computeContentRect(): Rect {
        val director = m__m
        if (director != null && director.isRedirect("57f59114", 2)) {
            return director.invocationDispatch("57f59114", 2, this, *EmptyArgs.EMPTY) as Rect
        }
        val width = imageView.width
        val height = imageView.height
        var left = 0
        val rect = Rect(0, 0, width, height)
        val drawable = imageView.drawable
        if (drawable is ColorDrawable) {
            return rect
        }
        val scaleType = imageView.scaleType
        when (scaleType) {
            // These scale types fill or overflow the view, so the content rect is the whole view.
            ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.MATRIX -> Unit

            else -> {
                val point = computeScaledSize(width, height, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val top: Int
                when (scaleType) {
                    // Example: a 200x100 view with FIT_CENTER content of 200x50 gives left 0 and
                    // top 25, so the rect is (0, 25, 200, 75).
                    ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER -> {
                        left = (width - point.x) / 2
                        top = (height - point.y) / 2
                    }

                    // FIT_END aligns the content to the bottom-right corner.
                    ImageView.ScaleType.FIT_END -> {
                        left = width - point.x
                        top = height - point.y
                    }

                    else -> top = 0
                }
                // FIT_START, and any other type that reaches here, keeps left and top at 0.
                rect.left = left
                rect.top = top
                rect.right = left + point.x
                rect.bottom = top + point.y
            }
        }
        return rect
    }

    fun renderRoundedBitmap(drawable: Drawable, rect: Rect): Bitmap? {
        val director = m__m
        if (director != null && director.isRedirect("57f59114", 4)) {
            return director.invocationDispatch("57f59114", 4, this, drawable, rect) as Bitmap?
        }
        // A view that is not yet laid out (width or height 0) cannot render, so null is returned
        // and the cache stays as it was.
        if (imageView.width <= 0 || imageView.height <= 0) {
            return null
        }
        return obtainBitmap()?.let { bitmap ->
            val canvas = Canvas(bitmap)
            // Needed because obtainBitmap may return the previously rendered bitmap. Clearing it
            // removes the old image before the mask is redrawn.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            drawMask(canvas, rect)
            drawSourceInto(drawable, canvas)
            drawBorder(canvas, rect)
            // Recorded only after a successful render. draw() reuses this bitmap while the view
            // holds the same drawable at the same size.
            lastDrawable = imageView.drawable
            cachedBitmap = WeakReference(bitmap)
            lastWidth = imageView.width
            lastHeight = imageView.height
            bitmap
        }
    }

    /**
     * Returns the last rendered bitmap when its size still matches the view, so that bitmap is
     * drawn over in place.
     */
    fun obtainBitmap(): Bitmap? {
        val director = m__m
        if (director != null && director.isRedirect("57f59114", 16)) {
            return director.invocationDispatch("57f59114", 16, this, *EmptyArgs.EMPTY) as Bitmap?
        }
        cachedBitmap?.get()?.let { if (it.width == imageView.width && it.height == imageView.height) {
            return it
        } }
        try {
            val bitmap: Bitmap?
            if (bitmapPool != null) {
                val width = imageView.width
                // Pool requests are capped at the screen width reported by DisplayUtils. The
                // height is never capped.
                val targetWidth = if (width > DisplayUtils.getScreenWidth()) {
                    DisplayUtils.getScreenWidth()
                } else {
                    imageView.width
                }
                bitmap = try {
                    bitmapPool!!.get(
                        targetWidth,
                        imageView.height,
                        Bitmap.Config.ARGB_8888
                    )
                } catch (e: Exception) {
                    // If the pool throws, a new bitmap of the same capped size is created instead.
                    Bitmap.createBitmap(
                        imageView.resources.displayMetrics,
                        targetWidth,
                        imageView.height,
                        Bitmap.Config.ARGB_8888
                    )
                }
            } else {
                bitmap = Bitmap.createBitmap(
                    imageView.resources.displayMetrics,
                    imageView.width,
                    imageView.height,
                    Bitmap.Config.ARGB_8888
                )
            }
            return bitmap
        } catch (e: Exception) {
            // Any exception from allocation ends in null, which renderRoundedBitmap passes on and
            // draw() treats as nothing to draw.
            return null
        }
    }
}
