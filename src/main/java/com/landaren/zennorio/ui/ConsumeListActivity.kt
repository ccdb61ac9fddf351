/*
 * Shows a paged list of consumption records under two tabs, free time and MYB_DEDUCT, and renders
 * each record as a row. The activity calls requestData, which passes a LoadAction carrying the
 * current tab to the presenter. The presenter answers through updatePageStatus with status strings
 * and through appendItems with records. Two fields are shared across this flow: currentTab chooses
 * what is requested and is written into each row's tag, and noMoreData blocks load-more until a
 * fresh first-page request clears it.
 */
package com.landaren.zennorio.ui

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.app.SdkReconstructActivity
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.utils.getScreenWidth
import com.landaren.zennorio.commonlib.utils.getAppContext
import com.landaren.zennorio.commonlib.utils.gone
import com.landaren.zennorio.commonlib.utils.visible
import com.landaren.zennorio.interfaces.pay.http.entity.ConsumeItem
import com.landaren.sora.widget.recyclerview.loadmorev2.ISoraLoadMoreAction
import app.binding.ConsumeItemBinding
import app.binding.ConsumeListBinding
import app.imagesave.isOnLeftHalf
import app.dialog.LoadingDialog
import event.ActivityFinishEvent
import app.cdkey.LoadMoreFooter
import app.util.EventBus
import helper.TimeUtils
import app.language2.MultiLanguageManager as I18n
import app.log.SoraLog
import app.util.ViewTracker
import listadapter.BaseItemAdapter
import listitem.ItemView
import loadmore2.LoadMoreAdapter
import res.R
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

/**
 * Registers this screen with ARouter under this path, so it can be opened by route as well as
 * through start.
 */
@Route(
    path = "/purchaseHistory/purchaseHistory",
    name = "ConsumeListActivity"
)
class ConsumeListActivity : SdkReconstructActivity(), ConsumeListView {
    companion object{
        const val ACTIVITY_NAME = "ConsumeListActivity"

        /**
         * Values of ConsumeItem.opType: rows whose opType is OP_ADD show a plus sign, and every
         * other value is drawn as a deduction.
         */
        const val OP_ADD = "ADD"
        const val OP_DEDUCT = "DEDUCT"

        /**
         * Tab keys that are sent in LoadAction, accepted from EXTRA_INITIAL_TAB and stored in row
         * tags.
         */
        const val TAB_FREE_TIME = "FREE_TIME"
        const val TAB_MYB_DEDUCT = "MYB_DEDUCT"

        /**
         * Source value that makes a row on the MYB_DEDUCT tab hide its start time.
         */
        const val SOURCE_REFUND_DEDUCT = "RecordSourceRefundDeduct"

        //初始tab的key
        const val EXTRA_INITIAL_TAB = "extra_initial_tab"

        /**
         * Passes no EXTRA_INITIAL_TAB, so the starting tab comes from currentTab's default and the
         * shielding config only.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ConsumeListActivity::class.java))
        }
    }

    private lateinit var binding: ConsumeListBinding

    //服务器是否返回 nomore 消息
    private var noMoreData = false

    /**
     * One format instance is shared by every row view the adapter creates.
     */
    private val dateFormat = TimeUtils.createDateFormat(TimeUtils.defaultPattern())

    //当前tab：免费时长或云币
    private var currentTab = TAB_FREE_TIME
    /**
     * There is a single view type; the lambda hands the list to the inner adapter through setData.
     */
    private val adapter = LoadMoreAdapter(object : BaseItemAdapter<ConsumeItem>() {
        override fun getItemType(data: ConsumeItem): Int {
            return 0
        }

        override fun createItemView(viewType: Int): ItemView<*> {
            return ConsumeItemView(this@ConsumeListActivity, dateFormat).also { ViewTracker.track(it) }
        }

        // The tag must be set before super binds, because ConsumeItemView.bindData reads it to
        // choose icons and amounts.
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.tag = currentTab
            super.onBindViewHolder(holder, position)
        }
    }) { adapter, data ->
        adapter.setData(data as MutableList<ConsumeItem>)
    }.apply { setLoadMoreFooter(LoadMoreFooter()) }
    /**
     * Created lazily, so the dialog is only built the first time a status shows or dismisses it.
     */
    private val loadingDialog by lazy {
        LoadingDialog(this, true, true, ContextCompat.getColor(getAppContext(), R.color.white_alpha_100), false)
    }

