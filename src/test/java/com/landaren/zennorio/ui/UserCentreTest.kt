/*
 * Robolectric tests that drive the user centre from a logged-in home screen through the pages its
 * rows open. Robolectric only records a started activity, so each step is a tap, a main-looper
 * idle, then reading the recorded intent and building that activity by hand. HomeScreen handles
 * per-test setup, login, polling and the shown dialog, and SdkScreens runs the full SDK launch and
 * login path. Shell2Routes lists are filled before a page opens, and StubServer.calls is read
 * afterwards to check what the page asked the backend for.
 */
package com.landaren.zennorio.ui

import android.app.Activity
import android.app.Instrumentation
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cdkey.CDKeyExchangeDialog
import app.cdkey.ExchangeSuccessDialog
import account.AccountSession
import account.WalletDataCenter
import area.SelectAreaHelper
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.SdkScreens
import com.landaren.telsalia.torvinor.SdkLoginManager
import com.torvinor.module.platform.module.user.PersonalInfoWebDialog
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.view.ToggleView
import com.landaren.zennorio.main.HomeScreen
import com.landaren.zennorio.main.HomeScreen.findText
import com.landaren.zennorio.main.HomeScreen.logIn
import com.landaren.zennorio.main.HomeScreen.waitFor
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
import org.robolectric.shadows.ShadowLooper
import stubserver.Shell2Routes
import stubserver.StubServer

/** The user centre a logged-in player opens from the home page, and the pages its rows open. */
@RunWith(RobolectricTestRunner::class)
class UserCentreTest {

    /**
     * Setup and teardown go through HomeScreen, so every test here runs between the same two calls
     * as the other screen tests that use it.
     */
    @Before
    fun setUp() = HomeScreen.setUp()

    @After
    fun tearDown() = HomeScreen.tearDown()

    /**
     * Logs in, opens the home screen and taps its user-centre button. It reads the start back from
     * the home activity's shadow, checks that it targets UserInfoActivity, then builds and sets up
     * that activity from the same intent and returns it.
     */
    private fun openUserCentre(): UserInfoActivity {
        logIn()
        val home = HomeScreen.open()
        home.findViewById<View>(app.R.id.ivBtnUserCenter).performClick()
        // Idling runs work that the click posted to the main looper; without it the started intent
        // may not have been recorded yet.
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(UserInfoActivity::class.java.name, intent?.component?.className)
        // setup() takes the activity through create, start and resume, so the views looked up by
        // id in the tests are already inflated.
        return Robolectric.buildActivity(UserInfoActivity::class.java, intent).setup().get()
    }

    /** Taps [row] of [from] and opens the screen it starts. */
    private fun <T : Activity> open(from: Activity, row: Int, page: Class<T>): T {
        from.findViewById<View>(row).performClick()
        ShadowLooper.idleMainLooper()
        // nextStartedActivity removes the oldest recorded start, so each call uses up one intent.
        // If the row starts nothing, the result is null and the className check fails, naming the
        // expected page.
        val intent: Intent? = shadowOf(from).nextStartedActivity
        assertEquals(page.name, intent?.component?.className)
        return Robolectric.buildActivity(page, intent).setup().get()
    }

    @Test
    fun theUserCentreShowsTheAccountAndEachRowOpensItsPage() {
        val centre = openUserCentre()

        // The four rows are tapped one after another on the same centre, and each open() consumes
        // only the start that its own click caused.
        assertEquals("10001", centre.findViewById<TextView>(app.R.id.tvPassId).text.toString())
        open(centre, app.R.id.llAbout, AboutActivity::class.java)
        open(centre, app.R.id.llUnderstand, UnderstandActivity::class.java)
        open(centre, app.R.id.llSettings, SettingsActivity::class.java)
        open(centre, app.R.id.llConsumeRecord, ConsumeListActivity::class.java)
    }

