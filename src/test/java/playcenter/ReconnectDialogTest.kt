package playcenter

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.landaren.telsalia.playcenter.provider.snapshot.GameReconnectLoadingPageProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ReconnectDialogTest {

    private fun idOf(dialog: ReconnectDialog, id: String) =
        dialog.context.resources.getIdentifier(id, "id", dialog.context.packageName)

    private fun ReconnectDialog.timer(): TextView = findViewById(idOf(this, "countDownTimer"))

    @Test
    fun theReconnectCountdownTicksOncePerSecondAndClosesAtZero() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The reconnect page shows the dialog (which starts counting) and then restarts the count.
        val page = GameReconnectLoadingPageProvider()
        page.openPage(activity, mapOf("l10nKey" to "play_center_auto_reconnect"))
        val dialog = page.dialog!!
        // The endless spinner would keep the test clock running; the count is what is checked.
        dialog.findViewById<View>(idOf(dialog, "reconnectProgress")).clearAnimation()
        ShadowLooper.idleMainLooper()
        assertEquals("20s", dialog.timer().text.toString())

        // Only one tick chain runs after the restart.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("19s", dialog.timer().text.toString())
        assertTrue(dialog.isShowing)

        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS)
        assertFalse(dialog.isShowing)
    }
}
