package com.landaRen.sdk.platform

import android.app.Activity
import android.os.Looper
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaren.combo.MHYCombo
import com.landaren.combo.account.MDKCNModule
import com.landaren.combo.bridge.TransferBridgeFactory
import com.landaren.combo.interf.IAccountModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The start after the agreement is accepted: the combo SDK's init hands over to the account SDK. */
@RunWith(RobolectricTestRunner::class)
class SdkInitTest {

    private class InitResult : IAccountModule.IAccountModuleInitCallback {
        var success: String? = null
        var failure: Pair<Int, Exception>? = null
        override fun onSuccess(result: String) {
            success = result
        }

        override fun onFailed(errCode: Int, expception: Exception) {
            failure = errCode to expception
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun realInitReachesTheAccountSdkWhichLoadsItsInitConfig() {
        StubServer.start()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The client's screens hand themselves to the SDK bridge when they open.
        TransferBridgeFactory.loadITransferBridge().init(activity)
        MHYCombo.init(0, "hkrpg_cn", "zh-cn", emptyMap())

        val result = InitResult()
        val accountModule = MHYCombo.accountModule()
        assertNotNull("no account module", accountModule)
        accountModule!!.realInit(result)
        waitFor { result.success != null || result.failure != null }

        assertNull(result.failure)
        assertEquals("miHoYo sdk init success.", result.success)
        assertTrue(MDKCNModule.isInited)
        // The account SDK asked the server for its init config with the game's key and kept it.
        val call = StubServer.calls.last { it.path == "combo/loadConfig" }
        assertEquals("hkrpg_cn", call.query["game_key"])
        assertTrue(MDKConfig.getInstance().initConfig.disableMMt)
        assertEquals(activity, MDKConfig.getInstance().activity)
    }
}
