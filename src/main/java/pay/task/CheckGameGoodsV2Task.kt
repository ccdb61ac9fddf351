/*
 * Re-validates the selected game goods with PayViewModel before payment and reports the result
 * through GameGoodsCheckCallback. doAction shows the loading indicator first, and each callback
 * path decides how the step ends. onChange and onFailed hide loading, show a notice dialog
 * registered through needAddToNoticeDialogBlock, and fail with GOODS_CHANGED_CODE or
 * GOODS_LOAD_FAILED_CODE. onSucceed stores the returned goods and succeeds with loading still
 * shown.
 */
package pay.task

import android.app.Activity
import android.content.Context
import app.dialog.MessageRemarkDialog
import app.language2.MultiLanguageManager
import app.pay2.PayViewModel
import com.landaren.zennorio.interfaces.pay.http.entity.GameGoodItem
import com.landaren.telsalia.pay.module.CheckGameGoodsCallback
import taskchain.ChainTask

/**
 * description: 校验商品认证
 */
class CheckGameGoodsV2Task(val payViewModel: PayViewModel) : ChainTask<PayDialogData>() {

    companion object {
        const val GOODS_CHANGED_CODE = 1001
        const val GOODS_LOAD_FAILED_CODE = 1002
    }

    override val moduleName: String get() = "Payment"

    override val taskName: String get() = "CheckGameGoodsV2"

    override fun doAction(context: Context, data: PayDialogData) {
        data.loading.show()
        val gameGoods = data.goodItem
        // Without goods there is nothing to check, so loading is hidden again and the step fails
        // without any dialog.
        if (gameGoods == null) {
            data.loading.dismiss()
            failure(GOODS_LOAD_FAILED_CODE, "gameGoodItem is null")
            return
        }

        // The check completes asynchronously; this method returns without ending the step, which
        // one of the callback methods does.
        payViewModel.checkGameGood(gameGoods, GameGoodsCheckCallback(data, this, context))
    }

    class GameGoodsCheckCallback(val payData: PayDialogData, val task: ChainTask<PayDialogData>, val context: Context) : CheckGameGoodsCallback {
        override fun onChange() {
            payData.loading.dismiss()
            // Requires an Activity context; any other Context makes this cast throw.
            val activity = context as Activity
            val messageRemarkDialog = MessageRemarkDialog(activity).apply {
                ignoreConfigBlur = true
                setTitleText(MultiLanguageManager.translate("goods_game_page_pay_error_dialog_title"))
                setMessage(MultiLanguageManager.translate("goods_game_page_pay_error_dialog_status_change_content"))
                isCancelVisible = false
                setCancelable(false)
                confirmText = MultiLanguageManager.translate("common_i_know")
            }
            payData.needAddToNoticeDialogBlock.invoke(messageRemarkDialog)
            messageRemarkDialog.show()
            // Only this failure passes the extra true argument; onFailed below omits it.
            task.failure(GOODS_CHANGED_CODE, "商品发生变化或已下架", true)
        }

        override fun onFailed() {
            payData.loading.dismiss()
            val activity = context as Activity
            val messageRemarkDialog = MessageRemarkDialog(activity).apply {
                ignoreConfigBlur = true
                setTitleText(MultiLanguageManager.translate("goods_game_page_pay_error_dialog_title"))
                setMessage(MultiLanguageManager.translate("goods_game_page_pay_error_dialog_request_failed_content"))
                isCancelVisible = false
                setCancelable(false)
                confirmText = MultiLanguageManager.translate("common_i_know")
            }
            payData.needAddToNoticeDialogBlock.invoke(messageRemarkDialog)
            messageRemarkDialog.show()
            task.failure(GOODS_LOAD_FAILED_CODE, "商品加载失败")
        }

        override fun onSucceed(newGoodData: Any) {
            // A result that is not a GameGoodItem leaves goodItem null while the step still
            // succeeds.
            payData.goodItem = (newGoodData as? GameGoodItem)
            task.success(payData)
        }
    }
}
