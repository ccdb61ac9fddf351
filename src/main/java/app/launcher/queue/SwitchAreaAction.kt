/*
 * Carries out the confirm button of the switch-area dialog. It stores the fetched game id and i18n
 * key in SelectAreaHelper, logs choice code 3, brings the main activity forward and retries the
 * launch.
 */
package app.launcher.queue

import android.content.Context
import android.content.Intent
import area.SelectAreaHelper
import com.landaren.zennorio.main.MiHoYoCloudMainActivity
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackReSpeed
import com.landaren.telsalia.playcenter.bean.DispatchNetworkInfo
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import track.sendLog
import util.EmptyArgs

internal class SwitchAreaAction(private val gameId: String?,
                                 private val i18nKey: String?,
                                 private val networkInfo: DispatchNetworkInfo,
                                 private val context: Context,
                                 private val task: BadNetworkTask,
                                 private val launchInfo: LaunchInfo) : Function0<Unit> {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
    override fun invoke() {
        m__m?.apply {
            if (isRedirect("6a1cbf52", 0)) {
                invocationDispatch("6a1cbf52", 0, this@SwitchAreaAction, EmptyArgs.EMPTY)
                return
            }
        }
        // Both values are nullable here and are passed on as they are; the area is set before
        // retry runs.
        SelectAreaHelper.setGameId(gameId)
        SelectAreaHelper.setI18nKey(i18nKey)
        sendLog(ActionType.RE_SPEED_TEST, TrackReSpeed(3, networkInfo.node_id))
        context.run {
            // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
            // MiHoYoCloudMainActivity in the task rather than stacking a new copy on top.
            Intent(this, MiHoYoCloudMainActivity::class.java).run { startActivity(this.apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP }) }
        }
        task.retry(launchInfo)
    }
}
