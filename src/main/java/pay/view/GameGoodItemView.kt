/*
 * Builds one purchasable game-goods tile: the constructor inflates the layout and fixes its width,
 * and setData fills the tile from a GameGoodItem. setData works in three passes: the price or a
 * not-purchasable reason, then the background, icon and detail tip chosen by item type, then the
 * tag badges. The detail tip's click runs showDesDialog, which translates two keys and hands them
 * to the showDesDialogBlock callback. Only the badges are reset at the start of setData, so when a
 * tile is filled again, views that a pass leaves untouched keep what the previous call set.
 */
package pay.view

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import app.log.SoraLog
import app.pay.binding.GameGoodsItemV2Binding
import app.language2.MultiLanguageManager
import app.util.formatFloatTwoDecimals
import app.util.getColorCompat
import app.util.isEmptyString
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.getDrawableOrDefault
import com.landaren.zennorio.commonlib.utils.setClickListener
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setVisible
import com.landaren.zennorio.interfaces.pay.http.entity.GameGoodItem
import com.landaren.zennorio.interfaces.pay.http.entity.GameGoodTag
import com.landaren.zennorio.interfaces.pay.http.entity.GameItemStatus
import com.landaren.zennorio.interfaces.pay.http.entity.GoodItemTier
import com.landaren.zennorio.interfaces.pay.http.entity.GoodItemType
import pay.PayCommonManager
import pay.ResourceIds

/**
 * showDesDialogBlock is a var and is read when a tip is clicked, not when the listener is set, so
 * replacing it after setData still affects later clicks.
 */
