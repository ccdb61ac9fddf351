package playcenter

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.landaren.telsalia.playcenter.view.FloatViewAbove13
import com.landaren.telsalia.playcenter.view.FloatViewManager
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.main.HomeScreen
import com.landaren.zennorio.sdkholder.mihoyo.MihoyoSdkHolder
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
import res.R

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

    /** Dragged to the right of the middle and let go there. */
    private fun FloatViewAbove13.dragToTheRight() {
        val icon = icon!!
        val half = icon.width / 2
        touch(MotionEvent.ACTION_DOWN, icon.left + half, icon.top + half)
        touch(MotionEvent.ACTION_MOVE, width * 7 / 10, height / 2)
        touch(MotionEvent.ACTION_UP, width * 7 / 10, height / 2)
        idle(300)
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

        // The ball slides to the right edge.
        ball.dragToTheRight()
        assertEquals(ball.width - icon.width, icon.left)
        val half = icon.width / 2
        assertFalse(game.settingPanel.visibility == View.VISIBLE)

        // A tap where it rests calls the screen's hook, which opens the settings panel.
        ball.touch(MotionEvent.ACTION_DOWN, icon.left + half, icon.top + half)
        ball.touch(MotionEvent.ACTION_UP, icon.left + half, icon.top + half)
        assertEquals(View.VISIBLE, game.settingPanel.visibility)
    }

    @Test
    fun aTouchOnTheBallThatTheSystemCancelsOpensNoPanel() {
        val game = startGame()
        idle(200)
        val ball = FloatViewManager.getInstance().getRootView() as FloatViewAbove13
        val icon = ball.icon!!
        ball.dragToTheRight()
        val half = icon.width / 2

        // The touch is taken away before the finger lifts: no tap, so the panel stays shut.
        ball.touch(MotionEvent.ACTION_DOWN, icon.left + half, icon.top + half)
        ball.touch(MotionEvent.ACTION_CANCEL, icon.left + half, icon.top + half)
        assertFalse(game.settingPanel.visibility == View.VISIBLE)
    }

    @Test
    fun withAGamepadInUseTheSnappedBallCollapsesIntoTheGamepadKey() {
        startGame()
        idle(200)
        val holder = SdkHolder.getService() as MihoyoSdkHolder
        // A Logitech pad connects: the holder turns its gamepad state on.
        holder.onGamepadDeviceChanged(intArrayOf(0x46D), intArrayOf(0xAF9), 1)
        val ball = FloatViewManager.getInstance().getRootView() as FloatViewAbove13
        val icon = ball.icon!!
        ball.dragToTheRight()

        // Where it would half hide, it turns into the thin gamepad key: 24 dp wide, the pad's icon shown.
        idle(4_000)
        assertEquals(24.dpToPx(), icon.getCachedView(R.id.clIcon)!!.layoutParams.width)
        assertEquals(0.6f, icon.getCachedView(R.id.ivGamepadIcon)!!.alpha, 0.01f)
        assertEquals(0f, icon.getCachedView(R.id.ivNormalIcon)!!.alpha, 0.01f)

        // The pad goes away and the holder sets the ball's gamepad mark off: the ball is whole again.
        holder.onGamepadDeviceChanged(null, null, 0)
        holder.changeFloatViewIconState()
        idle(100)
        assertEquals(72.dpToPx(), icon.getCachedView(R.id.clIcon)!!.layoutParams.width)
        assertEquals(1f, icon.getCachedView(R.id.ivNormalIcon)!!.alpha, 0.01f)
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

    @Test
    fun tipsStillWaitingToShowAreDroppedWhenTheBallIsDragged() {
        startGame()
        idle(200)
        val manager = FloatViewManager.getInstance()
        val ball = manager.getRootView() as FloatViewAbove13
        // Two tips due in a second; the ball is dragged before then, and neither shows.
        manager.showTip("first", 10_000, 1_000)
        manager.showTip("second", 10_000, 1_000)
        ball.dragToTheRight()
        idle(2_000)
        assertEquals(emptyList<String>(), ball.shownTexts())
    }
}
