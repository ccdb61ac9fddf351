/*
 * Back-key handling for a MessageRemarkDialog: onCreate registers a callback that dismisses the
 * dialog unless interceptBackPress returns true.
 */
package app.dialog

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity

open class BackPressDialog(
    activity: AppCompatActivity
) : MessageRemarkDialog(activity) {

    /**
     * Override and return true to keep the dialog open on a back press.
     */
    open fun interceptBackPress(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (interceptBackPress().not()) {
                        dismiss()
                    }
                }
            }
        )
    }
}
