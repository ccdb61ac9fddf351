/*
 * Shows a queue dialog as a routed page. openPage reads two QueueInfo values and a title from the
 * params, falls back to defaults for any that are missing, and shows a PayQueueDialog whose close
 * and button callbacks do nothing. The dialog is kept so that closePage can dismiss it, and
 * closePage acts only on the dialog from the latest openPage call.
 */
package com.landaren.telsalia.pay.provider.snapshot

import android.app.Activity
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.zennorio.interfaces.pay.http.entity.QueueInfo
import pay.dialog.PayQueueDialog
import app.language2.MultiLanguageManager

@Route(
    path = "/paymentQueueGuide/paymentQueueGuide",
    name = "PaymentQueueGuidePageProvider",
)
class PaymentQueueGuidePageProvider : IPageProvider {

    private var dialog: PayQueueDialog? = null

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        // A value of the wrong type counts as missing, because as? yields null and the default is
        // used instead. For example, a missing watchQueueInfo becomes a playcard queue of length
        // 120.
        val watchQueueInfo = params["watchQueueInfo"] as? QueueInfo
            ?: mockQueue(120L)
        val defaultQueueInfo = params["defaultQueueInfo"] as? QueueInfo
            ?: mockQueue(800L)
        val title = params["title"] as? String
            ?: MultiLanguageManager.translate("payment_queue_alert_playcard_queue_name")
        dialog = PayQueueDialog(
            activity = activity,
            watchQueueInfo = watchQueueInfo,
            defaultQueueInfo = defaultQueueInfo,
            title = title,
            onCloseClick = {},
            onBtnClick = {}
        ).apply {
            show()
        }
    }

    /**
     * Does nothing when no dialog is held. Clearing the field makes a repeated call a no-op too.
     */
    override fun closePage() {
        dialog?.dismiss()
        dialog = null
    }

    // Placeholder queue shown when the caller passes no queue info.
    private fun mockQueue(queueNum: Long): QueueInfo {
        return QueueInfo(queueType = "playcard", queueLen = queueNum)
    }
}