class GameGoodItemView(
    context: AppCompatActivity,
    var showDesDialogBlock: (title: String, content: CharSequence, width: Int) -> Unit
) :
    RelativeLayout(context), GameItemDataView {
    /**
     * Inflated with attachToParent true, so the layout becomes a child of this RelativeLayout; it
     * must be declared above init because property initializers and init blocks run in source
     * order.
     */
    val binding = GameGoodsItemV2Binding.inflate(
        LayoutInflater.from(context), this, true
    )

    init {
        // The outer view only wraps its content; the fixed width goes on the inner rootView below,
        // so the tile's size follows that child.
        val layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        gravity = Gravity.START
        this.layoutParams = layoutParams

        val fix = PayCommonManager.calcItemWidth(context)
        SoraLog.d("FloatPayGameGoodItemViewV2: fixItemWidth width = $fix")

        // The cast needs rootView's parent to be a RelativeLayout, since its layout params come
        // from that parent; moving the view in the layout would make this throw.
        val params = binding.rootView.layoutParams as RelativeLayout.LayoutParams
        params.width = fix
        SoraLog.d("FloatPayGameGoodItemViewV2: item width = $fix")
        binding.rootView.layoutParams = params
    }

    /**
     * Both strings are translation keys, not display text; the width default of 280 dp is
     * converted to pixels when the call is made.
     */
    private fun showDesDialog(title: String, content: String, width: Int = 280.dpToPx()) {
        showDesDialogBlock(MultiLanguageManager.translate(title), MultiLanguageManager.translate(content), width)
    }

    @SuppressLint("SetTextI18n")
    override fun setData(payItemBean: GameGoodItem) {
        binding.tvName.text = payItemBean.name
        if (payItemBean.canPurchase()) {
            // A null payPrice is shown as a formatted zero rather than left blank, and the
            // currency symbol is put in front with no space.
            binding.tvAmount.text = payItemBean.priceSymbol + (payItemBean.payPrice ?: 0f).formatFloatTwoDecimals()
            binding.ivAmountTip.setGone()
            binding.tvAmount.setTextColor(context.getColorCompat(ResourceIds.color.text_purchase2_goods_price_current))
        } else {
            // Status is compared by enum name as a string. Any status that matches none of the
            // three names, including null, falls to the generic buy-not-allowed text. Every branch
            // uses the same price colour; only level-not-allowed and trigger-limit show the tip
            // icon.
            if (payItemBean.status == GameItemStatus.GAME_ITEM_STATUS_LEVEL_NOT_ALLOWED.name) {
                binding.tvAmount.text =
                    MultiLanguageManager.translate("goods_game_page_button_level_not_allow")
                binding.tvAmount.setTextColor(context.getColorCompat(ResourceIds.color.text_purchase2_goods_price_current))
                binding.ivAmountTip.setVisible()
            } else if (payItemBean.status == GameItemStatus.GAME_ITEM_STATUS_TIME_NOT_ALLOWED.name) {
                binding.tvAmount.text =
                    MultiLanguageManager.translate("goods_game_page_button_time_not_allow")
                binding.tvAmount.setTextColor(context.getColorCompat(ResourceIds.color.text_purchase2_goods_price_current))
                binding.ivAmountTip.setGone()
            } else if (payItemBean.status == GameItemStatus.GAME_ITEM_STATUS_TRIGGER_LIMIT.name) {
                binding.tvAmount.text =
                    MultiLanguageManager.translate("goods_game_page_button_trigger_limit")
                binding.tvAmount.setTextColor(context.getColorCompat(ResourceIds.color.text_purchase2_goods_price_current))
                binding.ivAmountTip.setVisible()
            } else {
                binding.tvAmount.text =
                    MultiLanguageManager.translate("goods_game_page_button_buy_not_allow")
                binding.tvAmount.setTextColor(context.getColorCompat(ResourceIds.color.text_purchase2_goods_price_current))
                binding.ivAmountTip.setGone()
            }
        }

        // Type is matched by enum name and there is no else branch, so any other type leaves the
        // background, icon and detail tip as they were.
        when (payItemBean.type) {
            GoodItemType.ITEM_TYPE_LARGE_BP.name -> {
                // 内容区域背景
                binding.iconDetailTip.setVisible()
                binding.ivContentBg.setImageResource(ResourceIds.drawable.bg_purchase_three_mid_game_bp)
                // The listener is set again on each setData call, so the latest item type decides
                // which title and content keys the dialog gets.
                binding.iconDetailTip.setClickListener {
                    showDesDialog(
                        "goods_game_large_bp_tips_dialog_title",
                        "goods_game_large_bp_tips_dialog_content"
                    )
                }
                binding.iconGameGoods.setImageResource(ResourceIds.drawable.icon_purchase_game_big_bp)
            }

            GoodItemType.ITEM_TYPE_UPGRADE_BP.name -> {
                // 内容区域背景
                binding.iconDetailTip.setVisible()
                binding.ivContentBg.setImageResource(ResourceIds.drawable.bg_purchase_three_mid_game_bp)
                binding.iconDetailTip.setClickListener {
                    showDesDialog(
                        "goods_game_upgrade_bp_tips_dialog_title",
                        "goods_game_upgrade_bp_tips_dialog_content"
                    )
                }
                binding.iconGameGoods.setImageResource(ResourceIds.drawable.icon_purchase_game_upgrade_bp)
            }

            GoodItemType.ITEM_TYPE_CRYSTAL.name -> {
                // 内容区域背景
                binding.iconDetailTip.setGone()
                binding.ivContentBg.setImageResource(ResourceIds.drawable.bg_purchase_three_mid_game_crystal)

                // An unknown or null tier falls back to the crystal_01 icon, the same one Tier_1
                // uses.
                if (payItemBean.tier == GoodItemTier.Tier_1.name) {
                    binding.iconGameGoods.setImageResource(ResourceIds.drawable.icon_purchase_game_crystal_01)
                } else if (payItemBean.tier == GoodItemTier.Tier_5.name) {
                    binding.iconGameGoods.setImageResource(ResourceIds.drawable.icon_purchase_game_crystal_02)
                } else if (payItemBean.tier == GoodItemTier.Tier_15.name) {
                    binding.iconGameGoods.setImageResource(ResourceIds.drawable.icon_purchase_game_crystal_03)
                } else if (payItemBean.tier == GoodItemTier.Tier_30.name) {
                    binding.iconGameGoods.setImageResource(ResourceIds.drawable.icon_purchase_game_crystal_04)
                } else if (payItemBean.tier == GoodItemTier.Tier_50.name) {
                    binding.iconGameGoods.setImageResource(ResourceIds.drawable.icon_purchase_game_crystal_05)
                } else if (payItemBean.tier == GoodItemTier.Tier_60.name) {
                    binding.iconGameGoods.setImageResource(ResourceIds.drawable.icon_purchase_game_crystal_06)
                } else {
                    binding.iconGameGoods.setImageResource(ResourceIds.drawable.icon_purchase_game_crystal_01)
                }
            }
        }

        // item 角标
        binding.ivTag.setGone()
        binding.llGift.setGone()
        // A null itemTags skips the loop. Tags are applied in list order and each badge holds one
        // value, so a later matching tag overwrites an earlier one: with tags [DOUBLE_CRYSTAL,
        // BONUS_CRYSTAL], only the bonus text, colour and icon remain.
        payItemBean.itemTags?.forEach {
            // The -1 values stay only when no crystal tag matched, and in that case tips is still
            // empty, so the guard below keeps them from reaching the views.
            var bgRes: Int = -1
            var tagIcon: Int = -1
            var textColorRes: Int = -1
            var tips = ""
            when (it.tag) {
                // The play-card tags change only the corner image ivTag and leave tips empty, so
                // they never show the gift row.
                GameGoodTag.GAME_TAG_GIFT_42_PLAYCARD.name -> {
                    binding.ivTag.setVisible()
                    binding.ivTag.setImageResource(ResourceIds.drawable.label_purchase_events_present_cloudpass)
                }

                GameGoodTag.GAME_TAG_GIFT_7_PLAYCARD.name -> {
                    binding.ivTag.setVisible()
                    binding.ivTag.setImageResource(ResourceIds.drawable.label_purchase_events_present_cloudpass_7days)
                }

                GameGoodTag.GAME_TAG_DOUBLE_CRYSTAL.name -> {
                    bgRes = ResourceIds.drawable.bg_purchase_label_present_crystal_double
                    tagIcon = ResourceIds.drawable.icon_purchase_label_present_crystal_double
                    textColorRes = ResourceIds.color.text_purchase2_label_present_crystal_double
                    // The tag's amount is passed as the format argument of the translated string,
                    // so the shown number comes from the server data.
                    tips = MultiLanguageManager.translateFormat(
                        "game_tag_double_crystal_text",
                        it.amount
                    )
                }

                GameGoodTag.GAME_TAG_BONUS_CRYSTAL.name -> {
                    bgRes = ResourceIds.drawable.bg_purchase_label_present_crystal_general
                    tagIcon = ResourceIds.drawable.icon_purchase_label_present_crystal
                    textColorRes = ResourceIds.color.text_purchase2_label_present_crystal_general
                    tips = MultiLanguageManager.translateFormat(
                        "game_tag_bonus_crystal_text",
                        it.amount
                    )
                }
            }
            // Only the two crystal tags set tips, so only they show the gift row and apply their
            // background, text colour and icon.
            if (!tips.isEmptyString()) {
                binding.llGift.setVisible()
                binding.tvGift.text = tips
                binding.tvGift.setTextColor(context.getColorCompat(textColorRes))
                binding.llGift.background = context.getDrawableOrDefault(bgRes)
                binding.ivGiftIcon.setImageResource(tagIcon)
            }
        }
    }
}
