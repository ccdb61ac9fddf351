/*
 * Builds a text tooltip in a PopupWindow beside an anchor view, with a bitmap background that
 * draws a rounded bubble and an arrow pointing at the anchor. createTipPopup makes the TextView,
 * limits its height to the room above or below the anchor, and pads the arrow side. It then
 * measures the view, works out its screen position and asks createArrowDrawable for a background
 * of exactly the measured size before showing it. In both methods the direction numbers match: a
 * popup to the right of the anchor (0) has its arrow on the left (0), a popup below (1) has it on
 * top (1), and so on. All drawing goes through one lazily created shared Paint, so each drawing
 * step sets its colour and style before drawing.
 */
package app.tooltip

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.ColorRes
import app.appcontext.findActivityFromView
import app.util.ViewTracker
import app.util.getColorCompat
import android.content.Context
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.getApplication
import com.landaren.zennorio.commonlib.utils.spToPx

object TooltipPopup {

    /**
     * The Paint is created on first use and then reused by every call. Round caps and joins soften
     * the stroked corners where the arrow meets the body.
     */
    private val paintLazy: Lazy<Paint> = kotlin.lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
    }

    /**
     * Returns the same instance each time, so its colour, style and stroke width are whatever the
     * last caller set.
     */
    fun getPaint(): Paint = paintLazy.value

    // Width and height of the hosting activity's decor view, or 0 x 0 if there is none.
    fun getDecorSize(view: View): IntArray =
        view.findActivityFromView()?.window?.decorView?.let { intArrayOf(it.width, it.height) }
            ?: intArrayOf(0, 0)

    // Draws a rounded bubble with an arrow on the side given by direction:
    // 0 = arrow on the left, 1 = on top, 2 = on the right, 3 = at the bottom.
    fun createArrowDrawable(
        context: Context,
        width: Int,
        height: Int,
        direction: Int,
        arrowOffset: Float,
        arrowWidth: Float,
        arrowHeight: Float,
        inset: Float,
        radius: Float,
        @ColorRes fillColorRes: Int,
        @ColorRes strokeColorRes: Int
    ): Drawable {
        val path = Path()

        // Sizes given in dp are converted to pixels once here. width, height and arrowOffset
        // already arrive in pixels and are used as they are.
        val arrowWidthInt = arrowWidth.dpToPx()
        val arrowHeightInt = arrowHeight.dpToPx()
        val insetInt = inset.dpToPx()
        val radiusInt = radius.dpToPx()

        // Any direction outside 0..3 matches no branch, so the path stays empty and the bitmap is
        // left transparent.
        when (direction) {
            0 -> {
                // The body's left edge is pushed right by the stroke inset plus the arrow depth,
                // leaving room for the arrow. For example, inset 1dp and arrowHeight 4dp at
                // density 2 give ax = 10px.
                val ax = arrowHeightInt + insetInt

                path.addRoundRect(
                    RectF(
                        ax.toFloat(),
                        insetInt.toFloat(),
                        (width - insetInt).toFloat(),
                        (height - insetInt).toFloat()
                    ),
                    radiusInt.toFloat(),
                    radiusInt.toFloat(),
                    Path.Direction.CW
                )

                val p = Path().apply {
                    // The triangle starts at the lower base point on the body edge, goes to the
                    // tip arrowHeight to the left, then to the upper base point. With height 60
                    // and an arrow width of 16px, the base runs from y=38 to y=22 and the tip sits
                    // at y=30. Side arrows are always vertically centred, and arrowOffset is not
                    // used.
                    moveTo(ax.toFloat(), ((height / 2).toFloat()) + arrowWidthInt / 2f)
                    rLineTo(-arrowHeightInt.toFloat(), -arrowWidthInt / 2f)
                    rLineTo(arrowHeightInt.toFloat(), -arrowWidthInt / 2f)
                    close()
                }

                // The triangle only touches the rectangle along the edge at ax, so XOR gives the
                // same outline as a union of the two shapes.
                path.op(p, Path.Op.XOR)
            }

            2 -> {
                // This mirrors case 0: the body stops arrowHeight short of the right inset, and
                // the arrow points right from x = ax.
                val ax = width - insetInt - arrowHeightInt

                path.addRoundRect(
                    RectF(
                        insetInt.toFloat(),
                        insetInt.toFloat(),
                        ax.toFloat(),
                        (height - insetInt).toFloat()
                    ),
                    radiusInt.toFloat(),
                    radiusInt.toFloat(),
                    Path.Direction.CW
                )

                val p = Path().apply {
                    moveTo(ax.toFloat(), ((height / 2).toFloat()) - arrowWidthInt / 2f)
                    rLineTo(arrowHeightInt.toFloat(), arrowWidthInt / 2f)
                    rLineTo(-arrowHeightInt.toFloat(), arrowWidthInt / 2f)
                    close()
                }

                path.op(p, Path.Op.XOR)
            }

            3 -> {
                // The body ends arrowHeight above the bottom inset, and the arrow hangs below it.
                val ay = height - insetInt - arrowHeightInt

                path.addRoundRect(
                    RectF(
                        insetInt.toFloat(),
                        insetInt.toFloat(),
                        (width - insetInt).toFloat(),
                        ay.toFloat()
                    ),
                    radiusInt.toFloat(),
                    radiusInt.toFloat(),
                    Path.Direction.CW
                )

                val p = Path().apply {
                    // The arrow is centred on arrowOffset. With arrowOffset 50 and an arrow width
                    // of 16px, the base runs from x=58 to x=42 and the tip sits at x=50,
                    // arrowHeight below ay.
                    moveTo(arrowOffset + arrowWidthInt / 2f, ay.toFloat())
                    rLineTo(-arrowWidthInt / 2f, arrowHeightInt.toFloat())
                    rLineTo(-arrowWidthInt / 2f, -arrowHeightInt.toFloat())
                    close()
                }

                path.op(p, Path.Op.XOR)
            }

            1 -> {
                // The body starts arrowHeight below the top inset, and the arrow rises above it.
                val ay = insetInt + arrowHeightInt

                path.addRoundRect(
                    RectF(
                        insetInt.toFloat(),
                        ay.toFloat(),
                        (width - insetInt).toFloat(),
                        (height - insetInt).toFloat()
                    ),
                    radiusInt.toFloat(),
                    radiusInt.toFloat(),
                    Path.Direction.CW
                )

                val p = Path().apply {
                    // The arrow starts at the left base point, rises to the tip at arrowOffset,
                    // then comes back down to the right base point.
                    moveTo(arrowOffset - arrowWidthInt / 2f, ay.toFloat())
                    rLineTo(arrowWidthInt / 2f, -arrowHeightInt.toFloat())
                    rLineTo(arrowWidthInt / 2f, arrowHeightInt.toFloat())
                    close()
                }

                path.op(p, Path.Op.XOR)
            }
        }

        path.close()

        // The bitmap is exactly the requested size and takes the application's display metrics for
        // its density. A width or height of 0 makes createBitmap throw.
        val output = Bitmap.createBitmap(
            getApplication().resources.displayMetrics,
            width,
            height,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(output)

        // The fill is drawn first and the outline over it. The stroke width equals the inset, so
        // the stroke half that spreads outward stays inside the bitmap.
        getPaint().color = context.getColorCompat(fillColorRes)
        getPaint().style = Paint.Style.FILL
        canvas.drawPath(path, getPaint())

        getPaint().color = context.getColorCompat(strokeColorRes)
        getPaint().style = Paint.Style.STROKE
        getPaint().strokeWidth = insetInt.toFloat()
        canvas.drawPath(path, getPaint())

        // Wrapping the bitmap with the context's resources gives the drawable the screen density.
        return BitmapDrawable(context.resources, output)
    }

    // Shows the tip next to baseView. direction: 0 = right of the view, 1 = below,
    // 2 = left, 3 = above. align (for 1 and 3): 0 = start, 1 = center, else end.
    fun createTipPopup(
        baseView: View,
        tip: CharSequence,
        outsideTouchable: Boolean = false,
        direction: Int,
        align: Int = 1,
        paddingHorizontal: Int,
        paddingVertical: Int,
        paddingHorizontalMore: Int,
        paddingVerticalMore: Int,
        maxWidth: Int,
        gap: Float,
        arrowWidth: Float = 8f,
        arrowHeight: Float = 4f,
        inset: Float = 1f,
        radius: Float = 10f,
        @ColorRes fillColorRes: Int,
        @ColorRes strokeColorRes: Int
    ): PopupWindow {

        // The text size is set in pixels after converting from sp. maxWidth arrives in dp and is
        // converted here.
        val tipView = TextView(baseView.context).apply {
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f.spToPx().toFloat())
            includeFontPadding = false
            this.maxWidth = maxWidth.dpToPx()
        }

        // These screen coordinates are the base for every position computed below.
        val baseLocation = IntArray(2)
        baseView.getLocationOnScreen(baseLocation)

        val decorSize = getDecorSize(baseView)

        val gapInt = gap.dpToPx()

        // Above the anchor, the room is the anchor's top minus the gap. Below it, the room is the
        // decor height minus the anchor's bottom and the gap. An anchor top at 300 with a 16px gap
        // gives 284. Side popups get 0.
        val maxHeight = when (direction) {
            3 -> {
                baseLocation[1] - gapInt
            }

            1 -> {
                decorSize[1] - (baseLocation[1] + baseView.height + gapInt)
            }

            else -> 0
        }

        // A result of 0 is treated as no limit and leaves the TextView's height unlimited.
        if (maxHeight != 0) {
            tipView.maxHeight = maxHeight
        }

        tipView.text = tip
        ViewTracker.viewHelper.track(tipView)

        val contentView = tipView

        // WRAP_CONTENT lets the window take the tip's size. With clipping off, the window keeps
        // the computed coordinates even near screen edges.
        val popup = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            isClippingEnabled = false
            isOutsideTouchable = outsideTouchable
        }

        // Extra padding on the side where the arrow is drawn.
        when (direction) {
            // Side cases add arrowWidth to the padding, while cases 1 and 3 add arrowHeight. Every
            // padding value is converted from dp.
            0 -> {
                contentView.setPadding(
                    (paddingHorizontal + arrowWidth).dpToPx(),
                    paddingVertical.dpToPx(),
                    paddingHorizontalMore.dpToPx(),
                    paddingVerticalMore.dpToPx()
                )
            }

            2 -> {
                contentView.setPadding(
                    paddingHorizontal.dpToPx(),
                    paddingVertical.dpToPx(),
                    (paddingHorizontalMore + arrowWidth).dpToPx(),
                    paddingVerticalMore.dpToPx()
                )
            }

            3 -> {
                contentView.setPadding(
                    paddingHorizontal.dpToPx(),
                    paddingVertical.dpToPx(),
                    paddingHorizontalMore.dpToPx(),
                    (paddingVerticalMore + arrowHeight).dpToPx()
                )
            }

            1 -> {
                contentView.setPadding(
                    paddingHorizontal.dpToPx(),
                    (paddingVertical + arrowHeight).dpToPx(),
                    paddingHorizontalMore.dpToPx(),
                    paddingVerticalMore.dpToPx()
                )
            }
        }

        // This must run after the text and padding are set. The measured size drives both the
        // position and the background bitmap size.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(maxWidth.dpToPx(), View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        val showingLocation = when (direction) {
            0 -> {
                // The popup sits to the right, centred vertically. An anchor top of 200 with
                // height 40 and a popup height of 60 gives y = 200 + 20 - 30 = 190.
                intArrayOf(
                    baseLocation[0] + baseView.width + gapInt,
                    baseLocation[1] + baseView.height / 2 - contentView.measuredHeight / 2
                )
            }

            // The popup's right edge ends one gap to the left of the anchor.
            2 -> {
                intArrayOf(
                    baseLocation[0] - contentView.measuredWidth - gapInt,
                    baseLocation[1] + baseView.height / 2 - contentView.measuredHeight / 2
                )
            }

            1, 3 -> {

                // Align 0 shifts the popup left by paddingHorizontal so its text lines up with the
                // anchor's left edge. Align 1 centres the popup on the anchor. Any other value
                // lines up the right edges and adds a dp-based offset.
                var x = when (align) {
                    0 -> baseLocation[0] - paddingHorizontal.dpToPx()
                    1 -> baseLocation[0] + baseView.width / 2 - contentView.measuredWidth / 2
                    else -> baseLocation[0] + baseView.width - contentView.measuredWidth +
                        (paddingHorizontalMore - 12f / 2 + 3).dpToPx()
                }

                val y = if (direction == 1)
                    baseLocation[1] + baseView.height + gapInt
                else
                    baseLocation[1] - contentView.measuredHeight - gapInt

                // Keep the popup horizontally inside the window.
                if (x < 0) {
                    // If the popup is wider than the decor, the next branch still gives a negative
                    // x.
                    x = 0
                } else if (x + contentView.measuredWidth > decorSize[0]) {
                    x = decorSize[0] - contentView.measuredWidth
                }

                // A popup shown above the anchor is pinned to y=0 if it would start at or above
                // the top, so y=-15 becomes 0. A popup below keeps its y.
                intArrayOf(x, if (direction == 1 || y > 0) y else 0)
            }

            else -> {
                // Unknown directions fall back to the right-side position, but with default
                // padding and an empty background.
                intArrayOf(
                    baseLocation[0] + baseView.width + gapInt,
                    baseLocation[1] + baseView.height / 2 - contentView.measuredHeight / 2
                )
            }
        }

        val context = contentView.context
        // arrowOffset is the anchor's centre x relative to the popup's left edge, so the arrow
        // still points at the anchor after clamping. An anchor left of 100 with width 40 and a
        // popup x of 60 gives 60.
        contentView.background = createArrowDrawable(
            context,
            contentView.measuredWidth,
            contentView.measuredHeight,
            direction,
            (baseLocation[0] + baseView.width / 2 - showingLocation[0]).toFloat(),
            arrowWidth,
            arrowHeight,
            inset,
            radius,
            fillColorRes,
            strokeColorRes
        )

        // With NO_GRAVITY, the window's top-left corner goes to the computed point. The caller
        // keeps the returned popup to dismiss it.
        popup.showAtLocation(baseView, Gravity.NO_GRAVITY, showingLocation[0], showingLocation[1])
        return popup
    }

}
