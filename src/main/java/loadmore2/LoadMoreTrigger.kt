/*
 * Watches a RecyclerView's scrolling and calls the listener when a downward scroll brings the last
 * visible item near the end of the list and canLoadMore returns true. Every qualifying scroll
 * event can fire it, so only canLoadMore holds back repeated calls.
 */
package loadmore2

import androidx.recyclerview.widget.RecyclerView

/**
 * 用于监听RecyclerView()滚动到底部触发loadMore事件
 */
class LoadMoreTrigger(val recyclerView: RecyclerView, private val canLoadMore: () -> Boolean) {

    private var threshold = 0

    fun addOnLoadMoreListener(listener: () -> Unit): LoadMoreTrigger {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.adapter == null || recyclerView.layoutManager == null) return

                val itemCount = recyclerView.adapter!!.itemCount
                val lastVisiblePosition = recyclerView.layoutManager!!.run {
                    LayoutManagerHelper.findLastVisiblePosition(this)
                }
                val threshold = threshold
                // With 10 items and threshold 0, this fires once position 8 is visible. A
                // threshold of 3 moves that to position 5.
                if (dy > 0 && itemCount != 0 && lastVisiblePosition >= (itemCount - 2) - threshold) {
                    if (canLoadMore()) {
                        listener()
                    }
                }
            }
        })
        return this
    }

    fun setThreshold(threshold: Int): LoadMoreTrigger {
        this.threshold = threshold
        return this
    }
}
