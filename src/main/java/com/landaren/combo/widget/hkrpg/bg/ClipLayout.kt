/*
 * A view group that clips its children to a rounded rectangle and then strokes that outline and
 * calls drawClipForeground over the result. Each corner radius is either a pixel value or a
 * fraction of the view's size. All radius setters write into one shared eight-slot array, mark the
 * nested outline provider stale, and pass the same radii on to the foreground drawable. On each
 * frame the provider hands back a cached path, rebuilt only when the size, radii or stroke width
 * change. That path both clips the content and serves as the line the stroke is drawn along.
 */
package com.landaren.combo.widget.hkrpg.bg

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import com.landaren.combo.widget.R
import kotlin.math.max
import kotlin.math.min

class ClipLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    BaseClipLayout<RoundForegroundDrawable>(context, attrs, defStyle) {

    val roundForegroundDrawable: RoundForegroundDrawable?
        get() = clipForegroundDrawable

    /**
     * Holds eight entries, an x and a y radius for each corner, all zero pixels until XML
     * attributes or a setter fill them in; the provider keeps a reference to this same array
     * instance.
     */
    private val clipRadiusArray = Array(8) {
        ClipRadius(0f, ClipMode.ABSOLUTELY)
    }

    private val clipOutlineProvider: ClipOutlineProvider = ClipOutlineProvider(clipRadiusArray)

    /**
     * True only while draw() runs super.draw. The nested dispatchDraw call then skips the stroke
     * and foreground, so they are painted once per frame.
     */
    private var inDraw = false

    init {
        attrs?.let {
            val ta = context.obtainStyledAttributes(
                it,
                R.styleable.ComboClipLayout,
                defStyle,
                0
            )
            // The shared radius attribute is the fallback for each corner, so radius=8dp with only
            // topLeft=0 set gives three 8dp corners and one square corner.
            val r = ta.getDimensionPixelSize(
                R.styleable.ComboClipLayout_radius, 0
            )
            setRadius(
                ClipRadius(
                    ta.getDimensionPixelSize(
                        R.styleable.ComboClipLayout_topLeft, r
                    ).toFloat(),
                    ClipMode.ABSOLUTELY
                ),
                ClipRadius(
                    ta.getDimensionPixelSize(
                        R.styleable.ComboClipLayout_topRight, r
                    ).toFloat(),
                    ClipMode.ABSOLUTELY
                ),
                ClipRadius(
                    ta.getDimensionPixelSize(
                        R.styleable.ComboClipLayout_bottomLeft, r
                    ).toFloat(),
                    ClipMode.ABSOLUTELY
                ),
                ClipRadius(
                    ta.getDimensionPixelSize(
                        R.styleable.ComboClipLayout_bottomRight, r
                    ).toFloat(),
                    ClipMode.ABSOLUTELY
                )
            )
            setStrokeColor(
                ta.getColor(
                    R.styleable.ComboClipLayout_clipStrokeColor, Color.TRANSPARENT
                )
            )
            setStrokeWidth(
                ta.getDimensionPixelSize(
                    R.styleable.ComboClipLayout_clipStrokeWidth,
                    0
                )
            )
            // Recycled after every read is done; a null attrs skips this whole block and leaves
            // every radius at zero.
            ta.recycle()
        }
    }

    private fun drawStroke(canvas: Canvas, path: Path) {
        if (!strokeVisible) return
        // A fully transparent colour with no shader would paint nothing, so the draw call is
        // skipped.
        if (strokePaint.color == 0 && strokePaint.shader == null) return
        if (path.isEmpty) return
        canvas.drawPath(path, strokePaint)
    }

    /**
     * The framework calls this on its own when it skips draw() for the group; in that case this
     * method must paint the stroke and foreground itself, and inside draw() the inDraw flag stops
     * it from doing so.
     */
    override fun dispatchDraw(canvas: Canvas) {
        val saveCount = canvas.save()
        val cp =
            clipOutlineProvider.getConvexPath(width, height, 0f, 0f, strokeVisible)
        // When the stroke is visible, this is the path inset by half the stroke width, so children
        // are cut off at the stroke's centre line.
        canvas.clipPath(cp)
        super.dispatchDraw(canvas)
        // The canvas is restored before stroking so the stroke is not clipped by its own path; its
        // outer half reaches the view's edge.
        canvas.restoreToCount(saveCount)
        if (!inDraw) {
            drawStroke(canvas, cp)
            drawClipForeground(canvas)
        }
    }

