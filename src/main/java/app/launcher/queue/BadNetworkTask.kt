/*
 * Handles the launch step that reacts to a dispatch result of BAD_NETWORK. Any other result passes
 * the launch on with succeed, while a bad-network result is logged as a failed start and a failed
 * speed test and then turned into a dialog. Depending on cloud config, the task either shows a
 * retest-or-give-up dialog at once or first fetches areas through SelectAreaHelper, whose
 * callbacks pick between that dialog and one that offers switching area. The dialog buttons are
 * small function objects holding the task, launch info and network info, and they end the step
 * through retry or reportFailure. Every method first checks m__m, and when isRedirect is true for
 * its key the call goes to invocationDispatch and the local body is skipped.
 */
package app.launcher.queue

import account.WalletDataCenter
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.language2.MultiLanguageManager
import app.launch.LaunchTask
import area.SelectAreaHelper
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackLauncherError
import com.landaren.zennorio.track.TrackReSpeed
import com.landaren.zennorio.track.TrackSpeedTestUnsuccess
import com.landaren.telsalia.playcenter.bean.DispatchNetworkInfo
import com.landaren.telsalia.playcenter.bean.DispatchResultCode
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import com.landaren.telsalia.playcenter.dispatch.LauncherError
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import track.sendLog
import util.EmptyArgs

class BadNetworkTask : LaunchTask() {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }


    override fun run(context: Context, info: LaunchInfo) {
        m__m?.apply {
            if (isRedirect("-57b6cf20", 1)) {
                invocationDispatch("-57b6cf20", 1, this@BadNetworkTask, context, info)
                return
            }
        }
        // A null dispatch ends the step with DISPATCH_FAIL through the outer elvis.
        val dispatch = info.dispatch
        dispatch?.run {
            // Result codes are compared as strings against the enum name, so a null or
            // unrecognized result_code counts as not bad and the launch continues.
            if (DispatchResultCode.BAD_NETWORK.name != result_code) {
                succeed(info)
            } else {
                // A bad-network result without network_info has no node data to log or show, and
                // the step reports DISPATCH_FAIL through the inner elvis.
                network_info?.run {
                    sendLog(
                        ActionType.PLAYER_START_GAME_FAILED,
                        TrackLauncherError(LauncherError.BAD_NETWORK.value, info.transNo)
                    )
                    // The speed-test record puts the node's measured bandwidth and ping next to
                    // the minimum and recommended thresholds from the same network info, along
                    // with this launch's trans number, node id, node string and platform.
                    sendLog(
                        ActionType.PLAYER_SPEED_TEST,
                        TrackSpeedTestUnsuccess(
                            info.transNo,
                            node_info.bandwidth_KBps,
                            node_info.ping_result,
                            node_id,
                            info.nodeString,
                            WalletDataCenter.platform,
                            min_requirement.bandwidth_KBps,
                            min_requirement.ping_result,
                            recommend_requirement.bandwidth_KBps,
                            recommend_requirement.ping_result,
                            2
                        )
                    )
                    // When the cloud config shields dividing areas, the area fetch is skipped and
                    // only the retest-or-give-up dialog is offered.
                    if (CloudConfig.isDividingAreaShielded(context)) {
                        showBadNetworkDialog(context, info, this)
                    } else {
                        // Both callbacks hold this task and the network info, so whichever dialog
                        // they open can finish the step; a failed fetch still ends in the plain
                        // dialog.
                        SelectAreaHelper.fetchAreas(
                            context,
                            AreaFetchedAction(this@BadNetworkTask, context, info, this),
                            AreaFetchFailedAction(this@BadNetworkTask, context, info, this)
                        )
                    }
                } ?: reportFailure(LauncherError.DISPATCH_FAIL.value)
            }
        } ?: reportFailure(LauncherError.DISPATCH_FAIL.value)
    }

    override fun getTaskName(): String {
        m__m?.apply {
            if (isRedirect("-57b6cf20", 0)) {
                return invocationDispatch("-57b6cf20", 0, this@BadNetworkTask, EmptyArgs.EMPTY) as String
            }
        }
        return "BadNetworkTask"
    }

    /**
     * The context is cast to AppCompatActivity, so this needs an activity context; any other
     * context throws ClassCastException.
     */
    fun showBadNetworkDialog(context: Context, info: LaunchInfo, networkInfo: DispatchNetworkInfo) {
        m__m?.apply {
            if (isRedirect("-57b6cf20", 2)) {
                invocationDispatch("-57b6cf20", 2, this@BadNetworkTask, context, info, networkInfo)
                return@showBadNetworkDialog
            }
        }
        BadNetworkDialog(
            activity = context as AppCompatActivity,
            networkInfo = networkInfo,
            onConfirmed = RetestFromSpeedDialog(networkInfo, this, info),
            onCanceled = GiveUpFromSpeedDialog(networkInfo, this)
        ).apply {
            // Confirm means retest and cancel means give up; the close icon is hidden and no
            // onClosed is given.
            cancelText = MultiLanguageManager.getText("cancel")
            confirmText = MultiLanguageManager.getText("zennorio_bad_network_retest")
            isCloseIconVisible = false
        }.show()
    }

    fun showSwitchAreaDialog(context: Context, info: LaunchInfo, networkInfo: DispatchNetworkInfo,
                             gameId: String, i18nKey: String) {
        m__m?.apply {
            if (isRedirect("-57b6cf20", 3)) {
                invocationDispatch("-57b6cf20", 3, this@BadNetworkTask, context, info, networkInfo, gameId, i18nKey)
                return@showSwitchAreaDialog
            }
        }
        // In this dialog, confirm switches area, the cancel button retests, and only the close
        // icon gives up.
        BadNetworkDialog(
            activity = context as AppCompatActivity,
            networkInfo = networkInfo,
            onConfirmed = SwitchAreaAction(gameId, i18nKey, networkInfo, context, this, info),
            onCanceled = RetestFromAreaDialog(networkInfo, this, info),
            onClosed = GiveUpFromAreaDialog(networkInfo, this)
        ).apply {
            cancelText = MultiLanguageManager.getText("zennorio_bad_network_retest", "")
            confirmText = MultiLanguageManager.getText("zennorio_bad_network_switch_area", "")
            isCloseIconVisible = true
            // The hint is a translated template filled with the text looked up for i18nKey.
            description = MultiLanguageManager.translate("zennorio_bad_network_switch_area_hint", MultiLanguageManager.getText(i18nKey, ""))
        }.show()
    }
}