    /** The presenter loads the pages for this screen, which it holds as its host activity. */
    private val presenter = ConsumePresenter(this).also { it.attachActivity(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConsumeListBinding.inflate(this.layoutInflater).also {
            setContentView(it.root)
        }

        binding.run {
            rbMybCost.text = I18n.getString("setting_costrecord_tab_name")
            // If free-time records are shielded, the tab switch is hidden and the screen is locked
            // to the coin tab.
            val tabText: String = if (CloudConfig.isFeatureShielded(this@ConsumeListActivity, "cg.key_function_free_time_consume_record")) {
                rgSwitchIncomeOrCost.gone()
                I18n.getString("setting_costrecord_tab_name").also {
                    currentTab = TAB_MYB_DEDUCT
                }
            } else ""

            // If consume records are shielded, this title wins over tabText, but currentTab keeps
            // whatever the step above set.
            val text: String = if (CloudConfig.isFeatureShielded(this@ConsumeListActivity, "cg.key_function_consume_record")) {
                rgSwitchIncomeOrCost.gone()
                I18n.getString("consume_list_button_free_time_history")
            } else tabText

            // A link value overrides currentTab even if it matches neither tab key. Only
            // MYB_DEDUCT checks a radio button, and this happens before the listener is attached,
            // so it starts no extra load.
            val currentTabFromLink = intent.getStringExtra(EXTRA_INITIAL_TAB)
            if (currentTabFromLink != null) {
                currentTab = currentTabFromLink
                if (currentTabFromLink == TAB_MYB_DEDUCT) {
                    rbMybCost.isChecked = true
                }
            }

            titleBar.setTitle(text) { finish() }

            // Any checked id other than the free-time button maps to MYB_DEDUCT. Rows are cleared
            // first so old rows never show under the new tab's icons.
            rgSwitchIncomeOrCost.setOnCheckedChangeListener { _, checkedId ->
                currentTab = if (checkedId == R.id.mRBFreeTimeIncome) {
                    TAB_FREE_TIME
                } else {
                    TAB_MYB_DEDUCT
                }
                adapter.items().clear()
                adapter.notifyDataSetChanged()
                requestData(false)
            }

            rvConsumeList.layoutManager = LinearLayoutManager(this@ConsumeListActivity, LinearLayoutManager.VERTICAL, false)
            rvConsumeList.adapter = adapter

            // Once the server has reported no more data, scrolling to the end sends nothing until
            // a first-page request clears the flag.
            adapter.setOnLoadMore {
                if (noMoreData) return@setOnLoadMore
                SoraLog.debug("DanaLoadMore: onLastItemVisible")
                requestData(true)
            }

            requestData(false)
        }

    }

    /**
     * Pads the list on the side where the rect lies. For example, a rect 80 pixels wide on the
     * left half gives a left padding of 80 and a right padding of 0.
     */
    override fun onNorrelorRectChange(rect: Rect?) {
        super.onNorrelorRectChange(rect)
        rect?.let{
            binding.titleBar.applyNorrelorPadding(it)
            val left = isOnLeftHalf(it, getScreenWidth())
            binding.rvConsumeList.setPadding(
                if(left) it.width() else 0,
                binding.rvConsumeList.paddingTop,
                if(left) 0 else it.width(),
                binding.rvConsumeList.paddingBottom
            )
        }
    }

    /**
     * The finish event is posted after super.finish, so listeners hear about it once finishing has
     * begun.
     */
    override fun finish() {
        super.finish()
        EventBus.post(ActivityFinishEvent(getActivityName()))
    }

    override fun getActivityName(): String {
        return ACTIVITY_NAME
    }

    /**
     * Status strings that are not listed here are ignored.
     */
    override fun updatePageStatus(status: String) {
        when (status) {
            "net_error" -> {
                loadingDialog.dismiss()
                // When rows are already shown, the error only resets the footer so load-more can
                // be tried again. Otherwise the list is replaced by an error view whose retry
                // button reloads the first page.
                if (adapter.innerAdapter().data.size > 0) {
                    adapter.setLoadStatus(ISoraLoadMoreAction.Status.READY)
                } else {
                    binding.rvConsumeList.gone()
                    binding.emptyView.visible()
                    binding.ivErrorImg.setImageResource(R.drawable.img_common_error)
                    binding.tvErrorMsg.text = I18n.getString("status_bad_network")
                    binding.btnRetry.visible()
                    binding.btnRetry.setOnClickListener {
                        requestData(false)
                    }
                }
            }
            "start_load_page_data" -> {
                // The blocking dialog appears only when there are no rows yet; with rows present,
                // reloading is silent.
                adapter.setLoadStatus(ISoraLoadMoreAction.Status.READY)
                if (adapter.innerAdapter().data.size > 0) {

                } else {
                    loadingDialog.show()
                }
            }
            "start_load_more" -> {
                adapter.setLoadStatus(ISoraLoadMoreAction.Status.LOADING)
            }
            "end_load_more" -> {
                adapter.setLoadStatus(ISoraLoadMoreAction.Status.READY)
            }
            "end_load_page_data" -> {
                // Checks isShowing because the dialog is shown only when the list was empty.
                if (loadingDialog.isShowing) {
                    loadingDialog.dismiss()
                }
            }
            "no_data" -> {
                // The empty message depends on the tab, and the retry button is hidden because
                // there is nothing to retry.
                binding.rvConsumeList.gone()
                binding.emptyView.visible()
                binding.ivErrorImg.setImageResource(R.drawable.img_common_empty)
                binding.tvErrorMsg.text = if (currentTab == TAB_FREE_TIME) {
                    I18n.getString("status_empty_free_time_history")
                } else {
                    I18n.getString("status_have_not_used_cloud_coin")
                }
                binding.btnRetry.gone()
            }
            "no_more_data" -> {
                adapter.setLoadStatus(ISoraLoadMoreAction.Status.NO_MORE)
                // Sets the flag that makes the load-more callback return early.
                noMoreData = true
            }

        }
    }

    /**
     * A first page replaces the rows and a load-more page is added after them. Either way the list
     * is shown again over any empty or error view left from before.
     */
    override fun appendItems(datas: List<ConsumeItem>, loadMore: Boolean) {
        if (!loadMore) {
            adapter.items().clear()
        }
        adapter.items().addAll(datas)
        adapter.notifyDataSetChanged()
        binding.rvConsumeList.visible()
        binding.emptyView.gone()
    }

    fun requestData(loadMore: Boolean) {
        // A first-page request clears noMoreData, so paging can resume after a tab switch or a
        // retry.
        if(!loadMore) noMoreData = false
        presenter.handle(ConsumeListView.LoadAction(loadMore, currentTab))
    }

    /**
     * Layout depends on the tag that the adapter writes before binding, not on the record alone.
     */
    class ConsumeItemView(context: Context, val dateFormat: SimpleDateFormat) : FrameLayout(context), ItemView<ConsumeItem> {
        private val binding = ConsumeItemBinding.inflate(LayoutInflater.from(context), this, true)

        init {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        override fun bindData(data: ConsumeItem, position: Int) {
            binding.gameName.text = data.sourceName
            binding.gameTime.text = I18n.getString("last_time_min")
            //根据当前tab切换图标
            binding.coinIcon.setImageResource(if (tag == TAB_MYB_DEDUCT) R.drawable.icon_notice_coin else R.drawable.icon_notice_freetime)
            binding.watermark.setImageResource(if (tag == TAB_MYB_DEDUCT) R.drawable.texture_me_record_cloudcoin else R.drawable.texture_me_record_freetime)

            // Added records show plus num. On the coin tab the amount row shows num as coins; on
            // the free-time tab that row is hidden.
            if(data.opType == OP_ADD) {
                binding.coinConsumeCount.text = "+" + data.num
                if(tag != TAB_MYB_DEDUCT) binding.gameTimeLayout.gone() else {
                    binding.gameTimeLayout.visible()
                    binding.unit.text =
                        I18n.getFormattedText("setting_costrecord_list_coin_amount", arrayOf<Any>(data.num))
                }
                binding.gameStart.visible()
                // createDate is in seconds and is converted to milliseconds before formatting; for
                // example, 90 seconds becomes 90000.
                binding.gameStart.text =
                    I18n.getFormattedText("zennorio_consume_op_time", arrayOf<Any>(TimeUtils.formatTime(TimeUnit.SECONDS.toMillis(data.createDate), dateFormat)))
            } else {
                // Deductions show minus totalMinutes on both tabs.
                binding.coinConsumeCount.text = "-" + data.totalMinutes
                //退款扣除记录：隐藏开始时间，只显示云币数量
                if (tag == TAB_MYB_DEDUCT && data.source == SOURCE_REFUND_DEDUCT) {
                    binding.gameTimeLayout.visible()
                    binding.gameStart.gone()
                    binding.unit.text =
                        I18n.getFormattedText("setting_costrecord_list_coin_amount", arrayOf<Any>(data.num))
                } else {
                    binding.gameTimeLayout.visible()
                    binding.gameStart.visible()
                    binding.gameStart.text =
                        I18n.getFormattedText("zennorio_consume_start_time", arrayOf<Any>(TimeUtils.formatTime(TimeUnit.SECONDS.toMillis(data.start), dateFormat)))
                    // The amount shows num as coins on the coin tab and totalMinutes on the
                    // free-time tab, next to a start time taken from start in seconds.
                    binding.unit.text =
                        I18n.getFormattedText(if(tag == TAB_MYB_DEDUCT) "setting_costrecord_list_coin_amount" else "comsume_list_freetime_amount", arrayOf<Any>(if(tag == TAB_MYB_DEDUCT) data.num else data.totalMinutes))
                }
            }
        }
    }

}
