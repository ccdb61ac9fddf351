/*
 * Lays out its visible children left to right in rows, starting a new row when the next child
 * would pass the measured width. onMeasure measures each child and records the children per row in
 * lineItemCounts and the visible children in visibleChildren. It then sizes the view to the row
 * heights plus gaps. onLayout walks both lists in step, so a layout must follow a measure of the
 * same children. In stretch mode each row's spare width becomes equal side padding on its
 * children, with first widths cached so padding never counts as content; otherwise rows are packed
 * left.
 */
package app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.log.SoraLog
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import res.R
import util.EmptyArgs

class AutoWrapLineLayout : ViewGroup {

    /**
     * Pixels between neighbouring children in a row; counted in the wrap check and in both layout
     * passes.
     */
    private var horizontalGap: Int = 0
    /**
     * Pixels between rows, added once per row boundary to the measured height and below each row
     * during layout.
     */
    private var verticalGap: Int = 0

    /**
     * Children per row, in child order, from the last onMeasure; null until the first measure,
     * when onLayout places nothing. Its entries sum to visibleChildren.size, and both layout
     * methods rely on that to index visibleChildren.
     */
    private var lineItemCounts: List<Int>? = null

    /**
     * First measured width of each child, at the same position as the child in cachedChildren. In
     * stretch mode later measures reuse it, so the side padding added in layoutFilledLines is not
     * counted again as content width.
     */
    private var cachedWidths: MutableList<Int> = mutableListOf()

    /**
     * Children whose width has been cached, at the same index as in cachedWidths; filled only in
     * stretch mode and trimmed in onViewRemoved.
     */
    private val cachedChildren = mutableListOf<View>()

    /**
     * VISIBLE children in child order, rebuilt on each onMeasure; INVISIBLE and GONE children are
     * left out, so they take no space and get no layout call.
     */
    private val visibleChildren = mutableListOf<View>()

    /**
     * Only FILL_MODE_STRETCH is tested for; any other value, FILL_MODE_WRAP included, selects the
     * packed layout.
     */
    private var fillMode: Int = FILL_MODE_STRETCH

    /**
     * Takes effect at the next measure and layout pass; neither this setter nor the gap setters
     * request one.
     */
    fun setFillMode(value: Int) {
        if (m__m?.isRedirect("4a5a5662", 5) == true) {
            m__m?.invocationDispatch("4a5a5662", 5, this, value);
            return
        }
        fillMode = value
    }

    fun setHorizontalGap(value: Int) {
        if (m__m?.isRedirect("4a5a5662", 6) == true) {
            m__m?.invocationDispatch("4a5a5662", 6, this, value);
            return
        }
        horizontalGap = value
    }

    fun setVerticalGap(value: Int) {
        if (m__m?.isRedirect("4a5a5662", 7) == true) {
            m__m?.invocationDispatch("4a5a5662", 7, this, value);
            return
        }
        verticalGap = value
    }

