/*
 * Adds one footer position after inner's rows. Positions below inner.itemCount go straight to
 * inner, and the last position is the footer. The footer view comes from the LoadMoreView set
 * before that view is created, or is a blank View if none was set. When the footer is bound while
 * the status is READY and there are rows, one onLoadMore call is posted.
 */
package loadmore2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.landaren.sora.widget.recyclerview.loadmorev2.ISoraLoadMoreAction.Status
import listadapter.BaseItemAdapter

/**
 * Shows [inner]'s rows and one footer row below them. [bindItems] hands the inner adapter the list
 * this adapter keeps ([items]). Once the footer comes into view while the status is READY, the
 * next page is asked for ([setOnLoadMore]).
 */
class LoadMoreAdapter<T>(
    private val inner: BaseItemAdapter<T>,
    bindItems: (BaseItemAdapter<T>, List<T>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<T>()
    private var footer: LoadMoreView? = null
    private var onLoadMore: () -> Unit = {}
    private var status = Status.READY

    init {
        // Runs once, at construction. If the lambda gives inner this same list, later edits made
        // through items() change inner's rows too.
        bindItems(inner, items)
    }

    fun items(): MutableList<T> = items

    fun innerAdapter() = inner

    fun setLoadMoreFooter(footer: LoadMoreView) {
        this.footer = footer
    }

    fun setOnLoadMore(onLoadMore: () -> Unit) {
        this.onLoadMore = onLoadMore
    }

    fun setLoadStatus(status: Status) {
        this.status = status
        footer?.updateStatus(status)
    }

    override fun getItemCount() = inner.itemCount + 1

    override fun getItemViewType(position: Int) =
        if (position == inner.itemCount) FOOTER else inner.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType != FOOTER) return inner.onCreateViewHolder(parent, viewType)
        val view = footer?.createView(parent.context) ?: View(parent.context)
        footer?.updateStatus(status)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < inner.itemCount) return inner.onBindViewHolder(holder, position)
        // With 0 rows the footer sits at position 0 and asks for nothing. Each bind of the footer
        // while READY asks again, so the loader should move the status off READY once it starts.
        if (status == Status.READY && inner.itemCount > 0) holder.itemView.post { onLoadMore() }
    }

    private companion object {
        /**
         * Must not equal any view type that inner returns.
         */
        const val FOOTER = Int.MIN_VALUE
    }
}
