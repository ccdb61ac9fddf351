package app.language2

import android.app.Application
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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

    private fun serve(version: Int, pack: Map<String, String>) {
        val dir = "multilanguage/clgm_hkrpg-global/cg/"
        StubServer.route(dir + "cg-version.json") { JSONObject().put("version", version) }
        StubServer.route(dir + "cg-zh-cn.json") { JSONObject(pack) }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    @Test
    fun aNewerPackOnTheServerIsDownloadedAndUsed() {
        serve(2, mapOf("common_confirm" to "OK", "welcome_user" to "Hello {%1%}"))

        MultiLanguageManager.setLanguage(app, "zh-cn")

        assertTrue(MultiLanguageManager.isReady())
        waitFor { MultiLanguageManager.getText("common_confirm") == "OK" }
        assertEquals("OK", MultiLanguageManager.getText("common_confirm"))
        assertEquals("Hello Ann", MultiLanguageManager.translate("welcome_user", "Ann"))
        // The pack and its version are kept for the next start.
        waitFor { File(app.cacheDir, "cg_language_version.json").length() > 0 }
        assertEquals("|2", JSONObject(File(app.cacheDir, "cg_language_version.json").readText()).getString("zh-cn"))
    }

    @Test
    fun withTheShippedVersionNothingIsDownloadedAndMissingKeysGiveTheDefault() {
        serve(1, mapOf("common_confirm" to "OK"))
        val before = StubServer.calls.size

        MultiLanguageManager.setLanguage(app, "zh-cn")

        waitFor { StubServer.calls.drop(before).any { it.path.endsWith("cg-version.json") } }
        Thread.sleep(200)
        assertTrue(StubServer.calls.drop(before).none { it.path.endsWith("cg-zh-cn.json") })
        assertEquals("fallback", MultiLanguageManager.getText("common_confirm", "fallback"))
        assertEquals("", MultiLanguageManager.getText(null))
    }
}
