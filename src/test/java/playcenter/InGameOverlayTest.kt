/*
 * Drives the game screen that startGame opens by feeding the SDK holder what the streaming core or
 * the game would send, then checks the dialogs, panels, banners and server calls that follow. Each
 * test starts from GameStart.setUp and ends with HomeScreen.tearDown, and the private helpers
 * share one pattern: send an input, idle the main looper or waitFor, then read views or
 * StubServer.calls. For the game's SDK calls, answersInGame must run first, because it starts the
 * game and installs the interceptor that fromGame's answers are collected through. tapOnPanel
 * works only after openPanel has made the settings panel visible.
 */
package playcenter

import account.AccountSession
import account.WalletDataCenter
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView
import app.dialog.BackPressDialog
import app.dialog.TitleMessageDialog
import app.norrelor.CustomizeDetailModeDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.landaRen.sdk.platform.SdkScreens
import com.landaRen.sdk.webview.MiHoYoWebview
import com.landaRen.sdk.webview.common.view.ContentWebView
import com.landaren.telsalia.playcenter.provider.snapshot.InGameRewardPageProvider
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.telsalia.playcenter.entity.GameDataEntity
import com.landaren.telsalia.playcenter.main.MainActivity
import com.landaren.telsalia.playcenter.third.BaseSdkHolder
import com.landaren.telsalia.playcenter.view.FloatClickExpandViewV2
import com.landaren.telsalia.playcenter.view.FloatViewManager
import com.landaren.zennorio.commonlib.view.ToggleViewV2
import com.landaren.telsalia.playcenter.view.GameInputView
import com.landaren.zennorio.main.HomeScreen
import com.landaren.zennorio.main.HomeScreen.findText
import com.landaren.zennorio.sdkholder.mihoyo.MihoyoSdkHolder
import overlay.GiftPopupDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.json.JSONArray
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import pay.dialog.PayDialog
import com.landaren.combo.MHYCombo
import com.landaren.combo.base.InvokeResult
import com.landaren.sdk.payplatform.cashier.view.ActivityCashierContainer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import com.landaren.sdk.payplatform.lasion.R as LasionR
import stubserver.AccountRoutes
import stubserver.PayRoutes
import java.util.concurrent.CopyOnWriteArrayList
import playcenter.GameStart.startGame
import stubserver.ShellRoutes
import stubserver.StubServer
import java.time.Duration

/** The game screen's overlays as the streaming core's reports reach them through the SDK holder. */
@RunWith(RobolectricTestRunner::class)
class InGameOverlayTest {

    /**
     * Runs before every test so each one starts from the shared logged-in start state, not from
     * whatever state the previous test left.
     */
    @Before
    fun setUp() = GameStart.setUp()

    /**
     * Closes the home screen after every test, including tests that only opened the game screen
     * from it.
     */
    @After
    fun tearDown() = HomeScreen.tearDown()

    @Test
    fun aStreamThatDropsShowsTheReconnectUntilTheCoreIsBack() {
        val game = startGame()
        // The drop is sent only after the ready flag is set, so the test covers the case in which
        // the game had already started.
        SdkScreens.waitFor { game.viewModel.gameReadyFlag.value == true }
        val holder = SdkHolder.getService() as MihoyoSdkHolder
        // The streaming core reports the connection lost after the game had started.
        holder.onDisconnected(-1020, "")
        // The dialog is read straight after onDisconnected, with no idling, so the reconnect
        // dialog must be shown synchronously inside that call.
        val reconnect = ShadowDialog.getLatestDialog()
        assertTrue(reconnect is ReconnectDialog && reconnect.isShowing)
        // The holder asked the core to reconnect; once it is back the reconnect closes and the game goes on.
        ShadowLooper.idleMainLooper()
        assertFalse(reconnect.isShowing)
        // The drop must not end the game screen: it stays open behind the closed dialog.
        assertFalse(game.isFinishing)
    }

