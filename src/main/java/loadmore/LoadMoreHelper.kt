/*
 * Calls loadMore on a LoadMoreRecyclerView in two cases. attachLoadMore adds a touch listener that
 * records whether the last finger move went upward. It also adds a scroll listener that, on a
 * scroll-state change while that flag is set, calls loadMore once the last visible position is
 * near the adapter's item count. attachLayoutListener covers lists too short to scroll: after a
 * layout it adds up the child heights and calls loadMore if the total is below the screen height.
 * The touch and scroll listeners share scrollingDown and lastTouchY.
 */
package loadmore

import android.annotation.SuppressLint
import android.content.res.Resources
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class LoadMoreHelper {
    /**
     * Distance from the end that starts a load. With 20 items and a threshold of 3, the load
     * starts once the last visible position is 17 or more. If the adapter is a LoadMoreAdapter,
     * that count includes the footer.
     */
    var threshold: Int = 3
    var scrollingDown: Boolean = false
    var lastTouchY: Float = 0f
    var layoutListener: View.OnLayoutChangeListener? = null

    @SuppressLint("ClickableViewAccessibility")
    fun attachLoadMore(loadMoreRecyclerView: LoadMoreRecyclerView) {
        loadMoreRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Nothing happens unless the latest touch move went downward through the list.
                // Scrolls without touch moves reuse the flag left by the last gesture.
                if (recyclerView.adapter == null || !scrollingDown)
                    return
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    if (layoutManager.findLastVisibleItemPosition() >= recyclerView.adapter!!.itemCount - threshold) {
                        loadMoreRecyclerView.loadMore()
                    }
                } else if (layoutManager is StaggeredGridLayoutManager) {
                    val count: Int = layoutManager.spanCount
                    val lastPositions = IntArray(count)
                    layoutManager.findLastVisibleItemPositions(lastPositions)
                    // Each column is checked. The first column whose last visible position reaches
                    // the threshold triggers a single loadMore, and the return stops any second
                    // call.
                    for (i in 0 until count) {
                        if (lastPositions[i] >= recyclerView.adapter!!.itemCount - threshold) {
                            loadMoreRecyclerView.loadMore()
                            return
                        }
                    }
                } else if (layoutManager is GridLayoutManager) {
                    val count: Int = layoutManager.spanCount
                    val lastPositions = IntArray(count)
                    if (lastPositions[0] >= recyclerView.adapter!!.itemCount - threshold) {
                        loadMoreRecyclerView.loadMore()
                    }
                }
            }
        })
        loadMoreRecyclerView.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    // A negative delta means the finger moved up, so content moves toward the end.
                    // For example, going from 500 to 480 sets the flag to true.
                    scrollingDown = (event.y - lastTouchY < 0f)
                    lastTouchY = event.y
                }
                MotionEvent.ACTION_DOWN -> {
                    lastTouchY = event.y
                }
            }
            // Returns false so the RecyclerView still handles the touch and scrolls.
            false
        }
    }

    fun attachLayoutListener(rv: LoadMoreRecyclerView) {
        val listener = object : View.OnLayoutChangeListener {
            var lastPostion = -1
            // This uses the full display height from system resources, not the view's height. If
            // it falls back to 0, no list height is ever below it.
            val screenHeight =
                Resources.getSystem().displayMetrics?.heightPixels ?: 0

            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {

                // Layout managers that are not linear are not measured; the listener removes
                // itself at their first layout.
                if(rv.layoutManager !is LinearLayoutManager)
                {
                    rv.removeOnLayoutChangeListener(this)
                    return
                }
                // 计算列表总高度
                val h = sumChildHeights(rv, rv.childCount)

                // The listener is removed before loadMore is called, so each attach triggers at
                // most one load. To keep filling a short list, the caller must attach again.
                if (h<screenHeight && lastPostion != h) {
                    lastPostion = h
                    rv.removeOnLayoutChangeListener(this)
                    rv.loadMore()
                }

                // A total exactly equal to the screen height matches neither branch, so the
                // listener stays for the next layout.
                if (h > screenHeight) {
                    rv.removeOnLayoutChangeListener(this)
                    return
                }
            }
        }
        // Stored so detachLayoutListener can remove it. Only the most recent listener is kept.
        layoutListener = listener
        rv.addOnLayoutChangeListener(listener)
    }

    private fun sumChildHeights(view: RecyclerView, childCount: Int): Int {
        // 以列表宽度为上限测量每个子项
        val width = View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.AT_MOST)
        var height = 0
        for (i in 0 until childCount) {
            val vh = view.layoutManager?.getChildAt(i)
            // A child without layout params gets full width and wrap-content height before it is
            // measured. A null child adds 0.
            if (vh?.layoutParams == null)
                vh?.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            vh?.measure(width, View.MeasureSpec.UNSPECIFIED)
            height += vh?.measuredHeight ?: 0
        }
        return height
    }


    // 外部可主动解除监听
    fun detachLayoutListener(rv: LoadMoreRecyclerView) {
        // Does nothing if no layout listener was ever attached.
        layoutListener?.let { rv.removeOnLayoutChangeListener(it) }
    }
}
