/*
 * Fills a floating purchase-item card from a PayItemBean and lays out its privilege labels and
 * tags. setData picks the icon, the name text and the label colours by whether goodType is the
 * play-card type. It then sets the price, the unit-price or per-hour line, label visibility from
 * Box flags, the purchase limit and a freshly rebuilt tag row. It ends by posting
 * adjustPrivilegeUI onto the root view, which measures the two privilege labels against the
 * laid-out card width and places them side by side or stacked. Each entry point first offers the
 * call to the RuntimeDirector in m__m and skips its own body when that director takes it.
 */
package pay.view

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.context.fromHtmlString
import app.language2.MultiLanguageManager
import app.log.SoraLog
import app.pay.binding.FloatPayItemBinding
import app.pay.binding.GoodsTagBinding
import app.util.ViewTracker
import app.util.formatFloatOneDecimal
import app.util.formatFloatTwoDecimals
import app.util.getColor
import app.util.isEmptyString
import app.util.setLeftDrawable
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.getDrawableOrDefault
import com.landaren.zennorio.commonlib.utils.measureTextWidth
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setVisible
import com.landaren.zennorio.interfaces.pay.http.entity.CloudGoodTag
import com.landaren.zennorio.interfaces.pay.http.entity.GoodItemType
import com.landaren.zennorio.interfaces.pay.http.entity.PayItemBean
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import pay.PayCommonManager
import pay.ResourceIds
import util.EmptyArgs

/**
 * Card view built from an AppCompatActivity, with its root width fixed at construction. setData
 * can run again on the same instance because it rebuilds the tag row and sets every label's
 * visibility on each call.
 */
class FloatPayItemViewV2(context: AppCompatActivity) : RelativeLayout(context), PayItemView {
    /**
     * Assigned once in init, where the layout is inflated and attached to this view;
     * adjustPrivilegeUI in the companion reads it through the view argument.
     */
    private val binding: FloatPayItemBinding

