/*
 * No-argument action that hides the system bars on the given dialog's window. When the director
 * redirects slot 0, it dispatches with no arguments and does nothing locally.
 */
package pay.dialog

import android.view.Window
import app.util.StatusBarUtil
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class WindowFlagAction(private val dialog: PayDialog) : Function0<Unit> {
    override fun invoke() {
        val director = m__m
        if (director != null && director.isRedirect("2d5b1280", 0)) {
            director.invocationDispatch("2d5b1280", 0, this, *EmptyArgs.EMPTY)
            return
        }

        val window: Window? = dialog.window
        // When the dialog has no window, nothing happens.
        window?.let {
            StatusBarUtil.hideSystemBars(it)
        }
    }

    companion object {
        // Set by the hotfix runtime to redirect calls into a patch
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
