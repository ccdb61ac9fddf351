/*
 * Confirm-dialog action that closes the dialog and then retries the purchase. Game goods re-run
 * payGameGoods with the stored product, and every other case goes through retryPayment.
 */
package pay.dialog

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.dialog.ConfirmDialog
import util.EmptyArgs

internal class DismissAndCheckOrderAction(
    private val confirmDialog: ConfirmDialog,
    private val payDialog: PayDialog
) : () -> Unit {
    override fun invoke() {
        val director = m__m
        if (director != null && director.isRedirect("-5adc3425", 0)) {
            director.invocationDispatch("-5adc3425", 0, this, *EmptyArgs.ARRAY)
            return
        }
        // The dialog is closed before the retry starts.
        confirmDialog.dismiss()

        // When selectedProduct is null the comparison is false, so retryPayment runs.
        if (payDialog.selectedProduct?.isGameGoods() == true) {
            payDialog.viewModel.payGameGoods(payDialog.selectedProduct)
        } else {
            payDialog.retryPayment()
        }
    }

    companion object {
        // Hotfix patch hook
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
