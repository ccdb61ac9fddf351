/*
 * Turns data into RecyclerView rows: getItemType gives each row its view type, createItemView
 * builds a row view for that type, and binding hands the view its item and position. The view
 * created must be both a View and an ItemView, or the casts in onCreateViewHolder and
 * onBindViewHolder fail. setData replaces the list by reference and does not notify the adapter.
 */
package listadapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import listitem.ItemView

/** A list adapter over [data] whose rows are [ItemView]s: the subclass makes a row view for each item type. */
abstract class BaseItemAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var data: MutableList<T> = ArrayList()
        private set

    fun setData(data: MutableList<T>) {
        this.data = data
    }

    abstract fun getItemType(data: T): Int

    abstract fun createItemView(viewType: Int): ItemView<*>

    override fun getItemCount() = data.size

    override fun getItemViewType(position: Int) = getItemType(data[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(createItemView(viewType) as View) {}

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as ItemView<T>).bindData(data[position], position)
    }
}
