/*
 * Handles the user's choice from a pay prompt. Choice 1 switches queues at once, while choice 2
 * may first ask for confirmation depending on the wallet. It reads shared state from
 * QueueStateManager, and canMybSwitch is a Ref, so when other code clears it (as
 * PreQueueSwitchCallback does) this handler sees the change.
 */
package app.enqueue

import android.app.Activity
import android.view.Gravity
import app.dialog.MessageRemarkDialog
import app.event.DataLoader
import app.language2.MultiLanguageManager
import app.log.SoraLog
import com.landaren.telsalia.playcenter.bean.DispatchQueueInfo
import com.landaren.telsalia.playcenter.bean.QueueType
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PayChoiceCallback(
    private val activity: Activity,
    private val info: DispatchQueueInfo,
    private val canMybSwitch: Ref.BooleanRef
) : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(p1: Int) {
        if (m__m?.isRedirect("-4007dfb2", 0) == true) { m__m?.invocationDispatch("-4007dfb2", 0, this, p1); return }
        val qsm = QueueStateManager.instance
        // Once a dispatch has succeeded, any choice is ignored and no queue switch follows.
        if (qsm.isDispatchSucceeded) { return }
        // The switch flag is true only when the current queue type equals the value of
        // QueueType.COIN.
        val isCoin = qsm.queueType == QueueType.COIN.value
        // Values other than 1 and 2 do nothing.
        when (p1) {
            1 -> { qsm.switchQueue(activity, info, isCoin, QueueStateManager.launchInfo!!) }
            2 -> {
                // If canMybSwitch has been cleared, choice 2 does nothing at all.
                if (canMybSwitch.element) {
                    val userspace = DataLoader.instance.wallet
                    // With no wallet loaded, or with no trial play card available, the user has to
                    // confirm in a dialog first; otherwise the switch happens immediately.
                    if (userspace == null || !userspace.trialPlayCardAvailable()) {
                        SoraLog.instance.debug("enqueue buy myb: canMybSwitch = ${canMybSwitch.element}")
                        // Confirming runs EnqueueAfterPayAction, which switches with the flag
                        // forced to true instead of isCoin. The dialog cannot be cancelled by back
                        // or outside taps, and it is registered through trackKeepDialog before it
                        // is shown.
                        MessageRemarkDialog(activity).apply {
                            setCancelable(false); setCancelVisible(true); setForceVertical(true)
                            setTitleText(MultiLanguageManager.translate("dialog_switch_queue_after_pay_title"))
                            setMessage(MultiLanguageManager.translate("dialog_switch_queue_after_pay_content"))
                            setMessageGravity(Gravity.CENTER)
                            setCancelText(MultiLanguageManager.translate("dialog_switch_queue_after_pay_cancel_button"))
                            setConfirmText(MultiLanguageManager.translate("dialog_switch_queue_after_pay_confirm_button"))
                            setOnEnsure(EnqueueAfterPayAction(activity, info))
                            qsm.trackKeepDialog(this)
                        }.show()
                    } else {
                        qsm.switchQueue(activity, info, isCoin, QueueStateManager.launchInfo!!)
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
