/*
 * Error callback that only closes the loading dialog. It ignores the code, the message and the
 * throwable.
 */
package pay.dialog

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.dialog.LoadingDialog

internal class DismissOnErrorCallback(private val loadingDialog: LoadingDialog) :
    (Int, String, Throwable) -> Unit {
    override fun invoke(code: Int, message: String, throwable: Throwable) {
        val director = m__m
        if (director != null && director.isRedirect("-6783d022", 0)) {
            director.invocationDispatch("-6783d022", 0, this, code, message, throwable)
            return
        }
        // It calls dismiss directly, not dismissDialogSafely as the task-chain callbacks do.
        loadingDialog.dismiss()
    }

    companion object {
        // Hotfix patch hook
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
