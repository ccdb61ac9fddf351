/*
 * Wraps any follow-up so that the confirm dialog closes first and then the supplied action runs.
 */
package pay.dialog

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.dialog.ConfirmDialog
import util.EmptyArgs

internal class DismissAndRunAction(
    private val confirmDialog: ConfirmDialog,
    private val nextAction: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val director = m__m
        if (director != null && director.isRedirect("-5adc37e6", 0)) {
            director.invocationDispatch("-5adc37e6", 0, this, *EmptyArgs.ARRAY)
            return
        }
        // This order means nextAction always starts with the confirm dialog already dismissed.
        confirmDialog.dismiss()
        // Exceptions thrown by nextAction propagate to the caller.
        nextAction.invoke()
    }

    companion object {
        // Hotfix patch hook
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
