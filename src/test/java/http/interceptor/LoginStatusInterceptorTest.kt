/*
 * Checks the headers the API client adds. Each test makes a real maintenance call to the stub
 * server and reads back the headers the server recorded for it. setUp logs out and clears the
 * signing key, so each test starts signed out.
 */
package http.interceptor

import account.AccountSession
import app.net.ApiClient
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import maintenance.MaintenanceApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** The headers the app's API client adds to every call. */
@RunWith(RobolectricTestRunner::class)
class LoginStatusInterceptorTest {

    @Before
    fun setUp() {
        StubServer.start()
        AccountSession.logout()
        AccountSession.signKey = ""
    }

    /**
     * Takes the last recorded call with this path, so earlier calls from other tests do not count.
     */
    private fun lastMaintenanceCallHeaders(): Map<String, String> {
        ApiClient.getService(MaintenanceApi::class.java).getAppMaintenance().blockingFirst()
        return StubServer.calls.last { it.path == "gamer/api/getAppMaintenance" }.headers
    }

    @Test
    fun aSignedInUsersCallsCarryTheSignedComboTokenAndTheCommonHeaders() {
        // These values must come back in the token header: app_id 8, channel_id 1, open_id open-1
        // and combo_token combo-1.
        AccountSession.saveLogin("open-1", "combo-1", "channel-1", "user-1", false, 8, 1, null, null)
        // The login path sets the signing key from the SDK's environment.
        AccountSession.signKey = "sign-key"

        val headers = lastMaintenanceCallHeaders()

        // The signature is the HMAC-SHA256 of the four values in key order.
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("sign-key".toByteArray(), "HmacSHA256")) }
        // The signed string here is app_id=8&channel_id=1&combo_token=combo-1&open_id=open-1; the
        // digest is written as lower-case hex, two digits per byte.
        val sign = mac.doFinal("app_id=8&channel_id=1&combo_token=combo-1&open_id=open-1".toByteArray())
            .joinToString("") { "%02x".format(it) }
        // The fields ai, ci, oi, ct, si and bi are separated by semicolons in this order, and bi
        // carries the game biz.
        assertEquals("ai=8;ci=1;oi=open-1;ct=combo-1;si=$sign;bi=hkrpg_cn", headers["x-rpc-combo_token"])
        assertEquals("2", headers["x-rpc-client_type"])
        assertEquals("hkrpg_cn", headers["x-rpc-cg_game_biz"])
    }

    @Test
    fun aSignedOutUsersCallsCarryNoComboToken() {
        // No saveLogin here, so the session stays signed out from setUp.
        val headers = lastMaintenanceCallHeaders()

        // Signed out, the token header is absent, but the client type is still sent.
        assertNull(headers["x-rpc-combo_token"])
        assertEquals("2", headers["x-rpc-client_type"])
    }
}