    /**
     * Branches compare goodType with the enum name string, so any value other than the play-card
     * name takes the cloud-coin path.
     */
    @SuppressLint("SetTextI18n")
    override fun setData(payItemBean: PayItemBean) {
        // When a director is installed and reports a redirect for index 0, the bean goes to
        // invocationDispatch instead and nothing below runs.
        m__m?.let { it ->
            if (it.isRedirect("-1c8fa150", 0)) {
                it.invocationDispatch("-1c8fa150", 0, this, payItemBean)
                return
            }
        }

        if (payItemBean.goodType == GoodItemType.ITEM_TYPE_PLAY_CARD.name) {
            binding.iconGameGoods.setImageResource(ResourceIds.drawable.icon_purchase_zennorio_cloudpass)
            binding.tvName.text = MultiLanguageManager.translate(
                key = "goods_page_playcard_item_unit",
                args = arrayOf(payItemBean.unit)
            ).fromHtmlString()
            // The play-card name gets an empty content description, while the coin branch stores a
            // key string in it.
            binding.tvName.contentDescription = ""
            binding.tvUnlimitedPlayTime.setTextColor(
                getColor(ResourceIds.color.text_purchase2_goods_label_privilege_cloudpass)
            )
            binding.tvFastChannel.setTextColor(
                getColor(ResourceIds.color.text_purchase2_goods_label_privilege_cloudpass)
            )
        } else {
            binding.iconGameGoods.setImageResource(ResourceIds.drawable.icon_purchase_zennorio_cloudcoin)
            // Minutes shown in the name are unit divided by exchange; for example, unit 600 with
            // exchange 10 yields 60, and bottomNotice is appended in parentheses.
            val payTime = payItemBean.unit / payItemBean.exchange
            binding.tvName.text = MultiLanguageManager.translate(
                key = "goods_page_myb_item_to_minutes",
                args = arrayOf(payTime)
            ) + "(${payItemBean.bottomNotice})"
            binding.tvName.contentDescription = "l10n:goods_page_myb_item_to_minutes|pay_item_name_cloud_coin"
            binding.tvUnlimitedPlayTime.setTextColor(
                getColor(ResourceIds.color.text_purchase2_goods_label_privilege_cloudcoin)
            )
            binding.tvFastChannel.setTextColor(
                getColor(ResourceIds.color.text_purchase2_goods_label_privilege_cloudcoin)
            )
        }

        // Symbol and two-decimal price are joined with no separator.
        val symbol = payItemBean.priceSymbol
        val price = payItemBean.payPrice.formatFloatTwoDecimals()
        binding.tvAmount.text = "$symbol$price"

        // For play cards the unit-price line shows only when bottomNotice is non-empty; coins show
        // a computed hourly price only when the Box flag, default false, is on.
        if (payItemBean.goodType == GoodItemType.ITEM_TYPE_PLAY_CARD.name) {
            if (TextUtils.isEmpty(payItemBean.bottomNotice)) {
                binding.tvUnitPrice.setGone()
            } else {
                binding.tvUnitPrice.setVisible()
                binding.tvUnitPrice.text = payItemBean.bottomNotice
            }
        } else if (Box.getBoolean("goods_page_cloud_coin_per_hour_price_visible", false)) {
            binding.tvUnitPrice.setVisible()
            try {
                // unit / (60 * exchange) counts hours when unit / exchange is minutes, so the
                // result is price per hour: payPrice 6 with unit 1200 and exchange 10 gives 6 / 2
                // = 3.0. If this throws, the line stays visible with its previous text.
                val perMinutePrice = payItemBean.payPrice / (payItemBean.unit.toFloat() / (60 * payItemBean.exchange))
                val perHourPrice = perMinutePrice.formatFloatOneDecimal()
                binding.tvUnitPrice.text = MultiLanguageManager.translate(
                    key = "coins_price_per_hour",
                    args = arrayOf(symbol + perHourPrice)
                )
            } catch (e: Exception) {
            }
        } else {
            binding.tvUnitPrice.setGone()
        }

        // The unlimited-play label appears only for play cards and only while its flag, default
        // true, is on; adjustPrivilegeUI later depends on this visibility.
        if (Box.getBoolean("enable_unlimited_play_time_icon", true)) {
            if (payItemBean.goodType == GoodItemType.ITEM_TYPE_PLAY_CARD.name) {
                binding.tvUnlimitedPlayTime.setVisible()
                binding.tvUnlimitedPlayTime.text = MultiLanguageManager.getText("unlimited_play_time_title")
            } else {
                binding.tvUnlimitedPlayTime.setGone()
            }
        } else {
            binding.tvUnlimitedPlayTime.setGone()
        }

        // The fast-channel label shows for both kinds whenever its flag is on, with a text key
        // chosen by goodType.
        if (Box.getBoolean("enable_fast_channel_icon", true)) {
            binding.tvFastChannel.setVisible()
            binding.tvFastChannel.text = MultiLanguageManager.getText(
                if (payItemBean.goodType == GoodItemType.ITEM_TYPE_PLAY_CARD.name) "fast_channel_title"
                else "label_coin_enqueue_speed_up"
            )
        } else {
            binding.tvFastChannel.setGone()
        }

        // Zero or negative limits hide the limit line.
        if (payItemBean.purchaseLimitNum > 0) {
            binding.tvPurchaseLimitNum.setVisible()
            binding.tvPurchaseLimitNum.text =
                MultiLanguageManager.translate(
                    key = "pay_purchase_limit",
                    args = arrayOf(payItemBean.purchaseLimitNum)
                )
        } else {
            binding.tvPurchaseLimitNum.setGone()
        }

        // Clearing first keeps tags from piling up when setData runs again on the same card.
        binding.llTags.removeAllViews()
        payItemBean.itemTags?.forEach { tag ->
            var tagName = ""
            // These defaults apply to non-common tags, whose name stays empty, so addTagView drops
            // them; only COMMON_TAG gets text, wider end padding, 12sp text and the limit-time
            // colour and background.
            var textSize = 8f
            var textColor: Int = -1
            var drawableBorder: Int = -1
            var paddingStart = 6.dpToPx()
            var paddingEnd = 6.dpToPx()
            if (tag.cloudTag == CloudGoodTag.COMMON_TAG.name) {
                tagName = MultiLanguageManager.getText("cloud_tag_common_text")
                paddingStart = 12.dpToPx()
                paddingEnd = 21.dpToPx()
                textSize = 12f
                textColor = ResourceIds.color.text_purchase_goods_label_limite_time
                drawableBorder = ResourceIds.drawable.bg_purchase_label_limit_time
            }
            // -1 means no icon; addTagView also skips the colour and background while they stay
            // -1.
            addTagView(
                tagName,
                drawableBorder,
                -1,
                textSize,
                textColor,
                paddingStart,
                paddingEnd
            )
        }

        // A positive remaining time adds one more tag after the item tags, with an icon and 10sp
        // text taken from goodsItemRemain.
        if (payItemBean.purchaseRemainingSec > 0) {
            addTagView(
                payItemBean.goodsItemRemain(),
                ResourceIds.drawable.bg_purchase_label_limit_time_accurate,
                ResourceIds.drawable.icon_purchase_label_limit_time_accurate,
                10f,
                ResourceIds.color.text_purchase_label_limite_time,
                6.dpToPx(),
                6.dpToPx()
            )
        }

        // Runs after every tag has been added, so the tracker receives the complete row.
        ViewTracker.addTracker(binding.llTags)
        // Must stay last so adjustPrivilegeUI sees the label visibility and text set above.
        scheduleAdjust()
    }

