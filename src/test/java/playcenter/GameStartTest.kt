package playcenter

import android.app.Dialog
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.enqueue.EnqueueDialog
import app.event.DataLoader
import account.WalletDataCenter
import area.SelectAreaHelper
import app.enqueue.EnqueueTaskHelper
import app.enqueue.FloatingEnqueueManager
import com.landaRen.sdk.platform.SdkScreens
import playcenter.GameStart.startGame
import playcenter.GameStart.tapStart
import com.landaren.telsalia.playcenter.bean.NodeInfo
import com.landaren.telsalia.playcenter.main.MainActivity
import com.landaren.zennorio.main.HomeScreen
import com.landaren.zennorio.main.MiHoYoCloudMainActivity
import com.landaren.zennorio.main.HomeScreen.findText
import com.landaren.zennorio.provider.snapshot.NodeSelectionPageProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import sdk.core.SdkManager
import stubserver.GameRoutes
import stubserver.PayRoutes
import stubserver.Shell2Routes
import stubserver.StubServer

/** Start game on the home page of a logged-in user: ping, dispatch, queue, node choice, the game screen. */
@RunWith(RobolectricTestRunner::class)
class GameStartTest {

    @Before
    fun setUp() = GameStart.setUp()

    @After
    fun tearDown() {
        // The floating queue lives as long as the process: a queue a test left is not the next one's.
        FloatingEnqueueManager.updateQueueState(false, true)
        HomeScreen.tearDown()
    }

    @Test
    fun startGameDispatchesToAPingedNodeAndTheGameScreenStreams() {
        val game = startGame()
        val dispatch = StubServer.calls.last { it.path == "dispatcher/api/paasDispatch" }.json()
        // The ping results went with the dispatch, and the machine came from a pinged node.
        assertTrue(dispatch.optString("node"), dispatch.optString("node").contains("node-east"))
        assertTrue(game.dispatchMessage.contains("node-"))
        // The streaming core connected and drew its first frame: the holder marked the game started.
        SdkScreens.waitFor { game.viewModel.gameReadyFlag.value == true }
        assertEquals(true, game.viewModel.gameReadyFlag.value)
    }

    @Test
    fun aGameLeftByItsExitComesBackToAHomeThatStartsNothingByItselfAndANewGameOnStart() {
        val home = GameStart.loggedInHome()
        val game = startGame(home)
        GameStart.exitToHome(home, game)
        // No spinner or tip shows, no game starts by itself.
        assertEquals(emptyList<Dialog>(), ShadowDialog.getShownDialogs().filter { it.isShowing })
        assertEquals(emptyList<Intent>(), generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList())

        // Start starts a new game.
        assertNotEquals(game.transNo, startGame(home).transNo)
    }

    @Test
    fun anAreaTheServerNoLongerListsIsReplacedByTheRegionChoiceAndTheGameStartsThere() {
        // A first game, with no area yet: the dispatcher puts the player in the recommended one, which the app keeps.
        SelectAreaHelper.setGameId(null)
        tapStart()
        SdkScreens.waitFor { WalletDataCenter.getReturnUrl().isNotEmpty() }
        assertEquals("cn_gf01", WalletDataCenter.getReturnUrl())
        // The home page opened anew from the launcher, as each test starts; meanwhile the server stopped listing that area.
        HomeScreen.tearDown()
        GameStart.setUp()
        Shell2Routes.areas.removeIf { it.optString("game_id") == "cn_gf01" }
        tapStart()

        // The dispatcher answers area invalid; the region choice takes a listed area and the launch dispatches again.
        val dispatched = { area: String -> StubServer.calls.indexOfFirst { it.path == "dispatcher/api/paasDispatch" && it.json().optString("game_id") == area } }
        SdkScreens.waitFor { dispatched("cn_qd01") >= 0 }
        val listArea = StubServer.calls.indexOfFirst { it.path == "gamer/api/listArea" }
        assertTrue(dispatched("cn_gf01") in 0 until listArea && listArea < dispatched("cn_qd01"))
        // The main screen is brought to the front and the game screen opens.
        val started = ArrayList<Intent>()
        val screens = { started.map { it.component?.className } }
        SdkScreens.waitFor {
            started += generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            screens().containsAll(listOf(MiHoYoCloudMainActivity::class.java.name, MainActivity::class.java.name))
        }
        assertTrue(screens().toString(), screens().containsAll(listOf(MiHoYoCloudMainActivity::class.java.name, MainActivity::class.java.name)))
        Robolectric.buildActivity(MainActivity::class.java, started.first { it.component?.className == MainActivity::class.java.name }).setup()
    }

