/*
 * Wraps another RecyclerView adapter and adds one footer row after its items. Positions below the
 * inner item count go to the inner adapter. The position equal to that count gets view type
 * ITEM_FOOT and a FootViewHolder built from the given FootView, or from a DefaultFootView when
 * none is given. Lifecycle, stable-id and observer calls are passed on to the inner adapter as
 * well. Callers use setLoadState and finishLoadMore to update the footer and the loadingMore flag
 * together.
 */
package loadmore

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.log.SoraLog

class LoadMoreAdapter<T : RecyclerView.Adapter<RecyclerView.ViewHolder>> constructor(
        context: Context,
        val adapter: T,
        val recycleView: LoadMoreRecyclerView,
        val footView: FootView? = null
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Footer view type. The inner adapter must never return this value, or onCreateViewHolder
     * would build a footer holder for one of its rows.
     */
    private val ITEM_FOOT = 1009527
    private var currentFootView: FootView? = null

    init {
        currentFootView =  footView?:DefaultFootView(context)
    }
    var loadingMore = false
        private set



    /**
     * Adds one slot for the footer. With 5 inner items the count is 6, and position 5 is the
     * footer.
     */
    override fun getItemCount() = adapter.itemCount + 1
    override fun getItemId(position: Int) = adapter.getItemId(position)

    override fun getItemViewType(position: Int): Int {
        SoraLog.d("getItemViewType position:" + position + " " + "com.landaren.sora.adapter.itemCount:" + adapter.itemCount)
        return if (position == adapter.itemCount) ITEM_FOOT else adapter.getItemViewType(position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        adapter.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        SoraLog.d("onBindViewHolder position:" + position + " " + "com.landaren.sora.adapter.itemCount:" + adapter.itemCount)
        // Only real item positions reach the inner adapter, so it is never asked to bind the
        // footer position.
        if (position < adapter.itemCount) {
            adapter.onBindViewHolder(holder, position)
        }

        // The footer is set up only when the holder really is a FootViewHolder. Any other holder
        // at that position is left unbound.
        if (position == adapter.itemCount && holder is FootViewHolder) {

            // In a staggered grid the footer is made full-span, so it takes a whole row below
            // every column instead of sitting in one column.
            if(recycleView.layoutManager is StaggeredGridLayoutManager)
            {
                val sgho =  (recycleView.layoutManager as StaggeredGridLayoutManager).generateDefaultLayoutParams() as StaggeredGridLayoutManager.LayoutParams
                sgho.isFullSpan=true
                holder.itemView.layoutParams = sgho

            }
            // Each bind of the footer calls showLoading with an empty type through resetState.
            holder.resetState()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int,
                                  payloads: MutableList<Any>) {
        // The base implementation calls the two-argument onBindViewHolder, so payloads are dropped
        // and the bind is a full one.
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        SoraLog.d("onCreateViewHolder viewType:" + viewType + " " + "ITEM_FOOT:" + ITEM_FOOT)
        return if (viewType == ITEM_FOOT) {
            // currentFootView is set in init and is never null here. The holder wraps whatever
            // createView returns, and DefaultFootView returns the same view on every call.
            FootViewHolder(currentFootView!!)
        } else {
            adapter.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        adapter.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return adapter.onFailedToRecycleView(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        adapter.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        adapter.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        adapter.onViewRecycled(holder)
    }

    /**
     * The observer is registered on both adapters. Inner notify calls therefore reach the
     * RecyclerView directly, and their positions still line up because the footer comes last.
     */
    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.registerAdapterDataObserver(observer)
        adapter.registerAdapterDataObserver(observer)
    }

    fun finishLoadMore() {
        currentFootView?.hideFoot()
        loadingMore = false
    }

    override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(hasStableIds)
        adapter.setHasStableIds(hasStableIds)
    }

    /**
     * Only the type "load_more" sets loadingMore to true. Any other type still calls showLoading
     * but clears the flag.
     */
    fun setLoadState(type: String) {
        currentFootView?.showLoading(type)
        loadingMore = type == "load_more"
    }

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.unregisterAdapterDataObserver(observer)
        adapter.unregisterAdapterDataObserver(observer)
    }

    class FootViewHolder(private val footView: FootView)
        : RecyclerView.ViewHolder(footView.createView()){

        fun resetState(){
            footView.showLoading("")
        }

    }
}