    @Test
    fun theGameAskingForTextOpensTheInputBarWithItsText() {
        // No wait for the ready flag here, so the input bar has to open from the IME report alone.
        val game = startGame()
        val holder = SdkHolder.getService() as MihoyoSdkHolder
        // The streaming core reports that the game's text field took the focus.
        holder.onImeStatusChanged("{\"is_activated\":1,\"ime_text\":\"Trailblazer\"}")
        // The input bar is shown through posted work, so the looper runs before the dialogs are
        // searched.
        ShadowLooper.idleMainLooper()
        // The bar is found by its view id in every showing dialog, whatever dialog class hosts it;
        // mapNotNull drops dialogs without it, and the one-element list proves exactly one showing
        // dialog holds it.
        val input = ShadowDialog.getShownDialogs().filter { it.isShowing }
            .mapNotNull { it.findViewById<GameInputView>(app.R.id.gi_input) }
        assertEquals(listOf("Trailblazer"), input.map { it.text.toString() })
        assertFalse(game.isFinishing)
    }

    @Test
    fun enterInTheMiddleOfTheInputBarsTextKeepsTheTextWhole() {
        startGame()
        val holder = SdkHolder.getService() as MihoyoSdkHolder
        holder.onImeStatusChanged("{\"is_activated\":1,\"ime_text\":\"Trailblazer\"}")
        ShadowLooper.idleMainLooper()
        // single() fails if no showing dialog holds the bar, or if more than one does.
        val input = ShadowDialog.getShownDialogs().filter { it.isShowing }
            .mapNotNull { it.findViewById<GameInputView>(app.R.id.gi_input) }.single()
        // The player presses Enter with the cursor after "Trail".
        input.text.insert(5, "\n")
        // The inserted newline is handled in posted work; afterwards the text is the original
        // eleven characters again, so the newline is gone and nothing after the cursor is lost.
        ShadowLooper.idleMainLooper()
        assertEquals("Trailblazer", input.text.toString())
    }

    @Test
    fun theStreamsStatisticsShowInTheNetworkOverlay() {
        val game = startGame()
        val holder = SdkHolder.getService() as MihoyoSdkHolder
        // The streaming core reports its statistics: 42 ms round trip, 60 frames decoded a second.
        holder.onStatisticInfo("{\"rtt_ms\":42,\"video_decode_fps\":60,\"video_render_fps\":60}")
        // The overlay's update is posted, so the looper runs before the texts are looked up.
        ShadowLooper.idleMainLooper()
        // The 42 ms round trip is expected to show with an "ms" suffix, while the 60 fps decode
        // rate shows as a bare number.
        assertNotNull(game.binding.nsNetStateChange.findText("42ms"))
        assertNotNull(game.binding.nsNetStateChange.findText("60"))
    }