    @Test
    fun aQueuedDispatchShowsTheQueueCountingDownThenTheGameScreenAndItsExitAHomeThatStartsAnew() {
        GameRoutes.queueAhead = 3
        val home = HomeScreen.open()
        tapStart(home)

        // The queue dialog shows, and the place in the queue moves up with each poll of the ticket.
        HomeScreen.waitFor { HomeScreen.shownDialog() is EnqueueDialog }
        assertTrue(HomeScreen.shownDialog() is EnqueueDialog)
        val rank = HomeScreen.shownDialog()!!.findViewById<TextView>(app.R.id.tvSingleValue).text.toString()
        assertTrue(rank, rank.matches(Regex("\\d 预计排位")))
        val ranks = ArrayList<Long>()
        SdkScreens.waitFor {
            EnqueueTaskHelper.queueInfoLiveData.value?.queue_rank?.takeIf { ranks.lastOrNull() != it }?.let { ranks += it }
            StubServer.calls.any { it.path == "dispatcher/api/ackDispatchTicket" }
        }
        assertEquals(listOf(3L, 2L, 1L), ranks)
        // At the head of the queue the machine is taken and the game screen opens.
        val game = SdkScreens.opened(MainActivity::class.java)
        assertEquals(3, StubServer.calls.count { it.path == "dispatcher/api/getDispatchTicketInfo" })
        // Back home no spinner is left over it, and Start starts a new game.
        GameStart.exitToHome(home, game)
        assertEquals(emptyList<Dialog>(), ShadowDialog.getShownDialogs().filter { it.isShowing })
        GameRoutes.queueAhead = 0
        assertNotEquals(game.transNo, startGame(home).transNo)
    }

    @Test
    fun withAPlayCardTheQueueSwitchMovesTheTicketToTheFasterLineAndTheGameStarts() {
        GameRoutes.queueAhead = 3
        GameRoutes.queueGuides = true
        PayRoutes.wallet = PayRoutes.emptyWallet().put("play_card", JSONObject().put("expire", 1).put("remaining_sec", 86_400))
        val home = HomeScreen.open()
        HomeScreen.waitFor { DataLoader.getWallet()?.cardAvailable() == true }
        tapStart(home)

        // The queue dialog shows its title, the switch panel and its button.
        HomeScreen.waitFor { HomeScreen.shownDialog() is EnqueueDialog }
        val dialog = HomeScreen.shownDialog()!!
        val ticket = EnqueueTaskHelper.queueInfoLiveData.value!!.ticket
        val title = dialog.findViewById<TextView>(app.R.id.tvEnqueueDialogTitle)
        assertEquals("普通队列", title.text.toString())
        assertTrue(dialog.findViewById<View>(app.R.id.clSpeedUp).isShown)
        val button = dialog.findViewById<TextView>(app.R.id.btnSpeedUp)
        assertEquals("切换队列", button.text.toString())
        // The button takes one tap per 500 ms of clock time.
        Thread.sleep(600)
        button.performClick()

        // The switch dispatch moves the same ticket to the faster line: fewer ahead, its header and icon.
        SdkScreens.waitFor { EnqueueTaskHelper.queueInfoLiveData.value?.pop_up?.priorityOpen == true }
        assertEquals("", StubServer.calls.single { it.path == "dispatcher/api/paasDispatch" && it.json().optBoolean("queue_switch") }.json().optString("queue_type"))
        assertEquals(1L, EnqueueTaskHelper.queueInfoLiveData.value!!.queue_rank)
        ShadowLooper.idleMainLooper()
        assertEquals("快速队列", title.text.toString())
        assertEquals("animation_accelerate_queue.png", dialog.findViewById<View>(app.R.id.ivSpeedUpQueue).getTag(app.R.id.tag_loading_lottie_file))
        val header = dialog.findViewById<View>(app.R.id.clQueueDialogHeader).background
        assertEquals(app.R.drawable.bg_pop_queue_head_priority, shadowOf(header).createdFromResId)
        // The game screen opens, the same ticket polled throughout.
        SdkScreens.opened(MainActivity::class.java)
        assertEquals(setOf(ticket), StubServer.calls.filter { it.path == "dispatcher/api/getDispatchTicketInfo" }.map { it.json().optString("ticket") }.toSet())
    }

