/*
 * Builds the exception detail page by inflating the stack layout in code and adding it under the
 * base page's action bar. The texts stay empty until setEntryParams receives a WolfExceptionInfo.
 */
package exception.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import devtools.R as DevToolsResourceIds
import app.devtools.ui2.WolfPageCallStackBinding
import com.landaren.wolf.base.entities.WolfExceptionInfo

/**
 * One recorded exception in full: the thread it broke on, the page it happened on and its stack.
 */
internal class WolfExceptionDetailPage(context: Context) : BaseLogPage(context) {

    private val binding: WolfPageCallStackBinding =
        WolfPageCallStackBinding.inflateWithParent(LayoutInflater.from(context), null, false)

    init {
        title = resources.getString(DevToolsResourceIds.string.wolf_exception_detail_title)
        binding.root.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                .apply { topMargin = ACTION_BAR_HEIGHT }
        // The root is added after the base constructor's action bar, so it is drawn above it; the
        // top margin set just before keeps the bar visible.
        addView(binding.root)
    }

    /**
     * The base constructor calls this before this class's properties are set, so it returns only a
     * constant; INVALID_RES_ID makes it skip inflating.
     */
    override fun getLayoutResId(): Int = INVALID_RES_ID

    override fun setEntryParams(params: Any) {
        // Params of any other type leave the earlier texts in place.
        if (params !is WolfExceptionInfo) {
            return
        }
        binding.tvThreadName.text = params.threadName
        binding.tvFilePath.text = params.pageName
        binding.tvStackStr.text = params.crashTraceStr
    }
}