    @Test
    fun theGamesPagesOpenByTheirRouteAsTheSnapshotHostAsksForThem() {
        val game = startGame()
        // The router knows the game's pages: the in-game reward and the network overlay's settings.
        assertTrue(ARouter.getInstance().build("/inGameReward/inGameReward").navigation() is InGameRewardPageProvider)
        val settings = ARouter.getInstance().build("/netstatSetting/netstatSetting").navigation() as IPageProvider
        // The settings page is opened with an empty parameter map; it needs no parameters to show
        // its dialog.
        settings.openPage(game, emptyMap())
        ShadowLooper.idleMainLooper()
        // single() fails unless exactly one CustomizeDetailModeDialog was ever shown.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<CustomizeDetailModeDialog>().single()
        assertTrue(dialog.isShowing)
        // closePage is checked with no idling, so it dismisses the dialog at once.
        settings.closePage()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theBallOpensTheSettingsPanelWhoseQualityCardOpensTheQualityPanel() {
        val game = startGame()
        // The player taps the floating ball: the settings panel opens over the game.
        FloatViewManager.getInstance().onBallClick!!.invoke()
        // settingPanel is the panel the ball's hook makes visible; the test reads its visibility
        // and does not reopen it.
        val panel = game.settingPanel
        assertEquals(View.VISIBLE, panel.visibility)
        // Its graphics quality card closes it and opens the quality panel.
        panel.findViewById<View>(app.R.id.clQualityMode).performClick()
        // The switch from the settings panel to the quality panel runs in posted work.
        ShadowLooper.idleMainLooper()
        assertTrue(game.isQualityPanelShowing())
        // The settings panel is hidden with GONE, not INVISIBLE.
        assertEquals(View.GONE, panel.visibility)
    }

    @Test
    fun theServersNoticesShowTheirTextsOnceAndTheIdleWarningShowsAsABannerAndTheQualityCardStillOpensTheQualityPanel() {
        val game = startGame()
        // Notices are polled only by a running game, so the test waits for the ready flag before
        // adding them.
        SdkScreens.waitFor { game.viewModel.gameReadyFlag.value == true }
        // The server holds two notices for the player, an expiry and a reward; the running game asks for them every 30 s.
        ShellRoutes.notifications += listOf("""{"type":2,"num":0,"over_num":60}""", """{"msg":"回归赠礼","type":1,"num":300}""")
            .mapIndexed { i, msg -> JSONObject().put("id", i + 1).put("msg", msg).put("created_at", 1_700_000_000) }
        // waitFor keeps checking until a poll has brought the notices and the banner is set.
        HomeScreen.waitFor { game.currentBanner() != null }
        // The type-2 notice with over_num becomes the top banner.
        assertEquals("免费时长已全部过期", game.currentBanner()?.text.toString())
        // The type-1 notice becomes a gift popup whose text carries its num of 300; shown() fails
        // unless exactly one is showing.
        val reward = shown(GiftPopupDialog::class.java)
        assertNotNull(reward.window!!.decorView.findText("获得300"))
        // The popup and the banner's popup window are both dismissed, so that any later popup or
        // banner can only come from a new poll.
        reward.dismiss()
        MainActivity.getPopupWindow(game)!!.dismiss()
        // The next polls bring neither again.
        val polls = { StubServer.calls.count { it.path == "gamer/api/listNotifications" } }
        // A snapshot of the poll count, for example 3, so the wait below runs until at least 5
        // polls have been made.
        val asked = polls()
        // Two further polls, not one, make sure a whole poll was answered after the dismissals
        // rather than one already under way.
        HomeScreen.waitFor { polls() > asked + 1 }
        assertEquals(null, game.currentBanner())
        // getShownDialogs keeps dialogs that were shown and later dismissed, so a count of one
        // means no second gift popup was created.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is GiftPopupDialog })

        // The streaming core warns that the player has been idle: 15 s are left before the kick-out.
        (SdkHolder.getService() as MihoyoSdkHolder).onGameInfo(-1021, """{"count_down":15000,"kickout_timeout":60000}""")
        // The count_down of 15000 ms appears as 15 seconds in the banner text; kickout_timeout
        // does not show in it.
        HomeScreen.waitFor { game.currentBanner()?.text == "长时间未操作，15秒后将退出游戏" }
        assertEquals("长时间未操作，15秒后将退出游戏", game.currentBanner()?.text)
        // The banner alone must not open the quality panel.
        assertFalse(game.isQualityPanelShowing())
        // With the idle banner up, the panel's quality card still has to reach the quality panel.
        game.openPanel().findViewById<View>(app.R.id.clQualityMode).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(game.isQualityPanelShowing())

        // The snapshot's in-game notices show their keys' texts, filled from their samples.
        listOf("over_msg_free_time_all_over" to "免费时长已全部过期", "top_notice_playcard" to "获得畅玩卡30天").forEach { (key, text) ->
            (ARouter.getInstance().build("/gamePromptBanner/gamePromptBanner").navigation() as IPageProvider).openPage(game, mapOf("l10nKey" to key))
            // Opening a prompt page starts a MainActivity intent; the last started intent is built
            // into a fresh game screen, and the expected text is read from that screen's banner.
            val page = Robolectric.buildActivity(MainActivity::class.java, generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.last()).setup().get()
            assertEquals(text, page.currentBanner()?.text.toString())
        }
    }

    /** A finger's tap at the middle of [view], where it is on the game screen. */
    private fun MainActivity.tapAt(view: View) {
        // getLocationInWindow gives the view's top-left corner; adding half its size gives the
        // centre, e.g. a 60×20 view at (100, 40) is tapped at (130, 50).
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val now = SystemClock.uptimeMillis()
        // Events go to the activity, not to the view, so the tap reaches whatever lies on top at
        // that point, as a finger's would.
        dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        // Each tap ends by letting 400 ms of layout, click handling and animation run.
        idle()
    }

    /** Lets the screen lay out and its animations run. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

    /** The ball's tap opens the panel, laid out over the game screen. */
    private fun MainActivity.openPanel(): FloatClickExpandViewV2 {
        // Calls the ball's click hook directly rather than touching the ball; the !! fails if the
        // floating view manager has no hook set.
        FloatViewManager.getInstance().onBallClick!!.invoke()
        idle()
        return settingPanel
    }

    @Test
    fun thePanelOpensOnScreenAndItsNetworkSwitchFollowsTheOverlay() {
        val game = startGame()
        val panel = game.openPanel()
        // The panel's first child must be as wide as the window's decor view, i.e. it spans the
        // whole screen.
        assertEquals(game.window.decorView.width, panel.getChildAt(0).width)

        // The network overlay shows from the start, and the switch says so; each tap turns both.
        val switch = panel.findViewById<ToggleViewV2>(app.R.id.sw_net_state)
        val overlay = game.binding.nsNetStateChange
        // Both start on, and each of the taps below must flip the switch and the overlay together.
        assertTrue(switch.isChecked() && overlay.visibility == View.VISIBLE)
        game.tapAt(switch)
        assertFalse(switch.isChecked() || overlay.visibility == View.VISIBLE)
        game.tapAt(switch)
        assertTrue(switch.isChecked() && overlay.visibility == View.VISIBLE)
    }

    @Test
    fun thePanelsExitAsksBeforeLeaving() {
        val game = startGame()
        // The exit view is found before the scroll; only its position changes, not the view.
        val exit = game.openPanel().findViewById<View>(app.R.id.ll_exit)
        // The player scrolls down to the exit and taps it.
        game.settingPanel.findViewById<ScrollView>(app.R.id.innerScrollView).fullScroll(View.FOCUS_DOWN)
        // The scroll is applied during idling, before tapAt reads the exit's position.
        idle()
        game.tapAt(exit)
        // The launch's own dialogs may show over it later: the confirm is among those shown.
        assertTrue(ShadowDialog.getShownDialogs().any { it is ConfirmDialog && it.isShowing })
        // The exit tap only shows the confirm dialog: the game screen is not finishing yet.
        assertFalse(game.isFinishing)
    }

    @Test
    fun thePanelsBuyButtonOpensTheStoreAndATouchOnTheStoreGoesToTheGame() {
        val game = startGame()
        // The wallet card's buy button (of the play card) opens the store.
        game.tapAt(game.openPanel().findViewById(app.R.id.btnBuyCard))
        // The store opens after the tap has been handled, so the test waits for a PayDialog to
        // appear.
        HomeScreen.waitFor { ShadowDialog.getShownDialogs().any { it is PayDialog } }
        val store = ShadowDialog.getShownDialogs().filterIsInstance<PayDialog>().single()
        assertTrue(store.isShowing)

        // The store's touches reach the game as a tap, which closes the panel behind it.
        val now = SystemClock.uptimeMillis()
        // Only a DOWN event is sent, with no UP, so the panel closing follows from the down event
        // alone.
        store.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, game.settingPanel.visibility)
    }

