/*
 * Helpers that turn an ActionType into a tracking event. track fills a common body with the
 * wallet's free time and coin count. sendLog puts the action's id, name and optional body into a
 * LogInfo, builds a track point stamped with the current time in seconds, and applies an emitter
 * config whose background flag the caller chooses. The two top-level functions forward to these
 * extensions under separate JVM names.
 */
package track

import account.WalletDataCenter
import android.content.Context
import app.tracker.Tracker
import app.tracker.TrackLogicCenter
import app.tracker.applyEmitterConfig
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.CommonTrackBodyInfo
import com.landaren.sora.tracker.entities.LogInfo

fun Context.buildCommonBody() = CommonTrackBodyInfo(
        leftFreeTime = WalletDataCenter.freeTime,
        coin1 = WalletDataCenter.coinCount,
)

fun ActionType.track(context: Context, shouldBackground: Boolean = false) = this.sendLog(context.buildCommonBody(), shouldBackground = shouldBackground)


fun <T : CommonTrackBodyInfo> ActionType.sendLog(logBody: T? = null, shouldBackground: Boolean = false) {
    val trackPointBuilder = Tracker.instance.createBuilder()

    val logInfo = LogInfo<T>()
    logInfo.actionId = this.actionId
    logInfo.actionName = this.actionName
    // A null body leaves the LogInfo with only the action id and name.
    logBody?.let { logInfo.setcBody(it) }
    trackPointBuilder.setLogInfo(logInfo)

    val trackPointInfo = trackPointBuilder.build()
    // Whole seconds as a string; integer division drops the milliseconds, e.g. 12345678 ms becomes
    // "12345".
    trackPointInfo.eventTime = (System.currentTimeMillis() / 1000).toString()

    val emitterConfig = TrackLogicCenter.EmitterConfig()
    emitterConfig.background = shouldBackground
    trackPointInfo.applyEmitterConfig(emitterConfig)
}

/**
 * The same as [ActionType.sendLog], for callers that name the action first.
 */
@JvmName("sendActionLog")
fun <T : CommonTrackBodyInfo> sendLog(actionType: ActionType, logBody: T? = null, shouldBackground: Boolean = false) =
    actionType.sendLog(logBody, shouldBackground)

/**
 * The same as [ActionType.track], for callers that name the action first.
 */
@JvmName("trackAction")
fun track(actionType: ActionType, context: Context, shouldBackground: Boolean = false) =
    actionType.track(context, shouldBackground)
