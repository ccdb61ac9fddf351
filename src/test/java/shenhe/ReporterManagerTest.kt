/*
 * Checks that ReporterManager gathers reported JSON events per business and uploads them as one
 * JSON array to the apm/dataUpload path of StubServer, which records each call with its path, body
 * and headers. setUp starts the server, sets up Astrolabe and builds ReportEventDispatch. The
 * other tests register their own businesses through addBusiness, with a ShenheConfig whose
 * reportUrl points at the server. Uploads run on timers, so awaitBatch moves the simulated clock
 * on and polls the recorded calls until one matches.
 */
package shenhe

import android.app.Application
import android.os.Looper
import com.landaren.astrolabe.core.Astrolabe
import com.landaren.astrolabe.core.event.ReportEventDispatch
import java.time.Duration
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReporterManagerTest {

    @Before
    fun setUp() {
        StubServer.start()
        // The app's start sets up the reporting SDK, whose event dispatch registers the common
        // business (made again here: the SDK is set up once per process, its timers per test).
        Astrolabe.init(RuntimeEnvironment.getApplication(), Astrolabe.Builder(Astrolabe.ConfigParams(
            appId = "app-1", appSecret = "", compileType = Astrolabe.CompileType.DEBUG, area = Astrolabe.AREA.CN)))
        // Robolectric's main looper runs posted tasks only when it is idled, so whatever the init
        // posted there runs before the dispatch is built.
        shadowOf(Looper.getMainLooper()).idle()
        ReportEventDispatch(RuntimeEnvironment.getApplication())
    }

    @Test
    fun businessEventsAreUploadedInOneSignedBatch() {
        ReporterManager.instance.reportContent(ReportEventDispatch.BUSINESS_ID, JSONObject().put("event", "first").toString(), true)
        // The two calls differ in the third argument (true, then false), yet the test expects both
        // events in the same upload.
        ReporterManager.instance.reportContent(ReportEventDispatch.BUSINESS_ID, JSONObject().put("event", "second").toString(), false)

        // The ready check needs at least 2 items, so an upload holding "first" on its own is
        // passed over and polling goes on.
        val call = awaitBatch("first") { it.length() >= 2 }
        val body = JSONArray(call.body)
        val events = (0 until body.length()).map { body.getJSONObject(it).optString("event") }.toSet()
        assertTrue(events.containsAll(setOf("first", "second")))
        assertEquals("hmac-sha1", call.headers["cms-signature"])
        // 40 lowercase hex digits is the length of a hex-written 20-byte SHA-1 digest.
        assertTrue(call.headers["authorization"].orEmpty().matches(Regex("[0-9a-f]{40}")))
    }

    @Test
    fun withTheSizeLimitOnAnItemOfOneMegabyteIsLeftOut() {
        val config = ShenheConfig.Builder().apply {
            // Unlike the normal_only test below, this business is turned on explicitly.
            enabled = true
            reportUrl = StubServer.baseUrl + "apm/dataUpload"
        }.build()
        ReporterManager.instance.addBusiness(RuntimeEnvironment.getApplication(), "size_limited", config)
        // The pad alone is 1,048,576 characters, so the serialized event is longer than one
        // megabyte once the keys and quotes are added.
        val big = JSONObject().put("event", "big").put("pad", "x".repeat(1024 * 1024)).toString()
        ReporterManager.instance.reportContent("size_limited", big, true)
        ReporterManager.instance.reportContent("size_limited", JSONObject().put("event", "small").toString(), true)

        // Any upload that holds "small" is taken, and its events must be exactly ["small"]: the
        // big item sent just before must not have been batched with it.
        val body = JSONArray(awaitBatch("small") { true }.body)
        val events = (0 until body.length()).map { body.getJSONObject(it).optString("event") }
        assertEquals(listOf("small"), events)
    }

    @Test
    fun normalEventsWaitUntilAFullBatchIsCached() {
        // Only reportUrl is set; enabled and reportSize keep the builder's defaults.
        val config = ShenheConfig.Builder().apply { reportUrl = StubServer.baseUrl + "apm/dataUpload" }.build()
        ReporterManager.instance.addBusiness(RuntimeEnvironment.getApplication(), "normal_only", config)
        // The count is one short of reportSize, so no full batch is cached yet.
        repeat(config.reportSize - 1) {
            ReporterManager.instance.reportContent("normal_only", JSONObject().put("event", "waiting-$it").toString(), false)
        }
        // This moves the simulated clock 10 s in 2 s steps and gives background work 200 ms of
        // real time after each step; timer uploads could fire here, but none may carry these
        // events.
        repeat(5) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
            Thread.sleep(200)
        }
        assertTrue(StubServer.calls.toList().none { it.body.contains("waiting-") })

        ReporterManager.instance.reportContent("normal_only", JSONObject().put("event", "waiting-last").toString(), false)
        // The last event fills the batch, so the upload must hold exactly reportSize items.
        assertEquals(config.reportSize, JSONArray(awaitBatch("waiting-") { true }.body).length())
    }

    private fun awaitBatch(marker: String, ready: (JSONArray) -> Boolean): StubServer.Call {
        // The deadline is in real time, so a batch that never appears ends the test after about 20
        // s and 200 rounds.
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            // The reporter uploads on a timer of the (simulated) clock.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            // The test takes the first call that matches the path, the marker and the ready check;
            // toList reads the recorded calls as they stand at that moment.
            StubServer.calls.toList().firstOrNull { it.path == "apm/dataUpload" && it.body.contains(marker) && ready(JSONArray(it.body)) }
                ?.let { return it }
            Thread.sleep(100)
        }
        // The message lists every recorded call with its path and the first 120 characters of its
        // body.
        throw AssertionError("no batch with $marker uploaded; calls: " + StubServer.calls.toList().map { it.path + ":" + it.body.take(120) })
    }
}
