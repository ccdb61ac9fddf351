package loadmore2

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * LayoutManager的帮助类
 */
internal class LayoutManagerHelper {

    internal enum class LayoutType {
        LINEAR,
        GRID,
        STAGGERED_GRID
    }

    companion object {
        /**
         * Determine the LayoutManager type which will be used and return the enum key for that type
         */
        private fun getLayoutType(manager: RecyclerView.LayoutManager): LayoutType {
            // GridLayoutManager extends LinearLayoutManager, so it must be tested first or grids
            // would be reported as LINEAR. Any other manager throws, so callers get an exception
            // rather than -1.
            return when (manager) {
                is GridLayoutManager -> LayoutType.GRID
                is LinearLayoutManager -> LayoutType.LINEAR
                is StaggeredGridLayoutManager -> LayoutType.STAGGERED_GRID
                else -> throw RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager")
            }
        }

        /**
         * To find the first visible item's adapter position if a RecyclerView's LayoutManager is LinearLayoutManager, GridLayoutManager or StaggeredGridLayoutManager
         */
        fun findFirstVisiblePosition(layoutManager: RecyclerView.LayoutManager): Int {
            // The -1 default is always overwritten, since every LayoutType branch assigns a value.
            var firstVisiblePosition = -1
            when (getLayoutType(layoutManager)) {
                // GRID shares this path because the cast to LinearLayoutManager holds for both.
                LayoutType.GRID, LayoutType.LINEAR -> {
                    firstVisiblePosition =
                            (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                }
                LayoutType.STAGGERED_GRID -> {
                    firstVisiblePosition = findEdgeVisiblePosition(layoutManager, true)
                }
            }
            return firstVisiblePosition
        }

        /**
         * To find the last visible item's adapter position if a RecyclerView's LayoutManager is LinearLayoutManager, GridLayoutManager or StaggeredGridLayoutManager
         */
        fun findLastVisiblePosition(layoutManager: RecyclerView.LayoutManager): Int {
            var lastVisiblePosition = -1
            when (getLayoutType(layoutManager)) {
                LayoutType.GRID, LayoutType.LINEAR -> {
                    lastVisiblePosition =
                            (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                }
                LayoutType.STAGGERED_GRID -> {
                    lastVisiblePosition = findEdgeVisiblePosition(layoutManager, false)
                }
            }
            return lastVisiblePosition
        }

        /**
         * To find the first or last visible item's adapter position if a RecyclerView's LayoutManager is StaggeredGridLayoutManager
         * @param isFindFirstVisibleItemPosition True to find the first item and False to find the last item
         */
        private fun findEdgeVisiblePosition(
            manager: RecyclerView.LayoutManager,
            isFindFirstVisibleItemPosition: Boolean
        ): Int {
            // Each span reports its own edge position. Sorting picks the smallest for first and
            // the largest for last, e.g. spans [7, 3, 5] give first 3 and last 7. A span with
            // nothing visible reports -1, which sorts to the front.
            manager as StaggeredGridLayoutManager
            val spanCount = manager.spanCount
            val spanPosition = IntArray(spanCount)
            val edgePosition = if (isFindFirstVisibleItemPosition) {
                manager.findFirstVisibleItemPositions(spanPosition)
                spanPosition.sort()
                spanPosition[0]
            } else {
                manager.findLastVisibleItemPositions(spanPosition)
                spanPosition.sort()
                spanPosition[spanCount - 1]
            }
            return edgePosition
        }
    }
}
