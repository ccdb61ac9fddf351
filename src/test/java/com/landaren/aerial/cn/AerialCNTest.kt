/*
 * Starts the AerialCN SDK against StubServer and records the events it sends to a registered
 * listener. start builds a prod config for app-7, calls init, and then polls for up to 20 s,
 * because the closing event arrives on another thread. It stops at a first-start or a failure
 * event. setUp disables AerialCN so each test makes a new start. tearDown re-registers the
 * services routes after each test, since a test may replace the config route.
 */
package com.landaren.aerial.cn

import com.landaren.aerial.core.AerialConfig
import com.landaren.aerial.core.SDKParam
import com.landaren.aerial.core.api.IAerialEventListener
import com.landaren.aerial.core.bean.AerialEvent
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.ServicesRoutes
import stubserver.StubServer

/** The attribution SDK's start, as the combo attribution module runs it on the production environment. */
@RunWith(RobolectricTestRunner::class)
class AerialCNTest {

    private val configPath = "sdk_global/apphub/api/getAttributionReportConfig"
    /**
     * A copy-on-write list, because the listener appends from the SDK's threads while the test
     * thread reads.
     */
    private val events = CopyOnWriteArrayList<AerialEvent>()

    @Before
    fun setUp() {
        StubServer.start()
        // A new start of the SDK in this process.
        AerialCN.disable()
    }

    @After
    fun tearDown() {
        ServicesRoutes.register()
    }

    private fun start() {
        val config = AerialConfig.Builder(RuntimeEnvironment.getApplication(), mutableListOf(), SDKParam("app-7"))
            .setEnv("prod")
            .registerListener(object : IAerialEventListener {
                override fun onReceiveEvent(event: AerialEvent, eventName: String) {
                    events += event
                }
            })
            .build()
        AerialCN.init(config)
        // The first-start event follows the success event on the answer's thread: wait for it, or the failure.
        val deadline = System.currentTimeMillis() + 20_000
        // The loop ends at whichever event comes first; with neither in 20 s it returns silently
        // and the assertions report what is missing.
        while (System.currentTimeMillis() < deadline &&
            events.none { it == AerialEvent.SDK_INIT_FIRST_TIME || it == AerialEvent.SDK_INIT_FAILED }) {
            Thread.sleep(20)
        }
    }

    @Test
    fun theStartLoadsTheReportConfigAndTellsOfTheFirstStart() {
        start()

        // Comparing the whole list pins the order start, success, first start, and shows no other
        // event was sent.
        assertEquals(listOf(AerialEvent.SDK_INIT_START, AerialEvent.SDK_INIT_SUCCESS, AerialEvent.SDK_INIT_FIRST_TIME), events)
        // last picks the latest config request in case earlier starts asked too.
        val request = StubServer.calls.last { it.path == configPath }
        assertEquals("app-7", request.query["app_id"])
        assertEquals("2", request.query["client_type"])
    }

    @Test
    fun aRefusedConfigIsAskedForThreeTimesThenTheStartFails() {
        StubServer.route(configPath) { JSONObject().put("retcode", -1).put("message", "busy") }
        // The count taken before the start keeps earlier recorded requests out of this test's
        // tally.
        val before = StubServer.calls.count { it.path == configPath }

        start()

        assertTrue(events.contains(AerialEvent.SDK_INIT_FAILED))
        assertFalse(events.contains(AerialEvent.SDK_INIT_SUCCESS))
        // A retcode of -1 is refused each time; exactly three more requests means three attempts
        // before the failure event.
        assertEquals(3, StubServer.calls.count { it.path == configPath } - before)
    }
}
