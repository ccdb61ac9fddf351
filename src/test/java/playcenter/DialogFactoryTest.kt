package playcenter

import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogFactoryTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun theDisconnectDialogHasOnlyAnExitButtonAndKeepsTheGameBehindIt() {
        val dialog = DialogFactory.createDisconnectDialog(activity, 1002) { true }
        dialog.show()

        assertTrue(dialog.isShowing)
        assertFalse(dialog.isCancelVisible)
        // The back press is handed to the caller, who keeps the dialog open.
        assertTrue(dialog.interceptBackPress())
    }

    @Test
    fun aConfirmDialogWithoutCancelTextHasNoCancelButton() {
        val dialog = DialogFactory.createConfirmDialog(activity, "title", "message", "OK", null) { false }
        assertFalse(dialog.isCancelVisible)

        val withCancel = DialogFactory.createConfirmDialog(activity, "title", "message", "OK", "Cancel") { false }
        assertTrue(withCancel.isCancelVisible)
    }

    @Test
    fun theSdkHoldersMapperPicksTheErrorDialogByCode() {
        // A code the mapper knows gets its confirm dialog; any other falls back to the disconnect dialog.
        assertTrue(DialogFactory.createErrorDialog(activity, -1020) { true } is ConfirmDialog)
        assertTrue(DialogFactory.createErrorDialog(activity, 1002) { true } is DisconnectDialog)
    }
}
