/*
 * Decides whether the selected goods may be bought and, if not, tells the user why before failing
 * the step with CHECK_PURCHASABLE_CODE. The item's type, and for two types its status, selects a
 * translated title and text. Crystal items get a toast while the rest use the dialog from
 * showDesDialogBlock. The same display mode, title and text are packed into the failure message,
 * so it records what the user was shown.
 */
package pay.task

import android.content.Context
import app.language2.MultiLanguageManager
import com.landaren.zennorio.interfaces.pay.http.entity.GameItemStatus
import com.landaren.zennorio.interfaces.pay.http.entity.GoodItemType
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.showToastView
import taskchain.ChainTask

/**
 * description: 检测商品是否可购买
 */
class CheckGoodsPurchasableTask : ChainTask<PayDialogData>() {

    companion object {
        const val CHECK_PURCHASABLE_CODE = 1000
    }

    override val moduleName: String get() = "Payment"

    override val taskName: String get() = "CheckGoodsPurchasable"

    override fun doAction(context: Context, data: PayDialogData) {
        val goodItem = data.goodItem
        if (goodItem == null) {
            // A missing item fails silently: no toast or dialog is shown, only the failure
            // message.
            failure(CHECK_PURCHASABLE_CODE, "gameGoodItem is null")
            return
        }
        if (!goodItem.canPurchase()) {
            var title = ""
            var dialogContent = ""
            // Dialog is the default; only the two crystal branches switch to a toast.
            var showTipsType = "show_tips_type_dialog"

            when (goodItem.type) {
                GoodItemType.ITEM_TYPE_MONTH_CARD.name -> {
                    title = MultiLanguageManager.translate("good_game_page_monthcard_not_purchasable_dialog_title")
                    // BUY_NOT_ALLOWED gets the over-limit text; every other status falls to the
                    // level-not-allowed text.
                    dialogContent = if (goodItem.status == GameItemStatus.GAME_ITEM_STATUS_BUY_NOT_ALLOWED.name) {
                        MultiLanguageManager.translate("good_game_page_monthcard_not_purchasable_over_limit_dialog_content")
                    } else {
                        MultiLanguageManager.translate("good_game_page_monthcard_not_purchasable_level_not_allowed_dialog_content")
                    }
                }

                GoodItemType.ITEM_TYPE_CRYSTAL.name -> {
                    title = MultiLanguageManager.translate("good_game_page_crystal_not_purchasable_dialog_title")
                    // TRIGGER_LIMIT gets the trigger-limit text; any other status gets the generic
                    // crystal text.
                    dialogContent = if (goodItem.status == GameItemStatus.GAME_ITEM_STATUS_TRIGGER_LIMIT.name) MultiLanguageManager.translate("good_game_page_crystal_trigger_limit_dialog_content") else MultiLanguageManager.translate("good_game_page_crystal_not_purchasable_dialog_content")
                    showTipsType = "show_tips_type_toast"
                }
                GoodItemType.ITEM_TYPE_DISCOUNT_PACK.name -> {
                    title = MultiLanguageManager.translate("good_game_page_discount_pack_not_purchasable_dialog_title")
                    dialogContent = MultiLanguageManager.translate("good_game_page_discount_pack_not_purchasable_dialog_content")
                }

                GoodItemType.ITEM_TYPE_AVATAR_SUPPLY_PACK.name -> {
                    title = MultiLanguageManager.translate("good_game_page_avatar_supply_pack_not_purchasable_dialog_title")
                    dialogContent = MultiLanguageManager.translate("good_game_page_avatar_supply_pack_not_purchasable_dialog_content")

                }

                GoodItemType.ITEM_TYPE_GACHA_PACK.name -> {
                    title = MultiLanguageManager.translate("good_game_page_gacha_pack_not_purchasable_dialog_title")
                    dialogContent = MultiLanguageManager.translate("good_game_page_gacha_pack_not_purchasable_dialog_content")
                }

                // These two UGC BP types and ITEM_TYPE_UGC_UPGRADE_BP below use the same title and
                // text keys.
                GoodItemType.ITEM_TYPE_UGC_LARGE_BP.name, GoodItemType.ITEM_TYPE_UGC_SMALL_BP.name
                -> {
                    title = MultiLanguageManager.translate("good_game_page_ugc_bp_level_not_allow_tips_dialog_title")
                    dialogContent = MultiLanguageManager.translate("good_game_page_ugc_bp_level_not_allow_tips_dialog_content")
                }
                GoodItemType.ITEM_TYPE_UGC_UPGRADE_BP.name -> {
                    title = MultiLanguageManager.translate("good_game_page_ugc_bp_level_not_allow_tips_dialog_title")
                    dialogContent = MultiLanguageManager.translate("good_game_page_ugc_bp_level_not_allow_tips_dialog_content")
                }
                GoodItemType.ITEM_TYPE_UGC_CRYSTAL.name -> {
                    // No title is set here, so it stays empty; the toast shows only the text.
                    dialogContent = MultiLanguageManager.translate("good_game_page_ugc_crystal_not_purchasable_dialog_content")
                    showTipsType = "show_tips_type_toast"
                }
                else -> {
                    // Any type not matched above gets the generic level-not-allowed title and
                    // text.
                    title = MultiLanguageManager.translate("good_game_page_level_not_allow_tips_dialog_title")
                    dialogContent = MultiLanguageManager.translate("good_game_page_level_not_allow_tips_dialog_content")
                }
            }

            if (showTipsType == "show_tips_type_toast") {
                showToastView(dialogContent)
            } else {
                // A width of 280 dp, converted to pixels by dpToPx, is passed along with the title
                // and text.
                data.showDesDialogBlock(title, dialogContent, 280.dpToPx())
            }

            // Example: a UGC crystal item yields "show_tips_type_toast||" followed by its text,
            // the empty title leaving two adjacent pipes.
            failure(CHECK_PURCHASABLE_CODE, "$showTipsType|$title|$dialogContent")
        } else {
            // Purchasable items pass the data on unchanged.
            success(data)
        }
    }
}