    @Test
    fun aboutsPersonalInfoListOpensWithEachAccountsCookies() {
        // The two rounds log in two different accounts on the same launcher activity, so a
        // personal-info page that kept round one's cookies would fail in round two.
        val main = SdkScreens.startFromLauncher()
        for (round in 1..2) {
            // The second account logs in from the stored account list's "other account".
            val session = if (round == 1) SdkScreens.loginByPhone(main) else {
                SdkScreens.loginFromHome(main).window.decorView.findText(
                    SdkScreens.elementText("Login.AccountListLogin", "AccountListLoginOtherAccountButton"))!!.performClick()
                SdkScreens.loginByPhoneOn(SdkScreens.opened(SdkActivity::class.java), main)
            }
            main.findViewById<View>(app.R.id.ivBtnUserCenter).performClick()
            val centre = SdkScreens.opened(UserInfoActivity::class.java)
            val about = open(centre, app.R.id.llAbout, AboutActivity::class.java)
            about.findViewById<View>(app.R.id.mBtnPersonalInfoCollectionList).performClick()
            // The dialog is not up when the click returns, so the test polls until HomeScreen
            // reports a PersonalInfoWebDialog as the shown dialog.
            waitFor { HomeScreen.shownDialog() is PersonalInfoWebDialog }

            val page = HomeScreen.shownDialog()!!
            // single() also requires the dialog to hold exactly one WebView; its shadow keeps the
            // last URL passed to loadUrl.
            val url = shadowOf(SdkScreens.views<WebView>(page.window!!.decorView).single()).lastLoadedUrl
            assertTrue(url, url.startsWith(StubServer.baseUrl + "account/web/personal_info?"))
            // CookieManager returns every cookie for the URL as one string joined by "; ". For an
            // aid of 42 and a token of abc, the split list must contain account_id_v2=42 and
            // cookie_token_v2=ck_abc.
            val cookies = CookieManager.getInstance().getCookie(url).split("; ")
            assertTrue(cookies.toString(), cookies.containsAll(listOf("account_id_v2=${session.aid}", "cookie_token_v2=ck_${session.token}")))
            // Back on the home screen, the account logs out.
            page.dismiss()
            about.finish()
            centre.finish()
            // Finishing activities in Robolectric does not resume the one below, so the launcher
            // is resumed by hand before the logout.
            Instrumentation().callActivityOnResume(main)
            SdkLoginManager.getInstance().logoutWithoutConfirm()
            // The next round starts only after the session has lost its user id, so its login
            // cannot be confused with the first account's.
            waitFor { !AccountSession.hasUserId() }
        }
    }

    @Test
    fun accountAndSecurityOpensTheAccountsPageAfterAboutOrSettingsCloses() {
        val main = SdkScreens.startFromLauncher()
        val session = SdkScreens.loginByPhone(main)
        main.findViewById<View>(app.R.id.ivBtnUserCenter).performClick()
        val centre = SdkScreens.opened(UserInfoActivity::class.java)
        // The same check runs once after About and once after Settings: whichever page was opened
        // and closed last, the passport-security row must still reach the SDK account page for
        // this account.
        for ((row, type) in listOf(app.R.id.llAbout to AboutActivity::class.java, app.R.id.llSettings to SettingsActivity::class.java)) {
            // The page points the SDK at itself; back finishes it and the user page shows again.
            open(centre, row, type).finish()
            Instrumentation().callActivityOnResume(centre)
            // The row takes one tap per 500 ms; the player's second tap comes later.
            Thread.sleep(600)
            centre.findViewById<View>(app.R.id.llPassportSecurity).performClick()
            // The SDK page gets its address in the web_url extra. orEmpty turns a missing cookie
            // into a plain assertion failure instead of a null dereference.
            val page = SdkScreens.opened(SdkActivity::class.java).intent.getStringExtra("web_url")
            assertTrue(CookieManager.getInstance().getCookie(page).orEmpty().contains("account_id=${session.aid}"))
        }
    }

