/*
 * Closes the loading dialog once the conventional-goods task chain finishes. A patch hook that
 * redirects this id replaces the body.
 */
package pay.dialog

import com.landaren.zennorio.commonlib.utils.dismissDialogSafely
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.dialog.LoadingDialog
import pay.task.PayDialogData
import taskchain.TaskChain

internal class ConventionalGoodsDoneCallback(
    private val loadingDialog: LoadingDialog,
    private val payDialog: PayDialog
) : (TaskChain<PayDialogData>) -> Unit {
    override fun invoke(taskChain: TaskChain<PayDialogData>) = handleConventionalDone(taskChain)

    fun handleConventionalDone(taskChain: TaskChain<PayDialogData>) {
        // The hook is read once into a local, so the check and the dispatch use one instance.
        val director = m__m
        if (director != null && director.isRedirect("-774bdd04", 0)) {
            director.invocationDispatch("-774bdd04", 0, this, taskChain)
            return
        }
        // This is the only step when no patch is active.
        dismissDialogSafely(loadingDialog, payDialog.activity)
    }

    companion object {
        // Hotfix patch hook
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