    /**
     * Defers the row-or-stack decision until the root view has a laid-out width.
     */
    private fun scheduleAdjust() {
        m__m?.let { it ->
            if (it.isRedirect("-1c8fa150", 2)) {
                it.invocationDispatch("-1c8fa150", 2, this, *EmptyArgs.EMPTY)
                return
            }
        }
        // The runnable goes onto the view's message queue and runs after the current pass;
        // measured before layout, rootView.width would be 0 and the labels would always stack.
        binding.rootView.post {
            adjustPrivilegeUI(this@FloatPayItemViewV2)
        }
    }


    /**
     * Inflates the layout into this view, then overrides the root's width with the value from
     * PayCommonManager.calcItemWidth.
     */
    init {
        binding = FloatPayItemBinding.inflate(LayoutInflater.from(context), this, true)

        val rootParams = ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        gravity = Gravity.START
        layoutParams = rootParams

        val widthItemPixels = PayCommonManager.calcItemWidth(context)
        SoraLog.d("FloatPayGameGoodItemViewV2: fixItemWidth width = $widthItemPixels")

        // The cast holds because the binding's root is attached to this RelativeLayout; the height
        // is left as the layout defines it.
        binding.rootView.layoutParams =
            (binding.rootView.layoutParams as RelativeLayout.LayoutParams).apply {
                this.width = widthItemPixels
                SoraLog.d("FloatPayGameGoodItemViewV2: item width = $width")
            }
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null

        private fun adjustPrivilegeUI(view: FloatPayItemViewV2) {
            var dynamicColumn: Boolean
            m__m?.let { it ->
                if (it.isRedirect("-1c8fa150", 3)) {
                    it.invocationDispatch("-1c8fa150", 3, null, view)
                    return
                }
            }

            // dynamicColumn true means the labels stack vertically.
            val binding = view.binding
            // 动态选择策略1或策略2
            val shouldUseStrategy1 = binding.tvUnlimitedPlayTime.isVisible && binding.tvFastChannel.isVisible

            // When either label is hidden, nothing is measured and the row layout is used.
            dynamicColumn = if (shouldUseStrategy1) {
                // 策略1：判断两个标签能否同行显示
                val nameWidth1 = measureTextWidth(binding.tvUnlimitedPlayTime.text.toString(), binding.tvUnlimitedPlayTime.textSize)
                val nameWidth2 = measureTextWidth(binding.tvFastChannel.text.toString(), binding.tvFastChannel.textSize)
                // 两个标签文字宽度加上固定的 59dp
                val privilegeWidth = (36 + 20 + 3).dpToPx() + nameWidth1 + nameWidth2

                SoraLog.d(
                    "FloatPayItemViewV2 adjustPrivilegeUI: privilegeWidth = $privilegeWidth, root_view.width = ${binding.rootView.width}"
                )

                // With label texts of 80px and 90px at density 2, the 59dp adds 118px, for 288px
                // in total; in a 260px-wide root that is wider, so dynamicColumn becomes true and
                // the labels stack.
                privilegeWidth > binding.rootView.width
            } else {
                // 策略2：直接横向显示
                false
            }

            // Both branches set the same set of constraints and margins, each to a concrete value
            // or UNSET, so switching between stacked and row on a reused card leaves no stale
            // anchor.
            if (dynamicColumn) {
                // 全部垂直显示
                binding.tvUnlimitedPlayTime.layoutParams =
                    (binding.tvUnlimitedPlayTime.layoutParams as ConstraintLayout.LayoutParams).apply {
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        endToStart = ConstraintLayout.LayoutParams.UNSET
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        marginEnd = 0
                    }
                binding.tvFastChannel.layoutParams =
                    (binding.tvFastChannel.layoutParams as ConstraintLayout.LayoutParams).apply {
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        startToEnd = ConstraintLayout.LayoutParams.UNSET
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        topToTop = ConstraintLayout.LayoutParams.UNSET
                        // Fast channel sits 4dp below the unlimited-play label, and both are
                        // centred between the parent's edges.
                        topToBottom = ResourceIds.Ids.tv_unlimited_play_time
                        marginStart = 0
                        topMargin = 4.dpToPx()
                    }
            } else {
                // 全部横向显示
                binding.tvUnlimitedPlayTime.layoutParams =
                    (binding.tvUnlimitedPlayTime.layoutParams as ConstraintLayout.LayoutParams).apply {
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        // The two labels anchor to each other, start to end, with 3dp on each side
                        // of the gap.
                        endToStart = ResourceIds.Ids.tv_fast_channel
                        endToEnd = ConstraintLayout.LayoutParams.UNSET
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        marginEnd = 3.dpToPx()
                    }

                binding.tvFastChannel.layoutParams =
                    (binding.tvFastChannel.layoutParams as ConstraintLayout.LayoutParams).apply {
                        startToEnd = ResourceIds.Ids.tv_unlimited_play_time
                        startToStart = ConstraintLayout.LayoutParams.UNSET
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        topToBottom = ConstraintLayout.LayoutParams.UNSET
                        marginStart = 3.dpToPx()
                        topMargin = 0
                    }
            }
        }
    }

