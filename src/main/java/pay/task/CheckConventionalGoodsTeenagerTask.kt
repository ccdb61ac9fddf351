/*
 * Adds an adult check to the purchase of play-card items, run only while the "teenager_pay_tip"
 * flag in Box is on. doAction either succeeds at once or fetches AdultInfo and leaves the end of
 * the step to AdultInfoCallback. For a non-adult the callback hides loading and shows a dialog
 * whose buttons end the step: continue succeeds, back fails with REQUEST_CODE_TEENAGER_TIP.
 */
package pay.task

import android.app.Activity
import android.content.Context
import android.view.Gravity
import app.dialog.MessageRemarkDialog
import app.host.bindActivity
import app.language2.MultiLanguageManager
import app.net.ApiClient
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.http.entity.BaseEntity
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.interfaces.pay.http.entity.AdultInfo
import com.landaren.zennorio.interfaces.pay.http.entity.GoodItemType
import com.landaren.telsalia.torvinor.LoginStatusErrorConsumer
import pay.api.ShopApi
import taskchain.ChainTask

/**
 * description: 检测商品信息是否人具备购买条件
 */
class CheckConventionalGoodsTeenagerTask : ChainTask<PayDialogData>() {

    companion object {
        const val REQUEST_CODE_TEENAGER_TIP = 1005
    }

    override val moduleName: String get() = "Payment"

    override val taskName: String get() = "CheckConventionalGoodsTeenagerTask"

    override fun doAction(context: Context, data: PayDialogData) {
        // The flag defaults to false, so with no stored value the check is skipped and the step
        // succeeds at once.
        if (Box.getBoolean("teenager_pay_tip", false)) {
            val goods = data.payItem
            if (goods?.goodType == GoodItemType.ITEM_TYPE_PLAY_CARD.name) {
                // A failed adult-info request goes to the error consumer, whose lambda still calls
                // success, so a request error never blocks the payment.
                ApiClient.getService(ShopApi::class.java).getAdultInfo().applySchedulers().subscribe((AdultInfoCallback(data, context, this)), LoginStatusErrorConsumer(false, false, { _, _, _ ->
                    success(data)
                }))
                        .bindActivity(context)
                // Returning here keeps the success below from firing; the callback alone finishes
                // the step.
                return
            }
        }
        success(data)
    }

    class AdultInfoCallback(private val payData: PayDialogData, private val appContext: Context, private val task: ChainTask<PayDialogData>) : (BaseEntity<AdultInfo>) -> Unit {
        override fun invoke(response: BaseEntity<AdultInfo>) {
            val adultInfo = response.data
            // Only an explicit false triggers the warning: null data or a null adult field falls
            // through to success.
            if (adultInfo?.adult == false) {
                payData.loading.dismiss()
                // Precondition: the chain's context must be an Activity, otherwise this cast
                // throws.
                val activity = appContext as Activity
                val messageRemarkDialog = MessageRemarkDialog(activity).apply {
                    ignoreConfigBlur = true
                    setMessageGravity(Gravity.START)
                    setTitleText(MultiLanguageManager.translate("comm_dialog_title_tip"))
                    val msg = response.data?.msg ?: ""
                    setMessage(msg)
                    setCancelable(false)
                    isForceVertical = true
                    cancelText = MultiLanguageManager.translate("common_back")
                    confirmText = MultiLanguageManager.translate("pay_continue_pay")
                    onEnsure = AdultDialogConfirmAction(payData, task)
                    onCancel = AdultDialogCancelAction(task)
                }
                messageRemarkDialog.show()
            } else {
                task.success(payData)
            }

        }

        class AdultDialogConfirmAction(private val payData: PayDialogData, private val task: ChainTask<PayDialogData>) : Function0<Unit> {
            override fun invoke() {
                // Loading was dismissed before the dialog, so it is shown again before the chain
                // moves on.
                payData.loading.show()
                task.success(payData)
            }
        }

        class AdultDialogCancelAction(private val task: ChainTask<PayDialogData>) : Function0<Unit> {
            override fun invoke() {
                task.failure(REQUEST_CODE_TEENAGER_TIP, "用户取消未成年提示")
            }
        }
    }


}
