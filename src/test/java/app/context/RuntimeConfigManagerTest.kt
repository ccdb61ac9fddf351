/*
 * Loads the runtime config that gives every service its base URL, first from the asset shipped in
 * the app and then from a copy saved over it. readCachedConfig is handed parseLocalConfig as its
 * parser, and afterwards ApiUtils and RuntimeConfigManager show what was parsed. setUp registers
 * the application through setApplication before any read.
 */
package app.context

import android.app.Application
import com.landaren.zennorio.commonlib.utils.ApiUtils
import com.landaren.zennorio.commonlib.utils.setApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The manifest's Application is not in the build yet; the one step of its attachBaseContext that
// the runtime config reads (the application holder) is done in setUp.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RuntimeConfigManagerTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // The config code reads the application from this holder, so it is set before each test.
        setApplication(app)
    }

    @Test
    fun theShippedConfigSendsEveryServiceToTheStandInServer() {
        RuntimeConfigManager.readCachedConfig(app) { RuntimeConfigManager.parseLocalConfig(it) }

        for (type in ApiUtils.HOST_TYPE.values()) {
            // Every HOST_TYPE resolves to the same base URL from the shipped config.
            assertEquals("http://127.0.0.1:18080/", ApiUtils.getBaseUrl(type))
        }
        assertTrue(RuntimeConfigManager.config.appEnv.box.startsWith("http://127.0.0.1:18080/"))
    }

    @Test
    fun aSavedConfigTakesThePlaceOfTheShippedOneAtTheNextStart() {
        val shipped = app.assets.open(RuntimeConfigManager.ASSET_NAME).bufferedReader().use { it.readText() }
        // The saved text is the shipped asset with "env" changed from 1 to 4, so reading 4 back
        // shows the saved copy was used instead of the asset; the asset must hold exactly
        // "\"env\": 1" for the replace to change anything.
        RuntimeConfigManager.saveConfig(app, shipped.replace("\"env\": 1", "\"env\": 4"))

        RuntimeConfigManager.readCachedConfig(app) { RuntimeConfigManager.parseLocalConfig(it) }

        assertEquals(4, RuntimeConfigManager.getConfig().appEnv.env)
    }
}
