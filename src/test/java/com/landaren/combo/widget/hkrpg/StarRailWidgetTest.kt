/*
 * Drives the hkrpg home-screen widgets under Robolectric. A widget is placed through the shadow
 * AppWidgetManager, account and role data go into WidgetSPUtils, and ComboLoginManager is told of
 * the game's init or logout. Refreshes run as WorkManager work, so setUp installs a fresh
 * WorkManagerImpl for this test's application. waitFor drains the main looper and rereads the
 * widget's view until a condition holds or 30 s pass. Assertions read the widget's TextViews and
 * the calls StubServer recorded to the widget endpoints.
 */
package com.landaren.combo.widget.hkrpg

import android.app.Application
import android.appwidget.AppWidgetManager
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.landaren.combo.account.ComboLoginManager
import com.landaren.combo.widget.R
import com.landaren.combo.widget.WidgetModule
import com.landaren.combo.widget.base.WidgetSPUtils
import androidx.recyclerview.widget.RecyclerView
import com.landaren.combo.widget.hkrpg.bg.SRCSettingsActivity
import com.landaren.combo.widget.hkrpg.bg.SRCSettingsItemView
import com.landaren.combo.widget.hkrpg.data.WidgetAccountData
import com.landaren.combo.widget.hkrpg.data.WidgetRoleData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.SdkScreens
import com.landaren.torvinor.ComboForUnity
import com.unity3d.player.UnityPlayer
import stubserver.AccountRoutes
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class StarRailWidgetTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use shadows the current AppWidgetManager instance.
     */
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    @Before
    fun setUp() {
        StubServer.start()
        // Robolectric leaves the process name of the manifest's application unset (a device sets
        // the package name), and WorkManager runs work only in the application's default process
        app.applicationInfo.processName = app.packageName
        // WorkManager for this test's application (as its start-up initializer makes it; the
        // sandbox would otherwise keep the previous test's instance), on an in-memory database
        val config = Configuration.Builder().build()
        // The final true gives the in-memory database; setDelegate makes this instance the one
        // later WorkManager lookups return.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor), true))
    }

    /** What a login and a role choice leave for the widgets: the account's cookie and the role. */
    private fun logIn(): WidgetAccountData {
        // The server session's token is st_widget, and the widget account's cookie is that token
        // with a ck_ prefix, the same form the engine-login test expects.
        val session = AccountRoutes.Session(9001, "mid_9001", "user_9001", "", "st_widget", true, false)
        // Sessions are keyed by token, so a test can end this one by removing st_widget.
        AccountRoutes.sessions[session.token] = session
        val account = WidgetAccountData("9001", "mid_9001", "ck_st_widget")
        WidgetSPUtils.saveAccountData(app, account)
        // Role 100001 is the role_id the tests look for in the widget requests.
        WidgetSPUtils.saveRoleData(app, WidgetRoleData("100001", "prod_gf_cn", "Server"))
        return account
    }

    /**
     * Fails with an AssertionError naming what was awaited, instead of returning null, when 30 s
     * pass.
     */
    private fun waitFor(widgetId: Int, what: String, done: (View) -> Boolean): View {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            // Posted main-looper work runs first, then the view the shadow last received for the
            // widget is reread.
            ShadowLooper.idleMainLooper()
            val view = widgets.getViewFor(widgetId)
            if (view != null && done(view)) return view
            Thread.sleep(50)
        }
        throw AssertionError("the widget never showed $what")
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The user places the widget (before the game has run, it has no address to ask and shows the
     * load error), then starts the game: its init stores the addresses and refreshes the widgets.
     */
    private fun placeWidgetAndStartTheGame(
        provider: Class<out android.appwidget.AppWidgetProvider> = StarRailRecordWidgetProvider::class.java,
        layout: Int = R.layout.combo_widget_hkrpg_layout_br
    ): Int {
        // The defaults are the record widget and its layout; the calendar tests pass their own.
        val id = widgets.createWidget(provider, layout)
        // Waiting for the load error makes sure the first update has finished before the game
        // starts.
        waitFor(id, "the load error") { it.text(R.id.tv_error_message) == "数据加载失败" }
        ComboLoginManager.gameInitSuccess()
        return id
    }

    @Test
    fun placedWidgetShowsTheRolesStaminaFromTheServer() {
        // the module the application start loaded and initialised
        assertTrue(WidgetModule.context === app)
        logIn()
        val id = placeWidgetAndStartTheGame()

        // The stamina fields show the server's values, and the error view is hidden once data has
        // loaded.
        val view = waitFor(id, "the stamina") { it.text(R.id.tv_stamina_current) == "120" }
        assertEquals("/240", view.text(R.id.tv_stamina_total))
        assertEquals(View.GONE, view.findViewById<View>(R.id.error_view).visibility)
        // The query proves the request carried the stored role's id.
        assertTrue(StubServer.calls.any { it.path == "combo/widget_get_widget" && it.query["role_id"] == "100001" })
    }

    @Test
    fun afterTheEnginesLoginAndRoleThePlacedWidgetShowsTheAccountsStamina() {
        // The launched home page becomes UnityPlayer's current activity before any engine call.
        UnityPlayer.currentActivity = SdkScreens.startFromLauncher()
        val id = widgets.createWidget(StarRailRecordWidgetProvider::class.java, R.layout.combo_widget_hkrpg_layout_br)

        // The engine calls come in order: init, then login, which opens the SdkActivity for the
        // phone login, then entering the game with a role.
        ComboForUnity.invoke("login_init", "", 1)
        ComboForUnity.invoke("login_login", "", 2)
        SdkScreens.loginByPhone(SdkScreens.opened(SdkActivity::class.java))
        // The role is sent only once the login has written the widget account, so the refresh
        // finds both.
        SdkScreens.waitFor { WidgetSPUtils.getAccountData(app) != null }
        ComboForUnity.invoke("login_enter_game", """{"role_id":"100001","server_id":"prod_gf_cn","server_name":"Server"}""", 3)

        waitFor(id, "the stamina") { it.text(R.id.tv_stamina_current) == "120" }
        val session = AccountRoutes.sessions.values.single()
        // The saved account is built from the single server session: its aid, its mid, and ck_
        // plus its token.
        assertEquals(WidgetAccountData(session.aid.toString(), session.mid, "ck_" + session.token), WidgetSPUtils.getAccountData(app))
        // The scan is synchronized on calls because the server thread may still be appending.
        assertTrue(synchronized(StubServer.calls) { StubServer.calls.any { it.path == "combo/widget_get_widget" && it.query["role_id"] == "100001" } })
    }

    @Test
    fun aCookieTheServerNoLongerTakesShowsTheLoginPromptAndForgetsTheAccount() {
        logIn()
        val id = placeWidgetAndStartTheGame()
        waitFor(id, "the stamina") { it.text(R.id.tv_stamina_current) == "120" }

        // the session ends on the server; the game asks the widgets to refresh
        AccountRoutes.sessions.remove("st_widget")
        // The session is removed first, so the cookie the widget sends is no longer accepted when
        // the refresh asks the server.
        WidgetModule.refresh("hkrpg_battle_chronicle")

        // the worker shows the prompt, then forgets the account
        val view = waitFor(id, "the login prompt") {
            // Waiting on visibility alone could return before the account is cleared, so both
            // conditions are required.
            it.findViewById<View>(R.id.error_view).visibility == View.VISIBLE && WidgetSPUtils.getAccountData(app) == null
        }
        assertEquals("尚未登录", view.text(R.id.tv_error_message))
        assertNull(WidgetSPUtils.getAccountData(app))
    }

    @Test
    fun afterTheGameLogsOutTheWidgetAsksForALoginWithoutAskingTheServer() {
        logIn()
        val id = placeWidgetAndStartTheGame()
        waitFor(id, "the stamina") { it.text(R.id.tv_stamina_current) == "120" }
        // The count is taken before logout so that any later widget request would show as a
        // difference.
        val asked = StubServer.calls.count { it.path == "combo/widget_get_widget" }

        // Logout alone must drop the role data and switch the widget to the login prompt.
        ComboLoginManager.logoutSuccess()

        val view = waitFor(id, "the login prompt") { it.findViewById<View>(R.id.error_view).visibility == View.VISIBLE }
        assertEquals("尚未登录", view.text(R.id.tv_error_message))
        assertNull(WidgetSPUtils.getRoleData(app))
        // An unchanged count shows the widget made no server request after logout.
        assertEquals(asked, StubServer.calls.count { it.path == "combo/widget_get_widget" })
    }

    @Test
    fun placedCalendarWidgetShowsTheRolesStaminaFromTheServer() {
        logIn()
        val id = placeWidgetAndStartTheGame(
            StarRailCalendarWidgetProvider::class.java, R.layout.combo_widget_hkrpg_layout_calendar
        )

        val view = waitFor(id, "the stamina") { it.text(R.id.currentStamina) == "120" }
        // The calendar's activity area shows its empty-list text.
        assertEquals("暂无活动", view.text(R.id.noMoreActivity))
        // The calendar widget asks its own endpoint, not the record widget's.
        assertTrue(StubServer.calls.any { it.path == "combo/widget_get_act_calender_widget" })
    }

    @Test
    fun calendarSettingsListTheServersCharactersAndKeepThePickedOne() {
        logIn()
        val id = placeWidgetAndStartTheGame(
            StarRailCalendarWidgetProvider::class.java, R.layout.combo_widget_hkrpg_layout_calendar
        )
        val widget = waitFor(id, "the stamina") { it.text(R.id.currentStamina) == "120" }

        // Tapping the settings group only records the started intent; the test reads it from the
        // shadow application and builds the activity itself with buildActivity.
        widget.findViewById<View>(R.id.settingGroup).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SRCSettingsActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(SRCSettingsActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(com.landaren.combo.widget.R.id.detailView)
        val end = System.currentTimeMillis() + 10_000
        // The list fills asynchronously; the test polls up to 10 s for two rows, the default
        // background and one character.
        while (list.childCount < 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        // Each row must be an SRCSettingsItemView, or the cast throws.
        val titles = (0 until list.childCount).map { (list.getChildAt(it) as SRCSettingsItemView).findViewById<TextView>(R.id.titleView).text.toString() }
        assertEquals(listOf("默认背景", "March 7th"), titles)

        // Row 1 is the character: picking it stores item id 1001 and finishes the activity.
        list.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("1001", WidgetSPUtils.getAvatarInfo(app)?.itemId)
        assertTrue(activity.isFinishing)
    }
}
