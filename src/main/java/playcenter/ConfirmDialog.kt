/*
 * A back-press dialog that passes each back press to the supplied callback and returns its result.
 */
package playcenter

import androidx.appcompat.app.AppCompatActivity
import app.dialog.BackPressDialog

internal class ConfirmDialog(
    activity: AppCompatActivity, private val backPressed: (BackPressDialog) -> Boolean
) : BackPressDialog(activity) {

    override fun interceptBackPress(): Boolean {
        return backPressed(this)
    }
}
