/*
 * Handles the confirm button of the plain bad-network dialog, where confirming means retesting. It
 * logs choice code 1 with the node id and then retries the step with the original launch info.
 */
package app.launcher.queue

import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackReSpeed
import com.landaren.telsalia.playcenter.bean.DispatchNetworkInfo
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import track.sendLog
import util.EmptyArgs

internal class RetestFromSpeedDialog(private val networkInfo: DispatchNetworkInfo,
                                     private val task: BadNetworkTask,
                                     private val launchInfo: LaunchInfo) : Function0<Unit> {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
    override fun invoke() {
        m__m?.apply {
            if (isRedirect("-5342fa97", 0)) {
                invocationDispatch("-5342fa97", 0, this@RetestFromSpeedDialog, EmptyArgs.EMPTY)
                return
            }
        }
        sendLog(ActionType.RE_SPEED_TEST, TrackReSpeed(1, networkInfo.node_id))
        // retry gets the same LaunchInfo object the failed step received; nothing from the
        // bad-network result is cleared here.
        task.retry(launchInfo)
    }
}
