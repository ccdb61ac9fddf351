/*
 * Exercises the main screen's home page against the stub server: the news banner, the back-press
 * toast, the wallet and start button for a logged-in player, the queue of login messages, the
 * notice board and a gift notification. Each test puts its data into ShellRoutes or PayRoutes
 * before HomeScreen.open, because the page fetches that data while it opens. Each test then polls
 * with waitFor and idles the main looper so the answers can arrive. HomeScreen.setUp and tearDown
 * bracket every test, so server state, open screens, dialogs and the session do not carry over.
 */
package com.landaren.zennorio.main.page

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.landaren.zennorio.main.HomeScreen
import com.landaren.zennorio.main.HomeScreen.findText
import com.landaren.zennorio.main.HomeScreen.logIn
import com.landaren.zennorio.main.HomeScreen.waitFor
import app.cdkey.GiftRewardDialog
import com.torvinor.module.notice.NoticeDialog
import stubserver.ComboRoutes
import stubserver.PayRoutes
import stubserver.ShellRoutes
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/** The home page of the main screen: its news banner and the messages shown at login. */
@RunWith(RobolectricTestRunner::class)
class MainGameHomePageTest {

    @Before
    fun setUp() = HomeScreen.setUp()

    @After
    fun tearDown() = HomeScreen.tearDown()

    private fun openHome() = HomeScreen.open()

    /**
     * Builds one message in the server's shape. timing decides when it shows (LOGIN or QUEUE
     * here). The ack button's action and link decide what its OK does, and the default is CLOSE.
     */
    private fun message(id: String, title: String, timing: String, action: String = "CLOSE", link: String = "") =
        JSONObject().put("msg_id", id).put("title", title).put("content", "$title body").put("timing", timing)
            .put("ack_button", JSONObject().put("text", "OK").put("action", action).put("link", link))