    @Test
    fun aCodeRedeemedFromTheUserCentreShowsTheGift() {
        val centre = openUserCentre()

        centre.findViewById<View>(app.R.id.llCdkeyExchange).performClick()
        ShadowLooper.idleMainLooper()
        // The cast fails the test if the row's tap left any other dialog as the latest one.
        val dialog = ShadowDialog.getLatestDialog() as CDKeyExchangeDialog
        dialog.binding.etInputCdkey.setText("CLOUD2024GIFT")
        dialog.binding.btnExchange.performClick()
        // Redeeming has not finished when the click returns, so the test polls until the success
        // dialog is the latest one.
        waitFor { ShadowDialog.getLatestDialog() is ExchangeSuccessDialog }

        assertTrue(ShadowDialog.getLatestDialog() is ExchangeSuccessDialog)
        // The stub server records each code it redeemed, which shows that the typed code reached
        // the backend and not only the dialog.
        assertTrue("CLOUD2024GIFT" in Shell2Routes.redeemedCodes)
    }

    @Test
    fun thePurchaseHistoryListsTheFreeTimeGrantsThenTheCoinCosts() {
        // One free-time grant and two coin costs are seeded, so the first tab should list one
        // record and the coin tab two.
        Shell2Routes.freeTimeRecords += Shell2Routes.record("Daily gift", "ADD", 60, 60, 1_700_000_000)
        Shell2Routes.coinCosts += Shell2Routes.record("Game time", "DEDUCT", 30, 3, 1_700_000_100)
        Shell2Routes.coinCosts += Shell2Routes.record("Game time", "DEDUCT", 20, 2, 1_700_000_200)
        val history = open(openUserCentre(), app.R.id.llConsumeRecord, ConsumeListActivity::class.java)
        val list = history.findViewById<RecyclerView>(app.R.id.mRvConsumeList)

        // With one record the adapter counts two items. names() keeps only children that have a
        // game-name view, so the extra item is left out of the name list.
        waitFor { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("Daily gift"), names(list))
        // An ADD record's amount is shown with a leading plus: the record of 60 reads +60.
        assertEquals("+60", list.getChildAt(0).findViewById<TextView>(app.R.id.mTvCoinConsumeCount).text.toString())

        // Tapping the coin tab reloads the list: two cost records plus the extra item give an
        // itemCount of 3.
        history.findViewById<View>(app.R.id.mRBMybCost).performClick()
        waitFor { list.adapter!!.itemCount == 3 }
        assertEquals(listOf("Game time", "Game time"), names(list))
        // The coin tab's label and each row's time line come from the language pack.
        assertEquals("云币记录", history.findViewById<TextView>(app.R.id.mRBMybCost).text.toString())
        assertEquals("时长", list.getChildAt(0).findViewById<TextView>(app.R.id.mTvGameTime).text.toString())
        // The last coinCosts request recorded by the stub server must have asked for DEDUCT
        // records.
        assertEquals("DEDUCT", StubServer.calls.last { it.path == "wallet/wallet/coinCosts" }.query["op_type"])
    }

    @Test
    fun withoutRecordsThePurchaseHistorySaysSo() {
        val history = open(openUserCentre(), app.R.id.llConsumeRecord, ConsumeListActivity::class.java)

        // Nothing is seeded here, so the free-time tab finds no records. The test polls for the
        // empty view, then checks that the list is hidden and that the empty message uses the
        // free-time wording.
        waitFor { history.findViewById<View>(app.R.id.mEmptyView).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, history.findViewById<View>(app.R.id.mEmptyView).visibility)
        assertEquals(View.GONE, history.findViewById<View>(app.R.id.mRvConsumeList).visibility)
        assertEquals("暂无免费时长记录", history.findViewById<TextView>(app.R.id.mTvErrorMsg).text.toString())
    }

