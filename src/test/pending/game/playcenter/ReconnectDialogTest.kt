package playcenter

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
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

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun ReconnectDialog.timer(): TextView =
        findViewById(context.resources.getIdentifier("countDownTimer", "id", context.packageName))

    @Test
    fun theCountdownTicksEverySecondAndClosesTheDialog() {
        val dialog = ReconnectDialog(activity, 3)
        dialog.show()
        ShadowLooper.idleMainLooper()
        assertEquals("20s", dialog.timer().text.toString())

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("19s", dialog.timer().text.toString())

        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun restartingTheCountdownKeepsOneTickPerSecond() {
        val dialog = ReconnectDialog(activity, 3)
        dialog.show()
        ShadowLooper.idleMainLooper()
        dialog.startCountdown(2, 5)
        dialog.startCountdown(2, 5)
        ShadowLooper.idleMainLooper()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        assertEquals("4s", dialog.timer().text.toString())
        assertTrue(dialog.isShowing)
    }
}
