/*
 * Non-cancelable dialog that asks the user to continue or go to the home page, with tracking logs
 * for its exposure and for each choice. onCreate builds the translated texts and the button
 * actions. Continue calls onConfirm(true) and the home-page button calls onCancel. While it is
 * shown it is registered with NetworkUtils as a (Boolean, Boolean) callback: an active Wi-Fi
 * report dismisses it and calls onConfirm(false). LogoutEvent and CoreModule events also dismiss
 * it, and dismissal removes the network listener.
 */
package com.landaren.zennorio.view

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import account.CoreModule
import account.LogoutEvent
import account.WalletDataCenter
import app.context.HtmlConverter
import app.dialog.MessageRemarkDialog
import app.language2.MultiLanguageManager
import app.util.NetworkUtils
import com.landaren.zennorio.commonlib.utils.colorToHex
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.CommonTrackBodyInfo
import com.landaren.zennorio.track.TrackOp
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import res.R
import track.sendLog
import util.EmptyArgs

/**
 * Implements Function2 so that the dialog itself can be passed to NetworkUtils.addListener; invoke
 * receives isWifiNetwork and isActive.
 */
class InstantLaunchCheckNetworkDialog(
    private val activityCompat: AppCompatActivity,
    private val onConfirm: (Boolean) -> Unit,
    private val onCancel: () -> Unit
) : MessageRemarkDialog(activityCompat), LifecycleObserver, Function2<Boolean, Boolean, Unit> {

    override fun onAttachedToWindow() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("102e4368", 0)) {
            runtimeDirector.invocationDispatch("102e4368", 0, this, EmptyArgs.INSTANCE)
            return
        }
        super.onAttachedToWindow()
        // The exposure log carries the current free time and coin balance from WalletDataCenter.
        ActionType.NETWORK_SELECTION_EXPOSURE.sendLog(
            CommonTrackBodyInfo(currentFreeTimeMinute = WalletDataCenter.freeTime, coinBalance = WalletDataCenter.coinCount)
        )
    }

    public override fun onCreate(bundle: Bundle?) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("102e4368", 1)) {
            runtimeDirector.invocationDispatch("102e4368", 1, this, bundle)
            return
        }
        super.onCreate(bundle)
        activityCompat.lifecycle.addObserver(this)
        // The brand colour is passed as hex into the translated string, and HtmlConverter then
        // turns the markup into spans for the message.
        val content = MultiLanguageManager.translate(
            "dispatch_cellular_network_dialog_content",
            data = arrayOf(ContextCompat.getColor(context, R.color.text_brand_1).colorToHex()),
        )
        val builder = SpannableStringBuilder(
            HtmlConverter.fromHtmlString(content)
        )
        this.setTitleText(MultiLanguageManager.getText("launcher_title_network_tip"))
        this.setMessage(builder)
        this.setConfirmText(
            MultiLanguageManager.getText("instant_launch_check_network_dialog_continue")
        )
        this.setCancelText(
            MultiLanguageManager.getText("go_to_home_page")
        )
        this.setForceVertical(true)
        // The back key and outside touches cannot close it, so the user must pick one of the
        // buttons.
        this.setCancelable(false)

        this.setOnEnsure {
            // The TrackOp codes are 0 for continue, 1 for the home page and 2 for the automatic
            // continue on Wi-Fi in invoke.
            ActionType.NETWORK_SELECTION_CLICK.sendLog(TrackOp(0))
            onConfirm(true)
        }
        this.setOnCancel {
            ActionType.NETWORK_SELECTION_CLICK.sendLog(TrackOp(1))
            onCancel()
        }
        // Added here and removed in the dismiss listener below. That listener replaces any dismiss
        // listener set earlier on this dialog.
        NetworkUtils.addListener(this)
        this.setOnDismissListener {
            NetworkUtils.removeListener(this)
        }
        // Exceptions from dismiss are swallowed, so an event that arrives while the window is
        // going away does not crash.
        subscribeEvent(LogoutEvent::class.java) {
            try {
                if (this.isShowing) {
                    this.dismiss()
                }
            } catch (e: Exception) {
            }
        }
        subscribeEvent(CoreModule::class.java) {
            try {
                if (this.isShowing) {
                    this.dismiss()
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onStart() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("102e4368", 2)) {
            runtimeDirector.invocationDispatch("102e4368", 2, this, EmptyArgs.INSTANCE)
            return
        }
        super.onStart()
        // Applied in onStart, after onCreate has set the message, and again on each start.
        this.setMessageGravity(Gravity.START)
    }

    override fun invoke(
        isWifiNetwork: Boolean, isActive: Boolean
    ) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("102e4368", 3)) {
            runtimeDirector.invocationDispatch("102e4368", 3, this, isWifiNetwork, isActive)
            return
        }
        // All three must hold. Example: Wi-Fi becomes active while the dialog is shown, so it
        // dismisses, logs code 2 and calls onConfirm(false), which the caller can tell apart from
        // the user's onConfirm(true).
        if (isWifiNetwork && isActive && isShowing) {
            this.dismiss()
            ActionType.NETWORK_SELECTION_CLICK.sendLog(TrackOp(2))
            onConfirm(false)
        }
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
