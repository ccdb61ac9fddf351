/*
 * Binds one game-goods item into a fixed-height purchase card, built from an inflated
 * FloatPayGameGoodsItemBinding wrapped in this RelativeLayout. setData sets the view in a fixed
 * order: restore the default text colours, fill in the price area, style the card by item type,
 * rebuild the tag row from itemTags, then pass the tag row to ViewTracker. The detail-tip icon of
 * most types opens a description dialog through showDesDialog, which turns the fixed text keys
 * into localized text and passes them to the caller's showDesDialogBlock callback. The card keeps
 * no item state of its own; each setData call overwrites what the previous one set.
 */
package pay.view

import android.content.Context
import android.graphics.Paint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.language2.MultiLanguageManager
import app.pay.binding.FloatPayGameGoodsItemBinding
import app.pay.binding.GameGoodsTagBinding
import app.pay.binding.GoodsTagBinding
import app.util.ViewTracker
import app.util.formatFloatTwoDecimals
import app.util.getColor
import app.util.isEmptyString
import app.util.setLeftDrawable
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.getDrawableOrDefault
import com.landaren.zennorio.commonlib.utils.gone
import com.landaren.zennorio.commonlib.utils.setOnClickAction
import com.landaren.zennorio.commonlib.utils.visible
import com.landaren.zennorio.interfaces.pay.http.entity.GameGoodItem
import com.landaren.zennorio.interfaces.pay.http.entity.GameGoodStyle
import com.landaren.zennorio.interfaces.pay.http.entity.GameGoodTag
import com.landaren.zennorio.interfaces.pay.http.entity.GoodItemTier
import com.landaren.zennorio.interfaces.pay.http.entity.GoodItemType
import pay.R

/**
 * The constructor callback receives an already-localized title, the localized content and a width
 * in pixels, and is expected to show the description dialog itself.
 */