    /**
     * Reads only the children currently laid out, not every adapter item; children without a
     * game-name view are dropped by mapNotNull.
     */
    private fun names(list: RecyclerView): List<String> = (0 until list.childCount)
        .mapNotNull { list.getChildAt(it).findViewById<TextView>(app.R.id.mTvGameName)?.text?.toString() }

    /**
     * A down and an up at the same point, 50 ms apart, go through the view's own touch handling
     * instead of performClick.
     */
    private fun tap(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    @Test
    fun aSettingsSwitchKeepsThePlayersChoice() {
        val settings = open(openUserCentre(), app.R.id.llSettings, SettingsActivity::class.java)
        val vibrate = settings.findViewById<ToggleView>(app.R.id.scEnqueueVibrate)
        assertTrue(vibrate.isChecked())

        tap(vibrate)

        assertFalse(vibrate.isChecked())
        // The preference is read with a default of true, so this passes only if false was actually
        // written when the switch turned off.
        assertFalse(SPUtils.getSP().getBoolean("key_enqueue_vibrate_settings", true))

        // Turned on again, the knob slides from its off place: one frame in, it has gone the
        // eased share of the whole way.
        knobShifts(vibrate)
        // The knobShifts call just before this tap throws its frames away; drawing them lets the
        // switch-off animation settle, so this tap starts from the off place.
        tap(vibrate)
        val shifts = knobShifts(vibrate)
        assertTrue(vibrate.isChecked())
        // AccelerateInterpolator(2f) returns t to the power 4, so at 0.9 it gives 0.6561. The
        // first frame's shift must then be 0.3439 of the settled shift: for a settled shift of 100
        // px, about 34.4 px, within 0.01.
        assertEquals(shifts.last() * (1 - AccelerateInterpolator(2f).getInterpolation(0.9f)), shifts.first(), 0.01f)
    }

    /** Draws [toggle] until its knob settles; the knob's shift from its off place in each frame. */
    private fun knobShifts(toggle: ToggleView): List<Float> = (1..12).map {
        // Twelve draws give twelve values, one per draw; each draw records every translate that
        // the toggle makes on a bitmap canvas of its own size.
        val moves = mutableListOf<Pair<Float, Float>>()
        // The pair looked for is a translate with a nonzero dy followed at once by (0, -dy), and
        // its dx is the shift: moves (12, 3) then (0, -3) give 12. first() throws if a draw makes
        // no such pair.
        toggle.draw(object : Canvas(Bitmap.createBitmap(toggle.width, toggle.height, Bitmap.Config.ARGB_8888)) {
            override fun translate(dx: Float, dy: Float) {
                moves += dx to dy
                super.translate(dx, dy)
            }
        })
        // The knob is moved by its shift and down to its shadow, then back up.
        moves.zipWithNext().first { (a, b) -> a.second != 0f && b == 0f to -a.second }.first.first
    }

    @Test
    fun theRegionIsTheServersRecommendedArea() {
        // The server lists a channel area first; the official one is the recommended one.
        Shell2Routes.areas.reverse()
        val settings = open(openUserCentre(), app.R.id.llSettings, SettingsActivity::class.java)
        // This mainland build picks the area itself: settings offer no region row.
        assertEquals(View.GONE, settings.findViewById<View>(app.R.id.clSetArea).visibility)

        // chosen stays null until onConfirmed fires with the game id, which waitFor polls for; the
        // callback's first argument is ignored.
        var chosen: String? = null
        SelectAreaHelper.selectAreaWithConfirm(settings, onConfirmed = { _, gameId -> chosen = gameId })
        waitFor { chosen != null }

        // The list was reversed, so picking cn_gf01 shows that the choice follows the recommended
        // entry and not list position. The wallet data centre then holds that id in getReturnUrl()
        // and the area name key in cancelUrl.
        assertEquals("cn_gf01", chosen)
        assertEquals("cn_gf01", WalletDataCenter.getReturnUrl())
        assertEquals("area_name_official", WalletDataCenter.cancelUrl)
    }
}