    @Test
    fun theHomePageShowsTheServersNewsAndATapOpensItsLink() {
        // The banner image URL is empty, but the test still expects a clickable ImageView.
        // EXTERNAL_BROWSER must make a tap start an ACTION_VIEW intent for jump_url.
        ShellRoutes.homeNews += JSONObject().put("title", "Version 2.1").put("banner_image_url", "")
            .put("jump_type", "EXTERNAL_BROWSER").put("jump_url", "https://news.example.org/2.1")
            .put("news_id", "n1").put("news_type", "HOME_PAGE_NEWS")

        val home = openHome()
        val page = home.window.decorView.findViewById<View>(app.R.id.areaBanner)
        // The news arrives after the screen opens, so the banner only turns visible later.
        waitFor { page.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, page.visibility)
        val image = (page as ViewGroup).findImage()
        assertNotNull("no banner image", image)
        image!!.performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened?.action)
        assertEquals("https://news.example.org/2.1", opened?.dataString)
    }

    private fun View.findImage(): ImageView? {
        // Matches only an ImageView that has no id and a click listener, so views that have ids or
        // no listener are skipped.
        if (this is ImageView && id == View.NO_ID && hasOnClickListeners()) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).findImage()?.let { return it }
        return null
    }

    @Test
    fun theHomePageShowsTheLanguagePacksWordsNotItsKeys() {
        val home = openHome()
        // One back press must show the exit toast with the language pack's text, not its key.
        home.onBackPressedDispatcher.onBackPressed()

        assertNotNull(ShadowToast.getLatestToast()?.view?.findText("再按一次退出"))
    }

    @Test
    fun withoutNewsTheBannerStaysHidden() {
        val home = openHome()
        waitFor { StubServer.calls.any { it.path == "gamer/api/getQueueNews" } }
        // The news request has gone out. Idling for 2 s gives any answer time to show the banner,
        // and the banner must still be GONE.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        assertEquals(View.GONE, home.window.decorView.findViewById<View>(app.R.id.areaBanner).visibility)
    }

    @Test
    fun aLoggedInPlayerSeesTheStartButtonAndTheWalletTheServerKeeps() {
        logIn()
        // Coin 35 and free time 120 are the numbers the screen must show. The other wallet fields
        // are set but not checked.
        PayRoutes.wallet = PayRoutes.emptyWallet()
            .put("coin", JSONObject().put("coin_num", 35).put("coin_limit", 0).put("exchange", 10))
            .put("free_time", JSONObject().put("free_time", 120).put("send_freetime", 0)
                .put("over_freetime", 0).put("free_time_limit", 600))

        val home = openHome()
        val coins = home.window.decorView.findViewById<TextView>(app.R.id.tvCoinCount)
        waitFor { coins.text.toString() == "35" }

        assertEquals("35", coins.text.toString())
        assertEquals("120", home.window.decorView.findViewById<TextView>(app.R.id.tvFreeTimeCount).text.toString())
        assertTrue(home.window.decorView.findViewById<View>(app.R.id.btnLauncher).isShown)
        assertFalse(home.window.decorView.findViewById<View>(app.R.id.btnLogin).isShown)
    }

    @Test
    fun aLoggedInPlayerSeesOnlyTheLoginMessagesOneAfterAnother() {
        logIn()
        // m2's QUEUE timing must keep it out of the login sequence. m3's link is URL-encoded and
        // must be opened decoded.
        ShellRoutes.notifyMessages += message("m1", "Maintenance tonight", "LOGIN")
        ShellRoutes.notifyMessages += message("m2", "Queue tip", "QUEUE")
        ShellRoutes.notifyMessages += message("m3", "New event", "LOGIN", "EXTERNAL_LINK", "https%3A%2F%2Fevent.example.org")

        val home = openHome()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }

        val first = ShadowDialog.getLatestDialog()
        assertNotNull(first.window!!.decorView.findText("Maintenance tonight"))
        first.window!!.decorView.findText("OK")!!.performClick()
        ShadowLooper.idleMainLooper()
        val second = ShadowDialog.getLatestDialog()
        // Tapping OK on the first message must bring up a new dialog, not leave the first one on
        // top.
        assertTrue(second !== first && second.isShowing)
        assertNotNull(second.window!!.decorView.findText("New event"))
        assertNull(second.window!!.decorView.findText("Queue tip"))
        // Its button opens the (decoded) link.
        second.window!!.decorView.findText("OK")!!.performClick()
        ShadowLooper.idleMainLooper()
        // The link may be started from the application or from the activity, so both are checked.
        val link = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            ?: shadowOf(home).nextStartedActivity
        assertEquals("https://event.example.org", link?.dataString)
        // After the last login message, no newer dialog may be showing.
        assertFalse(ShadowDialog.getLatestDialog() !== second && ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun theMessageButtonOpensTheNoticeBoardForThePlayer() {
        logIn()
        val home = openHome()
        // The account SDK's environment config (comboConfig) hands over the notice board's address.
        waitFor { StubServer.calls.any { it.path == "combo/comboConfig" } }
        // One more idle lets the app handle the comboConfig answer before the tap.
        ShadowLooper.idleMainLooper()

        home.window.decorView.findViewById<View>(app.R.id.ivMsg).performClick()
        ShadowLooper.idleMainLooper()

        val board = ShadowDialog.getLatestDialog() as NoticeDialog
        val url = shadowOf(board.webView.webView).lastLoadedUrl
        // The board's URL must start with the address ComboRoutes hands out and carry the
        // logged-in uid 10001 and the game_biz.
        assertTrue(url, url.startsWith(ComboRoutes.announceUrl) && url.contains("uid=10001") && url.contains("game_biz=clgm_hkrpg-cn"))
    }

    @Test
    fun aGiftTheServerHoldsIsShownOnceAndAcknowledged() {
        logIn()
        // The notification's msg is itself a JSON string that holds this gift.
        val gift = JSONObject().put("msg", "").put("type", 2).put("num", 120).put("over_num", 0).put("over_gifted", 0)
            .put("func_type", 13).put("func_ext", "").put("is_converted", false)
        ShellRoutes.notifications += JSONObject().put("id", 7).put("msg", gift.toString()).put("created_at", 1_700_000_000)

        openHome()
        waitFor { ShadowDialog.getLatestDialog() is GiftRewardDialog }

        val dialog = ShadowDialog.getLatestDialog() as GiftRewardDialog
        assertTrue(dialog.isShowing)
        // The stub server drops a notification once it is acknowledged, and the last
        // ackNotification call must name id 7.
        waitFor { ShellRoutes.notifications.isEmpty() }
        assertEquals("7", StubServer.calls.last { it.path == "gamer/api/ackNotification" }.json().getString("id"))
        // Tapping tv_i_know must close the gift dialog.
        dialog.window!!.decorView.findViewById<View>(app.R.id.tv_i_know).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
    }
}
