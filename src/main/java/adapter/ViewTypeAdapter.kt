package adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter that shows each item with the view class registered for the item's class. The
 * view is made with its (Context) constructor and, when it is an [ItemSelectionListener], is
 * handed its item and position on every bind.
 */
open class ViewTypeAdapter<T : Any>(
    private val context: Context,
    initialData: List<T> = emptyList()
) : RecyclerView.Adapter<ViewTypeAdapter.Holder>(), ItemViewTypeProvider<T> {

    val data: MutableList<T> = initialData.toMutableList()
    private val itemClasses = mutableListOf<Class<*>>()
    private val viewClasses = mutableListOf<Class<out View>>()
    private val boundViews = HashMap<Int, View>()

    fun register(itemClass: Class<out T>, viewClass: Class<out View>) {
        itemClasses += itemClass
        viewClasses += viewClass
    }

    override fun getViewType(value: T): Int {
        val index = itemClasses.indexOfFirst { it.isInstance(value) }
        return if (index >= 0) index else ItemViewTypeProvider.NO_VIEW_TYPE
    }

    override fun getItemCallback(index: Int): ItemSelectionListener<*>? = boundViews[index] as? ItemSelectionListener<*>

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int = getViewType(data[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        require(viewType != ItemViewTypeProvider.NO_VIEW_TYPE) { "no view registered for this item" }
        val view = viewClasses[viewType].getConstructor(Context::class.java).newInstance(context)
        return Holder(view)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        boundViews.values.remove(holder.itemView)
        boundViews[position] = holder.itemView
        (holder.itemView as? ItemSelectionListener<T>)?.onItemSelected(data[position], position)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)
}
