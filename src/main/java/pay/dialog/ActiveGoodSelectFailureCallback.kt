/*
 * Failure handler for the active-goods selection task chain. It closes the loading dialog and logs
 * the error code and message. Like its siblings, it first gives the companion patch hook the
 * chance to take over the call with every argument.
 */
package pay.dialog

import com.landaren.zennorio.commonlib.utils.dismissDialogSafely
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.dialog.LoadingDialog
import app.log.SoraLog
import pay.task.PayDialogData
import taskchain.TaskChain

internal class ActiveGoodSelectFailureCallback(
    private val loadingDialog: LoadingDialog,
    private val payDialog: PayDialog
) : (Int, String, Boolean, TaskChain<PayDialogData>) -> Unit {
    override fun invoke(
        errorCode: Int,
        errorMsg: String,
        flag: Boolean,
        taskChain: TaskChain<PayDialogData>
    ) = handleGoodSelectFailure(errorCode, errorMsg, flag, taskChain)

    fun handleGoodSelectFailure(
        errorCode: Int,
        errorMsg: String,
        flag: Boolean,
        taskChain: TaskChain<PayDialogData>
    ) {
        val director = m__m
        if (director != null && director.isRedirect("-164e670c", 0)) {
            // All four arguments are forwarded unchanged, so a patch sees the same values the task
            // chain supplied.
            director.invocationDispatch("-164e670c", 0, this, errorCode, errorMsg, flag, taskChain)
            return
        }
        // Dismissal comes before logging, so the loading dialog closes whatever the error values
        // are.
        dismissDialogSafely(loadingDialog, payDialog.activity)

        // Only errorCode and errorMsg appear in the log line.
        SoraLog.debug(
            "PayDialog activeGoodSelectItemOnClick: taskChain failure" +
                    ", errorCode = $errorCode, errorMsg = $errorMsg"
        )
    }

    companion object {
        // Hotfix patch hook
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
