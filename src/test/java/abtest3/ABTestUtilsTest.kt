/*
 * Robolectric test of the A/B-test start. Opening the home screen must request the experiment list
 * with the configured ids and the device id, and mark each experiment from the server's answer.
 * Only the experiments the device is in may be tracked. It waits on the server's recorded calls,
 * not on a fixed delay.
 */
package abtest3

import abtest.AbTestManager
import com.landaren.zennorio.commonlib.utils.DevicesUtils
import com.landaren.zennorio.main.HomeScreen
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class ABTestUtilsTest {

    @After
    fun tearDown() = HomeScreen.tearDown()

    @Test
    fun theStartFetchesTheConfiguredExperimentsAndTracksThoseTheDeviceIsIn() {
        HomeScreen.setUp()
        HomeScreen.open()
        // A local function so that every poll by waitFor re-reads the newest POST whose body holds
        // playerABtestInfo.
        fun tracked() = StubServer.calls.lastOrNull { it.path == "" && it.method == "POST" && it.body.contains("playerABtestInfo") }
        HomeScreen.waitFor { tracked() != null }

        // last picks the newest list request, in case earlier ones were recorded.
        val request = StubServer.calls.last { it.path == "abtest/api/experiment/list" }.json()
        assertEquals("101,102", request.getString("experiment_id"))
        assertEquals(DevicesUtils.getDeviceId(RuntimeEnvironment.getApplication()), request.getString("uid"))
        // The stand-in puts this device in the RTC experiment, not in the logback one.
        assertTrue(ABTestUtils.findBeanByExpName(ABTestUtils.rtcConfigsKey)!!.code.isInExperiment)
        assertFalse(ABTestUtils.findBeanByExpName(ABTestUtils.logbackConfigsKey)!!.code.isInExperiment)
        // AbTestManager holds an experiment only when the device is in it, so the logback lookup
        // below is null.
        assertNotNull(AbTestManager.getExperimentByName(ABTestUtils.rtcConfigsKey))
        assertNull(AbTestManager.getExperimentByName(ABTestUtils.logbackConfigsKey))
        // Only the experiment the device is in is tracked.
        val raw = JSONArray(tracked()!!.body).getJSONObject(0).getJSONObject("uploadContent")
            .getJSONObject("logInfo").getJSONObject("cBody").getJSONArray("abtest_info_raw")
        assertEquals(1, raw.length())
        assertEquals(101, raw.getJSONObject(0).getInt("config_id"))
        assertEquals(1000, raw.getJSONObject(0).getInt("code"))
    }
}
