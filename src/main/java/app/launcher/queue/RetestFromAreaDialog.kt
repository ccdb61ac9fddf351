/*
 * Handles the retest button of the switch-area dialog. It logs a re-speed-test record with choice
 * code 1 and the node id, then asks the task to retry with the same launch info.
 */
package app.launcher.queue

import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackReSpeed
import com.landaren.telsalia.playcenter.bean.DispatchNetworkInfo
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import track.sendLog
import util.EmptyArgs

internal class RetestFromAreaDialog(private val networkInfo: DispatchNetworkInfo,
                                     private val task: BadNetworkTask,
                                     private val launchInfo: LaunchInfo) : Function0<Unit> {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
    override fun invoke() {
        m__m?.apply {
            if (isRedirect("6a1cbf53", 0)) {
                invocationDispatch("6a1cbf53", 0, this@RetestFromAreaDialog, EmptyArgs.EMPTY)
                return
            }
        }
        // Code 1 is shared with RetestFromSpeedDialog, so the log does not say which dialog led to
        // the retest.
        sendLog(ActionType.RE_SPEED_TEST, TrackReSpeed(1, networkInfo.node_id))
        task.retry(launchInfo)
    }
}
