package playcenter

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.norrelor.CustomizeDetailModeDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.landaRen.sdk.platform.SdkScreens
import com.landaren.telsalia.playcenter.provider.snapshot.InGameRewardPageProvider
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.telsalia.playcenter.view.FloatViewManager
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import pay.dialog.PayDialog
import playcenter.GameStart.startGame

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

    @Test
    fun thePanelsBuyButtonOpensTheStoreAndATouchOnTheStoreGoesToTheGame() {
        val game = startGame()
        FloatViewManager.getInstance().onBallClick!!.invoke()
        game.settingPanel.findViewById<View>(app.R.id.btnActiveGoodBuyCard).performClick()
        HomeScreen.waitFor { ShadowDialog.getLatestDialog() is PayDialog }
        val store = ShadowDialog.getLatestDialog() as PayDialog
        assertTrue(store.isShowing)

        // The store's touches reach the game as a tap, which closes the panel behind it.
        val now = SystemClock.uptimeMillis()
        store.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, game.settingPanel.visibility)
    }
}
