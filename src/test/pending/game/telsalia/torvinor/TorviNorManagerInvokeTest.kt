package com.landaren.telsalia.torvinor

import com.landaren.combo.MHYCombo
import com.torvinor.openapi.ComboApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

// Pending until the combo "login" module loads (ComboForUnity.invokeReturn traces the account
// channel through it). The app's own Application (CloudApplication) is not in the build yet; the combo SDK's is.
@RunWith(RobolectricTestRunner::class)
@Config(application = ComboApplication::class)
class TorviNorManagerInvokeTest {

    @Before
    fun setUp() {
        StubServer.start()
        MHYCombo.init(0, "hkrpg_cn", "zh-cn")
    }

    @Test
    fun aNamedCallReachesTheComboModuleThatOwnsIt() {
        // "info_get_client_type": module "info", method "get_client_type"; the runtime config names client type 2.
        assertEquals("2", TorviNorManager.getInstance().invokeReturn("info_get_client_type", ""))
    }

    @Test
    fun aCallToAnUnknownModuleAnswersNoSuchMethod() {
        val reply = TorviNorManager.instance.invokeReturn("nosuchmodule_do", "{}")!!
        assertTrue(reply, reply.contains("\"ret\":\"-10\"") && reply.contains("nosuchmodule"))
    }

}
