/*
 * Checks how failing server replies reach callers of the API client. Each test routes a JSON reply
 * to the maintenance endpoint on the stub server, calls that endpoint through the client and
 * inspects the ApiException it throws. failureOf swaps the route in and registers the usual routes
 * again afterwards, whether or not the call failed.
 */
package net.synovel

import app.net.ApiClient
import app.net.error.ApiException
import maintenance.MaintenanceApi
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.ServicesRoutes
import stubserver.StubServer

/** Server replies as the app's API client hands them to its callers. */
@RunWith(RobolectricTestRunner::class)
class JsonConverterFactoryTest {

    private val path = "gamer/api/getAppMaintenance"

    @Before
    fun setUp() {
        StubServer.start()
    }

    private fun failureOf(reply: JSONObject): ApiException {
        StubServer.route(path) { reply }
        try {
            ApiClient.getService(MaintenanceApi::class.java).getAppMaintenance().blockingFirst()
            fail("the call succeeded")
        } catch (e: ApiException) {
            return e
        } finally {
            // The stand-in's own reply back in place.
            ServicesRoutes.register()
        }
        // Kotlin cannot tell that fail never returns, so the function still needs an ending here.
        // The AssertionError from fail is not caught, because the catch takes only ApiException.
        error("unreachable")
    }

    @Test
    fun aServerErrorReachesTheCallerWithItsCodeAndMessage() {
        val e = failureOf(JSONObject().put("retcode", -100).put("message", "login expired"))

        assertEquals(-100, e.code)
        assertEquals("login expired", e.message)
    }

    @Test
    fun aRefusedPermitIsAnError2001WithThePermitMessage() {
        // Retcode is 0 here, yet data.status 3 still yields error 2001 with data.msg as its
        // message.
        val e = failureOf(JSONObject().put("retcode", 0).put("code", 200).put("message", "OK")
            .put("data", JSONObject().put("status", 3).put("msg", "not permitted")))

        assertEquals(2001, e.code)
        assertEquals("not permitted", e.message)
    }
}