    @Test
    fun aMinimisedQueueGoesOnInTheFloatingBubbleWhoseEnterButtonOpensTheGameAndItsExitAHomeThatStartsAnew() {
        GameRoutes.queueAhead = 2
        val home = HomeScreen.open()
        tapStart(home)
        HomeScreen.waitFor { HomeScreen.shownDialog() is EnqueueDialog }
        HomeScreen.shownDialog()!!.findViewById<View>(app.R.id.btnShowEnqueueFloatingView).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(FloatingEnqueueManager.isQueueShowing())

        // At the head of the queue the bubble says so, and its enter button opens the game screen.
        val bubble = SdkManager.requireCache()!!.getView()!!
        val enter = bubble.findViewById<TextView>(app.R.id.tvFloatingEnqueueEnterGame)
        SdkScreens.waitFor { enter.visibility == View.VISIBLE }
        assertEquals("排队成功", bubble.findViewById<TextView>(app.R.id.tvFloatingEnqueueTitle).text.toString())
        enter.performClick()
        val game = SdkScreens.opened(MainActivity::class.java)
        GameStart.exitToHome(home, game)
        assertEquals(emptyList<Dialog>(), ShadowDialog.getShownDialogs().filter { it.isShowing })
        GameRoutes.queueAhead = 0
        assertNotEquals(game.transNo, startGame(home).transNo)
    }

    @Test
    fun theFloatingQueueBubbleFollowsTheFingerSettlesAtTheNearerSideAndATapBringsTheQueueBack() {
        GameRoutes.queueAhead = 3
        val home = HomeScreen.open()
        tapStart(home)
        HomeScreen.waitFor { HomeScreen.shownDialog() is EnqueueDialog }
        HomeScreen.shownDialog()!!.findViewById<View>(app.R.id.btnShowEnqueueFloatingView).performClick()
        ShadowLooper.idleMainLooper()
        val bubble = SdkManager.requireCache()!!.floatingView!!
        val screen = bubble.parent as View
        assertEquals(0f, bubble.x)

        // Dragged from the left edge towards the right, it follows the finger; let go there, it goes to the right edge.
        val startY = bubble.y
        fun touch(action: Int, x: Float, y: Float) = bubble.dispatchTouchEvent(
            MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, 10f, startY + 10f)
        touch(MotionEvent.ACTION_MOVE, screen.width * 0.7f, startY + 60f)
        assertEquals(screen.width * 0.7f - 10f, bubble.x)
        assertEquals(startY + 50f, bubble.y)
        touch(MotionEvent.ACTION_UP, screen.width * 0.7f, startY + 60f)
        assertEquals((screen.width - bubble.width).toFloat(), bubble.x)
        assertEquals(startY + 50f, bubble.y)
        assertEquals(2, bubble.direction)
        assertTrue(FloatingEnqueueManager.isQueueShowing())

        // A tap on it brings the queue dialog back in its place, and the queue goes on to the game screen.
        touch(MotionEvent.ACTION_DOWN, bubble.x + 10f, bubble.y + 10f)
        touch(MotionEvent.ACTION_UP, bubble.x + 10f, bubble.y + 10f)
        ShadowLooper.idleMainLooper()
        assertTrue(HomeScreen.shownDialog() is EnqueueDialog)
        assertTrue(!FloatingEnqueueManager.isQueueShowing())
        SdkScreens.opened(MainActivity::class.java)
    }

    @Test
    fun theNodeChoiceListsTheDispatchersNodesAndATapChoosesOne() {
        val home = HomeScreen.open()
        val page = NodeSelectionPageProvider()
        val nodes = (java.net.URL(StubServer.baseUrl + "dispatcher/api/getNodesInfo").openConnection() as java.net.HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            outputStream.use { it.write("{}".toByteArray()) }
            inputStream.bufferedReader().readText()
        }
        page.openPage(home, page.buildParams(mapOf("/dispatcher/api/getNodesInfo" to nodes)))
        val dialog = page.dialog!!
        ShadowLooper.idleMainLooper()
        val list = dialog.findViewById<RecyclerView>(app.R.id.rvNodeList)
        assertEquals(2, list.adapter!!.itemCount)
        // A tap on the North row (the row holds the node's name).
        (dialog.window!!.decorView.findText("North")!!.parent.parent as View).performClick()
        val chosen = (list.adapter as adapter.ViewTypeAdapter<*>).data.filterIsInstance<NodeInfo>().single { it.selected }
        assertEquals("node-north", chosen.nodeId)
    }
}
