/*
 * Simulates a view link sent to the protocol entry activity. It checks that a known channel with a
 * back address gets a floating back button on the next screen, and that an unknown channel gets
 * none. openLink checks that the entry forwards to the launch screen and returns a plain activity
 * in its place. The two view-tree walkers find the button and read its text. A tap on the button
 * should start the back address and remove the button.
 */
package rennotro.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.floatbutton.FloatButton
import com.landaren.sdk.rennotro.protocol.RennoTroProtocolActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A user opens the app from an ad link that carries a back address. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkHandlerTest {

    private fun openLink(link: String): Activity {
        val entry = Robolectric.buildActivity(RennoTroProtocolActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        // The entry hands the link on and opens the launch screen; the next screen stands for it.
        val next = shadowOf(entry).nextStartedActivity
        assertEquals("com.landaren.zennorio.ui.SplashActivity", next.component?.className)
        // A bare Activity stands in for the launch screen; idling the main looper runs queued work
        // before the tests look for the button.
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    private fun backButtonIn(activity: Activity): FloatButton? {
        // Depth-first search from the decor view; returns the first FloatButton found, or null
        // when the tree has none.
        fun find(view: View): FloatButton? = when (view) {
            is FloatButton -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(activity.window.decorView)
    }

    /**
     * Collects the text of every TextView below the view, in child order, so a button with one
     * label yields a one-element list.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aLinkFromASupportedChannelShowsABackButtonThatReturnsToTheSourceApp() {
        val screen = openLink("cloudgame://open?channel=toutiao&backurl=" + Uri.encode("snssdk1128://feed"))

        val button = backButtonIn(screen)!!
        assertEquals(listOf("返回抖音"), texts(button))
        // The touch goes to the button's first child. A down followed by an up 50 ms later at the
        // same point is a tap.
        val bar = button.getChildAt(0)
        val now = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))

        // The tap should start an intent whose data is the decoded back URL and take the button
        // off the screen.
        assertEquals(Uri.parse("snssdk1128://feed"), shadowOf(screen).nextStartedActivity.data)
        assertNull(backButtonIn(screen))
    }

    @Test
    fun aLinkFromAnUnknownChannelShowsNoButton() {
        // Same back address as the supported case; only the channel differs, so the channel alone
        // decides whether a button appears.
        val screen = openLink("cloudgame://open?channel=elsewhere&backurl=" + Uri.encode("snssdk1128://feed"))

        assertNull(backButtonIn(screen))
    }
}
