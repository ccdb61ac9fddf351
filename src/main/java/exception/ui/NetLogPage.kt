/*
 * Shows stored HTTP log records in a vertical list placed below the action bar. Records are loaded
 * through DataLoader, sorted on "time" with newest first. Construction inflates the list layout,
 * wires the adapter, starts the refresh spinner and runs the first load. Pull-to-refresh repeats
 * the same load. Each load callback stops the spinner and then either replaces the adapter's
 * contents or shows the empty state.
 */
package exception.ui

import adapter.ViewTypeAdapter
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import devtools.R as DevToolsResourceIds
import app.devtools.ui.HttpLogView
import app.devtools.ui2.HttpLogListBinding
import app.storage.DataLoader
import com.landaren.wolf.base.entities.WolfHttpLogInfo

internal class NetLogPage(context: Context) : BaseLogPage(context) {

    private val binding: HttpLogListBinding

    /**
     * Created lazily, on first access in init, and registers HttpLogView as the row view for
     * WolfHttpLogInfo items.
     */
    private val logsAdapter by lazy {
        ViewTypeAdapter<WolfHttpLogInfo>(context).apply {
            register(WolfHttpLogInfo::class.java, HttpLogView::class.java)
        }
    }

    init {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        title = resources.getString(DevToolsResourceIds.string.wolf_net_title)
        // Inflated without a parent, so the root gets its own layout params. Their top margin of
        // ACTION_BAR_HEIGHT keeps the list clear of the page's action bar.
        binding = HttpLogListBinding.inflateAttached(LayoutInflater.from(context),null,false)
        binding.root.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply { topMargin = ACTION_BAR_HEIGHT }
        addView(binding.root)
        binding.recyclerView.adapter = logsAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Set before the first load so the spinner stays visible until the load callback clears
        // it.
        binding.refreshLayout.isRefreshing = true
        loadLogs()
        binding.refreshLayout.setOnRefreshListener {
            loadLogs()
        }
    }

    override fun getLayoutResId(): Int {
        // The content comes from the binding added in init rather than from a layout resource
        // returned here.
        return INVALID_RES_ID
    }

    private fun loadLogs() {
        // Sorting on "time" with desc = true puts the newest records first.
        DataLoader.load(WolfHttpLogInfo::class.java, "time", desc = true) { info ->
            binding.refreshLayout.isRefreshing = false
            // Non-empty results clear and refill the adapter's whole list, so a refresh replaces
            // rather than appends. An empty result only calls showEmpty.
            if (info.isNotEmpty()) {
                hideEmpty()
                logsAdapter.data.clear()
                logsAdapter.data.addAll(info)
                logsAdapter.notifyDataSetChanged()
            } else {
                showEmpty()
            }
        }
    }
}