    @Test
    fun theGamesPurchaseListsItsTiersAndAnOrderTheServerMarksPaidAnswersSuccessAndEndsThePendingPurchase() {
        // Starts the game and installs the answer interceptor; this has to come before any invoke
        // below.
        val answers = answersInGame()
        val holder = SdkHolder.getService() as MihoyoSdkHolder
        // The game's SDK calls, as the streaming core hands them to the SDK holder.
        val invoke = { i: Int, f: String, p: JSONObject -> fromGame("invoke", JSONObject().put("f", f).put("p", p.toString()).toString(), i) }
        // Waits until the interceptor has recorded the answer for invoke index i, then returns the
        // first answer with that index.
        val answer = { i: Int -> SdkScreens.waitFor { answers.any { it.invokeIndex == i } }; answers.first { it.invokeIndex == i } }
        val goods = JSONArray().put(JSONObject().put("product_id", "month_card").put("price_tier", "tier_30"))
            .put(JSONObject().put("product_id", "coin_60").put("price_tier", "tier_6"))
        // The goods list travels as a JSON string inside p, not as a nested array.
        invoke(11, "login_get_product_list", JSONObject().put("currency", "CNY").put("data", goods.toString()))
        val list = answer(11)
        assertEquals(0, list.returnCode)
        // The answer keeps the order of the request and prices tier_30 at 3000 and tier_6 at 600.
        assertEquals(listOf("month_card 3000", "coin_60 600"), (list.data as List<*>).map { (it as Map<*, *>).let { m -> "${m["productIdentifier"]} ${m["price"]}" } })

        // Each purchase sends amount 3000 and tier_30 whatever the product id is, so only the id
        // differs between calls.
        val pay = { i: Int, id: String -> invoke(i, "login_pay", JSONObject().put("amount", 3000).put("product_id", id).put("currency", "CNY")
            .put("product_name", "Month card").put("price_tier", "tier_30")) }
        pay(12, "month_card")
        val started = mutableListOf<android.content.Intent>()
        // nextStartedActivity removes each intent as it is read, so the intents are collected into
        // started until the cashier's intent is among them.
        SdkScreens.waitFor { started.addAll(generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }); started.any { it.component?.className == ActivityCashierContainer::class.java.name } }
        assertTrue(started.any { it.component?.className == ActivityCashierContainer::class.java.name })
        // The newest order the pay routes recorded must carry the month card's goods id and the
        // 3000 amount.
        val order = PayRoutes.orders.last().second.getJSONObject("order")
        assertEquals("month_card 3000", "${order.getString("goods_id")} ${order.getInt("amount")}")
        // While the cashier is open, the holder keeps the pay call's invoke index 12 as pending.
        assertEquals(12, holder.pendingInvokeIndex)
        // The server learns of the payment (the stand-in's paid mark); the player pays and closes the cashier, which checks
        // the order: the game's purchase answers success and the holder's pending purchase ends (the wallet is asked again).
        PayRoutes.paidOrders += PayRoutes.orders.last().first
        // The cashier activity is built from the last cashier intent that was started.
        val controller = Robolectric.buildActivity(ActivityCashierContainer::class.java, started.last { it.component?.className == ActivityCashierContainer::class.java.name }).setup()
        val cashier = controller.get()
        // The pay button is used only after the payment list has loaded some items.
        SdkScreens.waitFor { (cashier.findViewById<RecyclerView>(LasionR.id.payList).adapter?.itemCount ?: 0) > 0 }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // After the click, up to ten main-looper tasks are run, one at a time, only while the
        // button stays enabled; once it turns disabled, the remaining turns do nothing.
        cashier.findViewById<View>(LasionR.id.payImmediately).apply { performClick(); repeat(10) { if (isEnabled) shadowOf(Looper.getMainLooper()).runOneTask() } }
        cashier.findViewById<View>(LasionR.id.closeCashierButton).performClick()
        SdkScreens.waitFor { cashier.findViewById<View>(LasionR.id.backToGameButton)?.isShown == true }
        // Counts the wallet requests with get_type 1, so a new request after the purchase can be
        // told apart from earlier ones.
        val walletAsked = { StubServer.calls.count { it.path == "wallet/wallet/get" && it.query["get_type"] == "1" } }
        val asked = walletAsked()
        cashier.findViewById<View>(LasionR.id.backToGameButton).performClick()
        SdkScreens.waitFor { cashier.isFinishing }
        // Takes the cashier through pause, stop and destroy, as the system would when it finishes.
        controller.pause().stop().destroy()
        assertEquals(0, answer(12).returnCode)
        // Both have to hold: the pending index goes back to -999999 and the wallet is requested
        // again.
        SdkScreens.waitFor { holder.pendingInvokeIndex == -999999 && walletAsked() > asked }
        assertEquals(-999999, holder.pendingInvokeIndex)
        assertTrue(walletAsked() > asked)

