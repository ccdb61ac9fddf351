/*
 * Drives the code-redemption dialog on a Robolectric activity against StubServer. Each test types
 * into the dialog's input field or taps its views, then pumps the main looper while real time
 * passes, because the request runs off the main thread and the button's countdown is measured in
 * wall-clock time here. Assertions read the request StubServer recorded, the dialog's own views
 * and the newest dialog Robolectric tracked.
 */
package app.cdkey

import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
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
import stubserver.StubServer
import java.time.Duration

/** Redeeming a code: the code goes to the server and the dialog shows what the server answers. */
@RunWith(RobolectricTestRunner::class)
class CDKeyExchangeDialogTest {

    private lateinit var activity: AppCompatActivity
    private lateinit var dialog: CDKeyExchangeDialog

    @Before
    fun setUp() {
        // The server is started before the dialog exists, so a click in any test has something to
        // answer it.
        StubServer.start()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        dialog = CDKeyExchangeDialog(activity)
        dialog.show()
    }

    /**
     * Fifty rounds advance the looper 5 s in total and sleep 20 ms each, about 1 s of real time
     * for the io thread to answer.
     */
    private fun submit(code: String) {
        dialog.binding.etInputCdkey.setText(code)
        dialog.binding.btnExchange.performClick()
        // The request runs on the io scheduler; its result is posted to the main thread.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun anIssuedCodeIsRedeemedAndTheSuccessDialogShows() {
        submit("WELCOMEPACK01")

        // The code reaches the server unchanged here, since it already holds only letters and
        // digits.
        assertEquals("WELCOMEPACK01", StubServer.calls.last { it.path.endsWith("ExchangeCdkey") }.json().getString("cdkey"))
        assertFalse(dialog.isShowing)
        // On success the entry dialog is closed and an ExchangeSuccessDialog is the newest dialog
        // shown.
        assertTrue(ShadowDialog.getLatestDialog() is ExchangeSuccessDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun anInvalidCodeShowsTheServersMessage() {
        submit("NOSUCHCODE")

        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, dialog.binding.tvCdkeyExchangeErrorTip.visibility)
        // The tip is expected to carry the server's message word for word.
        assertEquals("Invalid redemption code", dialog.binding.tvCdkeyExchangeErrorTip.text.toString())
    }

    @Test
    fun aPastedCodeKeepsOnlyItsLettersAndDigits() {
        dialog.binding.etInputCdkey.setText("welcome-pack 01!")

        // The hyphen, space and exclamation mark are dropped as the text is set while lower case
        // is kept: "welcome-pack 01!" becomes "welcomepack01".
        assertEquals("welcomepack01", dialog.binding.etInputCdkey.text.toString())
    }

    @Test
    fun theRedeemButtonCountsDownFiveSecondsBeforeItCanBePressedAgain() {
        // An empty field sends nothing, so only the countdown holds the button.
        dialog.binding.btnExchange.performClick()
        // Two seconds in, the countdown is still running, so the button stays disabled.
        idleRealTime(2_000)
        assertFalse(dialog.binding.btnExchange.isEnabled)

        // One tick a second, five ticks.
        idleRealTime(5_000)
        // 2 s plus 5 s is 7 s of real time, past the five one-second ticks, so the button is
        // enabled again.
        assertTrue(dialog.binding.btnExchange.isEnabled)
    }

    @Test
    fun aTapInsideTheFocusedCodeFieldKeepsItsFocus() {
        val field = dialog.binding.etInputCdkey
        field.requestFocus()
        shadowOf(Looper.getMainLooper()).idle()
        val rect = Rect()
        field.getGlobalVisibleRect(rect)

        // A down event at the centre of the field's visible rectangle, given in window coordinates
        // as the dialog receives it.
        dialog.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, rect.exactCenterX(), rect.exactCenterY(), 0))

        assertTrue(field.hasFocus())
    }

    /**
     * Unlike submit, this loop is bounded by the wall clock; each round advances the looper 100 ms
     * and sleeps 50 ms.
     */
    private fun idleRealTime(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }
}
