/*
 * Runs when queueing starts. It sets queueingLiveData to true, and unless a stop was requested it
 * updates the enqueue service with the current progress, wait text, rank and length. It then sends
 * a PLAYER_QUEUE_ACTION track event built from the launch info, wallet data and queue info.
 */
package app.enqueue

import account.WalletDataCenter
import android.content.Context
import com.landaren.zennorio.commonlib.service.EnqueueService
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackPlayerQueueAction
import com.landaren.telsalia.playcenter.bean.DispatchQueueInfo
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda

class TrackQueueAction(
    private val context: Context,
    private val info: DispatchQueueInfo,
    private val launchInfo: LaunchInfo
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() { if (m__m?.isRedirect("-a05b966", 0) == true) { m__m?.invocationDispatch("-a05b966", 0, this, *util.EmptyArgs.INSTANCE); return }
        // postValue delivers the value on the main thread at a later point, so observers may see
        // true only after this method has returned.
        val qsm = QueueStateManager.instance; qsm.queueingLiveData.postValue(true)
        if (!EnqueueService.isStopRequested) {
            // queued_progress_display must be non-null here, or the !! throws and neither the
            // update nor the tracking runs.
            EnqueueService.startUpdate(context, info.queued_progress_display!!, info.waitingTimeStr, info.queue_rank, info.queue_length, true)
        }
        val now = System.currentTimeMillis(); val wd = WalletDataCenter
        // The elapsed field divides now minus qsm.lastTimestamp by 1000, converting milliseconds
        // into seconds since that timestamp.
        track.sendLog(ActionType.PLAYER_QUEUE_ACTION, TrackPlayerQueueAction(launchInfo.transNo, "hkrpg_cn", wd.platform, info.node_id, wd.startTime, wd.retryCount, info.queue_type, info.branch_queue_len, (now - qsm.lastTimestamp) / 1000, info.queue_length, info.waiting_time_min, 1))
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
