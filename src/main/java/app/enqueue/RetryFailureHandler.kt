/*
 * Error handler for ticket-info queries that chooses between querying again and reporting failure.
 * Code -999 queries again while ticketInfoRetryTimes is below a configured limit. Code -1000 saves
 * rank history and queries again, with pendingPosition counting these retries. Any other code, or
 * a -999 after the limit is used up, resets that counter and calls errorCallback.
 */
package app.enqueue

import android.content.Context
import app.language2.MultiLanguageManager
import app.log.SoraLog
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.utils.showToastView
import com.landaren.telsalia.playcenter.bean.DispatchResp
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda

class RetryFailureHandler(
    private val context: Context,
    private val launchInfo: LaunchInfo,
    private val successCallback: (DispatchResp) -> Unit,
    private val errorCallback: (Int, String) -> Unit
) : Lambda<Unit>(3), (Int, String, Throwable) -> Unit {
    override fun invoke(p1: Int, p2: String, p3: Throwable) {
        if (m__m?.isRedirect("49bac37b", 0) == true) { m__m?.invocationDispatch("49bac37b", 0, this, p1, p2, p3); return }
        val max1 = Box.getInt("get_dispatch_ticket_info_retry_times", 0)
        // Negative config values are clamped to 0, which turns off the -999 retry; for example -3
        // becomes 0, and 0 < 0 is false.
        val max = if (max1 < 0) 0 else max1
        if (p1 == -999) {
            if (QueueStateManager.ticketInfoRetryTimes < max) {
                // This retry passes true as its last argument, while the -1000 retry passes false.
                QueueStateManager.instance.startQueueQuery(context, QueueStateManager.queryInterval, QueueStateManager.ticket, launchInfo, successCallback, errorCallback, true)
                return
            } else {
                showToastView(p2)
            }
        }
        val qsm = QueueStateManager.instance; qsm.saveRankHistory()
        // A query-limited error is retried up to 24 times
        if (p1 == -1000 && QueueStateManager.pendingPosition < 0x18) {
            SoraLog.instance.debug("getDispatchTicketInfo: ERROR_QUERY_LIMITED retry, gCurrentGetTicketInfoLimitedRetryTimes = ${QueueStateManager.pendingPosition}");
            QueueStateManager.pendingPosition = QueueStateManager.pendingPosition + 1
            qsm.startQueueQuery(context, QueueStateManager.queryInterval, QueueStateManager.ticket, launchInfo, successCallback, errorCallback, false)
            return
        }
        // Every reported failure resets the counter. Code -1000 is kept, every other code becomes
        // -65522, and an empty message is replaced with the translated content_enqueue_failed
        // text.
        QueueStateManager.pendingPosition = 0
        errorCallback.invoke(if (p1 == -1000) p1 else -65522, if (p2 == "") MultiLanguageManager.translate("content_enqueue_failed") else p2)
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
