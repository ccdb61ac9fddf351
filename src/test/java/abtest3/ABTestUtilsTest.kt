package abtest3

import abtest.AbTestManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class ABTestUtilsTest {

    @Test
    fun theStartFetchesTheConfiguredExperimentsAndKeepsTheirResults() {
        StubServer.start()
        // What the start runs once the user agreement is accepted.
        ABTestUtils.initAbTest(RuntimeEnvironment.getApplication())

        val deadline = System.currentTimeMillis() + 10_000
        while (ABTestUtils.lastAllResult == null && System.currentTimeMillis() < deadline) Thread.sleep(20)

        val request = StubServer.calls.last { it.path == "abtest/api/experiment/list" }.json()
        assertEquals("101,102", request.getString("experiment_id"))
        assertEquals("1", request.getString("app_id"))
        // The stand-in server puts the device in no experiment: the results are kept, none is active.
        val logback = ABTestUtils.findBeanByExpName(ABTestUtils.logbackConfigsKey)
        assertNotNull(logback)
        assertEquals("102", logback!!.expId)
        assertFalse(logback.code.isInExperiment)
        assertNull(AbTestManager.getExperimentByName(ABTestUtils.logbackConfigsKey))
    }
}
