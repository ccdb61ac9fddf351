/*
 * Runs after a successful payment. It either reports success to the pay holder at once or first
 * shows a tips dialog whose confirm button reports it. Every path then records the paid goods type
 * for play-card and coin products and asks the view model to refresh the wallet. It reads
 * everything from payDialog.selectedProduct, so that field must be set before this block runs.
 */
package pay.dialog

import android.view.Gravity
import app.base.BaseActivity2
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.interfaces.pay.PayResult
import com.landaren.zennorio.interfaces.pay.http.entity.GoodItemType
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.dialog.MessageRemarkDialog
import app.util.JsonUtils
import app.language2.MultiLanguageManager
import patch.PopupManager
import util.EmptyArgs

internal class PaySuccessHolderBlock(private val payDialog: PayDialog) : () -> Unit {
    override fun invoke() {
        val director = m__m
        // When a patch redirects this id, none of the steps below run.
        if (director != null && director.isRedirect("-5acfb92", 0)) {
            director.invocationDispatch("-5acfb92", 0, this, *EmptyArgs.ARRAY)
            return
        }
        // An activity that is not a BaseActivity2 yields an empty name, which counts as outside
        // MainActivity.
        val currentActivityName = (payDialog.activity as? BaseActivity2)?.getActivityName() ?: ""

        // Game goods bought outside MainActivity show a tips dialog if their type is configured for it
        val needShowPaySuccessMessageDialog =
            (payDialog.selectedProduct?.isGameGoods() == true && currentActivityName != "MainActivity") &&
                    JsonUtils.parseList(
                        Box.getStringOrDefault("popup_dialog_after_pay_item_type", ""),
                        String::class.java
                    ).contains(payDialog.selectedProduct?.goodType ?: "")

        // For example, game goods of goodType "A" bought outside MainActivity, with the configured
        // list ["A","B"], take the dialog branch, while the same purchase inside MainActivity
        // reports at once.
        if (!needShowPaySuccessMessageDialog) {
            // The popup switch is re-enabled only for game goods; other products just report
            // success.
            if (payDialog.selectedProduct?.isGameGoods() == true) PopupManager.postEnableSwitch(true)
            // The result code 0 is what this block reports as success.
            payDialog.payHolder.resultCallback().invoke(PayResult().apply { code = 0 })
        } else {
            // The dialog can be neither cancelled nor dismissed with back, so its confirm button
            // is the only way out.
            val paySuccessMsgDialog = MessageRemarkDialog(payDialog.activity).apply {
                setMessageGravity(Gravity.START)
                setCancelVisible(false)
                setTitleText(MultiLanguageManager.getString("goods_game_page_pay_finished_tips_dialog_title"))
                setMessage(payDialog.selectedProduct?.getGameGoodsPayFinishTips() ?: "")
                setCancelable(false)
                setConfirmText(MultiLanguageManager.getString("common_i_know"))
                // The result callback is deferred to this confirm action, so this branch does not
                // invoke it here.
                setOnEnsure(PaySuccessPopupConfirmAction(payDialog))
            }
            // The dialog is recorded in the pay dialog's openDialogs collection before it is
            // shown.
            payDialog.openDialogs.add(paySuccessMsgDialog)
            paySuccessMsgDialog.show()
        }
        // Play card maps to 1 and coin to 2; any other type leaves the paid goods type unchanged.
        if (payDialog.selectedProduct?.goodType == GoodItemType.ITEM_TYPE_PLAY_CARD.name) {
            payDialog.payHolder.setPaidGoodsType(1)
        } else if (payDialog.selectedProduct?.goodType == GoodItemType.ITEM_TYPE_COIN.name) {
            payDialog.payHolder.setPaidGoodsType(2)
        }
        // This runs right after the branch above, even while the tips dialog is still open.
        if (payDialog.selectedProduct?.goodType == GoodItemType.ITEM_TYPE_COIN.name || payDialog.selectedProduct?.goodType == GoodItemType.ITEM_TYPE_PLAY_CARD.name) {
            payDialog.viewModel.walletRefreshEvent().postValue(true)
        }
    }

    companion object {
        // Hotfix patch hook
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
