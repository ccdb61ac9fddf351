package playcenter

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView
import app.norrelor.CustomizeDetailModeDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.landaRen.sdk.platform.SdkScreens
import com.landaren.telsalia.playcenter.provider.snapshot.InGameRewardPageProvider
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.telsalia.playcenter.main.MainActivity
import com.landaren.telsalia.playcenter.view.FloatClickExpandViewV2
import com.landaren.telsalia.playcenter.view.FloatViewManager
import com.landaren.zennorio.commonlib.view.ToggleViewV2
import com.landaren.telsalia.playcenter.view.GameInputView
import com.landaren.zennorio.main.HomeScreen
import com.landaren.zennorio.main.HomeScreen.findText
import com.landaren.zennorio.sdkholder.mihoyo.MihoyoSdkHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import pay.dialog.PayDialog
import playcenter.GameStart.startGame
import java.time.Duration

/** The game screen's overlays as the streaming core's reports reach them through the SDK holder. */
@RunWith(RobolectricTestRunner::class)
class InGameOverlayTest {

    @Before
    fun setUp() = GameStart.setUp()

    @After
    fun tearDown() = HomeScreen.tearDown()

    @Test
    fun aStreamThatDropsShowsTheReconnectUntilTheCoreIsBack() {
        val game = startGame()
        SdkScreens.waitFor { game.viewModel.gameReadyFlag.value == true }
        val holder = SdkHolder.getService() as MihoyoSdkHolder
        // The streaming core reports the connection lost after the game had started.
        holder.onDisconnected(-1020, "")
        val reconnect = ShadowDialog.getLatestDialog()
        assertTrue(reconnect is ReconnectDialog && reconnect.isShowing)
        // The holder asked the core to reconnect; once it is back the reconnect closes and the game goes on.
        ShadowLooper.idleMainLooper()
        assertFalse(reconnect.isShowing)
        assertFalse(game.isFinishing)
    }

    @Test
    fun theGameAskingForTextOpensTheInputBarWithItsText() {
        val game = startGame()
        val holder = SdkHolder.getService() as MihoyoSdkHolder
        // The streaming core reports that the game's text field took the focus.
        holder.onImeStatusChanged("{\"is_activated\":1,\"ime_text\":\"Trailblazer\"}")
        ShadowLooper.idleMainLooper()
        val input = ShadowDialog.getShownDialogs().filter { it.isShowing }
            .mapNotNull { it.findViewById<GameInputView>(app.R.id.gi_input) }
        assertEquals(listOf("Trailblazer"), input.map { it.text.toString() })
        assertFalse(game.isFinishing)
    }

    @Test
    fun theStreamsStatisticsShowInTheNetworkOverlay() {
        val game = startGame()
        val holder = SdkHolder.getService() as MihoyoSdkHolder
        // The streaming core reports its statistics: 42 ms round trip, 60 frames decoded a second.
        holder.onStatisticInfo("{\"rtt_ms\":42,\"video_decode_fps\":60,\"video_render_fps\":60}")
        ShadowLooper.idleMainLooper()
        assertNotNull(game.binding.nsNetStateChange.findText("42ms"))
        assertNotNull(game.binding.nsNetStateChange.findText("60"))
    }

    @Test
    fun theGamesPagesOpenByTheirRouteAsTheSnapshotHostAsksForThem() {
        val game = startGame()
        // The router knows the game's pages: the in-game reward and the network overlay's settings.
        assertTrue(ARouter.getInstance().build("/inGameReward/inGameReward").navigation() is InGameRewardPageProvider)
        val settings = ARouter.getInstance().build("/netstatSetting/netstatSetting").navigation() as IPageProvider
        settings.openPage(game, emptyMap())
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<CustomizeDetailModeDialog>().single()
        assertTrue(dialog.isShowing)
        settings.closePage()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theBallOpensTheSettingsPanelWhoseQualityCardOpensTheQualityPanel() {
        val game = startGame()
        // The player taps the floating ball: the settings panel opens over the game.
        FloatViewManager.getInstance().onBallClick!!.invoke()
        val panel = game.settingPanel
        assertEquals(View.VISIBLE, panel.visibility)
        // Its graphics quality card closes it and opens the quality panel.
        panel.findViewById<View>(app.R.id.clQualityMode).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(game.isQualityPanelShowing())
        assertEquals(View.GONE, panel.visibility)
    }

    /** A finger's tap at the middle of [view], where it is on the game screen. */
    private fun MainActivity.tapAt(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val now = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /** Lets the screen lay out and its animations run. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

    /** The ball's tap opens the panel, laid out over the game screen. */
    private fun MainActivity.openPanel(): FloatClickExpandViewV2 {
        FloatViewManager.getInstance().onBallClick!!.invoke()
        idle()
        return settingPanel
    }

    @Test
    fun thePanelOpensOnScreenAndItsNetworkSwitchFollowsTheOverlay() {
        val game = startGame()
        val panel = game.openPanel()
        assertEquals(game.window.decorView.width, panel.getChildAt(0).width)

        // The network overlay shows from the start, and the switch says so; each tap turns both.
        val switch = panel.findViewById<ToggleViewV2>(app.R.id.sw_net_state)
        val overlay = game.binding.nsNetStateChange
        assertTrue(switch.isChecked() && overlay.visibility == View.VISIBLE)
        game.tapAt(switch)
        assertFalse(switch.isChecked() || overlay.visibility == View.VISIBLE)
        game.tapAt(switch)
        assertTrue(switch.isChecked() && overlay.visibility == View.VISIBLE)
    }

    @Test
    fun thePanelsExitAsksBeforeLeaving() {
        val game = startGame()
        val exit = game.openPanel().findViewById<View>(app.R.id.ll_exit)
        // The player scrolls down to the exit and taps it.
        game.settingPanel.findViewById<ScrollView>(app.R.id.innerScrollView).fullScroll(View.FOCUS_DOWN)
        idle()
        game.tapAt(exit)
        // The launch's own dialogs may show over it later: the confirm is among those shown.
        assertTrue(ShadowDialog.getShownDialogs().any { it is ConfirmDialog && it.isShowing })
        assertFalse(game.isFinishing)
    }

    @Test
    fun thePanelsBuyButtonOpensTheStoreAndATouchOnTheStoreGoesToTheGame() {
        val game = startGame()
        // The wallet card's buy button (of the play card) opens the store.
        game.tapAt(game.openPanel().findViewById(app.R.id.btnBuyCard))
        HomeScreen.waitFor { ShadowDialog.getShownDialogs().any { it is PayDialog } }
        val store = ShadowDialog.getShownDialogs().filterIsInstance<PayDialog>().single()
        assertTrue(store.isShowing)

        // The store's touches reach the game as a tap, which closes the panel behind it.
        val now = SystemClock.uptimeMillis()
        store.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, game.settingPanel.visibility)
    }
}
