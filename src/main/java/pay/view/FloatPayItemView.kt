/*
 * Builds one fixed-size purchase tile and fills it from a PayItemBean. The init block places the
 * inflated PayItemBinding layout inside this RelativeLayout. setData then picks play-card or coin
 * styling, fills the price lines, shows or hides the two privilege labels and rebuilds the tag row
 * through addTagView. refreshTimeLabels reads the visibility and text that setData has just set,
 * so it must run after them. setData can be called again on the same view because it resets every
 * view it touches and clears the tag row first.
 */
package pay.view

import app.customize.CustomizeLoader
import app.context.fromHtmlString
import app.language2.MultiLanguageManager
import app.pay.binding.GoodsTagBinding
import app.pay.binding.PayItemBinding
import app.util.ViewTracker
import app.util.float2Str
import app.util.getColor
import app.util.getDrawable2
import app.util.isEmptyString
import app.util.setLeftDrawable
import app.util.toUnitPriceStr
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.drawableOrDefault
import com.landaren.zennorio.commonlib.utils.gone
import com.landaren.zennorio.commonlib.utils.measureTextWidth
import com.landaren.zennorio.commonlib.utils.visible
import com.landaren.zennorio.interfaces.pay.http.entity.CloudGoodTag
import com.landaren.zennorio.interfaces.pay.http.entity.GoodItemType
import com.landaren.zennorio.interfaces.pay.http.entity.PayItemBean
import pay.R
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout

class FloatPayItemView(context: Context) : RelativeLayout(context), PayItemView {
    val binding: PayItemBinding

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        gravity = Gravity.START

