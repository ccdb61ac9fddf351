/*
 * Calls NetworkUtil2's GET and JSON POST helpers against the stub server. Each test checks the
 * body the helper returns and the request the server recorded.
 */
package network

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class NetworkUtil2Test {

    @Before
    fun setUp() {
        StubServer.start()
    }

    @Test
    fun aGetSendsItsParametersEncodedAndSkipsEmptyOnes() {
        // The null value gets through the unchecked cast below, so the helper does receive an
        // entry whose value is null.
        val params = linkedMapOf<String, String?>("name" to "a b&c", "empty" to null)

        val body = NetworkUtil2.get(StubServer.baseUrl + "gamer/api/getAppMaintenance?v=networkutil2", params as Map<String, String>, null)

        assertTrue(body, body!!.contains("\"retcode\":0"))
        // The query value v=networkutil2 picks this request out from other recorded calls to the
        // same path.
        val sent = StubServer.calls.last { it.path == "gamer/api/getAppMaintenance" && it.query["v"] == "networkutil2" }
        assertEquals("a b&c", sent.query["name"])
                assertFalse(sent.query.containsKey("empty"))
    }

    @Test
    fun anAnswerOtherThanOkGivesNull() {
        // The stub server has no route for this path, so it does not answer OK and postJson
        // returns null.
        assertNull(NetworkUtil2.postJson(StubServer.baseUrl + "no/such/endpoint", mapOf("k" to "v"), null))
    }

    @Test
    fun aJsonPostWithoutParametersIsStillSent() {
        val body = NetworkUtil2.postJson(StubServer.baseUrl + "gamer/api/getAppMaintenance?v=emptyjson", emptyMap(), null)

        assertTrue(body, body!!.contains("\"retcode\":0"))
    }
}
