package playcenter

import com.landaren.telsalia.playcenter.bean.IPLocation
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.main.HomeScreen
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubserver.ShellRoutes
import stubserver.StubServer

/** The launch's unstable-network check of the dispatched IP location, against the server's client config. */
@RunWith(RobolectricTestRunner::class)
class UnstableNetworkTest {

    @Before
    fun setUp() {
        StubServer.start()
    }

    @After
    fun tearDown() {
        ShellRoutes.boxConfig = JSONObject()
    }

    /** The server's client config holds [rules] as its unstable-network config, pulled as the app's start does. */
    private fun pullRules(rules: JSONObject) {
        ShellRoutes.boxConfig = JSONObject().put("unstable_zip_code_asn_config", rules.toString())
        Box.pullClientConfig(RuntimeEnvironment.getApplication())
        val deadline = System.currentTimeMillis() + 5000
        while (Box.getStringOrDefault("unstable_zip_code_asn_config", "") != rules.toString() &&
            System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun aRuleMatchesWhenTheConfigGivesOnlySomeOfItsLists() {
        // Only ASN rules, on mobile data: the ASN's rule matches.
        pullRules(JSONObject().put("asns", JSONObject().put("AS4134", JSONArray().put("all")).toString()))
        assertTrue(IPLocation("200000", "AS4134").checkUnstableNetwork())

        // Only zip code rules, on Wi-Fi (no Wi-Fi exclusions): the zip code's rule matches.
        HomeScreen.onWifi()
        pullRules(JSONObject().put("zip_codes", JSONObject().put("100000-100099", JSONArray().put("all")).toString()))
        assertTrue(IPLocation("100010-1", "AS4134").checkUnstableNetwork())
    }
}
