/*
 * Extension functions on FloatClickExpandView that build the click handlers and dialogs of the
 * floating settings panel. Most return a () -> Unit that does nothing until it is invoked, so a
 * caller can attach it to a view and it runs on each click. They share the view's viewModel,
 * mBinding and fragmentManager, plus the game service from SdkHolder, whose calls are skipped
 * whenever getService() returns null.
 */
package com.landaren.telsalia.playcenter.view

import account.WalletDataCenter
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import com.landaren.zennorio.commonlib.utils.showToast
import com.landaren.zennorio.commonlib.view.ToggleView
import com.landaren.zennorio.interfaces.pay.PayResult
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackGameSettingState
import com.landaren.zennorio.track.TrackPlayerPicQualityStrengthenFirstShow
import com.landaren.zennorio.track.TrackPlayerSettingClick
import app.appglobal.AppResources
import app.log.SoraLog
import playcenter.SdkHolder
import res.R
import track.launchTrack
import app.util.SpUtils

// Applies the chosen quality mode to the stream and remembers it for the next session.
fun FloatClickExpandView.qualityModeAction(mode: Int): () -> Unit = {
    WalletDataCenter.setLoadLimit(mode)
    SdkHolder.getService()?.setQosPolicy(mode - 1)
    SpUtils.put(context, "mihoyo_app_last_select_quality_mode", mode)
    launchTrack(
        ActionType.GAME_BALL_SETTING,
        TrackGameSettingState(settingStartNo = settingStartNo)
    )
}

/**
 * Works only on the bound views: it turns toggleQuality on first, then checks mBtnQualityPriority
 * inside rgQuality.
 */
fun FloatClickExpandView.gotoQualityPriorityAction(): () -> Unit = {
    mBinding.toggleQuality.setChecked(true)
    mBinding.rgQuality.check(R.id.mBtnQualityPriority)
}

/**
 * Only the service call depends on getService(); the switch state, the passed toggle and the toast
 * are updated even when no service is available.
 */
fun FloatClickExpandView.enableSuperResolutionAction(toggleView: ToggleView): () -> Unit = {
    SdkHolder.getService()?.openSuperResolution(true)
    applySuperResolutionSwitch(true)
    toggleView.setChecked(true)
    showToast(AppResources.getString("tip_video_enhance_enable"))
}

/**
 * Unlike showTip below, this defers the dialog until the returned lambda is invoked; both pass an
 * empty confirm action.
 */
fun FloatClickExpandView.tipAction(text: String): () -> Unit = {
    showTipDialog(text) {}
}

fun FloatClickExpandView.showTip(text: String) {
    showTipDialog(text) {}
}

/**
 * Each call builds a new dialog and shows it under an empty tag, so repeated calls can stack
 * dialogs.
 */
fun FloatClickExpandView.showTipDialog(text: String, confirmAction: () -> Unit) {
    val tipDialog = getCommonDialog(tipContent = text, confirmAction = { confirmAction.invoke() })
    tipDialog.show(fragmentManager, "")
}

fun FloatClickExpandView.showSuperResolutionTipDialog(firstShow: Boolean) {
    // The close listener logs on every close, but sends the first-show track event only when
    // firstShow is true.
    val tip = getSuperResolutionTipDialog(onCloseClickListener = {
        SoraLog.d("showSuperResolutionTipDialog onCloseClickListener")
        if (firstShow) {
            launchTrack(
                ActionType.PLAYER_PIC_QUALITY_STRENGTHEN_FIRST_SHOW,
                TrackPlayerPicQualityStrengthenFirstShow(source = viewModel.trackSource),
                false
            )
        }
    })
    tip.show(fragmentManager, "")
}

fun FloatClickExpandView.downloadGameAction(url: String, enable: Boolean): () -> Unit {
    // A copy of enable captured by the lambda, used only in the log line.
    var enabled = enable
    return {
        launchTrack(
            ActionType.PLAYER_SETTING_CLICK,
            TrackPlayerSettingClick(FloatViewAbove13.beginPlayTime(), 3)
        )
        // startActivity throws ActivityNotFoundException when no app can handle the URL; it is
        // logged and swallowed, so the click then has no visible effect.
        try {
            SoraLog.d("clDownloadGame click: jump to EXTERNAL_BROWSER, enable = $enabled, url = $url")
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            viewModel.activity.startActivity(intent)
        } catch (e: Exception) {
            SoraLog.d("clDownloadGame click: can't jump to EXTERNAL_BROWSER, e=${e.message}")
        }
    }
}

// The pay flow reports its result and forwards touches so the cloud game keeps receiving input.
fun FloatClickExpandView.payAction(pay: ((PayResult) -> Unit, (MotionEvent) -> Unit) -> Unit): () -> Unit = {
    pay({
        // A result code of 0 counts as success; any other code leaves the data unrefreshed.
        if (it.code == 0) {
            viewModel.refreshAfterPay()
        }
    }, {
        // On each forwarded touch, a tap is simulated on the service before Pair(false, 0) is sent
        // to gameTouchEvent.
        SdkHolder.getService()?.simulateTap()
        viewModel.gameTouchEvent.send(Pair(false, 0))
    })
}

/**
 * Same body as payAction, kept as a separate entry point.
 */
fun FloatClickExpandView.rechargeAction(pay: ((PayResult) -> Unit, (MotionEvent) -> Unit) -> Unit): () -> Unit = {
    pay({
        if (it.code == 0) {
            viewModel.refreshAfterPay()
        }
    }, {
        SdkHolder.getService()?.simulateTap()
        viewModel.gameTouchEvent.send(Pair(false, 0))
    })
}

/**
 * Same body as payAction and rechargeAction.
 */
fun FloatClickExpandView.buyCardAction(pay: ((PayResult) -> Unit, (MotionEvent) -> Unit) -> Unit): () -> Unit = {
    pay({
        if (it.code == 0) {
            viewModel.refreshAfterPay()
        }
    }, {
        SdkHolder.getService()?.simulateTap()
        viewModel.gameTouchEvent.send(Pair(false, 0))
    })
}
