/*
 * Checks the maintenance notice that checkMaintenance shows on an activity. The notice takes its
 * text from the stub server's reply, and a default notice appears when the server returns an
 * error. In both cases the caller's step runs only on confirm. tearDown registers the default
 * routes again because one test replaces the maintenance route.
 */
package maintenance

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.ServicesRoutes
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class MaintenanceUtilsTest {

    /**
     * Set by the step passed to checkMaintenance; stays false until confirm is pressed.
     */
    private var confirmed = false

    @Before
    fun setUp() {
        StubServer.start()
    }

    @After
    fun tearDown() {
        ServicesRoutes.register()
    }

    private fun showNotice(): Dialog {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        MaintenanceUtils.checkMaintenance(activity) { confirmed = true }
        // Polls for up to 10 s, idling the main looper and returning the newest dialog once it is
        // showing; otherwise fails.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { return it }
            Thread.sleep(20)
        }
        error("no notice shown")
    }

    @Test
    fun theNoticeShowsTheServersTextAndConfirmingRunsTheCallersStep() {
        val notice = showNotice()

        assertEquals("Maintenance", notice.findViewById<TextView>(R.id.titleTv).text.toString())
        assertEquals("The service is under maintenance.", notice.findViewById<TextView>(R.id.tv_message).text.toString())
        // The cancel button is gone, so confirm is the only way out of the notice.
        assertEquals(View.GONE, notice.findViewById<View>(R.id.cancelTv).visibility)
        notice.findViewById<View>(R.id.confirmTv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(confirmed)
        // Confirming also closes the notice.
        assertFalse(notice.isShowing)
    }

    @Test
    fun whenTheServerGivesNoNoticeTheDefaultOneStillWaitsForConfirm() {
        // An error reply with retcode -1 and no notice data replaces the default route for this
        // test only.
        StubServer.route("gamer/api/getAppMaintenance") { JSONObject().put("retcode", -1).put("message", "busy") }

        val notice = showNotice()
        // Not cancellable: back leaves it open.
        notice.onBackPressed()
        assertTrue(notice.isShowing)
        notice.findViewById<View>(R.id.confirmTv).performClick()
        // Confirm still runs the caller's step on the default notice.
        assertTrue(confirmed)
    }
}
