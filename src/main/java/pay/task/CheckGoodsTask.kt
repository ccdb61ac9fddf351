/*
 * Checks the selected pay item before payment continues. It shows loading and asks
 * PayViewModel.checkPayItem to check the item, passing a GoodsCheckCallback that holds the task so
 * it can end the chain step later. On success, the returned item replaces data.payItem and the
 * chain moves on. On a failed or changed check, loading is dismissed and a notice dialog that
 * cannot be cancelled is handed to data.needAddToNoticeDialogBlock and shown, then the task fails
 * with the matching code.
 */
package pay.task

import android.app.Activity
import android.content.Context
import app.dialog.MessageRemarkDialog
import app.language2.MultiLanguageManager
import app.pay2.PayViewModel
import com.landaren.zennorio.interfaces.pay.http.entity.PayItemBean
import com.landaren.telsalia.pay.module.CheckGameGoodsCallback
import taskchain.ChainTask

class CheckGoodsTask(private val payViewModel: PayViewModel) : ChainTask<PayDialogData>() {

    companion object {
        /**
         * Used when the check reports the item changed; only this failure passes the extra true
         * argument, which the load-failure paths do not.
         */
        const val CODE_GOODS_CHANGED = 1001
        const val CODE_GOODS_LOAD_FAILED = 1002
    }

    override val moduleName: String get() = "Payment"

    override val taskName: String get() = "CheckGoodsTask"

    override fun doAction(context: Context, data: PayDialogData) {
        // Loading is shown before the null check, and onSucceed never dismisses it, so it stays
        // visible for the next step on success.
        data.loading.show()
        // With no payItem, the task fails with CODE_GOODS_LOAD_FAILED and no check request is
        // made.
        val gameGoodsItem = data.payItem ?: return failure(CODE_GOODS_LOAD_FAILED, "gameGoodItem is null")
        payViewModel.checkPayItem(payGoodItem = gameGoodsItem, callback = GoodsCheckCallback(data, this, context))
    }

    class GoodsCheckCallback(
        private val data: PayDialogData,
        private val task: CheckGoodsTask,
        private val context: Context
    ) : CheckGameGoodsCallback {
        override fun onFailed() {
            data.loading.dismiss()
            // The context must be an Activity; any other Context makes this cast throw
            // ClassCastException.
            val dialog = MessageRemarkDialog(context as Activity)
            dialog.isDismissOnClick = true
            dialog.setTitleText(MultiLanguageManager.translate("goods_game_page_pay_error_dialog_title"))
            dialog.setMessage(MultiLanguageManager.translate("goods_game_page_pay_error_dialog_request_failed_content"))
            dialog.setCancelVisible(false)
            dialog.setCancelable(false)
            dialog.setConfirmText(MultiLanguageManager.translate("common_i_know"))
            val needAddToNoticeDialogBlock = data.needAddToNoticeDialogBlock
            // The dialog goes to the block before show(), so the caller sees it before it is
            // displayed.
            needAddToNoticeDialogBlock(dialog)
            dialog.show()
            // Failure is reported right after show(), not when the user dismisses the dialog.
            task.failure(CODE_GOODS_LOAD_FAILED, "商品加载失败")
        }

        override fun onSucceed(newGoodData: Any) {
            // Because of as?, a result that is not a PayItemBean stores null in payItem, and the
            // task still succeeds.
            data.payItem = newGoodData as? PayItemBean
            task.success(data)
        }

        override fun onChange() {
            data.loading.dismiss()
            val dialog = MessageRemarkDialog(context as Activity)
            dialog.isDismissOnClick = true
            dialog.setTitleText(MultiLanguageManager.translate("good_cloud_page_not_purchasable_dialog_title"))
            dialog.setMessage(MultiLanguageManager.translate("good_cloud_page_not_purchasable_dialog_content"))
            dialog.setCancelVisible(false)
            dialog.setCancelable(false)
            dialog.setConfirmText(MultiLanguageManager.translate("good_cloud_page_not_purchasable_dialog_button"))
            val needAddToNoticeDialogBlock = data.needAddToNoticeDialogBlock
            needAddToNoticeDialogBlock(dialog)
            dialog.show()
            task.failure(CODE_GOODS_CHANGED, "商品发生变化或已下架", true)
        }
    }
}
