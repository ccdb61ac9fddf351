/*
 * Checks that the OAID module fetches and keeps a vendor certificate once the config center
 * answers enable_oaid true. The test replaces the config route and pulls the client config. It
 * then polls for up to 10 s, draining the main looper each time, until the file under
 * filesDir/oaid matches the certificate ServicesRoutes serves. tearDown re-registers the combo
 * routes, undoing the replaced route.
 */
package com.landaren.oaidkit

import android.os.Looper
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.info.SDKInfo
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ComboRoutes
import stubserver.ServicesRoutes
import stubserver.StubServer

/** The OAID module, loaded by the app's start, once the server's config turns OAID on. */
@RunWith(RobolectricTestRunner::class)
class OAIDModuleTest {

    @After
    fun tearDown() {
        ComboRoutes.register()
    }

    @Test
    fun whenTheServerTurnsOaidOnTheVendorCertificateIsFetchedAndKept() {
        StubServer.start()
        // The route answers with vals.enable_oaid set to true.
        StubServer.route("combo/comboConfigCenter") {
            StubServer.ok(JSONObject().put("vals", JSONObject().put("enable_oaid", true)).toString())
        }
        val app = RuntimeEnvironment.getApplication()

        // The SDK pulls its client config once its environment is set.
        ConfigCenter.prodConfig().pullClientConfig(app, SDKInfo.gameBiz())

        val cert = File(app.filesDir, "oaid/" + OAIDModule.CERT_NAME)
        val deadline = System.currentTimeMillis() + 10_000
        // The loop checks both existence and content, so a partly written file keeps it waiting.
        while (!(cert.exists() && cert.readText() == ServicesRoutes.OAID_CERT) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // readText throws if the file never appeared, so the test fails here in that case.
        assertEquals(ServicesRoutes.OAID_CERT, cert.readText())
        val request = StubServer.calls.last { it.path == "combo/fetchOaidCert" }
        // The fetch request names the app's package in its query.
        assertEquals(app.packageName, request.query["package_name"])
    }
}
