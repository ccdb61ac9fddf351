/*
 * Optionally warns the buyer about queue length before payment. The queue guide is read from
 * goodItem first and payItem second; if it is absent or disabled, the task skips. When queue
 * length is not to be shown, a plain dialog lets the user continue, which re-shows loading and
 * succeeds, or close it, which fails with CODE_QUEUE_CANCELLED. Otherwise the task requests queue
 * info for the watch and default queue types. It shows a PayQueueDialog only when both types are
 * returned and the watch queue meets the threshold. Every other response succeeds, and request
 * errors skip.
 */
package pay.task

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import app.dialog.MessageRemarkDialog
import app.host.bindActivity
import app.language2.MultiLanguageManager
import app.net.ApiClient
import app.net.error.ToastErrorHandler
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.interfaces.pay.http.entity.GetQueueInfoReqBody
import com.landaren.zennorio.interfaces.pay.http.entity.QueueInfo
import pay.api.ShopApi
import pay.dialog.PayQueueDialog
import res.R
import taskchain.ChainTask

class CheckQueueGuideTask : ChainTask<PayDialogData>() {

    companion object {
        const val CODE_QUEUE_CANCELLED = 1003
    }

    override val moduleName: String get() = "Payment"

    override val taskName: String get() = "CheckQueueGuide"

    @SuppressLint("CheckResult")
    override fun doAction(context: Context, data: PayDialogData) {
        // goodItem wins over payItem, even when goodItem has no guide.
        val queueGuide = data.goodItem?.queueGuide ?: data.payItem?.queueGuide
        // The id falls back the same way; if both are null, the request sends an empty string.
        val itemId = data.goodItem?.itemId ?: data.payItem?.productData?.productId

        if (queueGuide != null && queueGuide.enable) {
            if (!queueGuide.showQueueLength) {
                // 仅提示弹窗
                data.loading.dismiss()
                val dialog = MessageRemarkDialog(context as Activity)
                dialog.setTitleText(queueGuide.title)
                dialog.setConfirmText(MultiLanguageManager.translate("payment_queue_alert_continue_payment_btn"))
                dialog.setCancelVisible(false)
                dialog.setCloseIconVisible(true)
                dialog.setCancelable(false)
                dialog.setConfirmTextStyle(R.style.text_btn_queue_number_default)
                // Loading was dismissed before the dialog, so it is shown again before the chain
                // continues.
                dialog.setOnEnsure {
                    data.loading.show()
                    success(data)
                }
                // The close icon is the only way out apart from confirm, because cancel is hidden
                // and the dialog cannot be cancelled.
                dialog.setOnClose {
                    failure(CODE_QUEUE_CANCELLED, "排队预期管理提示弹窗取消购买")
                }
                dialog.show()
            } else {
                // 排队预期管理提示弹窗
                val queueTypes = listOf(queueGuide.watchQueueType, queueGuide.defaultQueueType)
                // One request covers both queue types, in watch-then-default order.
                val request = ApiClient.getService(ShopApi::class.java).getQueueInfo(
                    GetQueueInfoReqBody(itemId = itemId ?: "", queueTypes = queueTypes)
                )

                // Errors go to ToastErrorHandler, whose block calls skip(data), so a failed
                // request never blocks payment. The subscription is tied to the Activity through
                // bindActivity.
                request.applySchedulers()
                    .subscribe({ response ->
                        val queueList = response.data?.queueInfo
                        var watchInfo: QueueInfo? = null
                        // Holds the entry whose type matches defaultQueueType, which is passed to
                        // the dialog next to the watch entry.
                        var rightsInfo: QueueInfo? = null
                        // the last entry of each queue type wins
                        if (queueList != null) {
                            for (queueInfo in queueList) {
                                if (queueInfo.queueType == queueGuide.watchQueueType) {
                                    watchInfo = queueInfo
                                }
                                if (queueInfo.queueType == queueGuide.defaultQueueType) {
                                    rightsInfo = queueInfo
                                }
                            }
                        }

                        // If either queue type is missing from the response, the guide is passed
                        // over and the task succeeds with loading still shown.
                        if (watchInfo != null && rightsInfo != null) {
                            // Only the watch queue length is compared. With a threshold of 50, a
                            // length of 50 shows the dialog and 49 goes straight to success.
                            if (watchInfo.queueLen >= queueGuide.queueLengthThreshold) {
                                data.loading.dismiss()
                                // A finishing or destroyed Activity cannot host the dialog, so the
                                // task succeeds after loading has already been dismissed.
                                if ((context as Activity).isFinishing || context.isDestroyed) {
                                    success(data)
                                    return@subscribe
                                }
                                val queueDialog = PayQueueDialog(
                                    context as Activity,
                                    watchInfo,
                                    rightsInfo,
                                    queueGuide.title,
                                    {
                                        data.loading.show()
                                        success(data)
                                    },
                                    {
                                        // Closing the queue dialog fails the task, like the close
                                        // icon on the plain dialog.
                                        failure(CODE_QUEUE_CANCELLED, "排队预期管理提示弹窗取消购买")
                                    }
                                )
                                queueDialog.show()
                            } else {
                                success(data)
                            }
                        } else {
                            success(data)
                        }
                    }, ToastErrorHandler(false, false, mBlock = { _, _, _ ->
                        skip(data)
                    }))
                    .bindActivity(context)
            }
        } else {
            // A missing or disabled guide ends in skip rather than success.
            skip(data)
        }
    }
}
