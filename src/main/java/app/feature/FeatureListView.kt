/*
 * Shows the given menu features in a two-column grid inside a pull-to-refresh container, with a
 * title and a white background. The init block puts the grid into the refresh layout and the
 * refresh layout into the page. A pull posts a callback that runs 1.5 seconds later, shows a tip
 * message and stops the spinner.
 */
package app.feature

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.config.MenuItem
import app.permission.GridSpacingDecoration
import devtools.R as DevToolsResourceIds
import exception.ui.BaseLogPage
import floatwindow.FeatureItemViewBinder
import adapter.ViewTypeAdapter as MultiTypeAdapter
import wolf.ui.UiUtils

internal class FeatureListView(
    context: Context,
    val defaultSupportFeatures: ArrayList<MenuItem>,
    entryAction: (() -> Unit)? = null
) : BaseLogPage(context) {

    /**
     * Created on first use, when recyclerView's initializer assigns it. It shows the list passed
     * to the constructor, and every MenuItem is rendered by FeatureItemViewBinder.
     */
    private val featuresAdapter by lazy {
        MultiTypeAdapter<MenuItem>(context, defaultSupportFeatures).apply {
            register(MenuItem::class.java, FeatureItemViewBinder::class.java)
        }
    }

    private val recyclerView: RecyclerView = RecyclerView(context).apply {
        layoutParams = FrameLayout.LayoutParams(-1, -1)
        layoutManager = GridLayoutManager(context, 2)
        addItemDecoration(
            GridSpacingDecoration(
                UiUtils.dpToPxF(5F).toInt(),
                UiUtils.dpToPxF(5F).toInt()
            )
        )
        adapter = featuresAdapter
        setPadding(0, UiUtils.dpToPxF(5F).toInt(), 0, 0)
    }
    private val refreshLayout = SwipeRefreshLayout(context).apply {
        layoutParams = FrameLayout.LayoutParams(-1, -1).apply {
            // The margin moves the whole refresh area down by ACTION_BAR_HEIGHT.
            topMargin = ACTION_BAR_HEIGHT
        }
    }

    init {
        refreshLayout.addView(recyclerView)
        addView(refreshLayout)
        setTitle("Example-Wolf")
        setBackground(
            UiUtils.getDrawable(
                context,
                DevToolsResourceIds.color.wolf_white
            )
        )
        // The right action-bar button is added only when entryAction is non-null, and tapping it
        // runs that action.
        entryAction?.let {
            actionBar.addRightButton(
                DevToolsResourceIds.drawable.wolf_icon_entry_quick_function,
                it
            )
        }
        refreshLayout.setOnRefreshListener {
            scheduleRefresh(this, context)
        }
    }

    override fun getLayoutResId(): Int
        = INVALID_RES_ID

    companion object {
        fun scheduleRefresh(view: FeatureListView, context: Context) {
            // postDelayed runs finishRefresh on the view's UI thread after 1500 ms. The spinner
            // stays visible until then.
            view.postDelayed({
                finishRefresh(view, context)
            }, 1500)
        }

        private fun finishRefresh(view: FeatureListView, context: Context) {
            view.showMessage(context.getString(DevToolsResourceIds.string.wolf_refresh_tips))
            view.refreshLayout.isRefreshing = false
        }
    }
}
