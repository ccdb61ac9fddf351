/*
 * Shows stored exception records in a vertical list with pull-to-refresh, ordered by their time
 * field, descending. On construction it inflates its layout, places it below the action bar, wires
 * the adapter and loads once. Each refresh goes through DataLoader, whose callback stops the
 * spinner and either replaces the list contents or shows the empty state.
 */
package exception.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.ViewTypeAdapter as MultiTypeAdapter
import devtools.R as DevToolsResourceIds
import app.devtools.ui2.WolfPageExceptionListBinding
import app.storage.DataLoader
import com.landaren.wolf.base.entities.WolfExceptionInfo

class ExceptionLogView(context: Context) : BaseLogPage(context) {
    private val logsAdapter: MultiTypeAdapter<WolfExceptionInfo> by lazy {
        MultiTypeAdapter<WolfExceptionInfo>(context).apply {
            // Items are drawn by app.devtools.ui.ExceptionLogView, a different class from this
            // page despite the shared name.
            register(WolfExceptionInfo::class.java, app.devtools.ui.ExceptionLogView::class.java)
        }
    }

    private val binding = WolfPageExceptionListBinding.inflateWithParent(LayoutInflater.from(context), null, false)

    init {
        setTitle(resources.getString(DevToolsResourceIds.string.wolf_exception_title2))
        binding.root.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            // Offsets the content so it starts below the action bar area.
            topMargin = ACTION_BAR_HEIGHT
        }
        addView(binding.root)
        binding.wolfExceptionLogRv.adapter = logsAdapter
        binding.wolfExceptionLogRv.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        loadLogs()
        binding.wolfSwipeRefresh.setOnRefreshListener {
            loadLogs()
        }
    }

    override fun getLayoutResId(): Int {
        // The layout is built and added in code, so no layout resource is given.
        return INVALID_RES_ID
    }

    fun loadLogs() {
        DataLoader.load(WolfExceptionInfo::class.java, "time", desc = true) { logs ->
            binding.wolfSwipeRefresh.isRefreshing = false
            if (logs.isNotEmpty()) {
                hideEmpty()
                // Clearing before adding makes each load replace the list rather than append to
                // it.
                logsAdapter.data.clear()
                logsAdapter.data.addAll(logs)
                logsAdapter.notifyDataSetChanged()
            } else {
                // An empty result leaves the previous items in the adapter and only shows the
                // empty view.
                showEmpty()
            }
        }
    }

}
