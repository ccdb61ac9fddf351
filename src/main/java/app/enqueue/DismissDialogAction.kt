/*
 * Zero-argument action that dismisses the given MessageRemarkDialog when invoked, unless the
 * RuntimeDirector redirects index 0; in that case the dispatch replaces the dismiss.
 */
package app.enqueue

import app.dialog.MessageRemarkDialog
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class DismissDialogAction(private val messageRemarkDialog: MessageRemarkDialog) : Function0<Unit> {
    override fun invoke() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("6a6bf9", 0)) {
            // There are no arguments to forward, so the shared empty array is spread.
            runtimeDirector.invocationDispatch("6a6bf9", 0, this, *EmptyArgs.EMPTY)
        } else {
            messageRemarkDialog.dismiss()
        }
    }

    companion object {
        // Set by the hotfix runtime to redirect calls to a patch.
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