// Offers switching areas only when the fetched area's game differs from the current one.
internal class AreaFetchedAction(private val task: BadNetworkTask,
                                 private val context: Context,
                                 private val info: LaunchInfo,
                                 private val networkInfo: DispatchNetworkInfo) : Function2<String, String, Unit> {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
    override fun invoke(gameId: String, i18nKey: String) {
        m__m?.apply {
            if (isRedirect("-5238a5f4", 0)) {
                invocationDispatch("-5238a5f4", 0, this@AreaFetchedAction, gameId, i18nKey)
                return
            }
        }
        // The check compares WalletDataCenter.returnUrl with the fetched gameId; equal values lead
        // to the plain retest dialog, and different ones to the switch-area dialog.
        if (WalletDataCenter.returnUrl != gameId) {
            task.showSwitchAreaDialog(context, info, networkInfo, gameId, i18nKey)
        } else {
            task.showBadNetworkDialog(context, info, networkInfo)
        }
    }
}

internal class AreaFetchFailedAction(private val task: BadNetworkTask,
                                     private val context: Context,
                                     private val info: LaunchInfo,
                                     private val networkInfo: DispatchNetworkInfo) : Function1<Throwable, Unit> {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
    override fun invoke(error: Throwable) {
        m__m?.apply {
            if (isRedirect("-5238a5f3", 0)) {
                invocationDispatch("-5238a5f3", 0, this@AreaFetchFailedAction, error)
                return
            }
        }
        // The error is not used; a failed area fetch falls back to the retest-or-give-up dialog.
        task.showBadNetworkDialog(context, info, networkInfo)
    }
}

internal class GiveUpFromSpeedDialog(private val networkInfo: DispatchNetworkInfo,
                                     private val task: BadNetworkTask) : Function0<Unit> {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
    override fun invoke() {
        m__m?.apply {
            if (isRedirect("-5342fa96", 0)) {
                invocationDispatch("-5342fa96", 0, this@GiveUpFromSpeedDialog, EmptyArgs.EMPTY)
                return
            }
        }
        // Giving up fails the step with BAD_NETWORK without a toast and logs choice code 2; the
        // retest actions log 1 and the area switch logs 3.
        task.reportFailure(LauncherError.BAD_NETWORK.value, showToast = false)
        sendLog(ActionType.RE_SPEED_TEST, TrackReSpeed(2, networkInfo.node_id))
    }
}

internal class GiveUpFromAreaDialog(private val networkInfo: DispatchNetworkInfo,
                                    private val task: BadNetworkTask) : Function0<Unit> {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
    override fun invoke() {
        m__m?.apply {
            if (isRedirect("6a1cbf54", 0)) {
                invocationDispatch("6a1cbf54", 0, this@GiveUpFromAreaDialog, EmptyArgs.EMPTY)
                return
            }
        }
        // This matches GiveUpFromSpeedDialog, including choice code 2, so the log does not tell
        // which dialog the user closed.
        task.reportFailure(LauncherError.BAD_NETWORK.value, showToast = false)
        sendLog(ActionType.RE_SPEED_TEST, TrackReSpeed(2, networkInfo.node_id))
    }
}