        pay(13, "no_such_goods")
        // A product the server does not sell is answered with this message instead of opening the
        // cashier.
        assertEquals("no such goods", answer(13).returnMessage)
    }

    @Test
    fun theGamesGoodsListHasTheAskedGoodsTheServerSellsAtTheirPricesAndAnEmptyKeyIsRefused() {
        val answers = answersInGame()
        // Asks for three ids, one of which the server does not sell; each call's answer is awaited
        // by its invoke index.
        val listGoods = { i: Int, key: String ->
            val p = JSONObject().put("auth_key", key).put("goods_id_list", """["month_card","coin_60","no_such_goods"]""")
            fromGame("invoke", JSONObject().put("f", "login_list_goods").put("p", p.toString()).toString(), i)
            SdkScreens.waitFor { answers.any { it.invokeIndex == i } }
            answers.first { it.invokeIndex == i }
        }
        val list = listGoods(31, "game-key")
        // The answer's data is a JSON string that holds the goods_list array.
        val goods = JSONObject(list.data.toString()).getJSONArray("goods_list")
        // Only the two sold goods come back, with their amounts, in an order other than the one
        // asked for; the unknown id is dropped.
        assertEquals(listOf("coin_60 600", "month_card 3000"), (0 until goods.length()).map { goods.getJSONObject(it) }
            .map { "${it.getString("goods_id")} ${it.getJSONObject("price").getString("amount")}" })
        assertEquals(0, list.returnCode)
        // An empty auth_key is refused with code -1 and a message that names the key.
        assertEquals("-1 auth_key is empty", listGoods(32, "").let { "${it.returnCode} ${it.returnMessage}" })
    }

    @Test
    fun theGamesWillEnterGameAsksTheAccountsCheckWhichLetsAnAdultInAsksARealNameAndStartsAMinorsHeartbeat() {
        val answers = answersInGame()
        // Each call returns its answer as "code message", so success and refusal can be compared
        // as one string.
        val willEnter = { i: Int ->
            fromGame("invoke", JSONObject().put("f", "login_will_enter_game").put("p", """{"role_id":"1001","server_id":"prod_gf_cn"}""").toString(), i)
            SdkScreens.waitFor { answers.any { it.invokeIndex == i } }
            answers.first { it.invokeIndex == i }.let { "${it.returnCode} ${it.returnMessage}" }
        }
        // The session's account is the one whose aid equals the logged-in openId; single() fails
        // if no account matches or more than one does.
        val account = AccountRoutes.sessions.values.single { it.aid.toString() == AccountSession.openId }
        val reports = { StubServer.calls.count { it.path == "combo/antiAddiction" } }
        assertEquals("0 will_enter_game success", willEnter(21))
        // An adult gets in without any anti-addiction report being sent.
        assertEquals(0, reports())
        // The entry check sent to the server carries the account's aid as open_id.
        assertEquals(account.aid.toString(), StubServer.calls.last { it.path == "combo/beforeVerify" }.json().getString("open_id"))

        AccountRoutes.minors += account.aid.toString()
        // A minor gets the same success answer, but a report follows.
        assertEquals("0 will_enter_game success", willEnter(22))
        SdkScreens.waitFor { reports() > 0 }
        // The heartbeat report carries the minor's aid as open_id.
        assertEquals(account.aid.toString(), StubServer.calls.last { it.path == "combo/antiAddiction" }.json().getString("open_id"))

        account.realName = false
        // Without a real name, the call is refused with code -118 and a message instead of
        // success.
        assertEquals("-118 需要完成实名认证", willEnter(23))
        // The real-name step: the passport's real-name binding page opens over the game.
        val page = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.last().getStringExtra("web_url")
        // The last started activity carries a web_url that points at the real-name binding page.
        assertTrue(page, page!!.contains("#/realname/bind?tid="))
    }

    /** Scrolls the panel to its control [id] and taps it there (a control takes one tap per 500 ms of clock time). */
    private fun MainActivity.tapOnPanel(id: Int) {
        Thread.sleep(600)
        val view = settingPanel.findViewById<View>(id)
        // Asks the parents to scroll the view's own bounds into sight, at once rather than
        // animated, so the control is on screen before the tap.
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        // Idling lets the scroll take effect before tapAt reads the view's position.
        idle()
        tapAt(view)
    }

    /** The dialog of [type] that shows. */
    private fun <T : android.app.Dialog> shown(type: Class<T>) = ShadowDialog.getShownDialogs().filterIsInstance(type).single { it.isShowing }

    @Test
    fun aModeTappedOnTheQualityPanelIsSetShownOnThePanelAndMarkedAsTheCurrentOne() {
        // These panel tests start from the app's own phone login, not from setUp's stored login.
        val game = startGame(GameStart.loggedInHome())
        game.openPanel()
        game.tapOnPanel(app.R.id.clQualityMode)
        // The quality panel's views live in the game screen's binding, not in the settings panel.
        val quality = game.binding
        assertEquals("电脑端画面", quality.tvQualityModeHighDefinitionTitle.text.toString())
        assertEquals("移动端画面", quality.tvQualityModeLowDataTitle.text.toString())
        // The first mode is checked at first; the later check expects the two marks swapped.
        assertEquals(listOf(true, false), listOf(quality.ivQualityModeHighDefinitionCheck.isShown, quality.ivQualityModeLowDataCheck.isShown))
        // The mobile mode's tip explains the switch.
        game.tapAt(quality.ivQualityModeLowDataTips)
        // The tip is dismissed so that the next shown() call finds only the dialogs opened after
        // it.
        shown(TitleMessageDialog::class.java).apply { assertNotNull(window!!.decorView.findText("切换画面模式")) }.dismiss()

        // A tap on the mobile mode sets it for the stream and closes the quality panel; the panel's card shows it.
        game.tapAt(quality.clQualityModeLowData)
        assertFalse(game.isQualityPanelShowing())
        // Choosing the mobile mode sets the load limit to 4.
        assertEquals(4, WalletDataCenter.getLoadLimit())
        // Reopening the panel must show the mobile mode's title on its quality card.
        assertNotNull(game.openPanel().findText("移动端画面"))
        game.tapOnPanel(app.R.id.clQualityMode)
        assertEquals(listOf(false, true), listOf(quality.ivQualityModeHighDefinitionCheck.isShown, quality.ivQualityModeLowDataCheck.isShown))
    }

    @Test
    fun theWalletCardsTipExplainsTheWalletAndItsCoinButtonOpensTheStore() {
        val game = startGame(GameStart.loggedInHome())
        game.openPanel()
        game.tapOnPanel(app.R.id.btnShowWalletTip)
        // Dismissed before the coin button is tapped, so the later shown() finds a single
        // PayDialog.
        shown(TitleMessageDialog::class.java).apply { assertNotNull(window!!.decorView.findText("免费时长说明")) }.dismiss()
        game.tapOnPanel(app.R.id.btnBuyCloudCoin)
        // The store opens asynchronously after the tap, so the test waits until it is showing.
        HomeScreen.waitFor { ShadowDialog.getShownDialogs().any { it is PayDialog && it.isShowing } }
        assertTrue(shown(PayDialog::class.java).isShowing)
    }

    @Test
    fun theFeedbackPageOverTheGameClosesByItsCloseMarkAndByTheBackKey() {
        val game = startGame(GameStart.loggedInHome())
        // Opens the feedback page from the panel, calls the WebViewClient's onPageFinished
        // directly so the finish handling runs, and returns the page wrapper registered under the
        // page's name.
        val openFeedback = {
            game.openPanel()
            game.tapOnPanel(app.R.id.cl_problem)
            val page = SdkScreens.views<ContentWebView>(game.window.decorView).single()
            page.webView.webViewClient.onPageFinished(page.webView, page.webView.url)
            idle()
            MiHoYoWebview.get(page.name)
        }
        val page = openFeedback()
        game.tapAt(page.contentWebView.ivClose!!)
        // The close mark hides the page and takes its content view off the screen, leaving it with
        // no parent.
        assertTrue(page.isHide())
        assertEquals(null, page.contentWebView.parent)

        // Opened again, the back key closes it and does not ask to exit the game.
        val again = openFeedback()
        // The back key is sent as a down and an up event through the activity, as a key press
        // would be.
        game.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        game.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle()
        assertTrue(again.isHide())
        // The back key is taken by the page: no exit confirm is showing.
        assertFalse(ShadowDialog.getShownDialogs().any { it is ConfirmDialog && it.isShowing })
    }

    @Test
    fun thePanelShowsTheNewsCardTheServerListsForIt() {
        // The news item is added before the game starts, so the panel's request already finds it.
        ShellRoutes.panelNews += JSONObject().put("title", "Event").put("banner_image_url", StubServer.baseUrl + "banner.png").put("jump_url", "")
        val game = startGame(GameStart.loggedInHome())
        val card = game.openPanel().findViewById<View>(app.R.id.cvActiveGood)
        // The card shows only after its data has loaded, so the test waits for it.
        HomeScreen.waitFor { card.isShown }
        assertTrue(card.isShown)
    }

    /** The SDK's answers to the game's calls, in a game started after the app's own login. */
    private fun answersInGame() = CopyOnWriteArrayList<InvokeResult>().also { answers ->
        val game = startGame(GameStart.loggedInHome())
        // Waits for the ready flag, so that game calls arrive at a started game.
        SdkScreens.waitFor { game.viewModel.gameReadyFlag.value == true }
        // Each result is recorded and then passed on to process with its own fields, so the answer
        // still goes on to the game.
        MHYCombo.registerCallbackInterceptor { r: InvokeResult ->
            answers += r
            // A concurrent list, so the test can scan it while the interceptor adds to it.
            r.process(r.invokeIndex, r.invokeName, r.returnCode, r.returnMessage, r.data, r.errMsg)
        }
    }

    /**
     * Builds the entity the game would send, with f, p and invoke index i (0 by default), and
     * hands it to the holder with an empty second argument.
     */
    private fun fromGame(f: String, p: String, i: Int = 0) =
        (SdkHolder.getService() as BaseSdkHolder).handleOnGameData(GameDataEntity().also { it.f = f; it.p = p; it.i = i }, "")

    @Test
    fun theGamesStoredValuesAndTheClipboardAreAnsweredThroughTheSendingStep() {
        val game = startGame(GameStart.loggedInHome())
        fromGame("cloud_set_data", """{"level":"7","hero":"Kiana"}""")
        // The get calls use indices 41 and 42 so their answers can be told apart.
        fromGame("cloud_get_data", "level", 41)
        fromGame("cloud_get_data", "hero", 42)
        (game.getSystemService(ClipboardManager::class.java)).setPrimaryClip(ClipData.newPlainText("", "copied"))
        // The clipboard is set first, so index 43 must answer with "copied".
        fromGame("cloud_get_clipboard_data", "paste", 43)

        // Maps each message sent to the game by the index in its p to its data; associate keeps
        // the last message for each index.
        val answers = { GameStart.sentToGame().map { JSONObject(it.getString("p")) }.associate { it.getInt("index") to it.getString("data") } }
        HomeScreen.waitFor { answers().keys.containsAll(listOf(41, 42, 43)) }
        assertEquals("7", answers()[41])
        assertEquals("Kiana", answers()[42])
        // The clipboard answer is itself a JSON string whose content field holds the copied text.
        assertEquals("copied", JSONObject(answers()[43]!!).getString("content"))
    }

    @Test
    fun aGamePageClosedByBackTellsTheGameItsNameAndACloseDialogAskedAfterShowsAtOnce() {
        val game = startGame(GameStart.loggedInHome())
        val webview = { f: String, p: String -> fromGame("webview", JSONObject().put("f", f).put("p", p).toString()) }
        // The page is set up in steps, init, load and show, with idling after init and after show,
        // before the back key is pressed.
        webview("init", """{"name":"event"}""")
        idle()
        webview("load", """{"name":"event","url":"${StubServer.baseUrl}event.html"}""")
        webview("show", """{"name":"event"}""")
        idle()
        game.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        game.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))

        // The close is reported to the game as an on_get_webview_page_close message, which the
        // test waits for in the step reports.
        HomeScreen.waitFor { GameStart.sentToGame().any { it.getString("f") == "on_get_webview_page_close" } }
        assertEquals("event", JSONObject(GameStart.sentToGame().first { it.getString("f") == "on_get_webview_page_close" }.getString("p")).getString("name"))
        // Counts the dialogs shown so far, so only the dialogs created after the call below are
        // checked.
        val asked = ShadowDialog.getShownDialogs().size
        (SdkHolder.getService() as BaseSdkHolder).dialogCloseGameClick(-1022)
        // Exactly one new dialog must appear, a BackPressDialog, and it must be showing straight
        // after the call, with no idling.
        assertTrue(ShadowDialog.getShownDialogs().drop(asked).single().let { it is BackPressDialog && it.isShowing })
    }
}
