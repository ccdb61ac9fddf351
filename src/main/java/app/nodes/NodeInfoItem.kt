/*
 * A list row that shows one NodeInfo. onItemSelected fills the tag, name, delay and queue views
 * from the item and installs a click handler. Selection state lives on the NodeInfo objects in the
 * adapter's data list. A click clears every item's selected flag, sets it on this row's item and
 * calls notifyDataSetChanged so the rows are bound again. The change callback passed in runs
 * before that reset, and only when the clicked position is not the one currently selected.
 */
package app.nodes

import android.content.Context
import android.view.LayoutInflater
import android.widget.AbsListView
import android.widget.FrameLayout
import adapter.ItemSelectionListener
import app.binding.NodeInfoBinding
import app.language2.MultiLanguageManager
import app.util.getColor
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.telsalia.playcenter.bean.NodeInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import adapter.ViewTypeAdapter
import res.R
import util.EmptyArgs

/**
 * 区服列表项View
 */
class NodeInfoItem(context: Context, private val adapter: ViewTypeAdapter<NodeInfo>, private val onChangeSelectListener: () -> Unit) : FrameLayout(context), ItemSelectionListener<NodeInfo> {

    /**
     * Inflated with this view as the parent, so the layout's views become children of this
     * FrameLayout.
     */
    private val binding: NodeInfoBinding = NodeInfoBinding.inflate(LayoutInflater.from(context), this)

    init {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row fills the list width and its
        // height fits its content; AbsListView params suit a ListView or GridView row.
        setLayoutParams(AbsListView.LayoutParams(-1, -2))
    }

    override fun onItemSelected(data: NodeInfo, position: Int) {
        val runtimeDirector = m__m
        // When m__m is set and isRedirect answers true for this key and index, the arguments go to
        // invocationDispatch and the binding below is skipped.
        if ((runtimeDirector != null) && runtimeDirector.isRedirect("-728dc189", 0)) {
            runtimeDirector.invocationDispatch("-728dc189", 0, this, data, position)
            return
        }
        // Recommended wins over last-time: a recommended node that was also the last one entered
        // shows only the recommended label.
        if (data.recommend) {
            //推荐
            this.binding.tipIcon.setBackgroundResource(R.drawable.lable_serve_recommend)
            this.binding.tipIcon.setText(MultiLanguageManager.translate("select_node_recommend"))
        } else {
            //是否为上次选择
            val lastNode = SPUtils.getPreferences().getString("key_node_of_last_time_enter", "") ?: ""
            // The node id is compared with the value saved under key_node_of_last_time_enter. The
            // else branch clears the background and text because this view can be bound again with
            // another item and may still show that item's label.
            if (data.nodeId == lastNode) {
                this.binding.tipIcon.setBackgroundResource(R.drawable.lable_serve_lasttime)
                this.binding.tipIcon.setText(MultiLanguageManager.translate("select_node_last_time"))
            } else {
                this.binding.tipIcon.background = null
                this.binding.tipIcon.text = ""
            }
        }

        //是否选中
        this.binding.nodeInfoLayout.isSelected = data.selected

        //节点名：优先使用国际化别名，否则使用节点名
        this.binding.nodeNameText.text = data.nodeAliasI18n?.takeIf { it.isNotEmpty() }?.let {
            // The alias is used only when it is non-empty and its translation is non-null; an
            // empty alias, or translate returning null, both fall back to nodeName.
            MultiLanguageManager.translate(it) ?: data.nodeName
        } ?: data.nodeName

        //延时
        this.binding.delayText.text = data.netValue.toString() + "ms"
        // netState 1 maps to success, 2 to notice, and 3 or any other value to error; for example,
        // netValue 42 with netState 2 shows "42ms" in the notice color.
        val textColorRes = when (data.netState) {
            1 -> {
                R.color.function_success
            }
            2 -> {
                R.color.function_notice
            }
            3 -> {
                R.color.function_error
            }
            else -> {
                R.color.function_error
            }
        }
        this.binding.delayText.setTextColor(getColor(textColorRes))

        //队列状态
        val queueState = data.queueState
        // Queue states 1 to 4 map to empty, less, crowd and full; any other value is shown the
        // same as full.
        when (queueState) {
            1 -> { //空闲
                this.binding.queueStateText.text = MultiLanguageManager.translate("queue_state_empty")
                this.binding.queueStateText.setTextColor(getColor(R.color.function_success))
            }
            2 -> { //较少
                this.binding.queueStateText.text = MultiLanguageManager.translate("queue_state_less")
                this.binding.queueStateText.setTextColor(getColor(R.color.function_notice))
            }
            3 -> { //拥挤
                this.binding.queueStateText.text = MultiLanguageManager.translate("queue_state_crowd")
                this.binding.queueStateText.setTextColor(getColor(R.color.function_warn))
            }
            4 -> { //满载
                this.binding.queueStateText.text = MultiLanguageManager.translate("queue_state_full")
                this.binding.queueStateText.setTextColor(getColor(R.color.function_error))
            }
            else -> { //默认为满载
                this.binding.queueStateText.text = MultiLanguageManager.translate("queue_state_full")
                this.binding.queueStateText.setTextColor(getColor(R.color.function_error))
            }
        }

        //点击事件
        setOnClickListener {
            // The listener is set again on each bind and replaces the older one, so a click acts
            // on the latest data and position. The redirect check mirrors the one at the top of
            // onItemSelected.
            val runtimeDirector = m__m
            if ((runtimeDirector != null) && runtimeDirector.isRedirect("-64721b5d", 0)) {
                runtimeDirector.invocationDispatch("-64721b5d", 0, this, *EmptyArgs.EMPTY)
                return@setOnClickListener
            }
            //区服变化
            val index = this.adapter.data.indexOfFirst { it.selected }
            // indexOfFirst gives -1 when nothing is selected, which differs from every position,
            // so the first pick also fires the callback; clicking the row that is already selected
            // does not.
            if (index != position) {
                this.onChangeSelectListener.invoke()
            }

            //状态同步，只能存在一个选中的区服
            this.adapter.data.forEach {
                it.selected = false
            }
            data.selected = true
            // Binding every row again redraws both the old and the new selected state.
            this.adapter.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Read by each guard in this class; while it stays null, every method runs its own body.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