    /**
     * Adds one tag to llTags; -1 for background, icon or textColor leaves that attribute as
     * inflated.
     */
    private fun addTagView(
        text: String,
        background: Int,
        icon: Int,
        textSize: Float,
        textColor: Int,
        paddingStart: Int,
        paddingEnd: Int
    ) {
        m__m?.let { it ->
            if (it.isRedirect("-1c8fa150", 1)) {
                it.invocationDispatch("-1c8fa150", 1, this, text, background, icon, textSize, textColor, paddingStart, paddingEnd)
                return
            }
        }
        // Empty text adds nothing, which is how non-common item tags and an empty remaining-time
        // string are dropped.
        if (text.isEmptyString()) return
        // Inflated without attaching so its layout params can be replaced before addView.
        val tagBinding = GoodsTagBinding.inflate(LayoutInflater.from(context), binding.llTags, false)
        tagBinding.tvTagMsg.text = text
        tagBinding.tvTagMsg.textSize = textSize
        if (textColor != -1) tagBinding.tvTagMsg.setTextColor(getColor(textColor))
        if (background != -1) tagBinding.tvTagMsg.background = context.getDrawableOrDefault(background)
        if (icon != -1) tagBinding.tvTagMsg.setLeftDrawable(icon, 1.dpToPx())
        tagBinding.tvTagMsg.setPadding(paddingStart, 0, paddingEnd, 0)
        binding.llTags.addView(tagBinding.root.apply {
            layoutParams = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        })
    }
}
