/*
 * Same shape as DismissPopupAction but with its own key: invoking it dismisses the held
 * PopupWindow. When the RuntimeDirector redirects index 0, it dispatches with no arguments and
 * skips the dismiss.
 */
package app.enqueue

import android.widget.PopupWindow
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class DismissPopupWindowAction(private val popupWindow: PopupWindow) : Function0<Unit> {
    override fun invoke() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("7c0b327d", 0)) {
            runtimeDirector.invocationDispatch("7c0b327d", 0, this, *EmptyArgs.EMPTY)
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
