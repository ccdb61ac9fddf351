/*
 * Exercises language packs. serve() puts a version file and a zh-cn pack on StubServer;
 * setLanguage makes MultiLanguageManager compare that version with the one it has and fetch the
 * pack only when the served one is newer; getText and translate then read the loaded keys. The
 * last test goes through the real screens, home to user centre to settings, and reads the language
 * name shown. Downloads finish off the test thread, so checks poll with waitFor.
 */
package app.language2

import android.app.Application
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import app.R
import app.dialog.RadioChoiceView
import com.landaren.zennorio.main.HomeScreen
import com.landaren.zennorio.main.HomeScreen.findText
import com.landaren.zennorio.main.HomeScreen.logIn
import com.landaren.zennorio.ui.SettingsActivity
import com.landaren.zennorio.ui.UserInfoActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MultiLanguageManagerTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        StubServer.start()
    }

    @After
    fun tearDown() = HomeScreen.tearDown()

    /**
     * Both routes sit under one directory: the version file carries only the number compared, and
     * the pack is a flat map of key to text.
     */
    private fun serve(version: Int, pack: Map<String, String>) {
        val dir = "multilanguage/clgm_hkrpg-global/cg/"
        StubServer.route(dir + "cg-version.json") { JSONObject().put("version", version) }
        StubServer.route(dir + "cg-zh-cn.json") { JSONObject(pack) }
    }

    /**
     * Polls every 20 ms for at most 5 s and returns quietly on timeout, leaving the assertion
     * after it to report the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    @Test
    fun aNewerPackOnTheServerIsDownloadedAndUsed() {
        serve(2, mapOf("common_confirm" to "OK", "welcome_user" to "Hello {%1%}"))

        MultiLanguageManager.setLanguage(app, "zh-cn")

        // Ready is expected as soon as setLanguage returns, before the newer pack has arrived.
        assertTrue(MultiLanguageManager.isReady())
        waitFor { MultiLanguageManager.getText("common_confirm") == "OK" }
        assertEquals("OK", MultiLanguageManager.getText("common_confirm"))
        // The {%1%} placeholder takes the first argument: "Hello {%1%}" with "Ann" gives "Hello
        // Ann".
        assertEquals("Hello Ann", MultiLanguageManager.translate("welcome_user", "Ann"))
        // The pack and its version are kept for the next start.
        waitFor { File(app.cacheDir, "cg_language_version.json").length() > 0 }
        // The saved version file holds, under the language code, a string ending in the downloaded
        // version 2.
        assertEquals("|2", JSONObject(File(app.cacheDir, "cg_language_version.json").readText()).getString("zh-cn"))
    }

    @Test
    fun withTheShippedVersionNothingIsDownloadedAndMissingKeysGiveTheDefault() {
        // Served version 1 is taken to be the one the app ships with, so no pack should be
        // fetched.
        serve(1, mapOf("common_confirm" to "OK"))
        val before = StubServer.calls.size

        MultiLanguageManager.setLanguage(app, "zh-cn")

        waitFor { StubServer.calls.drop(before).any { it.path.endsWith("cg-version.json") } }
        // The extra 200 ms gives a pack request, if one were coming, time to reach the server
        // before the check that none did.
        Thread.sleep(200)
        assertTrue(StubServer.calls.drop(before).none { it.path.endsWith("cg-zh-cn.json") })
        assertEquals("fallback", MultiLanguageManager.getText("common_confirm", "fallback"))
        // A null key gives an empty string rather than an error.
        assertEquals("", MultiLanguageManager.getText(null))
    }

    @Test
    fun theLanguageSettingNamesTheShippedLanguage() {
        HomeScreen.setUp()
        logIn()
        val home = HomeScreen.open()
        home.findViewById<View>(R.id.ivBtnUserCenter).performClick()
        ShadowLooper.idleMainLooper()
        // Robolectric does not start activities on its own, so the intent home started is used to
        // build the user centre.
        val centre = Robolectric.buildActivity(UserInfoActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        centre.findViewById<View>(R.id.llSettings).performClick()
        ShadowLooper.idleMainLooper()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(centre).nextStartedActivity).setup().get()
        assertEquals("简体中文", settings.findViewById<TextView>(R.id.tvAppLanguageSelect).text.toString())

        settings.findViewById<View>(R.id.clAppLanguage).performClick()
        ShadowLooper.idleMainLooper()
        val choice = ShadowDialog.getLatestDialog() as RadioChoiceView
        // The choice dialog lists the same name, and the view holding it is a RadioButton.
        assertTrue(choice.window!!.decorView.findText("简体中文") is RadioButton)
    }
}
