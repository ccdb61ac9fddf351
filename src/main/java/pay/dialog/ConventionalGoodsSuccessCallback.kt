/*
 * Success handler for the conventional-goods task chain. It reads the product from the result's
 * payItem, stores it on the pay dialog and hands off to the coin-pay confirmation. Unlike the
 * other success handler, it leaves the loading dialog open on success and closes it only when no
 * product is present.
 */
package pay.dialog

import com.landaren.zennorio.commonlib.utils.dismissDialogSafely
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.dialog.LoadingDialog
import app.log.SoraLog
import pay.task.PayDialogData
import taskchain.TaskChain

internal class ConventionalGoodsSuccessCallback(
    private val loadingDialog: LoadingDialog,
    private val payDialog: PayDialog
) : (PayDialogData, TaskChain<PayDialogData>) -> Unit {
    override fun invoke(data: PayDialogData, taskChain: TaskChain<PayDialogData>) =
        handleConventionalSuccess(data, taskChain)

    fun handleConventionalSuccess(
        data: PayDialogData,
        taskChain: TaskChain<PayDialogData>
    ) {
        val director = m__m
        if (director != null && director.isRedirect("-774bdd06", 0)) {
            director.invocationDispatch("-774bdd06", 0, this, data, taskChain)
            return
        }
        // The product comes from payItem, not goodItem as in the active-goods path.
        val newSelectedProduct = data.payItem?.productData
        if (newSelectedProduct == null) {
            // Only this null path closes the loading dialog itself.
            dismissDialogSafely(loadingDialog, payDialog.activity)

            SoraLog.debug(
                "PayDialog conventionalGoodsItemOnClick: Payment task chain succeeded but " +
                        "payItemBean.productData is null"
            )

            // On this path selectedProduct is left unchanged.
            return
        }

        // The product must be stored before onCoinPayConfirmed runs, because later actions read it
        // from payDialog.
        payDialog.selectedProduct = newSelectedProduct

        // The still-open loading dialog is passed on rather than dismissed here.
        payDialog.onCoinPayConfirmed(loadingDialog)
    }

    companion object {
        // Hotfix patch hook
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