        binding = PayItemBinding.inflate(LayoutInflater.from(context), null, false)
        // The inner root gets a fixed 116x152 dp size, while this outer layout wraps its content,
        // so the tile's size does not depend on its text.
        binding.root.layoutParams = LayoutParams(116.dpToPx(), 152.dpToPx())
        addView(binding.root)
    }

    val view: View
        get() = binding.root

    override fun setData(bean: PayItemBean) {

        // goodType is compared as a string against the enum constant's name, so any other value
        // falls into the coin branch, including a type this view does not know.
        when(bean.goodType) {
            GoodItemType.ITEM_TYPE_PLAY_CARD.name -> {
                // 时长商品
                binding.iconMicloud.setImageResource(R.drawable.icon_purchase_cloudpass)
                binding.tvCount.text =
                    MultiLanguageManager.translate("goods_page_playcard_item_unit", bean.unit).fromHtmlString()

                binding.tvUnlimitedPlayTime.background = getDrawable2(R.drawable.bg_purchase_label_general_goods_privilege_cloudpass)
                binding.tvUnlimitedPlayTime.setTextColor(getColor(R.color.text_purchase_goods_label_privilege_cloudpass))
                binding.tvFastChannel.background = getDrawable2(R.drawable.bg_purchase_label_general_goods_privilege_cloudpass)
                binding.tvFastChannel.setTextColor(getColor(R.color.text_purchase_goods_label_privilege_cloudpass))
            }
            else -> {
                // 云币商品
                binding.iconMicloud.setImageResource(R.drawable.icon_purchase_cloudcoin)
                // The count shown for coin goods is unit divided by exchange, for example 600
                // units at an exchange of 10 gives 60.
                binding.tvCount.text =
                    MultiLanguageManager.translate("goods_page_myb_item_to_minutes", bean.unit / bean.exchange)

                binding.tvUnlimitedPlayTime.background = getDrawable2(R.drawable.bg_purchase_label_general_goods_privilege_cloudcoin)
                binding.tvUnlimitedPlayTime.setTextColor(getColor(R.color.text_purchase_goods_label_privilege_cloudcoin))
                binding.tvFastChannel.background = getDrawable2(R.drawable.bg_purchase_label_general_goods_privilege_cloudcoin)
                binding.tvFastChannel.setTextColor(getColor(R.color.text_purchase_goods_label_privilege_cloudcoin))
            }
        }
        // Both labels get their 4 dp side padding after their backgrounds are set, because
        // assigning a background drawable can replace a view's padding with the drawable's own.
        binding.tvUnlimitedPlayTime.setPadding(4.dpToPx(), 0, 4.dpToPx(), 0)
        binding.tvFastChannel.setPadding(4.dpToPx(), 0, 4.dpToPx(), 0)

        val priceSymbol = bean.priceSymbol
        binding.tvAmount.text = priceSymbol + bean.payPrice.float2Str()

        // With no bottom notice, both lower lines are hidden, and the margin logic further down
        // treats the unit price line as gone.
        if (TextUtils.isEmpty(bean.bottomNotice)) {
            binding.tvMiCoinCount.gone()
            binding.tvUnitPrice.gone()
        }
        else {
            // 时长商品
            if (bean.goodType == GoodItemType.ITEM_TYPE_PLAY_CARD.name) {
                binding.tvMiCoinCount.gone()
                binding.tvUnitPrice.visible()
                binding.tvUnitPrice.text = bean.bottomNotice
            }
            else {  // 云币商品
                binding.tvMiCoinCount.visible()
                binding.tvMiCoinCount.text = bean.bottomNotice
                binding.tvUnitPrice.run {
                    // The per-hour price line is off unless the remote flag is true, and it
                    // defaults to false.
                    if (!Box.getBoolean("goods_page_cloud_coin_per_hour_price_visible", false)) {
                        gone()
                        return@run
                    }
                    visible()
                    try {
                        // Worked example: exchange 10 gives hour 600, unit 1200 gives hourCoin
                        // 2.0, and payPrice 6.0 gives hourPrice 3.0. The line then reads the price
                        // symbol followed by 3 per hour.
                        val hour = (60 * bean.exchange)
                        val hourCoin = bean.unit.toFloat() / hour
                        val hourPrice = bean.payPrice / hourCoin
                        text = MultiLanguageManager.translate("coins_price_per_hour", priceSymbol + hourPrice.toUnitPriceStr())
                    } catch (e: Exception) {
                    }
                }
            }
        }

        //云币商品有原价，所以不能用判断商品类型去走
        if (bean.originalPrice > 0f) {
            binding.tvOriginalPrice.visible()
            // The strike-through flag is OR'd in so the paint's other flags are kept. The flag is
            // never removed, but the view is hidden whenever there is no original price.
            binding.tvOriginalPrice.paintFlags = binding.tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvOriginalPrice.text = bean.priceSymbol + bean.originalPrice.float2Str()
        }
        else {
            binding.tvOriginalPrice.gone()
        }
        // The amount line gets a 4 dp top margin only when both the original price line and the
        // unit price line are visible. In every other combination the margin is reset to 0, so a
        // margin left from an earlier bind does not stay.
        if (binding.tvOriginalPrice.visibility == View.GONE) {
            (binding.tvAmount.layoutParams as ConstraintLayout.LayoutParams).let {
                it.topMargin = 0
                binding.tvAmount.layoutParams = it
            }
        } else {
            if (binding.tvUnitPrice.visibility == View.GONE) {
                (binding.tvAmount.layoutParams as ConstraintLayout.LayoutParams).let {
                    it.topMargin = 0
                    binding.tvAmount.layoutParams = it
                }
            } else {
                (binding.tvAmount.layoutParams as ConstraintLayout.LayoutParams).let {
                    it.topMargin = 4.dpToPx()
                    binding.tvAmount.layoutParams = it
                }
            }
        }

        // The unlimited-play label is on by default and can be turned off through the remote flag.
        var unLimitedPlayTimeVisible =  Box.getBoolean("enable_unlimited_play_time_icon", true)

        // The unlimited-play label is only ever shown for play-card goods.
        if (unLimitedPlayTimeVisible && bean.goodType == GoodItemType.ITEM_TYPE_PLAY_CARD.name) {
            binding.tvUnlimitedPlayTime.visible()
            binding.tvUnlimitedPlayTime.text = MultiLanguageManager.getTextWithDefault("unlimited_play_time_title")
        } else {
            binding.tvUnlimitedPlayTime.gone()
        }

        // The fast-channel label appears for both good types, and only its translation key
        // differs.
        if (Box.getBoolean("enable_fast_channel_icon", true)) {
            binding.tvFastChannel.visible()
            binding.tvFastChannel.text = MultiLanguageManager.getTextWithDefault(
                if (bean.goodType == GoodItemType.ITEM_TYPE_PLAY_CARD.name) "fast_channel_title"
                else "label_coin_enqueue_speed_up"
            )
        } else {
            binding.tvFastChannel.gone()
        }

        // This has to follow the visibility and text updates above, because it measures the
        // current text of both labels.
        refreshTimeLabels()

        // The tag row is cleared first so that rebinding does not stack up tags from earlier
        // calls.
        binding.llTags.removeAllViews()

        //渠道商品云标签
        bean.itemTags?.forEach {
            // -1 means "none". For iconRes, addTagView then skips the left icon. A cloudTag
            // matching neither case leaves tagText empty, and addTagView adds nothing for it.
            var iconRes: Int = -1
            var bgRes: Int = -1
            var textColor: Int = -1
            var tagText = ""
            var ps = 6.dpToPx()
            var pe = 6.dpToPx()
            when (it.cloudTag) {
                CloudGoodTag.COMMON_TAG.name -> {
                    bgRes = R.drawable.bg_purchase_label_limit_time
                    iconRes = R.drawable.icon_purchase_label_limit_time
                    textColor = R.color.text_purchase_goods_label_limite_time
                    tagText = MultiLanguageManager.getTextWithDefault("cloud_tag_common_text")
                    // The common tag uses 4 dp side padding instead of the 6 dp default.
                    ps = 4.dpToPx()
                    pe = 4.dpToPx()
                }
                CloudGoodTag.SPRING_FES_TAG.name -> {
                    bgRes = R.drawable.bg_purchase_label_spring_festival
                    textColor = R.color.text_purchase_label_spring_festival
                    tagText = MultiLanguageManager.getTextWithDefault("cloud_tag_spring_fes_text")

                    // Spring-festival padding comes from the customize config when it is present.
                    // Otherwise the 6 dp defaults stay.
                    CustomizeLoader.config?.payment?.springFesTag?.run {
                        ps = labelPaddingLeft.dpToPx()
                        pe = labelPaddingRight.dpToPx()
                    }
                }
            }

            addTagView(tagText, bgRes, iconRes, 8f, textColor, ps, pe)
        }

        // 倒计时商品标签
        if (bean.purchaseRemainingSec > 0) {
            // The countdown tag is added only while remaining seconds are positive, and its text
            // comes from goodsItemRemain.
            addTagView(
                bean.goodsItemRemain(),
                R.drawable.bg_purchase_label_limit_time_accurate,
                R.drawable.icon_purchase_label_limit_time_accurate,
                7f,
                R.color.text_purchase_label_limite_time,
                6.dpToPx(),
                6.dpToPx()
            )
        }
        // The purchase-limit tag has no icon, which is why -1 is passed for iconRes.
        if (bean.purchaseLimitNum > 0) {
            addTagView(
                MultiLanguageManager.translate("pay_purchase_limit", bean.purchaseLimitNum),
                R.drawable.bg_purchase_label_limit_number,
                -1,
                7f,
                R.color.text_purchase_goods_label_limite_number,
                6.dpToPx(),
                6.dpToPx()
            )
        }

        ViewTracker.track(binding.llTags)
    }

    fun addTagView(
        tagText: String?,
        bgRes: Int,
        iconRes: Int,
        fontSize: Float,
        textColor: Int,
        ps: Int,
        pe: Int
    ) {
        // Text judged empty adds no chip. This is how unknown cloud tags and empty translations
        // drop out.
        if (tagText.isEmptyString()) return

        // The chip is inflated against llTags without attaching, then added explicitly below with
        // wrap-content params.
        val tagRoot = GoodsTagBinding.inflate(LayoutInflater.from(context), binding.llTags, false)

        tagRoot.tvTagMsg.text = tagText
        tagRoot.tvTagMsg.setTextColor(getColor(textColor))
        // The single-argument setTextSize reads the value as scaled pixels, so 8f and 7f are sp
        // sizes.
        tagRoot.tvTagMsg.setTextSize(fontSize)
        tagRoot.tvTagMsg.background = context.drawableOrDefault(bgRes)
        // -1 is the no-icon sentinel used by the callers. Any other value is drawn as a left
        // drawable with 1 dp spacing.
        if (iconRes != -1) {
            tagRoot.tvTagMsg.setLeftDrawable(iconRes, 1.dpToPx())
        }
        tagRoot.tvTagMsg.setPadding(ps, 0, pe, 0)

        binding.llTags.addView(tagRoot.root, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * The two privilege labels sit side by side, or are stacked when both are visible and their
     * combined text width exceeds 88 dp. For example, widths of 50 dp and 45 dp make 95 dp, so
     * they stack. Only the text is measured, not the padding.
     */
    fun refreshTimeLabels() {
        // 两个标签一行放不下时改为上下排列
        if (binding.tvUnlimitedPlayTime.visibility == View.VISIBLE && binding.tvFastChannel.visibility == View.VISIBLE &&
            measureTextWidth(binding.tvUnlimitedPlayTime.text.toString(), binding.tvUnlimitedPlayTime.textSize) +
            measureTextWidth(binding.tvFastChannel.text.toString(), binding.tvFastChannel.textSize) > 88.dpToPx()
        ) {
            (binding.tvUnlimitedPlayTime.layoutParams as ConstraintLayout.LayoutParams).let {
                // In the stacked layout the unlimited label spans the parent width at the top.
                // Each constraint is set or unset explicitly, because the params object still
                // holds the opposite layout from an earlier bind.
                it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                it.endToStart = ConstraintLayout.LayoutParams.UNSET
                it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                it.marginEnd = 0

                binding.tvUnlimitedPlayTime.layoutParams = it
            }

            (binding.tvFastChannel.layoutParams as ConstraintLayout.LayoutParams).let {
                it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                it.startToEnd = ConstraintLayout.LayoutParams.UNSET
                it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                it.topToTop = ConstraintLayout.LayoutParams.UNSET
                // The fast-channel label hangs below the unlimited label with a 4 dp gap, and its
                // start and end are pinned to the parent.
                it.topToBottom = R.id.tv_unlimited_play_time
                it.marginStart = 0
                it.topMargin = 4.dpToPx()

                binding.tvFastChannel.layoutParams = it
            }
        }
        else {
            (binding.tvUnlimitedPlayTime.layoutParams as ConstraintLayout.LayoutParams).let {
                // In the side-by-side layout the two labels form a chain. The unlimited label's
                // end links to the fast-channel start, and the fast-channel start links back to
                // it. With 2 dp on each side, the gap between them is 4 dp.
                it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                it.endToStart = R.id.tv_fast_channel
                it.endToEnd = ConstraintLayout.LayoutParams.UNSET
                it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                it.marginEnd = 2.dpToPx()
                binding.tvUnlimitedPlayTime.layoutParams = it
            }

            (binding.tvFastChannel.layoutParams as ConstraintLayout.LayoutParams).let {
                it.startToStart = ConstraintLayout.LayoutParams.UNSET
                it.startToEnd = R.id.tv_unlimited_play_time
                it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                // topToBottom is cleared here so a stacked layout from an earlier bind does not
                // keep pushing the fast-channel label down.
                it.topToBottom = ConstraintLayout.LayoutParams.UNSET
                it.marginStart = 2.dpToPx()
                it.topMargin = 0
                binding.tvFastChannel.layoutParams = it
            }
        }
    }
}
