/*
 * Success handler for the active-goods selection task chain. It closes the loading dialog and
 * takes the product from the chain's result. It stores that product on the pay dialog and starts a
 * game-goods payment for it.
 */
package pay.dialog

import com.landaren.zennorio.commonlib.utils.dismissDialogSafely
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.dialog.LoadingDialog
import app.log.SoraLog
import pay.task.PayDialogData
import taskchain.TaskChain

internal class ActiveGoodSelectSuccessCallback(
    private val loadingDialog: LoadingDialog,
    private val payDialog: PayDialog
) : (PayDialogData, TaskChain<PayDialogData>) -> Unit {
    override fun invoke(data: PayDialogData, taskChain: TaskChain<PayDialogData>) =
        handleGoodSelectSuccess(data, taskChain)

    fun handleGoodSelectSuccess(
        data: PayDialogData,
        taskChain: TaskChain<PayDialogData>
    ) {
        val director = m__m
        if (director != null && director.isRedirect("-164e670d", 0)) {
            director.invocationDispatch("-164e670d", 0, this, data, taskChain)
            return
        }
        // The loading dialog closes first, so it is gone on both the null path and the payment
        // path.
        dismissDialogSafely(loadingDialog, payDialog.activity)

        // The product comes from goodItem, so a result that has no goodItem is treated the same as
        // one that has no product.
        val newSelectedProduct = data.goodItem?.productData

        if (newSelectedProduct == null) {
            SoraLog.debug(
                "PayDialog activeGoodSelectItemOnClick: Payment task chain succeeded " +
                        "but gameGoodItem.productData is null"
            )

            // On this path selectedProduct keeps its earlier value and no payment starts.
            return
        }

        // The product is stored before paying because the retry and pay-success actions later read
        // payDialog.selectedProduct.
        payDialog.selectedProduct = newSelectedProduct

        // The payment reads the field just set, which here is the same non-null product.
        payDialog.viewModel.payGameGoods(payDialog.selectedProduct)
    }

    companion object {
        // Hotfix patch hook
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