class FloatPayGameGoodItemView(context: Context, showDesDialogBlock: (title: String, content: CharSequence, width: Int) -> Unit)
    : RelativeLayout(context), GameItemDataView {
    /**
     * Assigned in the init block below; every other member reads the child views through it.
     */
    private val binding: FloatPayGameGoodsItemBinding

    /**
     * A mutable callback. showDesDialog reads it when a tip icon is clicked, not when setData
     * runs, so replacing it also changes the dialog target of click actions bound earlier.
     */
    var showDesDialogBlock: (title: String, content: CharSequence, width: Int) -> Unit = showDesDialogBlock
        get() = field
        set(value) { field = value }
    init {
        // The wrapper sizes itself to the inflated card and aligns it to the start edge.
        this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        this.gravity = Gravity.START
        // The card is inflated with no parent, so it has no layout params of its own. Explicit
        // params are set next: wrap-content width and a fixed height of 152 dp.
        binding = FloatPayGameGoodsItemBinding.inflate(LayoutInflater.from(context), null, false)
        binding.root.setLayoutParams(RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 152.dpToPx()))
        this.addView(binding.root)
    }

    /**
     * These initializers must stay below the init block, because Kotlin runs initializers in
     * declaration order and binding is only assigned there. They keep the layout's own colour
     * lists so that setData can undo the colours applied by the UGC branches.
     */
    private val defaultNameColors = binding.tvName.textColors
    private val defaultAmountColors = binding.tvAmount.textColors

    /**
     * Both arguments are text keys, localized by MultiLanguageManager.getText before the callback
     * gets them. Every call in this file leaves width at its default of 280 dp converted to
     * pixels.
     */
    private fun showDesDialog(title: String?, content: String?, width: Int = 280.dpToPx()) {
        showDesDialogBlock.invoke(MultiLanguageManager.getText(title), MultiLanguageManager.getText(content), width)
    }

    /**
     * Adds a text-only tag (GoodsTagBinding) to the tag row. An empty message adds nothing. A
     * tagIcon of -1 means no left drawable. tagSize goes to setTextSize, and the paddings are
     * pixels applied to left and right only. Both callers in setData pass -1, 7f and 6 dp on each
     * side.
     */
    private fun addTagView(tagMsg: String, tagBg: Int, tagIcon: Int, tagSize: Float, tagColor: Int,
                           paddingLeft: Int, paddingRight: Int) {
        if (tagMsg.isEmptyString()) {
            return
        }

        // Passing llTags as the parent with attachToRoot false inflates against the row without
        // attaching. The view is added by hand below with wrap-content params.
        val gooditemTag = GoodsTagBinding.inflate(LayoutInflater.from(context), binding.llTags, false)
        gooditemTag.tvTagMsg.setText(tagMsg)
        gooditemTag.tvTagMsg.setTextColor(getColor(tagColor))
        gooditemTag.tvTagMsg.setTextSize(tagSize)
        gooditemTag.tvTagMsg.setBackground(context.getDrawableOrDefault(tagBg))
        if (tagIcon != -1) {
            gooditemTag.tvTagMsg.setLeftDrawable(tagIcon, 1.dpToPx())
        }
        gooditemTag.tvTagMsg.setPadding(paddingLeft, 0, paddingRight, 0)
        binding.llTags.addView(gooditemTag.root.apply {
            this.setLayoutParams(RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
        })
    }

    /**
     * Returns the inflated card, not this wrapper, so a caller that places this view directly gets
     * a different view.
     */
    fun getView(): View = binding.root

    /**
     * Every call restores the default colours first. The UGC branches below replace the name and
     * amount colours, and without this reset those colours would stay on a later non-UGC item
     * bound to the same view.
     */
    override fun setData(payItemBean: GameGoodItem) {
        binding.tvName.setTextColor(defaultNameColors)
        binding.tvAmount.setTextColor(defaultAmountColors)
        binding.tvName.setText(payItemBean.name);
        // A purchasable item shows priceSymbol followed by payPrice formatted with
        // formatFloatTwoDecimals. A null payPrice is shown as 0. The amount tip icon is hidden in
        // this case.
        if (payItemBean.canPurchase()) {
            val priceFlag: String? = payItemBean.priceSymbol
            val priceNumber: String = formatFloatTwoDecimals(payItemBean.payPrice ?: 0.0f)
            binding.tvAmount.setText("${priceFlag}${priceNumber}")
            binding.ivAmountTip.gone()
            // The original price is shown only when it is above zero, with a strike-through. The
            // flag is OR-ed into the existing paint flags so that other text flags stay set. Zero
            // or a negative value hides the view.
            if (payItemBean.originalPrice > 0) {
                binding.tvOriginalPrice.visible()
                binding.tvOriginalPrice.paintFlags = (binding.tvOriginalPrice.paintFlags or (Paint.STRIKE_THRU_TEXT_FLAG))
                binding.tvOriginalPrice.setText("${payItemBean.priceSymbol}${formatFloatTwoDecimals(payItemBean.originalPrice)}")
            } else {
                binding.tvOriginalPrice.gone()
            }
        } else {
            // A non-purchasable item shows the localized not-allowed text in place of a price,
            // shows the amount tip icon and never shows an original price.
            binding.tvAmount.setText(MultiLanguageManager.getText("goods_game_page_button_level_not_allow"));
            binding.ivAmountTip.visible()
            binding.tvOriginalPrice.gone()
        }

        // icon
        if (payItemBean.type == GoodItemType.ITEM_TYPE_LARGE_BP.name
            || payItemBean.type == GoodItemType.ITEM_TYPE_DISCOUNT_LARGE_BP.name
        ) {
            // Each type branch below sets the same group of views: detail-tip visibility, top and
            // bottom backgrounds, the goods icon, the tip click action and the width of
            // constraintLayout. A type that matches no branch leaves all of these as the previous
            // setData call left them.
            binding.iconDetailTip.visible()
            binding.constraintLayout.setBackground(context.getDrawableOrDefault(R.drawable.bg_purchase_game_bp_top))
            binding.clBottomAmount.setBackground(context.getDrawableOrDefault(R.drawable.bg_purchase_game_bp_bottom))
            // The click lambda captures payItemBean and checks its type again when clicked. This
            // one branch serves both the large BP and discount large BP types, each with its own
            // dialog keys.
            binding.iconDetailTip.setOnClickAction(action = {
                if (payItemBean.type == GoodItemType.ITEM_TYPE_LARGE_BP.name) {
                    showDesDialog("goods_game_large_bp_tips_dialog_title", "goods_game_large_bp_tips_dialog_content")
                } else {
                    showDesDialog("goods_game_discount_big_bp_tips_dialog_title", "goods_game_discount_big_bp_tips_dialog_content")
                }
            })
            binding.iconGameGoods.setImageResource(R.drawable.icon_purchase_game_big_bp)
            // The cast requires constraintLayout's params to be ConstraintLayout.LayoutParams,
            // which holds only while its parent is a ConstraintLayout; otherwise it throws
            // ClassCastException. Assigning layoutParams again, instead of only changing the
            // field, makes the view request a new layout.
            binding.constraintLayout.layoutParams = (binding.constraintLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.width = 112.dpToPx()
            }
        } else if (payItemBean.type == GoodItemType.ITEM_TYPE_UPGRADE_BP.name) {
            // Upgrade BP uses the same BP backgrounds and 112 dp width as the large and small BP
            // branches, with its own icon and dialog.
            binding.iconDetailTip.visible()
            binding.constraintLayout.setBackground(context.getDrawableOrDefault(R.drawable.bg_purchase_game_bp_top))
            binding.clBottomAmount.setBackground(context.getDrawableOrDefault(R.drawable.bg_purchase_game_bp_bottom))
            binding.iconGameGoods.setImageResource(R.drawable.icon_purchase_game_upgrade_bp)
            binding.iconDetailTip.setOnClickAction(action = {
                showDesDialog("goods_game_upgrade_bp_tips_dialog_title", "goods_game_upgrade_bp_tips_dialog_content")
            })
            binding.constraintLayout.layoutParams = (binding.constraintLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.width = 112.dpToPx()
            }
        } else if (payItemBean.type == GoodItemType.ITEM_TYPE_SMALL_BP.name
            || payItemBean.type == GoodItemType.ITEM_TYPE_DISCOUNT_SMALL_BP.name
        ) {
            binding.iconDetailTip.visible()
            binding.constraintLayout.setBackground(context.getDrawableOrDefault(R.drawable.bg_purchase_game_bp_top))
            binding.clBottomAmount.setBackground(context.getDrawableOrDefault(R.drawable.bg_purchase_game_bp_bottom))
            binding.iconGameGoods.setImageResource(R.drawable.icon_purchase_game_small_bp)
            // As in the large BP branch, one lambda tells the plain and discount small BP types
            // apart when clicked.
            binding.iconDetailTip.setOnClickAction(action = {
                if (payItemBean.type == GoodItemType.ITEM_TYPE_SMALL_BP.name) {
                    showDesDialog("goods_game_small_bp_tips_dialog_title", "goods_game_small_bp_tips_dialog_content")
                } else {
                    showDesDialog("goods_game_discount_small_bp_tips_dialog_title", "goods_game_discount_small_bp_tips_dialog_content")
                }
            })
            binding.constraintLayout.layoutParams = (binding.constraintLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.width = 112.dpToPx()
            }
        } else if (payItemBean.type == GoodItemType.ITEM_TYPE_MONTH_CARD.name) {
            binding.iconDetailTip.visible()
            // The month card has two sizes: the limited style gets the 152 dp card with the big
            // backgrounds and icon, and every other style gets the 112 dp BP look.
            if (payItemBean.style == GameGoodStyle.ITEM_STYLE_LIMITED.name) {
                binding.constraintLayout.layoutParams = (binding.constraintLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.width = 152.dpToPx()
                }
                binding.constraintLayout.setBackground(context.getDrawableOrDefault(R.drawable.bg_purchase_game_cloudpass_top_big))
                binding.clBottomAmount.setBackground(context.getDrawableOrDefault(R.drawable.bg_purchase_game_cloudpass_bottom_big))
                binding.iconGameGoods.setImageResource(R.drawable.icon_purchase_game_monthly_pass_big)
            } else {
                binding.constraintLayout.layoutParams = (binding.constraintLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.width = 112.dpToPx()
                }
                binding.constraintLayout.setBackground(context.getDrawableOrDefault(R.drawable.bg_purchase_game_bp_top))
                binding.clBottomAmount.setBackground(context.getDrawableOrDefault(R.drawable.bg_purchase_game_bp_bottom))
                binding.iconGameGoods.setImageResource(R.drawable.icon_purchase_game_monthly_pass)
            }
            binding.iconDetailTip.setOnClickAction(action = {
                showDesDialog("goods_game_monthcard_tips_dialog_title", "goods_game_monthcard_tips_dialog_content")
            })
            // The width is set again after the click action. The if expression picks 152 for the
            // limited style and 112 otherwise, and dpToPx converts the chosen number, so the
            // result matches the width set inside the style branch above.
            binding.constraintLayout.layoutParams = (binding.constraintLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.width = if (payItemBean.style == GameGoodStyle.ITEM_STYLE_LIMITED.name) {
                    152
                } else {
                    112
                }.dpToPx()
            }
        } else if (payItemBean.type == GoodItemType.ITEM_TYPE_CRYSTAL.name) {
            // Crystal items have no description dialog, so the tip icon is hidden and no click
            // action is assigned in this branch.
            binding.iconDetailTip.gone()
            binding.constraintLayout.setBackground(context.getDrawableOrDefault(R.drawable.bg_purchase_game_crystal_top))
            binding.clBottomAmount.setBackground(context.getDrawableOrDefault(R.drawable.bg_purchase_game_crystal_bottom))
            // The tier string selects one of six crystal icons: Tier_1, 5, 15, 30, 50 and 60 map
            // to icons 01 to 06 in that order. Any other tier, including null, falls back to icon
            // 01.
            if (payItemBean.tier == GoodItemTier.Tier_1.name) {
                binding.iconGameGoods.setImageResource(R.drawable.icon_purchase_game_crystal_01)
            } else if (payItemBean.tier == GoodItemTier.Tier_5.name) {
                binding.iconGameGoods.setImageResource(R.drawable.icon_purchase_game_crystal_02)
            } else if (payItemBean.tier == GoodItemTier.Tier_15.name) {
                binding.iconGameGoods.setImageResource(R.drawable.icon_purchase_game_crystal_03)
            } else if (payItemBean.tier == GoodItemTier.Tier_30.name) {
                binding.iconGameGoods.setImageResource(R.drawable.icon_purchase_game_crystal_04)
            } else if (payItemBean.tier == GoodItemTier.Tier_50.name) {
                binding.iconGameGoods.setImageResource(R.drawable.icon_purchase_game_crystal_05)
            } else if (payItemBean.tier == GoodItemTier.Tier_60.name) {
                binding.iconGameGoods.setImageResource(R.drawable.icon_purchase_game_crystal_06)
            } else {
                binding.iconGameGoods.setImageResource(R.drawable.icon_purchase_game_crystal_01)
            }
            binding.constraintLayout.layoutParams = (binding.constraintLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.width = 112.dpToPx()
            }
        } else if (payItemBean.type == GoodItemType.ITEM_TYPE_DISCOUNT_PACK.name) {
            binding.iconDetailTip.visible()
            binding.constraintLayout.setBackground(context.getDrawableOrDefault(R.drawable.bg_purchase_game_bp_top))
            binding.clBottomAmount.setBackground(context.getDrawableOrDefault(R.drawable.bg_purchase_game_bp_bottom))
            binding.iconGameGoods.setImageResource(R.drawable.icon_purchase_game_pack_discount)
            binding.iconDetailTip.setOnClickAction(action = {
                showDesDialog("goods_game_discount_pack_tips_dialog_title", "goods_game_discount_pack_tips_dialog_content")
            })
            binding.constraintLayout.layoutParams = (binding.constraintLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.width = 112.dpToPx()
            }
        } else if (payItemBean.type == GoodItemType.ITEM_TYPE_AVATAR_SUPPLY_PACK.name) {
            binding.iconDetailTip.visible()
            binding.constraintLayout.setBackground(context.getDrawableOrDefault(R.drawable.bg_purchase_game_bp_top))
            binding.clBottomAmount.setBackground(context.getDrawableOrDefault(R.drawable.bg_purchase_game_bp_bottom))
            binding.iconGameGoods.setImageResource(R.drawable.icon_purchase_game_pack_avatar_supply)
            binding.iconDetailTip.setOnClickAction(action = {
                showDesDialog("goods_game_avatar_supply_pack_tips_dialog_title", "goods_game_avatar_supply_pack_tips_dialog_content")
            })
            binding.constraintLayout.layoutParams = (binding.constraintLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.width = 112.dpToPx()
            }
        } else if (payItemBean.type == GoodItemType.ITEM_TYPE_GACHA_PACK.name) {
            binding.iconDetailTip.visible()
            binding.constraintLayout.setBackground(context.getDrawableOrDefault(R.drawable.bg_purchase_game_bp_top))
            binding.clBottomAmount.setBackground(context.getDrawableOrDefault(R.drawable.bg_purchase_game_bp_bottom))
            binding.iconGameGoods.setImageResource(R.drawable.icon_purchase_game_pack_gacha)
            binding.iconDetailTip.setOnClickAction(action = {
                showDesDialog("goods_game_gacha_pack_tips_dialog_title", "goods_game_gacha_pack_tips_dialog_content")
            })
            binding.constraintLayout.layoutParams = (binding.constraintLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.width = 112.dpToPx()
            }
        } else if (payItemBean.type == GoodItemType.ITEM_TYPE_UGC_LARGE_BP.name) {
            binding.iconDetailTip.visible()
            // The UGC BP branches are the only ones before the UGC crystal branch that change the
            // name and amount colours. This is why the defaults are restored at the start of
            // setData.
            binding.tvName.setTextColor(getColor(R.color.text_purchase_goods_game_ugc_bp_big_name))
            binding.tvAmount.setTextColor(getColor(R.color.text_purchase_goods_game_ugc_bp_big_price))
            binding.constraintLayout.background = context.getDrawableOrDefault(R.drawable.bg_purchase_game_ugc_bp_top)
            binding.clBottomAmount.background = context.getDrawableOrDefault(R.drawable.bg_purchase_game_ugc_bp_bottom)
            binding.iconGameGoods.setImageResource(R.drawable.icon_purchase_game_ugc_big_bp)
            binding.iconDetailTip.setOnClickAction(action = {
                showDesDialog("goods_game_ugc_large_bp_tips_dialog_title", "goods_game_ugc_large_bp_tips_dialog_content")
            })
            binding.constraintLayout.layoutParams = (binding.constraintLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.width = 112.dpToPx()
            }
        } else if (payItemBean.type == GoodItemType.ITEM_TYPE_UGC_SMALL_BP.name) {
            binding.iconDetailTip.visible()
            binding.tvName.setTextColor(getColor(R.color.text_purchase_goods_game_ugc_bp_small_name))
            binding.tvAmount.setTextColor(getColor(R.color.text_purchase_goods_game_ugc_bp_small_price))
            binding.constraintLayout.background = context.getDrawableOrDefault(R.drawable.bg_purchase_game_ugc_bp_top)
            binding.clBottomAmount.background = context.getDrawableOrDefault(R.drawable.bg_purchase_game_ugc_bp_bottom)
            binding.iconGameGoods.setImageResource(R.drawable.icon_purchase_game_ugc_small_bp)
            binding.iconDetailTip.setOnClickAction(action = {
                showDesDialog("goods_game_ugc_small_bp_tips_dialog_title", "goods_game_ugc_small_bp_tips_dialog_content")
            })
            binding.constraintLayout.layoutParams = (binding.constraintLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.width = 112.dpToPx()
            }
        } else if (payItemBean.type == GoodItemType.ITEM_TYPE_UGC_UPGRADE_BP.name) {
            binding.iconDetailTip.visible()
            binding.tvName.setTextColor(getColor(R.color.text_purchase_goods_game_ugc_bp_upgrade_name))
            binding.tvAmount.setTextColor(getColor(R.color.text_purchase_goods_game_ugc_bp_upgrade_price))
            binding.constraintLayout.background = context.getDrawableOrDefault(R.drawable.bg_purchase_game_ugc_bp_top)
            binding.clBottomAmount.background = context.getDrawableOrDefault(R.drawable.bg_purchase_game_ugc_bp_bottom)
            binding.iconGameGoods.setImageResource(R.drawable.icon_purchase_game_ugc_upgrade_bp)
            binding.iconDetailTip.setOnClickAction(action = {
                showDesDialog("goods_game_ugc_upgrade_bp_tips_dialog_title", "goods_game_ugc_upgrade_bp_tips_dialog_content")
            })
            binding.constraintLayout.layoutParams = (binding.constraintLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.width = 112.dpToPx()
            }
        } else if (payItemBean.type == GoodItemType.ITEM_TYPE_UGC_CRYSTAL.name) {
            // UGC crystal combines the crystal layout (no tip, icon chosen by tier) with the UGC
            // colour override.
            binding.iconDetailTip.gone()
            binding.tvName.setTextColor(getColor(R.color.text_purchase_goods_game_ugc_crystal_name))
            binding.tvAmount.setTextColor(getColor(R.color.text_purchase_goods_game_ugc_crystal_price))
            binding.constraintLayout.setBackground(context.getDrawableOrDefault(R.drawable.bg_purchase_game_ugc_crystal_top))
            binding.clBottomAmount.setBackground(context.getDrawableOrDefault(R.drawable.bg_purchase_game_ugc_crystal_bottom))
            // Same tier mapping as the plain crystal branch, using the UGC crystal icon set. An
            // unknown tier also falls back to icon 01.
            if (payItemBean.tier == GoodItemTier.Tier_1.name) {
                binding.iconGameGoods.setImageResource(R.drawable.icon_purchase_game_ugc_crystal_01)
            } else if (payItemBean.tier == GoodItemTier.Tier_5.name) {
                binding.iconGameGoods.setImageResource(R.drawable.icon_purchase_game_ugc_crystal_02)
            } else if (payItemBean.tier == GoodItemTier.Tier_15.name) {
                binding.iconGameGoods.setImageResource(R.drawable.icon_purchase_game_ugc_crystal_03)
            } else if (payItemBean.tier == GoodItemTier.Tier_30.name) {
                binding.iconGameGoods.setImageResource(R.drawable.icon_purchase_game_ugc_crystal_04)
            } else if (payItemBean.tier == GoodItemTier.Tier_50.name) {
                binding.iconGameGoods.setImageResource(R.drawable.icon_purchase_game_ugc_crystal_05)
            } else if (payItemBean.tier == GoodItemTier.Tier_60.name) {
                binding.iconGameGoods.setImageResource(R.drawable.icon_purchase_game_ugc_crystal_06)
            } else {
                binding.iconGameGoods.setImageResource(R.drawable.icon_purchase_game_ugc_crystal_01)
            }
            binding.constraintLayout.layoutParams = (binding.constraintLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.width = 112.dpToPx()
            }
        }
        // 商品标签
        binding.llTags.removeAllViews()

        // A null itemTags list leaves the tag row empty. Each tag either sets the four values
        // below and reaches the shared inflation step, or adds its own view and ends with
        // return@forEach, which only skips to the next tag. Tags not listed here add nothing.
        payItemBean.itemTags?.forEach {
            // These vals are declared without a value. The compiler accepts reading them after the
            // if chain only because each branch either assigns all four or leaves the lambda, so
            // adding a branch means doing the same.
            val logo_rid: Int
            val bg_rid: Int
            val color_rid: Int
            val tags_String: String
            if (it.tag == GameGoodTag.GAME_TAG_DOUBLE_CRYSTAL.name) {
                bg_rid = R.drawable.bg_purchase_label_present_crystal_double
                logo_rid = R.drawable.icon_purchase_label_present_crystal_double
                color_rid = R.color.text_purchase_label_present_crystal_double
                tags_String = MultiLanguageManager.translate("game_tag_double_crystal_text", it.amount)
            } else if (it.tag == GameGoodTag.GAME_TAG_BONUS_CRYSTAL.name) {
                bg_rid = R.drawable.bg_purchase_label_present_crystal_general
                logo_rid = R.drawable.icon_purchase_label_present_crystal
                color_rid = R.color.text_purchase_label_present_crystal_general
                tags_String = MultiLanguageManager.translate("game_tag_bonus_crystal_text", it.amount)
            } else if (it.tag == GameGoodTag.GAME_TAG_ONCE_GIFT_PLAYCARD.name) {
                bg_rid = R.drawable.bg_purchase_label_present_cloudpass
                logo_rid = R.drawable.icon_purchase_label_present_cloudpass
                color_rid = R.color.text_purchase_label_present_cloudpass
                tags_String = MultiLanguageManager.translate("game_tag_once_gift_playcard_text", it.amount)
            } else if (it.tag == GameGoodTag.GAME_TAG_ONCE_GIFT_FREETIME.name) {
                bg_rid = R.drawable.bg_purchase_label_present_cloudcoin_hours
                logo_rid = R.drawable.icon_purchase_label_present_freetime
                color_rid = R.color.text_purchase_label_present_freetime_hours
                tags_String = MultiLanguageManager.translate("game_tag_once_gift_freetime_text", it.amount)
            } else if (it.tag == GameGoodTag.GAME_TAG_DAILY_GIFT_FREETIME.name) {
                bg_rid = R.drawable.bg_purchase_label_present_cloudcoin_limite
                logo_rid = R.drawable.icon_purchase_label_present_freetime
                color_rid = R.color.text_purchase_label_present_freetime_limite
                tags_String = MultiLanguageManager.translate("game_tag_daily_gift_freetime_text", it.amount)
            } else if (it.tag == GameGoodTag.GAME_TAG_PURCHASE_LIMITED.name) {
                // The purchase-limited tag goes through addTagView: text only, no icon (-1), 7-sp
                // text and 6 dp padding on each side. Its text is translated with the tag's
                // amount.
                addTagView(MultiLanguageManager.translate("game_tag_limited_text", it.amount), R.drawable.bg_purchase_label_limit_number,
                    -1, 7f, R.color.text_purchase_goods_label_limite_number, 6.dpToPx(), 6.dpToPx())
                return@forEach
            } else if(it.tag == GameGoodTag.GAME_TAG_LIMITED_GIFT_PLAYCARD.name) {
                // The limited playcard tag shows only an image. Its text view is hidden and the
                // icon gets a 4 dp top margin. The margin cast requires the icon's parent in that
                // layout to be a ConstraintLayout.
                val playCardLimitBing = GameGoodsTagBinding.inflate(LayoutInflater.from(context), binding.llTags, false)
                playCardLimitBing.ivTagIcon.setImageResource(R.drawable.label_present_cloudpass_limite_number)
                playCardLimitBing.ivTagIcon.layoutParams = (playCardLimitBing.ivTagIcon.layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.topMargin = 4.dpToPx()
                }
                playCardLimitBing.tvTagMsg.gone()
                binding.llTags.addView(playCardLimitBing.root.apply {
                    this.setLayoutParams(RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
                })
                return@forEach
            } else if (it.tag == GameGoodTag.GAME_TAG_PURCHASE_PROGRESS.name) {
                // The purchase-progress tag passes two arguments to translate, quota first and
                // then amount. The order must match the placeholders in the
                // game_tag_limited_total_text string.
                addTagView(MultiLanguageManager.translate("game_tag_limited_total_text", it.quota, it.amount), R.drawable.bg_purchase_label_available_number,
                    -1, 7f, R.color.text_purchase_goods_label_available_number, 6.dpToPx(), 6.dpToPx())
                return@forEach
            } else if (it.tag == GameGoodTag.GAME_TAG_BONUS_UGC_CRYSTAL.name) {
                bg_rid = R.drawable.bg_purchase_label_present_ugc_crystal
                logo_rid = R.drawable.icon_purchase_label_present_ugc_crystal
                color_rid = R.color.text_purchase_label_present_ugc_crystal_general
                tags_String = MultiLanguageManager.translate("game_tag_bonus_ugc_crystal_text", it.amount)
            } else {
                return@forEach
            }
            // A translation that comes back empty adds no tag, so no bare icon appears without its
            // text.
            if (tags_String.isEmptyString()) {
                return@forEach
            }
            // Icon-plus-text tags use GameGoodsTagBinding and take the colour, background and icon
            // chosen in the branch above.
            val gameGooditemTag = GameGoodsTagBinding.inflate(LayoutInflater.from(context), binding.llTags, false)
            gameGooditemTag.tvTagMsg.setText(tags_String)
            gameGooditemTag.tvTagMsg.setTextColor(getColor(color_rid))
            gameGooditemTag.tvTagMsg.setBackground(context.getDrawableOrDefault(bg_rid))
            gameGooditemTag.ivTagIcon.setImageResource(logo_rid)

            // Only the UGC crystal bonus tag gets this content description. The other tags keep
            // whatever the layout defines.
            if(it.tag == GameGoodTag.GAME_TAG_BONUS_UGC_CRYSTAL.name) {
                gameGooditemTag.tvTagMsg.contentDescription = "l10n:game_tag_bonus_ugc_crystal_text"
            }
            binding.llTags.addView(gameGooditemTag.root.apply {
                this.setLayoutParams(RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
            })
        }
        //曝光
        ViewTracker.track(binding.llTags)
    }
}