    override fun draw(canvas: Canvas) {
        val saveCount = canvas.save()
        val cp =
            clipOutlineProvider.getConvexPath(width, height, 0f, 0f, strokeVisible)
        canvas.clipPath(cp)
        inDraw = true
        // The finally block clears the flag even if super.draw throws; otherwise later direct
        // dispatchDraw calls would keep skipping the stroke.
        try {
            super.draw(canvas)
        } finally {
            inDraw = false
        }
        canvas.restoreToCount(saveCount)
        drawStroke(canvas, cp)
        drawClipForeground(canvas)
    }

    /**
     * 设置四个角都为绝对值大小
     * @param r 圆角大小
     */
    fun setAbsRadius(r: Float) {
        setAbsRadius(r, r, r, r)
    }

    /**
     * 设置四个角都为相对值大小
     * @param r 圆角大小，相对于控件宽、高中的较小值
     */
    fun setPercentageRadius(r: Float) {
        setPercentageRadius(r, r, r, r)
    }

    /**
     * 设置四个角都为绝对值大小
     * @param topLeft 左上角
     * @param topRight 右上角
     * @param bottomLeft 左下角
     * @param bottomRight 右下角
     */
    fun setAbsRadius(
        topLeft: Float,
        topRight: Float,
        bottomLeft: Float,
        bottomRight: Float
    ) {
        setRadius(
            ClipRadius(topLeft, ClipMode.ABSOLUTELY),
            ClipRadius(topRight, ClipMode.ABSOLUTELY),
            ClipRadius(bottomLeft, ClipMode.ABSOLUTELY),
            ClipRadius(bottomRight, ClipMode.ABSOLUTELY)
        )
    }

    /**
     * 设置四个角都为相对值大小，相对于控件宽、高中的较小值
     * @param topLeft 左上角
     * @param topRight 右上角
     * @param bottomLeft 左下角
     * @param bottomRight 右下角
     */
    fun setPercentageRadius(
        topLeft: Float,
        topRight: Float,
        bottomLeft: Float,
        bottomRight: Float
    ) {
        // Every corner scales with the smaller side, so a value of 0.5 keeps a pill shape as the
        // view resizes.
        setRadius(
            ClipRadius(topLeft, ClipMode.Percentage(PercentageRely.SMALLER)),
            ClipRadius(topRight, ClipMode.Percentage(PercentageRely.SMALLER)),
            ClipRadius(bottomLeft, ClipMode.Percentage(PercentageRely.SMALLER)),
            ClipRadius(bottomRight, ClipMode.Percentage(PercentageRely.SMALLER))
        )
    }

    /**
     * 设置四个角的圆角
     * @param topLeft 左上角
     * @param topRight 右上角
     * @param bottomLeft 左下角
     * @param bottomRight 右下角
     */
    fun setRadius(
        topLeft: ClipRadius,
        topRight: ClipRadius,
        bottomLeft: ClipRadius,
        bottomRight: ClipRadius
    ) {
        // Each corner gets the same x and y radius, which makes the corners circular.
        setRadius(
            topLeft, topLeft, topRight, topRight,
            bottomLeft, bottomLeft, bottomRight, bottomRight
        )
    }

    /**
     * 分别设置四个角在 x、y 方向上的圆角
     */
    fun setRadius(
        topLeftX: ClipRadius,
        topLeftY: ClipRadius,
        topRightX: ClipRadius,
        topRightY: ClipRadius,
        bottomLeftX: ClipRadius,
        bottomLeftY: ClipRadius,
        bottomRightX: ClipRadius,
        bottomRightY: ClipRadius
    ) {
        // top left, top right
        clipRadiusArray[0] = topLeftX
        clipRadiusArray[1] = topLeftY
        clipRadiusArray[2] = topRightX
        clipRadiusArray[3] = topRightY
        // bottom right, bottom left (order expected by Path.addRoundRect)
        clipRadiusArray[4] = bottomRightX
        clipRadiusArray[5] = bottomRightY
        clipRadiusArray[6] = bottomLeftX
        clipRadiusArray[7] = bottomLeftY
        // The array is changed in place and the provider already holds it, so the isChanged flag
        // set by this call is what forces the paths to be rebuilt.
        clipOutlineProvider.updateRadius(clipRadiusArray)
        // The drawable copies the elements into its own array, so later radius changes reach it
        // only through this call.
        roundForegroundDrawable?.srcRoundChanged(clipRadiusArray)
        invalidate()
    }

