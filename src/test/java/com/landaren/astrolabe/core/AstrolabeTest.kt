/*
 * Checks that Astrolabe's start-up trace is uploaded to StubServer as an APM event. The test
 * initialises Astrolabe, drains the main looper so that init work posted there runs, and triggers
 * traceStartUpAPM. It then polls the recorded calls for an upload whose body contains APMStart.
 * The first event of that JSON array body is then read field by field.
 */
package com.landaren.astrolabe.core

import android.app.Application
import android.os.Looper
import com.landaren.astrolabe.core.startup.StartUpTrace
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AstrolabeTest {

    @Before
    fun setUp() {
        StubServer.start()
    }

    @Test
    fun startUpIsReportedToTheLogServerAsASignedApmEvent() {
        // As the app's start does: init with the app's config (ignored if the app already did).
        Astrolabe.init(RuntimeEnvironment.getApplication(), Astrolabe.Builder(Astrolabe.ConfigParams(
            appId = "app-1", appSecret = "", compileType = Astrolabe.CompileType.DEBUG, area = Astrolabe.AREA.CN)))
        // Init work posted to the main looper has to run before the trace is raised.
        shadowOf(Looper.getMainLooper()).idle()
        StartUpTrace.traceStartUpAPM()

        val call = awaitCall("apm/dataUpload")
        val event = JSONArray(call.body).getJSONObject(0)
        assertEquals(100013, event.getInt("eventId"))
        assertEquals("APMStart", event.getString("eventName"))
        val content = event.getJSONObject("uploadContent")
        assertEquals("cn", content.getJSONObject("AppInfo").getString("Area"))
        assertTrue(content.getJSONObject("APMInfo").has("SDKVersion"))
        // The signature header names the algorithm, hmac-sha1.
        assertEquals("hmac-sha1", call.headers["cms-signature"])
    }

    /**
     * Polls for up to 10 s; toList copies the calls so the scan does not iterate a list that the
     * server thread may be adding to.
     */
    private fun awaitCall(path: String): StubServer.Call {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            StubServer.calls.toList().lastOrNull { it.path == path && it.body.contains("APMStart") }?.let { return it }
            Thread.sleep(50)
        }
        // assertNotNull on null always fails with the message; the throw only gives the function a
        // value of its return type on every path.
        assertNotNull("no request to $path", null)
        throw AssertionError()
    }
}
