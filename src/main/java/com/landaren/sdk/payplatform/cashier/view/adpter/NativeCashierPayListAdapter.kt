/*
 * Renders the native cashier's list of payment channels, where the user picks one channel and can
 * expand a folded tail of the list. setData stores the full channel list and seeds the selected
 * index. setDataInner then derives the shown list, cutting it after the first item flagged as
 * folded unless the user has expanded it. getItemViewType maps each position to a normal, QR-scan
 * or expand row, and onCreateViewHolder builds the matching holder. Holders share the adapter's
 * lists and currentCheckIndex, and send the selection, button text and clicks back through the
 * IQRViewControllerInterface.
 */
package com.landaren.sdk.payplatform.cashier.view.adpter

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.landaren.sdk.payplatform.cashier.viewmodel.livedata.LiveDataPayTypeList
import com.landaren.sdk.payplatform.cashier.viewmodel.livedata.PayPlatLiveData
import com.landaren.sdk.payplatform.constant.RemotePayType
import com.landaren.sdk.payplatform.h5log.H5LogTrack
import com.landaren.sdk.payplatform.lasion.R
import com.landaren.sdk.payplatform.report.EventTrack
import com.landaren.sdk.payplatform.utils.LasionLog
import org.json.JSONObject

internal class NativeCashierPayListAdapter(
    private val viewControllerInterface: IQRViewControllerInterface
) : RecyclerView.Adapter<NativeCashierPayListAdapter.BasePayPlatViewHolder>() {

    //全部支付渠道列表(所有的口子)
    private var originPayPlatLiveData: LiveDataPayTypeList? = null
    /**
     * Full list as last passed to setDataInner. Holders read items from it by position, which
     * works because the shown list is always equal to it or a prefix of it.
     */
    private var originPayPlatList: List<PayPlatLiveData> = listOf()

    //实际支付渠道展示列表 这个会根据是否折叠，是否展开 有变化
    private var realShowPayPlatList: List<PayPlatLiveData> = listOf()

    //属性 折叠值的下标
    private var foldIndex: Int = -1
    /**
     * Only the expand row's click sets this, and nothing here resets it, so later setData calls
     * keep showing the full list.
     */
    private var hasExtend = false //是否展开折叠值
    /**
     * Position of the checked channel, or -1 for none. setData only overwrites it while it is
     * still -1, so the user's pick survives later data refreshes.
     */
    private var currentCheckIndex = -1

    /**
     * Stores its bound position in index so click handlers can look up the item. Both click
     * handling and binding are left to subclasses.
     */
    abstract inner class BasePayPlatViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var index = -1

        init {
            // The subclass reacts first, then the controller is told about the raw view click, for
            // every row type including the expand row.
            view.setOnClickListener {
                doOnClick(it)
                viewControllerInterface.onItemViewClick(view)
            }
        }

        fun bindPlat(index: Int) {
            this.index = index
            // Reads from originPayPlatList rather than the shown list; positions match because the
            // shown list starts at the same item.
            doBindView(index, originPayPlatList[index])
            // Font is applied after each bind, so text set in doBindView also gets the
            // controller's font.
            viewControllerInterface.applyFont(itemView)
        }

        //holder 点击
        abstract fun doOnClick(view: View?)

        //holder信息绑定
        abstract fun doBindView(index: Int, payPlatLiveData: PayPlatLiveData)
    }

    /*
    * 正常支付渠道holder
    * */
    inner class PayPlatViewHolder(view: View) : BasePayPlatViewCheckableViewHolder(view) {
        /*
        * 推荐标签
        * */
        private val payChannelRecommendTip: View by lazy {
            view.findViewById(R.id.payChannelRecommendTip)
        }
        /*
        * 营销标签
        * */
        private val payChannelMarketingTip: TextView by lazy {
            view.findViewById(R.id.payChannelMarketingTip)
        }

        override fun doBindView(index: Int, payPlat: PayPlatLiveData) {
            super.doBindView(index, payPlat)
            // INVISIBLE rather than GONE keeps the tag's space, so the row layout stays the same
            // whether or not a tag shows.
            payChannelRecommendTip.visibility =
                if (payPlat.isRecommend) View.VISIBLE else View.INVISIBLE
            payChannelMarketingTip.visibility =
                if (payPlat.isMarketMessageShowing) View.VISIBLE else View.INVISIBLE
            payChannelMarketingTip.text = payPlat.marketWord
        }
    }

    /*
    * 展开折叠的支付渠道holder
    * */
    inner class PayMorePlatViewHolder(view: View) : BasePayPlatViewHolder(view) {
        override fun doBindView(index: Int, payPlatLiveData: PayPlatLiveData) {
        }

        override fun doOnClick(view: View?) {
            // Example: with six channels whose first fold flag is at index 3, four rows show, the
            // fourth being this one. After this click foldIndex becomes -1 and all six rows show.
            hasExtend = true
            setDataInner(originPayPlatList)
            // A LayoutTransition on the root view animates the height change over 300 ms as rows
            // are added.
            viewControllerInterface.rootView.layoutTransition = LayoutTransition().apply {
                setDuration(300L)
            }
            EventTrack.reportSelectFoldPay(viewControllerInterface.isCashierEnable)
        }
    }

    /*
    * 扫码支付口子holder
    * */
    inner class PayForQRPlatViewHolder(view: View) : BasePayPlatViewCheckableViewHolder(view) {
        //扫码支付口的提示文本
        private val payTips: TextView by lazy {
            view.findViewById<TextView>(R.id.payTips)
        }

        override fun doBindView(index: Int, payPlat: PayPlatLiveData) {
            super.doBindView(index, payPlat)
            val desc = payPlat.desc
            // Empty tips use GONE, so the QR row shrinks instead of leaving a blank line.
            if (desc.isNullOrEmpty()) {
                payTips.visibility = View.GONE
            } else {
                payTips.text = payPlat.desc
                payTips.visibility = View.VISIBLE
            }
        }
    }

    inner abstract class BasePayPlatViewCheckableViewHolder(view: View) :
        BasePayPlatViewHolder(view) {
        //payChannelName   这个是支付类型的名称
        val payChannelName: TextView by lazy {
            view.findViewById(R.id.payChannelName)
        }

        //payChannelCheckbox 这个是checkbox
        val payChannelCheckbox: CheckBox by lazy {
            view.findViewById(R.id.payChannelCheckbox)
        }

        //pay Icon 用来展示各个type的Icon
        val payChannelIcon: ImageView by lazy {
            view.findViewById(R.id.payChannelIcon)
        }

        /**
         * Sends an H5 log entry with the stage name and the selected position. It is called both
         * on a user pick and whenever the selected row is rebound.
         */
        fun checkBoxStateChangeReport(index: Int) {
            H5LogTrack.reportH5Log(
                mutableMapOf<String, Any>().apply {
                    put("pay_platform_stage", "native_cashier_change_select")
                    put("stage_param", JSONObject().apply {
                        put("select_pay_index", index)
                    })
                }
            )
        }

        override fun doOnClick(view: View?) {
            // Clicking a row that is already checked does nothing; an index of -1 means the holder
            // was never bound.
            if (!payChannelCheckbox.isChecked && index != -1) {
                LasionLog.v("payChannelBinding $index checked")
                // The box is ticked at once. The previous row is then refreshed, and on rebind its
                // box clears because its position no longer equals currentCheckIndex.
                payChannelCheckbox.isChecked = true
                val payPlat = originPayPlatList[index]
                val oldIndex = currentCheckIndex
                currentCheckIndex = index
                checkBoxStateChangeReport(currentCheckIndex)
                notifyItemChanged(oldIndex)
                viewControllerInterface.setPayPlatInfoWhenSelect(payPlat)
                // Normal rows get the pay-immediately text and QR rows the QR variant; doBindView
                // uses the same rule.
                viewControllerInterface.changeImmediatelyBtn(
                    if (getItemViewType(index) == PayPlatViewType.TYPE_PAY_PLAT.type) {
                        R.string.lasion_pay_cashier_pay_immediately
                    } else {
                        R.string.lasion_pay_cashier_qr_pay_immediately
                    }
                )

                // Records the new current pay type for later event reports, then logs the switch.
                EventTrack.apply {
                    setCurrentSelectPayType(payPlat.payPlat, payPlat.payTypeChannelName)
                    reportSwitchPay(payPlat.payTypeChannelName, viewControllerInterface.isCashierEnable)
                }
            }
        }

        override fun doBindView(index: Int, payPlat: PayPlatLiveData) {
            // The icon loads asynchronously through Glide into a SimpleTarget. An animated GIF is
            // set to loop forever and started before it is placed on the ImageView.
            Glide.with(itemView.context).load(payPlat.patTypeIconUrl)
                .into(object : SimpleTarget<Drawable?>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable?>?
                    ) {
                        if (resource is GifDrawable) {
                            resource.setLoopCount(GifDrawable.LOOP_FOREVER)
                            resource.start()
                        }
                        payChannelIcon.setImageDrawable(resource)
                    }
                })
            payChannelName.text = payPlat.payTypeShowingName
            // Checked state comes only from currentCheckIndex, so a recycled holder carries no
            // stale tick.
            val shouldChecked = index == currentCheckIndex
            payChannelCheckbox.isChecked = shouldChecked
            // Rebinding the selected row sends its channel, button text and log to the controller
            // again. This is how the initial selection from setData reaches the controller once
            // its row is first bound.
            if (shouldChecked) { //更新当前选中的payPlat
                viewControllerInterface.setPayPlatInfoWhenSelect(payPlat)
                viewControllerInterface.changeImmediatelyBtn(
                    if (getItemViewType(index) == PayPlatViewType.TYPE_PAY_PLAT.type) {
                        R.string.lasion_pay_cashier_pay_immediately
                    } else {
                        R.string.lasion_pay_cashier_qr_pay_immediately
                    }
                )
                checkBoxStateChangeReport(currentCheckIndex)
            }
        }
    }

    /*
    * 判断是否需要折叠，如果需要，返回实际折叠的下标，不需要折叠返回-1
    * */
    private fun checkIfNeedFoldAndReturnIndex(list: List<PayPlatLiveData>): Int {
        // Returns the first index whose fold flag is set; any later flags are ignored.
        list.forEachIndexed { index, livaDataPayTypeInfo ->
            if (livaDataPayTypeInfo.fold) {
                return index
            }
        }
        return -1
    }

    override fun getItemCount(): Int {
        return realShowPayPlatList.size
    }

    override fun getItemViewType(position: Int): Int {
        // foldIndex is -1 when the list is expanded or nothing is folded, so this only matches the
        // expand row. It is tested before the QR check so that row never renders as a channel.
        if (position == foldIndex) { //通过position确定是不是折叠的下标
            return PayPlatViewType.TYPE_MORE_PAY_PLAT.type
        }
        // The row type comes from comparing the channel name with RemotePayType.QRPAY's value; any
        // other name is a normal channel.
        return if (realShowPayPlatList[position].payTypeChannelName == RemotePayType.QRPAY.value) { //如果是扫码支付的类型，扫码支付
            PayPlatViewType.TYPE_QR_PAY_PLAT.type
        } else { ///其他是正常的支付类型
            PayPlatViewType.TYPE_PAY_PLAT.type
        }
    }

    fun setData(dataPayTypeList: LiveDataPayTypeList) {
        this.originPayPlatLiveData = dataPayTypeList
        // Selection is seeded from the list's selectedIndex only when nothing has been chosen yet.
        if (currentCheckIndex == -1) {
            currentCheckIndex = dataPayTypeList.selectedIndex
        }
        setDataInner(dataPayTypeList.payPlats)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setDataInner(originPayPlatList: List<PayPlatLiveData>) {
        this.originPayPlatList = originPayPlatList
        //根据实际是否有展开，判断是否展示折叠之后的支付渠道列表
        realShowPayPlatList = if (!hasExtend) {
            val foldIndex = checkIfNeedFoldAndReturnIndex(originPayPlatList)
            this.foldIndex = foldIndex
            // Only a foldIndex above 0 trims the list. With the fold at index 3 the shown list is
            // items 0 to 3, and the fold item fills the last slot as the expand row. A foldIndex
            // of 0 keeps the full list, and foldIndex stays 0.
            if (foldIndex > 0) { //截取需要展示的支付渠道
                this.originPayPlatList.subList(0, foldIndex + 1)
            } else {
                this.originPayPlatList
            }
        } else {
            foldIndex = -1
            this.originPayPlatList
        }
        // More than three rows with nothing folded asks the controller to update the list height;
        // a folded list never triggers this.
        if (realShowPayPlatList.size > 3 && foldIndex < 0) {
            viewControllerInterface.updateRecyclerViewHigh()
        }
        // A full refresh is used because both the length of the shown list and the row types can
        // change.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BasePayPlatViewHolder, position: Int) {
        holder.bindPlat(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasePayPlatViewHolder {
        // Each view type gets its own layout. An unknown type falls back to a normal channel
        // holder.
        return when (viewType) { //根据viewType的类型，创建不同的holder
            PayPlatViewType.TYPE_PAY_PLAT.type -> {
                val itemView: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.view_lasion_pay_cashier_pay_channel,
                    parent,
                    false
                )
                PayPlatViewHolder(itemView)
            }
            PayPlatViewType.TYPE_QR_PAY_PLAT.type -> {
                val itemView: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.view_lasion_pay_cashier_qr_pay_channel,
                    parent,
                    false
                )
                PayForQRPlatViewHolder(itemView)
            }
            PayPlatViewType.TYPE_MORE_PAY_PLAT.type -> {
                val itemView: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.view_lasion_pay_cashier_more_pay_channel,
                    parent,
                    false
                )
                PayMorePlatViewHolder(itemView)
            }
            else -> {
                val itemView: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.view_lasion_pay_cashier_more_pay_channel,
                    parent,
                    false
                )
                PayPlatViewHolder(itemView)
            }
        }
    }
}
