/*
 * Confirm-dialog action that closes the dialog, then logs the user out through the SDK login
 * manager singleton without asking again.
 */
package pay.dialog

import com.landaren.telsalia.torvinor.SdkLoginManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.dialog.ConfirmDialog
import util.EmptyArgs

internal class DismissAndLogoutAction(private val confirmDialog: ConfirmDialog) : () -> Unit {
    override fun invoke() {
        val director = m__m
        if (director != null && director.isRedirect("-5adc3064", 0)) {
            director.invocationDispatch("-5adc3064", 0, this, *EmptyArgs.ARRAY)
            return
        }
        // Dismissal comes first, so the dialog is closed before logout starts.
        confirmDialog.dismiss()

        // The logout goes through without a second prompt.
        SdkLoginManager.getInstance().logoutWithoutConfirm()
    }

    companion object {
        // Hotfix patch hook
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
