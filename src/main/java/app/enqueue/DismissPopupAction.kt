/*
 * Zero-argument action that dismisses the wrapped PopupWindow when invoked. A redirect of index 0
 * by the RuntimeDirector replaces the dismiss, so the popup is then left to the dispatched code.
 */
package app.enqueue

import android.widget.PopupWindow
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class DismissPopupAction(private val popupWindow: PopupWindow) : Function0<Unit> {
    override fun invoke() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-4aea3a51", 0)) {
            runtimeDirector.invocationDispatch("-4aea3a51", 0, this, *EmptyArgs.EMPTY)
        } else {
            popupWindow.dismiss()
        }
    }

    companion object {
        // Set by the hotfix runtime to redirect calls to a patch.
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