    /**
     * Gaps stay 0 and the mode stays stretch until the setters are called.
     */
    constructor(context: Context?) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Gaps are read as pixel dimensions defaulting to 0 and the mode defaults to stretch; the
        // typed array is recycled once read.
        val a = context.obtainStyledAttributes(attrs, R.styleable.autoWrapLineLayout)
        horizontalGap = a.getDimensionPixelSize(R.styleable.autoWrapLineLayout_horizontalGap, 0)
        verticalGap = a.getDimensionPixelSize(R.styleable.autoWrapLineLayout_verticalGap, 0)
        fillMode = a.getInteger(R.styleable.autoWrapLineLayout_fillMode, FILL_MODE_STRETCH)
        a.recycle()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.autoWrapLineLayout)
        horizontalGap = a.getDimensionPixelSize(R.styleable.autoWrapLineLayout_horizontalGap, 0)
        verticalGap = a.getDimensionPixelSize(R.styleable.autoWrapLineLayout_verticalGap, 0)
        fillMode = a.getInteger(R.styleable.autoWrapLineLayout_fillMode, FILL_MODE_STRETCH)
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // When m__m reports a redirect for this method, the arguments go to invocationDispatch and
        // the body below is skipped; the other guarded methods follow the same pattern.
        if (m__m?.isRedirect("4a5a5662", 1) == true) {
            m__m?.invocationDispatch("4a5a5662", 1, this, widthMeasureSpec, heightMeasureSpec);
            return
        }
        SoraLog.d("onMeasure")
        // Sets a provisional measured size that setMeasuredDimension below replaces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val lineItemCounts = mutableListOf<Int>()


        // The row limit and the measured width are both this size, whatever the spec's mode.
        val totalWidthSize = MeasureSpec.getSize(widthMeasureSpec)
        var currentItemCountInLine = 0
        var currentLineWidth = 0
        var totalHeight = 0
        var currentHeight = 0

        visibleChildren.clear()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.VISIBLE) {
                visibleChildren.add(child)
            }
        }

        visibleChildren.forEachIndexed { index, child ->
            if (child.visibility != View.VISIBLE) {
                return@forEachIndexed
            }

            if (fillMode == FILL_MODE_STRETCH) {
                // A child is measured freely only the first time it is seen; later passes force
                // its cached first width, so padding added by layoutFilledLines does not widen the
                // row check. The height is pinned at the child's current measured height.
                val cachedIndex = cachedChildren.indexOf(child)
                if (cachedIndex >= 0) {
                    val width = cachedWidths[cachedIndex]
                    child.measure(
                        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(child.measuredHeight, MeasureSpec.EXACTLY)
                    )
                } else {
                    measureChild(child, widthMeasureSpec, heightMeasureSpec)
                    cachedChildren.add(child)
                    cachedWidths.add(child.measuredWidth)
                }
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
            }

            //添加排列线
            val childHeight = child.measuredHeight
            val childWidth = child.measuredWidth
            // Child widths and the horizontalGap before each child after the first count toward
            // the break. With width 300 and no gap, children of 100, 100 and 100 share a line, and
            // a following 50 starts a new one.
            currentLineWidth += childWidth + if (currentItemCountInLine > 0) horizontalGap else 0
            if (currentLineWidth > totalWidthSize) {
                // Closes the row before this child and opens a new one holding only it. If the
                // first child alone is wider than the view, the row closed here is empty, with a
                // count of 0 and height 0.
                lineItemCounts += currentItemCountInLine
                totalHeight += currentHeight
                currentHeight = childHeight
                currentItemCountInLine = 1
                currentLineWidth = childWidth
            } else {
                currentItemCountInLine += 1
                currentHeight = childHeight.coerceAtLeast(currentHeight)
            }
        }
        // Closes the last row; with no visible children this adds a single 0.
        lineItemCounts += currentItemCountInLine
        //清除
        for (index in lineItemCounts.size - 1 downTo 0) {
            if (lineItemCounts[index] == 0) {
                lineItemCounts.removeAt(index)
            }
        }

        // Example: rows 40 and 30 high with verticalGap 8 give 40 + 30 + 8 = 78; totalHeight holds
        // every row but the last, whose height is still in currentHeight.
        val verticalGapCount = if (lineItemCounts.isEmpty()) 0 else lineItemCounts.size - 1
        this.setMeasuredDimension(
            totalWidthSize,
            totalHeight + currentHeight + verticalGap * verticalGapCount
        )

        this.lineItemCounts = lineItemCounts
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (m__m?.isRedirect("4a5a5662", 0) == true) {
            m__m?.invocationDispatch("4a5a5662", 0, this, changed, left, top, right, bottom);
            return
        }
        if (fillMode == FILL_MODE_STRETCH) {
            layoutFilledLines()
        } else {
            layoutPackedLines()
        }
    }

    private fun layoutFilledLines() {
        if (m__m?.isRedirect("4a5a5662", 2) == true) {
            m__m?.invocationDispatch("4a5a5662", 2, this, *EmptyArgs.EMPTY);
            return
        }
        lineItemCounts?.let { itemCounts ->
            var top = 0
            // childIndex is where the current row begins in visibleChildren; rows start at this
            // view's top-left corner, not inside its padding.
            var childIndex = 0
            val maxWidth = measuredWidth
            itemCounts.forEach { childCount ->
                var maxHeight = 0
                var containsWidth = 0
                for (index in 0 until childCount) {
                    val v = visibleChildren[index + childIndex]
                    // Sums the row's widths as measured in onMeasure, which in stretch mode are
                    // the cached first widths.
                    containsWidth += v.measuredWidth
                }
                // Spare width per side of each child. Example: width 300, children 80 and 100, gap
                // 20: (300 - 180 - 20) / 2 / 2 = 25, so they become 130 and 150 and with the gap
                // fill 300. Integer division can leave a few pixels at the row's end, and a lone
                // child wider than the view gets a negative value that narrows it to the view's
                // width.
                val paddingSpacing = (maxWidth - containsWidth - horizontalGap * (childCount - 1)) / childCount / 2
                var x = 0
                for (index in 0 until childCount) {
                    val childAt = visibleChildren[index + childIndex]
                    // Row height uses heights from before the re-measure, which leaves each height
                    // unchanged.
                    maxHeight = maxHeight.coerceAtLeast(childAt.measuredHeight)
                    //设置padding
                    childAt.setPadding(paddingSpacing, childAt.paddingTop, paddingSpacing, childAt.paddingBottom)
                    // Re-measured at the padded width so it is placed at its stretched size; the
                    // next onMeasure returns it to the cached width.
                    childAt.measure(
                        MeasureSpec.makeMeasureSpec(
                            childAt.measuredWidth + paddingSpacing*2,
                            MeasureSpec.EXACTLY
                        ),
                        MeasureSpec.makeMeasureSpec(
                            childAt.measuredHeight,
                            MeasureSpec.EXACTLY
                        )
                    )
                    childAt.layout(x, top, x + childAt.measuredWidth, top + childAt.measuredHeight)
                    x += childAt.measuredWidth + horizontalGap
                }
                top += maxHeight + verticalGap
                // Moves past this row's children; the counts from onMeasure keep this in step with
                // visibleChildren.
                childIndex += childCount
            }
        }
    }

    private fun layoutPackedLines() {
        if (m__m?.isRedirect("4a5a5662", 3) == true) {
            m__m?.invocationDispatch("4a5a5662", 3, this, *EmptyArgs.EMPTY);
            return
        }
        lineItemCounts?.let { itemCounts ->
            var top = 0
            var childIndex = 0
            itemCounts.forEach { childCount ->
                var maxHeight = 0
                var x = 0
                // Children keep their measured size and are packed left, each row as tall as its
                // tallest child.
                for (index in 0 until childCount) {
                    val v = visibleChildren[index + childIndex]
                    maxHeight = maxHeight.coerceAtLeast(v.measuredHeight)
                    v.layout(x, top, x + v.measuredWidth, top + v.measuredHeight)
                    x += v.measuredWidth + horizontalGap
                }
                top += maxHeight + verticalGap
                childIndex += childCount
            }
        }
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        // Drops the removed child's entry from both cache lists at one index so they stay aligned
        // and a re-added view is measured afresh; a null child returns at once.
        val cachedIndex = cachedChildren.indexOf(child ?: return)
        if (cachedIndex >= 0) {
            cachedChildren.removeAt(cachedIndex)
            cachedWidths.removeAt(cachedIndex)
        }
    }

    override fun addView(child: View?) {
        // Only this one-argument overload is overridden; the other addView overloads go straight
        // to ViewGroup.
        if (m__m?.isRedirect("4a5a5662", 4) == true) {
            m__m?.invocationDispatch("4a5a5662", 4, this, child);
            return
        }
        super.addView(child)
    }

    companion object {
        const val FILL_MODE_STRETCH = 0
        const val FILL_MODE_WRAP = 1

        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
