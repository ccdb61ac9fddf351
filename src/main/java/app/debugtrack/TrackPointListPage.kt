/*
 * Builds the page's view in code: the inflated list layout sits below the action bar, and a
 * RecyclerView adapter reads the page's entries list. Each load, once at construction and again on
 * every pull-to-refresh, asks DebugTools for all track infos. Its callback replaces entries, then
 * refreshes the adapter and the empty view.
 */
package app.debugtrack

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DebugTrackPreItemBinding
import app.binding.TrackPointListBinding
import app.debugtools.DebugTools
import exception.ui.BaseLogPage

/**
 * Debug page: the track points this device recorded, newest first, one row each (time, then event
 * name and id); pulling the list down reads them again.
 */
class TrackPointListPage(context: Context) : BaseLogPage(context) {
    /**
     * Inflated with attachToParent false so that init can give the root its own layout params
     * before adding it.
     */
    private val binding = TrackPointListBinding.inflate(LayoutInflater.from(context), this, false)
    private val entries = ArrayList<TrackLogEntry>()

    init {
        setTitle("Track points")
        // -1, -1 fill the page in both directions; the top margin keeps the list below the page's
        // action bar.
        binding.root.layoutParams = FrameLayout.LayoutParams(-1, -1).apply { topMargin = ACTION_BAR_HEIGHT }
        addView(binding.root)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = RowAdapter()
        binding.refreshLayout.setOnRefreshListener { loadPoints() }
        loadPoints()
    }

    /**
     * The callback also stops the refresh spinner.
     */
    private fun loadPoints() {
        DebugTools.queryAllTrackInfos { list ->
            binding.refreshLayout.isRefreshing = false
            // entries is cleared before addAll, so repeated refreshes do not pile up duplicate
            // rows.
            entries.clear()
            entries.addAll(list)
            binding.recyclerView.adapter?.notifyDataSetChanged()
            // The empty view follows the list just loaded, not the previous one.
            if (list.isEmpty()) showEmpty() else hideEmpty()
        }
    }

    private inner class RowAdapter : RecyclerView.Adapter<RowHolder>() {
        override fun getItemCount(): Int = entries.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
            val row = LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL }
            return RowHolder(DebugTrackPreItemBinding.inflate(LayoutInflater.from(parent.context), row))
        }

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val entry = entries[position]
            val point = entry.trackPointInfo
            // The time shows as the raw number, and 0 when missing. A missing point binds as an
            // empty name and id, for example " ()", so partly filled entries still show.
            holder.binding.tvLine1.text = "${entry.time ?: 0}"
            holder.binding.tvLine2.text = "${point?.eventName ?: ""} (${point?.eventId ?: ""})"
        }
    }

    private class RowHolder(val binding: DebugTrackPreItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The view is built in init, so no layout resource is handed to BaseLogPage.
     */
    override fun getLayoutResId(): Int = INVALID_RES_ID
}
