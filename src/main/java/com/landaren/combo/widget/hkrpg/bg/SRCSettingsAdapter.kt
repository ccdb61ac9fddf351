/*
 * Feeds a list of background choices into a RecyclerView, where each row is a SRCSettingsItemView
 * made in onCreateViewHolder and filled by ItemViewHolder.bind from the IBgInfo at that position.
 * A tap goes through onItemClick, which hands the tapped entry to the constructor's listener.
 * Nothing here changes isSelect or notifies the adapter, so a new selection shows only after the
 * list is changed and a refresh is triggered elsewhere. Each method and the data getter first read
 * an m__m holder. When it is set and isRedirect returns true for that member's index,
 * invocationDispatch does the work instead of the body.
 */
package com.landaren.combo.widget.hkrpg.bg

import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import com.landaren.combo.widget.base.onClick
import com.landaren.combo.widget.hkrpg.data.IBgInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class SRCSettingsAdapter(
    data: MutableList<IBgInfo>,
    private val onImageSelectListener: (data: IBgInfo) -> Unit
) : RecyclerView.Adapter<SRCSettingsAdapter.ItemViewHolder>() {

    /**
     * The exposed list is the same instance passed to the constructor, so the caller's edits to it
     * show up in getItemCount and binding. When index 0 is redirected, the getter returns the
     * dispatched list instead.
     */
    val data: MutableList<IBgInfo> = data
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                @Suppress("UNCHECKED_CAST")
                return runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY) as MutableList<IBgInfo>
            }
            return field
        }

    /**
     * Item点击，已选中的项不回调
     */
    private fun onItemClick(position: Int) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
            runtimeDirector.invocationDispatch(4, this, arrayOf(position))
            return
        }
        val bgInfo = data[position]
        if (bgInfo.isSelect) return
        onImageSelectListener.invoke(bgInfo)
    }

    /**
     * 获取列表项数量
     */
    override fun getItemCount(): Int {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            return runtimeDirector.invocationDispatch(2, this, EmptyArgs.EMPTY) as Int
        }
        // Counts the shared list directly, so an empty list shows no rows.
        return data.size
    }

    /**
     * Item绑定
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            runtimeDirector.invocationDispatch(3, this, arrayOf(holder, position))
            return
        }

        // Binding and the click handler both use this call's position, and the handler keeps the
        // value it had at bind time.
        holder.bind(data[position])
        holder.itemView.onClick {
            onItemClick(position)
        }

    }

    /**
     * Item创建
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            return runtimeDirector.invocationDispatch(1, this, arrayOf(parent, viewType)) as ItemViewHolder
        }
        // Only one kind of row exists, so viewType is not used and a new item view is built on the
        // parent's context.
        return ItemViewHolder(SRCSettingsItemView(parent.context))
    }


    /**
     * 自定义ViewHolder
     */
    class ItemViewHolder(private val view: SRCSettingsItemView) : RecyclerView.ViewHolder(view) {

        /**
         * 绑定数据
         */
        fun bind(data: IBgInfo) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                runtimeDirector.invocationDispatch(0, this, arrayOf(data))
                return
            }
            // Passes the entry's name, image source, selection flag and isDefault() result, and
            // the item view uses isDefault to decide on Glide caching.
            view.bind(data.itemName, data.res, data.isSelect, data.isDefault())
        }

        /**
         * Kept apart from the adapter's m__m, so the holder's bind is redirected on its own, under
         * its own index 0.
         */
        companion object {
            // 热修复重定向入口
            @JvmField
            var m__m: RuntimeDirector? = null
        }
    }

    /**
     * Read by the data getter and each adapter method, which use indexes 0 to 4.
     */
    companion object {
        // 热修复重定向入口
        @JvmField
        var m__m: RuntimeDirector? = null
    }

}