    fun setRoundForeground(drawable: RoundForegroundDrawable?) {
        clipForegroundDrawable = drawable
        // The new drawable receives the current radii at once, so it matches corners that were set
        // before it was attached.
        drawable?.srcRoundChanged(clipRadiusArray)
    }

    override fun setStrokeWidth(strokeWidth: Int) {
        // Marks the provider's paths as stale before the base class takes the new width.
        clipOutlineProvider.updateStrokeWidth(strokeWidth)
        super.setStrokeWidth(strokeWidth)
    }

    /**
     * Caches two paths for the last size seen: the outline at full bounds, and one inset by half
     * the stroke width that is used when the stroke is visible.
     */
    class ClipOutlineProvider(private var clipRadiusArray: Array<ClipRadius>) {

        private val convexPath = Path()

        private val strokePath = Path()

        private var strokeWidth: Int = 0

        private var isChanged = true

        private var lastViewBounds: Rect = Rect()

        /**
         * Turns each slot into pixels; for example, 0.5 with SMALLER on a 200x100 view gives 50,
         * which is a half-round end.
         */
        private fun getRadii(width: Int, height: Int): FloatArray {
            return FloatArray(8) { i ->
                clipRadiusArray[i].run {
                    if (mode is ClipMode.Percentage) {
                        when (mode.rely) {
                            PercentageRely.WIDTH -> value * width
                            PercentageRely.HEIGHT -> value * height
                            PercentageRely.LARGER -> value * max(width, height)
                            PercentageRely.SMALLER -> value * min(width, height)
                        }
                    } else value
                }
            }
        }

        fun rebuildPath(
            path: Path,
            width: Int,
            height: Int,
            left: Float,
            top: Float,
            borderWidth: Float
        ) {
            val radii = getRadii(width, height)
            path.reset()
            for (i in radii.indices)
                // Shrinking each radius by the inset keeps the inner curve concentric with the
                // outer one; for example, border 2 on radius 10 gives radius 8 on a rectangle
                // running from 2 to width-2, and any radius smaller than the inset clamps to 0.
                radii[i] = max(0.0f, radii[i] - borderWidth)
            path.addRoundRect(
                left + borderWidth,
                top + borderWidth,
                (width + left) - borderWidth,
                (height + top) - borderWidth,
                radii,
                Path.Direction.CW
            )
        }

        private fun rebuildPath(width: Int, height: Int, left: Float, top: Float) {
            rebuildPath(
                convexPath,
                width,
                height,
                left,
                top,
                0f
            )
            rebuildPath(
                strokePath,
                width,
                height,
                left,
                top,
                strokeWidth * 0.5f
            )
            isChanged = false
            // Only the size is recorded, so a change to left or top alone does not trigger a
            // rebuild.
            lastViewBounds.set(0, 0, width, height)
        }


        fun getConvexPath(
            width: Int,
            height: Int,
            left: Float,
            top: Float,
            includeStroke: Boolean
        ): Path {
            // A size change or a stale flag causes a rebuild; the first rebuild clears isChanged,
            // so the second check then does nothing.
            if (width != lastViewBounds.width() || height != lastViewBounds.height()) {
                rebuildPath(width, height, left, top)
            }
            if (isChanged) {
                rebuildPath(width, height, left, top)
            }
            // The returned Path is the cached instance itself, and the next rebuild overwrites it
            // in place.
            return if (includeStroke) strokePath else convexPath
        }

        fun updateStrokeWidth(strokeWidth: Int) {
            this.strokeWidth = strokeWidth
            isChanged = true
        }

        fun updateRadius(array: Array<ClipRadius>) {
            this.clipRadiusArray = array
            isChanged = true
        }


    }

    sealed class ClipMode {
        object ABSOLUTELY : ClipMode()
        class Percentage(val rely: PercentageRely) : ClipMode()
    }

    enum class PercentageRely {
        WIDTH, HEIGHT, LARGER, SMALLER
    }

    /**
     * The value is in pixels for ABSOLUTELY and is a fraction of the chosen side for Percentage.
     */
    class ClipRadius(val value: Float, val mode: ClipMode)
}
