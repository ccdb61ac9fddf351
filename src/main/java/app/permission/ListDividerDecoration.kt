package app.permission

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView
import wolf.ui.UiUtils

/**
 * A decoration that allows us to specify a height of our dividers, the color of the dividers, and
 * the padding to add to the leading and trailing edges of the dividers.
 */
class ListDividerDecoration : RecyclerView.ItemDecoration {

    /**
     * Assigned by setupDivider in every constructor, so it is set before any offset or draw call.
     */
    lateinit var mDividerPaint: Paint

    private var dividerHeight = 0
    private var startPosition = NO_POSITION
    private var trailingSkip = 1
    /**
     * Only left, top and right are read; top is the gap between an item's bottom and its divider.
     */
    private var margin: Rect // left, top, right, bottom

    constructor(
        context: Context,
        @ColorRes colorRes: Int,
        dividerHeight: Int
    ) : super() {
        setupDivider(context, colorRes, dividerHeight)
        this.margin = Rect(0, 0, 0, 0)
        startPosition = 0
    }

    constructor(
        context: Context,
        @ColorRes colorRes: Int,
        dividerHeight: Int,
        margin: Rect = Rect(0, 0, 0, 0)
    ) : super() {
        setupDivider(context, colorRes, dividerHeight)
        this.margin = margin
        startPosition = 0
    }

    constructor(
        context: Context,
        @ColorRes colorRes: Int,
        dividerHeight: Int,
        margin: Rect = Rect(0, 0, 0, 0),
        trailingSkip: Int
    ) : super() {
        setupDivider(context, colorRes, dividerHeight)
        this.margin = margin
        startPosition = 0
        this.trailingSkip = trailingSkip
    }

    /**
     * Specify a position to start drawing divides from in a collection.
     */
    constructor(
        context: Context,
        startPosition: Int = 0,
        @ColorRes colorRes: Int,
        dividerHeight: Int,
        margin: Rect = Rect(0, 0, 0, 0)
    ) : super() {
        setupDivider(context, colorRes, dividerHeight)
        this.margin = margin
        this.startPosition = startPosition
    }

    private fun setupDivider(context: Context, @ColorRes colorRes: Int, dividerHeight: Int) {
        mDividerPaint = Paint()
        mDividerPaint.color = UiUtils.getColor(context, colorRes)
        this.dividerHeight = dividerHeight
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every item gets this space below it, including items whose divider is skipped.
        super.getItemOffsets(outRect, view, parent, state)
        // Set the bottom rect edge to the size of the divider.
        outRect.bottom = dividerHeight + margin.top
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // startPosition and trailingSkip count adapter positions; each attached child is mapped
        // to its adapter position before being compared.
        val childRecyclerView = parent.childCount
        val itemCount = state.itemCount

        // Add padding to the leading edge if we have a margin
        val left = if (margin.left > 0) parent.paddingLeft + margin.left else parent.paddingLeft
        // A zero or negative margin leaves the divider edge at the parent's padding.
        val right = if (margin.right > 0) parent.width - parent.paddingRight - margin.right else parent.width - parent.paddingRight

        // By default, we start drawing dividers at the zeroth element, but if the user
        // specifies a different starting position, then we start there instead.
        val start = if (startPosition != NO_POSITION
            && startPosition >= 0
        ) {
            startPosition
        } else {
            // Used when no valid starting position is given.
            0
        }

        // If trailingSkip is 1, we will skip the last child (typically a button)
        // Otherwise, it will stop drawing the divider trailingSkip number early
        for (i in 0 until childRecyclerView) {
            // No divider is drawn when trailingSkip leaves no item after start, and trailingSkip 0
            // draws under every item from start on.
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position < start || position >= itemCount - trailingSkip) continue
            val top = child.bottom.toFloat()
            val bottom = (child.bottom + margin.top + dividerHeight).toFloat()
            // With child.bottom 100, margin.top 8 and height 2, the divider fills y 108 to 110,
            // inside the offset reserved in getItemOffsets.
            c.drawRect(left.toFloat(), top + margin.top, right.toFloat(), bottom, mDividerPaint)
        }
    }

    companion object {
        val NO_POSITION = -1
    }
}
