/*
 * Compares the button layout of two BaseDialogs on the same activity: one shown with its cancel
 * button from the start, and one shown without it and then given it back through
 * updateCancelVisibility. shown() idles the main looper after show, so the views are laid out
 * before their positions are read.
 */
package app.dialog

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BaseDialogTest {

    /**
     * One activity serves both dialogs, so both are measured in the same window.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun shown(cancelVisible: Boolean) = BaseDialog(activity).apply {
        setCancelVisible(cancelVisible)
        show()
        ShadowLooper.idleMainLooper()
    }

    private fun BaseDialog.buttons() =
        listOf(zennorio.R.id.cancelTv, zennorio.R.id.confirmTv).map { findViewById<TextView>(it) }

    @Test
    fun aCancelShownAgainPutsTheButtonsBackSideBySideAsADialogThatStartedWithIt() {
        val (cancel, confirm) = shown(true).buttons()
        // Equal tops mean the two buttons sit on one row.
        assertEquals(cancel.top, confirm.top)

        // Laid out one under the other without its cancel button, the dialog gets it back.
        val switched = shown(false)
        switched.updateCancelVisibility(true)
        ShadowLooper.idleMainLooper()

        val (cancelAgain, confirmAgain) = switched.buttons()
        // The same left and right edges for both buttons and the same top for cancel mean the
        // switched dialog ends in the first dialog's layout.
        assertEquals(
            listOf(cancel.left, cancel.top, cancel.right, confirm.left, confirm.right),
            listOf(cancelAgain.left, cancelAgain.top, cancelAgain.right, confirmAgain.left, confirmAgain.right),
        )
        assertNotNull(cancelAgain.background)
        assertEquals(cancel.currentTextColor, cancelAgain.currentTextColor)
    }
}
