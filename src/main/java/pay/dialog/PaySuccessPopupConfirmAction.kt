/*
 * Confirm handler for the pay-success tips dialog. It re-enables the popup switch and reports a
 * result with code 0 to the pay holder, which completes the deferred path in
 * PaySuccessHolderBlock.
 */
package pay.dialog

import com.landaren.zennorio.interfaces.pay.PayResult
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import patch.PopupManager
import util.EmptyArgs

internal class PaySuccessPopupConfirmAction(private val payDialog: PayDialog) : () -> Unit {
    override fun invoke() {
        val director = m__m
        if (director != null && director.isRedirect("-28afc8b8", 0)) {
            director.invocationDispatch("-28afc8b8", 0, this, *EmptyArgs.ARRAY)
            return
        }
        // The switch is enabled unconditionally here. Only game goods reach this dialog.
        PopupManager.postEnableSwitch(true)
        // This is the only place the dialog path delivers its success result.
        payDialog.payHolder.resultCallback().invoke(
            PayResult().apply {
                code = 0
            }
        )
    }

    companion object {
        // Hotfix patch hook
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
