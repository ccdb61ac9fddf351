package playcenter

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.landaren.telsalia.playcenter.view.FloatViewAbove13
import com.landaren.telsalia.playcenter.view.FloatViewManager
import com.landaren.zennorio.main.HomeScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import playcenter.GameStart.startGame
import java.time.Duration

/** The in-game floating ball, from Start game: it shows, a drag ends at an edge, a tap opens the panel. */
@RunWith(RobolectricTestRunner::class)
class FloatBallTest {

    @Before
    fun setUp() = GameStart.setUp()

    @After
    fun tearDown() = HomeScreen.tearDown()

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun FloatViewAbove13.touch(action: Int, x: Int, y: Int) {
        val now = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(now, now, action, x.toFloat(), y.toFloat(), 0))
        idle(20)
    }

    @Test
    fun theBallShowsADragSnapsItToTheNearerEdgeAndATapOpensThePanel() {
        val game = startGame()
        idle(200)
        val manager = FloatViewManager.getInstance()
        assertTrue(manager.isShowing())
        val ball = manager.getRootView() as FloatViewAbove13
        val icon = ball.icon!!
        assertEquals(View.VISIBLE, icon.getView().visibility)
        assertTrue(icon.width > 0 && icon.left <= 0)

        // Dragged to the right of the middle and let go there: the ball slides to the right edge.
        val half = icon.width / 2
        ball.touch(MotionEvent.ACTION_DOWN, icon.left + half, icon.top + half)
        ball.touch(MotionEvent.ACTION_MOVE, ball.width * 7 / 10, ball.height / 2)
        ball.touch(MotionEvent.ACTION_UP, ball.width * 7 / 10, ball.height / 2)
        idle(300)
        assertEquals(ball.width - icon.width, icon.left)
        assertFalse(game.settingPanel.visibility == View.VISIBLE)

        // A tap where it rests calls the screen's hook, which opens the settings panel.
        ball.touch(MotionEvent.ACTION_DOWN, icon.left + half, icon.top + half)
        ball.touch(MotionEvent.ACTION_UP, icon.left + half, icon.top + half)
        assertEquals(View.VISIBLE, game.settingPanel.visibility)
    }

    private fun View.shownTexts(): List<String> = when {
        visibility != View.VISIBLE -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
        else -> emptyList()
    }

    @Test
    fun tipsThatComeTogetherShowBesideTheBallOneAfterTheOther() {
        startGame()
        idle(200)
        val manager = FloatViewManager.getInstance()
        val ball = manager.getRootView() as FloatViewAbove13
        // The second comes before the first is on screen: it waits for the first's 10 s.
        manager.showTip("first", 10_000, 0)
        manager.showTip("second", 10_000, 0)
        idle(200)
        assertEquals(listOf("first"), ball.shownTexts())
        idle(10_000)
        assertEquals(listOf("second"), ball.shownTexts())
        idle(10_000)
        assertEquals(emptyList<String>(), ball.shownTexts())
    }
}
