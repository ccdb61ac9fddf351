/*
 * Checks the fingerprint flow against the stub server. init makes obtain() give a 13-character
 * local fingerprint at once. generateWithConfig then asks the server, and its answer replaces the
 * local value in obtain() and reaches the registered change listener. The listener is registered
 * before generateWithConfig, so the server's answer cannot arrive unseen.
 */
package com.landaren.platform.sdk.branomex

import android.app.Application
import com.landaren.platform.sdk.branomex.ConfigBuilder
import com.landaren.platform.sdk.branomex.Env
import com.landaren.platform.sdk.branomex.IFingerprintChangedListener
import com.landaren.platform.sdk.branomex.cn.DeviceUniqueIdentifierCN
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.AccountRoutes
import stubserver.StubServer

// The device fingerprint the start asks for: a local one at once, the server's once it answers,
// and the listeners told of the change.
@RunWith(RobolectricTestRunner::class)
class DeviceFingerprintTest {

    @Test
    fun theServersFingerprintReplacesTheLocalOne() {
        StubServer.start()
        // A new value each run, so it differs from any fingerprint kept before.
        val served = "38d7" + java.util.UUID.randomUUID().toString().replace("-", "").take(9)
        // Set before any request is made, so the stub server's getFp reply carries this value.
        AccountRoutes.deviceFp = served
        val fp = DeviceUniqueIdentifierCN
        fp.init(RuntimeEnvironment.getApplication())
        val local = fp.obtain()
        assertEquals(13, local?.length)

        var changed: String? = null
        fp.registerFingerprintChangeListener(object : IFingerprintChangedListener {
            override fun onDeviceFingerprintChange(deviceFingerprint: String) {
                changed = deviceFingerprint
            }
        })
        fp.generateWithConfig(ConfigBuilder("hkrpg_cn").deviceId("device-1").platform("2").env(Env.RELEASE).build())

        // The server's answer comes on another thread, so this polls every 20 ms for up to 10 s.
        // If it never comes, the asserts below fail.
        val end = System.currentTimeMillis() + 10_000
        while (changed == null && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(served, changed)
        assertEquals(served, fp.obtain())
        // The body of the last getFp request must carry the device id given in the config, along
        // with a non-empty seed.
        val sent = StubServer.calls.last { it.path == "device-fp/api/getFp" }.json()
        assertEquals("device-1", sent.optString("device_id"))
        assertTrue(sent.optString("seed_id").isNotEmpty())
    }
}
